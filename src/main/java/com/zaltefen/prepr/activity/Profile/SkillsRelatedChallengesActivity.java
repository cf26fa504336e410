/*
 * Shows the challenges linked to one skill. Once the views are bound, it takes the toolbar title
 * from the "TITLE" extra. It then posts the "ID" and "user_id" extras as skill_id and user_id to
 * the challenge-skills endpoint. A "success" status builds a new list adapter from the response
 * data, which also gets those three extras. A "fail" status shows the empty-state text and the
 * server message, and a request error shows a message dialog. The progress dialog opened before
 * the request is closed in both callbacks.
 */
package com.zaltefen.prepr.activity.Profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.SkillRelatedChallengesAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.SkillRelatedChallengeResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The view fields below are filled by SkillsRelatedChallengesActivity_ before it calls init, so
 * they are null until that binding runs.
 */
@EActivity(R.layout.activity_skills_related_challenges)
public class SkillsRelatedChallengesActivity extends BaseActivity {
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @ViewById(R.id.rvSkillChallenges)
    RecyclerView rvSkillChallenges;
    @ViewById(R.id.NoChallengeFound)
    TextView NoChallengeFound;

    /**
     * Replaced by a new instance on each successful response rather than updated in place.
     */
    SkillRelatedChallengesAdapter skillRelatedChallengesAdapter;

    @AfterViews
    public void init() {
        // Makes the chat launcher visible while this screen is shown.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getIntent().getStringExtra("TITLE"));

        getChallegeSkillRelatedChallegne();
    }

    public void getChallegeSkillRelatedChallegne() {
        VLogger.infoLog("-->GetMyChallengesTag<--");
        // With no connection nothing is sent and no message is shown, so the list stays empty and
        // the empty-state text keeps its layout visibility.
        if (Utility.checkInternetConnection(SkillsRelatedChallengesActivity.this)) {

            messageUtil.showProgressDialog(SkillsRelatedChallengesActivity.this);
            Map<String, String> data = new HashMap<>();
            data.put("skill_id", getIntent().getStringExtra("ID"));
            data.put("user_id", getIntent().getStringExtra("user_id"));


            RetrofitClient.getInstance().getmRestClient().getChallengeSkills(data, new Callback<SkillRelatedChallengeResponse>() {
                @Override
                public void success(SkillRelatedChallengeResponse skillRelatedChallengeResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared without regard to case; a status that is neither
                    // "success" nor "fail" only closes the dialog and leaves the list unchanged.
                    if (skillRelatedChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        NoChallengeFound.setVisibility(View.GONE);
                        skillRelatedChallengesAdapter = new SkillRelatedChallengesAdapter(SkillsRelatedChallengesActivity.this, skillRelatedChallengeResponse.getData(),
                                getIntent().getStringExtra("TITLE"), getIntent().getStringExtra("ID"),
                                getIntent().getStringExtra("user_id"));
                        rvSkillChallenges.setAdapter(skillRelatedChallengesAdapter);


                    }

                    // A "fail" status both reveals the empty-state text and shows the server
                    // message as a toast.
                    if (skillRelatedChallengeResponse.getStatus().equalsIgnoreCase("fail")){
                        NoChallengeFound.setVisibility(View.VISIBLE);
                        messageUtil.showErrorToast(skillRelatedChallengeResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();

                    messageUtil.showMessageDialog(error.getLocalizedMessage());

                }
            });
        }
    }

    /**
     * Uses the layout's own title text and back image, so the action bar's title, up arrow and
     * home button are cleared or disabled below.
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
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }
}
