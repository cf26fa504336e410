/*
 * Shows the details of one challenge win, taken entirely from the starting Intent's string extras.
 * init sets the toolbar title from the "TITLE" extra, then getIntentData copies the other extras
 * into the views and loads the cover image.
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

/**
 * The Class ChallengeWinClickActivity.
 */
public class ChallengeWinClickActivity extends BaseActivity {

    TextView txtChNameData;

    TextView txtChPrjNameData;

    TextView txtChDeadLineData;

    TextView txtChprizeData;

    TextView txtChWonDecidedData;

    TextView txtShare;

    Toolbar toolbar;

    LinearLayout llChWinnerDeclate;

    LinearLayout rlChPrize;

    TextView txtTitle;

    TextView txtChPoints;

    ImageView imgCoverProfile;

    ImageView imgBack;

    /**
     * Inits the.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // The title is read before getIntentData runs its null check on the Intent.
        setupToolbar(getIntent().getStringExtra("TITLE"));
        getIntentData();
    }


    /**
     * Gets the intent data.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            txtChPoints.setText(getIntent().getStringExtra("POINTS"));
            txtChNameData.setText(getIntent().getStringExtra("CH_NAME"));
            txtChPrjNameData.setText(getIntent().getStringExtra("PROJECT"));
            // The "DEADLINE" extra must be present here. Because trim runs before replace, "D
            // 00:00:00" becomes "D " with a trailing space.
            txtChDeadLineData.setText(getIntent().getStringExtra("DEADLINE").toString().trim().replace("00:00:00", ""));
            // The same "IMG_LINK" extra both loads the cover image and serves as the share target
            // below.
            Picasso.get().load(getIntent().getStringExtra("IMG_LINK")).placeholder(R.drawable.ic_placeholder).into(imgCoverProfile);
            txtChprizeData.setText(getIntent().getStringExtra("CH_PRIZE"));

            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share button opens the image link with ACTION_VIEW, so whatever app
                    // handles that link shows it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("IMG_LINK")));
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Setup toolbar.
     *
     * @param title the title
     */
    private void setupToolbar(String title) {
        // As in the trophies screen, the custom title and back image replace the action bar's own
        // title and home controls.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }


}
