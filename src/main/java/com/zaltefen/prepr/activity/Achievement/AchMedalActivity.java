/*
 * Shows the medals screen: a challenge list, community trophies, a rank list and the user's
 * imported and awarded trophies, each filled from a network call. init sets up the toolbar, shows
 * the Intercom launcher and starts a chain in which each successful callback starts the next
 * request: challenges, then community trophies, then rank, then earned trophies for the stored
 * user id. A status other than success, a network failure or no connection ends the chain at that
 * step, leaving later lists as they were. The progress dialog is shown only for the community and
 * earned-trophy requests, but every failure callback hides it.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.content.Intent;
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
import com.zaltefen.prepr.adapter.AchMedalChallengeDummyAdapter;
import com.zaltefen.prepr.adapter.AchMedalChallengeyAdapter;
import com.zaltefen.prepr.adapter.AchMedalCommunityAdapter;
import com.zaltefen.prepr.adapter.AchMedalRankAdapter;
import com.zaltefen.prepr.adapter.EarnedAwardedAdapter;
import com.zaltefen.prepr.adapter.EarnedImportedAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.AchChallengeResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.RankResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AchMedalActivity extends BaseActivity {
    /**
     * These view fields are assigned by the AchMedalActivity_ subclass before it calls init; a
     * field still null when a callback uses it throws NullPointerException.
     */
    RelativeLayout rlPoints;
    TextView txtTitle;
    Toolbar toolbar;
    ImageView imgBack;
    TextView txtCommunity;
    RecyclerView rvCommunity;
    RecyclerView rvChallenge;
    RecyclerView rvRank;
    TextView txtImportLink;
    RecyclerView rvImported;
    RecyclerView rvAwarded;
    TextView txtNoImported;
    TextView txtNoAwarded;
    /**
     * Each adapter field holds only the latest adapter built; a rerun of the chain replaces it
     * with a new instance rather than updating the old one.
     */
    private AchMedalCommunityAdapter achMedalCommunityAdapter;
    private AchMedalRankAdapter achMedalRankAdapter;
    private EarnedImportedAdapter earnedImportedAdapter;
    private EarnedAwardedAdapter earnedAwardedAdapter;
    private AchMedalChallengeyAdapter achMedalChallengeyAdapter;
    private AchMedalChallengeDummyAdapter achMedalChallengeDummyAdapter;
    /**
     * Starts empty so it is non-null before the first response; each successful community call
     * replaces it with the response's list.
     */
    private List<TrophiesResponse.Datum> communityTrophies = new ArrayList<>();

    public void init() {
        // setupToolbar dereferences txtTitle and imgBack, so init must run after the views are
        // bound.
        setupToolbar(getString(R.string.toolmedals));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // Only the first request is started here; each later one is started from the previous
        // callback.
        getChallenge();
    }

    public void txtImportLink() {
        // Opens the import screen through its generated subclass; when the user comes back,
        // onResume reloads this screen's data.
        startActivity(new Intent(AchMedalActivity.this, ImportBedgeActivity_.class));
    }

    public void getEarnedTrophies(String userId) {
        VLogger.infoLog("-->EarnedTrophies<--");
        // Without connectivity the method returns silently: no dialog, no message, and the earned
        // lists keep their previous content.
        if (Utility.checkInternetConnection(AchMedalActivity.this)) {
            messageUtil.showProgressDialog(AchMedalActivity.this);

            Map<String, String> hashMap = new HashMap<>();
            // user_id is sent as a string; getRank passes the stored long id through
            // String.valueOf, so 42L is sent as "42".
            hashMap.put("user_id", userId);

            RetrofitClient.getInstance().getmRestClient().getUserEarnedTrophies(hashMap, new Callback<EarnTrophiesResponse>() {
                @Override
                public void success(EarnTrophiesResponse earnTrophiesResponse, Response response) {
                    // Hidden before the status check so that a status other than success or fail
                    // still closes the dialog; the later hide calls only repeat it.
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(earnTrophiesResponse));

                    if (earnTrophiesResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        // Cached under profile_earned_trophies before the lists are built, so the
                        // stored copy is the whole response object.
                        FastSave.getInstance().saveObject("profile_earned_trophies", earnTrophiesResponse);
                        setupEarnedData(earnTrophiesResponse);
                    }
                    // Only a fail status (in any case) shows the server's message; any other
                    // non-success status ends here without feedback.
                    if (earnTrophiesResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(earnTrophiesResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    Log.d("TAG", "failure: " + error.getResponse());
                    Log.d("TAG", "failure: " + error.getCause());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    private void setupEarnedData(EarnTrophiesResponse earnTrophiesResponse) {
        // For both lists, a non-empty list gets a new adapter and hides its placeholder, while an
        // empty one clears the adapter and shows the placeholder; for example, zero imported and
        // three awarded trophies show the imported placeholder and three awarded rows.
        if (earnTrophiesResponse.getData().getImported().size() > 0) {
            earnedImportedAdapter = new EarnedImportedAdapter(AchMedalActivity.this, earnTrophiesResponse.getData().getImported(), messageUtil);
            rvImported.setAdapter(earnedImportedAdapter);
            txtNoImported.setVisibility(View.GONE);
        } else if (earnTrophiesResponse.getData().getImported().isEmpty()) {
            rvImported.setAdapter(null);
            txtNoImported.setVisibility(View.VISIBLE);
        } else {
            txtNoImported.setVisibility(View.VISIBLE);
            rvImported.setAdapter(null);
        }

        if (earnTrophiesResponse.getData().getAwarded().size() > 0) {
            earnedAwardedAdapter = new EarnedAwardedAdapter(AchMedalActivity.this, earnTrophiesResponse.getData().getAwarded(), messageUtil);
            rvAwarded.setAdapter(earnedAwardedAdapter);
            txtNoAwarded.setVisibility(View.GONE);
        } else if (earnTrophiesResponse.getData().getImported().isEmpty()) {
            rvAwarded.setAdapter(null);
            txtNoAwarded.setVisibility(View.VISIBLE);
        } else {
            txtNoAwarded.setVisibility(View.VISIBLE);
            rvAwarded.setAdapter(null);
        }
    }

    public void getRank() {
        VLogger.infoLog("-->Rank<--");
        if (Utility.checkInternetConnection(AchMedalActivity.this)) {
            // No progress dialog is shown for this request, but its failure callback still hides
            // the shared one.
            RetrofitClient.getInstance().getmRestClient().rank(new Callback<RankResponse>() {
                @Override
                public void success(RankResponse rankResponse, Response response) {
                    if (rankResponse.getStatus().equalsIgnoreCase("success")) {
                        // The rank list is replaced only on success, and earned trophies are
                        // requested only after that, so a failed rank call leaves the earned lists
                        // unchanged.
                        achMedalRankAdapter = new AchMedalRankAdapter(AchMedalActivity.this, rankResponse.getData());
                        rvRank.setAdapter(achMedalRankAdapter);
                        // The user id is read from the preference store when the callback runs, so
                        // it reflects whatever is saved under Constant.USERID at that moment.
                        getEarnedTrophies(String.valueOf(fastSave.getLong(Constant.USERID)));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AchMedalActivity.messageUtil.hideProgressDialog();
                }
            });
        }
    }

    // Loads challenges first; on success this chains to community trophies, rank and earned trophies.
    public void getChallenge() {
        VLogger.infoLog("-->Challenge<--");
        if (Utility.checkInternetConnection(AchMedalActivity.this)) {
            RetrofitClient.getInstance().getmRestClient().challenge(new Callback<AchChallengeResponse>() {
                @Override
                public void success(AchChallengeResponse achChallengeResponse, Response response) {
                    if (achChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        // An empty challenge list gets the placeholder adapter instead of staying
                        // blank; rlPoints becomes visible in both cases.
                        if (achChallengeResponse.getData().size() > 0){
                            achMedalChallengeyAdapter = new AchMedalChallengeyAdapter(AchMedalActivity.this, achChallengeResponse.getData());
                            rvChallenge.setAdapter(achMedalChallengeyAdapter);
                            rlPoints.setVisibility(View.VISIBLE);
                        } else{
                            achMedalChallengeDummyAdapter = new AchMedalChallengeDummyAdapter(AchMedalActivity.this);
                            rvChallenge.setAdapter(achMedalChallengeDummyAdapter);
                            rlPoints.setVisibility(View.VISIBLE);
                        }
                        // Community trophies load only after a successful challenge response,
                        // whether or not any challenges came back.
                        getCommunity();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AchMedalActivity.messageUtil.hideProgressDialog();
                }
            });
        }
    }

    public void getCommunity() {
        VLogger.infoLog("-->Community<--");
        if (Utility.checkInternetConnection(AchMedalActivity.this)) {
            // Shown here and closed by either callback before the status is checked, so it does
            // not stay open when the status is not success.
            messageUtil.showProgressDialog(AchMedalActivity.this);
            RetrofitClient.getInstance().getmRestClient().getTrophies(new Callback<TrophiesResponse>() {
                @Override
                public void success(TrophiesResponse mResponse, Response response) {
                    AchMedalActivity.messageUtil.hideProgressDialog();

                    if (mResponse.getStatus().equalsIgnoreCase("success")) {
                        // The response list is kept by reference and handed to the new adapter, so
                        // the field and the adapter share one list.
                        communityTrophies = mResponse.getData();
                        achMedalCommunityAdapter = new AchMedalCommunityAdapter(AchMedalActivity.this, communityTrophies);
                        rvCommunity.setAdapter(achMedalCommunityAdapter);
                        getRank();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AchMedalActivity.messageUtil.hideProgressDialog();
                }
            });
        }
    }

    private void setupToolbar(String title) {
        // The toolbar becomes the support action bar; its built-in title and home button are then
        // cleared so that txtTitle and imgBack serve instead.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reruns the chain on every resume, which refreshes all lists after returning from
        // another screen; on first start the chain is launched twice, once from init during
        // onCreate and once here.
        getChallenge();
    }
}
