package com.zaltefen.prepr.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle: whatever the drawable (bitmap, Picasso placeholder, colour), its
 * content is cut to the largest circle centred in the padded area, with a smooth edge. The scale
 * type is centerCrop unless the layout sets one, so a picture fills the circle.
 */
public class CustomCircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outsideCircle = new Path();

    public CustomCircleImageView(Context context) {
        super(context);
        init(null);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        // Drawn over the content, this clears everything outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    private void updateMask(int width, int height) {
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        outsideCircle.reset();
        outsideCircle.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                Math.max(0, Math.min(contentWidth, contentHeight)) / 2f, Path.Direction.CW);
        outsideCircle.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Built per draw, so size and padding changes are always followed.
        updateMask(getWidth(), getHeight());
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(outsideCircle, maskPaint);
        canvas.restoreToCount(layer);
    }
}
