/*
 * Draws one chip label as a rounded pill whose look follows the view's selected flag. init builds
 * a single GradientDrawable background and saves the layout's text colours. After that, every
 * setSelected call goes through showSelected, which recolours that same drawable, sets the text
 * colour and adds or removes the trailing CloseMark cross.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltefen.prepr.R;

/**
 * The text of a chip in a token field: a grey pill that turns the primary colour and shows a close
 * mark while its chip is selected (a selected chip goes with the next tap or backspace).
 */
public class TokenTextView extends TextView {

    /**
     * Created once in init and recoloured in place. setSelected skips repainting while this is
     * still null, which is the case before init has assigned it.
     */
    private GradientDrawable pill;
    /**
     * Captured before any selected styling is applied, so deselecting restores the layout's
     * colours and does not leave the text white.
     */
    private ColorStateList normalTextColors;

    public TokenTextView(Context context) {
        super(context);
        init();
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pill = new GradientDrawable();
        pill.setShape(GradientDrawable.RECTANGLE);
        // The radius is 100dp, e.g. 200px at density 2, so any chip shorter than 200dp gets fully
        // rounded ends.
        pill.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        // The background must not replace the padding given in the layout.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        setBackground(pill);
        setPadding(left, top, right, bottom);
        // Leaves a 4dp gap between the text and the close mark.
        setCompoundDrawablePadding((int) (getResources().getDisplayMetrics().density * 4));
        normalTextColors = getTextColors();
        // Paints the first state; the pill has no colour until this runs.
        showSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (pill != null) {
            showSelected(selected);
        }
    }

    private void showSelected(boolean selected) {
        if (selected) {
            pill.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            setTextColor(Color.WHITE);
            // The cross is 60% of the text size, and its stroke is a sixth of that. For example,
            // 40px text gives a 24px square with a 4px stroke.
            int size = (int) (getTextSize() * 0.6f);
            Drawable close = new CloseMark(size / 6f);
            // Bounds must be set here, because setCompoundDrawables uses the drawable's bounds as
            // given.
            close.setBounds(0, 0, size, size);
            setCompoundDrawables(null, null, close, null);
        } else {
            pill.setColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
            // Restores the saved ColorStateList, so any state-dependent colours it held still
            // apply.
            setTextColor(normalTextColors);
            setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * A white "x" drawn with two strokes, shown after the text of a selected chip.
     */
    private static class CloseMark extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CloseMark(float strokeWidth) {
            paint.setColor(Color.WHITE);
            // The stroke is never thinner than 1px, so a very small text size still gives a
            // visible cross.
            paint.setStrokeWidth(Math.max(1f, strokeWidth));
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The two diagonals of the bounds square make the cross; the square's size comes from
            // showSelected.
            canvas.drawLine(b.left, b.top, b.right, b.bottom, paint);
            canvas.drawLine(b.left, b.bottom, b.right, b.top, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the strokes are painted and the rest of the
            // square stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
