/*
 * Builds LoginActivity's form. onCreate sets activity_login, and setContentView passes the change
 * to the per-instance notifier. onViewChanged binds the two inputs and three texts, wires the
 * login, forgot-password and sign-up clicks to the base methods of the same names, then calls
 * init().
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
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is the current one, the registration below and any made in the base
        // onCreate attach to this instance; the previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout has no view with that id.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView runs the binding again, adding fresh listeners and calling
        // init() once more.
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
        // The base click methods read edtUsername and edtPassword, so both must bind; a missing id
        // leaves a field null and the first click throws NullPointerException.
        edtUsername = ((EditText) hasViews.internalFindViewById(R.id.edtUsername));
        edtPassword = ((EditText) hasViews.internalFindViewById(R.id.edtPassword));
        txtLogin = ((TextView) hasViews.internalFindViewById(R.id.txtLogin));
        txtForgotPassword = ((TextView) hasViews.internalFindViewById(R.id.txtForgotPassword));
        txtSignUp = ((TextView) hasViews.internalFindViewById(R.id.txtSignUp));
        // The null checks mean a layout without one of these ids simply lacks that click.
        View view_txtLogin = hasViews.internalFindViewById(R.id.txtLogin);
        if (view_txtLogin != null) {
            view_txtLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.txtLogin();
                }
            });
        }
        View view_txtForgotPassword = hasViews.internalFindViewById(R.id.txtForgotPassword);
        if (view_txtForgotPassword != null) {
            view_txtForgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.txtForgotPassword();
                }
            });
        }
        View view_txtSignUp = hasViews.internalFindViewById(R.id.txtSignUp);
        if (view_txtSignUp != null) {
            view_txtSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.txtSignUp();
                }
            });
        }
        // Runs last, after every field and listener is in place.
        init();
    }
}
