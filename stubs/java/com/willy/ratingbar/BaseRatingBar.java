// Stands in for the SimpleRatingBar library (com.willy.ratingbar), which is not served; written
// from the app's calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating from 0 to 5, partly filled for fractions (3.5 fills three
 * and a half stars). Tapping or dragging over the stars sets a whole-star rating. The listener
 * hears every rating set by touch and every setRating that changes the value.
 */
public class BaseRatingBar extends View {

    /** Told about a new rating, from the user or from setRating. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    protected static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFC107;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float rating;
    private OnRatingChangeListener listener;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /** Drawing scale of each star; 1 at rest, animated by subclasses. */
    protected final float[] starScale = {1f, 1f, 1f, 1f, 1f};
    private final int defaultStarSize;
    private final int starSpacing;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filledPaint.setColor(FILLED_COLOR);
        emptyPaint.setColor(EMPTY_COLOR);
        defaultStarSize = dp(24);
        starSpacing = dp(4);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the rating, clamped to 0..5; the listener hears it when it differs from before. */
    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        boolean changed = clamped != this.rating;
        this.rating = clamped;
        invalidate();
        if (changed && listener != null) {
            listener.onRatingChange(this, this.rating);
        }
    }

    public float getRating() {
        return rating;
    }

    private int starSize() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - starSpacing * (NUM_STARS - 1);
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(availableWidth / NUM_STARS, availableHeight);
        return size > 0 ? size : defaultStarSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = getPaddingLeft() + getPaddingRight() + defaultStarSize * NUM_STARS + starSpacing * (NUM_STARS - 1);
        int wantedHeight = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            canvas.save();
            canvas.scale(starScale[i], starScale[i], left + size / 2f, top + size / 2f);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, filledPaint);
                canvas.restore();
            }
            canvas.restore();
        }
    }

    /** Five-pointed star inside the square at (left, top) of the given size. */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                rating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int stars = (int) ratingAt(event.getX());
                rating = stars;
                invalidate();
                onStarTouched(stars - 1);
                if (listener != null) {
                    listener.onRatingChange(this, rating);
                }
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Whole stars up to the touch point, at least one. */
    private float ratingAt(float x) {
        int size = starSize();
        int stars = (int) Math.ceil((x - getPaddingLeft()) / (float) (size + starSpacing));
        return Math.max(1, Math.min(NUM_STARS, stars));
    }

    /** Called after a touch sets the rating, with the index of the last filled star. */
    protected void onStarTouched(int index) {
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
