package com.zaltefen.prepr.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.zaltefen.prepr.R;

/**
 * Progress drawn as an open ring with its gap at the bottom: the part progress / max in the primary
 * colour over a grey track, the progress value large in the middle and a caption (setBottomText)
 * in the gap. animateProgressTo moves the value over time and reports each step. Without an exact
 * height the view is as tall as the ring needs, at most 200dp.
 */
public class ArcProgress extends View {

    /**
     * Told when an animateProgressTo run starts, at each new whole value, and when it ends.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    /** Degrees of the ring that are drawn; the rest is the gap at the bottom. */
    private static final float ARC_ANGLE = 288f;
    private static final float START_ANGLE = 270f - ARC_ANGLE / 2f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private long max = 100;
    private long progress;
    private String bottomText = "";
    private float textSize;
    private float bottomTextSize;
    private float strokeWidth;
    private int finishedColor;
    private int unfinishedColor;
    private ValueAnimator animator;

    public ArcProgress(Context context) {
        super(context);
        init();
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textSize = sp(40);
        bottomTextSize = sp(14);
        strokeWidth = getResources().getDisplayMetrics().density * 8;
        finishedColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        unfinishedColor = ContextCompat.getColor(getContext(), R.color.bg_gray);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_dark_gray));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * The value that fills the whole ring. Progress above it shows a full ring.
     */
    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    /**
     * The value shown now; during an animation, the step reached.
     */
    public long getProgress() {
        return progress;
    }

    public String getBottomText() {
        return bottomText;
    }

    /**
     * The caption shown in the ring's gap.
     */
    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    /**
     * Size of the progress value in sp.
     */
    public void setTextSize(float textSize) {
        this.textSize = sp(textSize);
        invalidate();
    }

    /**
     * Size of the caption in sp.
     */
    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = sp(bottomTextSize);
        invalidate();
    }

    /**
     * Moves the progress from {@code from} to {@code to} over {@code duration} milliseconds,
     * slowing down towards the end. A run still going is stopped first.
     */
    public void animateProgressTo(long from, final long to, long duration, final ProgressAnimationListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        progress = from;
        invalidate();
        final ValueAnimator run = ValueAnimator.ofFloat(from, to);
        run.setDuration(Math.max(0, duration));
        run.setInterpolator(new DecelerateInterpolator());
        run.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long value = Math.round((Float) animation.getAnimatedValue());
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) {
                        listener.onAnimationProgress((int) value);
                    }
                }
            }
        });
        run.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == run) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                progress = to;
                invalidate();
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
        animator = run;
        run.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (getResources().getDisplayMetrics().density * 200);
        int width = resolveSize(preferred + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int ring = Math.min(width - getPaddingLeft() - getPaddingRight(), preferred);
        int height = resolveSize(ring + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(contentWidth, contentHeight);
        if (side <= strokeWidth) {
            return;
        }
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        float radius = (side - strokeWidth) / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(unfinishedColor);
        canvas.drawArc(oval, START_ANGLE, ARC_ANGLE, false, arcPaint);
        float fraction = max > 0 ? Math.max(0f, Math.min(1f, progress / (float) max)) : 0f;
        if (fraction > 0f) {
            arcPaint.setColor(finishedColor);
            canvas.drawArc(oval, START_ANGLE, ARC_ANGLE * fraction, false, arcPaint);
        }

        textPaint.setTextSize(textSize);
        canvas.drawText(String.valueOf(progress), centerX,
                centerY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        if (!bottomText.isEmpty()) {
            textPaint.setTextSize(bottomTextSize);
            // Centred between the line through the two ends of the ring and the ring's bottom,
            // where the gap is widest.
            float endsY = centerY + radius * (float) Math.cos(Math.toRadians((360f - ARC_ANGLE) / 2f));
            float captionY = (endsY + centerY + radius) / 2f;
            canvas.drawText(bottomText, centerX, captionY - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
