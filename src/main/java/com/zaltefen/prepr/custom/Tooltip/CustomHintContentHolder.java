/*
 * Supplies the content block of a HintCase hint. getView builds a vertical LinearLayout backed by
 * a bubble drawable and holding an optional title and text. onPlaced receives the target's bounds
 * and the block's bounds, then turns the bubble's arrow and moves the arrow's padding to the side
 * that faces the target. The two methods share the bubble, blockView and padding fields, so
 * onPlaced does nothing until getView has run. Builder converts resource ids into pixel sizes and
 * colours when its setters are called, and the private constructor copies them into final fields.
 */
package com.zaltefen.prepr.custom.Tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

import com.joanfuentes.hintcase.ContentHolder;
import com.joanfuentes.hintcase.HintCase;
import com.zaltefen.prepr.custom.ViewTooltip;

/**
 * The hint block of a HintCase: a bubble with a border, a bold title and a text, whose arrow
 * points at the hint's target from above or below, wherever the hint placed the block. Text
 * styles come from style resources; a text colour too close to the bubble colour is replaced by
 * black or white so the text stays readable.
 */
public class CustomHintContentHolder extends ContentHolder {

    private final CharSequence title;
    private final CharSequence text;
    /**
     * Border width in pixels; getView adds it to the padding.
     */
    private final int borderWidth;
    private final int borderColor;
    /**
     * Arrow sizes in pixels. Builder sets them to 16dp by 8dp unless setArrowSize changes them.
     */
    private final int arrowWidth;
    private final int arrowHeight;
    private final int backgroundColor;
    /**
     * Style resource ids; 0 means no style is applied.
     */
    private final int titleStyle;
    private final int contentStyle;

    /**
     * Set by getView and read by onPlaced. It is null until getView runs, and onPlaced checks for
     * that.
     */
    private ViewTooltip.BubbleDrawable bubble;
    private View blockView;
    /**
     * Inner padding shared by getView and onPlaced. onPlaced reapplies it with the arrow's room
     * moved to the other side when needed.
     */
    private int padding;

    private CustomHintContentHolder(Builder builder) {
        this.title = builder.title;
        this.text = builder.text;
        this.borderWidth = builder.borderWidth;
        this.borderColor = builder.borderColor;
        this.arrowWidth = builder.arrowWidth;
        this.arrowHeight = builder.arrowHeight;
        this.backgroundColor = builder.backgroundColor;
        this.titleStyle = builder.titleStyle;
        this.contentStyle = builder.contentStyle;
    }

    @Override
    public View getView(Context context, HintCase hintCase, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        // 12dp plus the border width. For example, density 2 with a 2px border gives 24 + 2 =
        // 26px, which keeps the text clear of the stroke.
        padding = Math.round(12 * density) + borderWidth;
        // Corner radius is 8dp.
        bubble = new ViewTooltip.BubbleDrawable(backgroundColor, 8 * density, arrowWidth, arrowHeight);
        bubble.setBorder(borderWidth, borderColor);

        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(bubble);
        // Room for an arrow on top until the hint tells where the block sits.
        block.setPadding(padding, padding + arrowHeight, padding, padding);

        // A null or empty title adds no view, so a hint can show only a title or only text.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = styledText(context, title, titleStyle);
            block.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!TextUtils.isEmpty(text)) {
            TextView textView = styledText(context, text, contentStyle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 6dp gap is added only when a title view comes before the text.
            if (block.getChildCount() > 0) {
                params.topMargin = Math.round(6 * density);
            }
            block.addView(textView, params);
        }
        blockView = block;
        return block;
    }

    private TextView styledText(Context context, CharSequence value, int styleRes) {
        TextView textView = new TextView(context);
        // 0 means no style was set, so the TextView keeps its default appearance.
        if (styleRes != 0) {
            TextViewCompat.setTextAppearance(textView, styleRes);
        }
        // Both colours are made opaque before comparing, because ColorUtils.calculateContrast
        // rejects a translucent background.
        int opaqueBackground = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int textColor = ColorUtils.setAlphaComponent(textView.getCurrentTextColor(), 255);
        // A ratio below 3 counts as unreadable. For example, mid-grey text on a grey bubble is
        // replaced.
        if (ColorUtils.calculateContrast(textColor, opaqueBackground) < 3) {
            // Picks whichever of black or white contrasts more with the bubble; a tie goes to
            // black.
            textView.setTextColor(ColorUtils.calculateContrast(Color.BLACK, opaqueBackground)
                    >= ColorUtils.calculateContrast(Color.WHITE, opaqueBackground) ? Color.BLACK : Color.WHITE);
        }
        textView.setText(value);
        return textView;
    }

    /** Turns the arrow towards the target: up when the block is below it, down when above. */
    @Override
    public void onPlaced(Rect targetBounds, Rect viewBounds) {
        if (bubble == null || targetBounds.isEmpty()) {
            return;
        }
        // The block counts as below when its top is at or under the target's vertical centre. This
        // means a block overlapping the target's lower half still points up.
        boolean below = viewBounds.top >= targetBounds.centerY();
        // The arrow's x is given relative to the block's left edge. For example, a target centred
        // at x=300 with the block starting at x=100 puts the arrow 200px in.
        bubble.setArrow(below ? ViewTooltip.Position.TOP : ViewTooltip.Position.BOTTOM,
                targetBounds.centerX() - viewBounds.left);
        // The total padding stays the same, and only the arrow's room follows the arrow's side, so
        // the text never sits where the arrow is.
        if (below) {
            blockView.setPadding(padding, padding + arrowHeight, padding, padding);
        } else {
            blockView.setPadding(padding, padding, padding, padding + arrowHeight);
        }
    }

    /**
     * Collects the texts and looks of a hint block; dimensions and colours are given as resource
     * ids except the background colour, which is a colour value.
     */
    public static class Builder {

        private final Resources resources;
        private CharSequence title;
        private CharSequence text;
        private int borderWidth;
        /**
         * Transparent with zero width until setBorder is called, so no border shows by default.
         */
        private int borderColor = Color.TRANSPARENT;
        private int arrowWidth;
        private int arrowHeight;
        private int backgroundColor = Color.WHITE;
        private int titleStyle;
        private int contentStyle;

        /**
         * Default arrow is 16dp by 8dp, e.g. 32 by 16 px at density 2.
         */
        public Builder(Context context) {
            this.resources = context.getResources();
            float density = resources.getDisplayMetrics().density;
            this.arrowWidth = Math.round(16 * density);
            this.arrowHeight = Math.round(8 * density);
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Both arguments are resource ids, resolved right away into a pixel size and a colour
         * value.
         */
        public Builder setBorder(int widthDimenRes, int colorRes) {
            this.borderWidth = resources.getDimensionPixelSize(widthDimenRes);
            this.borderColor = resources.getColor(colorRes);
            return this;
        }

        public Builder setArrowSize(int widthDimenRes, int heightDimenRes) {
            this.arrowWidth = resources.getDimensionPixelSize(widthDimenRes);
            this.arrowHeight = resources.getDimensionPixelSize(heightDimenRes);
            return this;
        }

        /**
         * Unlike the other setters, this takes a colour value, not a resource id. Its alpha is
         * kept for drawing and dropped only for the contrast check.
         */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTitleStyle(int styleRes) {
            this.titleStyle = styleRes;
            return this;
        }

        public Builder setContentStyle(int styleRes) {
            this.contentStyle = styleRes;
            return this;
        }

        public CustomHintContentHolder build() {
            return new CustomHintContentHolder(this);
        }
    }
}
