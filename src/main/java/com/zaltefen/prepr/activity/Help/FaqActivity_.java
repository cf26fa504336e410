/*
 * Puts FaqActivity on the activity_faq_list layout and hands it its views. onCreate registers this
 * activity with its own notifier. Each setContentView override fires that notifier, and
 * onViewChanged fills the five fields FaqActivity reads before calling its init(). No clicks are
 * bound here; FaqActivity sets the imgBack listener itself in setupToolbar.
 */
package com.zaltefen.prepr.activity.Help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.zaltefen.prepr.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class FaqActivity_ extends FaqActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration below land on it; the old
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // When this returns, init() has already run: the adapter is built from the "data" extra
        // and the expand listener is installed.
        setContentView(R.layout.activity_faq_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView would run init() again, rebuilding the adapter and resetting
        // previousGroup to -1.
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
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // init() calls setOnGroupExpandListener and setAdapter on this field, so the layout must
        // hold an ExpandableListView with this id.
        expandableListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.expandableListView));
        // setupData toggles txtNoFaq against the list, so it must be bound before init() runs
        // below.
        txtNoFaq = ((TextView) hasViews.internalFindViewById(R.id.txtNoFaq));
        init();
    }
}
