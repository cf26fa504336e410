/*
 * Shows the labs linked to one tag. The tag id and title arrive as intent extras "ID" and "TITLE".
 * init() sets up the toolbar and list and then calls getLabTag(), which asks the server for the
 * tag's labs and fills the list from the reply. The view fields must be bound before init() runs,
 * because init() uses them straight away.
 */
package com.zaltefen.prepr.activity.Labs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.LabTagDetailsAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class LabTagDetailActivity extends BaseActivity {

    Toolbar toolbar;
    TextView txtTitle;
    TextView txtRequirement;
    ImageView imgBack;
    RelativeLayout rlMain;
    RecyclerView rvWorkshopChallenges;
    RecyclerView rvMoreCategories;
    RelativeLayout rlBelow;
    LabTagDetailsAdapter challengeTagWorkshopAdapter;
    LinearLayoutManager linearLayoutManager;


    /**
     * Hides the requirement text and the lower section so only the lab list shows. It gives the
     * list a vertical LinearLayoutManager and then starts the request, so the list can lay out
     * rows as soon as the adapter arrives.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        String title = getIntent().getStringExtra("TITLE");
        setupToolbar(title);
        txtRequirement.setVisibility(View.GONE);
        rlBelow.setVisibility(View.GONE);
        rvWorkshopChallenges.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(this);
        rvWorkshopChallenges.setLayoutManager(linearLayoutManager);


        getLabTag();
    }

    /**
     * Without a connection this returns at once, with no progress dialog, message or request.
     * Otherwise it shows a progress dialog and sends a query with the tag id, "type"="lab" and
     * "type_e"="tag".
     */
    public void getLabTag() {
        VLogger.infoLog("-->GetMyChallengesTag<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(LabTagDetailActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("id", getIntent().getStringExtra("ID"));
            map.put("type", "lab");
            map.put("type_e", "tag");

            RetrofitClient.getInstance().getmRestClient().getChallengeTagDetails(map, new Callback<TagDetailsResponse>() {
                @Override
                public void success(TagDetailsResponse response, retrofit.client.Response response2) {
                    // Hides the dialog before the status is checked, so it closes on every reply.
                    messageUtil.hideProgressDialog();
                    // The status is compared ignoring case. "success" installs a new adapter over
                    // the returned labs, replacing any earlier one. "fail" shows the server's
                    // message as a toast. Any other status changes nothing.
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        challengeTagWorkshopAdapter = new LabTagDetailsAdapter(LabTagDetailActivity.this, response.getData().getLabs());
                        rvWorkshopChallenges.setAdapter(challengeTagWorkshopAdapter);
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or conversion error, the progress dialog closes and the error's
                    // localized text appears in a message dialog.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    //Setup Toolbar
    private void setupToolbar(String tital) {
        // The toolbar becomes the action bar, but its own title and home button are cleared. The
        // custom title text and back image stand in for them, and the back image calls
        // onBackPressed().
        setSupportActionBar(toolbar);
        txtTitle.setText(tital);
        imgBack.setOnClickListener(view -> onBackPressed());
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle("");
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(false);
        }
    }
}
