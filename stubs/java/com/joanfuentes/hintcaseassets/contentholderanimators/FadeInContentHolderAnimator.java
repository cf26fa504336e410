// Stand-in for the HintCase assets library (com.joanfuentes:hintcase-assets), which is not served.
package com.joanfuentes.hintcaseassets.contentholderanimators;

import android.view.View;

import com.joanfuentes.hintcase.ContentHolderAnimator;

/**
 * Fades a hint block in from fully transparent.
 */
public class FadeInContentHolderAnimator extends ContentHolderAnimator {

    @Override
    public void animate(View view, final Runnable onEnd) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(durationMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }
}
