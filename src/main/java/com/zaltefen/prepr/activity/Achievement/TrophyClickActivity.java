/*
 * Shows one skill trophy's point progress for each kind of activity, next to a list of trophies
 * fetched from the server. The subclass binds the layout's views and then calls init. init reads
 * the skill passed in the intent and starts the trophy request. The success callback stores the
 * returned user points, fills the point rows through setAllData and then gives the trophy list to
 * a RecyclerView adapter. setAllData reads both skill and userPoints, so it can only run after
 * init has set skill and a response has set userPoints.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.OthersTrophiesAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrophyClickActivity extends BaseActivity {

    /**
     * The view fields below stay null until the subclass's onViewChanged looks them up in the
     * inflated layout, so nothing here may touch them before then.
     */
    RecyclerView rvSkillsTrophies;
    TextView txtNoSkills;
    Toolbar toolbar;
    ImageView imgBack;
    TextView txtTitle;
    ImageView imgDownload, imgCancle;
    TextView txtShare;
    ImageView imgChangeCatalystl;
    TextView txtChangeCatalyst, txtNeeded;
    RelativeLayout rlCommentsPoints;
    TextView
            txtFbPointGreen, txtFbPoint, txtGooglePointGreen, txtGooglePoint, txtLinkedinPointGreen, txtLinkedinPoint,
            txtLoginPointGreen, txtLoginPoint, txtCreateProjectPointGreen, txtCreateProjectPoint,
            txtJoinLabGreen, txtJoinLabPoint, txtSubmitProjectPointGreen, txtSubmitProjectPoint,
            txtSuccefullProjectGreen, txtSucessfullProjectPoint, txtAddMemberGreen, txtAddMemberPoint,
            txtVoteProjectGreen, txtVoteProjectPoint, txtReplyChatGreen, txtReplyChatPoint,
            txtCreatChatGreen, txtCreatChatPoint;
    TextView txtFb, txtGoogle, txtLinkedin, txtLogin, txtCreateProject, txtJoinLab, txtSubmitProject, txtSubmitSuccessfullProject, txtAddMember, txtVoteProject, txtReplyChat, txtCreateChat;

    OthersTrophiesAdapter othersTrophiesAdapter;

    String userID = "";
    /**
     * Trophy taken from the "skill" intent extra in init. Its values fill the green numbers, and
     * its name and image fill the header.
     */
    UnlockTrophieResponse.SkillTrophy skill = null;
    /**
     * Set only from a successful response. Its strings decide which point rows are shown and
     * supply the totals after the slash.
     */
    TrophiesResponse.UserPoints_ userPoints = null;

    /**
     * Runs once the views are bound. The toolbar is set up first because setupToolbar writes to
     * txtTitle and imgBack. The intent data is read next, and only then is the request started, so
     * skill is in place before any response can reach setAllData.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.toolSkills));
        // fastSave holds the id as a long, and it is kept here as its decimal string.
        userID = String.valueOf(fastSave.getLong(Constant.USERID));
        skill = (UnlockTrophieResponse.SkillTrophy) getIntent().getSerializableExtra("skill");
        getTrophies();
    }

    /**
     * The layout's own title view and back image are used instead of the action bar's, so the
     * action bar title is blanked and its home/up button turned off. The back image acts like the
     * system back key.
     */
    private void setupToolbar(String title) {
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
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Fetches the trophies in one call. With no connection it returns without a dialog or message,
     * and the list stays as it was.
     */
    public void getTrophies() {
        VLogger.infoLog("-->GET TROPHIES<--");
        // The progress dialog appears only after the connectivity check passes. Both callbacks
        // hide it.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("search_trophy_id", "0");
            RetrofitClient.getInstance().getmRestClient().getAllTrophies(new Callback<TrophiesResponse>() {

                @Override
                public void success(TrophiesResponse trophiesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A status other than success (compared ignoring case) leaves the screen
                    // unchanged: no points are filled and no list is set.
                    if (trophiesResponse.getStatus().equalsIgnoreCase("success")) {
                        userPoints = trophiesResponse.getUserPoints();
                        // Points are filled before the list is built, so the header rows reflect
                        // this response even when the list is empty.
                        setAllData();
                        if (trophiesResponse.getData().size() > 0) {
                            othersTrophiesAdapter = new OthersTrophiesAdapter(TrophyClickActivity.this, trophiesResponse.getData(), messageUtil);
                            rvSkillsTrophies.setAdapter(othersTrophiesAdapter);
                            txtNoSkills.setVisibility(View.GONE);
                        } else {
                            // Clearing the adapter removes any list from an earlier call, and the
                            // empty-state label takes its place.
                            rvSkillsTrophies.setAdapter(null);
                            txtNoSkills.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Shows the Retrofit error's message text in a dialog, and the screen keeps
                    // its previous contents.
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Fills twelve point rows by one rule. A non-empty total in userPoints shows the skill's value
     * as the green number and "/" plus the total beside it. For example, a skill fbPoint of 3 with
     * a total of "10" reads 3 and /10. An empty total hides that row's green number, total and
     * label. Nothing here sets hidden rows back to visible, so a later refresh cannot bring one
     * back.
     */
    private void setAllData() {

        if (!userPoints.getFbPoint().equals("")) {
            txtFbPointGreen.setText(String.valueOf(skill.getFbPoint()));
            txtFbPoint.setText("/" + userPoints.getFbPoint());
        } else {
            txtFbPointGreen.setVisibility(View.GONE);
            txtFbPoint.setVisibility(View.GONE);
            txtFb.setVisibility(View.GONE);
        }
        if (!userPoints.getGooglePoint().equals("")) {
            txtGooglePointGreen.setText(String.valueOf(skill.getGooglePoint()));
            txtGooglePoint.setText("/" + userPoints.getGooglePoint());
        } else {
            txtGooglePoint.setVisibility(View.GONE);
            txtGooglePointGreen.setVisibility(View.GONE);
            txtGoogle.setVisibility(View.GONE);
        }
        if (!userPoints.getLinkedPoint().equals("")) {
            // Concatenating with "" turns the skill value into text, just as String.valueOf does
            // in the rows above.
            txtLinkedinPointGreen.setText(skill.getLinkedPoint() + "");
            txtLinkedinPoint.setText("/" + userPoints.getLinkedPoint());
        } else {
            txtLinkedinPointGreen.setVisibility(View.GONE);
            txtLinkedin.setVisibility(View.GONE);
            txtLinkedinPoint.setVisibility(View.GONE);
        }
        if (!userPoints.getLoginPoint().equals("")) {
            txtLoginPointGreen.setText(skill.getLoginPoint() + "");
            txtLoginPoint.setText("/" + userPoints.getLoginPoint());
        } else {
            txtLoginPointGreen.setVisibility(View.GONE);
            txtLogin.setVisibility(View.GONE);
            txtLoginPoint.setVisibility(View.GONE);
        }
        if (!userPoints.getCreateProjectPoint().equals("")) {
            txtCreateProjectPointGreen.setText(skill.getCreateProjectPoint() + "");
            txtCreateProjectPoint.setText("/" + userPoints.getCreateProjectPoint());
        } else {
            txtCreateProjectPointGreen.setVisibility(View.GONE);
            txtCreateProjectPoint.setVisibility(View.GONE);
            txtCreateProject.setVisibility(View.GONE);
        }
        if (!userPoints.getJoinLabPoint().equals("")) {
            txtJoinLabGreen.setText(skill.getJoinLabPoint() + "");
            txtJoinLabPoint.setText("/" + userPoints.getJoinLabPoint());
        } else {
            txtJoinLabGreen.setVisibility(View.GONE);
            txtJoinLabPoint.setVisibility(View.GONE);
            txtJoinLab.setVisibility(View.GONE);
        }
        if (!userPoints.getSubmitProjectPoint().equals("")) {
            txtSubmitProjectPointGreen.setText(skill.getSubmitProjectPoint() + "");
            txtSubmitProjectPoint.setText("/" + userPoints.getSubmitProjectPoint());
        } else {
            txtSubmitProjectPointGreen.setVisibility(View.GONE);
            txtSubmitProjectPoint.setVisibility(View.GONE);
            txtSubmitProject.setVisibility(View.GONE);
        }
        if (!userPoints.getSuccessSubmitProjectPoint().equals("")) {
            txtSuccefullProjectGreen.setText(skill.getSuccessSubmitProjectPoint() + "");
            txtSucessfullProjectPoint.setText("/" + userPoints.getSuccessSubmitProjectPoint());
        } else {
            txtSuccefullProjectGreen.setVisibility(View.GONE);
            txtSucessfullProjectPoint.setVisibility(View.GONE);
            txtSubmitSuccessfullProject.setVisibility(View.GONE);
        }
        if (!userPoints.getAddMemberPoint().equals("")) {
            txtAddMemberGreen.setText(skill.getAddMemberPoint() + "");
            txtAddMemberPoint.setText("/" + userPoints.getAddMemberPoint());
        } else {
            txtAddMemberGreen.setVisibility(View.GONE);
            txtAddMemberPoint.setVisibility(View.GONE);
            txtAddMember.setVisibility(View.GONE);
        }
        if (!userPoints.getVoteProjectPoint().equals("")) {
            txtVoteProjectGreen.setText(skill.getVoteProjectPoint() + "");
            txtVoteProjectPoint.setText("/" + userPoints.getVoteProjectPoint());
        } else {
            txtVoteProjectGreen.setVisibility(View.GONE);
            txtVoteProjectPoint.setVisibility(View.GONE);
            txtVoteProject.setVisibility(View.GONE);
        }
        if (!userPoints.getReplyChatPoint().equals("")) {
            txtReplyChatGreen.setText(skill.getReplyChatPoint() + "");
            txtReplyChatPoint.setText("/" + userPoints.getReplyChatPoint());
        } else {
            txtReplyChatGreen.setVisibility(View.GONE);
            txtReplyChatPoint.setVisibility(View.GONE);
            txtReplyChat.setVisibility(View.GONE);
        }
        if (!userPoints.getCreateChatPoint().equals("")) {
            txtCreatChatGreen.setText(skill.getCreateChatPoint() + "");
            txtCreatChatPoint.setText("/" + userPoints.getCreateChatPoint());
        } else {
            txtCreatChatGreen.setVisibility(View.GONE);
            txtCreatChatPoint.setVisibility(View.GONE);
            txtCreateChat.setVisibility(View.GONE);
        }

        txtChangeCatalyst.setText(skill.getName().toString());

        // An empty image string loads the bundled placeholder drawable, and any other value is
        // handed to Picasso as the image source.
        if (skill.getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(imgChangeCatalystl);
        } else {
            Picasso.get().load(skill.getImage()).into(imgChangeCatalystl);
        }

        txtChangeCatalyst.setText(skill.getName());
    }
}
