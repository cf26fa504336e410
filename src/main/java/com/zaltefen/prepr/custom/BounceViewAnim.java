/*
 * Declares a chainable setup contract for a two-phase scale animation: every setter returns the
 * BounceViewAnim itself, durations are given in milliseconds, and each phase, push-in and pop-out,
 * takes its own from-and-to scale and interpolator.
 */
package com.zaltefen.prepr.custom;

import android.view.animation.AccelerateDecelerateInterpolator;

public interface BounceViewAnim {

    BounceViewAnim setPushInAnimDuration(int durationInMillis);

    BounceViewAnim setPopOutAnimDuration(int durationInMillis);

    BounceViewAnim setScaleForPushInAnim(float fromScale, float toScale);

    BounceViewAnim setScaleForPopOutAnim(float fromScale, float toScale);

    BounceViewAnim setInterpolatorPushIn(AccelerateDecelerateInterpolator
                                                 interpolatorPushIn);

    BounceViewAnim setInterpolatorPopOut(AccelerateDecelerateInterpolator
                                                 interpolatorPopOut);

}
