/*
 * Provides a ViewPager whose swiping can be switched off. While disableScroll(true) is in effect,
 * both touch handlers return false, so the pager neither intercepts nor handles touches.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so paging works until disableScroll is called.
     */
    private Boolean disable=false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(disable)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(disable)
            return false;
        else
            return super.onTouchEvent(event);
    }

    public void disableScroll(Boolean disable)
    {
        this.disable=disable;
    }



}
