/*
 * Shows the challenges and related categories for one tag chosen on an earlier screen. init sets
 * up the toolbar and heading, then calls getChallegeTag. That method sends the ID, TYPE and CH_ID
 * intent extras to the tag-details endpoint. Its callback fills two RecyclerViews, or shows their
 * empty-state labels. View fields are plain package fields that must be bound before init is
 * called; ChallengeTagDetailActivity_ does this in onViewChanged. A progress dialog is shown
 * before the request and hidden in both the success and failure callbacks.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ChallengeTagMoreCategoriesAdapter;
import com.zaltefen.prepr.adapter.ChallengeTagWorkshopAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChallengeTagDetailActivity extends BaseActivity {

    /**
     * Package-private so the subclass can assign them after the layout is set.
     */
    Toolbar toolbar;
    TextView txtTitle, txtRequirement;
    ImageView imgBack;

    RelativeLayout rlMain;

    RecyclerView rvWorkshopChallenges, rvMoreCategories;

    TextView txtNoChallenge, txtNoCategory;
    ChallengeTagWorkshopAdapter challengeTagWorkshopAdapter;
    ChallengeTagMoreCategoriesAdapter challengeTagMoreCategoriesAdapter;
    /**
     * Holds the TYPE extra read for the latest request.
     */
    private String type;

    /**
     * Must run after the view fields are bound, since every step here touches them.
     */
    public void init() {
        // Shows the Intercom launcher on this screen.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        setupToolbar(getString(R.string.toolchallenge_details));
        // The TAG extra becomes the heading, e.g. "Design" gives "Design Challenges"; a missing
        // extra concatenates as "null Challenges".
        txtRequirement.setText(getIntent().getStringExtra("TAG") + " Challenges");

        getChallegeTag();

    }


    public void getChallegeTag() {
        VLogger.infoLog("-->GetMyChallengesTag<--");
        // With no connection nothing is requested or shown, and the lists keep whatever they held.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> databody = new HashMap<>();
            databody.put("id", getIntent().getStringExtra("ID"));
            type = getIntent().getStringExtra("TYPE");
            // An empty TYPE extra requests "challenge" results; any other value requests "res",
            // e.g. "workshop" sends type=res.
            if (type.equalsIgnoreCase(""))
                databody.put("type", "challenge");
            else
                databody.put("type", "res");

            // Always "tag" for this screen.
            databody.put("type_e", "tag");
            // CH_ID is sent here and also handed to the category adapter below.
            databody.put("challenge_id", getIntent().getStringExtra("CH_ID"));

            RetrofitClient.getInstance().getmRestClient().getChallengeTagDetails(databody, new Callback<TagDetailsResponse>() {
                @Override
                public void success(TagDetailsResponse tagDetailsResponse, Response response) {
                    Log.d("TAG", "success: " + new Gson().toJson(tagDetailsResponse));
                    // The dialog is hidden before the status is checked, so it closes whatever the
                    // outcome.
                    messageUtil.hideProgressDialog();
                    // Only a "success" status updates the lists; a "fail" status shows a toast,
                    // and any other status changes nothing further.
                    if (tagDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        if (tagDetailsResponse.getData().getChallanges().isEmpty() || tagDetailsResponse.getData().getChallanges().size() == 0) {
                            txtNoChallenge.setVisibility(View.VISIBLE);
                            // Clearing the adapter removes rows left from an earlier call, so only
                            // the empty label shows.
                            rvWorkshopChallenges.setAdapter(null);
                        } else {
                            txtNoChallenge.setVisibility(View.GONE);
                            // A new adapter is built for each response rather than updating the
                            // old one.
                            challengeTagWorkshopAdapter = new ChallengeTagWorkshopAdapter(ChallengeTagDetailActivity.this, tagDetailsResponse.getData().getChallanges());
                            rvWorkshopChallenges.setAdapter(challengeTagWorkshopAdapter);
                        }

                        // Categories are checked independently, so one list can be empty while the
                        // other is filled.
                        if (tagDetailsResponse.getData().getTag().size() == 0) {
                            txtNoCategory.setVisibility(View.VISIBLE);
                            rvMoreCategories.setAdapter(null);
                        } else {
                            txtNoCategory.setVisibility(View.GONE);
                            challengeTagMoreCategoriesAdapter = new ChallengeTagMoreCategoriesAdapter(ChallengeTagDetailActivity.this, tagDetailsResponse.getData().getTag(), getIntent().getStringExtra("CH_ID"));
                            rvMoreCategories.setAdapter(challengeTagMoreCategoriesAdapter);
                        }

                    }
                    // A separate check from the success branch; the two status strings cannot both
                    // match.
                    if (tagDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(tagDetailsResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or parse failure the dialog is closed and the error text is
                    // shown in a message dialog.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());

                }
            });
        }

    }

    /**
     * configuring  toolbar actionbar.
     */
    private void setupToolbar(String title) {
        // The toolbar must be installed before getSupportActionBar can return it.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is blanked and its home button disabled, so the heading comes
            // only from txtTitle and back navigation only from imgBack.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
