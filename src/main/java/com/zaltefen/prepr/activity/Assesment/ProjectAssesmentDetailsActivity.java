/*
 * Shows a single assessment of a project: the first comment's author, avatar, date and text in a
 * header, and the scoreboard rows in a vertical list. init reads the ids from the launching
 * intent, sets up the list, and only then starts the request. The success callback fills the
 * header and installs a new scoreboard adapter that carries the sum of every row's overall result.
 * refreshMessage repeats the same request and rebuilds the list from the new response.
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
import com.zaltefen.prepr.adapter.ProjectAssesmentDetailScoreboardAdapter;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseAssessmentDetail;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectAssesmentDetailsActivity extends BaseActivity implements MessageRefressListner {
    private String TAG = ProjectAssesmentDetailsActivity.class.getSimpleName();

    /**
     * Like the other view fields here, this is assigned by view lookup in the subclass before init
     * runs.
     */
    Toolbar toolbar;

    ImageView imgBack;

    TextView txtTitle;

    TextView txtMainComment;

    RecyclerView rvScore;

    ImageView imgUser;

    /**
     * Set from intent extras in init; projectId and challengeId are passed to the request.
     */
    String projectId, challengeId, userId;

    TextView txtUsername;

    TextView txtTime;

    TextView txtScoreTitle2;



    private RecyclerView.LayoutManager layoutManager;

    private ProjectAssesmentDetailScoreboardAdapter scoreboardAdapter;


    /**
     * The layout manager is attached before getProjectData, so the list can lay out as soon as the
     * callback sets its adapter.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        setupToolbar(getString(R.string.toolProject));

        projectId = getIntent().getStringExtra("projectId");
        challengeId = getIntent().getStringExtra("challengeId");
        userId = getIntent().getStringExtra("userId");

        rvScore.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvScore.setLayoutManager(layoutManager);

        getProjectData();
    }

    private void setupToolbar(String Title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(Title);

        imgBack.setOnClickListener((view) -> onBackPressed());

        // hide the default action bar title and home button
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

    }



    /**
     * Without a connection nothing happens: no dialog, no message, and the screen keeps what it
     * shows.
     */
    public void getProjectData() {
        VLogger.infoLog("-->Project Detail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            params.put("project_id", projectId);
            params.put("challange_id", challengeId);
            params.put("user_id ", userId);
            params.put("type", "assessment_detail");
            // The call takes the project and challenge ids, a literal "0", the user id stored
            // under Constant.USERID turned from a long into a string, and the request type.
            RetrofitClient.getInstance().getmRestClient().getSingleProjectAssessmentData(projectId, challengeId, "0", String.valueOf(fastSave.getLong(Constant.USERID)), "assessment_detail", new Callback<ResponseAssessmentDetail>() {
                @Override
                public void success(ResponseAssessmentDetail responseAssessmentDetail, Response response) {
                    messageUtil.hideProgressDialog();
                    if (responseAssessmentDetail.getStatus().equalsIgnoreCase("success")) {

                        ResponseAssessmentDetail.Data data = responseAssessmentDetail.getData();

                        // Only the first comment feeds the header; with no comments the header
                        // views keep what the layout gave them, while the scoreboard is still
                        // filled.
                        if (data.getComments() != null && !data.getComments().isEmpty()) {
                        // A null or empty image path shows the placeholder directly; a path that
                        // fails to load also falls back to it through error().
                        if (data.getComments().get(0).getUserInfo().getProfileImage() != null && !data.getComments().get(0).getUserInfo().getProfileImage().equals("")){
                            Picasso.get().load(data.getComments().get(0).getUserInfo().getProfileImage()).error(getResources().getDrawable(R.drawable.ic_temp_user)).into(imgUser);
                        }else {
                            imgUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_temp_user));
                        }
                        txtUsername.setText(data.getComments().get(0).getUserInfo().getName());
                        // Gives text such as "Assessed " followed by the created date exactly as
                        // the response sends it.
                        txtTime.setText("Assessed "+data.getComments().get(0).getCreatedDate());
                        txtMainComment.setText(data.getComments().get(0).getComment());
                        }

                        // Summed before the adapter is built because the adapter takes the total
                        // as a constructor argument.
                        Double overallValueColor = getOverallValue(data.getScoreboard());
                        ArrayList<ResponseAssessmentDetail.Scoreboard> scoreboardData = (ArrayList<ResponseAssessmentDetail.Scoreboard>) data.getScoreboard();

                        scoreboardAdapter = new ProjectAssesmentDetailScoreboardAdapter(ProjectAssesmentDetailsActivity.this, scoreboardData, overallValueColor);
                        rvScore.setAdapter(scoreboardAdapter);


                    }
                    // Any status other than "success" or "fail" only hides the dialog.
                    if (responseAssessmentDetail.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(responseAssessmentDetail.getMessage());
                    }
                }

                // Unlike the summary screen, the toast shows the error's own localized message.
                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Reloads by running the full request again, so the header and scoreboard are replaced with
     * the new data.
     */
    @Override
    public void refreshMessage() {
        getProjectData();
    }


    // sum of the overall results of all scoreboard entries
    public Double getOverallValue(List<ResponseAssessmentDetail.Scoreboard> scoreboardData) {
        // An empty list returns 0.0; rows of 1.5 and 2.0 give 3.5.
        Double totalSum = 0.0;
        for (int i = 0; i < scoreboardData.size(); i++) {
            Double overallResult = scoreboardData.get(i).getOverallResult();
            totalSum = totalSum + overallResult;
        }
        return totalSum;

    }
}
