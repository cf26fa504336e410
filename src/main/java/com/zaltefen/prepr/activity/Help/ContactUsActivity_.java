/*
 * Puts ContactUsActivity on the activity_contact_us_form layout. onCreate registers this activity
 * with its own notifier, then sets the layout. Each setContentView override fires that notifier,
 * which calls onViewChanged. onViewChanged fills the parent's view fields, hooks the send button
 * to txtSendMessage() and only then runs init(), so init() starts after every lookup has been
 * made.
 */
package com.zaltefen.prepr.activity.Help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public final class ContactUsActivity_ extends ContactUsActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in onCreate; only this activity's setContentView calls fire
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so swapping ours in first ties this
        // activity to onViewChangedNotifier_; restoring the previous one afterwards leaves the
        // shared static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view fields are still null while the
        // parent's onCreate runs; this call binds them and runs init().
        setContentView(R.layout.activity_contact_us_form);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call reruns the view lookups and init(), so a second setContentView repeats init().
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
        // A cast throws ClassCastException if an id names a view of another type; an id missing
        // from the layout leaves the field null.
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        edtName = ((EditText) hasViews.internalFindViewById(R.id.edtName));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtMessage = ((EditText) hasViews.internalFindViewById(R.id.edtMessage));
        txtSendMessage = ((TextView) hasViews.internalFindViewById(R.id.txtSendMessage));
        // A separate lookup for the click hook; if the layout lacks txtSendMessage the null check
        // skips the listener instead of throwing.
        View view_txtSendMessage = hasViews.internalFindViewById(R.id.txtSendMessage);
        if (view_txtSendMessage != null) {
            view_txtSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactUsActivity_.this.txtSendMessage();
                }
            });
        }
        // Last, so init() can use every field assigned above and the send-button wiring already in
        // place.
        init();
    }
}
