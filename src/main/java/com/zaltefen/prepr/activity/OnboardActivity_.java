/*
 * Wires OnboardActivity to its layout. onCreate swaps in this activity's own notifier around
 * super.onCreate, then sets the layout. Every setContentView overload then fires onViewChanged,
 * which looks up the views, attaches the click listeners and calls init(). Views are therefore
 * bound before init runs, and each further setContentView call binds them and runs init again.
 */
package com.zaltefen.prepr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class OnboardActivity_ extends OnboardActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back afterwards;
        // the registration below must happen while this activity's notifier is the current one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still notifies ours, because each
        // override calls onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_onboard);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the current layout has no view with this id; the result is cast to
        // whatever T the caller expects.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vpOnboard = ((CustomViewPager) hasViews.internalFindViewById(R.id.vpOnboard));
        txtSkip = ((TextView) hasViews.internalFindViewById(R.id.txtSkip));
        txtNext = ((TextView) hasViews.internalFindViewById(R.id.txtNext));
        View view_txtSkip = hasViews.internalFindViewById(R.id.txtSkip);
        // A layout without txtSkip or txtNext simply gets no listener for it instead of failing
        // here.
        if (view_txtSkip != null) {
            view_txtSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnboardActivity_.this.txtSkip();
                }
            });
        }
        View view_txtNext = hasViews.internalFindViewById(R.id.txtNext);
        if (view_txtNext != null) {
            view_txtNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnboardActivity_.this.txtNext();
                }
            });
        }
        // Runs last, so init() can use vpOnboard, txtSkip and txtNext.
        init();
    }
}
