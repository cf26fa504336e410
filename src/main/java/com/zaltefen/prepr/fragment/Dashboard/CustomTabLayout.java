/*
 * A TabLayout that, after each measure pass, writes its measured width divided evenly among its
 * tabs into the superclass's private minimum tab width field by reflection, so later layouts size
 * every tab to at least that share.
 */
package com.zaltefen.prepr.fragment.Dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            //give every tab an equal share of the measured width as its minimum width
            if (this.getTabCount() == 0)
                return;

            // Reflection on the private field fails if the library lacks it; the catch below logs
            // that and leaves default tab sizing.
            Field mTabMinWidth = TabLayout.class.getDeclaredField("mTabMinWidth");
            mTabMinWidth.setAccessible(true);
            // Example: 1080 pixels over 4 tabs sets 270; zero tabs returned earlier to avoid
            // dividing by zero.
            mTabMinWidth.set(this, (int) ((float) getMeasuredWidth() / this.getTabCount()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
