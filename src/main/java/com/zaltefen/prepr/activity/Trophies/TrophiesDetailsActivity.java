/*
 * Shows one trophy's points, description, image and earned state from intent extras, plus a
 * horizontal strip of all trophies fetched from the REST client. init reads the TROPHIES_AMOUNT,
 * TROPHIES_DESC, TROPHIES_IMG and IS_GET string extras and fills the views. It then starts the
 * request and sets the RecyclerView's layout manager. The success callback appends the returned
 * items to modelTrophiesList and attaches a new OtherTrophiesAdapter over it. The txtGetIt handler
 * only plays the inherited bounce animation on the button.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.OtherTrophiesAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrophiesDetailsActivity extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    private ImageView imgMenu;
    private ImageView imgLanguage;
    RecyclerView rvOtherTrophies;
    ImageView imgTrophies;
    TextView txtTrophiesPoint;
    TextView txtTrophiesDetails;
    TextView txtGetIt;
    private RecyclerView.LayoutManager layoutManager;
    private OtherTrophiesAdapter otherTrophiesAdapter;
    public String trophiesPoint;
    public String trophiesDesc;
    public String trophiesImage;
    public String is_get;
    /**
     * Accumulates fetched trophies; each successful response appends to it, and a new adapter is
     * built over the whole list.
     */
    private List<TrophiesResponse.Datum> modelTrophiesList = new ArrayList<>();

    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.tooltrophy_details));
        trophiesPoint = getIntent().getStringExtra("TROPHIES_AMOUNT");
        trophiesDesc = getIntent().getStringExtra("TROPHIES_DESC");
        trophiesImage = getIntent().getStringExtra("TROPHIES_IMG");
        is_get = getIntent().getStringExtra("IS_GET");
        // For example, an amount extra of "50" displays "Have 50 points".
        txtTrophiesPoint.setText("Have " + trophiesPoint + " points");
        txtTrophiesDetails.setText(trophiesDesc);
        // An empty image extra falls back to the bundled placeholder drawable instead of loading a
        // remote URL.
        if (!trophiesImage.equalsIgnoreCase("")){
            Picasso.get().load(trophiesImage).into(imgTrophies);
        }else {
            Picasso.get().load(R.drawable.ic_placeholder).into(imgTrophies);
        }
        // IS_GET equal to "1" marks the trophy as earned with the gray background; any other value
        // shows the green "Get It" style.
        if (is_get.equalsIgnoreCase("1")) {
            txtGetIt.setText("Earned");
            txtGetIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_trophies_gray));
        } else {
            txtGetIt.setText("Get It");
            txtGetIt.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_green));
        }
        // The request starts before the layout manager is set; this order works because the
        // adapter is attached only when the response callback runs.
        getOtherTrophies();

        rvOtherTrophies.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(TrophiesDetailsActivity.this);
        // Items scroll horizontally, in normal rather than reversed order.
        rvOtherTrophies.setLayoutManager(new LinearLayoutManager(TrophiesDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
    }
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
    public void getOtherTrophies() {
        VLogger.infoLog("-->GET TROPHIES<--");
        if (Utility.checkInternetConnection(TrophiesDetailsActivity.this)) {
            messageUtil.showProgressDialog(TrophiesDetailsActivity.this);
            RetrofitClient.getInstance().getmRestClient().getAllTrophies(new Callback<TrophiesResponse>() {
                @Override
                public void success(TrophiesResponse modelTrophiesListResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only a status of "success", ignoring case, fills the strip; any other status
                    // leaves it without an adapter.
                    if (modelTrophiesListResponse.getStatus().equalsIgnoreCase("success")) {
                        modelTrophiesList.addAll(modelTrophiesListResponse.getData());
                        otherTrophiesAdapter = new OtherTrophiesAdapter(TrophiesDetailsActivity.this, modelTrophiesList);
                        rvOtherTrophies.setAdapter(otherTrophiesAdapter);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }
    public void txtGetIt(){
        bounceAnimView(txtGetIt);
    }
}
