// Stand-in for the HintCase assets library (com.joanfuentes:hintcase-assets), which is not served.
package com.joanfuentes.hintcaseassets.contentholderanimators;

import android.view.View;

import com.joanfuentes.hintcase.ContentHolderAnimator;

/**
 * Fades a hint block out to fully transparent.
 */
public class FadeOutContentHolderAnimator extends ContentHolderAnimator {

    @Override
    public void animate(View view, final Runnable onEnd) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(durationMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
    }
}
