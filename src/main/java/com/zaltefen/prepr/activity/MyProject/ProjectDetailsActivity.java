/*
 * Shows one project, loaded by the id passed as the "ID" extra, in tabs for pitch, gallery, files,
 * engagement and project log, and lets the project owner edit it and upload content to it. init
 * calls getProjectDetail. Its success callback stores the response in myProjectDetailInner and
 * calls setupData, which sorts files into categories, builds the adapters and lays out the screen
 * through showNormalMode, showEditMode and setAdapters. Pickers for the device, Google Drive and
 * Dropbox report back through onActivityResult, which stages the chosen paths in lists.
 * updateGallery, updateFiles, updatePitch and editProjectImage later send those lists as form or
 * multipart requests. Nearly every successful write, and every return from a screen started with
 * request code 102, ends in getProjectDetail, so the view is rebuilt from fresh server data.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.Challenge.ChallengeFromProjectDetailsActivity_;
import com.zaltefen.prepr.activity.Challenge.EditProjectActivity_;
import com.zaltefen.prepr.activity.Challenge.SubmitProjectToChallengeActivity_;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageFullScreenActivity_;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity_;
import com.zaltefen.prepr.activity.Inbox.NewChatActivity_;
import com.zaltefen.prepr.adapter.AddProjectFilesAdapter;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.PitchSelectionAdapter;
import com.zaltefen.prepr.adapter.ProjectEngagementAdapter;
import com.zaltefen.prepr.adapter.ProjectFilesGridAdapter;
import com.zaltefen.prepr.adapter.ProjectGalleryAdapter;
import com.zaltefen.prepr.adapter.ProjectLogAdapterNew;
import com.zaltefen.prepr.adapter.ProjectMemberNewAdapter;
import com.zaltefen.prepr.adapter.ProjectPitchAdapter;
import com.zaltefen.prepr.adapter.ProjectPitchEditAdapter;
import com.zaltefen.prepr.adapter.ProjectSocialLinkAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.Chip.FilteredArrayAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextView;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.custom.NoChangingBackgroundTextInputLayout;
import com.zaltefen.prepr.dialogFragment.ReportAbuseDialog;
import com.zaltefen.prepr.interfaces.DeletePitch;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.interfaces.deleteProjectMemmber;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.CommonModule.Person;
import com.zaltefen.prepr.newmodel.CommonModule.TempPitch;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectHistoryResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.material.textfield.TextInputEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity(R.layout.activity_project_details_new)
public class ProjectDetailsActivity extends BaseActivity implements TokenCompleteTextView.TokenListener,
        MessageRefressListner, DeletePitch, SelectProjectData, deleteProjectMemmber {

    /**
     * Permission request code for the photo picker. When the permission is granted,
     * onRequestPermissionsResult calls onPickPhoto.
     */
    public static final int RC_PHOTO_PICKER_PERM = 123;
    /**
     * Used both as a permission request code and as the request code of the document picker in
     * onPickDoc. onActivityResult reads the picked documents under this value.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    /**
     * A result delivered under this code makes onActivityResult record a share through
     * shareProjectLink.
     */
    public static final int ACTION_SEND_RESULT = 101;
    /**
     * Both photo pickers, onPickPhoto and onPickPhoto1, return under this code. onActivityResult
     * then replaces photoPath with the single picked item.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Request codes of the Dropbox and Drive pickers for images, documents and videos, handled in
     * onActivityResult.
     */
    public static final int RC_DROP_IMAGE_REQ = 1;
    public static final int RC_DRIVE_IMAGE_REQ = 2;
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_DOC_REQ = 4;
    public static final int RC_DROP_VIDEO_REQ = 5;
    public static final int RC_DRIVE_VIDEO_REQ = 6;
    /**
     * Used for the cover-photo permission request and for the cover picker result, so a permission
     * grant re-enters txtChangeCoverPhoto and a pick lands in the RC_PROJECTIMAGE case of
     * onActivityResult.
     */
    public static final int RC_PROJECTIMAGE = 7;
    /**
     * Image or video picked directly from the Files upload dialog. The result is staged in the
     * category path list named by selectedFilesType.
     */
    public static final int RC_FILE_IMAGE_VIDEO = 8;
    /**
     * Comment input bar. The tab handlers hide it everywhere except the engagement tab.
     */
    public static RelativeLayout rlComment;
    /**
     * Static fields reassigned to views inside the upload dialog each time showUploadDialog runs.
     * setVideoThumbNail draws into img1 and layFrame, so it needs a dialog to have been opened
     * first.
     */
    public static ImageView img1, imgVideoPlay;
    public static FrameLayout layFrame;
    /**
     * Key given to MaterialShowcaseSequence for the one-step intro built in
     * presentShowcaseSequence.
     */
    private static final String SHOWCASE_ID = "seq_7";
    @ViewById(R.id.etxtComment)
    MultiAutoCompleteTextView etxtComment;
    @ViewById(R.id.textContainer)
    NoChangingBackgroundTextInputLayout textContainer;
    @ViewById(R.id.imgGrid)
    ImageView imgGrid;
    @ViewById(R.id.imgList)
    ImageView imgList;
    @ViewById(R.id.txtAllComments)
    TextView txtAllComments;
    @ViewById(R.id.imgSend)
    ImageView imgSend;
    @ViewById(R.id.img_project)
    ImageView imgProject;
    @ViewById(R.id.edtProjectName)
    EditText edtProjectName;
    @ViewById(R.id.txtDescription)
    TextView txtDescription;
    /**
     * txtDescription shows the saved description in normal mode. edtDescription, inside
     * textContainer, takes its place in edit mode, and it is the field updatePitch and updateFiles
     * send.
     */
    @ViewById(R.id.txtDescription1)
    TextInputEditText edtDescription;
    @ViewById(R.id.img_heart)
    ImageView imgHeart;
    @ViewById(R.id.rlProjectLog)
    RelativeLayout rlProjectLog;
    @ViewById(R.id.txtProjectLog)
    TextView txtProjectLog;
    @ViewById(R.id.txtPitchTemplete)
    TextView txtPitchTemplete;
    @ViewById(R.id.txtVote)
    TextView txtVote;
    @ViewById(R.id.txtAssesment)
    TextView txtAssesment;
    @ViewById(R.id.txtViewAssessment)
    TextView txtViewAssessment;
    @ViewById(R.id.txtSubmitChallenge)
    TextView txtSubmitChallenge;
    @ViewById(R.id.txtContactTeam)
    TextView txtContactTeam;
    @ViewById(R.id.txtStatusName)
    TextView txtStatusName;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.imgSetting)
    ImageView imgSetting;
    @ViewById(R.id.txtPitch)
    TextView txtPitch;
    @ViewById(R.id.rlPitch)
    RelativeLayout rlPitch;
    @ViewById(R.id.txtGallery)
    TextView txtGallery;
    @ViewById(R.id.rlGallery)
    RelativeLayout rlGallery;
    /**
     * The view with id txtSave is the Edit button. Its click handler, txtEdit, enters edit mode,
     * and the save buttons make it visible again.
     */
    @ViewById(R.id.txtSave)
    TextView txtEdit;
    @ViewById(R.id.txtProjectDetails)
    TextView txtOverview;
    @ViewById(R.id.llView)
    LinearLayout llView;
    @ViewById(R.id.txtFiles)
    TextView txtFiles;
    @ViewById(R.id.rlFiles)
    RelativeLayout rlFiles;

    @ViewById(R.id.txtEngagements)
    TextView txtEngagements;
    @ViewById(R.id.rlEngagement)
    RelativeLayout rlEngagement;

    @ViewById(R.id.txtProjectDetails1)
    RelativeLayout rlProjectDetails;

    @ViewById(R.id.rlLabDetails)
    RelativeLayout rlLabDetails;

    RelativeLayout rlMembers;
    RelativeLayout rlOverView;
    TextView txtMember;

    @ViewById(R.id.txtPitch1)
    RelativeLayout rlPitchNew;
    @ViewById(R.id.txtGallery1)
    RelativeLayout rlGallaryNew;
    @ViewById(R.id.txtFiles1)
    RelativeLayout rlFilesNew;
    @ViewById(R.id.txtEngagements1)
    RelativeLayout rlEngagementNew;

    @ViewById(R.id.txtProjectLog1)
    RelativeLayout rlProjectLogNew;
    @ViewById(R.id.txtEngageVote)
    TextView txtEngageVote;
    @ViewById(R.id.txtEngageComment)
    TextView txtEngageComment;
    @ViewById(R.id.txtEngageShare)
    TextView txtEngageShare;
    @ViewById(R.id.txtEngageView)
    TextView txtEngageView;
    @ViewById(R.id.txtEngageLike)
    TextView txtEngageLike;

    @ViewById(R.id.txtTopComment)
    TextView txtTopComment;

    @ViewById(R.id.txtEdit)
    TextView txtChangeCoverPhoto;

    @ViewById(R.id.txtNoFileGallery)
    TextView txtNoFileGallery;

    /**
     * Chip field for adding team members. setMembersList supplies its suggestions, and the
     * TokenListener methods mirror its chips into selectedMembers. It is visible only in edit
     * mode.
     */
    @ViewById(R.id.edtAddMember)
    MembersCompletionView edtAddMember;

    @ViewById(R.id.rvPitch)
    RecyclerView rvPitch;

    @ViewById(R.id.rvEngagement)
    RecyclerView rvEngagement;

    @ViewById(R.id.rvGallery)
    RecyclerView rvGallery;

    @ViewById(R.id.rvProjectLog)
    RecyclerView rvProjectLog;

    @ViewById(R.id.rvExpGeneral)
    RecyclerView rvExpGeneral;

    @ViewById(R.id.rvFiles)
    RecyclerView rvFiles;

    @ViewById(R.id.txtNoFile)
    TextView txtNoFile;

    @ViewById(R.id.lnrAddSection)
    LinearLayout lnrAddSection;

    @ViewById(R.id.lnrAddSection1)
    LinearLayout lnrAddSection1;

    @ViewById(R.id.lnrAddSectionDetail)
    LinearLayout lnrAddSectionDetail;

    @ViewById(R.id.txtNoProjectLog)
    TextView txtNoProjectLog;

    @ViewById(R.id.txtGalleryUpload)
    TextView txtGalleryUpload;
    @ViewById(R.id.rlChallengeInfo)
    RelativeLayout rlChallengeInfo;

    @ViewById(R.id.rlChallengeName)
    RelativeLayout rlChallengeNameInfo;

    @ViewById(R.id.rvMember)
    RecyclerView rvMember;

    @ViewById(R.id.rvSocial)
    RecyclerView rvSocial;

    @ViewById(R.id.txtGallerySave)
    TextView txtGallerySave;

    @ViewById(R.id.txtFilesUpload)
    TextView txtFilesUpload;
    @ViewById(R.id.txtExpFilesUploadGenr)
    TextView txtExpFilesUploadGenr;
    @ViewById(R.id.txtExpGenrNoFile)
    TextView txtExpGenrNoFile;


    @ViewById(R.id.txtFilesSave)
    TextView txtFilesSave;
    @ViewById(R.id.txtPitchSave)
    TextView txtPitchSave;
    @ViewById(R.id.txtChallengeName)
    TextView txtChallengeName;
    @ViewById(R.id.txtChallengeStatus)
    TextView txtChallengeStatus;
    @ViewById(R.id.img_user)
    CustomCircleImageView imgUser;
    @ViewById(R.id.txtComment)
    TextView txtComment;
    @ViewById(R.id.rlVoteLayout)
    RelativeLayout rlVoteLayout;

    @ViewById(R.id.txtReportAbuse)
    TextView txtReportAbuse;
    @ViewById(R.id.txtCreatedTime)
    TextView txtCreatedTime;
    @ViewById(R.id.imgUpload)
    ImageView imgUpload;
    @ViewById(R.id.imgFilesSucess)
    ImageView imgFilesSucess;
    @ViewById(R.id.imgTemp)
    ImageView imgTemp;
    @ViewById(R.id.imgPitchSucess)
    ImageView imgPitchSucess;
    @ViewById(R.id.imgGallerySucess)
    ImageView imgGallerySucess;
    @ViewById(R.id.imgEditProjectName)
    ImageView imgEditProjectName;
    @ViewById(R.id.lntDeleteSection)
    LinearLayout lntDeleteSection;
    @ViewById(R.id.txtAddSection)
    EditText txtAddSection;
    @ViewById(R.id.txtAddSectionDesc)
    EditText txtAddSectionDesc;
    /**
     * init stores this activity here, so code holding the static field can call refreshMessage,
     * which reloads the project.
     */
    public static MessageRefressListner messageRefressListner;
    /**
     * Completion percentage set after each load: 0, 33, 66 or 100, depending on how many of pitch,
     * gallery and files have content.
     */
    private Integer successPer = 0;
    /**
     * Project id read from the "ID" extra in init. Every request in this class sends it as
     * "project_id".
     */
    private String currentProjectID;
    /**
     * Latest successful detail response. It stays null until the first load completes, so handlers
     * that read it (vote, favourite, edit, settings, cover viewer, challenge popup) depend on that
     * load having finished.
     */
    private ProjectDetailsResponse myProjectDetailInner;
    ProjectPitchAdapter projectPitchAdapter;
    ProjectPitchEditAdapter projectPitchEditAdapter;
    private ProjectFilesGridAdapter filesGeneralListAdapter, filesPitchListAdapter, filesEntrAdapter,
            filesInnoListAdapter, filesProjListAdapter;
    private AddProjectFilesAdapter addProjectFilesAdapter;
    /**
     * True when the project's file download privacy is "public", false for any other non-null
     * value. It starts true, is left unchanged when the privacy is null, and is passed to the
     * gallery and file adapters.
     */
    private boolean isFileViewOrNot = true;
    UserNameAdapter userNameAdapter;
    LabNameAdapter labNameAdapter;
    /**
     * Lab names prefixed with "#", rebuilt by setCommentMembersList and offered as suggestions
     * when a comment contains '#'.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    /**
     * Cached lab list read from FastSave in init. setCommentMembersList iterates it, so it has to
     * be set before the first detail callback arrives.
     */
    private ArrayList<BasicLabResponse.Datum> userLabsList;
    /**
     * Cached member list used for the chip suggestions in setMembersList and for turning selected
     * chip names into emails in updatePitch and findSelectedMembersId.
     */
    private ArrayList<BasicMemberResponse.Datum> allMembers = new ArrayList<>();
    /**
     * Names of the chips currently in edtAddMember. setupData replaces the list on each load, so
     * names picked before a reload are no longer sent.
     */
    ArrayList<String> selectedMembers = new ArrayList<>();
    private Boolean[] boolArray;
    /**
     * Next free slot in chipList while setMembersList fills it. Being a field, it starts at 0 only
     * on the first call.
     */
    int count = 0;
    /**
     * Comma-separated member ids from the project's team field. findSelectedMembersId matches
     * member ids against it.
     */
    public String team_members = "";
    private String TAG = ProjectDetailsActivity.class.getSimpleName();
    /**
     * Kept as a field because selectProjectData, called back by the selection adapter, dismisses
     * it.
     */
    private Dialog projectDataDialog;
    /**
     * Template id saved on the project, stored as text. setAdapters(true) uses it to choose which
     * template's rows to edit.
     */
    private String selectedPitchId;

    /**
     * These three lists are replaced only when a detail response carries a non-empty list, so a
     * missing or empty list keeps the previous contents. updatePitch sends projectMember, and
     * imgSetting forwards skillsArray and projectMember to the edit screen.
     */
    List<ProjectDetailsResponse.Data.ProjectMember> projectMember = new ArrayList<>();
    List<ProjectDetailsResponse.Data.Member> members = new ArrayList<>();
    List<ProjectDetailsResponse.Data.Skill> skillsArray = new ArrayList<>();

    @AfterViews
    public void init() {
        setupToolbar(getString(R.string.toolProject_Details));
        // Hides the Intercom launcher and sets its bottom padding while this screen is shown.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        Intercom.client().setBottomPadding(100);
        currentProjectID = getIntent().getStringExtra("ID");
        // Starts on the pitch tab, with the same highlight that txtPitch() applies to the first
        // four tabs.
        rlPitch.setVisibility(View.VISIBLE);
        rlGallery.setVisibility(View.GONE);
        rlFiles.setVisibility(View.GONE);
        rlEngagement.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        rlPitchNew.setBackground(getResources().getDrawable(R.color.select_bg_color));
        rlGallaryNew.setBackground(getResources().getDrawable(R.color.white));
        rlFilesNew.setBackground(getResources().getDrawable(R.color.white));
        rlEngagementNew.setBackground(getResources().getDrawable(R.color.white));

        txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_selected, 0, 0);
        txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_unselected, 0, 0);
        txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_unselected, 0, 0);
        txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_unselected, 0, 0);

        txtPitch.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtGallery.setTextColor(getResources().getColor(R.color.app_text));
        txtFiles.setTextColor(getResources().getColor(R.color.app_text));
        txtEngagements.setTextColor(getResources().getColor(R.color.app_text));

        presentShowcaseSequence();
        // Must be loaded before getProjectDetail's callback reaches setCommentMembersList, which
        // iterates userLabsList to build the '#' suggestions.
        userLabsList = (ArrayList) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);

        // Asynchronous: the fields that depend on the server response are filled only later, in
        // the success callback. setMembersList below works from FastSave alone and does not wait
        // for it.
        getProjectDetail();
        setMembersList();
        messageRefressListner = this;

    }

    private void presentShowcaseSequence() {

        // A one-item intro sequence that points at the pitch tab, with a configured delay of 500
        // ms. The item-shown listener deliberately does nothing.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(txtPitch)
                .setDismissText("CONTINUE")
                .setContentText("Once the project details are created, return to the project page to add all " +
                        "information, as well as additional images or files that support your work.")
                .withCircleShape()
                .build());

        sequence.start();
    }

    @Click(R.id.imgUpload)
    public void imgUpload() {
        // Opens the comment attachment screen as a top-level project comment ("is_reply" "0"). Its
        // result returns under 555, where the "photos" or "docs" extra feeds commentProject().
        startActivityForResult(new Intent(ProjectDetailsActivity.this, UploadProjectComment_.class).
                putExtra("from", "project").putExtra("is_reply", "0"), 555);
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);

        // Back opens DashboardActivity_ with a "come_from" extra instead of finishing this
        // activity.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProjectDetailsActivity.this, DashboardActivity_.class);
                intent.putExtra("come_from", "project_details");
                startActivity(intent);
            }
        });

        // The action bar title is emptied and the home button disabled, because txtTitle already
        // shows the title.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click(R.id.txtPitch1)
    public void txtPitch() {
        // Each tab handler shows its own section and hides the others, then paints its tab with
        // select_bg_color, the selected icon and colorPrimary text, while the other tabs get
        // white, unselected icons and app_text. A new tab has to be added to every handler.
        rlPitch.setVisibility(View.VISIBLE);
        rlGallery.setVisibility(View.GONE);
        rlFiles.setVisibility(View.GONE);
        rlEngagement.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        rlProjectLog.setVisibility(View.GONE);
        rlPitchNew.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        rlGallaryNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlFilesNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlEngagementNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlProjectLogNew.setBackgroundColor(getResources().getColor(R.color.white));
        // The engagement adapter is rebuilt from the current commentArrayList, memberList and
        // copyAllLabList, so comments and suggestion lists from the latest load are used.
        projectEngagementAdapter = new ProjectEngagementAdapter(ProjectDetailsActivity.this,
                isProjectEditable, commentArrayList, ProjectDetailsActivity.this, memberList, copyAllLabList,
                fastSave);
        rvEngagement.setAdapter(projectEngagementAdapter);
        projectEngagementAdapter.notifyDataSetChanged();

        txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_selected, 0, 0);
        txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_unselected, 0, 0);
        txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_unselected, 0, 0);
        txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_unselected, 0, 0);
        txtProjectLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_log_unselected, 0, 0);

        txtPitch.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtGallery.setTextColor(getResources().getColor(R.color.app_text));
        txtFiles.setTextColor(getResources().getColor(R.color.app_text));
        txtEngagements.setTextColor(getResources().getColor(R.color.app_text));
        txtProjectLog.setTextColor(getResources().getColor(R.color.app_text));
    }

    @Click(R.id.txtGallery1)
    public void txtGallery() {
        rlPitch.setVisibility(View.GONE);
        rlGallery.setVisibility(View.VISIBLE);
        rlFiles.setVisibility(View.GONE);
        rlEngagement.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        rlProjectLog.setVisibility(View.GONE);
        projectEngagementAdapter = new ProjectEngagementAdapter(ProjectDetailsActivity.this,
                isProjectEditable, commentArrayList, ProjectDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvEngagement.setAdapter(projectEngagementAdapter);
        projectEngagementAdapter.notifyDataSetChanged();
        rlPitchNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlGallaryNew.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        rlFilesNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlEngagementNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlProjectLogNew.setBackgroundColor(getResources().getColor(R.color.white));
        txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_unselected, 0, 0);
        txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_selected, 0, 0);
        txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_unselected, 0, 0);
        txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_unselected, 0, 0);
        txtProjectLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_log_unselected, 0, 0);

        txtPitch.setTextColor(getResources().getColor(R.color.app_text));
        txtGallery.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtFiles.setTextColor(getResources().getColor(R.color.app_text));
        txtEngagements.setTextColor(getResources().getColor(R.color.app_text));
        txtProjectLog.setTextColor(getResources().getColor(R.color.app_text));

        // Resets the grid and list toggle backgrounds each time the gallery tab opens.
        imgGrid.setBackgroundColor(getResources().getColor(R.color.white));
        imgList.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Click(R.id.txtFiles1)
    public void txtFiles() {
        rlPitch.setVisibility(View.GONE);
        rlGallery.setVisibility(View.GONE);
        rlFiles.setVisibility(View.VISIBLE);
        rlEngagement.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        rlProjectLog.setVisibility(View.GONE);
        projectEngagementAdapter = new ProjectEngagementAdapter(ProjectDetailsActivity.this,
                isProjectEditable, commentArrayList, ProjectDetailsActivity.this, memberList, copyAllLabList, fastSave);
        rvEngagement.setAdapter(projectEngagementAdapter);
        projectEngagementAdapter.notifyDataSetChanged();
        rlPitchNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlGallaryNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlFilesNew.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        rlEngagementNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlProjectLogNew.setBackgroundColor(getResources().getColor(R.color.white));
        txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_unselected, 0, 0);
        txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_unselected, 0, 0);
        txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_selected, 0, 0);
        txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_unselected, 0, 0);
        txtProjectLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_log_unselected, 0, 0);

        txtPitch.setTextColor(getResources().getColor(R.color.app_text));
        txtGallery.setTextColor(getResources().getColor(R.color.app_text));
        txtFiles.setTextColor(getResources().getColor(R.color.colorPrimary));
        txtEngagements.setTextColor(getResources().getColor(R.color.app_text));
        txtProjectLog.setTextColor(getResources().getColor(R.color.app_text));
    }

    @Click(R.id.txtEngagements1)
    public void txtEngagements() {
        // Exceptions are caught and printed, so a failing view update does not end the activity.
        // This is the only tab that shows rlComment, and it does not rebuild the engagement
        // adapter.
        try {
            rlPitch.setVisibility(View.GONE);
            rlGallery.setVisibility(View.GONE);
            rlFiles.setVisibility(View.GONE);
            rlEngagement.setVisibility(View.VISIBLE);
            rlComment.setVisibility(View.VISIBLE);
            rlProjectLog.setVisibility(View.GONE);
            rlPitchNew.setBackgroundColor(getResources().getColor(R.color.white));
            rlGallaryNew.setBackgroundColor(getResources().getColor(R.color.white));
            rlFilesNew.setBackgroundColor(getResources().getColor(R.color.white));
            rlEngagementNew.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
            rlProjectLogNew.setBackgroundColor(getResources().getColor(R.color.white));
            txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_unselected, 0, 0);
            txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_unselected, 0, 0);
            txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_unselected, 0, 0);
            txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_selected, 0, 0);
            txtProjectLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_log_unselected, 0, 0);

            txtPitch.setTextColor(getResources().getColor(R.color.app_text));
            txtGallery.setTextColor(getResources().getColor(R.color.app_text));
            txtFiles.setTextColor(getResources().getColor(R.color.app_text));
            txtEngagements.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtProjectLog.setTextColor(getResources().getColor(R.color.app_text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.txtProjectLog1)
    public void txtProjectLog() {
        rlPitch.setVisibility(View.GONE);
        rlGallery.setVisibility(View.GONE);
        rlFiles.setVisibility(View.GONE);
        rlEngagement.setVisibility(View.GONE);
        rlComment.setVisibility(View.GONE);
        // The project log content itself comes from the history request in getProjectDetail.
        rlProjectLog.setVisibility(View.VISIBLE);
        rlPitchNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlGallaryNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlFilesNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlEngagementNew.setBackgroundColor(getResources().getColor(R.color.white));
        rlProjectLogNew.setBackgroundColor(getResources().getColor(R.color.select_bg_color));
        txtPitch.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_pitch_unselected, 0, 0);
        txtGallery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_gallery_unselected, 0, 0);
        txtFiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_files_unselected, 0, 0);
        txtEngagements.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_engagement_unselected, 0, 0);
        txtProjectLog.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_project_log_selected, 0, 0);

        txtPitch.setTextColor(getResources().getColor(R.color.app_text));
        txtGallery.setTextColor(getResources().getColor(R.color.app_text));
        txtFiles.setTextColor(getResources().getColor(R.color.app_text));
        txtEngagements.setTextColor(getResources().getColor(R.color.app_text));
        txtProjectLog.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Click(R.id.imgList)
    public void imgList() {

    }

    @Click(R.id.imgGrid)
    public void imgGrid() {
    }

    @Click(R.id.rlProjectDetails)
    public void rlProjectDetails() {

    }

    /**
     * Cover photo picked but not yet uploaded. Only its first entry is sent, and a successful
     * gallery, files or cover upload clears it.
     */
    private ArrayList<String> projectImagePath = new ArrayList<>();
    /**
     * True while in edit mode. It is passed to every adapter, and updateGallery uses it to choose
     * which description field to send.
     */
    private boolean isProjectEditable = false;
    /**
     * True when the logged-in user owns the project, as decided in setupData. In normal mode it
     * hides the vote layout.
     */
    private boolean isUserCreated = false;

    ProjectEngagementAdapter projectEngagementAdapter;
    ArrayList<String> memberList = new ArrayList<>();

    /**
     * Gallery media paths staged for upload. updateGallery sends them as "gallery_files[i]" and
     * empties the list on success.
     */
    ArrayList<String> photoPath = new ArrayList<>();
    /**
     * Last selection from the Files dialog. While it holds one path, the direct Files pickers
     * refuse to open; a size failure or a successful updateFiles empties it.
     */
    ArrayList<String> filePath = new ArrayList<>();
    ProjectGalleryAdapter projectGalleryAdapter;
    ProjectLogAdapterNew projectLogAdapterNew;
    /**
     * Project log entries rebuilt from projectHistoryMap after each history response.
     */
    ArrayList<ProjectHistoryResponse.Datum> projectHistoryArrayList = new ArrayList<>();

    ArrayList<ProjectDetailsResponse.Data.GetFile> getFiles = new ArrayList<>();
    /**
     * Gallery items from the latest detail response. setAdapters shows them in a three-column
     * grid, or shows txtNoFileGallery when the list is empty.
     */
    ArrayList<ProjectDetailsResponse.Data.Gallery> galleryArrayList = new ArrayList<>();
    /**
     * Saved pitch entries whose description is not empty. The read-only pitch adapter shows them.
     */
    ArrayList<ProjectDetailsResponse.Data.GetPitch> pitchArrayList = new ArrayList<>();
    ArrayList<ProjectDetailsResponse.Data.GetPitch> editTempletepitchArrayList = new ArrayList<>();
    ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> pitchTemplateArrayList123 = new ArrayList<>();
    /**
     * Rows of the currently chosen pitch template. showEditMode, setAdapters and selectProjectData
     * clear and refill this same list object rather than replacing it.
     */
    ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> templatepitchArrayList = new ArrayList<>();
    /**
     * One TempPitch per saved pitch, rebuilt by setTempPitchArrayList on each load.
     */
    ArrayList<TempPitch> tempPitchArrayList = new ArrayList<>();
    /**
     * Comments from the latest detail response, passed to each new ProjectEngagementAdapter.
     */
    ArrayList<ProjectDetailsResponse.Data.GetComment> commentArrayList = new ArrayList<>();
    /**
     * Project members from the latest response. txtContactTeam searches it for the contact user's
     * name and email.
     */
    ArrayList<ProjectDetailsResponse.Data.Member> contactArrayList = new ArrayList<>();
    /**
     * History entries keyed by string. The history callback reads its keys in descending string
     * order.
     */
    Map<String, ProjectHistoryResponse.Datum> projectHistoryMap;

    /**
     * Saved files from the latest response, split by type in setCategoryFiles. They are null until
     * the first load, and setAdapters shows only generalFiles.
     */
    ArrayList<ProjectDetailsResponse.Data.GetFile> generalFiles;
    ArrayList<ProjectDetailsResponse.Data.GetFile> leaderShipFiles;
    ArrayList<ProjectDetailsResponse.Data.GetFile> innovationFiles;
    ArrayList<ProjectDetailsResponse.Data.GetFile> entreFiles;
    ArrayList<ProjectDetailsResponse.Data.GetFile> pitchFiles;
    /**
     * Local paths picked for upload, one list per category. updateFiles sends each as
     * "<category>[i]", for example "general[0]", and replaces all five lists after a successful
     * upload.
     */
    ArrayList<String> generalFilesPath = new ArrayList<>();
    ArrayList<String> leadershipFilesPath = new ArrayList<>();
    ArrayList<String> innovationFilesPath = new ArrayList<>();
    ArrayList<String> entreprenureFilesPath = new ArrayList<>();
    ArrayList<String> pitchFilesPath = new ArrayList<>();

    /**
     * Cached member list read again from FastSave on each load. setCommentMembersList iterates it,
     * so it has to be assigned before setupData runs.
     */
    ArrayList<BasicMemberResponse.Datum> memberArrayList;

    /**
     * Category key ("general", "leadership", "innovation", "enterpre" or "pitch") under which the
     * next picked file is staged. In this class only txtExpFilesUploadGenr sets it.
     */
    String selectedFilesType = "";

    public void setupData(ProjectDetailsResponse myProjectDetailInner) {

        // Refilled first because showNormalMode, reached below, scans this list for a completed
        // template, and the selection dialog offers it.
        pitchTemplateArrayList.clear();
        pitchTemplateArrayList.addAll(myProjectDetailInner.getData().getPitchTemplate());

        rlLabDetails.setVisibility(View.VISIBLE);

        selectedMembers = new ArrayList<>();
        // Reads memberArrayList and userLabsList, both of which the caller has to set before
        // calling setupData.
        setCommentMembersList();
        // Built with mode "0" for normal display. showEditMode rebuilds the same list with "1".
        ProjectMemberNewAdapter memberAdapter = new ProjectMemberNewAdapter(this,
                myProjectDetailInner.getData().getMembers(), "0", messageUtil, myProjectDetailInner.getData().getId(),
                ProjectDetailsActivity.this);

        rvMember.setAdapter(memberAdapter);

        ProjectSocialLinkAdapter socialLinkAdapter = new ProjectSocialLinkAdapter(this,
                myProjectDetailInner.getData().getSocialLinks());

        rvSocial.setAdapter(socialLinkAdapter);

        // Ownership check compares the project's user id, as a string, with the stored long user
        // id turned into text; a stored id of 42 matches "42". Owners get Edit and Settings, and
        // everyone else gets Report Abuse instead.
        if (myProjectDetailInner.getData().getUserId()
                .equals(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            txtEdit.setVisibility(View.VISIBLE);
            isUserCreated = true;
            imgSetting.setVisibility(View.VISIBLE);
            txtReportAbuse.setVisibility(View.GONE);
        } else {
            txtEdit.setVisibility(View.GONE);
            isUserCreated = false;
            imgSetting.setVisibility(View.GONE);
            txtReportAbuse.setVisibility(View.VISIBLE);
        }

        // Has to run before showNormalMode, because setAdapters reads generalFiles; on the first
        // load that list is null until this call.
        setCategoryFiles(myProjectDetailInner);

        // Each load returns the screen to the normal layout, even if the user was editing.
        showNormalMode();

        edtProjectName.setText(myProjectDetailInner.getData().getTitle());
        txtDescription.setText(myProjectDetailInner.getData().getDescription());
        // An empty image string shows the placeholder directly. Otherwise Picasso loads the URL
        // and falls back to the placeholder on error.
        if (!myProjectDetailInner.getData().getImage().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(myProjectDetailInner.getData().getImage())
                    .error(R.drawable.ic_placeholder)
                    .into(imgProject);
        } else {
            imgProject.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // Counts are concatenated with "" to turn them into text.
        txtEngageVote.setText(myProjectDetailInner.getData().getTotalVote() + "");
        txtEngageComment.setText(myProjectDetailInner.getData().getTotalComment() + "");
        txtEngageShare.setText(myProjectDetailInner.getData().getTotalShare() + "");
        txtEngageView.setText(myProjectDetailInner.getData().getTotalView() + "");
        txtEngageLike.setText(myProjectDetailInner.getData().getTotalFavorite() + "");

        team_members = myProjectDetailInner.getData().getTeam();
        teamMembers = new ArrayList<>();
        removeTeamMembers = new ArrayList<>();
        // Splits the team string on commas, so "3,8" gives ["3","8"]. An empty team string gives a
        // single empty element, as String.split returns for empty input.
        teamMembers
                .addAll(Arrays.asList(myProjectDetailInner.getData().getTeam().split(",")));

        // A vote status of "0" means not voted yet. txtVote reads the same field to choose between
        // voteProject and unVoteoteProject.
        if (myProjectDetailInner.getData().getVoteStatus().equals("0")) {
            txtVote.setText("Vote ");
            txtVote.setEnabled(true);
            txtVote.setTextColor(getResources().getColor(R.color.white));
            txtVote.setBackground(getResources().getDrawable(R.drawable.rounded_green));
        } else {
            txtVote.setText("Voted");
            txtVote.setTextColor(getResources().getColor(R.color.white));
            txtVote.setBackground(getResources().getDrawable(R.drawable.rounded_green));

        }
        // Both labels use the size of the loaded comment list.
        txtAllComments.setText("Show all " + myProjectDetailInner.getData().getGetComments().size());
        txtTopComment.setText("Top " + myProjectDetailInner.getData().getGetComments().size() + " Comments");

        // "1" shows the black heart. ImgHeart checks for "0" to decide whether to favourite or
        // unfavourite.
        if (myProjectDetailInner.getData().getIsFavorite().equals("1")) {
            imgHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_heart_black_new));
        } else {
            imgHeart.setImageDrawable(getResources().getDrawable(R.drawable.ic_hear_green_new));
        }
        // Status label is "<category name>-<status name>".
        txtStatusName.setText(myProjectDetailInner.getData().getCategoryName() + "-" + myProjectDetailInner.getData().getStatusName());
    }

    public void setMemberImage(CustomCircleImageView imgProfile, String ImgUrl) {

        // An empty URL loads the local default avatar. Otherwise the URL is loaded, with the same
        // default as placeholder and as error image.
        if (ImgUrl.equalsIgnoreCase("")) {
            Picasso.get()
                    .load(R.drawable.ic_temp_user)
                    .placeholder(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(imgProfile);
        } else {
            Picasso.get()

                    .load(ImgUrl)

                    .placeholder(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(imgProfile);
        }
    }

    public void setCategoryFiles(ProjectDetailsResponse myProjectDetailInner) {
        // Fresh lists on every call, so repeated loads do not accumulate entries.
        generalFiles = new ArrayList<>();
        leaderShipFiles = new ArrayList<>();
        innovationFiles = new ArrayList<>();
        entreFiles = new ArrayList<>();
        pitchFiles = new ArrayList<>();

        for (int i = 0; i < myProjectDetailInner.getData().getGetFiles().size(); i++) {
            // Files are sorted by their type string. Any type outside the five cases is dropped;
            // for example, types "general", "pitch" and "other" put one file in generalFiles, one
            // in pitchFiles and none anywhere else.
            switch (myProjectDetailInner.getData().getGetFiles().get(i).getType()) {
                case "general":
                    generalFiles.add(myProjectDetailInner.getData().getGetFiles().get(i));
                    break;
                case "leadership":
                    leaderShipFiles.add(myProjectDetailInner.getData().getGetFiles().get(i));
                    break;
                case "innovation":
                    innovationFiles.add(myProjectDetailInner.getData().getGetFiles().get(i));
                    break;
                case "enterpre":
                    entreFiles.add(myProjectDetailInner.getData().getGetFiles().get(i));
                    break;
                case "pitch":
                    pitchFiles.add(myProjectDetailInner.getData().getGetFiles().get(i));
                    break;
            }
        }
    }

    @Click(R.id.img_project)
    public void imgProject() {
        // Opens the full-screen viewer with the current cover URL, so it needs a finished load.
        Intent intent = new Intent(ProjectDetailsActivity.this, ImageFullScreenActivity_.class);
        intent.putExtra("img_link", myProjectDetailInner.getData().getImage());
        intent.putExtra("from", "Project Details");
        startActivity(intent);
    }

    public void showDialogData(String title, String categoryId) {
        // The dialog is kept in projectDataDialog. PitchSelectionAdapter reports the chosen
        // template through selectProjectData, which dismisses it.
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        // The adapter receives pitchTemplateArrayList, this activity as its selection listener,
        // the given category id and the current edit flag.
        PitchSelectionAdapter pitchSelectionAdapter = new PitchSelectionAdapter(this, "PITCH_TEMPLATE", pitchTemplateArrayList,
                this, categoryId, isProjectEditable);

        rvPRojectData.setAdapter(pitchSelectionAdapter);

        // The header reads "Select " plus the title; showNormalMode passes "Pitch Template".
        txtTitle.setText("Select " + title);

        projectDataDialog.show();
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    public void showEditMode() {
        txtPitchTemplete.setVisibility(View.VISIBLE);
        // Set before any adapter is built below, because each adapter receives this flag.
        isProjectEditable = true;
        txtGalleryUpload.setVisibility(View.VISIBLE);
        txtGallerySave.setVisibility(View.VISIBLE);
        txtFilesUpload.setVisibility(View.VISIBLE);
        txtFilesSave.setVisibility(View.VISIBLE);
        txtPitchSave.setVisibility(View.VISIBLE);
        lnrAddSection.setVisibility(View.GONE);
        txtChangeCoverPhoto.setVisibility(View.VISIBLE);
        edtProjectName.setEnabled(true);
        txtDescription.setEnabled(true);
        textContainer.setVisibility(View.VISIBLE);
        txtDescription.setVisibility(View.GONE);
        // Copies the shown description into the edit field, so editing starts from the saved text.
        edtDescription.setText(txtDescription.getText().toString());
        imgEditProjectName.setVisibility(View.VISIBLE);
        rlVoteLayout.setVisibility(View.GONE);
        edtAddMember.setVisibility(View.VISIBLE);

        // Rebuilt with mode "1" for editing, over the same member list setupData used.
        ProjectMemberNewAdapter memberAdapter = new ProjectMemberNewAdapter(this,
                myProjectDetailInner.getData().getMembers(), "1", messageUtil, myProjectDetailInner.getData().getId(),
                ProjectDetailsActivity.this);

        rvMember.setAdapter(memberAdapter);

        // At 300 characters or more textContainer shows an error, and below that the error is
        // cleared. The text is not truncated; 300 characters shows the error and 299 clears it.
        edtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 300) {
                    textContainer.setError("300 character limit reached, use the project pitch section to included additional details");
                } else {
                    textContainer.setError(null);
                }

            }
        });

        txtExpFilesUploadGenr.setVisibility(View.VISIBLE);

        // Builds the edit rows for the template saved on the project (selectedPitchId).
        setAdapters(true);

        // When the project has no saved pitch entries, the first template in
        // pitchTemplateArrayList becomes the selection and replaces the rows setAdapters just
        // built; this needs at least one template. A template id of "0" reveals the custom section
        // row.
        if (myProjectDetailInner.getData().getGetPitch().size() == 0) {
            txtPitchTemplete.setText(pitchTemplateArrayList.get(0).getTitle());
            selectedCategoryId = pitchTemplateArrayList.get(0).getId() + "";
            if (isProjectEditable) {
                if (selectedCategoryId.equalsIgnoreCase("0")) {
                    lnrAddSection.setVisibility(View.VISIBLE);
                } else {
                    lnrAddSection.setVisibility(View.GONE);
                }

            } else {
                lnrAddSection.setVisibility(View.GONE);
            }

            Log.d("=====>", "" + selectedCategoryId);
            templatepitchArrayList.clear();
            for (int i = 0; i < myProjectDetailInner.getData().getPitchTemplate().size(); i++) {
                if (selectedCategoryId.equalsIgnoreCase("" +
                        myProjectDetailInner.getData().getPitchTemplate().get(i).getId())) {
                    Log.d("=====>1", "" + myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue().size());
                    templatepitchArrayList
                            .addAll(myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue());
                }
            }

            Log.d(TAG, "showEditMode: " + templatepitchArrayList.size());

            // Header title is the first template's title, matching the label set above.
            projectPitchEditAdapter = new ProjectPitchEditAdapter(this, isProjectEditable,
                    templatepitchArrayList, currentProjectID, this, pitchTemplateArrayList.get(0).getTitle());
            rvPitch.setAdapter(projectPitchEditAdapter);


        }
    }

    public void showNormalMode() {
        // Every edit-only control is hidden first. The pitch template label is shown again below
        // only when a completed template exists.
        txtGalleryUpload.setVisibility(View.GONE);
        txtGallerySave.setVisibility(View.GONE);
        txtFilesUpload.setVisibility(View.GONE);
        txtFilesSave.setVisibility(View.GONE);
        txtPitchSave.setVisibility(View.GONE);
        lnrAddSection.setVisibility(View.GONE);
        txtChangeCoverPhoto.setVisibility(View.GONE);
        txtPitchTemplete.setVisibility(View.GONE);

        // The label shows the first template whose status is "completed", compared
        // case-insensitively. If none qualifies, it stays hidden.
        for (int i = 0; i < pitchTemplateArrayList.size(); i++) {
            if (pitchTemplateArrayList.get(i).getPitchStatus().equalsIgnoreCase("completed")) {
                txtPitchTemplete.setVisibility(View.VISIBLE);
                txtPitchTemplete.setText(pitchTemplateArrayList.get(i).getTitle());
                break;
            }
        }
        edtProjectName.setEnabled(false);
        imgEditProjectName.setVisibility(View.GONE);
        rlVoteLayout.setVisibility(View.VISIBLE);
        edtAddMember.setVisibility(View.GONE);
        // The vote layout is first made visible, then hidden again for the owner, so owners never
        // see it in normal mode.
        if (isUserCreated) {
            rlVoteLayout.setVisibility(View.GONE);
        } else {
            rlVoteLayout.setVisibility(View.VISIBLE);
        }

        // Replaces the label's listener on each call. A tap opens the selection dialog with
        // category id "0".
        txtPitchTemplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialogData("Pitch Template", "0");
            }
        });

        txtExpFilesUploadGenr.setVisibility(View.GONE);
        txtDescription.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.GONE);
        txtDescription.setEnabled(false);

        // Rebuilds the adapters in read-only form, including the read-only pitch adapter.
        setAdapters(false);
    }

    @Click(R.id.txtSave)
    public void txtEdit() {
        bounceAnimView(txtEdit);
        // The flag is set before showEditMode because the adapters it builds read it.
        isProjectEditable = true;
        showEditMode();
        txtEdit.setVisibility(View.GONE);
    }

    @Click(R.id.txtSubmitChallenge)
    public void txtSubmitChallenge() {
        // Submission goes through the agreement popup first; agreeing opens the submit screen.
        showJoinChallengepopup("submit");

    }

    public void setAdapters(boolean isEditing) {

        // Both the gallery and the general files lists use a three-column vertical grid. An empty
        // list shows its "no file" label instead of building an adapter.
        if (galleryArrayList.size() > 0) {
            projectGalleryAdapter = new ProjectGalleryAdapter(this, galleryArrayList, isProjectEditable, isFileViewOrNot);
            rvGallery.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            rvGallery.setAdapter(projectGalleryAdapter);
            txtNoFileGallery.setVisibility(View.GONE);
        } else {
            txtNoFileGallery.setVisibility(View.VISIBLE);
        }

        if (generalFiles.size() > 0) {
            txtExpGenrNoFile.setVisibility(View.GONE);
            filesGeneralListAdapter = new ProjectFilesGridAdapter(this, isProjectEditable, generalFiles, currentProjectID
                    , isFileViewOrNot);
            rvExpGeneral.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            rvExpGeneral.setAdapter(filesGeneralListAdapter);
        } else {
            txtExpGenrNoFile.setVisibility(View.VISIBLE);
        }

        // The engagement adapter is always rebuilt, so the current edit flag and comments reach
        // it.
        projectEngagementAdapter = new ProjectEngagementAdapter(ProjectDetailsActivity.this,
                isProjectEditable, commentArrayList, this, memberList, copyAllLabList, fastSave);
        rvEngagement.setAdapter(projectEngagementAdapter);

        // In edit mode the rows come from the template whose id equals selectedPitchId; with "2"
        // and templates 1, 2, 3, the rows of template 2 are used. In read-only mode the saved
        // pitch list is shown together with the current template rows.
        if (isEditing) {
            templatepitchArrayList.clear();
            for (int i = 0; i < myProjectDetailInner.getData().getPitchTemplate().size(); i++) {
                if (selectedPitchId.equalsIgnoreCase("" +
                        myProjectDetailInner.getData().getPitchTemplate().get(i).getId())) {
                    Log.d("=====>", "" + myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue().size());
                    templatepitchArrayList
                            .addAll(myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue());
                }
            }
            // Header title is whatever txtPitchTemplete currently shows.
            projectPitchEditAdapter = new ProjectPitchEditAdapter(this, isProjectEditable,
                    templatepitchArrayList, currentProjectID, ProjectDetailsActivity.this, txtPitchTemplete.getText().toString());
            rvPitch.setAdapter(projectPitchEditAdapter);
        } else {
            projectPitchAdapter = new ProjectPitchAdapter(this, isProjectEditable, pitchArrayList,
                    templatepitchArrayList, currentProjectID, this);
            rvPitch.setAdapter(projectPitchAdapter);
        }

    }

    @Click(R.id.txtFilesUpload)
    public void txtFilesUpload() {
        // Does not set selectedFilesType, so a file picked here is staged under the category set
        // last.
        showUploadDialog("files", "file");
    }

    @Click(R.id.txtExpFilesUploadGenr)
    public void txtExpFilesUploadGenr() {
        // Marks the next picked file as a general file before the dialog opens.
        selectedFilesType = "general";
        showUploadDialog("files", "file");
    }

    @Click(R.id.txtFilesSave)
    public void txtFilesSave() {
        // Leaves edit mode, then uploads. updateFiles reads edtDescription, which keeps its text
        // after showNormalMode hides it.
        isProjectEditable = false;
        showNormalMode();
        txtEdit.setVisibility(View.VISIBLE);
        updateFiles();
    }

    @Click(R.id.txtGallerySave)
    public void txtGallarySave() {
        // updateGallery runs before isProjectEditable is cleared, so it sends the description from
        // edtDescription.
        updateGallery();
        isProjectEditable = false;
        showNormalMode();
        txtEdit.setVisibility(View.VISIBLE);
    }

    @Click(R.id.txtPitchSave)
    public void txtPitchSave() {
        // showNormalMode puts the read-only adapter on rvPitch but leaves the
        // projectPitchEditAdapter field as it was, and updatePitch reads the edited rows from that
        // field.
        isProjectEditable = false;
        showNormalMode();
        txtEdit.setVisibility(View.VISIBLE);
        updatePitch();
    }

    @Click(R.id.lnrAddSection)
    public void lnrAddSection() {
        // Appends a blank section at the end position of the edit adapter. Before an edit adapter
        // exists, nothing happens.
        if (projectPitchEditAdapter != null) {
            projectPitchEditAdapter.addSection(projectPitchEditAdapter.getItemCount());
        }
    }

    @Click(R.id.txtGalleryUpload)
    public void txtGalleryUpload() {
        // The gallery dialog picks images; in direct mode it uses onPickPhoto1, which also allows
        // videos.
        showUploadDialog("gallery", "image");
    }

    @Click(R.id.txtEdit)
    public void txtChangeCoverPhoto() {
        // Emptied first, so a new pick replaces any cover chosen earlier but not yet uploaded.
        projectImagePath = new ArrayList<>();
        // The picker allows one image, with camera support and no video or GIFs, and returns under
        // RC_PROJECTIMAGE.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (projectImagePath.size() == 1) {
                Toast.makeText(ProjectDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
            } else {
                // Launch the photo picker and allow the user to choose images
                FilePickerBuilder.getInstance().setMaxCount(1)
                        .setSelectedFiles(projectImagePath)
                        .setActivityTheme(R.style.FilePickerTheme)
                        .setActivityTitle("Please select media")
                        .enableVideoPicker(false)
                        .enableCameraSupport(true)
                        .showGifs(false)
                        .showFolderView(false)
                        .enableSelectAll(false)
                        .enableImagePicker(true)
                        .setCameraPlaceholder(R.drawable.custom_camera)
                        .withOrientation(Orientation.UNSPECIFIED)
                        .pickPhoto(this, RC_PROJECTIMAGE);
            }

        } else {
            // Requested with RC_PROJECTIMAGE, so a grant in onRequestPermissionsResult calls this
            // method again and opens the picker.
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_photo_picker),
                    RC_PROJECTIMAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the photo and cover permission codes lead straight back into a picker, once
        // granted. Results for
        // RC_FILE_PICKER_PERM are not acted on here, so the user has to tap Document again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result entry is checked; a denial or an empty result does nothing.
            if (requestCode == RC_PHOTO_PICKER_PERM) {
                onPickPhoto();
            } else if (requestCode == RC_PROJECTIMAGE) {
                txtChangeCoverPhoto();
            }
        }
    }

    public void onPickPhoto1() {
        // When the stored "IS_DELETE" flag is "1", photoPath is emptied first, so the one-item
        // limit below does not block a new pick.
        if (fastSave.getString("IS_DELETE") != null &&
                fastSave.getString("IS_DELETE").equalsIgnoreCase("1")) {
            photoPath.clear();
        }
        // One staged item blocks another pick. This variant allows images, videos and GIFs and is
        // used for the gallery.
        if (photoPath.size() == 1) {
            Toast.makeText(ProjectDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            // Launch the photo picker and allow the user to choose images or videos
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(photoPath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select media")
                    .enableVideoPicker(true)
                    .enableCameraSupport(true)
                    .showGifs(true)
                    .showFolderView(false)
                    .enableSelectAll(true)
                    .enableImagePicker(true)
                    .setCameraPlaceholder(R.drawable.custom_camera)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickPhoto(this, CUSTOM_REQUEST_CODE);
        }
    }

    public void onPickPhoto() {
        // Same flag handling as onPickPhoto1. This variant allows images only, and it is also the
        // method reached after the photo permission is granted.
        if (fastSave.getString("IS_DELETE") != null &&
                fastSave.getString("IS_DELETE").equalsIgnoreCase("1")) {
            photoPath.clear();
        }
        if (photoPath.size() == 1) {
            Toast.makeText(ProjectDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            // Launch the photo picker and allow the user to choose images
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(photoPath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select media")
                    .enableVideoPicker(false)
                    .enableCameraSupport(true)
                    .showGifs(false)
                    .showFolderView(false)
                    .enableSelectAll(true)
                    .enableImagePicker(true)
                    .setCameraPlaceholder(R.drawable.custom_camera)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickPhoto(this, CUSTOM_REQUEST_CODE);
        }
    }

    public void onPickDoc() {

        String[] zipRar = {".zip", ".rar"};
        String[] pdf = {".pdf"};
        String[] xlsFile = {".xls", ".xlsx"};
        String[] docFile = {".doc", ".docx"};

        // One staged document blocks another pick. The picker lists the PDF, XLS and DOC
        // extensions given below and returns under RC_FILE_PICKER_PERM.
        if (filePath.size() == 1) {
            Toast.makeText(ProjectDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdf)
                    .addFileSupport("XLS", xlsFile)
                    .addFileSupport("DOC", docFile)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this, RC_FILE_PICKER_PERM);
        }
    }

    /**
     * Attachment paths for a comment or a reply, filled from the comment screen result. Only the
     * first entry is sent.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();

    /**
     * Completion flags set after each load: pitch is complete when any saved pitch has a
     * description, and gallery and files when their lists are non-empty.
     */
    private boolean isPitchSuccess = false;
    private boolean isGallerySucess = false;
    private boolean isFilesSucess = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_FILE_PICKER_PERM:
                // Requires RESULT_OK and data. The paths arrive in the "SELECTED_DOCS" string
                // list.
                if (resultCode == RESULT_OK && data != null) {
                    filePath = new ArrayList<>();
                    filePath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    // Only a selection of exactly one document goes further; any other count is
                    // ignored.
                    if (filePath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            // Each matching category previews the document and stages the
                            // selection in that category's list. A value outside the five cases
                            // neither previews nor stages anything.
                            switch (selectedFilesType) {
                                case "general":
                                    setDocThumbNail(filePath.get(0));
                                    generalFilesPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                                    break;
                                case "leadership":
                                    setDocThumbNail(filePath.get(0));
                                    leadershipFilesPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                                    break;
                                case "innovation":
                                    setDocThumbNail(filePath.get(0));
                                    innovationFilesPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                                    break;
                                case "enterpre":
                                    setDocThumbNail(filePath.get(0));
                                    entreprenureFilesPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                                    break;

                                case "pitch":
                                    setDocThumbNail(filePath.get(0));
                                    pitchFilesPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                                    break;
                            }


                        } else {
                            // A file that fails the size check empties filePath, so the Files
                            // pickers can open again, and shows the size hint.
                            filePath = new ArrayList<>();
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                        }

                    }
                }
                break;
            case ACTION_SEND_RESULT:
                shareProjectLink();
                break;

            case 102:
                // Edit, chat and challenge screens are started with 102, so returning from any of
                // them reloads the project.
                getProjectDetail();
                break;
            // attachment picked for a reply to a comment
            case 888:
                // Reply attachment. The comment id comes from "COMMENT_ID", and "photos" takes
                // priority over "docs"; both are read as string lists, while case 555 reads them
                // as serializable extras.
                if (data == null) {
                    break;
                }
                String comment_id = data.getStringExtra("COMMENT_ID");
                if (data.getStringArrayListExtra("photos") != null) {
                    photoPaths_comment = data.getStringArrayListExtra("photos");
                    if (photoPaths_comment != null) {
                        commentProjectReply(comment_id);
                    }
                } else {
                    docs_comment = data.getStringArrayListExtra("docs");
                    if (docs_comment != null) {
                        commentProjectReply(comment_id);
                    }
                }

                break;
            // attachment picked for a new project comment
            case 555:
                if (data == null) {
                    break;
                }
                // New comment attachment from the screen opened by imgUpload. Photos take priority
                // over docs, and either one triggers commentProject().
                if (data.getSerializableExtra("photos") != null) {
                    photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
                    if (photoPaths_comment != null) {
                        commentProject();
                    }
                } else {
                    docs_comment = (ArrayList<String>) data.getSerializableExtra("docs");
                    if (docs_comment != null) {
                        commentProject();
                    }
                }

                break;
            case CUSTOM_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The pick replaces photoPath. The extension test is case-sensitive, so
                    // "a.JPG" skips the image preview and is checked as a video instead.
                    photoPath = new ArrayList<>();
                    photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (photoPath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(photoPath.get(0))) {
                            if (photoPath.get(0).endsWith(".jpg") ||
                                    photoPath.get(0).endsWith(".jpeg") ||
                                    photoPath.get(0).endsWith(".png")) {
                                setImageThumbNail(photoPath.get(0));
                            } else if (Utility.isVideoFile(photoPath.get(0))) {
                                setVideoThumbNail(photoPath.get(0));
                            }
                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                        }
                    }
                }
                break;
            case RC_DROP_IMAGE_REQ:
                if (data != null) {
                    // Dropbox image: the content URI is decoded through Universal Image Loader
                    // into the hidden imgTemp, and the loaded bitmap is then written to a local
                    // file.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();

                    // Initializes the image loader with the default configuration before each
                    // display.
                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ProjectDetailsActivity.this));
                    // From here on, StrictMode allows every operation on the main thread, which
                    // handles onActivityResult.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        // Utility.storeImage writes the bitmap to a file. The path
                                        // is staged in photoPath only if it passes the size check,
                                        // and that check is done on the stored file, not on the
                                        // original.
                                        String imagePath = Utility.storeImage(ProjectDetailsActivity.this, loadedImage);
                                        if (Utility.isFileLessthan5Mb(imagePath)) {
                                            photoPath.add(imagePath);
                                            setImageThumbNail(imagePath);
                                        } else {
                                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                                        }
                                    }

                                }

                            });
                }
                break;
            case RC_DRIVE_IMAGE_REQ:
                // Same flow as the Dropbox image case, for an image returned by Google Drive.
                if (data != null) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .build();

                    ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ProjectDetailsActivity.this));
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    ImageLoader.getInstance().displayImage(data.getData().toString(), imgTemp, options,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        String imagePath = Utility.storeImage(ProjectDetailsActivity.this, loadedImage);
                                        if (Utility.isFileLessthan5Mb(imagePath)) {
                                            photoPath.add(imagePath);
                                            setImageThumbNail(imagePath);

                                        } else {
                                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                                        }
                                    }

                                }

                            });
                }
                break;
            case RC_DROP_DOC_REQ:
                if (data != null) {
                    // Resolves the content URI to a local path and checks its size once. It then
                    // previews the file as an image or video, and again as a document when the
                    // category matches, so the document preview replaces the earlier one on
                    // rvFiles.
                    Toast.makeText(ProjectDetailsActivity.this, "Please wait....", Toast.LENGTH_SHORT).show();
                    String filePathFromURI = Utility.getFilePathFromURI(this, data.getData());
                    if (Utility.isFileLessthan5Mb(filePathFromURI)) {
                        if (filePathFromURI.endsWith(".jpg") ||
                                filePathFromURI.endsWith(".jpeg") ||
                                filePathFromURI.endsWith(".png")) {
                            setImageThumbNail(filePathFromURI);
                        } else if (Utility.isVideoFile(filePathFromURI)) {
                            setVideoThumbNail(filePathFromURI);
                        }
                        // The staged path comes from resolving the URI again, not from
                        // filePathFromURI.
                        switch (selectedFilesType) {
                            case "general":
                                setDocThumbNail(filePathFromURI);
                                generalFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "leadership":
                                setDocThumbNail(filePathFromURI);
                                leadershipFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "innovation":
                                setDocThumbNail(filePathFromURI);
                                innovationFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "enterpre":
                                setDocThumbNail(filePathFromURI);
                                entreprenureFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;

                            case "pitch":
                                setDocThumbNail(filePathFromURI);
                                pitchFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                        }
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                    }
                }
                break;

            case RC_DRIVE_DOC_REQ:
                if (data != null) {
                    Toast.makeText(ProjectDetailsActivity.this, "Please wait....", Toast.LENGTH_SHORT).show();
                    // Google Drive documents follow the same size check and staging by
                    // selectedFilesType as the Dropbox document case above.
                    String filePathFromURI = Utility.getFilePathFromURI(this, data.getData());
                    if (Utility.isFileLessthan5Mb(filePathFromURI)) {
                        if (filePathFromURI.endsWith(".jpg") ||
                                filePathFromURI.endsWith(".jpeg") ||
                                filePathFromURI.endsWith(".png")) {
                            setImageThumbNail(filePathFromURI);
                        } else {
                            Utility.isVideoFile(filePathFromURI);
                        }
                        switch (selectedFilesType) {
                            case "general":
                                setDocThumbNail(filePathFromURI);
                                generalFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "leadership":
                                setDocThumbNail(filePathFromURI);
                                leadershipFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "innovation":
                                setDocThumbNail(filePathFromURI);
                                innovationFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                            case "enterpre":
                                setDocThumbNail(filePathFromURI);
                                entreprenureFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;

                            case "pitch":
                                setDocThumbNail(filePathFromURI);
                                pitchFilesPath.add(Utility.getFilePathFromURI(this, data.getData()));
                                break;
                        }
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                    }
                }
                break;

            case RC_DROP_VIDEO_REQ:
                if (data != null) {
                    // Videos from Dropbox are staged in photoPath without a preview.
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                    }
                }
                break;

            case RC_DRIVE_VIDEO_REQ:
                if (data != null) {
                    // Same as the Dropbox video case, for Google Drive.
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                    }
                }
                break;

            case RC_PROJECTIMAGE:
                if (data != null) {
                    // The cover is previewed locally only. It is uploaded later by updateGallery
                    // or updateFiles, or by editProjectImage after a successful updatePitch.
                    projectImagePath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (Utility.isFileLessthan5Mb(projectImagePath.get(0))) {
                        Picasso.get()
                                .load(new File(projectImagePath.get(0)))
                                .into(imgProject);
                    } else {
                        // A cover that fails the size check is discarded, and the size hint is
                        // shown.
                        projectImagePath = new ArrayList<>();
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    }
                }
                break;

            case RC_FILE_IMAGE_VIDEO:
                if (resultCode != RESULT_OK || data == null) {
                    break;
                }
                // This local filePath hides the field of the same name within the switch, so the
                // Files dialog's one-item limit is unaffected by this path.
                ArrayList<String> filePath = new ArrayList<>();
                filePath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                    if (filePath.get(0).endsWith(".jpg") ||
                            filePath.get(0).endsWith(".jpeg") ||
                            filePath.get(0).endsWith(".png")) {
                        setImageThumbNail(filePath.get(0));
                    } else if (Utility.isVideoFile(filePath.get(0))) {
                        setVideoThumbNail(filePath.get(0));
                    }
                    // Stages the picked image or video under the current category. A value outside
                    // the five cases previews it but stages nothing.
                    switch (selectedFilesType) {
                        case "general":
                            generalFilesPath.add(filePath.get(0));
                            break;
                        case "leadership":
                            leadershipFilesPath.add(filePath.get(0));
                            break;
                        case "innovation":
                            innovationFilesPath.add(filePath.get(0));
                            break;
                        case "enterpre":
                            entreprenureFilesPath.add(filePath.get(0));
                            break;

                        case "pitch":
                            pitchFilesPath.add(filePath.get(0));
                            break;
                    }
                } else {
                    messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                }
                break;
        }

    }

    public void showUploadDialog(String uploadType, String selectFileType) {
        // A dialog offering direct, Google Drive and Dropbox sources. uploadType ("gallery" or
        // "files") decides what its Upload button saves, and selectFileType ("image" or "file")
        // decides which picker each source opens.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_choose_file_platform);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        dialog.show();

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        RelativeLayout rlDirect = (RelativeLayout) dialog.findViewById(R.id.rlDirect);
        RelativeLayout rlDrive = (RelativeLayout) dialog.findViewById(R.id.rlDrive);
        RelativeLayout rlDropbox = (RelativeLayout) dialog.findViewById(R.id.rlDropbox);
        TextView txtUpload = dialog.findViewById(R.id.txtUpload);
        // The rvFiles field is replaced by the dialog's own list, and the static preview views are
        // pointed into this dialog, so the thumbnail methods draw inside it. The fields keep these
        // references after the dialog closes.
        rvFiles = dialog.findViewById(R.id.rvFiles);
        layFrame = dialog.findViewById(R.id.layFrame);
        img1 = dialog.findViewById(R.id.img1);
        imgVideoPlay = dialog.findViewById(R.id.imgVideoPlay);

        txtUpload.setVisibility(View.VISIBLE);

        rlDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (selectFileType) {
                    case "image":
                        if (EasyPermissions.hasPermissions(ProjectDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // In gallery mode onPickPhoto1 opens, allowing video; otherwise
                            // onPickPhoto opens for images only. Without the permission, the
                            // request uses RC_PHOTO_PICKER_PERM, whose grant opens onPickPhoto.
                            if (uploadType.equals("gallery")) {
                                onPickPhoto1();
                            } else {
                                onPickPhoto();
                            }

                        } else {
                            EasyPermissions.requestPermissions(
                                    ProjectDetailsActivity.this,
                                    getString(R.string.rationale_photo_picker),
                                    RC_PHOTO_PICKER_PERM,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "file":
                        showFilesDocPopup("direct");
                        break;
                }
            }
        });

        rlDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks for Google Drive by its package name. Images go through the image/video
                // chooser; files open ACTION_GET_CONTENT restricted to Drive, filtered to PDF,
                // Word and Excel MIME types, returning under RC_DRIVE_DOC_REQ. Exceptions while
                // starting are swallowed.
                if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.google.android.apps.docs")) {
                    switch (selectFileType) {
                        case "image":
                            if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.google.android.apps.docs")) {
                                try {
                                    showDocPopup("drive");
                                } catch (Exception e) {
                                }
                            } else {
                                messageUtil.showInformationToast("Please Install Google Drive");
                            }
                            break;
                        case "file":
                            if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.google.android.apps.docs")) {
                                try {
                                    Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                                    in.setPackage("com.google.android.apps.docs");
                                    in.setType("*/*");
                                    in.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                                    startActivityForResult(in, RC_DRIVE_DOC_REQ);

                                } catch (Exception e) {
                                }
                            } else {
                                messageUtil.showInformationToast("Please Install Google Drive");
                            }
                            break;

                    }


                } else {
                    messageUtil.showInformationToast("Please Install Google Drive");

                }
            }
        });

        rlDropbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the Google Drive branch for the Dropbox package; documents return under
                // RC_DROP_DOC_REQ.
                if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.dropbox.android")) {
                    switch (selectFileType) {
                        case "image":
                            if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.dropbox.android")) {
                                try {
                                    showDocPopup("dropbox");
                                } catch (Exception e) {
                                }
                            } else {
                                messageUtil.showInformationToast("Please Install Dropbox");
                            }
                            break;
                        case "file":
                            if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.dropbox.android")) {
                                try {
                                    Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                                    in.setPackage("com.dropbox.android");
                                    in.setType("*/*");
                                    in.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                                    startActivityForResult(in, RC_DROP_DOC_REQ);
                                } catch (Exception e) {
                                }
                            } else {
                                messageUtil.showInformationToast("Please Install Dropbox");
                            }
                            break;

                    }
                } else {
                    messageUtil.showInformationToast("Please Install Dropbox");

                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery mode uploads before clearing the edit flag, so the edited description is
                // sent. Files mode clears the flag first, and updateFiles always reads
                // edtDescription.
                switch (uploadType) {
                    case "gallery":
                        updateGallery();
                        isProjectEditable = false;
                        showNormalMode();
                        txtEdit.setVisibility(View.VISIBLE);
                        break;
                    case "files":
                        isProjectEditable = false;
                        showNormalMode();
                        txtEdit.setVisibility(View.VISIBLE);
                        updateFiles();
                        break;
                }

                dialog.dismiss();
            }
        });


    }

    public void setMembersList() {

        allMembers = new ArrayList<>();


        // Reads the cached member list from FastSave. chipList is sized to the full list, and
        // skipped members leave null slots at its end.
        allMembers = (ArrayList) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);

        Person[] chipList = new Person[allMembers.size()];
        for (int i = 0; i < allMembers.size(); i++) {
            // Skips the current user and any member whose username is null or the text "null".
            // From 5 members with one of each skipped, slots 0 to 2 are filled and slots 3 and 4
            // stay null.
            if (allMembers.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                if (allMembers.get(i).getUsername() != null && !allMembers.get(i).getUsername().equals("null")) {
                    chipList[count] = new Person(allMembers.get(i).getName(), allMembers.get(i).getName());
                    count++;
                }
            }
        }

        // The member != null test is needed because of those trailing null slots. Matching is a
        // case-insensitive prefix test, so the mask "ab" keeps a member named "Abc".
        FilteredArrayAdapter<Person> adapter = new FilteredArrayAdapter<Person>(this, android.R.layout.simple_list_item_1, chipList) {
            @Override
            protected boolean keepObject(Person member, String mask) {
                mask = mask.toLowerCase();
                return member != null && (member.getName().toLowerCase().startsWith(mask)
                        || member.getName().toLowerCase().startsWith(mask));

            }

        };
        // Chips take the select click style, and token changes call back into this activity.
        edtAddMember.setAdapter(adapter);
        edtAddMember.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        edtAddMember.setTokenListener(this);
    }

    @Override
    public void onTokenAdded(Object token) {
        // Records each added chip by its string form. findSelectedMembersId and updatePitch later
        // match these names against allMembers.
        selectedMembers.add(token.toString());
    }

    @Override
    public void onTokenRemoved(Object token) {
        // Removes the first equal name, so one removed chip drops one entry.
        selectedMembers.remove(token.toString());
    }

    @Override
    public void onDuplicateRemoved(Object token) {

    }

    public void updateGallery() {
        VLogger.infoLog("-->UPDATE GALLERY<--");
        if (Utility.checkInternetConnection(this)) {
            // The progress dialog is hidden in both callbacks. With no connection, nothing is sent
            // and no dialog is shown.
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            // Adds a Bearer token header to each request, read from FastSave when the request
            // runs.
            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).build();

            // A dedicated Retrofit 2 client on VApp.BASE_URL with Gson conversion, because this
            // request is multipart; the form requests in this class go through RetrofitClient's
            // older callback API instead.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            Map<String, RequestBody> map = new HashMap<>();
            map.put("project_id", RequestBody.create(MediaType.parse("text/plain"),
                    currentProjectID));
            map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
            // Reads edtDescription while in edit mode and txtDescription otherwise, so callers
            // clear isProjectEditable only after calling this.
            map.put("description", RequestBody.create(MediaType.parse("text/plain"), (isProjectEditable ? edtDescription : txtDescription).getText().toString().trim()));
            // "team" carries a comma-separated email list built by findSelectedMembersId.
            map.put("team", RequestBody.create(MediaType.parse("text/plain"), findSelectedMembersId()));


            // Each staged gallery path becomes a part named "gallery_files[i]"; two staged files
            // give "gallery_files[0]" and "gallery_files[1]". The cover is added as
            // "project_image" when one is staged.
            final ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < photoPath.size(); i++) {
                parts.add(prepareFilePart("gallery_files[" + i + "]", photoPath.get(i)));
            }

            if (projectImagePath.size() > 0) {
                parts.add(prepareFilePart("project_image", projectImagePath.get(0)));
            }

            // The HTTP method is carried as a "_method" form field with the value "PUT".
            map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));

            Call<SuccessResponse> call = retrofit.create(RestClient.class)
                    .updateGallery(parts, map);

            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    messageUtil.hideProgressDialog();
                    // Only HTTP 200 responses are parsed. Any other code is shown as a toast, and
                    // a network failure just hides the dialog.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("success")) {
                            BaseActivity.messageUtil.showSuccessToast(response.body().getMessage());
                            // Staged gallery and cover paths are cleared before reloading, so the
                            // next upload does not send them again.
                            photoPath = new ArrayList<>();
                            projectImagePath = new ArrayList<>();
                            getProjectDetail();
                        }
                        if (response.body().getStatus().equalsIgnoreCase("fail")) {
                            BaseActivity.messageUtil.showErrorToast(response.body().getMessage());
                        }
                    } else {
                        Toast.makeText(ProjectDetailsActivity.this, response.code() + "", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                }
            });

        }
    }

    private MultipartBody.Part prepareFilePart(String partName, String filePath) {

        // The MIME type comes from the content resolver for the file's FileProvider URI, whose
        // authority is VApp.APP_PACKAGE_NAME + ".provider". FileProvider.getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths. The part
        // keeps the file's own name as its filename.
        File file = new File(filePath);

        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse(getContentResolver().getType(FileProvider.getUriForFile(this,
                                VApp.APP_PACKAGE_NAME + ".provider", file))),
                        file);
        // MultipartBody.Part is used to send also the actual filename
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public void setTempPitchArrayList() {

        // One entry per saved pitch, holding its position and pitch value id, three empty lists
        // and false.
        tempPitchArrayList = new ArrayList<>();
        for (int i = 0; i < pitchArrayList.size(); i++) {
            tempPitchArrayList.add(new TempPitch(i, pitchArrayList.get(i).getPitchValueId(),
                    new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                    false));
        }
    }

    public void updatePitch() {
        // Replaces the shared MessageUtil with one bound to this activity before the dialog is
        // shown, because the callbacks hide it through BaseActivity.messageUtil.
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);

            // Form fields use indexed keys. For a template with three rows, pitch_id,
            // pitch_description and pitch_name use indices 0 to 2, and a custom section takes
            // index 3.
            Map<String, String> map = new HashMap<>();

            int count = 0;
            // Reads the rows from the edit adapter, which only exists after edit mode or a
            // template choice has built it.
            for (int i = 0; i < projectPitchEditAdapter.templatepitchArrayList.size(); i++) {
                map.put("pitch_id[" + i + "]", String.valueOf(projectPitchEditAdapter.templatepitchArrayList.get(i).getId()));

                // A row with a null description is sent as an empty string.
                if (projectPitchEditAdapter.templatepitchArrayList.get(i).getDescription() == null) {
                    map.put("pitch_description[" + i + "]", "");
                } else {
                    map.put("pitch_description[" + i + "]", projectPitchEditAdapter.templatepitchArrayList.get(i).getDescription());
                }
                // count rises in step with i, so each pitch_name index matches the pitch_id and
                // pitch_description of the same row.
                map.put("pitch_name[" + count + "]", projectPitchEditAdapter.templatepitchArrayList.get(i).getName());
                count++;
            }

            // A custom section with a non-empty name is sent with pitch id 0 at the next free
            // index.
            if (!txtAddSection.getText().toString().equalsIgnoreCase("")) {
                map.put("pitch_id[" + count + "]", 0 + "");
                map.put("pitch_description[" + count + "]", txtAddSectionDesc.getText().toString());
                map.put("pitch_name[" + count + "]", txtAddSection.getText().toString());
            }

            // Sends the template chosen on screen (selectedCategoryId), which can differ from the
            // saved selectedPitchId.
            map.put("pitch_template_id", selectedCategoryId);

            map.put("project_id", currentProjectID);
            map.put("title", edtProjectName.getText().toString().trim());
            map.put("p_description", edtDescription.getText().toString().trim());

            Map<String, Boolean> temp = new HashMap<>();
            ArrayList<String> emailList = new ArrayList<>();
            ArrayList<String> positionList = new ArrayList<>();
            ArrayList<String> teamLeaderList = new ArrayList<>();

            // Every current project member is sent with its leader flag ("1" or "0") and its
            // position; a null position is sent as "".
            for (int i = 0; i < projectMember.size(); i++) {
                if (projectMember.get(i).getIsTeamLeader() == 1) {
                    emailList.add(projectMember.get(i).getEmail());
                    teamLeaderList.add("1");
                    if (projectMember.get(i).getPosition() != null) {
                        positionList.add(projectMember.get(i).getPosition());
                    } else {
                        positionList.add("");
                    }
                } else {

                    emailList.add(projectMember.get(i).getEmail());
                    teamLeaderList.add("0");

                    if (projectMember.get(i).getPosition() != null) {
                        positionList.add(projectMember.get(i).getPosition());
                    } else {
                        positionList.add("");
                    }

                }
            }

            // newly selected members that are not yet part of the team
            for (int i = 0; i < allMembers.size(); i++) {

                // Chip names are matched case-insensitively to cached members. A member whose
                // email is already in the list is not added again, and a new one gets leader flag
                // "0" and an empty position.
                for (int j = 0; j < selectedMembers.size(); j++) {
                    if (allMembers.get(i).getName().equalsIgnoreCase(selectedMembers.get(j))) {
                        if (!emailList.contains(allMembers.get(i).getEmail())) {
                            emailList.add(allMembers.get(i).getEmail());
                            teamLeaderList.add("0");
                            positionList.add("");
                            break;
                        }
                    }
                }
            }

            Log.d(TAG, "updatePitch: "+emailList.size());
            Log.d(TAG, "updatePitch: "+teamLeaderList.size());
            Log.d(TAG, "updatePitch: "+positionList.size());

            // The three lists always grow together, so index i in email, position and
            // is_team_leader describes the same person. With two current members and one new chip,
            // indices 0 to 2 are sent.
            for (int i = 0; i < emailList.size(); i++) {
                map.put("email[" + i + "]", emailList.get(i));
                map.put("position[" + i + "]", positionList.get(i));
                map.put("is_team_leader[" + i + "]", teamLeaderList.get(i));
            }




            Log.d("========>", map.toString());
            RetrofitClient.getInstance().getmRestClient().updatePitch(map,
                    new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            // On success the custom section fields are cleared and hidden. A
                            // staged cover is then uploaded through editProjectImage, which
                            // reloads afterwards; otherwise the project reloads directly.
                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                txtAddSection.setText("");
                                txtAddSectionDesc.setText("");
                                lnrAddSectionDetail.setVisibility(View.GONE);
                                if (projectImagePath.size() > 0) {
                                    editProjectImage();
                                } else {
                                    getProjectDetail();
                                }

                            }
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                Toast.makeText(ProjectDetailsActivity.this, successResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    @Click(R.id.lntDeleteSection)
    public void lntDeleteSection() {
        // Clears only the custom section text. updatePitch leaves the section out when its name is
        // empty.
        txtAddSection.setText("");
        txtAddSectionDesc.setText("");
    }

    @Click(R.id.img_heart)
    public void ImgHeart() {
        // "0" means not a favourite yet, so a tap favourites; any other value unfavourites.
        if (myProjectDetailInner.getData().getIsFavorite().equals("0")) {
            favoriteProject();
        } else {
            unfavouriteProject();
        }
    }

    public void favoriteProject() {
        VLogger.infoLog("-->FAVOURITE PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);

            // Form request through RetrofitClient. Success shows the server message and reloads,
            // so the heart icon follows the server state.
            RetrofitClient.getInstance().getmRestClient()
                    .favorite(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();

                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                getProjectDetail();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    public void unfavouriteProject() {
        VLogger.infoLog("-->UNFAVOURITE PROJECT<--");
        // Mirror of favoriteProject, calling the unfavorite endpoint.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);

            RetrofitClient.getInstance().getmRestClient()
                    .unfavorite(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();

                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                getProjectDetail();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    @Click(R.id.imgSend)
    public void imgSend() {
        bounceAnimView(imgSend);
        // Only an exactly empty comment is rejected, so text made of spaces is still sent.
        if (!etxtComment.getText().toString().equals("")) {
            commentProject(etxtComment.getText().toString());
        } else {
            messageUtil.showInformationToast("Please type comment.");
        }
    }

    public void commentProject(String comment) {
        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            // A plain text comment. On success the input is cleared and the project reloaded, so
            // the new comment appears in the engagement list.
            map.put("comment_type", "text");
            map.put("comment", comment);

            RetrofitClient.getInstance().getmRestClient()
                    .commentProject(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();

                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                etxtComment.setText("");
                                getProjectDetail();
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                            BaseActivity.messageUtil.showErrorToast("Comment could not be posted");
                        }
                    });
        }
    }

    /**
     * Document paths returned by the comment screen. commentProject() sends the first one when no
     * photo is staged.
     */
    private ArrayList<String> docs_comment = new ArrayList<>();

    public void commentProject() {
        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);

            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            final ArrayList<MultipartBody.Part> parts = new ArrayList<>();


            Map<String, RequestBody> map = new HashMap<>();

            map.put("project_id", RequestBody.create(MediaType.parse("text/plain"), currentProjectID));
            // Sent as an attachment comment. A staged photo is preferred, and otherwise the first
            // staged document is used, which then has to exist.
            map.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            if (photoPaths_comment.size() > 0) {
                parts.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            } else {
                parts.add(prepareFilePart("attachment", docs_comment.get(0)));
            }
            // photoPaths_comment is emptied right after the part is built, so a later document
            // comment is not overridden by an old photo, since photos take priority.
            photoPaths_comment = new ArrayList<>();

            Call<SuccessResponse> call = retrofit.create(RestClient.class)
                    .commentProject(parts, map);

            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    // A missing body only hides the dialog. Success reloads the project, and
                    // "fail" shows the server message.
                    if (response.body() == null) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        getProjectDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    BaseActivity.messageUtil.hideProgressDialog();
                    BaseActivity.messageUtil.showErrorToast("Comment could not be posted");
                }
            });

        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    public void commentProjectReply(String comment_id) {
        VLogger.infoLog("-->CommentProjectReply<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);

            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            final ArrayList<MultipartBody.Part> parts = new ArrayList<>();


            Map<String, RequestBody> map = new HashMap<>();

            // Replies send "comment_id" instead of "project_id". Only a staged photo becomes the
            // attachment part.
            map.put("comment_id", RequestBody.create(MediaType.parse("text/plain"), comment_id));
            map.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            if (photoPaths_comment.size() > 0) {
                parts.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            }

            Call<SuccessResponse> call = retrofit.create(RestClient.class)
                    .commentReply(parts, map);

            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    if (response.body() == null) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        getProjectDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    BaseActivity.messageUtil.hideProgressDialog();
                    BaseActivity.messageUtil.showErrorToast("Comment could not be posted");
                }
            });

        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    public void showDocPopup(String type) {
        // Lets the user pick an image or a video from the cloud app named by type, "dropbox" or
        // "drive". The Photo view is labelled Image and the Doc view Video.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtPhoto = dialog.findViewById(R.id.txtPhoto);
        TextView txtDoc = dialog.findViewById(R.id.txtDoc);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);


        dialogTitle.setText("Select Type");
        txtPhoto.setText("Image");
        txtDoc.setText("Video");

        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.dropbox.android")) {
                            Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                            in.setPackage("com.dropbox.android");
                            in.setType("image/*");
                            startActivityForResult(in, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.google.android.apps.docs")) {
                            Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                            in.setPackage("com.google.android.apps.docs");
                            in.setType("image/*");
                            startActivityForResult(in, RC_DRIVE_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;

                }
            }
        });

        txtDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "dropbox":
                        if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.dropbox.android")) {
                            try {
                                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                                in.setPackage("com.dropbox.android");
                                in.setType("video/*");
                                startActivityForResult(in, RC_DROP_VIDEO_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(ProjectDetailsActivity.this, "com.google.android.apps.docs")) {
                            try {
                                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                                in.setPackage("com.google.android.apps.docs");
                                in.setType("video/*");
                                startActivityForResult(in, RC_DRIVE_VIDEO_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;

                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    public void showFilesDocPopup(String type) {
        // Direct-source chooser for the Files dialog: "Image/Video" opens the media picker, and
        // "Document" opens the document picker.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtPhoto = dialog.findViewById(R.id.txtPhoto);
        TextView txtDoc = dialog.findViewById(R.id.txtDoc);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);


        dialogTitle.setText("Select Type");
        txtPhoto.setText("Image/Video");
        txtDoc.setText("Document");

        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        // One staged file blocks another pick. The media picker returns under
                        // RC_FILE_IMAGE_VIDEO.
                        if (filePath.size() == 1) {
                            Toast.makeText(ProjectDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
                        } else {
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setSelectedFiles(filePath)
                                    .setActivityTheme(R.style.FilePickerTheme)
                                    .setActivityTitle("Please select media")
                                    .enableVideoPicker(true)
                                    .enableCameraSupport(true)
                                    .showGifs(true)
                                    .showFolderView(false)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .setCameraPlaceholder(R.drawable.custom_camera)
                                    .withOrientation(Orientation.UNSPECIFIED)
                                    .pickPhoto(ProjectDetailsActivity.this, RC_FILE_IMAGE_VIDEO);
                        }
                        break;

                }
            }
        });

        txtDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        // With permission, the size hint is shown before onPickDoc opens. Without
                        // it, the request uses RC_FILE_PICKER_PERM, and the document has to be
                        // chosen again after the grant.
                        if (EasyPermissions.hasPermissions(ProjectDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));

                            onPickDoc();
                        } else {
                            EasyPermissions.requestPermissions(
                                    ProjectDetailsActivity.this,
                                    getString(R.string.rationale_doc_picker),
                                    RC_FILE_PICKER_PERM,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;

                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private ArrayList<String> removeTeamMembers = new ArrayList<>();

    public void updateFiles() {
        // Multipart upload of the cover and every staged category file, with the project title,
        // description and team emails as text parts.
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->Upload Files<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);

            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            final ArrayList<MultipartBody.Part> parts = new ArrayList<>();


            Map<String, RequestBody> map = new HashMap<>();

            map.put("project_id", RequestBody.create(MediaType.parse("text/plain"), currentProjectID));
            map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
            map.put("description", RequestBody.create(MediaType.parse("text/plain"), edtDescription.getText().toString().trim()));
            map.put("team", RequestBody.create(MediaType.parse("text/plain"), findSelectedMembersId()));

            // The cover part comes first, then the parts of each category in a fixed order:
            // general, leadership, innovation, enterpre, pitch.
            if (projectImagePath.size() > 0) {
                parts.add(prepareFilePart("project_image", projectImagePath.get(0)));
            }

            for (int i = 0; i < generalFilesPath.size(); i++) {
                parts.add(prepareFilePart("general[" + i + "]", generalFilesPath.get(i)));
            }

            for (int i = 0; i < leadershipFilesPath.size(); i++) {
                parts.add(prepareFilePart("leadership[" + i + "]", leadershipFilesPath.get(i)));
            }

            for (int i = 0; i < innovationFilesPath.size(); i++) {
                parts.add(prepareFilePart("innovation[" + i + "]", innovationFilesPath.get(i)));
            }

            for (int i = 0; i < entreprenureFilesPath.size(); i++) {
                parts.add(prepareFilePart("enterpre[" + i + "]", entreprenureFilesPath.get(i)));
            }

            for (int i = 0; i < pitchFilesPath.size(); i++) {
                parts.add(prepareFilePart("pitch[" + i + "]", pitchFilesPath.get(i)));
            }

            // As in updateGallery, the method is carried as a "_method" field with the value
            // "PUT".
            map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));

            Call<SuccessResponse> call = retrofit.create(RestClient.class)
                    .updateFiles(parts, map);

            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    if (response.body() == null) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showSuccessToast(response.body().getMessage());

                        // Every staged list, including filePath, is replaced after success, so the
                        // Files pickers can open again and nothing is sent twice.
                        projectImagePath = new ArrayList<>();
                        filePath = new ArrayList<>();
                        generalFilesPath = new ArrayList<>();
                        leadershipFilesPath = new ArrayList<>();
                        innovationFilesPath = new ArrayList<>();
                        entreprenureFilesPath = new ArrayList<>();
                        pitchFilesPath = new ArrayList<>();

                        getProjectDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    BaseActivity.messageUtil.hideProgressDialog();
                }
            });

        }

    }

    public void editProjectImage() {
        // Uploads only the staged cover, if any, as "project_image". updatePitch calls it after a
        // successful save when a cover is waiting.
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->edit Project<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);

            final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            final ArrayList<MultipartBody.Part> parts = new ArrayList<>();


            Map<String, RequestBody> map = new HashMap<>();

            map.put("project_id", RequestBody.create(MediaType.parse("text/plain"), currentProjectID));

            if (projectImagePath.size() > 0) {

                parts.add(prepareFilePart("project_image", projectImagePath.get(0)));
            }

            map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));

            Call<SuccessResponse> call = retrofit.create(RestClient.class)
                    .editProjectImage(parts, map);

            call.enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                    if (response.body() == null) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showSuccessToast(response.body().getMessage());
                        // Cover staging is cleared before the reload.
                        projectImagePath = new ArrayList<>();
                        getProjectDetail();
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.hideProgressDialog();
                        BaseActivity.messageUtil.showErrorToast(response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    BaseActivity.messageUtil.hideProgressDialog();
                }
            });

        }


    }

    public String findSelectedMembersId() {
        // Builds a comma-separated email list: first project members whose id is in team_members,
        // then cached members whose name matches a chip. With team "4,9", members 4, 7, 9 with
        // emails e1, e2, e3 and one chip matching e4, the result is "e1,e3,e4".
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < myProjectDetailInner.getData().getMembers().size(); i++) {
            // team_members is split again for each member, and ids are compared as strings.
            if (Arrays.asList(team_members.split(",")).contains(myProjectDetailInner.getData().getMembers().get(i).getId() + "")) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(myProjectDetailInner.getData().getMembers().get(i).getEmail());
                } else {
                    stringBuilder.append("," + myProjectDetailInner.getData().getMembers().get(i).getEmail());
                }
            }
        }

        for (int i = 0; i < allMembers.size(); i++) {

            for (int j = 0; j < selectedMembers.size(); j++) {
                if (allMembers.get(i).getName().equalsIgnoreCase(selectedMembers.get(j))) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(allMembers.get(i).getEmail());
                    } else {
                        stringBuilder.append("," + allMembers.get(i).getEmail());
                    }
                }
            }

        }

        return stringBuilder.toString();
    }

    @Click(R.id.txtVote)
    public void txtVote() {
        // "0" means not voted, so a tap votes; any other value removes the vote.
        if (myProjectDetailInner.getData().getVoteStatus().equals("0")) {
            voteProject();
        } else {
            unVoteoteProject();
        }
    }

    @Click(R.id.txtContactTeam)
    public void txtContactTeam() {
        try {
            if (Utility.checkInternetConnection(this)) {
                String contactname = "";
                String contactemail = "";
                // Finds the contact user's name and email by comparing ids as strings. With no
                // match, both stay empty.
                for (int i = 0; i < contactArrayList.size(); i++) {
                    if (myProjectDetailInner.getData().getContact_team_user().equals(contactArrayList.get(i).getId().toString())) {
                        contactname = contactArrayList.get(i).getName().toString();
                        contactemail = contactArrayList.get(i).getEmail().toString();
                    }
                }
                // An empty chat id opens a new chat with that user; otherwise the existing chat
                // opens. Both screens use 102, so returning reloads the project.
                if (myProjectDetailInner.getData().getContact_team_chat_id().equals("")) {

                    Intent tosendChat = new Intent(ProjectDetailsActivity.this, NewChatActivity_.class);
                    tosendChat.putExtra("from", "project");
                    tosendChat.putExtra("email", contactemail);
                    tosendChat.putExtra("name", contactname);
                    tosendChat.putExtra("id", myProjectDetailInner.getData().getContact_team_user() + "");
                    startActivityForResult(tosendChat, 102);

                } else {
                    Intent tosend = new Intent(ProjectDetailsActivity.this, ChatDetailsActivity_.class);
                    tosend.putExtra("CHAT_ID", myProjectDetailInner.getData().getContact_team_chat_id());
                    tosend.putExtra("ID", "");
                    tosend.putExtra("NAME", contactname);
                    tosend.putExtra("TYPE", "started");
                    startActivityForResult(tosend, 102);
                }
            } else {
                messageUtil.showToast("Please Turn on Internet to go to detail page.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void voteProject() {
        VLogger.infoLog("-->voteProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            // Success shows the server message and reloads, so the vote button text follows the
            // server state.
            map.put("project_id", currentProjectID);

            RetrofitClient.getInstance().getmRestClient()
                    .voteProject(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();

                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                getProjectDetail();
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    public void unVoteoteProject() {
        VLogger.infoLog("-->voteProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            // Mirror of voteProject, calling the unVoteProject endpoint.
            map.put("project_id", currentProjectID);

            RetrofitClient.getInstance().getmRestClient()
                    .unVoteProject(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();

                            if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                                getProjectDetail();
                            }
                            if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                BaseActivity.messageUtil.hideProgressDialog();
                                BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void refreshMessage() {
        // The static listener route: any holder of messageRefressListner reloads this project
        // through here.
        getProjectDetail();

    }

    public void shareProjectLink() {
        VLogger.infoLog("-->ShareProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProjectDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            // Records a share for the project. The response only hides the progress dialog.
            RetrofitClient.getInstance().getmRestClient()
                    .shareProjectLink(map, new retrofit.Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            BaseActivity.messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    public void setCommentMembersList() {
        // Needs memberArrayList; the current user is left out, and each entry is prefixed with
        // '@'.
        memberList = new ArrayList<>();
        for (int i = 0; i < memberArrayList.size(); i++) {
            if (memberArrayList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                memberList.add("@" + memberArrayList.get(i).getUsername());
            }
        }

        // Sorts on the part after '@', after passing each name through Utility.uncap1stChar.
        Collections.sort(memberList, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                return Utility.uncap1stChar(object1.substring(1)).compareTo(Utility.uncap1stChar(object2.substring(1)));
            }
        });

        if (memberList != null) {
            // The user adapter is set first but is replaced by the lab adapter below, so the field
            // starts with lab suggestions until the watcher switches lists.
            userNameAdapter = new UserNameAdapter(this, android.R.layout.simple_list_item_1, memberList);
            etxtComment.setAdapter(userNameAdapter);
        }

        copyAllLabList = new ArrayList<>();

        if (userLabsList.size() > 0) {
            for (int i = 0; i < userLabsList.size(); i++) {
                copyAllLabList.add("#" + userLabsList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(this, android.R.layout.simple_list_item_1, copyAllLabList);
            etxtComment.setAdapter(labNameAdapter);
        }

        // Threshold 0 lets the dropdown open without a minimum number of typed characters.
        etxtComment.setThreshold(0);
        // setupData calls this method on every reload, so the previous watcher is removed first;
        // otherwise each reload would add one more watcher to the same field.
        if (commentTextWatcher != null) {
            etxtComment.removeTextChangedListener(commentTextWatcher);
        }
        commentTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Picks the suggestion list from whichever trigger character comes last. For example,
            // in "hi @bob #lab" the '#' sits at index 8 and the '@' at index 3, so the lab list is
            // used. lastIndexOf returns -1 for a missing character, so when only one of the two is
            // present, that one wins. The outer contains() check means text with neither leaves
            // firstChar empty and swaps nothing.
            @Override
            public void afterTextChanged(Editable s) {
                String[] fromAdapter = new String[1];
                String text = etxtComment.getText().toString();
                String firstChar = "";
                // whichever of '@' (user) or '#' (lab) was typed last decides the suggestion list
                if (text.contains("@") || text.contains("#")) {
                    if (text.lastIndexOf("@") > text.lastIndexOf("#")) {
                        firstChar = text.charAt(text.lastIndexOf("@")) + "";
                    } else {
                        firstChar = text.charAt(text.lastIndexOf("#")) + "";
                    }
                }
                if (firstChar.equals("@")) {
                    fromAdapter[0] = "userName";
                    userNameAdapter = new UserNameAdapter(ProjectDetailsActivity.this,
                            android.R.layout.simple_list_item_1, memberList);

                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    // The filter text runs from the last trigger character to the end, so "hi @bo"
                    // filters the user list with "@bo". Each branch also installs the tokenizer
                    // matching its trigger character.
                    text = etxtComment.getText().toString().substring(text.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(text);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (firstChar.equals("#")) {
                    fromAdapter[0] = "userName";
                    labNameAdapter = new LabNameAdapter(ProjectDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    text = etxtComment.getText().toString().substring(text.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(text);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }

                // Refocuses the field and opens the dropdown after every text change, including
                // when there is no trigger character.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        };
        etxtComment.addTextChangedListener(commentTextWatcher);


    }

    /**
     * Ids parsed from the team string in setupData; removeTeamMembers is reset alongside it.
     */
    private ArrayList<String> teamMembers;
    /**
     * Current comment watcher, kept so setCommentMembersList can remove it before adding a new
     * one.
     */
    private TextWatcher commentTextWatcher;

    @Click(R.id.imgSetting)
    public void imgSetting() {

        // Sends every editable project field to the edit screen, which is started with 102 so the
        // project reloads on return.
        Intent editIntent = new Intent(ProjectDetailsActivity.this, EditProjectActivity_.class).putExtra("from", "edit");
        editIntent.putExtra("projectName", myProjectDetailInner.getData().getTitle());
        editIntent.putExtra("desc", myProjectDetailInner.getData().getDescription());
        editIntent.putExtra("category", myProjectDetailInner.getData().getCategory() + "");
        editIntent.putExtra("categoryName", myProjectDetailInner.getData().getCategoryName());
        editIntent.putExtra("stage", myProjectDetailInner.getData().getStage() + "");
        editIntent.putExtra("stageName", myProjectDetailInner.getData().getStageName());
        editIntent.putExtra("status", myProjectDetailInner.getData().getStatus() + "");
        editIntent.putExtra("statusName", myProjectDetailInner.getData().getStatusName());
        editIntent.putExtra("type", myProjectDetailInner.getData().getType() + "");
        editIntent.putExtra("typeName", myProjectDetailInner.getData().getTypeName());
        editIntent.putExtra("industry", myProjectDetailInner.getData().getIndustry() + "");
        editIntent.putExtra("industryName", myProjectDetailInner.getData().getIndustryName());
        editIntent.putExtra("verticals", myProjectDetailInner.getData().getVerticals() + "");
        editIntent.putExtra("verticalsName", myProjectDetailInner.getData().getVerticalsName());
        editIntent.putExtra("challenge", myProjectDetailInner.getData().getChallengeID() + "");
        editIntent.putExtra("challengeName", myProjectDetailInner.getData().getChallengeName());
        editIntent.putExtra("privacy", myProjectDetailInner.getData().getPrivacy());
        editIntent.putExtra("file_download_privacy", myProjectDetailInner.getData().getFileDownloadPrivacy());
        // The casts need the runtime list objects to implement Serializable, or they throw
        // ClassCastException.
        editIntent.putExtra("team", (Serializable) myProjectDetailInner.getData().getMembers());
        editIntent.putExtra("associate_lab", (Serializable) myProjectDetailInner.getData().getAssociateLab());
        editIntent.putExtra("id", currentProjectID);
        editIntent.putExtra("startDate", myProjectDetailInner.getData().getDate());
        editIntent.putExtra("cover_image", myProjectDetailInner.getData().getImage());
        editIntent.putExtra("social_links", (Serializable) myProjectDetailInner.getData().getSocialLinks());
        editIntent.putExtra("skills", (Serializable) skillsArray);
        editIntent.putExtra("team_members", (Serializable) projectMember);
        editIntent.putExtra("recruiting_status", myProjectDetailInner.getData().getRecruiting_status() + "");


        startActivityForResult(editIntent, 102);
    }

    public void setImageThumbNail(String filePath) {

        // Skips the preview when rvFiles is null. The preview is a one-item AddProjectFilesAdapter
        // in "create" mode.
        if (rvFiles != null) {
            rvFiles.setVisibility(View.VISIBLE);
            ArrayList<String> filePath1 = new ArrayList<>();
            filePath1.add(filePath);
            Log.d(TAG, "setImageThumbNail: " + filePath);
            if (filePath1.size() > 0) {
                addProjectFilesAdapter = new AddProjectFilesAdapter(ProjectDetailsActivity.this, filePath1,
                        "create", fastSave);
                rvFiles.setAdapter(addProjectFilesAdapter);
            }
        }

    }

    public void setVideoThumbNail(String filePath) {
        // Unlike the image variant, this dereferences rvFiles, layFrame and img1 without checks,
        // so it needs the upload dialog's views to have been bound.
        rvFiles.setVisibility(View.VISIBLE);
        ArrayList<String> filePath1 = new ArrayList<>();
        filePath1.add(filePath);

        layFrame.setVisibility(View.VISIBLE);
        // ThumbnailUtils extracts a MINI_KIND frame from the video file for img1.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Images.Thumbnails.MINI_KIND);
        img1.setImageBitmap(thumb);

        if (filePath1.size() > 0) {
            addProjectFilesAdapter = new AddProjectFilesAdapter(ProjectDetailsActivity.this, filePath1,
                    "create", fastSave);
            rvFiles.setAdapter(addProjectFilesAdapter);
        }
    }

    public void setDocThumbNail(String filePath) {
        // Document preview: a one-item adapter in "doc" mode on the same list.
        rvFiles.setVisibility(View.VISIBLE);

        ArrayList<String> filePath1 = new ArrayList<>();
        filePath1.add(filePath);
        Log.d(TAG, "setImageThumbNail: " + filePath);

        if (filePath1.size() > 0) {
            addProjectFilesAdapter = new AddProjectFilesAdapter(ProjectDetailsActivity.this, filePath1,
                    "doc", fastSave);
            rvFiles.setAdapter(addProjectFilesAdapter);
        }

    }

    @Override
    public void deletePitch() {
        // Called back after a pitch is deleted; reloads so the pitch lists match the server.
        getProjectDetail();
    }

    @Click(R.id.txtReportAbuse)
    public void txtReportAbuse() {
        // Opens the abuse report dialog for this project, typed as "project".
        new ReportAbuseDialog(this, currentProjectID, "project").show(getSupportFragmentManager(), "");
    }

    /**
     * Templates from the latest response, each with its rows and a pitch status. showNormalMode
     * scans them for a completed one.
     */
    ArrayList<ProjectDetailsResponse.Data.PitchTemplate> pitchTemplateArrayList = new ArrayList<>();
    /**
     * Template chosen on screen. It is reset to the saved template on each load and sent by
     * updatePitch as "pitch_template_id".
     */
    String selectedCategoryId = "";

    @Override
    public void selectProjectData(String type, String categoryId, String title) {
        // Needs projectDataDialog from showDialogData, which is the only place that opens the
        // selector.
        projectDataDialog.dismiss();
        txtPitchTemplete.setText(title);

        // Template id "0" shows the custom section row, but only while editing.
        selectedCategoryId = categoryId;
        if (isProjectEditable) {
            if (selectedCategoryId.equalsIgnoreCase("0")) {
                lnrAddSection.setVisibility(View.VISIBLE);
            } else {
                lnrAddSection.setVisibility(View.GONE);
            }

        } else {
            lnrAddSection.setVisibility(View.GONE);
        }
        Log.d("=====>", "" + selectedCategoryId);
        if (myProjectDetailInner.getData().getPitchTemplate().size() > 2) {
            Log.d("=====>", "" + myProjectDetailInner.getData().getPitchTemplate().get(2).getPitchTemplateValue().size());
        }
        // Refills the shared row list with the rows of the template whose id matches the choice,
        // then shows them in a new edit adapter titled with the chosen name.
        templatepitchArrayList.clear();
        for (int i = 0; i < myProjectDetailInner.getData().getPitchTemplate().size(); i++) {
            if (selectedCategoryId.equalsIgnoreCase("" +
                    myProjectDetailInner.getData().getPitchTemplate().get(i).getId())) {
                Log.d("=====>1", "" + myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue().size());
                templatepitchArrayList
                        .addAll(myProjectDetailInner.getData().getPitchTemplate().get(i).getPitchTemplateValue());
            }
        }

        projectPitchEditAdapter = new ProjectPitchEditAdapter(this, isProjectEditable,
                templatepitchArrayList, currentProjectID, this, title);
        rvPitch.setAdapter(projectPitchEditAdapter);

    }

    @Click(R.id.txtViewAssessment)
    public void txtViewAssessment() {

        // project_id is 0 until the first successful load.
        Intent intent = new Intent(this, ChallengeFromProjectDetailsActivity_.class);
        intent.putExtra("currentProjectID", String.valueOf(project_id));
        startActivity(intent);


    }

    /**
     * Numeric project id from the latest response, sent to the assessment screen.
     */
    long project_id = 0;

    public void getProjectDetail() {
        // Starts two independent requests with the same map: project details and project history.
        // Each updates its own part of the screen, in whichever order they return.
        try {
            VLogger.infoLog("-->Project Detail<--");
            if (Utility.checkInternetConnection(this)) {
                final Map<String, String> map = new HashMap<>();
                map.put("project_id", currentProjectID);

                Log.d("project_id", currentProjectID);

                RetrofitClient.getInstance().getmRestClient()
                        .getProjectDetail(map, new retrofit.Callback<ProjectDetailsResponse>() {
                            @Override
                            public void success(ProjectDetailsResponse projectDetailsResponse, retrofit.client.Response response) {
                                if (projectDetailsResponse.getStatus().equalsIgnoreCase("success")) {

                                        // These lists are replaced only when the response has
                                        // entries, so an empty list keeps the previous value.
                                        if(projectDetailsResponse.getData().getProjectMember() != null && projectDetailsResponse.getData().getProjectMember().size() > 0){
                                            projectMember = projectDetailsResponse.getData().getProjectMember();
                                        }

                                        if(projectDetailsResponse.getData().getMembers() != null &&  projectDetailsResponse.getData().getMembers().size() > 0){
                                            members = projectDetailsResponse.getData().getMembers();
                                        }

                                        if(projectDetailsResponse.getData().getSkills() != null && projectDetailsResponse.getData().getSkills().size() > 0){
                                            skillsArray = projectDetailsResponse.getData().getSkills();
                                         }


                                    // Server flags decide whether the assessment and contact
                                    // buttons appear.
                                    if (projectDetailsResponse.getData().isView_assessment()) {
                                        txtViewAssessment.setVisibility(View.VISIBLE);
                                    } else {
                                        txtViewAssessment.setVisibility(View.GONE);
                                    }

                                    if (projectDetailsResponse.getData().isContact_team_button()) {
                                        txtContactTeam.setVisibility(View.VISIBLE);
                                    } else {
                                        txtContactTeam.setVisibility(View.GONE);
                                    }

                                    Log.e("contact_button: ", "" + projectDetailsResponse.getData().isContact_team_button());
                                    Log.e("contact_team_userid: ", "" + projectDetailsResponse.getData().getContact_team_user());
                                    Log.e("contact_chat_id: ", "" + projectDetailsResponse.getData().getContact_team_chat_id());

                                    project_id = projectDetailsResponse.getData().getId();
                                    // Emptied here and refilled below, after setupData, with one
                                    // "true" or "false" per saved pitch.
                                    pitchTrueFalse.clear();
                                    if (projectDetailsResponse.getData().getFileDownloadPrivacy() != null) {
                                        if (projectDetailsResponse.getData().getFileDownloadPrivacy().equalsIgnoreCase("public")) {
                                            isFileViewOrNot = true;
                                        } else {
                                            isFileViewOrNot = false;
                                        }
                                    }
                                    // Assigned before setupData, because setAdapters(true) and
                                    // findSelectedMembersId read the field rather than their
                                    // argument.
                                    myProjectDetailInner = projectDetailsResponse;
                                    galleryArrayList = (ArrayList<ProjectDetailsResponse.Data.Gallery>)
                                            projectDetailsResponse.getData().getGallery();
                                    // Both ids start from the saved template. selectedCategoryId
                                    // then follows the user's choice, while selectedPitchId stays
                                    // as saved until the next load.
                                    selectedPitchId = projectDetailsResponse.getData().getSelectedTemplateId() + "";
                                    selectedCategoryId = projectDetailsResponse.getData().getSelectedTemplateId() + "";
                                    // Keeps only pitches with a non-empty description. A null
                                    // description throws here and is caught by the outer try.
                                    pitchArrayList.clear();
                                    for (int i = 0; i < projectDetailsResponse.getData().getGetPitch().size(); i++) {
                                        if (!projectDetailsResponse.getData().getGetPitch().get(i).getDescription()
                                                .equalsIgnoreCase("")) {
                                            pitchArrayList.add(projectDetailsResponse.getData().getGetPitch().get(i));
                                        }
                                    }
                                    commentArrayList = (ArrayList<ProjectDetailsResponse.Data.GetComment>) projectDetailsResponse.getData().getGetComments();
                                    // Read before setupData, because setCommentMembersList
                                    // iterates this list.
                                    memberArrayList = (ArrayList)
                                            fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);

                                    contactArrayList = (ArrayList<ProjectDetailsResponse.Data.Member>) projectDetailsResponse.getData()
                                            .getMembers();

                                    setTempPitchArrayList();
                                    myProjectDetailInner = projectDetailsResponse;
                                    setupData(projectDetailsResponse);
                                    // Called only after the screen has been filled from the
                                    // response.
                                    Utility.deleteAllStoredFiles(ProjectDetailsActivity.this);

                                    for (int i = 0; i < projectDetailsResponse.getData().getGetPitch().size(); i++) {
                                        if (!projectDetailsResponse.getData().getGetPitch().get(i).getDescription().equalsIgnoreCase("")) {
                                            pitchTrueFalse.add("true");
                                        } else {
                                            pitchTrueFalse.add("false");
                                        }

                                    }

                                    // One pitch with a description is enough to mark the pitch
                                    // section complete.
                                    if (pitchTrueFalse.contains("true")) {
                                        isPitchSuccess = true;
                                        imgPitchSucess.setVisibility(View.VISIBLE);
                                    } else {
                                        isPitchSuccess = false;
                                        imgPitchSucess.setVisibility(View.GONE);
                                    }

                                    if (projectDetailsResponse.getData().getGallery().size() > 0) {
                                        isGallerySucess = true;
                                        imgGallerySucess.setVisibility(View.VISIBLE);
                                    } else {
                                        isGallerySucess = false;
                                        imgGallerySucess.setVisibility(View.GONE);
                                    }

                                    if (projectDetailsResponse.getData().getGetFiles().size() > 0) {
                                        isFilesSucess = true;
                                        imgFilesSucess.setVisibility(View.VISIBLE);
                                    } else {
                                        isFilesSucess = false;
                                        imgFilesSucess.setVisibility(View.GONE);
                                    }

                                    // completion percentage: one third for each filled section
                                    if (isPitchSuccess && !isGallerySucess && !isFilesSucess) {
                                        // The eight branches cover every combination of the three
                                        // flags, so successPer is 0, 33, 66 or 100 depending on
                                        // how many are true. Pitch and files without gallery gives
                                        // 66.
                                        successPer = 33;
                                    } else if (isPitchSuccess && isGallerySucess && !isFilesSucess) {
                                        successPer = 66;
                                    } else if (isPitchSuccess && !isGallerySucess && isFilesSucess) {
                                        successPer = 66;
                                    } else if (isPitchSuccess && isGallerySucess && isFilesSucess) {
                                        successPer = 100;
                                    } else if (!isPitchSuccess && isGallerySucess && isFilesSucess) {
                                        successPer = 66;
                                    } else if (!isPitchSuccess && isGallerySucess && !isFilesSucess) {
                                        successPer = 33;
                                    } else if (!isPitchSuccess && !isGallerySucess && isFilesSucess) {
                                        successPer = 33;
                                    } else if (!isPitchSuccess && !isGallerySucess && !isFilesSucess) {
                                        successPer = 0;
                                    }

                                    // A challenge id of 0 hides every challenge view.
                                    if (projectDetailsResponse.getData().getChallengeID() == 0) {
                                        rlChallengeInfo.setVisibility(View.GONE);
                                        rlChallengeNameInfo.setVisibility(View.GONE);
                                        txtSubmitChallenge.setVisibility(View.GONE);
                                    } else {

                                        // The open/closed check and the unconditional VISIBLE that
                                        // follows are both overridden by the ownership test below,
                                        // which decides the final visibility of
                                        // txtSubmitChallenge.
                                        if (projectDetailsResponse.getData().getChallengeStatus().equalsIgnoreCase("open")) {
                                            txtSubmitChallenge.setVisibility(View.VISIBLE);
                                        } else {
                                            txtSubmitChallenge.setVisibility(View.GONE);
                                        }

                                        txtChallengeName.setText(projectDetailsResponse.getData().getChallengeName());
                                        txtSubmitChallenge.setVisibility(View.VISIBLE);
                                        rlChallengeInfo.setVisibility(View.VISIBLE);
                                        rlChallengeNameInfo.setVisibility(View.VISIBLE);

                                        // "2" shows Submitted and Completed and disables the
                                        // button, "1" allows Submit, and "0" shows Submit but
                                        // keeps it unclickable.
                                        if (projectDetailsResponse.getData().getSubmitProject().equalsIgnoreCase("2")) {
                                            txtSubmitChallenge.setText("Submitted");
                                            txtSubmitChallenge.setClickable(false);
                                            txtChallengeStatus.setText("Completed");
                                            txtSubmitChallenge.setBackgroundColor(getResources().getColor(R.color.color_red_disable_new));
                                        } else if (projectDetailsResponse.getData().getSubmitProject().equalsIgnoreCase("1")) {
                                            txtChallengeStatus.setText("Started");
                                            txtSubmitChallenge.setText("Submit");
                                            txtSubmitChallenge.setClickable(true);
                                            txtSubmitChallenge.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                        } else if (projectDetailsResponse.getData().getSubmitProject().equalsIgnoreCase("0")) {
                                            txtSubmitChallenge.setText("Submit");
                                            txtChallengeStatus.setText("Started");
                                            txtSubmitChallenge.setBackgroundColor(getResources().getColor(R.color.light_green));
                                            txtSubmitChallenge.setClickable(false);
                                        }

                                        if (projectDetailsResponse.getData().getUserId()
                                                .equals(String.valueOf(fastSave.getLong(Constant.USERID)))) {
                                            txtSubmitChallenge.setVisibility(View.VISIBLE);
                                        } else {
                                            txtSubmitChallenge.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // On "fail" the server message is shown and passed to
                                // Utility.isTokenExpired.
                                if (projectDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                                    BaseActivity.messageUtil.showErrorToast(projectDetailsResponse.getMessage());
                                    Utility.isTokenExpired(getApplicationContext(), projectDetailsResponse.getMessage());

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Network failures are only logged; the screen keeps its previous
                                // content.
                                Log.d(TAG, "failure: " + error.getLocalizedMessage());
                            }
                        });

                RetrofitClient.getInstance().getmRestClient()
                        .getProjectHistory(map, new retrofit.Callback<ProjectHistoryResponse>() {
                            @Override
                            public void success(ProjectHistoryResponse projectHistoryResponse, retrofit.client.Response response) {
                                // A null map leaves the log unchanged, and an empty one shows
                                // txtNoProjectLog.
                                projectHistoryMap = new HashMap<>();
                                projectHistoryMap = projectHistoryResponse.getData();
                                projectHistoryArrayList = new ArrayList<ProjectHistoryResponse.Datum>();

                                if (projectHistoryMap != null) {
                                    // newest entries first
                                    ArrayList<String> keys = new ArrayList<String>(projectHistoryMap.keySet());
                                    // String sort then reverse gives descending string order of
                                    // the keys.
                                    Collections.sort(keys);
                                    Collections.reverse(keys);
                                    for (String key : keys) {
                                        projectHistoryArrayList.add(projectHistoryMap.get(key));
                                    }

                                    // With history present, this hides txtNoProjectLog, the empty
                                    // label of the project log.
                                    if (projectHistoryArrayList.size() > 0) {
                                        txtNoProjectLog.setVisibility(View.GONE);
                                        projectLogAdapterNew = new ProjectLogAdapterNew(ProjectDetailsActivity.this,
                                                projectHistoryArrayList, ProjectDetailsActivity.this);
                                        rvProjectLog.setLayoutManager(new LinearLayoutManager(ProjectDetailsActivity.this));
                                        rvProjectLog.setAdapter(projectLogAdapterNew);
                                    } else {
                                        txtNoProjectLog.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d(TAG, "failure: " + error.getLocalizedMessage());
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * One "true" or "false" per saved pitch from the latest load.
     */
    private ArrayList<String> pitchTrueFalse = new ArrayList<>();

    public void showJoinChallengepopup(String type) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_agreement);
        dialog.setCancelable(true);
        // Back can dismiss the dialog, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk = dialog.findViewById(R.id.txtOk1);


        dialogTitle.setVisibility(View.GONE);
        // With no agreement text, a generic question naming the challenge is shown. Otherwise the
        // agreement is rendered from HTML and made scrollable.
        if (myProjectDetailInner.getData().getChallengeAgreement()
                .equals("")) {
            txtDialogMessage.setText("Do you agree with the terms set out in the " +
                    myProjectDetailInner.getData().getChallengeName() + " Challenge agreement?");
        } else {
            txtDialogMessage.setText(Html.fromHtml(myProjectDetailInner.getData().getChallengeAgreement()));
            txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
        }

        txtCancel.setText("Disagree");
        txtOk.setText("Agree");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Agree opens the submit screen with the challenge and project details. It uses 102, so
        // the project reloads on return and the submit state is refreshed.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bounceAnimView(txtSubmitChallenge);
                Intent intent = new Intent(ProjectDetailsActivity.this, SubmitProjectToChallengeActivity_.class);
                intent.putExtra("challenge_id", myProjectDetailInner.getData().getChallengeID() + "");
                intent.putExtra("project_id", myProjectDetailInner.getData().getId() + "");
                intent.putExtra("challenge_name", myProjectDetailInner.getData().getChallengeName());
                intent.putExtra("challenge_desc", myProjectDetailInner.getData().getChallengeDescription());
                intent.putExtra("challenge_image", myProjectDetailInner.getData().getChallengeCoverImage());
                startActivityForResult(intent, 102);
            }
        });
        dialog.show();
    }

    @Override
    public void deleteProjectMember() {
        // Called back after a member is removed: reloads and leaves edit mode, restoring the Edit
        // button.
        getProjectDetail();
        isProjectEditable = false;
        showNormalMode();
        txtEdit.setVisibility(View.VISIBLE);
    }
}
