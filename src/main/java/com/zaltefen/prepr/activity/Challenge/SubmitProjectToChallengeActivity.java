/*
 * Shows a challenge passed in through the launching intent and submits a project to it. init()
 * sets up the toolbar, then, only when a challenge_id extra is present, reads both ids and fills
 * the name, HTML description and image views. Tapping submit calls joinChallange, which sends both
 * ids to the REST client. On a "success" status it returns result code 102 and closes; on "fail"
 * it clears the project id and shows the server message in a dialog. The view fields are assigned
 * in SubmitProjectToChallengeActivity_ before init() runs.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubmitProjectToChallengeActivity extends BaseActivity {


    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    TextView edtChallengeName;
    ImageView imgChallenge;
    TextView txtDesc;
    TextView txtSubmitProject;

    String challengeId;


    /**
     * Starts empty, takes the project_id extra in init(), and is cleared again after a "fail"
     * response.
     */
    String project_id="";

    public void init() {
        setupToolbar(getResources().getString(R.string.submit_a_project));
        // Every intent read is gated on challenge_id; without it the views keep their layout
        // contents.
        if (getIntent().getStringExtra("challenge_id") !=null){
            challengeId=getIntent().getStringExtra("challenge_id");
            project_id=getIntent().getStringExtra("project_id");

            edtChallengeName.setText(getIntent().getStringExtra("challenge_name"));
            // The description is parsed as HTML so markup in it shows as styled text.
            txtDesc.setText(Html.fromHtml(""+getIntent().getStringExtra("challenge_desc")));

            // A non-empty URL is loaded by Picasso, with the placeholder shown if loading fails; a
            // missing or empty URL shows the placeholder at once.
            if (getIntent().getStringExtra("challenge_image") != null && !getIntent().getStringExtra("challenge_image").equalsIgnoreCase(""))
        {
            Picasso.get().load(getIntent().getStringExtra("challenge_image")).error(R.drawable.ic_placeholder).into(imgChallenge);
        }

        else {
            imgChallenge.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }
        }


    }

    private void setupToolbar(String title) {
        // The toolbar becomes the action bar, but its title and home button are blanked below so
        // txtTitle and imgBack act as title and back button.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(view -> {
            onBackPressed();
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }


/**
 * Invoked by the click listener set on txtSubmitProject in the subclass.
 */
public void txtSubmitProject() {
        joinChallange();
}




    public void joinChallange() {
        VLogger.infoLog("-->JoinChallange<--");
        // The request is sent only when a connection is present; otherwise the method returns
        // without any message.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> request = new HashMap<>();
            request.put("challange_id", challengeId);
            request.put("project_id", project_id);
            RetrofitClient.getInstance().getmRestClient().joinChallange(request, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse mReponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is compared ignoring case; any status other than success or fail only
                    // hides the progress dialog.
                    if (mReponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(mReponse.getMessage().toString());
                        // Code 102 reaches a caller that started this screen with startForResult,
                        // such as through SubmitProjectToChallengeActivity_.IntentBuilder_.
                        setResult(102);
                        finish();
                    }
                    if (mReponse.getStatus().equalsIgnoreCase("fail")) {
                        project_id="";
                        messageUtil.hideProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(SubmitProjectToChallengeActivity.this);
                        builder.setMessage(mReponse.getMessage().toString());
                        builder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // Network and conversion errors end here and show the error's localized
                    // message in a dialog.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

}
