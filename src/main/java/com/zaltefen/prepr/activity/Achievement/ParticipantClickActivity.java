/*
 * Shows a challenge's details that arrive as intent string extras: points, name, project,
 * deadline, cover image, winner-declared text and prize. Widget fields are set from outside before
 * init() runs; init() titles the toolbar from the "TITLE" extra and copies the other extras into
 * the views, loading the cover image with Picasso. Tapping the share text opens the image link in
 * whatever app handles it.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

public class ParticipantClickActivity extends BaseActivity {

    public ParticipantClickActivity() {
    }

    Toolbar toolbar;
    LinearLayout rlChPrize;
    LinearLayout llChWinnerDeclate;
    TextView txtChPoints, txtTitle;
    TextView txtShare;
    TextView txtChNameData;
    TextView txtChprizeData;
    TextView txtChPrjNameData;
    TextView txtChDeadLineData;
    TextView txtChWonDecidedData;
    ImageView imgCoverProfile;
    ImageView imgBack;

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getIntent().getStringExtra("TITLE"));
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            txtChPoints.setText(getIntent().getStringExtra("POINTS"));
            txtChNameData.setText(getIntent().getStringExtra("CH_NAME"));
            txtChPrjNameData.setText(getIntent().getStringExtra("PROJECT"));
            // Only the first ten characters of the deadline extra are shown, so the extra must be
            // present and at least ten characters long.
            txtChDeadLineData.setText(getIntent().getStringExtra("DEADLINE").toString().substring(0, 10));
            // The placeholder drawable shows until the image at the "IMG_LINK" extra has loaded.
            Picasso.get().load(getIntent().getStringExtra("IMG_LINK")).placeholder(R.drawable.ic_placeholder).into(imgCoverProfile);
            txtChWonDecidedData.setText(getIntent().getStringExtra("WIN_DECLARE"));
            txtChprizeData.setText(getIntent().getStringExtra("CH_PRIZE"));
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read from the intent again at tap time and opened with
                    // ACTION_VIEW by any app that handles that URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("IMG_LINK")));
                    startActivity(intent);
                }
            });
        }
    }

    private void setupToolbar(String strTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(strTitle);
        // The back arrow runs the same path as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Blank action-bar title so only the custom txtTitle text shows in the toolbar.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
