// Stands in for the SimpleRatingBar library (com.willy.ratingbar), which is not served; written
// from the app's calls.
package com.willy.ratingbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * A BaseRatingBar whose touched star briefly grows and shrinks back when the user rates.
 */
public class ScaleRatingBar extends BaseRatingBar {

    private static final long ANIMATION_MS = 250;
    private static final float MAX_SCALE = 1.3f;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStarTouched(final int index) {
        if (index < 0 || index >= NUM_STARS) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(1f, MAX_SCALE, 1f);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                starScale[index] = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
