/*
 * Callback that is passed one of four positions as its click target.
 */
package com.zaltefen.prepr.custom;

public interface DrawableClickListener {

    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    public void onClick(DrawablePosition target);
}
