/*
 * Wires ReferralCodeActivity to activity_referral_code. onCreate registers this activity with its
 * own notifier while that notifier is current, restores the previous one, then sets the layout.
 * Any setContentView overload then calls onViewChanged, which finds the field and both buttons,
 * connects the clicks to txtSubmit() and txtSkip() and calls init(). The fields are therefore set
 * before any click can reach the parent's handlers.
 */
package com.zaltefen.prepr.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.zaltefen.prepr.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class ReferralCodeActivity_ extends ReferralCodeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is put back after super.onCreate, so only the registration below
        // lands on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the overrides below notify this activity's notifier directly,
        // which triggers onViewChanged.
        setContentView(R.layout.activity_referral_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout lacks the id; onViewChanged then leaves that field null.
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
        edtReferralCode = ((EditText) hasViews.internalFindViewById(R.id.edtReferralCode));
        txtSubmit = ((TextView) hasViews.internalFindViewById(R.id.txtSubmit));
        txtSkip = ((TextView) hasViews.internalFindViewById(R.id.txtSkip));
        View view_txtSubmit = hasViews.internalFindViewById(R.id.txtSubmit);
        // The listener is attached only when the view exists in the layout.
        if (view_txtSubmit != null) {
            view_txtSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReferralCodeActivity_.this.txtSubmit();
                }
            });
        }
        View view_txtSkip = hasViews.internalFindViewById(R.id.txtSkip);
        if (view_txtSkip != null) {
            view_txtSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReferralCodeActivity_.this.txtSkip();
                }
            });
        }
        // Runs after every rebind, once per setContentView call.
        init();
    }
}
