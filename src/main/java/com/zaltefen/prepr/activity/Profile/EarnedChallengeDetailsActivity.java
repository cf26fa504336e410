/*
 * Shows one earned challenge from Intent extras: points, name, project, deadline and a cover
 * image. Winner-date and prize rows appear only when the activity is opened with from set to
 * winner. init() must run after the view fields are assigned, because every step writes to them.
 * The Share control opens the cover image link with an ACTION_VIEW intent.
 */
package com.zaltefen.prepr.activity.Profile;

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

public class EarnedChallengeDetailsActivity extends BaseActivity {

    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    ImageView imgCoverProfile;
    LinearLayout rlChPrize;
    LinearLayout llChWinnerDeclate;
    TextView txtChPoints;
    TextView txtShare;
    TextView txtChNameData;
    TextView txtChprizeData;
    TextView txtChPrjNameData;
    TextView txtChDeadLineData;
    TextView txtChWonDecidedData;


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
            txtChDeadLineData.setText(getIntent().getStringExtra("DEADLINE"));

            // Picasso shows ic_placeholder until the IMG_LINK image has loaded.
            Picasso.get().load(getIntent().getStringExtra("IMG_LINK")).placeholder(R.drawable.ic_placeholder).into(imgCoverProfile);
            // The from extra must be present. Its value is compared ignoring case, so Winner or
            // WINNER also reveal both rows, and any other value hides them.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("winner")){
                txtChWonDecidedData.setText(getIntent().getStringExtra("WIN_DECLARE"));
                txtChprizeData.setText(getIntent().getStringExtra("CH_PRIZE"));

                llChWinnerDeclate.setVisibility(View.VISIBLE);
                rlChPrize.setVisibility(View.VISIBLE);
            }else {
                llChWinnerDeclate.setVisibility(View.GONE);
                rlChPrize.setVisibility(View.GONE);
            }
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getIntent().getStringExtra("IMG_LINK")));
                    startActivity(intent);
                }
            });
        }

    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title and home button are turned off because txtTitle shows the
            // title and imgBack handles going back.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

        }
    }
}
