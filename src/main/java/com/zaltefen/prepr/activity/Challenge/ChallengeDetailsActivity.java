/*
 * Shows one challenge's detail screen. It reads the challenge id from the launching intent,
 * fetches the challenge from the server, and fills the toolbar buttons, a four-tab layout
 * (overview, discussion, submissions, members) and many lists from the response.
 * getChallengeDetail and getChallengeDetail1 send the same request and set the submit, join and
 * late-submission buttons from the challenge status, the submission state and the join-request
 * state. Both store the response in the static challengeDetailResponse and pass it to setUpData,
 * which fills the top section at once and the lists 2500 ms later. Follow, like, comment, unlock
 * and join-request actions post to the server and re-fetch the details on success; attachment
 * comments and replies return through onActivityResult and go out as multipart uploads. Tab
 * handlers and dialogs read challengeDetailResponse, so they need a completed fetch first.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentActivity_;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.ImageViewer.ImageViewerActivity_;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.activity.Organization.OrganizationDetailActivity_;
import com.zaltefen.prepr.adapter.ChallengeAssociateLabAdapter;
import com.zaltefen.prepr.adapter.ChallengeDisscussionAdapter;
import com.zaltefen.prepr.adapter.ChallengeMembersAdapter;
import com.zaltefen.prepr.adapter.ChallengeOngoingAdapter;
import com.zaltefen.prepr.adapter.ChallengeSkillAdapter;
import com.zaltefen.prepr.adapter.ChallengeSponsorAdapter;
import com.zaltefen.prepr.adapter.ChallengeSubmissionAdapter;
import com.zaltefen.prepr.adapter.ChallengeTagAdapter;
import com.zaltefen.prepr.adapter.IncentiveAdapter;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.SimilarProjectAdapter;
import com.zaltefen.prepr.adapter.SupportingResourcesAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.custom.MixPanel.MixPanel;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.dialogFragment.ReportAbuseDialog;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;
import com.vinay.stepview.VerticalStepView;
import com.vinay.stepview.models.Step;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.androidannotations.annotations.Click;
import org.json.JSONException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChallengeDetailsActivity extends BaseActivity implements MessageRefressListner {

    /**
     * Request code for the share chooser started from the share icon. When any result comes back
     * with this code, onActivityResult reports the share to the server through shareChallengeLink.
     */
    public static int ACTION_SEND_RESULT = 1;
    /**
     * Latest successful detail response, stored by both fetch methods just before setUpData runs.
     * The tab handlers, the follow toggle, the agreement and unlock dialogs, the image viewer and
     * joinChallange read it. Because it is static it is shared by every instance of this activity
     * and keeps its value after one closes.
     */
    public static ChallengeDetailsResponse challengeDetailResponse;
    /**
     * Set to this activity in init, so code holding this static reference can call refreshMessage
     * and trigger a re-fetch.
     */
    public static MessageRefressListner messageRefressListner;
    /**
     * Key passed to MaterialShowcaseSequence to identify the intro sequence started in
     * presentShowcaseSequence.
     */
    private static final String SHOWCASE_ID = "seq_4";
    /**
     * Comment input row. Every tab handler except discussion hides it, and the discussion tab
     * shows it only when the user has joined, so non-members never see it.
     */
    public static RelativeLayout rlComment;
    /**
     * Project id sent with joinChallange. It is reset to an empty string after both a success and
     * a fail response, so a stale id is not reused by the next join.
     */
    public static String project_id = "";
    /**
     * Set from the organisation id in setupAfter3Seconds and sent to the organisation screen under
     * the key "ord_id" when the host row is tapped.
     */
    public String Org_ID;
    public ArrayList<BasicMemberResponse.Datum> memberArrayList;
    /**
     * Incentive rows for rvIncentive. setUpData decides whether the list is visible, and
     * setupAfter3Seconds clears and refills it, then attaches a new IncentiveAdapter.
     */
    public ArrayList<ChallengeDetailsResponse.Data.GetIncentive> getIncentiveList;
    Toolbar toolbar;
    ImageView imgBack, imgUpload, imgUpload1, imgHost, imgChallenge, imgAddHost, imgSend, imgCampus, imgLike;
    RecyclerView rvDisscusions, rvSponsors, rvSimilarChallenges, rvAssociateLab, rvOngoing, rvMemberList, rvSubmissions;
    RecyclerView rvChallengeSkills, rvTags, rvSupportingResources, rvIncentive;
    IncentiveAdapter incentiveAdapter;
    VerticalStepView vertical_step_view;
    TextView txtDate, txtLateSubmission, txtChallengeStatus, txtFollow, txtLink, txtLabStatus, txtChallengeSkills, txtCategoryName, txtTime, txtTitle, txtSubmissions, txtChallengeName,
            txtDeadLineDate, txtRank, txtPoints, txtAllcomments, txtOngoingProjects, txtSubmittedProjects, txtDetailsData,
            txtAssesment, txtPosition, txtType, txtNoOfPos, txtQualification, txtPlacement, txtWage, txtReqToJoin, txtNoSubmission, txtSubmit, txtStartChallenge,
            txtTopComment, txtOverview, txtMembers, txtDiscussion, txtCreateProject, txtNoProjectWhen, txtSubmissionName,
            txtSubmissionDetail, txtNoMembers, txtTagsTitle,  txtRequreData, txtAddress,  txtNoSupportingResources;
    RelativeLayout rlSimilarChallenge, rlAssociateLab, rlOverview, rlSubmissions, rlMembers, rlDiscussions, rlSponsors, rlHost, rlSupportingResources, rlCampusConnect, rlLabDetails;
    MultiAutoCompleteTextView etxtComment;
    /**
     * These layout managers are replaced with new instances each time the members or overview tab
     * is tapped.
     */
    private RecyclerView.LayoutManager layoutManager, layoutManagerProject, layoutManagerFeed, layoutManagerIncentive;
    /**
     * The response lists from here on are replaced with new empty lists on every successful fetch,
     * then cleared and refilled in setupAfter3Seconds from the fresh response.
     */
    ArrayList<ChallengeDetailsResponse.Data.GetComment> arrayComment;
    ArrayList<ChallengeDetailsResponse.Data.Member> arrayMember;
    ArrayList<ChallengeDetailsResponse.Data.Project> arayProjects;
    ArrayList<ChallengeDetailsResponse.Data.Project> arrayOngoingProjects;
    ArrayList<ChallengeDetailsResponse.Data.Sponser> arraySponser;
    ArrayList<ChallengeDetailsResponse.Data.AssociateLab> arrayAssociatedLabs;
    SqliteOpenHalper db;
    ArrayList<ChallengeDetailsResponse.Data.SimilarChallenge> arraySimillarProjects;
    ArrayList<ChallengeDetailsResponse.Data.Organisation> arrayOrganization;
    /**
     * Adapters are built again with each fetch, and the discussion adapter also with each tab tap,
     * rather than being updated in place.
     */
    ChallengeSubmissionAdapter challengeSubmissionAdapter;
    ChallengeSkillAdapter challengeSkillAdapter;
    SupportingResourcesAdapter supportingResourcesAdapter;
    ChallengeOngoingAdapter challengeOngoingAdapter;
    ChallengeDisscussionAdapter challengeDisscussionAdapter;
    ChallengeMembersAdapter challengeMembersAdapter;
    SimilarProjectAdapter similarProjectAdapter;
    ChallengeSponsorAdapter challengeSponsorAdapter;
    ChallengeTagAdapter challengeTagAdapter;
    ChallengeAssociateLabAdapter challengeAssociateLabAdapter;
    /**
     * userId is sent as user_id in the unlock-code request in showChallengeCodeOption.
     */
    private String userId, challengeUnlocked;
    /**
     * Attachment paths delivered by the upload screen through onActivityResult. The upload methods
     * send only the first entry, and a non-empty photo list takes priority over the document list.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();
    private ArrayList<String> docsPaths_comment = new ArrayList<>();
    /**
     * Backing list for the supporting-resources adapter. setUpData clears it and copies in the
     * response's resources, so the adapter never holds the response list itself.
     */
    private ArrayList<ChallengeDetailsResponse.Data.Resource> associateResourceList = new ArrayList<>();
    /**
     * Lab names prefixed with "#", used as comment suggestions and passed to every discussion
     * adapter.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    /**
     * Member usernames prefixed with "@", excluding the signed-in user and sorted by name. Used as
     * comment suggestions and passed to every discussion adapter.
     */
    private ArrayList<String> memberList = new ArrayList<>();

    /**
     * Starts as the cache stored under "all_prepr_lab_list" (getIntentData). getChallengeDetail1
     * replaces it with the "labsExplorerList" cache, and setCommentMembersList appends that cache
     * to it before building the # suggestions.
     */
    private ArrayList<BasicLabResponse.Datum> userLabsList;
    UserNameAdapter userNameAdapter;
    LabNameAdapter labNameAdapter;
    /**
     * Assessment project id and numeric challenge id, copied from the response only by
     * getChallengeDetail1 and sent as strings by txtAssesment. Both stay 0 until that fetch
     * succeeds.
     */
    int assessment_project_id=0;
    long challenge_id=0;
    /**
     * Challenge id string read from the intent extra "id". Used as the key parameter for every
     * server call in this class.
     */
    String challengeId;

    /**
     * Prepares the screen and then starts loading. It sets up the toolbar, hides the Intercom
     * launcher and opens the local database helper. It resets the tabs so only the overview panel
     * shows, with the overview tab highlighted, creates empty lists, registers this activity as
     * the refresh listener and starts the intro showcase. Last, getIntentData starts the first
     * fetch, so the views must already be bound when this runs.
     */
    public void init() {
        setupToolbar(getString(R.string.toolChallenge));
        // Hides the floating Intercom chat launcher while this screen is in use.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        txtSubmit.setTextColor(getResources().getColor(R.color.white));
        db = new SqliteOpenHalper(this);
        // Default tab state: overview visible; discussion, submissions, members and the comment
        // row hidden.
        rlOverview.setVisibility(View.VISIBLE);
        rlDiscussions.setVisibility(View.GONE);
        rlSubmissions.setVisibility(View.GONE);
        rlMembers.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        arrayComment = new ArrayList<>();
        arrayMember = new ArrayList<>();
        arayProjects = new ArrayList<>();
        arraySponser = new ArrayList<>();
        arrayAssociatedLabs = new ArrayList<>();
        arraySimillarProjects = new ArrayList<>();
        arrayOrganization = new ArrayList<>();
        getIncentiveList = new ArrayList<>();
        // Highlights the overview tab with the selected background and icon, and gives the other
        // three tabs plain backgrounds and icons. The tab handlers below repeat this pattern for
        // their own tab.
        txtOverview.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtDiscussion.setBackgroundColor(getResources().getColor(R.color.white));
        txtSubmissions.setBackgroundColor(getResources().getColor(R.color.white));
        txtMembers.setBackgroundColor(getResources().getColor(R.color.white));
        txtOverview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview_selected, 0, 0);
        txtDiscussion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtSubmissions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_files, 0, 0);
        txtMembers.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member, 0, 0);

        // Registered before the first fetch, so any refresh request made through the static
        // listener reaches this instance.
        messageRefressListner = this;
        presentShowcaseSequence();

        // Reads the challenge id and starts getChallengeDetail. Nothing on screen is filled until
        // that request returns.
        getIntentData();
    }


    /**
     * Toggles the follow state. The choice reads isFollow from the stored response, not the button
     * label: "0" follows and "1" unfollows, and any other value does nothing.
     * challengeDetailResponse must already be set, so this needs one completed fetch.
     */
    @Click
    public void txtFollow() {
        bounceAnimView(txtFollow);
        if (challengeDetailResponse.getData().getIsFollow().equals("0")) {
            followChallenge(challengeId);
        } else if (challengeDetailResponse.getData().getIsFollow().equalsIgnoreCase("1")) {
            unFollowChallenge(challengeId);
        }
    }

    /**
     * Opens the comment-upload screen with from="project" and is_reply="0" under request code 777.
     * The chosen photo or document comes back in onActivityResult and is posted by
     * commentChallenge().
     */
    @Click
    public void imgUpload1() {
        Intent intent = new Intent(this, UploadChallengeComment_.class).putExtra("from", "project");
        intent.putExtra("is_reply", "0");
        startActivityForResult(intent, 777);
    }

    /**
     * Callback for the refresh listener. It uses getChallengeDetail1, the fetch that also updates
     * the campus-connect, assessment and own-project views.
     */
    @Override
    public void refreshMessage() {
        getChallengeDetail1();
    }

    /**
     * Builds a one-step intro that highlights the submit button after a 500 ms delay and shows the
     * explanatory text with a CONTINUE dismiss button. The shown-item listener is empty, so
     * nothing reacts as the step appears.
     */
    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(ChallengeDetailsActivity.this, SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(txtSubmit)
                        .setDismissText("CONTINUE")
                        .setContentText("Clicking on a challenge will allow you to view challenge details, such as prizes, important dates, general discussion and more. Easily submit, like, or share challenges that you are interested in.")
                        .withCircleShape()
                        .build()
        );
        sequence.start();
    }


    /**
     * Only acts when the button label is "Submit", ignoring case. The "Submitted" states set by
     * the fetch methods make taps do nothing, even where the button is still enabled. For "Submit"
     * it opens the agreement dialog with the source "submit".
     */
    @Click
    public void txtSubmit() {
        if (txtSubmit.getText().toString().equalsIgnoreCase("Submit")) {
            showJoinChallengepopup("submit");
        }
    }

    /**
     * Opens the create-project screen for this challenge with the trimmed challenge name and id.
     * The fetches show this button only for an open challenge whose isSubmitted value is "3".
     */
    @Click
    public void txtStartChallenge() {
        Intent intent = new Intent(ChallengeDetailsActivity.this, ChallengeCreateProjectActivity_.class);
        intent.putExtra("challenge_name", txtChallengeName.getText().toString().trim());
        intent.putExtra("challenge_id", challengeId);
        startActivity(intent);
    }

    /**
     * Sends a join request for the current challenge. The button is shown for closed private
     * challenges the user has not submitted to.
     */
    @Click
    public void txtReqToJoin() {
        requestToJoin(challengeId);
    }

    /**
     * Posts a plain-text comment with challenge_id, comment_type "text" and the comment. With no
     * connection it returns before showing any spinner. On "success" it shows the server message,
     * clears the input and re-fetches so the new comment appears. On "fail" it shows the message
     * and passes it to Utility.isTokenExpired. A network failure shows a fixed error toast.
     */
    public void commentChallenge(String comment) {
        VLogger.infoLog("-->CommentLab<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challengeId);
        params.put("comment_type", "text");
        params.put("comment", comment);

        RetrofitClient.getInstance().getmRestClient().commentChallange(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                // Hidden first, so the spinner goes away whatever status comes back, including a
                // status other than success or fail. The later hide calls repeat this.
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showSuccessToast(successResponse.getMessage());
                    // Cleared only after the server accepts the comment, so a failed post leaves
                    // the typed text in place for a retry.
                    etxtComment.setText("");
                    getChallengeDetail1();

                }
                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(successResponse.getMessage());
                    Utility.isTokenExpired(getApplicationContext(), successResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showErrorToast("Comment could not be posted");
            }
        });

    }

    /**
     * Posts the typed comment if the box is not empty. The check compares with an empty string, so
     * a comment of only spaces still counts as text and is posted.
     */
    @Click
    public void imgSend() {
        bounceAnimView(imgSend);
        if (!etxtComment.getText().toString().equals("")) {
            commentChallenge(etxtComment.getText().toString());
        } else {
            messageUtil.showInformationToast("Please type comment.");
        }
    }

    /**
     * Opens the host organisation's screen. Org_ID is set in setupAfter3Seconds. Before that it is
     * null, and string concatenation turns it into the text "null".
     */
    @Click
    public void rlHost() {
        Intent intent = new Intent(this, OrganizationDetailActivity_.class);
        intent.putExtra("ord_id", Org_ID + "");
        startActivity(intent);
    }

    /**
     * Only plays the bounce animation on the add-host icon; no other action follows.
     */
    @Click
    public void imgAddHost() {
        bounceAnimView(imgAddHost);
    }

    /**
     * Uploads one attachment comment as a multipart request. It builds a new OkHttp client and
     * Retrofit 2 instance on each call instead of using the shared RetrofitClient. Precondition:
     * photoPaths_comment or docsPaths_comment is non-empty, since the first entry of one is read
     * with get(0), which throws on an empty list. onActivityResult fills these lists before
     * calling this.
     */
    public void commentChallenge() {
        VLogger.infoLog("-->CommentChallegnge image<--");
        if (!Utility.checkInternetConnection(this)) {
            messageUtil.showToast("No Internet!!");
            return;
        }
        messageUtil.showProgressDialog(this);

        // The interceptor reads the saved token from FastSave when each request runs and adds it
        // as a Bearer Authorization header, so the current token is used.
        OkHttpClient client = new OkHttpClient().newBuilder() //
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();

        // Uses the app's base URL and a Gson converter, so the JSON reply is parsed into
        // SuccessResponse for the callback.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VApp.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        List<MultipartBody.Part> partList = new ArrayList<>();
        Map<String, RequestBody> partMap = new HashMap<>();
        // The text fields go as text/plain parts in the part map: the challenge id and
        // comment_type "attachment".
        partMap.put("challenge_id", RequestBody.create(okhttp3.MediaType.parse("text/plain"), challengeId));
        partMap.put("comment_type", RequestBody.create(okhttp3.MediaType.parse("text/plain"), "attachment"));

        // Only one file is sent. The first photo wins; otherwise the first document path is used.
        if (photoPaths_comment.size() > 0) {
            partList.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
        } else {
            partList.add(prepareFilePart("attachment", docsPaths_comment.get(0)));

        }
        RestClient uploadAPIs = retrofit.create(RestClient.class);
        uploadAPIs.commentChallange(partList, partMap).enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                // Retrofit 2 returns a null body for non-2xx responses. In that case the spinner
                // is hidden and nothing else is shown.
                if (response.body() == null) {
                    messageUtil.hideProgressDialog();
                    return;
                }
                // On success it re-fetches the details without a toast, so the new attachment
                // comment appears in the discussion list.
                if (response.body().getStatus().equalsIgnoreCase("success")) {

                    messageUtil.hideProgressDialog();
                    getChallengeDetail1();

                }
                // On "fail" it shows the server message and passes it to Utility.isTokenExpired,
                // as the text-comment path does.
                if (response.body().getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(response.body().getMessage());
                    Utility.isTokenExpired(getApplicationContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                messageUtil.hideProgressDialog();
                messageUtil.showErrorToast("Comment could not be posted");

            }
        });

    }


    /**
     * Re-fetches every time the screen comes to the foreground, for example after returning from
     * the create-project or project-list screens, so the button states match the server. This is
     * separate from the fetch that getIntentData starts from init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getChallengeDetail1();
    }

    /**
     * Shows the members panel and hides the other panels and the comment row. It rebuilds the
     * discussion adapter from the stored response, which must already be set, and installs a new
     * linear layout manager on the member list each time it is tapped.
     */
    @Click
    public void txtMembers() {
        bounceAnimView(txtMembers);
        rlMembers.setVisibility(View.VISIBLE);
        rlSubmissions.setVisibility(View.GONE);
        rlDiscussions.setVisibility(View.GONE);
        rlOverview.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        challengeDisscussionAdapter = new ChallengeDisscussionAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getGetComment(), ChallengeDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvDisscusions.setAdapter(challengeDisscussionAdapter);
        challengeDisscussionAdapter.notifyDataSetChanged();
        txtOverview.setBackgroundColor(getResources().getColor(R.color.white));
        txtDiscussion.setBackgroundColor(getResources().getColor(R.color.white));
        txtSubmissions.setBackgroundColor(getResources().getColor(R.color.white));
        txtMembers.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtOverview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtDiscussion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtSubmissions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_files, 0, 0);
        txtMembers.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member_selected, 0, 0);
        rvMemberList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(ChallengeDetailsActivity.this);
        rvMemberList.setLayoutManager(layoutManager);
    }

    /**
     * Shows the submissions panel and its list, hides the others and the comment row, and
     * highlights the submissions tab. Like every tab handler it rebuilds the discussion adapter
     * from challengeDetailResponse.
     */
    @Click
    public void txtSubmissions() {
        bounceAnimView(txtSubmissions);
        rlSubmissions.setVisibility(View.VISIBLE);
        rlMembers.setVisibility(View.GONE);
        rlDiscussions.setVisibility(View.GONE);
        rlOverview.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        rvSubmissions.setVisibility(View.VISIBLE);
        challengeDisscussionAdapter = new ChallengeDisscussionAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getGetComment(), ChallengeDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvDisscusions.setAdapter(challengeDisscussionAdapter);
        challengeDisscussionAdapter.notifyDataSetChanged();
        txtOverview.setBackgroundColor(getResources().getColor(R.color.white));
        txtDiscussion.setBackgroundColor(getResources().getColor(R.color.white));
        txtMembers.setBackgroundColor(getResources().getColor(R.color.white));
        txtSubmissions.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtOverview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtDiscussion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtSubmissions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_files_selected, 0, 0);
        txtMembers.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member, 0, 0);

    }

    /**
     * Shows the discussion panel. The comment row is made visible only when isJoined is "1".
     * Otherwise it keeps the hidden state set by init or another tab, so non-members cannot post.
     */
    @Click
    public void txtDiscussion() {
        bounceAnimView(txtDiscussion);
        if (challengeDetailResponse.getData().getIsJoined().equalsIgnoreCase("1")) {
            rlComment.setVisibility(View.VISIBLE);
        }
        rlDiscussions.setVisibility(View.VISIBLE);
        rlMembers.setVisibility(View.GONE);
        rlSubmissions.setVisibility(View.GONE);
        rlOverview.setVisibility(View.GONE);
        challengeDisscussionAdapter = new ChallengeDisscussionAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getGetComment(), ChallengeDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvDisscusions.setAdapter(challengeDisscussionAdapter);
        challengeDisscussionAdapter.notifyDataSetChanged();
        txtOverview.setBackgroundColor(getResources().getColor(R.color.white));
        txtSubmissions.setBackgroundColor(getResources().getColor(R.color.white));
        txtMembers.setBackgroundColor(getResources().getColor(R.color.white));
        txtDiscussion.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtOverview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtDiscussion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview_selected, 0, 0);
        txtSubmissions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_files, 0, 0);
        txtMembers.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member, 0, 0);
    }

    /**
     * Returns to the overview panel and resets the tab highlight. It also sets the submissions
     * list's layout manager and adds a vertical divider decoration to that list.
     */
    @Click
    public void txtOverview() {
        bounceAnimView(txtOverview);
        rlOverview.setVisibility(View.VISIBLE);
        rlMembers.setVisibility(View.GONE);
        rlSubmissions.setVisibility(View.GONE);
        rlDiscussions.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        txtDiscussion.setBackgroundColor(getResources().getColor(R.color.white));
        txtSubmissions.setBackgroundColor(getResources().getColor(R.color.white));
        txtMembers.setBackgroundColor(getResources().getColor(R.color.white));
        txtOverview.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        challengeDisscussionAdapter = new ChallengeDisscussionAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getGetComment(), ChallengeDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvDisscusions.setAdapter(challengeDisscussionAdapter);
        challengeDisscussionAdapter.notifyDataSetChanged();
        txtOverview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview_selected, 0, 0);
        txtDiscussion.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_overview, 0, 0);
        txtSubmissions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_files, 0, 0);
        txtMembers.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_member, 0, 0);
        rvSubmissions.setHasFixedSize(false);
        layoutManagerProject = new LinearLayoutManager(ChallengeDetailsActivity.this);
        rvSubmissions.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvSubmissions.setLayoutManager(layoutManagerProject);

    }


    /**
     * Installs the toolbar as the action bar and shows the title in a custom TextView. It blanks
     * the action bar's own title and disables its home button, so the custom back icon, wired to
     * onBackPressed, is the only back control in the toolbar.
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
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * Reads the challenge id from the "id" extra, loads the cached lab list under
     * "all_prepr_lab_list" and starts getChallengeDetail. If there is no intent, only the lab list
     * is loaded and no fetch starts from here.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            challengeId = getIntent().getStringExtra("id");
            userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
            getChallengeDetail();
        } else {
            userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
        }
    }

    /**
     * Defers to the default back behaviour. Both fetch methods also call it to leave the screen
     * after a "fail" response.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the add-project screen in "create" mode. The fetches show this button only when the
     * response reports no own project.
     */
    @Click
    public void txtCreateProject() {
        Intent intent=new Intent(this, AddProjectActivity_.class);
        intent.putExtra("from","create");
        startActivity(intent);
    }

    /**
     * Full refresh used after comments, likes, follows, onResume and the refresh listener. It does
     * what getChallengeDetail does and also updates the campus-connect block, assessment link and
     * own-project prompt. It replaces userLabsList from the "labsExplorerList" cache. The spinner
     * shown here is hidden by setUpData on success, or in the fail and failure branches.
     */
    public void getChallengeDetail1() {
        VLogger.infoLog("-->GetMyChallenges<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        // The server parameter is named challange_id here, while the comment, like and follow
        // calls use challenge_id.
        params.put("challange_id", challengeId);
        RetrofitClient.getInstance().getmRestClient().getChallengeDetail(params, new Callback<ChallengeDetailsResponse>() {
            @Override
            public void success(ChallengeDetailsResponse getChallengeResponse, Response response) {
                if (getChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                    //campus view
                    if (getChallengeResponse.getData().getIsCampusConnectChallenge() != null) {
                        imgCampus.setVisibility(getChallengeResponse.getData().getIsCampusConnectChallenge() ? View.VISIBLE : View.GONE);
                        rlCampusConnect.setVisibility(getChallengeResponse.getData().getIsCampusConnectChallenge() ? View.VISIBLE : View.GONE);
                        // Tapping the campus badge shows a "Campus Connect" tooltip below it that
                        // hides itself after 2500 ms.
                        imgCampus.setOnClickListener(view ->
                                ViewTooltip.on(view).autoHide(true, 2500).corner(30)
                                        .color(getResources().getColor(R.color.colorPrimary))
                                        .position(ViewTooltip.Position.BOTTOM)
                                        .text("Campus Connect")
                                        .show());
                        if (getChallengeResponse.getData().getIsCampusConnectChallenge()) {
                            // Job details are filled only when the flag is true and the data
                            // object is present. Each field is converted with toString or
                            // String.valueOf.
                            ChallengeDetailsResponse.Data.CampusConnectData campusConnectData = getChallengeResponse.getData().getCampusConnectData();
                            if (campusConnectData != null) {
                                txtPosition.setText(campusConnectData.getPosition().toString());
                                txtType.setText(campusConnectData.getCampusJobType().toString());
                                txtNoOfPos.setText(campusConnectData.getAvailablePosition().toString());
                                txtQualification.setText(campusConnectData.getQualification().toString());
                                // Placement shows the range as "start - end" built from the two
                                // date fields.
                                txtPlacement.setText(campusConnectData.getStartDate() + " - " + campusConnectData.getEndDate());
                                txtWage.setText(String.valueOf(campusConnectData.getWage()));
                            }
                        }
                    } else {
                        rlCampusConnect.setVisibility(View.GONE);
                        imgCampus.setVisibility(View.GONE);
                    }
                    // assessment
                    if (getChallengeResponse.getData().isView_assessment()) {
                        txtAssesment.setVisibility(View.VISIBLE);
                    } else {
                        txtAssesment.setVisibility(View.GONE);
                    }
                    assessment_project_id = getChallengeResponse.getData().getAssessment_project_id();
                    challenge_id=getChallengeResponse.getData().getId();

                    // A positive own-project count hides the "no project" prompt and the
                    // create-project button; zero or less shows both.
                    if (getChallengeResponse.getData().getMy_project() > 0) {
                        txtNoProjectWhen.setVisibility(View.GONE);
                        txtCreateProject.setVisibility(View.GONE);
                    } else {
                        txtNoProjectWhen.setVisibility(View.VISIBLE);
                        txtCreateProject.setVisibility(View.VISIBLE);
                    }
                    // For an open challenge, isSubmitted picks the button: "1" shows "Submitted"
                    // in the disabled colour, "0" shows "Submit" in the primary colour, and "3"
                    // hides submit and shows the start-challenge button. A null value or any other
                    // value leaves the buttons as they were.
                    if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("open")) {

                        if (getChallengeResponse.getData().getIsSubmitted() != null) {

                            if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {
                                txtSubmit.setVisibility(View.VISIBLE);
                                txtSubmit.setText("Submitted");
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                                txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {
                                txtSubmit.setVisibility(View.VISIBLE);
                                txtSubmit.setText("Submit");
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("3")) {
                                txtSubmit.setVisibility(View.GONE);
                                txtStartChallenge.setVisibility(View.VISIBLE);

                            }
                        }
                    } else if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("closed")) {

                        if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {
                            txtSubmit.setVisibility(View.GONE);

                            if (getChallengeResponse.getData().getPrivacy().equalsIgnoreCase("private")) {
                                txtReqToJoin.setVisibility(View.VISIBLE);
                            } else {
                                txtReqToJoin.setVisibility(View.GONE);
                            }
                            // An accepted request ("1") hides the join button. A public challenge
                            // then shows the late-submission button, labelled by
                            // lateSubmissionStatus: "1" accepted, "2" rejected in the disabled
                            // red, "0" pending, "3" the late-submission prompt. Unlike
                            // getChallengeDetail, public closed challenges show this button only
                            // when the request value is "1".
                            if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("1")) {

                                txtReqToJoin.setText(R.string.request_accepted);
                                txtReqToJoin.setVisibility(View.GONE);
                                txtSubmit.setVisibility(View.GONE);
                                if (getChallengeResponse.getData().getPrivacy().equalsIgnoreCase("public")) {
                                    txtLateSubmission.setVisibility(View.VISIBLE);
                                    if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("1")) {
                                        txtLateSubmission.setText(R.string.submission_accepted);
                                        txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("2")) {
                                        txtLateSubmission.setText(R.string.submission_rejected);
                                        txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                                    } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("0")) {
                                        txtLateSubmission.setText(R.string.submission_pending);
                                        txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("3")) {
                                        txtLateSubmission.setText(R.string.late_submission);
                                        txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                    }

                                } else {
                                    txtLateSubmission.setVisibility(View.GONE);
                                }

                            } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("2")) {
                                txtReqToJoin.setText(R.string.request_rejected);
                                txtSubmit.setVisibility(View.GONE);
                                txtReqToJoin.setBackgroundColor(getResources().getColor(R.color.app_red));
                            } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("0")) {
                                txtReqToJoin.setText(R.string.request_pending);
                                txtSubmit.setVisibility(View.GONE);
                                txtReqToJoin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


                            } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("3")) {
                                txtReqToJoin.setText(R.string.request_to_join);
                                if (getChallengeResponse.getData().getPrivacy().equalsIgnoreCase("private")) {
                                    txtReqToJoin.setVisibility(View.VISIBLE);
                                } else {
                                    txtReqToJoin.setVisibility(View.GONE);
                                }
                                txtSubmit.setVisibility(View.GONE);
                            }

                        } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {

                            txtReqToJoin.setVisibility(View.GONE);
                            txtSubmit.setVisibility(View.VISIBLE);
                            txtSubmit.setText("Submitted");
                            txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                            txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            txtSubmit.setEnabled(false);

                        }

                    } else if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("completed")) {

                        if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {

                            txtSubmit.setVisibility(View.GONE);

                        } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {
                            txtSubmit.setVisibility(View.VISIBLE);
                            txtSubmit.setText("Submitted");
                            txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                            txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            txtSubmit.setEnabled(false);

                        }
                    }

                    // Only the label follows isFollow; the tap handler reads the same value from
                    // the stored response.
                    if (getChallengeResponse.getData().getIsFollow().equalsIgnoreCase("1")) {
                        txtFollow.setText("UnFollow");
                    } else {
                        txtFollow.setText("Follow");
                    }

                    // Fresh empty lists replace the old ones before setUpData refills them.
                    arrayComment = new ArrayList<>();
                    arrayMember = new ArrayList<>();
                    arayProjects = new ArrayList<>();
                    arrayOngoingProjects = new ArrayList<>();
                    arraySponser = new ArrayList<>();
                    arrayAssociatedLabs = new ArrayList<>();
                    arraySimillarProjects = new ArrayList<>();
                    arrayOrganization = new ArrayList<>();
                    getIncentiveList = new ArrayList<>();


                    // The source link is shown underlined in the primary colour only when it is
                    // non-null and non-empty; otherwise it is hidden.
                    if (getChallengeResponse.getData().getSourcelink() != null && !getChallengeResponse.getData().getSourcelink().equalsIgnoreCase("")) {
                        txtLink.setVisibility(View.VISIBLE);
                        txtLink.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txtLink.setPaintFlags(txtLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txtLink.setText(getChallengeResponse.getData().getSourcelink());
                    } else {
                        txtLink.setVisibility(View.GONE);
                    }

                    // Opens the link text currently shown in the in-app browser under the "LINKS"
                    // extra.
                    txtLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent browsableIntent = new Intent(ChallengeDetailsActivity.this, InAppBrowserActivity_.class);
                            browsableIntent.putExtra("LINKS", txtLink.getText().toString());
                            startActivity(browsableIntent);
                        }
                    });
                    // The share icon opens a system chooser with the share link as text and the
                    // title as subject, started for result with ACTION_SEND_RESULT so the share is
                    // reported when the chooser returns. The listener captures this response, so a
                    // later fetch installs a new one.
                    imgUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getChallengeResponse.getData().getShareLink());
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getChallengeResponse.getData().getTitle());
                            startActivityForResult(Intent.createChooser(shareIntent, "Acme Project"), ACTION_SEND_RESULT);
                        }
                    });

                    // The static response and the member and lab caches must be set before
                    // setUpData. setCommentMembersList reads memberArrayList and userLabsList, and
                    // the tab handlers read challengeDetailResponse.
                    challengeDetailResponse = getChallengeResponse;
                    memberArrayList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
                    userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("labsExplorerList", BasicLabResponse.Datum.class);

                    setUpData(getChallengeResponse);
                }


                // A "fail" status hides the spinner and leaves the screen through onBackPressed.
                if (getChallengeResponse.getStatus().equalsIgnoreCase("fail")) {

                    messageUtil.hideProgressDialog();
                    onBackPressed();
                }


            }

            // Network or parse failures keep the screen open and show the error text in a message
            // dialog.
            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showMessageDialog(error.getLocalizedMessage());
            }
        });

    }

    /**
     * Opens the agreement dialog with the source "late", which the project-list screen receives as
     * its "from" extra.
     */
    @Click
    public void txtLateSubmission() {
        showJoinChallengepopup("late");
    }

    /**
     * Posts a like for this challenge. On success it fills the heart at once and then re-fetches;
     * setUpData sets the icon and the tap action from the server's isLike. Status values other
     * than "success" only hide the spinner.
     */
    public void likeChallenge() {
        VLogger.infoLog("-->LikeChallenge<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);


        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challengeId + "");

        RetrofitClient.getInstance().getmRestClient().likeChallange(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    imgLike.setImageResource(R.drawable.ic_project_heart_filled);
                    messageUtil.showSuccessToast(successResponse.getMessage());
                    getChallengeDetail1();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showMessageDialog(error.getLocalizedMessage());
            }
        });

    }

    /**
     * First load, also used after unlocking a challenge, after a join request, and on return from
     * the image viewer (request code 2). It sends the same request as getChallengeDetail1. It
     * skips the campus-connect, assessment and own-project views and leaves userLabsList as it
     * was. Its closed-branch labels are fixed strings rather than string resources.
     */
    public void getChallengeDetail() {
        VLogger.infoLog("-->GetMyChallenges<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("challange_id", challengeId);
        RetrofitClient.getInstance().getmRestClient().getChallengeDetail(params, new Callback<ChallengeDetailsResponse>() {
            @Override
            public void success(ChallengeDetailsResponse getChallengeResponse, Response response) {
                if (getChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                    // Same open-challenge button rules as getChallengeDetail1: "1" Submitted, "0"
                    // Submit, "3" start challenge, and a null or other value changes nothing.
                    if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("open")) {

                        if (getChallengeResponse.getData().getIsSubmitted() != null) {

                            if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {
                                txtSubmit.setVisibility(View.VISIBLE);
                                txtSubmit.setText("Submitted");
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                                txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {
                                txtSubmit.setVisibility(View.VISIBLE);
                                txtSubmit.setText("Submit");
                                txtSubmit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("3")) {
                                txtSubmit.setVisibility(View.GONE);
                                txtStartChallenge.setVisibility(View.VISIBLE);

                            }
                        }
                    } else if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("closed")) {

                        if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {
                            txtSubmit.setVisibility(View.GONE);

                            // For a closed, unsubmitted private challenge, the join button shows
                            // and its text and colour follow isRequestJoin: "1" accepted (button
                            // hidden), "2" rejected on red, "0" pending, "3" request to join.
                            if (getChallengeResponse.getData().getPrivacy().equalsIgnoreCase("private")) {
                                txtReqToJoin.setVisibility(View.VISIBLE);
                                if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("1")) {

                                    txtReqToJoin.setText("Request Accepted");
                                    txtReqToJoin.setVisibility(View.GONE);

                                } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("2")) {
                                    txtReqToJoin.setText("Request Rejected");
                                    txtSubmit.setVisibility(View.GONE);
                                    txtReqToJoin.setBackgroundColor(getResources().getColor(R.color.app_red));
                                } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("0")) {
                                    txtReqToJoin.setText("Request Pending");
                                    txtSubmit.setVisibility(View.GONE);
                                    txtReqToJoin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                                } else if (getChallengeResponse.getData().getIsRequestJoin().equalsIgnoreCase("3")) {
                                    txtReqToJoin.setText("Request to Join");
                                    if (getChallengeResponse.getData().getPrivacy().equalsIgnoreCase("private")) {
                                        txtReqToJoin.setVisibility(View.VISIBLE);
                                    } else {
                                        txtReqToJoin.setVisibility(View.GONE);
                                    }
                                    txtSubmit.setVisibility(View.GONE);
                                }
                            } else {
                                txtReqToJoin.setVisibility(View.GONE);
                                txtLateSubmission.setVisibility(View.VISIBLE);
                                txtSubmit.setVisibility(View.GONE);
                                if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("1")) {
                                    txtLateSubmission.setText("Submission Accepted");
                                    txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("2")) {
                                    txtLateSubmission.setText("Submission Rejected");
                                    txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.app_red));
                                } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("0")) {
                                    txtLateSubmission.setText("Submission Pending");
                                    txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                } else if (getChallengeResponse.getData().getLateSubmissionStatus().equalsIgnoreCase("3")) {
                                    txtLateSubmission.setText("Late Submission");
                                    txtLateSubmission.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                }
                            }

                        } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {

                            txtReqToJoin.setVisibility(View.GONE);
                            txtSubmit.setVisibility(View.VISIBLE);
                            txtSubmit.setText("Submitted");
                            txtLateSubmission.setVisibility(View.GONE);
                            txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                            txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            txtSubmit.setEnabled(false);

                        }

                    } else if (getChallengeResponse.getData().getStatus().equalsIgnoreCase("completed")) {
                        if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("0")) {
                            txtSubmit.setVisibility(View.GONE);
                        } else if (getChallengeResponse.getData().getIsSubmitted().equalsIgnoreCase("1")) {
                            txtSubmit.setVisibility(View.VISIBLE);
                            txtSubmit.setText("Submitted");
                            txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                            txtSubmit.setTextColor(getResources().getColor(R.color.white));
                            txtSubmit.setEnabled(false);
                        }
                    }
                    // From here on the steps match getChallengeDetail1: follow label, fresh lists,
                    // source link, share listener, then the stored response and member cache
                    // before setUpData.
                    if (getChallengeResponse.getData().getIsFollow().equalsIgnoreCase("1")) {
                        txtFollow.setText("UnFollow");
                    } else {
                        txtFollow.setText("Follow");
                    }

                    arrayComment = new ArrayList<>();
                    arrayMember = new ArrayList<>();
                    arayProjects = new ArrayList<>();
                    arrayOngoingProjects = new ArrayList<>();
                    arraySponser = new ArrayList<>();
                    arrayAssociatedLabs = new ArrayList<>();
                    arraySimillarProjects = new ArrayList<>();
                    arrayOrganization = new ArrayList<>();
                    getIncentiveList = new ArrayList<>();

                    if (getChallengeResponse.getData().getSourcelink() != null && !getChallengeResponse.getData().getSourcelink().equalsIgnoreCase("")) {
                        txtLink.setVisibility(View.VISIBLE);
                        txtLink.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txtLink.setPaintFlags(txtLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txtLink.setText(getChallengeResponse.getData().getSourcelink());
                    } else {
                        txtLink.setVisibility(View.GONE);
                    }

                    txtLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent browsableIntent = new Intent(ChallengeDetailsActivity.this, InAppBrowserActivity_.class);
                            browsableIntent.putExtra("LINKS", txtLink.getText().toString());
                            startActivity(browsableIntent);
                        }
                    });
                    imgUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, getChallengeResponse.getData().getShareLink());
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getChallengeResponse.getData().getTitle());
                            startActivityForResult(Intent.createChooser(shareIntent, "Acme Project"), ACTION_SEND_RESULT);
                        }
                    });

                    challengeDetailResponse = getChallengeResponse;
                    memberArrayList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
                    setUpData(getChallengeResponse);
                }


                // On "fail" it shows the server message as a toast before leaving the screen,
                // which getChallengeDetail1 does not do.
                if (getChallengeResponse.getStatus().equalsIgnoreCase("fail")) {

                    messageUtil.hideProgressDialog();
                    Toast.makeText(ChallengeDetailsActivity.this, getChallengeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }


            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showMessageDialog(error.getLocalizedMessage());
            }
        });

    }

    /**
     * Shows the agreement dialog before a submission. If the agreement text is empty it asks a
     * generic question naming the challenge title; otherwise it renders the agreement HTML in a
     * scrollable text view. Back cancels it but an outside touch does not. Agree opens the
     * challenge project-list screen with the given source and the challenge id.
     */
    public void showJoinChallengepopup(String from) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_agreement);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = (TextView) dialog.findViewById(R.id.txtOk1);


        dialogTitle.setVisibility(View.GONE);

        // The check uses equals(""), so the agreement must be non-null for the dialog to open.
        if (challengeDetailResponse.getData().getAgreement().equals("")) {
            txtDialogMessage.setText("Do you agree with the terms set out in the " + challengeDetailResponse.getData().getTitle() + " Challenge agreement?");

        } else {
            txtDialogMessage.setText(Html.fromHtml(challengeDetailResponse.getData().getAgreement()));
            txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
        }
        txtCancel.setText("Disagree");
        txtOk1.setText("Agree");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement is not sent to the server here. Agreeing only dismisses the dialog
                // and moves to the project picker, where the submission continues.
                dialog.dismiss();
                bounceAnimView(txtSubmit);
                Intent intent = new Intent(getApplicationContext(), ProjectChallangeListActivity_.class);
                intent.putExtra("from", from);
                intent.putExtra("challenge_id", challengeId);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    public void showUnlockChallengePopup() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_challenge_purchase);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);

        TextView txtCode = (TextView) dialog.findViewById(R.id.codeBtn);

        TextView txtPurchase = (TextView) dialog.findViewById(R.id.purchaseBtn);
        dialogTitle.setText("Unlock this Challenge");
        txtDialogMessage.setText("Unlock this challenge using a code or by purchasing for $" + challengeDetailResponse.getData().getPrice() + " CAD");

        txtCode.setText("I have a code");
        txtPurchase.setText("Purchase");

        txtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showChallengeCodeOption();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                bounceAnimView(txtSubmit);
                // The title goes through toSlug so the path segment has only lower-case word
                // characters and hyphens.
                String url = "https://beta.challenges.example/challengeManager/" + toSlug(challengeDetailResponse.getData().getTitle());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        dialog.show();

    }

    /**
     * NONLATIN matches any character that is not a word character or a hyphen; WHITESPACE matches
     * one whitespace character at a time.
     */
    private static final Pattern NONLATIN = Pattern.compile("[^\\w-]");
    private static final Pattern WHITESPACE = Pattern.compile("[\\s]");

    /**
     * Spaces become hyphens first, then NFD normalisation splits accented letters into a base
     * letter plus a combining mark. The strip step removes those marks and any other non-word
     * characters, and the result is lower-cased with an English locale. Example: "Café Day"
     * becomes "Café-Day", then "Cafe-Day" once the mark is removed, then "cafe-day". Two spaces in
     * a row give two hyphens.
     */
    public static String toSlug(String input) {
        String nowhitespace = WHITESPACE.matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        String slug = NONLATIN.matcher(normalized).replaceAll("");
        return slug.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Dialog for entering an unlock code. It is shown with a transparent background and stretched
     * to full width. An empty code shows an error toast, and no connection shows a toast;
     * otherwise challenge_id, user_id and code are posted. On "success" the dialog closes and
     * getChallengeDetail reloads the unlocked challenge. On "fail" the dialog stays open with the
     * server message so the user can retry.
     */
    public void showChallengeCodeOption() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_challenge_code);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The full-width layout is set after show, once the dialog's window has been created.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText edtEmail = (EditText) dialog.findViewById(R.id.edtEmail);
        // This local txtSubmit hides the activity's submit-button field inside this method.
        TextView txtSubmit = (TextView) dialog.findViewById(R.id.txtSubmit);

        ImageView imgCancle = (ImageView) dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = edtEmail.getText().toString();
                if (!code.equals("")) {
                    if (!Utility.checkInternetConnection(ChallengeDetailsActivity.this)) {
                        messageUtil.showToast("Connect to the Internet to unlock this challenge");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("challenge_id", challengeId);
                    params.put("user_id", userId);
                    params.put("code", code);

                    RetrofitClient.getInstance().getmRestClient().unlockChallenge(params, new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, Response response) {
                            messageUtil.hideProgressDialog();
                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                dialog.dismiss();
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(successResponse.getMessage());
                                getChallengeDetail();
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(successResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.d("TAG", "failure: "+error.getLocalizedMessage());
                            messageUtil.hideProgressDialog();
                            messageUtil.showMessageDialog("Server Error");
                        }
                    });

                } else {
                    messageUtil.showErrorToast("Please enter a challenge code.");
                }
            }
        });

        dialog.show();
    }

    /*
     * Prepare multipart request body to upload any file to server
     * <p>
     * Creates multipart request body using provided parameters.
     * Returns one part of multipart request that is built by using
     * provided parameters.
     *
     * @param partName name of the part as expected by the server
     * @param fileUri  path of the file to be uploaded
     * @return Multipart.Part which are used by Retrofit to build
     * multipart request and sent to server.
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        // Builds one file part. The content type comes from the content resolver for a
        // FileProvider URI of the file, and the file's own name is sent as the part's filename.
        // FileProvider.getUriForFile throws IllegalArgumentException if the path lies outside the
        // provider's configured paths.
        File file = new File(fileUri);

        // resolve the content type through the app's FileProvider
        Uri uri = FileProvider.getUriForFile(this, VApp.APP_PACKAGE_NAME + ".provider", file);

        RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse(getContentResolver().getType(uri)), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Submits a project to the challenge with challange_id and project_id. On "success" it logs an
     * analytics event with the title, shows the message and marks the submit button as
     * non-clickable "Submitted". It then broadcasts two local refresh actions for other screens
     * and closes this screen. On "fail" it clears project_id and shows the message in an OK alert.
     */
    public void joinChallange() {
        VLogger.infoLog("-->JoinChallange<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);


        Map<String, String> params = new HashMap<>();
        params.put("challange_id", challengeId);
        params.put("project_id", project_id);

        RetrofitClient.getInstance().getmRestClient().joinChallange(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {

                    // A JSONException from the analytics call is caught and printed, so it cannot
                    // stop the rest of the success handling.
                    try {
                        MixPanel mixpanel = new MixPanel();
                        mixpanel.submitChallenge(challengeDetailResponse.getData().getTitle());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    messageUtil.showSuccessToast(successResponse.getMessage().toString());
                    project_id = "";
                    txtSubmit.setVisibility(View.VISIBLE);
                    txtSubmit.setText("Submitted");
                    txtSubmit.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                    txtSubmit.setClickable(false);
                    // Local broadcasts let screens registered for these actions reload their
                    // challenge lists before this activity finishes.
                    LocalBroadcastManager.getInstance(ChallengeDetailsActivity.this).sendBroadcast(new Intent("chall_refresh"));
                    LocalBroadcastManager.getInstance(ChallengeDetailsActivity.this).sendBroadcast(new Intent("my_chall_refresh"));
                    finish();
                }
                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    project_id = "";
                    messageUtil.hideProgressDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeDetailsActivity.this);
                    builder.setMessage(successResponse.getMessage().toString());
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                    builder.show();


                }


            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showMessageDialog(error.getLocalizedMessage());
            }
        });

    }

    /**
     * Mirror of likeChallenge. On success it empties the heart and re-fetches, which rewires the
     * icon's tap to likeChallenge.
     */
    public void unLikeChallenge() {
        VLogger.infoLog("-->UnLikeChallenge<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);


        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challengeId + "");

        RetrofitClient.getInstance().getmRestClient().unlikeChallange(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    imgLike.setImageResource(R.drawable.ic_project_heart);
                    messageUtil.showSuccessToast(successResponse.getMessage());
                    getChallengeDetail1();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showMessageDialog(error.getLocalizedMessage());
            }
        });

    }

    /**
     * Fills the top section from the response. The parameter hides the static field of the same
     * name. The comment suggestions are built first. Then come the cover image, visibility of
     * incentives and supporting resources, the like state, dates, rank and points, tags, skills,
     * the privacy icon, status and the timeline. The spinner is hidden, and the list-heavy part
     * runs 2500 ms later in setupAfter3Seconds.
     */
    public void setUpData(ChallengeDetailsResponse challengeDetailResponse) {
        rlLabDetails.setVisibility(View.VISIBLE);
        setCommentMembersList();

        // An empty cover URL shows the placeholder directly; a URL that fails to load falls back
        // to the same placeholder through Picasso's error image.
        if (!challengeDetailResponse.getData().getCoverImage().equalsIgnoreCase("")) {
            Picasso.get().load(challengeDetailResponse.getData().getCoverImage()).error(R.drawable.ic_placeholder).into(imgChallenge);
        } else {
            imgChallenge.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }
        // Only visibility is decided here. The incentive list is cleared now and refilled when the
        // delayed step runs.
        if (challengeDetailResponse.getData().getGetIncentive().size()>0){
            getIncentiveList.clear();
            rvIncentive.setVisibility(View.VISIBLE);
        }else{
            rvIncentive.setVisibility(View.GONE);
        }

        // The address field is always cleared and hidden on this screen.
        txtAddress.setText("");
        txtAddress.setVisibility(View.GONE);
        txtRequreData.setText(challengeDetailResponse.getData().getRequirementAdditionalInfo());

        // The icon and the click action come from isLike. "0" shows an empty heart that likes on
        // tap; any other value shows a filled heart that unlikes on tap.
        if (challengeDetailResponse.getData().getIsLike().equalsIgnoreCase("0")) {
            imgLike.setImageResource(R.drawable.ic_project_heart);
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeChallenge();
                }
            });
        } else {
            imgLike.setImageResource(R.drawable.ic_project_heart_filled);
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unLikeChallenge();
                }
            });
        }
        // Texts are built by concatenation, for example a minimum rank of 3 gives "Learn Rank 3 +"
        // and minimum points of 50 give "50 pts+".
        txtDeadLineDate.setText("Apply before " + challengeDetailResponse.getData().getDeadline());
        txtRank.setText("Learn Rank " + challengeDetailResponse.getData().getMinRanks() + " +");
        txtPoints.setText(challengeDetailResponse.getData().getMinPoints() + " pts+");
        txtChallengeName.setText(challengeDetailResponse.getData().getTitle());
        txtDate.setText(challengeDetailResponse.getData().getStartEndDates());
        // With tags, an adapter keyed by the challenge id is attached; without, the list is
        // cleared and the tags heading hidden.
        if (!challengeDetailResponse.getData().getChallangeTag().isEmpty()) {
            challengeTagAdapter = new ChallengeTagAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getChallengeTag(), challengeId);
            rvTags.setAdapter(challengeTagAdapter);
        } else {
            rvTags.setAdapter(null);
            txtTagsTitle.setVisibility(View.GONE);
        }
        // Skills follow the same pattern: an adapter when the list has entries, otherwise no
        // adapter and a hidden skills heading.
        if (challengeDetailResponse.getData().getChallengeSkill().size() > 0) {
            challengeSkillAdapter = new ChallengeSkillAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getChallengeSkill());
            rvChallengeSkills.setAdapter(challengeSkillAdapter);
        } else {
            rvChallengeSkills.setAdapter(null);
            txtChallengeSkills.setVisibility(View.GONE);
        }
        // Resources are copied into associateResourceList before a new adapter is built on it. An
        // empty list hides the section and shows the "no supporting resources" text instead.
        if (challengeDetailResponse.getData().getResources().size() > 0) {
            txtNoSupportingResources.setVisibility(View.GONE);
            rlSupportingResources.setVisibility(View.VISIBLE);
            rvSupportingResources.addItemDecoration(new DividerItemDecoration(rvSupportingResources.getContext(), DividerItemDecoration.VERTICAL));
            associateResourceList.clear();
            associateResourceList.addAll(challengeDetailResponse.getData().getResources());
            supportingResourcesAdapter = new SupportingResourcesAdapter(ChallengeDetailsActivity.this, associateResourceList);
            rvSupportingResources.setAdapter(supportingResourcesAdapter);
        } else {
            rlSupportingResources.setVisibility(View.GONE);
            rvSupportingResources.setAdapter(null);
            txtNoSupportingResources.setVisibility(View.VISIBLE);
        }
        // Only privacy "public", ignoring case, gets the unlock icon; any other value gets the
        // lock icon.
        if (challengeDetailResponse.getData().getPrivacy().equalsIgnoreCase("public")) {
            txtLabStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlock_gray, 0, 0, 0);
        } else {
            txtLabStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_gray, 0, 0, 0);
        }

        // A status other than "open" is drawn in red. "open" keeps the text colour the view
        // already has.
        if (challengeDetailResponse.getData().getStatus().equalsIgnoreCase("open")) {
            txtLabStatus.setText(challengeDetailResponse.getData().getStatus());
        } else {
            txtLabStatus.setTextColor(getResources().getColor(R.color.app_red));
            txtLabStatus.setText(challengeDetailResponse.getData().getStatus());
        }

        // Each custom date entry becomes a step labelled "date - title", and every step is marked
        // COMPLETED. Completed and other colours are all set to the primary colour, so every step
        // looks the same.
        List<Step> stepList = new ArrayList<>();

        for (int i = 0; i < challengeDetailResponse.getData().getCustomDateTime().size(); i++) {
            stepList.add(new Step(challengeDetailResponse.getData().getCustomDateTime().get(i).getDate() + " - " + challengeDetailResponse.getData().getCustomDateTime().get(i).getTitle(), Step.State.COMPLETED));
        }
        vertical_step_view.setSteps(stepList);
        vertical_step_view.setCompletedStepIcon(AppCompatResources.getDrawable(this, R.drawable.circle_green_10dp))
                .setCompletedStepTextColor(getResources().getColor(R.color.colorPrimary))
                .setNotCompletedStepTextColor(getResources().getColor(R.color.colorPrimary))
                .setCurrentStepTextColor(getResources().getColor(R.color.colorPrimary))
                .setCompletedLineColor(getResources().getColor(R.color.colorPrimary))
                .setNotCompletedLineColor(getResources().getColor(R.color.colorPrimary))
                .setTextSize(10)
                .setLineLength(20);
        vertical_step_view.setReverse(false);

        txtCategoryName.setText(challengeDetailResponse.getData().getCategory());
        txtChallengeStatus.setText(challengeDetailResponse.getData().getStatus());

        // The spinner is hidden here, before the delayed list filling, so the screen becomes
        // usable while the lists are still empty.
        messageUtil.hideProgressDialog();

        // The Handler is tied to the current thread's looper, so the delayed fill runs on the same
        // thread 2500 ms later with the response captured here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                setupAfter3Seconds(challengeDetailResponse);
            }
        }, 2500);

    }

    /**
     * Fills the description and every list section. The whole body sits in one try block, so an
     * exception such as a missing list stops the remaining sections and only prints a stack trace.
     * Sections filled before the exception stay on screen.
     */
    public void setupAfter3Seconds(ChallengeDetailsResponse challengeDetailResponse) {
        try {
            // The description is rendered from HTML, and LinkMovementMethod makes its links
            // tappable.
            txtDetailsData.setText(Html.fromHtml(challengeDetailResponse.getData().getDescription()));
            txtDetailsData.setMovementMethod(new LinkMovementMethod());


            // Both labels use the size of the full comment list, for example 7 comments give "Top
            // 7 Comments" and "Show all 7".
            if (challengeDetailResponse.getData().getGetComment() != null) {
                txtTopComment.setText("Top " + challengeDetailResponse.getData().getGetComment().size() + " Comments");
                txtAllcomments.setText("Show all " + challengeDetailResponse.getData().getGetComment().size());

                challengeDisscussionAdapter = new ChallengeDisscussionAdapter(ChallengeDetailsActivity.this, challengeDetailResponse.getData().getGetComment(), ChallengeDetailsActivity.this, memberList, copyAllLabList, fastSave);
                rvDisscusions.setAdapter(challengeDisscussionAdapter);
                challengeDisscussionAdapter.notifyDataSetChanged();
            }

            // Members are copied into arrayMember. An empty list shows the "no members" text. The
            // adapter and a divider are added whenever the member list is non-null.
            arrayMember.clear();
            if (challengeDetailResponse.getData().getMember() != null) {
                if (challengeDetailResponse.getData().getMember().size() > 0) {
                    txtNoMembers.setVisibility(View.GONE);
                    arrayMember.addAll(challengeDetailResponse.getData().getMember());

                } else {
                    txtNoMembers.setVisibility(View.VISIBLE);
                }
                challengeMembersAdapter = new ChallengeMembersAdapter(ChallengeDetailsActivity.this, arrayMember, this);
                rvMemberList.setAdapter(challengeMembersAdapter);
                rvMemberList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            // Incentives are refilled from the response and a new IncentiveAdapter is attached
            // even when the list is empty.
            getIncentiveList.clear();
            if (challengeDetailResponse.getData().getGetIncentive().size()>0){
                getIncentiveList.addAll(challengeDetailResponse.getData().getGetIncentive());
            }
            Log.d("=====>", String.valueOf(getIncentiveList.size()));
            incentiveAdapter=new IncentiveAdapter(this,getIncentiveList,messageUtil);
            rvIncentive.setAdapter(incentiveAdapter);


            // Submitted and ongoing projects share one privacy flag: isPublic is true only when
            // projectPrivacy is "public", and both adapters receive it. An empty submitted list
            // shows the "no submission" text and hides the heading.
            arayProjects.clear();
            arrayOngoingProjects.clear();
            if (challengeDetailResponse.getData().getProjects() != null) {
                if (challengeDetailResponse.getData().getProjects().size() > 0) {
                    txtNoSubmission.setVisibility(View.GONE);
                    txtSubmittedProjects.setVisibility(View.VISIBLE);
                    arayProjects.addAll(challengeDetailResponse.getData().getProjects());

                } else {
                    txtNoSubmission.setVisibility(View.VISIBLE);
                    txtSubmittedProjects.setVisibility(View.GONE);
                }
                boolean isPublic = challengeDetailResponse.getData().getProjectPrivacy().equalsIgnoreCase("public");
                challengeSubmissionAdapter = new ChallengeSubmissionAdapter(ChallengeDetailsActivity.this, arayProjects, fastSave, isPublic);
                rvSubmissions.setAdapter(challengeSubmissionAdapter);
                // Ongoing projects come from all associated projects; when that list is null the
                // ongoing heading is hidden.
                if (challengeDetailResponse.getData().getAllAssociatedProjects() != null) {
                    arrayOngoingProjects.addAll(challengeDetailResponse.getData().getAllAssociatedProjects());
                    txtOngoingProjects.setVisibility(View.VISIBLE);
                    challengeOngoingAdapter = new ChallengeOngoingAdapter(ChallengeDetailsActivity.this, arrayOngoingProjects, fastSave, isPublic);
                    rvOngoing.setAdapter(challengeOngoingAdapter);
                } else {
                    txtOngoingProjects.setVisibility(View.GONE);
                }
            }


            // Sponsors are laid out in a horizontal grid two rows high.
            arraySponser.clear();
            if (challengeDetailResponse.getData().getSponser() != null) {
                arraySponser.addAll(challengeDetailResponse.getData().getSponser());
                GridLayoutManager mlayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
                rvSponsors.setLayoutManager(mlayoutManager);
                challengeSponsorAdapter = new ChallengeSponsorAdapter(ChallengeDetailsActivity.this, arraySponser);
                rvSponsors.setAdapter(challengeSponsorAdapter);

            }

            arrayAssociatedLabs.clear();
            if (challengeDetailResponse.getData().getAssociateLabs() != null) {
                arrayAssociatedLabs.addAll(challengeDetailResponse.getData().getAssociateLabs());
                challengeAssociateLabAdapter = new ChallengeAssociateLabAdapter(ChallengeDetailsActivity.this, arrayAssociatedLabs);
                rvAssociateLab.setAdapter(challengeAssociateLabAdapter);
            }


            arraySimillarProjects.clear();
            if (challengeDetailResponse.getData().getSimilarChallenge() != null) {
                arraySimillarProjects.addAll(challengeDetailResponse.getData().getSimilarChallenge());
                similarProjectAdapter = new SimilarProjectAdapter(ChallengeDetailsActivity.this, arraySimillarProjects);
                rvSimilarChallenges.setAdapter(similarProjectAdapter);
            }
            // The host block shows the organisation name and about text. An empty profile image
            // loads the placeholder, and the organisation id is kept in Org_ID for rlHost.
            if (challengeDetailResponse.getData().getOrganisation() != null) {
                txtSubmissionName.setText(challengeDetailResponse.getData().getOrganisation().getName().toString());
                txtSubmissionDetail.setText(challengeDetailResponse.getData().getOrganisation().getAbout().toString());
                if (challengeDetailResponse.getData().getOrganisation().getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).into(imgHost);
                } else {
                    Picasso.get().load(challengeDetailResponse.getData().getOrganisation().getProfileImage().toString()).into(imgHost);
                }
                Org_ID = "" + challengeDetailResponse.getData().getOrganisation().getId();
            }


            // Sections whose lists are empty are hidden here, after the adapters above were
            // attached.
            if (challengeDetailResponse.getData().getAssociateLabs().size() == 0) {
                rlAssociateLab.setVisibility(View.GONE);
            }
            if (challengeDetailResponse.getData().getSponser().size() == 0) {
                rlSponsors.setVisibility(View.GONE);
            }
            if (challengeDetailResponse.getData().getSimilarChallenge().size() == 0) {
                rlSimilarChallenge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches by request code only; resultCode is not checked. 1 (ACTION_SEND_RESULT) reports
     * the share, 2 re-fetches after the image viewer, 777 posts an attachment comment and 999
     * posts an attachment reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share is reported whenever the chooser returns, whether or not the user picked an
        // app.
        if (requestCode == ACTION_SEND_RESULT) {
            shareChallengeLink();
        }
        if (requestCode == 2) {
            getChallengeDetail();
        }
        if (requestCode == 777 && data != null) {
            // A non-empty photos extra takes priority; otherwise docs are read, and the photo list
            // is emptied so that the docs path is the one uploaded.
            if (data.getSerializableExtra("photos") != null && !((ArrayList) data.getSerializableExtra("photos")).isEmpty()) {
                photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
                if (photoPaths_comment != null) {
                    commentChallenge();
                }
            } else {
                photoPaths_comment = new ArrayList<>();
                docsPaths_comment = (ArrayList<String>) data.getSerializableExtra("docs");
                if (docsPaths_comment != null) {
                    commentChallenge();
                }

            }
        }
        // Reply results carry the id of the comment being answered in COMMENT_ID, and the same
        // photo-first rule picks the file.
        if (requestCode == 999 && data != null) {
            String reply_to = data.getStringExtra("COMMENT_ID");
            if (data.getSerializableExtra("photos") != null && !((ArrayList) data.getSerializableExtra("photos")).isEmpty()) {

                photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
                if (photoPaths_comment != null) {
                    commentChallengeReply(reply_to);
                }
            } else {
                photoPaths_comment = new ArrayList<>();
                docsPaths_comment = (ArrayList<String>) data.getSerializableExtra("docs");

                if (docsPaths_comment != null) {
                    commentChallengeReply(reply_to);
                }
            }
        }
    }

    /**
     * Same multipart upload as commentChallenge(), but sent to the reply endpoint. The part map
     * carries comment_id instead of challenge_id. On "fail" it shows the message without the
     * token-expiry check. The same precondition applies: one of the two path lists must have an
     * entry.
     */
    public void commentChallengeReply(String reply_to) {
        VLogger.infoLog("-->CommentProjectReply<--");
        if (!Utility.checkInternetConnection(this)) {
            messageUtil.showToast("No Internet!!");
            return;
        }
        messageUtil.showProgressDialog(this);

        OkHttpClient client = new OkHttpClient().newBuilder() //
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VApp.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        List<MultipartBody.Part> partList = new ArrayList<>();
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("comment_id", RequestBody.create(okhttp3.MediaType.parse("text/plain"), reply_to));
        partMap.put("comment_type", RequestBody.create(okhttp3.MediaType.parse("text/plain"), "attachment"));

        if (photoPaths_comment.size() > 0) {
            partList.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
        } else {
            partList.add(prepareFilePart("attachment", docsPaths_comment.get(0)));

        }

        RestClient uploadAPIs = retrofit.create(RestClient.class);
        uploadAPIs.commentReply(partList, partMap).enqueue(new retrofit2.Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                if (response.body() == null) {
                    messageUtil.hideProgressDialog();
                    return;
                }
                if (response.body().getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    getChallengeDetail1();
                }
                if (response.body().getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                messageUtil.hideProgressDialog();
                messageUtil.showErrorToast("Comment could not be posted");
            }
        });

    }


    /**
     * Tells the server the challenge link was shared. The reply is ignored apart from hiding the
     * spinner, and no message is shown either way.
     */
    public void shareChallengeLink() {
        VLogger.infoLog("-->ShareChallenge<--");
        if (!Utility.checkInternetConnection(this)) {
            return;
        }
        messageUtil.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challengeId + "");
        RetrofitClient.getInstance().getmRestClient().shareChallengeLink(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
            }
        });

    }

    // Fills the @member and #lab suggestions of the comment box
    public void setCommentMembersList() {
        // One try block covers the whole setup. If memberArrayList or userLabsList is null, the
        // exception is printed and neither the suggestions nor the text watcher are installed.
        try {
            memberList = new ArrayList<>();
            // The signed-in user, matched by the USERID saved in fastSave, is left out so users
            // are not offered themselves.
            for (int i = 0; i < memberArrayList.size(); i++) {
                if (memberArrayList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                    memberList.add("@" + memberArrayList.get(i).getUsername());
                }
            }

            // Names are compared without their leading "@" after passing through
            // Utility.uncap1stChar.
            Collections.sort(memberList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return Utility.uncap1stChar(lhs.substring(1)).compareTo(Utility.uncap1stChar(rhs.substring(1)));
                }
            });
            if (memberList != null) {
                // This member adapter is replaced by the lab adapter a few statements later, so
                // the lab suggestions are attached until the user types "@".
                userNameAdapter = new UserNameAdapter(ChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, memberList);
                etxtComment.setAdapter(userNameAdapter);
            }

            copyAllLabList = new ArrayList<>();
            // The cached "labsExplorerList" entries are appended to userLabsList, and every lab
            // becomes a "#name" suggestion.
            userLabsList.addAll(fastSave.getObjectsList("labsExplorerList", BasicLabResponse.Datum.class));
            if (userLabsList.size() > 0) {
                for (int i = 0; i < userLabsList.size(); i++) {
                    copyAllLabList.add("#" + userLabsList.get(i).getName());
                }
            }

            if (copyAllLabList != null) {
                labNameAdapter = new LabNameAdapter(ChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                etxtComment.setAdapter(labNameAdapter);
            }


            // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so
            // suggestions can appear after one typed character.
            etxtComment.setThreshold(0);
            etxtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Picks the trigger that appears last in the text. Example: in "hi @sam see
                    // #lab", "@" is at index 3 and "#" at 12, so "#" wins. If neither is present,
                    // firstChar stays empty and no adapter changes.
                    String strText = etxtComment.getText().toString();
                    String firstChar = "";
                    if (strText.contains("@") || strText.contains("#")) {
                        if (strText.lastIndexOf("@") > strText.lastIndexOf("#")) {
                            firstChar = "" + strText.charAt(strText.lastIndexOf("@"));
                        } else {
                            firstChar = "" + strText.charAt(strText.lastIndexOf("#"));
                        }
                    }
                    if (firstChar.equals("@")) {
                        userNameAdapter = new UserNameAdapter(ChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, memberList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(userNameAdapter);
                        // The filter text runs from the last "@" to the end of the input,
                        // including the "@" and anything typed after it, such as "@sa".
                        String str = etxtComment.getText().toString().substring(strText.lastIndexOf("@"), etxtComment.length());
                        userNameAdapter.getFilter().filter(str);
                        // The tokenizer is switched with the adapter, so the accepted suggestion
                        // replaces the token in the way Utility.SpaceTokenizer_user defines; the
                        // lab branch uses Utility.SpaceTokenizer_Lab.
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                    } else if (firstChar.equals("#")) {
                        labNameAdapter = new LabNameAdapter(ChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(labNameAdapter);
                        String str = etxtComment.getText().toString().substring(strText.lastIndexOf("#"), etxtComment.length());
                        labNameAdapter.getFilter().filter(str);
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                    }
                    // Every edit, with or without a trigger, keeps focus in the box and reopens
                    // the dropdown.
                    etxtComment.requestFocus();
                    etxtComment.showDropDown();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image viewer with the whole stored response as the "data" extra, using request
     * code 2 so the details are fetched again on return.
     */
    public void imgChallenge() {
        startActivityForResult(new Intent(this, ImageViewerActivity_.class).
                putExtra("from", "challenge").putExtra("data", challengeDetailResponse), 2);

    }

    /**
     * Opens the report dialog for this challenge with the type "challenge".
     */
    public void imgReportAbouse() {
        new ReportAbuseDialog(ChallengeDetailsActivity.this, challengeId, "challenge").show(getSupportFragmentManager(), "");
    }


    /**
     * Follows the challenge by sending unFollow "0" to the follow endpoint. On success it shows
     * the message and re-fetches, which updates the label and the stored isFollow. On "fail" it
     * shows the message. A network failure only hides the spinner.
     */
    public void followChallenge(String challenge_id) {
        VLogger.infoLog("-->JoinLabs<--");
        if (!Utility.checkInternetConnection(this)) {
            messageUtil.showToast("No Internet!!");
            return;
        }
        messageUtil.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challenge_id);
        params.put("unFollow", "0");

        RetrofitClient.getInstance().getmRestClient().followChallenge(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showSuccessToast(successResponse.getMessage());

                    // The lock is taken on the anonymous callback object, not on the activity.
                    synchronized (this) {
                        getChallengeDetail1();
                    }

                }
                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(successResponse.getMessage());

                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
            }
        });

    }

    /**
     * Uses the same follow endpoint with unFollow "1"; the result handling matches
     * followChallenge.
     */
    public void unFollowChallenge(String challenge_id) {
        VLogger.infoLog("-->JoinLabs<--");
        if (!Utility.checkInternetConnection(this)) {
            messageUtil.showToast("No Internet!!");
            return;
        }
        messageUtil.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challenge_id);
        params.put("unFollow", "1");

        RetrofitClient.getInstance().getmRestClient().followChallenge(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showSuccessToast(successResponse.getMessage());

                    synchronized (this) {
                        getChallengeDetail1();
                    }

                }
                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(successResponse.getMessage());

                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
            }
        });

    }


    /**
     * Sends a join request with unjoin "0". On success it re-fetches with getChallengeDetail,
     * which updates the join-request label. It also broadcasts three local refresh actions so list
     * screens can update. Fail shows the server message; a network failure only hides the spinner.
     */
    public void requestToJoin(String challenge_id) {
        VLogger.infoLog("-->JoinLabs<--");
        if (!Utility.checkInternetConnection(this)) {
            messageUtil.showToast("No Internet!!");
            return;
        }
        messageUtil.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("challenge_id", challenge_id);
        params.put("unjoin", "0");

        RetrofitClient.getInstance().getmRestClient().requestToJoinChallenge(params, new Callback<SuccessResponse>() {
            @Override
            public void success(SuccessResponse successResponse, Response response) {
                messageUtil.hideProgressDialog();
                if (successResponse.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showSuccessToast(successResponse.getMessage());

                    synchronized (this) {
                        getChallengeDetail();
                        LocalBroadcastManager.getInstance(ChallengeDetailsActivity.this).sendBroadcast(new Intent("chall_refresh"));
                        LocalBroadcastManager.getInstance(ChallengeDetailsActivity.this).sendBroadcast(new Intent("Challenge SubCategory"));
                        LocalBroadcastManager.getInstance(ChallengeDetailsActivity.this).sendBroadcast(new Intent("Challenge Category"));
                    }

                }
                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(successResponse.getMessage());

                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
            }
        });

    }

    /**
     * Opens the assessment screen with the assessment project id and numeric challenge id as
     * strings. Both come from the last getChallengeDetail1 result and are "0" before one succeeds.
     */
    @Click
    public void txtAssesment() {
        Intent intent = new Intent(this, ProjectAssesmentActivity_.class);
        intent.putExtra("currentProjectID", String.valueOf(assessment_project_id));
        intent.putExtra("challange_id", String.valueOf(challenge_id));
        startActivity(intent);
    }


}
