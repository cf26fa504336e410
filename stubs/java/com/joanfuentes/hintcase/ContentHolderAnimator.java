// Stand-in for the HintCase library (com.joanfuentes:hintcase), which is not served.
package com.joanfuentes.hintcase;

import android.view.View;

/**
 * Animates a hint block in or out; {@link HintCase} uses one to show and one to hide the block.
 */
public abstract class ContentHolderAnimator {

    public static final long DEFAULT_DURATION_MILLIS = 300;

    protected final long durationMillis;

    protected ContentHolderAnimator() {
        this.durationMillis = DEFAULT_DURATION_MILLIS;
    }

    /** Runs the animation on view, then onEnd (which may be null). */
    public abstract void animate(View view, Runnable onEnd);
}
