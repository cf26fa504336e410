package com.zaltefen.prepr.activity.Trophies;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.activity.BaseActivity;

import io.intercom.android.sdk.Intercom;

/**
 * Screen shell for trophy redemption: init shows the Intercom launcher and sets a fixed "Trophy
 * Redemption" title with a custom back button, and txtSend bounces the send view.
 */
public class TrophiesRedemptionActivity extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    ImageView imgTrophies;
    TextView txtSend;
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar("Trophy Redemption");
    }
    /**
     * The toolbar, title and back views must be assigned before init runs, since setupToolbar
     * dereferences them directly.
     */
    private void setupToolbar(String screenTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(screenTitle);

        imgBack.setOnClickListener(v -> onBackPressed());

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
    public void txtSend(){
        bounceAnimView(txtSend);
    }
}
