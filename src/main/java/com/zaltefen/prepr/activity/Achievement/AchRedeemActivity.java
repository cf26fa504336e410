/*
 * Shows the redeem screen, whose only behaviour here is its toolbar: init sets the title from
 * R.string.toolredeem, wires the back image to onBackPressed and shows the Intercom launcher.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;

import io.intercom.android.sdk.Intercom;

public class AchRedeemActivity extends BaseActivity {
    ImageView imgBack;
    Toolbar toolbar;
    TextView txtTitle;

    public void init() {
        setupToolbar(getString(R.string.toolredeem));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
    }

    private void setupToolbar(String title){
        setSupportActionBar(toolbar);
        // txtTitle, toolbar and imgBack must be assigned before init runs, or these calls throw
        // NullPointerException.
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar mActionBar = getSupportActionBar();
        if(mActionBar != null) {
            // Clearing the action bar title and home button leaves txtTitle and imgBack as the
            // only title and back controls.
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }
}
