/*
 * Settings screen for a private lab: init() hides the Intercom launcher and sets up the toolbar
 * with a titled TextView and a back image. The view fields have no lookups here;
 * LabDetailsPrivateActivity_ in the same package assigns them and then calls init().
 */
package com.zaltefen.prepr.activity.Labs;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;

import io.intercom.android.sdk.Intercom;

public class LabDetailsPrivateActivity extends BaseActivity {

    /**
     * Expects toolbar, txtTitle and imgBack to be bound already, because setupToolbar uses them
     * directly.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);

        setupToolbar(getString(R.string.toolLab_Settings));
    }

    public void txtJoin() {
        // Clicking the join switch only plays the bounce animation from BaseActivity.
        bounceAnimView(txtJoin);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);

        imgBack.setOnClickListener(v -> {
            onBackPressed();
        });

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    /**
     * The fields are package-private so that the subclass in the same package can assign them.
     */
    ImageView imgBack;


    TextView txtTitle;

    Toolbar toolbar;

    TextView txtLabTitle;

    TextView txtLabDetails;

    TextView txtLabMembers;

    TextView txtLabCreated;

    ImageView imgPrivateLab;

    TextView txtPrivateLab;

    Switch txtJoin;
}
