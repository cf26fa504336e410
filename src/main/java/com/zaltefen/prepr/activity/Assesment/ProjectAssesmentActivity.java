/*
 * Shows the assessment summary of one project in a challenge. It reads the project and challenge
 * ids from the launching intent, requests the assessment data over the network, and fills header
 * text views plus two lists, one of comments and one of scoreboard rows. init runs only after the
 * view fields are bound; it starts the request and gives each list its own vertical layout
 * manager. The success callback builds new adapters every time, so a refresh through
 * refreshMessage replaces both lists wholesale. The scoreboard adapter also gets the sum of every
 * row's overall result from getOverallValue.
 */
package com.zaltefen.prepr.activity.Assesment;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ProjectAssesmentCommentAdapter;
import com.zaltefen.prepr.adapter.ProjectAssesmentScoreboardAdapter;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseProjectAssessment;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectAssesmentActivity extends BaseActivity implements MessageRefressListner {
    private String TAG = ProjectAssesmentActivity.class.getSimpleName();

    /**
     * These view fields are not set in this class; they are assigned by view lookup in the
     * subclass before init runs, so nothing may use them earlier.
     */
    Toolbar toolbar;

    ImageView imgBack;

    TextView txtTitle;

    TextView txtTopComment;

    RecyclerView rvComments;

    RecyclerView rvScore;

    TextView txtChallenge;
    TextView txtProject;
    TextView txtEvaluationType;
    TextView txtAssessors;

    /**
     * Used by both lists in turn; after init it holds only the score list's manager.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Read once from the intent extras in init and sent with every request, including refreshes.
     */
    private String currentProjectID,challange_id;
    SqliteOpenHalper db;

    private ProjectAssesmentCommentAdapter commentAdapter;
    private ProjectAssesmentScoreboardAdapter scoreboardAdapter;


    /**
     * The fetch is asynchronous, so the layout managers set below are in place before the callback
     * attaches adapters.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        setupToolbar(getString(R.string.toolProject));
        db = new SqliteOpenHalper(this);
        currentProjectID = getIntent().getStringExtra("currentProjectID");
        challange_id = getIntent().getStringExtra("challange_id");
        getProjectData();

        rvComments.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);

        rvScore.setHasFixedSize(false);
        // A new instance is needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        layoutManager = new LinearLayoutManager(this);
        rvScore.setLayoutManager(layoutManager);
    }

    private void setupToolbar(String Title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(Title);


        imgBack.setOnClickListener(view -> onBackPressed());

        // hide the default action bar title and home button
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

    }




    /**
     * Without a connection the method returns at once: no progress dialog, no toast, and the lists
     * keep whatever they already show.
     */
    public void getProjectData() {
        VLogger.infoLog("-->Project Detail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("project_id", currentProjectID);
            params.put("challange_id ", challange_id);
            params.put("type", "project_assessment_data");

            // The ids and type go in as call arguments; the progress dialog stays up until the
            // success or failure callback hides it.
            RetrofitClient.getInstance().getmRestClient().getProjectAssessmentData(currentProjectID,challange_id,"project_assessment_data", new Callback<ResponseProjectAssessment>() {
                // A status other than "success" or "fail" only hides the dialog and leaves the
                // screen as it was.
                @Override
                public void success(ResponseProjectAssessment responseProjectAssessment, Response response) {
                    messageUtil.hideProgressDialog();
                    if (responseProjectAssessment.getStatus().equalsIgnoreCase("success")) {

                        ResponseProjectAssessment.Data data = responseProjectAssessment.getData();

                        txtChallenge.setText(data.getChallange().getTitle());
                        txtProject.setText(data.getProject().getTitle());
                        txtEvaluationType.setText(data.getAssessmentType());
                        txtAssessors.setText(String.valueOf(data.getTotalAssessment()));
                        // With three comments the header reads "3 Comments".
                        txtTopComment.setText(data.getComments().size() + " Comments");

                        // The total is worked out before the adapters are built because the
                        // scoreboard adapter takes it as a constructor argument.
                        Double overallValueColor = getOverallValue(data.getScoreboard());
                        ArrayList<ResponseProjectAssessment.Comment> comments = (ArrayList<ResponseProjectAssessment.Comment>) data.getComments();
                        int ProjectId = data.getProject().getId();
                        int ChallangeId = data.getChallange().getId();

                        // The project and challenge ids passed here come from the response, not
                        // from the intent extras.
                        commentAdapter = new ProjectAssesmentCommentAdapter(ProjectAssesmentActivity.this, comments, ProjectAssesmentActivity.this,ProjectId,ChallangeId);
                        rvComments.setAdapter(commentAdapter);


                        ArrayList<ResponseProjectAssessment.Scoreboard> scoreboardData = (ArrayList<ResponseProjectAssessment.Scoreboard>) data.getScoreboard();

                        scoreboardAdapter = new ProjectAssesmentScoreboardAdapter(ProjectAssesmentActivity.this, scoreboardData, overallValueColor);
                        rvScore.setAdapter(scoreboardAdapter);


                    }
                    if (responseProjectAssessment.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(responseProjectAssessment.getMessage());
                    }
                }

                // A transport or parse failure is logged and shown as a fixed message rather than
                // the error text.
                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to load project assessment");
                }
            });
        }
    }

    /**
     * Re-runs the whole fetch, which rebuilds both adapters from the new response instead of
     * changing the existing lists.
     */
    @Override
    public void refreshMessage() {
        getProjectData();
    }


    // sum of the overall results of all scoreboard entries
    public Double getOverallValue(List<ResponseProjectAssessment.Scoreboard> scoreboardData) {
        // Starting from 0.0 means an empty list returns 0.0; rows of 2.5, 3.0 and 4.5 add up to
        // 10.0.
        Double totalSum = 0.0;
        for (int i = 0; i < scoreboardData.size(); i++) {
            Double overallResult = scoreboardData.get(i).getOverallResult();
            totalSum = totalSum + overallResult;
        }
        return totalSum;

    }
}
