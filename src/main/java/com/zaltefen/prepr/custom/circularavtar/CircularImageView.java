package com.zaltefen.prepr.custom.circularavtar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.zaltefen.prepr.custom.CustomCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Circular avatar of a group chat. setImageBitmaps shows up to four member pictures as parts of
 * one circle: one fills it, two split it left and right, three put one on the left and two stacked
 * on the right, four fill the quarters; thin white lines separate the parts.
 */
public class CircularImageView extends CustomCircleImageView {

    private static final int MAX_PARTS = 4;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dividerPaint.setColor(Color.WHITE);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    /**
     * Shows the first four usable bitmaps of the list (null or recycled ones are skipped) as one
     * round picture; an empty list clears the image.
     */
    public void setImageBitmaps(List<Bitmap> bitmaps) {
        List<Bitmap> parts = new ArrayList<>();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    parts.add(bitmap);
                    if (parts.size() == MAX_PARTS) {
                        break;
                    }
                }
            }
        }
        if (parts.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        if (parts.size() == 1) {
            setImageBitmap(parts.get(0));
            return;
        }
        int side = Math.max(getWidth(), getHeight());
        if (side <= 0) {
            side = (int) (getResources().getDisplayMetrics().density * 96);
        }
        Bitmap composite = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composite);
        Rect[] cells = cells(parts.size(), side);
        for (int i = 0; i < parts.size(); i++) {
            drawCentreCropped(canvas, parts.get(i), cells[i]);
        }
        float half = side / 2f;
        canvas.drawLine(half, 0, half, side, dividerPaint);
        if (parts.size() == 3) {
            canvas.drawLine(half, half, side, half, dividerPaint);
        } else if (parts.size() == 4) {
            canvas.drawLine(0, half, side, half, dividerPaint);
        }
        setImageBitmap(composite);
    }

    private static Rect[] cells(int count, int side) {
        int half = side / 2;
        switch (count) {
            case 2:
                return new Rect[]{new Rect(0, 0, half, side), new Rect(half, 0, side, side)};
            case 3:
                return new Rect[]{new Rect(0, 0, half, side), new Rect(half, 0, side, half),
                        new Rect(half, half, side, side)};
            default:
                return new Rect[]{new Rect(0, 0, half, half), new Rect(half, 0, side, half),
                        new Rect(0, half, half, side), new Rect(half, half, side, side)};
        }
    }

    /**
     * Draws the middle of the bitmap that has the cell's proportions, scaled to fill the cell.
     */
    private void drawCentreCropped(Canvas canvas, Bitmap bitmap, Rect cell) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float cellRatio = cell.width() / (float) cell.height();
        Rect source;
        if (width / (float) height > cellRatio) {
            int cropWidth = Math.max(1, Math.round(height * cellRatio));
            int x = (width - cropWidth) / 2;
            source = new Rect(x, 0, x + cropWidth, height);
        } else {
            int cropHeight = Math.max(1, Math.round(width / cellRatio));
            int y = (height - cropHeight) / 2;
            source = new Rect(0, y, width, y + cropHeight);
        }
        canvas.drawBitmap(bitmap, source, cell, bitmapPaint);
    }
}
