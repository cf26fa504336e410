package com.zaltefen.prepr.activity.Help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.TrophiesPointAdapter;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the point rules (what each action is worth) that the help screen passes in the "data"
 * extra. PointRulesActivity_ binds the views and then calls init().
 */
public class PointRulesActivity extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    RecyclerView rvPoints;
    private TrophiesPointAdapter trophiesPointAdapter;
    private List<HelpResponse.Data.PointRule> pointRuleList = new ArrayList<>();

    // Called by the generated subclass once the views are bound.
    public void init() {
        setupToolbar(getString(R.string.toolpoint_rules));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        // The list arrives as a Serializable list of rules. A missing extra shows an empty list.
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof List) {
            pointRuleList = (List<HelpResponse.Data.PointRule>) data;
        }

        rvPoints.setHasFixedSize(false);
        rvPoints.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPoints.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        trophiesPointAdapter = new TrophiesPointAdapter(this, pointRuleList);
        rvPoints.setAdapter(trophiesPointAdapter);
    }

    /**
     * The action bar title is blanked and home/up is disabled, leaving imgBack as the only back
     * control.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
