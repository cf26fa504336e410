/*
 * Shows a text bubble next to an anchor view in a PopupWindow. Builder.show chooses the text and
 * reads the style, swaps the text colour if it is hard to read, and measures the bubble. It then
 * picks the side, clamps x inside the visible frame and opens the popup at those screen
 * coordinates. The returned Tooltip ties popup and anchor together: a detach listener on the
 * anchor dismisses the popup, and the popup's dismiss listener removes that detach listener again.
 * When there is nothing to show, show returns a Tooltip with no popup, and its dismiss does
 * nothing.
 */
package com.zaltefen.prepr.custom.Tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.zaltefen.prepr.custom.ViewTooltip;

/**
 * A popup bubble below an anchor view (above it when there is no room below), with an arrow
 * pointing at the anchor. Its look comes from a style resource: android:textColor,
 * android:background (a colour) and android:textSize. Built with {@link Builder}; it closes on
 * a touch outside when cancelable, on a tap on itself when set so, and always when the anchor
 * leaves the window.
 */
public class Tooltip {

    /**
     * show reads these by index: 0 is the text size, 1 the text colour, 2 the background.
     */
    private static final int[] STYLE_ATTRS = {
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background};
    /**
     * Opaque dark grey, used when the style's background is missing or is not a plain colour.
     */
    private static final int DEFAULT_BACKGROUND = 0xFF555555;

    private final View anchor;
    private final PopupWindow popup;
    /**
     * Added to the anchor in show and removed by the popup's dismiss listener, so it acts for one
     * shown popup only.
     */
    private final View.OnAttachStateChangeListener anchorDetachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            dismiss();
        }
    };

    private Tooltip(View anchor, PopupWindow popup) {
        this.anchor = anchor;
        this.popup = popup;
    }

    /**
     * A null popup means show returned early. The isShowing check makes repeated calls harmless.
     */
    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Collects the settings of one tooltip. Sizes are in pixels. A blank text falls back to the
     * anchor's content description; with neither, nothing is shown.
     */
    public static class Builder {

        private final View anchor;
        private final int styleRes;
        private boolean cancelable = true;
        private boolean dismissOnClick = true;
        private float cornerRadius;
        private float margin;
        private boolean arrowEnabled = true;
        private CharSequence text;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
            // Defaults are 6dp corners and a 4dp gap, e.g. 12px and 8px at density 2.
            float density = anchor.getResources().getDisplayMetrics().density;
            this.cornerRadius = 6 * density;
            this.margin = 4 * density;
        }

        /** Whether a touch outside the tooltip closes it. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a tap on the tooltip itself closes it. */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /** Gap between the anchor and the tooltip. */
        public Builder setMargin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder setArrowEnabled(boolean arrowEnabled) {
            this.arrowEnabled = arrowEnabled;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Shows the tooltip when the anchor is attached to a window and there is text to show. */
        public Tooltip show() {
            // Text that is null, empty or only whitespace is replaced by the anchor's content
            // description.
            CharSequence shownText = TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0
                    ? anchor.getContentDescription() : text;
            // Without a window token the popup cannot be attached, so a Tooltip with no popup is
            // returned instead.
            if (TextUtils.isEmpty(shownText) || anchor.getWindowToken() == null) {
                return new Tooltip(anchor, null);
            }
            Context context = anchor.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // With the arrow disabled both sizes are 0, so the padding and placement below reserve
            // no room for it.
            int arrowWidth = arrowEnabled ? Math.round(14 * density) : 0;
            int arrowHeight = arrowEnabled ? Math.round(8 * density) : 0;
            int screenMargin = Math.round(8 * density);
            int padH = Math.round(12 * density);
            int padV = Math.round(8 * density);

            TypedArray style = context.obtainStyledAttributes(styleRes, STYLE_ATTRS);
            // Falls back to 14sp when the style has no text size.
            float textSizePx = style.getDimension(0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            int textColor = style.getColor(1, Color.WHITE);
            int backgroundColor = DEFAULT_BACKGROUND;
            TypedValue background = style.peekValue(2);
            // Only an inline colour value is accepted; a drawable or other type keeps
            // DEFAULT_BACKGROUND.
            if (background != null && background.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                backgroundColor = background.data;
            }
            style.recycle();
            int opaqueBackground = ColorUtils.setAlphaComponent(backgroundColor, 255);
            // Below 3:1 contrast, the text becomes white if white reaches 3:1 against the
            // background, and black otherwise. For example, white text on a pale yellow background
            // becomes black.
            if (ColorUtils.calculateContrast(ColorUtils.setAlphaComponent(textColor, 255), opaqueBackground) < 3) {
                textColor = ColorUtils.calculateContrast(Color.WHITE, opaqueBackground) >= 3 ? Color.WHITE : Color.BLACK;
            }

            ViewTooltip.BubbleDrawable bubble = new ViewTooltip.BubbleDrawable(backgroundColor, cornerRadius,
                    arrowWidth, arrowHeight);
            TextView textView = new TextView(context);
            textView.setText(shownText);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            textView.setTextColor(textColor);
            textView.setBackground(bubble);

            Rect frame = new Rect();
            // The visible display frame leaves out the system bars, so the clamping below keeps
            // the bubble in the usable area.
            anchor.getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorTop = location[1];
            int anchorBottom = location[1] + anchor.getHeight();
            int anchorCenterX = location[0] + anchor.getWidth() / 2;
            int gap = Math.round(margin);

            // The width cap is the frame width minus 8dp on each side, but at least 48dp. For
            // example, a 1080px frame at density 3 allows 1032px.
            int maxWidth = Math.max(frame.width() - 2 * screenMargin, Math.round(48 * density));
            // Measured with the arrow's room on one side; the side is chosen after measuring.
            textView.setPadding(padH, padV + arrowHeight, padH, padV);
            textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = textView.getMeasuredWidth();
            int height = textView.getMeasuredHeight();

            // Below is chosen when the bubble fits under the anchor, or, failing that, when there
            // is at least as much room below as above. For example, 300px below, 500px above and a
            // 400px bubble gives above.
            boolean below = anchorBottom + gap + height <= frame.bottom
                    || frame.bottom - anchorBottom >= anchorTop - frame.top;
            int y = below ? anchorBottom + gap : anchorTop - gap - height;
            // The bubble is centred on the anchor, then kept 8dp inside each frame edge; the left
            // limit wins when the bubble is wider than the room. For example, centre 50, width
            // 200, frame left 0 and margin 24 give x = 24.
            int x = Math.max(frame.left + screenMargin,
                    Math.min(anchorCenterX - width / 2, frame.right - screenMargin - width));
            // The padding total stays the same and only the arrow's room moves to the bottom, so
            // the measured height still holds.
            if (!below) {
                textView.setPadding(padH, padV, padH, padV + arrowHeight);
            }
            if (arrowEnabled) {
                // The offset is relative to the bubble's left edge, so the arrow still points at
                // the anchor after x was clamped.
                bubble.setArrow(below ? ViewTooltip.Position.TOP : ViewTooltip.Position.BOTTOM, anchorCenterX - x);
            }

            // A non-focusable popup sized exactly to the measured bubble.
            PopupWindow popup = new PopupWindow(textView, width, height, false);
            // A transparent window background, so only the bubble drawable's own shape shows.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(cancelable);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            final Tooltip tooltip = new Tooltip(anchor, popup);
            if (dismissOnClick) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tooltip.dismiss();
                    }
                });
            }
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs however the popup closed (outside touch, tap or anchor detach), so the
                    // anchor never keeps a stale listener.
                    tooltip.anchor.removeOnAttachStateChangeListener(tooltip.anchorDetachListener);
                }
            });
            // The listener is added just before showing; a later detach calls dismiss, which in
            // turn removes it through the dismiss listener.
            anchor.addOnAttachStateChangeListener(tooltip.anchorDetachListener);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            return tooltip;
        }
    }
}
