/*
 * First-run screen whose single button saves a flag and moves on to the login screen.
 */
package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zaltefen.prepr.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * First-run introduction. Leaving it sets "is_into", so later starts open the login screen.
 */
@EActivity(R.layout.activity_intro)
public class IntroActivity extends BaseActivity {

    @ViewById
    TextView txtGetStarted;

    @Click
    public void txtGetStarted() {
        bounceAnimView(txtGetStarted);
        fastSave.saveBoolean("is_into", true);
        startActivity(new Intent(IntroActivity.this, LoginActivity_.class));
        // Finishing removes the intro from the back stack, so back from login does not return
        // here.
        finish();
    }
}
