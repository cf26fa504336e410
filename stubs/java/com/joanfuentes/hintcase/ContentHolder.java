// Stand-in for the HintCase library (com.joanfuentes:hintcase), which is not served.
package com.joanfuentes.hintcase;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the block a {@link HintCase} shows next to its target, and is told where it was put.
 */
public abstract class ContentHolder {

    /** Builds the block; parent is the hint overlay it will be added to. */
    public abstract View getView(Context context, HintCase hintCase, ViewGroup parent);

    /**
     * Called whenever the block is (re)placed: the target's bounds and the block's bounds, both in
     * the overlay's coordinates. The block sits below the target when its top is below the
     * target's centre, above it otherwise.
     */
    public void onPlaced(Rect targetBounds, Rect viewBounds) {
    }
}
