/*
 * Shows one lab and lets the user act on it. The lab id comes from the launching intent, and the
 * lab details and the list of associated projects are fetched by that id. The results fill four
 * tab panels: details with comments, challenges, associated projects and resources. From the
 * screen the user can post text or attachment comments and attachment replies, join or unjoin the
 * lab, share its link, report it, and open its image, members and settings. init runs
 * getIntentData before getLabDetail because every request carries labID, and getIntentData may
 * also build the @member and #lab suggestion lists for the comment box. currentLabDetailResponse,
 * kept from the latest successful details reply, is what the join, share and image handlers read,
 * and each successful comment, reply or join change calls getLabDetail again so the screen is
 * redrawn from the server.
 */
package com.zaltefen.prepr.activity.Labs;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.ImageViewer.ImageViewerActivity_;
import com.zaltefen.prepr.activity.MoreMember.MoreMemberActivity_;
import com.zaltefen.prepr.adapter.CommentAdapter;
import com.zaltefen.prepr.adapter.LabChallengesAdapter;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.LabProjectsAdapter;
import com.zaltefen.prepr.adapter.LabResourcesAdapter;
import com.zaltefen.prepr.adapter.LabTagAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.dialogFragment.ReportAbuseDialog;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.LabsModule.AssociatedProjectsResponse;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Click;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit.RetrofitError;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as a MessageRefressListner: init stores the current instance in the static
 * messageRefressListner field, and refreshMessage reloads the lab from the server.
 */
public class LabDetailsActivity extends BaseActivity implements MessageRefressListner {

    /**
     * rlLabDetails, rlChallanges, rlAssociatedProjects and rlAssociatedResources are the four tab
     * panels that the tab handlers switch between. rlLayout is made visible once a details reply
     * arrives, and rlComment is the comment input bar.
     */
    RelativeLayout rlLabDetails, rlChallanges, rlAssociatedProjects, rlAssociatedResources, rlTab, rlSubReply, rlLayout;
    ImageView imgUpload1, imgThumbnil, imgProject, imgBack, imgSend, imgSetting;
    MultiAutoCompleteTextView etxtComment;
    TextView txtAllComments, txtTopComment, txtLabsTitle, txtLabsSummary, txtMember,
            txtJoin, txtCreateTime, txtLocation, txtNoChall, txtChallenges, txtLabDetails, txtNoAssociatedProjects, txtNoAssociatedResources,
            txtTitle, txtTags, txtAssociatedProjects, txtAssociatedResources;
    RecyclerView rvChallenge, rvTags, rvComments, rvAssociatedProjects, rvAssociatedResources;
    Toolbar toolbar;
    public RelativeLayout rlComment;
    /**
     * Request code for the share chooser started by imgUpload; onActivityResult calls shareLabLink
     * when it comes back. Being static, the value is shared by every instance.
     */
    public static int ACTION_SEND_RESULT = 1;
    private ArrayList<String> membersList;
    private CommentAdapter commentAdapter;
    private RecyclerView.LayoutManager layoutManager;
    SqliteOpenHalper db;
    /**
     * Lab id read from an intent extra whose key depends on the "from" extra (see getIntentData).
     * It is the lab_id value in the details, projects, comment, join and share requests.
     */
    private String labID;
    /**
     * isChallenge, ispublic and isLocation are copied from the settings of the latest successful
     * details reply and forwarded to the settings screen. They are null until that first reply.
     */
    private String isChallenge;
    private String ispublic;
    private String isLocation;
    /**
     * Holds the most recently initialised instance, set in init, so other code can ask this screen
     * to reload through refreshMessage.
     */
    public static MessageRefressListner messageRefressListner;
    /**
     * File paths returned by the attachment picker. The upload methods send only the first entry,
     * taking the photo list when it is non-empty and the docs list otherwise.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();
    private ArrayList<String> docsPaths_comment = new ArrayList<>();
    /**
     * Static copy of the latest successful details reply from any instance, set alongside
     * currentLabDetailResponse.
     */
    public static LabDetailsResponse tmplabDetailResponse;
    /**
     * Latest successful details reply for this instance. It is null until the first one arrives,
     * and it is read by txtJoin, imgUpload, imgProject and the details tab handler.
     */
    public LabDetailsResponse currentLabDetailResponse;
    UserNameAdapter userNameAdapter;
    LabNameAdapter labNameAdapter;
    private String from = "";
    /**
     * Suggestion entries of the form "#labname" built from userLabsList, used when the last marker
     * typed in the comment box is '#'.
     */
    private ArrayList<String> copyAllLabList;
    /**
     * Lab list loaded from the FastSave cache under "all_prepr_lab_list" in getIntentData.
     */
    private ArrayList<BasicLabResponse.Datum> userLabsList;
    ArrayList<String> filesPathArrayList = new ArrayList<String>();
    ArrayList<String> photoPaths = new ArrayList<String>();
    /**
     * Associated projects from the most recent projects reply. It is replaced with a new list on
     * every reply and is null before the first one.
     */
    private ArrayList<AssociatedProjectsResponse.Datum> associateProjectsList;
    private ArrayList<LabDetailsResponse.Data.Resource> associateResourceList;
    LabProjectsAdapter labProjectsAdapter;
    LabTagAdapter labTagAdapter;
    LabResourcesAdapter labResourcesAdapter;
    LabChallengesAdapter labChallengesAdapter;

    /**
     * Sets up the screen in this order: toolbar, local database helper, intent data, then the
     * network load, then the default tab look. Last, it registers this instance as the static
     * refresh listener.
     */
    public void init() {
        // Hides the Intercom launcher on this screen.
        io.intercom.android.sdk.Intercom.client().setLauncherVisibility(io.intercom.android.sdk.Intercom.Visibility.GONE);
        setupToolbar(getString(R.string.toolLab_Details));
        db = new SqliteOpenHalper(this);
        // Must run before getLabDetail, which puts labID into its request map.
        getIntentData();
        getLabDetail();
        // The details label is styled as the selected tab, but rlLabDetails stays hidden until
        // setupData shows it on the first successful reply.
        rlTab.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
        rlChallanges.setVisibility(View.GONE);
        rlLabDetails.setVisibility(View.GONE);
        rlAssociatedProjects.setVisibility(View.GONE);
        txtChallenges.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtAssociatedProjects.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedResources.setTextColor(getResources().getColor(R.color.bg_color));
        rvComments.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        messageRefressListner = LabDetailsActivity.this;
    }

    /**
     * Opens the attachment picker for a new top-level comment with "is_reply" set to "0". The
     * result returns under request code 1313, where onActivityResult posts it through
     * commentLab().
     */
    @Click
    public void imgUpload1() {
        Intent intent = new Intent(this, UploadLabComment_.class).putExtra("from", "project");
        intent.putExtra("is_reply", "0");
        startActivityForResult(intent, 1313);
    }

    /**
     * Each request code is checked in its own if: 1 (share chooser) records the share, 2 (image
     * viewer) reloads the lab, 1313 posts an attachment comment on the lab, and 1515 posts an
     * attachment reply to the comment whose id is in the COMMENT_ID extra. The result code is not
     * examined, so returning from the share chooser by any path leads to shareLabLink.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_SEND_RESULT) {
            shareLabLink();
        }
        if (requestCode == 2) {
            getLabDetail();
        }
        if (requestCode == 1313 && data != null) {
            // A non-empty photos extra takes priority; otherwise docs are read, and the photo list
            // is emptied so that the docs path is the one uploaded.
            if (data.getSerializableExtra("photos") != null && !((ArrayList) data.getSerializableExtra("photos")).isEmpty()) {
                photoPaths_comment = (ArrayList) data.getSerializableExtra("photos");
                if (photoPaths_comment != null) {
                    commentLab();
                }
            } else {
                photoPaths_comment = new ArrayList<>();
                docsPaths_comment = (ArrayList) data.getSerializableExtra("docs");
                if (docsPaths_comment != null) {
                    commentLab();
                }
            }
        }
        // Follows the same photo-over-docs rule as 1313, but the chosen file is sent as a reply.
        // For example, photos ["a.jpg"] with COMMENT_ID "42" uploads a.jpg as a reply to comment
        // 42.
        if (requestCode == 1515 && data != null) {
            String commentID = data.getStringExtra("COMMENT_ID");
            if (data.getSerializableExtra("photos") != null && !((ArrayList) data.getSerializableExtra("photos")).isEmpty()) {
                photoPaths_comment = (ArrayList) data.getSerializableExtra("photos");
                if (photoPaths_comment != null) {
                    commentLabReply(commentID);
                }
            } else {
                photoPaths_comment = new ArrayList<>();
                docsPaths_comment = (ArrayList) data.getSerializableExtra("docs");
                if (docsPaths_comment != null) {
                    commentLabReply(commentID);
                }
            }
        }
    }

    /**
     * Uploads one file as a reply to a comment through Retrofit2, with a client built for this
     * call. When photoPaths_comment is empty, docsPaths_comment must hold at least one path, since
     * its first entry is read. A "success" status reloads the lab details so the reply shows in
     * the comment list; a "fail" status shows the server message.
     */
    public void commentLabReply(String commentID) {
        VLogger.infoLog("-->CommentLabReply<--");

        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            // The interceptor reads the token from FastSave each time a request passes through it
            // and adds it as a Bearer Authorization header.
            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    return chain.proceed(!(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder));
                }
            }).build();

            // This Retrofit2 instance talks to VApp.BASE_URL with Gson conversion. The text
            // comment, join and load calls go instead through the shared RetrofitClient, which
            // uses the older retrofit package.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ArrayList<MultipartBody.Part> filesToUpload = new ArrayList<>();
            Map<String, RequestBody> labData = new HashMap<String, RequestBody>();
            // Plain-text multipart fields sent next to the file part: the target comment id and
            // the comment type "attachment".
            labData.put("comment_id", RequestBody.create(MediaType.parse("text/plain"), commentID));
            labData.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            // Only the first selected path is uploaded, under the part name "attachment".
            if (photoPaths_comment.size() > 0) {
                filesToUpload.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            } else {
                filesToUpload.add(prepareFilePart("attachment", docsPaths_comment.get(0)));
            }
            RestClient api = retrofit.create(RestClient.class);
            retrofit2.Call<SuccessResponse> call = api.commentReply(filesToUpload, labData);
            // enqueue runs the upload asynchronously; on Android, Retrofit2 delivers these
            // callbacks on the main thread, so the dialog and toasts can be touched directly.
            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(retrofit2.Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    // Retrofit2 gives a null body for a non-2xx reply; here that only hides the
                    // progress dialog, with no message to the user.
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    // Statuses are compared without regard to case, so "Success" and "FAIL" are
                    // matched too.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        getLabDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SuccessResponse> call, Throwable t) {
                    // A transport failure hides the progress dialog and tells the user.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });
        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Taps on the address link are handled by the LinkMovementMethod set on txtLocation in
     * setupData.
     */
    @Click
    public void txtLocation() {
    }

    /**
     * Opens the settings screen with the lab id and the three settings strings. Those strings are
     * null if no details reply has succeeded yet.
     */
    @Click
    public void imgSetting() {
        bounceAnimView(imgSetting);
        startActivity(new Intent(LabDetailsActivity.this, LabSettingActivity_.class).putExtra("LAB_ID", labID).putExtra("LAB_LOCATION", isLocation).
                putExtra("LAB_CHALLENGE", isChallenge).putExtra("LAB_PUBLIC", ispublic));
    }

    /**
     * Uses the layout's own title TextView and back image. The ActionBar title is set to "" and
     * its home and up buttons are turned off, so only the custom views show.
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
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Each tab handler shows its own panel, hides the other three, and highlights its own label.
     * The lab-details tab shows rlComment again only when the loaded join status is "1", the same
     * rule setupData applies.
     */
    @Click
    public void txtChallenges() {
        bounceAnimView(txtChallenges);
        rlChallanges.setVisibility(View.VISIBLE);
        rlLabDetails.setVisibility(View.GONE);
        rlAssociatedProjects.setVisibility(View.GONE);
        rlAssociatedResources.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        txtChallenges.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtLabDetails.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedProjects.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedResources.setTextColor(getResources().getColor(R.color.bg_color));
        // Besides the text colour, the selected label gets the bg_color background and the other
        // three labels white.
        txtLabDetails.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtAssociatedProjects.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedResources.setBackgroundColor(getResources().getColor(R.color.white));
        rlTab.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }


    @Click
    public void txtLabDetails() {
        bounceAnimView(txtLabDetails);
        // The null check covers a tap on this tab before the first details reply has arrived.
        if (currentLabDetailResponse != null && currentLabDetailResponse.getData().getJoinStatus().equals("1")) {
            rlComment.setVisibility(View.VISIBLE);
        }
        rlChallanges.setVisibility(View.GONE);
        rlLabDetails.setVisibility(View.VISIBLE);
        rlAssociatedProjects.setVisibility(View.GONE);
        rlAssociatedResources.setVisibility(View.GONE);
        txtChallenges.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtAssociatedProjects.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedResources.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedProjects.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedResources.setBackgroundColor(getResources().getColor(R.color.white));
        rlTab.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }

    @Click
    public void txtAssociatedProjects() {
        bounceAnimView(txtAssociatedProjects);
        rlChallanges.setVisibility(View.GONE);
        rlLabDetails.setVisibility(View.GONE);
        rlAssociatedProjects.setVisibility(View.VISIBLE);
        rlAssociatedResources.setVisibility(View.GONE);
        // The comment bar belongs to the details tab, so each of the other tabs hides it, as this
        // one and the resources tab do.
        rlComment.setVisibility(View.GONE);
        txtChallenges.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedProjects.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtAssociatedResources.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedProjects.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtAssociatedResources.setBackgroundColor(getResources().getColor(R.color.white));
        rlTab.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }

    @Click
    public void txtAssociatedResources() {
        bounceAnimView(txtAssociatedResources);
        rlChallanges.setVisibility(View.GONE);
        rlLabDetails.setVisibility(View.GONE);
        rlAssociatedProjects.setVisibility(View.GONE);
        rlAssociatedResources.setVisibility(View.VISIBLE);
        rlComment.setVisibility(View.GONE);
        txtChallenges.setTextColor(getResources().getColor(R.color.bg_color));
        txtLabDetails.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedProjects.setTextColor(getResources().getColor(R.color.bg_color));
        txtAssociatedResources.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtLabDetails.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenges.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedProjects.setBackgroundColor(getResources().getColor(R.color.white));
        txtAssociatedResources.setBackgroundColor(getResources().getColor(R.color.bg_color));
        rlTab.setBackground(getResources().getDrawable(R.drawable.square_border_gray));
    }

    /**
     * Opens the image viewer with the whole loaded response under "data" and request code 2, so
     * coming back from it reloads the lab in onActivityResult.
     */
    @Click
    public void imgProject() {
        startActivityForResult(new Intent(this, ImageViewerActivity_.class).putExtra("from", "lab").putExtra("data", currentLabDetailResponse), 2);
    }

    /**
     * Only a completely empty box is refused; text made only of spaces is not empty and is posted.
     */
    @Click
    public void imgSend() {
        bounceAnimView(imgSend);
        if (!etxtComment.getText().toString().equals(""))
            commentLab(etxtComment.getText().toString());
        else
            messageUtil.showInformationToast("Please type comment.");
    }

    /**
     * Posts a text comment through the shared RetrofitClient with lab_id, comment_type "text" and
     * the comment body. On "success" it clears the input box and reloads the lab so the new
     * comment appears in the list.
     */
    public void commentLab(String text) {
        VLogger.infoLog("-->CommentLab<--");

        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", labID);
            map.put("comment_type", "text");
            map.put("comment", text);
            RetrofitClient.getInstance().getmRestClient().commentLab(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    // The dialog is hidden before the status is read, so any parsed reply clears
                    // it, whatever its status.
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        etxtComment.setText("");
                        getLabDetail();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });
        }
    }

    /**
     * Uploads one file as a comment on the lab itself. It follows the same steps as
     * commentLabReply but sends lab_id instead of comment_id and calls commentLab on the Retrofit2
     * interface. The same precondition holds: with no photo path, the docs list must hold at least
     * one path.
     */
    public void commentLab() {
        VLogger.infoLog("-->CommentMainLab<--");

        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    return chain.proceed(!(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder));
                }
            }).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ArrayList<MultipartBody.Part> filesToUpload = new ArrayList<>();
            Map<String, RequestBody> labData = new HashMap<String, RequestBody>();
            labData.put("lab_id", RequestBody.create(MediaType.parse("text/plain"), labID));
            labData.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            if (photoPaths_comment.size() > 0) {
                filesToUpload.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            } else {
                filesToUpload.add(prepareFilePart("attachment", docsPaths_comment.get(0)));
            }
            RestClient api = retrofit.create(RestClient.class);
            retrofit2.Call<SuccessResponse> call = api.commentLab(filesToUpload, labData);
            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(retrofit2.Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        getLabDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<SuccessResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });
        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Turns a local path into a multipart file part. The file is mapped to a content URI through
     * the app's FileProvider authority (package name plus ".provider"), the content resolver
     * supplies the MIME type for that URI, and the part carries the file's own name.
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths the
     * provider is set up to share.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, String FilePath) {
        File file = new File(FilePath);
        Uri fileUri = FileProvider.getUriForFile(this, VApp.APP_PACKAGE_NAME + ".provider", file);
        String mimeType = getContentResolver().getType(fileUri);
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Chooses where the lab id comes from by the "from" extra: "data" for "all", "my",
     * "challenge", "explore", "inbox" and the empty string, "id" for "tags", and "ID" for any
     * other value. Only the first five build the comment suggestion lists. The "from" extra must
     * be present, since equalsIgnoreCase is called on it. For example, from "tags" with id "17"
     * sets labID to "17" and builds no suggestion lists, so the comment box gets no @ or #
     * suggestions.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            // Read before the branch because setMembersList builds the #lab suggestions from this
            // list.
            userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
            if (from.equalsIgnoreCase("all")) {
                // String.valueOf turns a missing "data" extra into the text "null" here, while the
                // other branches keep a null labID.
                labID = String.valueOf(getIntent().getStringExtra("data"));
                setMembersList(from);
            } else {
                if (from.equalsIgnoreCase("my")) {
                    labID = getIntent().getStringExtra("data");
                    setMembersList(from);
                } else if (from.equalsIgnoreCase("challenge")) {
                    labID = getIntent().getStringExtra("data");
                    setMembersList(from);
                } else if (from.equalsIgnoreCase("explore")) {
                    labID = getIntent().getStringExtra("data");
                    setMembersList(from);
                } else if (from.equalsIgnoreCase("inbox")) {
                    labID = getIntent().getStringExtra("data");
                    // Inbox launches still build the suggestion lists; the argument passed is ""
                    // instead of the "from" value.
                    setMembersList("");
                } else if (from.equalsIgnoreCase("")) {
                    labID = getIntent().getStringExtra("data");
                } else if (from.equalsIgnoreCase("tags")) {
                    labID = getIntent().getStringExtra("id");

                } else {
                    labID = getIntent().getStringExtra("ID");
                }
            }
        }
    }

    /**
     * Sends two independent requests with the same lab_id map: one for the lab details and one for
     * the associated projects. setupData reads associateProjectsList as it stands when the details
     * response arrives. The projects callback refills the list and refreshes the projects panel
     * too, so the panel is right whichever reply arrives first.
     */
    public void getLabDetail() {
        VLogger.infoLog("-->LabDetail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", labID);
            Log.e("lab_id: ", labID);
            RetrofitClient.getInstance().getmRestClient().getLabDetail(map, new retrofit.Callback<LabDetailsResponse>() {
                @Override
                public void success(LabDetailsResponse response, retrofit.client.Response response2) {
                    // Both parallel callbacks hide the progress dialog, so it is cleared by
                    // whichever reply lands first.
                    messageUtil.hideProgressDialog();
                    rlLayout.setVisibility(View.VISIBLE);
                    // Only a "success" reply replaces the stored responses and redraws the panels.
                    // A "fail" reply shows its message and leaves the screen as it was.
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        // The instance copy is what txtJoin, imgUpload and imgProject read. Both
                        // copies are replaced only by a "success" response; the static one holds
                        // the latest one loaded by any instance of this screen.
                        currentLabDetailResponse = response;
                        tmplabDetailResponse = response;
                        setupData(response);
                        // Kept for imgSetting, which forwards them to the settings screen.
                        isChallenge = response.getData().getSetting().getChallenge();
                        ispublic = response.getData().getSetting().getPublic();
                        isLocation = response.getData().getSetting().getLocation();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport failure of the details request only hides the dialog; no message
                    // is shown.
                    messageUtil.hideProgressDialog();
                }
            });

            // Reuses the same lab_id map; this reply can arrive before or after the details reply.
            RetrofitClient.getInstance().getmRestClient().getAssociatedProjects(map, new retrofit.Callback<AssociatedProjectsResponse>() {
                @Override
                public void success(AssociatedProjectsResponse associatedProjectsResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    // A fresh list each time, so a non-success status leaves it empty and the "no
                    // projects" text is shown.
                    associateProjectsList = new ArrayList<>();
                    if (associatedProjectsResponse.getStatus().equalsIgnoreCase("success")) {
                        associateProjectsList.addAll(associatedProjectsResponse.getData());
                    }
                    if (associateProjectsList.size() > 0) {
                        labProjectsAdapter = new LabProjectsAdapter(LabDetailsActivity.this, associateProjectsList, LabDetailsActivity.this);
                        rvAssociatedProjects.setAdapter(labProjectsAdapter);
                        txtNoAssociatedProjects.setVisibility(View.GONE);
                    } else {
                        txtNoAssociatedProjects.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport failure here opens a message dialog with the error text but
                    // leaves associateProjectsList as it was.
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Fills every panel from one details reply; here it is called from the details success
     * callback of getLabDetail. Each call builds new adapters rather than updating the old ones,
     * so each list shows the latest reply.
     */
    public void setupData(final LabDetailsResponse labDetailResponse) {
        rlLabDetails.setVisibility(View.VISIBLE);
        txtLabsTitle.setText(labDetailResponse.getData().getTitle());
        txtLabsSummary.setText(labDetailResponse.getData().getDescription());
        // For example, a total of 5 gives "5 members". Tapping it opens the member list screen
        // with the lab users passed as a Serializable extra.
        txtMember.setText(labDetailResponse.getData().getTotal_member() + " members");
        txtMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LabDetailsActivity.this, MoreMemberActivity_.class).putExtra("from", "lab_detail").putExtra("member", (Serializable) labDetailResponse.getData().getLabUser()));
            }
        });
        // An empty image string loads the placeholder drawable directly. A URL that fails to load
        // also ends on the placeholder through error().
        if (!labDetailResponse.getData().getImage().equals("")) {
            Picasso.get().load(labDetailResponse.getData().getImage()).error(R.drawable.ic_placeholder).into(imgProject);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imgProject);
        }

        // The adapter also gets membersList and copyAllLabList for mentions; both are null when
        // getIntentData did not call setMembersList.
        commentAdapter = new CommentAdapter(this, labDetailResponse.getData().getGetComment(), this, membersList, copyAllLabList, fastSave);
        rvComments.setAdapter(commentAdapter);
        // Only the exact value "public" gets the open-lock icon; any other privacy value shows the
        // closed lock.
        if (labDetailResponse.getData().getPrivacy().equals("public")) {
            txtLabsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unlock_gray, 0);
        } else {
            txtLabsTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_gray, 0);
        }
        // Join status "1" means joined: the button reads "Unjoin" and the comment bar is shown.
        // "2" reads "Requested" and any other value reads "Join", both with the comment bar
        // hidden.
        if (labDetailResponse.getData().getJoinStatus().equals("1")) {
            imgSetting.setVisibility(View.GONE);
            txtJoin.setText("Unjoin");
            txtJoin.setBackground(getResources().getDrawable(R.drawable.square_border_with_color_gray));
            txtJoin.setTextColor(getResources().getColor(R.color.app_green));
            rlComment.setVisibility(View.VISIBLE);
        } else if (labDetailResponse.getData().getJoinStatus().equals("2")) {
            imgSetting.setVisibility(View.GONE);
            txtJoin.setText("Requested");
            txtJoin.setBackground(getResources().getDrawable(R.drawable.square_border_with_color_gray));
            txtJoin.setTextColor(getResources().getColor(R.color.app_green));
            rlComment.setVisibility(View.GONE);
        } else {
            imgSetting.setVisibility(View.GONE);
            txtJoin.setText("Join");
            txtJoin.setBackground(getResources().getDrawable(R.drawable.rounded_green));
            txtJoin.setTextColor(getResources().getColor(R.color.white));
            rlComment.setVisibility(View.GONE);
        }
        // Both texts use the number of comments in this reply; for example, 3 comments give "Show
        // all 3" and "Top 3 Comments".
        txtAllComments.setText("Show all " + labDetailResponse.getData().getGetComment().size());
        txtTopComment.setText("Top " + labDetailResponse.getData().getGetComment().size() + " Comments");
        //Unix time
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        // createdAt is a Unix time in seconds held as a string, multiplied by 1000 for the
        // milliseconds Calendar expects, so "1600000000" becomes 1600000000000. The "dd.MM.yyyy"
        // pattern formats with the default locale and time zone, and a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong(labDetailResponse.getData().getCreatedAt()) * 1000);
        txtCreateTime.setText("Created: " + sdf.format(cal.getTime()));
        // The Google Maps query is the address followed by the title in brackets, URI-encoded,
        // then HTML-escaped again for the href; the link text is the HTML-escaped address alone.
        // For example, address "1 Main St" and title "Lab" give the query "1 Main St(Lab)" before
        // encoding.
        String mapQuery = Uri.encode(labDetailResponse.getData().getCompleteAddress() + "(" + labDetailResponse.getData().getTitle() + ")");
        String urlLoc = "<a href='http://maps.google.com/maps?q=" + TextUtils.htmlEncode(mapQuery) + "'>" + TextUtils.htmlEncode(String.valueOf(labDetailResponse.getData().getCompleteAddress())) + "</a>";
        // LinkMovementMethod is what makes the anchor in the HTML text respond to taps.
        txtLocation.setMovementMethod(LinkMovementMethod.getInstance());
        txtLocation.setClickable(true);
        txtLocation.setText(Html.fromHtml(urlLoc));
        txtLocation.setTextColor(getResources().getColor(R.color.colorPrimary));

        // A non-empty challenge list gets a new adapter and hides the "no challenges" text. An
        // empty list only shows that text and leaves any previous adapter attached.
        if (labDetailResponse.getData().getAssociatChallenge().size() > 0) {
            labChallengesAdapter = new LabChallengesAdapter(this, (ArrayList) labDetailResponse.getData().getAssociatChallenge(), this);
            rvChallenge.setAdapter(labChallengesAdapter);
            txtNoChall.setVisibility(View.GONE);
        } else {
            txtNoChall.setVisibility(View.VISIBLE);
        }

        // Uses whatever the projects reply has stored so far. If it has not arrived, the "no
        // projects" text shows until the projects callback fills the panel.
        if (associateProjectsList != null && associateProjectsList.size() > 0) {
            labProjectsAdapter = new LabProjectsAdapter(this, associateProjectsList, this);
            rvAssociatedProjects.setAdapter(labProjectsAdapter);
            txtNoAssociatedProjects.setVisibility(View.GONE);
        } else {
            txtNoAssociatedProjects.setVisibility(View.VISIBLE);
        }
        // Resources are copied into a new list from this reply on each call.
        associateResourceList = new ArrayList<>();
        associateResourceList.addAll(labDetailResponse.getData().getResources());
        if (associateResourceList != null && associateResourceList.size() > 0) {
            labResourcesAdapter = new LabResourcesAdapter(this, associateResourceList);
            rvAssociatedResources.setAdapter(labResourcesAdapter);
            txtNoAssociatedResources.setVisibility(View.GONE);
        } else {
            txtNoAssociatedResources.setVisibility(View.VISIBLE);
        }
        // An empty tag list hides the tags heading and detaches the adapter; a non-empty one
        // shows the heading again.
        if (!labDetailResponse.getData().getLabTag().isEmpty()) {
            txtTags.setVisibility(View.VISIBLE);
            labTagAdapter = new LabTagAdapter(this, labDetailResponse.getData().getLabTag());
            rvTags.setAdapter(labTagAdapter);
        } else {
            txtTags.setVisibility(View.GONE);
            rvTags.setAdapter(null);
        }
    }

    /**
     * Acts on the loaded join status: "0" joins, "1" unjoins, and any other value such as "2"
     * (requested) does nothing. It expects a loaded reply, since currentLabDetailResponse is null
     * before the first success.
     */
    @Click
    public void txtJoin() {
        bounceAnimView(txtJoin);
        if (currentLabDetailResponse.getData().getJoinStatus().equals("0")) {
            joinLab(labID);
        } else if (currentLabDetailResponse.getData().getJoinStatus().equalsIgnoreCase("1")) {
            unjoinLab(labID);
        }
    }

    /**
     * Sends the join request with unjoin "0" to the joinLab endpoint. On "success" it reloads the
     * lab and sends the "lab_refresh" and "my_lab_refresh" local broadcasts, so receivers
     * registered with LocalBroadcastManager can reload their lab lists. On "fail" it shows the
     * message and passes it to Utility.isTokenExpired.
     */
    public void joinLab(String labid) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", labid);
            map.put("unjoin", "0");
            RetrofitClient.getInstance().getmRestClient().joinLab(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Inside the anonymous callback, this refers to the callback object, so
                        // the lock is taken on that object.
                        synchronized (this) {
                            getLabDetail();
                            LocalBroadcastManager.getInstance(LabDetailsActivity.this).sendBroadcast(new Intent("lab_refresh"));
                            LocalBroadcastManager.getInstance(LabDetailsActivity.this).sendBroadcast(new Intent("my_lab_refresh"));
                        }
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
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Makes the same call with the same handling as joinLab, but with unjoin "1", which asks the
     * server to remove the membership.
     */
    public void unjoinLab(String labid) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", labid);
            map.put("unjoin", "1");
            RetrofitClient.getInstance().getmRestClient().joinLab(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        synchronized (this) {
                            getLabDetail();
                            LocalBroadcastManager.getInstance(LabDetailsActivity.this).sendBroadcast(new Intent("lab_refresh"));
                            LocalBroadcastManager.getInstance(LabDetailsActivity.this).sendBroadcast(new Intent("my_lab_refresh"));

                        }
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
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Can be called through the static messageRefressListner or directly. It refetches the details
     * and projects, which redraws every panel.
     */
    @Override
    public void refreshMessage() {
        getLabDetail();
    }

    /**
     * Builds both suggestion lists and attaches the TextWatcher that switches the comment box
     * between them. The member list comes from the FastSave cache under "all_prepr_memberss",
     * minus the entry whose id matches the stored Constant.USERID. Any exception is caught and
     * printed; for example, a missing member cache makes size() throw before the watcher is added,
     * so the box gets no suggestions.
     */
    public void setMembersList(String from) {
        try {
            membersList = new ArrayList<>();
            ArrayList<BasicMemberResponse.Datum> allMemberList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
            for (int i = 0; i < allMemberList.size(); i++) {
                if (allMemberList.get(i).getId().longValue() != fastSave.getLong(Constant.USERID)) {
                    membersList.add("@" + allMemberList.get(i).getUsername());

                }
            }
            Collections.sort(membersList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // Names are compared after dropping the leading '@' and passing each through
                    // Utility.uncap1stChar.
                    return Utility.uncap1stChar(lhs.substring(1)).compareTo(Utility.uncap1stChar(rhs.substring(1)));
                }
            });
            if (membersList != null) {
                userNameAdapter = new UserNameAdapter(LabDetailsActivity.this, android.R.layout.simple_list_item_1, membersList);
            }
            // Each cached lab name becomes "#name". An empty userLabsList leaves this list empty,
            // and a null one throws into the catch below.
            copyAllLabList = new ArrayList<>();
            if (userLabsList.size() > 0) {
                for (int i = 0; i < userLabsList.size(); i++) {
                    copyAllLabList.add("#" + userLabsList.get(i).getName());
                }
            }
            if (copyAllLabList != null) {
                labNameAdapter = new LabNameAdapter(LabDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
            }

            // AutoCompleteTextView treats a threshold of 0 or less as 1, so suggestions can appear
            // after a single character.
            etxtComment.setThreshold(0);

            // Switch the suggestion list between members (@) and labs (#) depending on the last typed marker
            etxtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = etxtComment.getText().toString();
                    String firstChar = "";

                    if (text.contains("@") || text.contains("#")) {
                        // Whichever marker occurs last in the text decides the list. For "hi @jo
                        // #la" the '#' is later, so the lab list is filtered with "#la"; with no
                        // marker at all, neither branch runs.
                        if (text.lastIndexOf("@") > text.lastIndexOf("#")) {
                            firstChar = text.charAt(text.lastIndexOf("@")) + "";
                        } else {
                            firstChar = text.charAt(text.lastIndexOf("#")) + "";
                        }

                    }
                    if (firstChar.equals("@")) {
                        String[] dataArr = new String[]{"userName"};
                        // A new adapter is built from membersList on each text change, then
                        // filtered with the text from the last '@' to the end, such as "@jo".
                        userNameAdapter = new UserNameAdapter(LabDetailsActivity.this, android.R.layout.simple_list_item_1, membersList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(userNameAdapter);

                        String textFilter = etxtComment.getText().toString().substring(text.lastIndexOf("@"), etxtComment.length());
                        userNameAdapter.getFilter().filter(textFilter);
                        // The tokenizer is set again on every change in either branch.
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                    } else if (firstChar.equals("#")) {

                        String[] dataArr = new String[]{"userName"};
                        // The lab branch mirrors the member branch, using copyAllLabList and the
                        // text from the last '#'.
                        labNameAdapter = new LabNameAdapter(LabDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(labNameAdapter);

                        String textFilter = etxtComment.getText().toString().substring(text.lastIndexOf("#"), etxtComment.length());
                        labNameAdapter.getFilter().filter(textFilter);
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                    }
                    // Runs on every change, with or without a marker, so the drop-down is
                    // requested with whichever adapter is set at that moment.
                    etxtComment.requestFocus();
                    etxtComment.showDropDown();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the abuse report dialog for this lab, passing its id and the type "lab".
     */
    @Click
    public void imgReportAbouse() {
        new ReportAbuseDialog(LabDetailsActivity.this, labID, "lab").show(getSupportFragmentManager(), "");
    }

    /**
     * Opens the system share chooser with the lab's share link as text and its title as subject;
     * it needs a loaded reply in currentLabDetailResponse. Returning from the chooser under
     * ACTION_SEND_RESULT makes onActivityResult call shareLabLink.
     */
    @Click
    public void imgUpload() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentLabDetailResponse.getData().getShareLink());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, currentLabDetailResponse.getData().getTitle());
        startActivityForResult(Intent.createChooser(sendIntent, "Prepr Project"), ACTION_SEND_RESULT);
    }

    /**
     * Tells the server the lab was shared by sending its lab_id. Neither the reply nor a failure
     * changes the screen.
     */
    public void shareLabLink() {
        VLogger.infoLog("-->ShareLab<--");
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", "" + labID);
            RetrofitClient.getInstance().getmRestClient().shareLabLink(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    if (successResponse.getStatus().equals("success")) {

                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }
}
