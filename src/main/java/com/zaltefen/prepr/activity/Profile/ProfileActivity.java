/*
 * Shows one member's profile. It loads the profile, the followed tag ids, the full tag catalogue,
 * earned trophies and account settings from the server, and renders them across five tab panels.
 * Profile, trophies and settings responses are cached through FastSave, and the offline paths
 * render those cached copies. getIntentData decides userID before any load. setupData compares
 * userID with the stored login id to choose between the owner's edit controls and the visitor's
 * follow, friend and message controls. Edit dialogs collect experience, education, certificate,
 * patent, skill, personal and address data. Each save posts to the server and then calls
 * getProfile, so the screen redraws from the fresh response and not from local edits.
 */
package com.zaltefen.prepr.activity.Profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.Challenge.InAppBrowserActivity_;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity_;
import com.zaltefen.prepr.activity.Inbox.NewChatActivity_;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.adapter.AddPersonalFilesAdapter;
import com.zaltefen.prepr.adapter.AutoCompleteAdapter;
import com.zaltefen.prepr.adapter.EarnedAwardedAdapter;
import com.zaltefen.prepr.adapter.EarnedChallengeAdapter;
import com.zaltefen.prepr.adapter.EarnedChallengeParticipantAdapter;
import com.zaltefen.prepr.adapter.EarnedImportedAdapter;
import com.zaltefen.prepr.adapter.EarnedSkillsAdapter;
import com.zaltefen.prepr.adapter.PersonalDataAdapter;
import com.zaltefen.prepr.adapter.PersonalFilesGridAdapter;
import com.zaltefen.prepr.adapter.PersonalFilesPreviewAdapter;
import com.zaltefen.prepr.adapter.ProfileAddNewEducationAdapter;
import com.zaltefen.prepr.adapter.ProfileCertificationAdapter;
import com.zaltefen.prepr.adapter.ProfileChallengeAdapter;
import com.zaltefen.prepr.adapter.ProfileEducationAdapter;
import com.zaltefen.prepr.adapter.ProfileExperienceAdapter;
import com.zaltefen.prepr.adapter.ProfilePatentAdapter;
import com.zaltefen.prepr.adapter.ProfileProjectAdapter;
import com.zaltefen.prepr.adapter.ProfileSkillAdapter;
import com.zaltefen.prepr.adapter.ProfileTagsAdapter;
import com.zaltefen.prepr.adapter.ProfileVerifiedSkillAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForSkills;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.custom.SkillCompletionView;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.dialogFragment.ReportAbuseDialog;
import com.zaltefen.prepr.interfaces.OnSelectEnroll;
import com.zaltefen.prepr.interfaces.SelectPersonalData;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.CommonModule.FriendReqResponse;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.FollowTagResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.GetAllTagsResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SettingModule.SettingUpdateResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.DividerItemDecoration;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each implemented interface is a callback entry point. The skill chip view reports tokens through
 * TokenListener, adapters call updateProfile to reload, the Google API client reports connection
 * state, PersonalDataAdapter answers through SelectPersonalData, and the enrollment choosers
 * answer through OnSelectEnroll.
 */
public class ProfileActivity extends BaseActivity implements TokenCompleteTextViewForSkills.TokenListener, updateProfile,
        AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, SelectPersonalData, OnSelectEnroll {
    public static final String EXPERIENCE = "experience";
    public static final String PERSONAL = "personal";
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.imgProfile)
    CustomCircleImageView imgProfile;
    @ViewById(R.id.txtUserName)
    TextView txtUserName;
    @ViewById(R.id.txtUserEmail)
    TextView txtUserEmail;
    @ViewById(R.id.imgSkills)
    ImageView imgSkills;
    @ViewById(R.id.imgExperience)
    ImageView imgExperience;
    @ViewById(R.id.imgPersonal)
    ImageView imgPersonal;
    @ViewById(R.id.imgEducation)
    ImageView imgEducation;
    @ViewById(R.id.imgCertifications)
    ImageView imgCertifications;
    @ViewById(R.id.imgPatents)
    ImageView imgPatents;
    @ViewById(R.id.imgReportAbuse)
    ImageView imgReportAbuse;
    @ViewById(R.id.rvProfileExperience)
    RecyclerView rvProfileExperience;
    @ViewById(R.id.rvProfileSkills)
    RecyclerView rvProfileSkills;
    @ViewById(R.id.rvVerifiedSkills)
    RecyclerView rvVerifiedSkills;
    @ViewById(R.id.rvProfileEducation)
    RecyclerView rvProfileEducation;
    @ViewById(R.id.rvProfileCertification)
    RecyclerView rvProfileCertification;
    @ViewById(R.id.rvProfilePatents)
    RecyclerView rvProfilePatents;
    @ViewById(R.id.rvChallenge)
    RecyclerView rvChallenge;
    @ViewById(R.id.rvChallange)
    RecyclerView rvChallange;
    @ViewById(R.id.rvProjects)
    RecyclerView rvProjects;
    @ViewById(R.id.rvParticipntTrophies)
    RecyclerView rvParticipntTrophies;
    @ViewById(R.id.rvSkillsTrophies)
    RecyclerView rvSkillsTrophies;
    @ViewById(R.id.rvImported)
    RecyclerView rvImported;
    @ViewById(R.id.rvAwarded)
    RecyclerView rvAwarded;
    @ViewById(R.id.txtNoEdu)
    TextView txtNoEdu;
    @ViewById(R.id.txtNoExp)
    TextView txtNoExp;
    @ViewById(R.id.txtNoCerti)
    TextView txtNoCerti;
    @ViewById(R.id.txtNoPatent)
    TextView txtNoPatent;
    @ViewById(R.id.txtNoSkill)
    TextView txtNoSkill;
    @ViewById(R.id.txtNoVerifiedSkill)
    TextView txtNoVerifiedSkill;
    @ViewById(R.id.rlUserProfile)
    RelativeLayout rlUserProfile;
    @ViewById(R.id.rlChallangeHistory)
    RelativeLayout rlChallangeHistory;
    @ViewById(R.id.rlProject)
    RelativeLayout rlProject;
    @ViewById(R.id.rlTags)
    RelativeLayout rlTags;
    @ViewById(R.id.txtUserProfile)
    TextView txtUserProfile;
    @ViewById(R.id.txtChallenge)
    TextView txtChallenge;
    @ViewById(R.id.txtProject)
    TextView txtProject;
    @ViewById(R.id.txtTags)
    TextView txtTags;
    @ViewById(R.id.txtAddProject)
    TextView txtAddProject;
    @ViewById(R.id.txtCurrentInstitute)
    TextView txtCurrentInstitute;
    @ViewById(R.id.txtCurrentProgramOfStudy)
    TextView txtCurrentProgramOfStudy;
    @ViewById(R.id.txtDegreeType)
    TextView txtDegreeType;
    @ViewById(R.id.llEnrollDetails)
    LinearLayout llEnrollDetails;
    @ViewById(R.id.txtAddress)
    TextView txtAddress;
    @ViewById(R.id.imgDone)
    ImageView imgDone;
    @ViewById(R.id.searchViewTags)
    SearchView searchViewTags;
    @ViewById(R.id.rvTags)
    RecyclerView rvTags;
    /**
     * The lists for education, experience and certificates are replaced with fresh instances on
     * every setupData pass. The experience and certificate lists are what addExperience and
     * addCertificate resend as indexed entries before the new one, so they must reflect the last
     * rendered response.
     */
    ArrayList<ProfileResponse.Data.Education> arrayListEdu = new ArrayList<>();
    ArrayList<ProfileResponse.Data.Experience> arrayListExp = new ArrayList<>();
    ArrayList<ProfileResponse.Data.Certificate> arrayListCerti = new ArrayList<>();
    ArrayList<ProfileResponse.Data.Patent> patentArrayList = new ArrayList<>();
    /**
     * Ids of the tags the viewed user follows. They are cleared and refilled by each getTags
     * response and handed to ProfileTagsAdapter, which receives them alongside the full catalogue.
     */
    ArrayList<String> tagIDs = new ArrayList<>();
    /**
     * The full tag catalogue from the getAllTags response. setupData builds the tags grid only
     * when this list is non-empty, so its contents decide whether the tags tab shows entries or
     * its empty label.
     */
    ArrayList<GetAllTagsResponse> allTags = new ArrayList<>();
    /**
     * Gathers catalogue entries whose id is already in tagIDs at the moment the catalogue response
     * arrives. It is never cleared, so each catalogue response appends its matches to those from
     * earlier responses.
     */
    ArrayList<GetAllTagsResponse> followedTags = new ArrayList<>();
    /**
     * The skill list is replaced in setupData. The gender, language and status lists are rebuilt
     * each time the personal dialog opens, then handed to PersonalDataAdapter as the choices for
     * the picker dialog.
     */
    ArrayList<String> arrayListSkill = new ArrayList<>();
    ArrayList<String> genderArrayList = new ArrayList<>();
    ArrayList<String> languageArrayList = new ArrayList<>();
    ArrayList<String> statusArrayList = new ArrayList<>();
    /**
     * Mirrors the chips currently in the skill dialog, kept in step by onTokenAdded and
     * onTokenRemoved, and reset to empty on every setupData pass.
     */
    ArrayList<String> tmpSkills = new ArrayList<>();
    /**
     * Cached profile read by offlineProfile. imgMember falls back to it when there is no
     * connection.
     */
    public ProfileResponse getProfileResponseDataOffline;
    /**
     * Cached settings read by getOfflineSetting.
     */
    public SettingUpdateResponse getSettingResponseOffline;
    /**
     * Cached trophies response read by offlineEarnedTrophies.
     */
    public EarnTrophiesResponse earnedTrophiesResponse;
    /**
     * Grid adapter for the public files of the personal section. It is rebuilt from
     * publicFilesArrayList each time the response lists public files.
     */
    PersonalFilesGridAdapter personalFilesGridAdapter;
    /**
     * Both file lists are refilled from the response in setupData and reset to empty after a
     * successful addPersonal upload.
     */
    ArrayList<ProfileResponse.Data.GetFile> personalFilesArrayList = new ArrayList<>();
    ArrayList<ProfileResponse.Data.GetFile> publicFilesArrayList = new ArrayList<>();
    @ViewById(R.id.imgStar)
    ImageView imgStar;
    @ViewById(R.id.imgAddMember)
    ImageView imgAddMember;
    @ViewById(R.id.imgMessage)
    ImageView imgMessage;
    @ViewById(R.id.imgMember)
    ImageView imgMember;
    @ViewById(R.id.txtPreprPointsCount)
    TextView txtPreprPointsCount;
    @ViewById(R.id.txtTotalChallengesCount)
    TextView txtTotalChallengesCount;
    @ViewById(R.id.txtTotalChallengesWonCount)
    TextView txtTotalChallengesWonCount;
    @ViewById(R.id.txtStatusContent)
    TextView txtStatusContent;
    @ViewById(R.id.txtAgeContent)
    TextView txtAgeContent;
    @ViewById(R.id.txtAboutContent)
    TextView txtAboutContent;
    @ViewById(R.id.rltPerAbout)
    RelativeLayout rltPerAbout;
    @ViewById(R.id.rltPerFiles)
    RelativeLayout rltPerFiles;
    @ViewById(R.id.rltPerAge)
    RelativeLayout rltPerAge;
    @ViewById(R.id.rltPerStatus)
    RelativeLayout rltPerStatus;
    @ViewById(R.id.txtNoPer)
    TextView txtNoPer;
    @ViewById(R.id.rvPerFiles)
    RecyclerView rvPerFiles;
    /**
     * Section adapters. Every setupData pass replaces each adapter with a new instance, so holding
     * a reference to an older one does not track the current data.
     */
    ProfileVerifiedSkillAdapter profileVerifiedSkillAdapter;
    ProfileProjectAdapter profileProjectAdapter;
    ProfileChallengeAdapter profileChallengeAdapter;
    private EarnedChallengeAdapter earnedChallengeAdapter;
    private EarnedChallengeParticipantAdapter earnedChallengeParticipantAdapter;
    private EarnedSkillsAdapter earnedSkillsAdapter;
    private EarnedImportedAdapter earnedImportedAdapter;
    private EarnedAwardedAdapter earnedAwardedAdapter;
    public ProfileAddNewEducationAdapter profileAddNewEducationAdapter;
    ProfilePatentAdapter profilePatentAdapter;
    ProfileCertificationAdapter profileCertificationAdapter;
    ProfileEducationAdapter profileEducationAdapter;
    ProfileExperienceAdapter profileExperienceAdapter;
    ProfileSkillAdapter profileSkillAdapter;
    ProfileTagsAdapter profileTagsAdapter;
    /**
     * These editors are fields, not locals, because selectPersonalData writes the picked label
     * back into them. showAddPersonalDialog must have assigned them from its layout before any
     * picker result arrives.
     */
    EditText edtStatus, edtGender, edtLanguage;
    EditText edtMessage, edtName;
    /**
     * Address input created fresh by showAddressPopup. The place-suggestion callback and the
     * suggestion click listener also read it, so they act on whichever popup was opened last.
     */
    AutoCompleteTextView addressEditText;
    @ViewById
    TextView txtNoTags, txtProjectNoData;
    TextView txtImportBadge;
    TextView txtUpload;
    TextView txtSendMessage;
    ProfileResponse.Data.EnrolledDetails enrolledDetails;
    /**
     * The currently open choice dialog, kept so selectPersonalData can dismiss it once the adapter
     * reports a pick.
     */
    Dialog personalDataDialog;
    /**
     * This code serves both as the storage-permission request code and as the document picker's
     * result code, which onActivityResult handles under the same case.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    /**
     * The two cloud-storage request codes let onActivityResult tell content returned by each
     * storage app apart, though both are handled the same way.
     */
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_DOC_REQ = 4;
    /**
     * Permission request code used when the profile photo picker needs storage access.
     */
    public static final int RC_PHOTO_PICKER_PERM = 123;


    /**
     * Rebuilt in setupData. The challenge list is filled from the response. The project list is
     * declared here, but the project adapter receives the response list directly.
     */
    ArrayList<ProfileResponse.Data.Challenge> myChallengeArrayList;
    ArrayList<ProfileResponse.Data.Myproject> myprojectArrayList;
    String[] tmpSkills1;
    /**
     * Setting values copied from the last settings response by setUpSetting.
     * updateSettingWithImage sends them back unchanged next to a new photo, so settings must have
     * been loaded before a photo upload.
     */
    String profile;
    String newsfeed;
    String fr_request;
    String fr_accept;
    String ch_accept;
    String follow;
    String account;
    String project_privacy;
    String subscribe_email;
    String two_fector;
    /**
     * Created in init for date work and not otherwise read in this class.
     */
    Calendar newCalendar;
    /**
     * Enrollment state for the education dialog. isEnrolled is the string "1" or "0", sent as
     * enrollment_status. setupData overwrites it from the response on every render, so dialog
     * choices only last until the next reload.
     */
    String isEnrolled = "0";
    String institutionType = "College";
    String typeOfDegree = "bachelors";
    String enrollmentStatus = "fulltime";
    /**
     * One-based study year. The year chooser subtracts one to get the preselected row, so year 3
     * preselects index 2.
     */
    int currentYearOfStudy = 1;
    EditText edtEmail;
    @ViewById(R.id.txtNoImported)
    TextView txtNoImported;
    @ViewById(R.id.txtNoAwarded)
    TextView txtNoAwarded;
    @ViewById(R.id.txtNoChallenge)
    TextView txtNoChallenge;
    @ViewById(R.id.txtNoParticipantTrophy)
    TextView txtNoParticipantTrophy;
    @ViewById(R.id.txtNoSkills)
    TextView txtNoSkills;
    /**
     * Value of the "from" intent extra. "my" means the signed-in user's own profile; anything else
     * means the id extra names the profile.
     */
    String from = "other";
    /**
     * Set by each successful profile response and passed to EarnedSkillsAdapter. Trophies load in
     * parallel, so the adapter receives whatever value exists when that response arrives, which is
     * false before the first profile response.
     */
    private boolean isOwnProfile;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Coordinates sent with an address update. They stay 0.0 until a geocode or place result fills
     * them, and typing an address without picking a suggestion leaves the previous values in
     * place.
     */
    Double user_lat = 0.0, user_long = 0.0;
    /**
     * Address text that updateAddress sends. The Add button, the suggestion click and the place
     * callback all write it.
     */
    String address = "";
    @ViewById(R.id.txtEnrolled)
    TextView txtEnrolled;
    @ViewById(R.id.llEnroll)
    LinearLayout llEnroll;
    @ViewById(R.id.txtInstitutionType)
    TextView txtInstitutionType;
    @ViewById(R.id.txtTypeOfDegree)
    TextView txtTypeOfDegree;
    @ViewById(R.id.txtEnrollmentStatus)
    TextView txtEnrollmentStatus;
    @ViewById(R.id.txtCurrentYearOfStudy)
    TextView txtCurrentYearOfStudy;
    @ViewById(R.id.txtChallNoData)
    TextView txtChallNoData;
    /**
     * Static, so its value is shared by every instance of this screen and survives between them.
     * getIntentData sets it, and setupData hides every edit icon when it is false.
     */
    public static boolean isProfileEditable;
    /**
     * Sequence id handed to the showcase library to identify this screen's intro steps.
     */
    private static final String SHOWCASE_ID = "seq_12";
    /**
     * Latest successful online profile. It is null until the first response arrives and stays null
     * on the offline path. The follow, friend-request and message handlers dereference it.
     */
    ProfileResponse getProfileResponseData;
    /**
     * Id of the profile being shown, as a string. Ownership checks compare it with the stored
     * login id, a long converted with String.valueOf, so both must use the same plain decimal
     * form.
     */
    String userID;
    private RecyclerView rvFiles;
    private RecyclerView rvUploadPersonal;
    private AddPersonalFilesAdapter addPersonalFilesAdapter;
    /**
     * Static handles on views of the most recent upload dialog, replaced every time
     * showUploadDialog runs.
     */
    public static ImageView img1;
    public static ImageView imgVideoPlay;
    public static FrameLayout layFrame;
    /**
     * Profile photo selection. It holds at most one path and is reset before each photo pick and
     * after a rejected file.
     */
    ArrayList<String> photoPath = new ArrayList<>();
    /**
     * Current document picker selection, at most one path. onPickDoc refuses to open while it
     * holds one. The close and cancel buttons, or a successful personal save, empty it.
     */
    ArrayList<String> filePath = new ArrayList<>();
    /**
     * Reset after a successful personal save; nothing else in this class writes to it.
     */
    ArrayList<String> removedFilePaths = new ArrayList<>();
    /**
     * Every document queued for upload with the personal data. Each picker result appends to it,
     * and addPersonal sends entry i as the part personal_file[i].
     */
    ArrayList<String> personalFilePaths = new ArrayList<>();
    /**
     * Names marked public through the "public-check" broadcast. addPersonal sends them as
     * personal_file_public[i].
     */
    ArrayList<String> publicFileNames = new ArrayList<>();
    String selectedFilesType = "";
    /**
     * Personal section of the last online profile, used to prefill the personal dialog. On the
     * offline path it stays null and the dialog opens empty.
     */
    private ProfileResponse.Data.UserPersonal personal;
    /**
     * Activity context kept for lambdas and inner classes, which the tooltip and the image refresh
     * use.
     */
    private final Context mContext = this;

    /**
     * Result code for the profile photo picker, handled with the photo branch of onActivityResult.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Shared yyyy-MM-dd format. The certificate dialog declares its own local formatter with the
     * same pattern.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Set to this in init before any enrollment chooser can open. It is passed to showCommonDialog
     * so choices come back through selectEnroll.
     */
    public OnSelectEnroll onSelectEnroll;

    @ViewById(R.id.txtEarnTrophies)
    TextView txtEarnTrophies;
    @ViewById(R.id.rlTrophies)
    RelativeLayout rlTrophies;

    /**
     * Place-details callback. On a successful result it takes the first place and copies its
     * address text and coordinates into the fields that updateAddress sends.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // A failed lookup returns without touching address or coordinates, so their earlier
            // values stay.
            if (!places.getStatus().isSuccess()) {
                return;
            }
            Place place = places.get(0);
            places.getAttributions();
            Log.d("TAG", "onResult: " + place.toString());
            address = place.getAddress().toString();
            user_lat = place.getLatLng().latitude;
            user_long = place.getLatLng().longitude;
        }
    };

    /**
     * Tag tab handler. All five tab handlers follow one pattern: show one panel, hide the other
     * four, and set the background and icon of all five tab labels. Adding a tab means touching
     * every handler and init.
     */
    @Click(R.id.txtTags)
    public void txtTags() {
        rlUserProfile.setVisibility(View.GONE);
        rlChallangeHistory.setVisibility(View.GONE);
        rlProject.setVisibility(View.GONE);
        rlTrophies.setVisibility(View.GONE);
        rlTags.setVisibility(View.VISIBLE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setBackgroundColor(getResources().getColor(R.color.white));
        txtEarnTrophies.setBackgroundColor(getResources().getColor(R.color.white));
        txtTags.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_unselected, 0, 0);
        txtEarnTrophies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_trophies_unselected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_unselected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_user_profile_unselected, 0, 0);
        txtTags.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_tags_selected, 0, 0);

    }

    /**
     * Opens the in-app browser on a fixed badge-import page, passed as the LINKS extra.
     */
    @Click(R.id.txtImportBadge)
    public void txtImportBadge() {
        Intent intent = new Intent(ProfileActivity.this, InAppBrowserActivity_.class);
        intent.putExtra("LINKS", "https://demo.labs.example/importBadge");
        startActivity(intent);
    }

    /**
     * Builds a two-step intro that points at the profile tab and then the challenge tab. The
     * showcase library tracks the sequence under SHOWCASE_ID. init calls this on every creation of
     * the screen.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        // The per-step callback is registered but takes no action.
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(txtUserProfile)
                        .setDismissText("CONTINUE")
                        .setContentText("Your profile is your Prepr Resume, Which helps you stand out and get noticed by employers, and connect with like minded members of the community.")
                        .withCircleShape()
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(txtChallenge)
                        .setDismissText("Update my profile")
                        .setContentText("And now you're Prepr'd to begin the Prepr experiences! Start by updating your profile to get connected, and create a project portfolio!\n Stay Prepr'd!")
                        .withCircleShape()
                        .build()
        );
        sequence.start();
    }

    /**
     * Uses the layout's own title view and back image instead of the action bar's. The back image
     * finishes the screen, and the action bar title and home button are blanked so nothing
     * duplicates them.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        // The back image simply finishes this screen and returns to whatever opened it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar can return null, so its title and home settings are only changed
        // when it exists.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(""); // set empty title
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    /**
     * Shows the project panel; same five-panel switch as the other tab handlers.
     */
    @Click(R.id.txtProject)
    public void txtProject() {
        rlUserProfile.setVisibility(View.GONE);
        rlChallangeHistory.setVisibility(View.GONE);
        rlProject.setVisibility(View.VISIBLE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.white));
        rlTrophies.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtEarnTrophies.setBackgroundColor(getResources().getColor(R.color.white));
        txtTags.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_selected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_unselected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_user_profile_unselected, 0, 0);
        txtEarnTrophies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_trophies_unselected, 0, 0);
        txtTags.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_tags_unselected, 0, 0);
    }

    /**
     * Shows the challenge history panel; same five-panel switch as the other tab handlers.
     */
    @Click(R.id.txtChallenge)
    public void txtChallenge() {
        rlProject.setVisibility(View.GONE);
        rlTrophies.setVisibility(View.GONE);
        rlUserProfile.setVisibility(View.GONE);
        rlChallangeHistory.setVisibility(View.VISIBLE);
        rlTags.setVisibility(View.GONE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtProject.setBackgroundColor(getResources().getColor(R.color.white));
        txtEarnTrophies.setBackgroundColor(getResources().getColor(R.color.white));
        txtTags.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_unselected, 0, 0);
        txtEarnTrophies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_trophies_unselected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_selected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_user_profile_unselected, 0, 0);
        txtTags.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_tags_unselected, 0, 0);
    }

    /**
     * Shows the trophies panel, filled by setupEarnedData from its own separate request.
     */
    @Click(R.id.txtEarnTrophies)
    public void txtEarnTrophies() {
        rlChallangeHistory.setVisibility(View.GONE);
        rlTrophies.setVisibility(View.VISIBLE);
        rlUserProfile.setVisibility(View.GONE);
        rlProject.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.white));
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setBackgroundColor(getResources().getColor(R.color.white));
        txtEarnTrophies.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtTags.setBackgroundColor(getResources().getColor(R.color.white));
        txtEarnTrophies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_trophies_selected, 0, 0);
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_unselected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_unselected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_user_profile_unselected, 0, 0);
        txtTags.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_tags_unselected, 0, 0);
    }

    /**
     * Shows the main profile panel, which is also the one init selects at start-up.
     */
    @Click(R.id.txtUserProfile)
    public void txtUserProfile() {
        rlUserProfile.setVisibility(View.VISIBLE);
        rlChallangeHistory.setVisibility(View.GONE);
        rlProject.setVisibility(View.GONE);
        rlTrophies.setVisibility(View.GONE);
        rlTags.setVisibility(View.GONE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setBackgroundColor(getResources().getColor(R.color.white));
        txtEarnTrophies.setBackgroundColor(getResources().getColor(R.color.white));
        txtTags.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_unselected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_unselected, 0, 0);
        txtEarnTrophies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_trophies_unselected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_profile_selected, 0, 0);
        txtTags.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_tags_unselected, 0, 0);
    }

    /**
     * Starts three independent requests with the same user_id map: profile, followed tag ids and
     * the tag catalogue. Each success hides the progress dialog, so whichever answers first hides
     * it. setupData can run up to three times per call, because both tag callbacks redraw once a
     * profile is stored. With no connection nothing is requested and nothing is shown.
     */
    public void getProfile() {
        VLogger.infoLog("-->ProfileDetail<--");
        Log.d("TAG", "ProfileDetail: " + userID);
        // Offline, this method returns without any request or message, leaving the screen as it
        // was.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userID);
            // The profile callback's parameter has the same name as the field, so inside it the
            // bare name refers to the response, not the stored field.
            RetrofitClient.getInstance().getmRestClient().getProfileDetail(map, new Callback<ProfileResponse>() {
                @Override
                public void success(ProfileResponse getProfileResponseData, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(getProfileResponseData));
                    // Only a "success" status stores and renders the data. A "fail" status is
                    // handled separately below, and any other status does nothing beyond hiding
                    // the dialog.
                    if (getProfileResponseData.getStatus().equalsIgnoreCase("success")) {

                        // The verified badge shows only when verification is exactly "1"; null or
                        // any other value hides it.
                        if (getProfileResponseData.getData().getVerification() != null) {

                            if (getProfileResponseData.getData().getVerification().equals("1")) {
                                imgDone.setVisibility(View.VISIBLE);
                            } else {
                                imgDone.setVisibility(View.GONE);
                            }
                        } else {
                            imgDone.setVisibility(View.GONE);
                        }
                        // The qualified name is needed because the parameter shadows the field. It
                        // is stored before setupData so the click handlers and the two tag
                        // callbacks find it.
                        ProfileActivity.this.getProfileResponseData = getProfileResponseData;

                        // Kept so the personal dialog can prefill from the latest online data.
                        personal = getProfileResponseData.getData().getPersonal();
                        messageUtil.hideProgressDialog();
                        Log.d("=====>", userID);
                        Log.d("=====>", String.valueOf(fastSave.getLong(Constant.USERID)));

                        // Ownership is a case-insensitive string comparison of the viewed id with
                        // the stored login id. The result feeds the trophy skills adapter.
                        if (userID.toString().equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {

                            isOwnProfile = true;
                        } else {

                            isOwnProfile = false;
                        }
                        // Saved under "profile_data_all" for offlineProfile. Whatever profile was
                        // loaded last is saved, whether it is the user's own or another member's.
                        FastSave.getInstance().saveObject("profile_data_all", getProfileResponseData);
                        setupData(getProfileResponseData);


                    }
                    // Also calls Utility.isTokenExpired with the server message, next to the error
                    // toast.
                    if (getProfileResponseData.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(getProfileResponseData.getMessage());
                        Utility.isTokenExpired(getApplicationContext(), getProfileResponseData.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    Log.d("TAG", "failure: " + retrofitError.getResponse());
                    Log.d("TAG", "failure: " + retrofitError.getCause());
                    Log.d("TAG", "failure: " + retrofitError.getMessage());
                    Log.d("TAG", "failure: " + retrofitError.getKind());
                    Log.d("TAG", "failure: " + retrofitError.getStackTrace());
                    messageUtil.hideProgressDialog();
                }
            });

            //getTags
            RetrofitClient.getInstance().getmRestClient().getTags(map, new Callback<FollowTagResponse>() {
                @Override
                public void success(FollowTagResponse response, retrofit.client.Response response2) {
                    // Hides the progress dialog even if the profile request is still running,
                    // because the three requests are not coordinated.
                    messageUtil.hideProgressDialog();

                    // A response without data returns early and leaves the previous tagIDs
                    // untouched.
                    if (response.getData() == null) {
                        return;
                    }
                    Log.d("TAG", "success: " + new Gson().toJson(response));

                    // tagIDs is refilled on each load. The profile and tag requests are not
                    // ordered against each other, so whichever answers last shows the tags.
                    tagIDs.clear();
                    tagIDs.addAll(response.getData().getFollowedTags());
                    // The anonymous class has no parameter with this name, so this reads the
                    // activity field. It is null until a profile response has been stored, and
                    // then no redraw happens.
                    if (getProfileResponseData != null) {
                        setupData(getProfileResponseData);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    Log.d("TAG", "failure: " + retrofitError.getResponse());
                    Log.d("TAG", "failure: " + retrofitError.getCause());
                    Log.d("TAG", "failure: " + retrofitError.getMessage());
                    Log.d("TAG", "failure: " + retrofitError.getKind());
                    Log.d("TAG", "failure: " + retrofitError.getStackTrace());

                    messageUtil.hideProgressDialog();
                }
            });

            //getAllTags
            RetrofitClient.getInstance().getmRestClient().getAllTags(new Callback<List<GetAllTagsResponse>>() {
                @Override
                public void success(List<GetAllTagsResponse> response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    // The catalogue is replaced wholesale. Matching against tagIDs uses whatever
                    // that list holds at this moment, so if getTags answers later, its ids are not
                    // reflected here.
                    allTags.clear();
                    allTags.addAll(response);


                    for (int i = 0; i < allTags.size(); i++) {

                        // Matches each catalogue entry's id against the followed id list with a
                        // plain contains check.
                        if (tagIDs.contains(allTags.get(i).getId())) {
                            followedTags.add(allTags.get(i));
                        }

                    }
                    // Redraws only when a profile exists, so setupData never runs without profile
                    // data.
                    if (getProfileResponseData != null) {
                        setupData(getProfileResponseData);
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    Log.d("TAG", "failure: " + retrofitError.getResponse());
                    Log.d("TAG", "failure: " + retrofitError.getCause());
                    Log.d("TAG", "failure: " + retrofitError.getMessage());
                    Log.d("TAG", "failure: " + retrofitError.getKind());
                    Log.d("TAG", "failure: " + retrofitError.getStackTrace());
                    messageUtil.hideProgressDialog();
                }
            });


        }
    }

    /**
     * Offline entry point. It reads the cached profile and renders it if present.
     * getProfileResponseData stays null, so handlers that read that field find nothing on this
     * path.
     */
    public void offlineProfile() {

        getProfileResponseDataOffline = FastSave.getInstance().getObject("profile_data_all", ProfileResponse.class);
        if (getProfileResponseDataOffline != null) {
            setupData(getProfileResponseDataOffline);
        }


    }

    /**
     * Renders one profile response into every panel. getProfile, both tag callbacks and
     * offlineProfile call it, and it may run several times per load. It expects the response's
     * list getters to return non-null lists, since their sizes are read directly. userID must
     * already be set.
     */
    private void setupData(ProfileResponse getProfileResponseData) {
        // The skill lists are reset on each render so chips from an earlier pass do not carry
        // over.
        tmpSkills = new ArrayList<>();
        arrayListSkill = new ArrayList<>();
        Log.d("TAG", "setupData: " + userID + "..." + fastSave.getLong(Constant.USERID));

        // An empty address shows an "Add Address" prompt to the owner and blank text to visitors.
        if (getProfileResponseData.getData().getAddress().equalsIgnoreCase("")) {
            if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
                txtAddress.setText("Add Address");
            } else {
                txtAddress.setText("");
            }
        } else {

            // Shows only the third-last and second-last comma-separated parts. "a,b,c,d" has 4
            // parts, so indexes 1 and 2 give "b,c". With three parts or fewer the label keeps
            // whatever text it had before.
            String[] addLastTwo = getProfileResponseData.getData().getAddress().split(",");
            int count = addLastTwo.length;

            if (addLastTwo.length > 3)
                txtAddress.setText(addLastTwo[count - 3] + "," + addLastTwo[count - 2]);

        }
        // The owner's view hides the star, friend and message icons, shows the member icon and
        // enables address editing. The report icon is collapsed to zero size rather than hidden.
        if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            imgStar.setVisibility(View.GONE);
            imgAddMember.setVisibility(View.GONE);
            imgMessage.setVisibility(View.GONE);
            imgMember.setVisibility(View.VISIBLE);
            txtAddress.setEnabled(true);
            // Size changes made here are never undone in this class, so a view collapsed on one
            // render stays collapsed on later renders of the same screen.
            imgReportAbuse.getLayoutParams().height = 0;
            imgReportAbuse.getLayoutParams().width = 0;
            imgReportAbuse.requestLayout();

        } else {

            txtAddress.setEnabled(false);
            imgStar.setVisibility(View.VISIBLE);
            imgMessage.setVisibility(View.VISIBLE);
            imgReportAbuse.setVisibility(View.VISIBLE);

        }


        Log.d("TAG", "setupData: " + getProfileResponseData.getData().getIsRequested());
        // For visitors, isRequested picks the friend icon: "1" the filled icon, "0" the outline
        // icon, and any other value collapses the friend icon and shows the member icon instead.
        if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            imgStar.setVisibility(View.GONE);
            imgAddMember.setVisibility(View.GONE);
            imgMessage.setVisibility(View.GONE);
            imgMember.setVisibility(View.VISIBLE);
        } else {
            // When a request state exists, the member icon is collapsed to zero size so only the
            // friend icon remains in that slot.
            if (getProfileResponseData.getData().getIsRequested().equalsIgnoreCase("1")) {
                imgAddMember.setVisibility(View.VISIBLE);
                imgMember.getLayoutParams().height = 0;
                imgMember.getLayoutParams().width = 0;
                imgMember.requestLayout();

                imgAddMember.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_add_fill));

            } else if (getProfileResponseData.getData().getIsRequested().equalsIgnoreCase("0")) {
                imgAddMember.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_add_user));
                imgAddMember.setVisibility(View.VISIBLE);
                imgMember.getLayoutParams().height = 0;
                imgMember.getLayoutParams().width = 0;
                imgMember.requestLayout();

            } else {

                imgAddMember.getLayoutParams().height = 0;
                imgAddMember.getLayoutParams().width = 0;
                imgAddMember.requestLayout();
                imgMember.setVisibility(View.VISIBLE);

            }
        }

        // Fresh lists on every pass stop entries from repeated renders piling up in the adapters.
        arrayListEdu = new ArrayList<>();
        arrayListExp = new ArrayList<>();
        arrayListCerti = new ArrayList<>();
        myChallengeArrayList = new ArrayList<>();
        // The username is shown in the email label. For visitors, that label is hidden further
        // down unless isRequested is "2".
        txtUserName.setText(getProfileResponseData.getData().getName());
        txtUserEmail.setText(getProfileResponseData.getData().getUsername());
        // An empty image URL loads the bundled placeholder; a URL that fails to load also falls
        // back to it.
        if (getProfileResponseData.getData().getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(imgProfile);
        } else {
            Picasso.get()
                    .load(getProfileResponseData.getData().getProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .into(imgProfile);
        }


        // An empty section still receives an empty adapter, so a list from an earlier render is
        // replaced and not left on screen.
        if (getProfileResponseData.getData().getExperience().size() == 0) {
            txtNoExp.setVisibility(View.VISIBLE);
            profileExperienceAdapter = new ProfileExperienceAdapter(this, new ArrayList<>(), this);
            rvProfileExperience.setAdapter(profileExperienceAdapter);

        } else {
            txtNoExp.setVisibility(View.GONE);
            arrayListExp.addAll(getProfileResponseData.getData().getExperience());
            profileExperienceAdapter = new ProfileExperienceAdapter(this, arrayListExp, this);
            rvProfileExperience.setAdapter(profileExperienceAdapter);

        }

        //personal
        if (getProfileResponseData.getData().getPersonal() != null) {
            // When there is personal data, each row is shown only if its value is non-null and
            // non-empty. When there is none, only the empty label is shown, and rows keep their
            // visibility from earlier renders.
            txtNoPer.setVisibility(View.GONE);

            if (getProfileResponseData.getData().getPersonal().getAbout() != null && !getProfileResponseData.getData().getPersonal().getAbout().isEmpty()) {
                rltPerAbout.setVisibility(View.VISIBLE);
                txtAboutContent.setText(getProfileResponseData.getData().getPersonal().getAbout());
            } else {
                rltPerAbout.setVisibility(View.GONE);

            }

            if (getProfileResponseData.getData().getPersonal().getAge() != null && !getProfileResponseData.getData().getPersonal().getAge().isEmpty()) {
                rltPerAge.setVisibility(View.VISIBLE);
                txtAgeContent.setText(getProfileResponseData.getData().getPersonal().getAge());
            } else {
                rltPerAge.setVisibility(View.GONE);

            }
            if (getProfileResponseData.getData().getPersonal().getStatus() != null && !getProfileResponseData.getData().getPersonal().getStatus().isEmpty()) {
                rltPerStatus.setVisibility(View.VISIBLE);
                // A status code outside the four known ones leaves sta empty, so the status row
                // shows with blank text.
                String sta = "";
                // Maps the server code to its label; showAddPersonalDialog's save handler maps
                // labels back to these same codes.
                switch (getProfileResponseData.getData().getPersonal().getStatus()) {
                    case "looking_team":
                        sta = "Looking for a team";
                        break;
                    case "currently_team":
                        sta = "Working on a project";
                        break;
                    case "looking_mentor":
                        sta = "Looking to mentor a team";
                        break;
                    case "currently_mentor":
                        sta = "Mentoring a team";
                        break;
                }

                txtStatusContent.setText(sta);
            } else {
                rltPerStatus.setVisibility(View.GONE);

            }

            // Public files appear in a three-column grid. The section hides when the list is null
            // or empty.
            if (getProfileResponseData.getData().getPublicFiles() != null && getProfileResponseData.getData().getPublicFiles().size() != 0) {
                rltPerFiles.setVisibility(View.VISIBLE);
                publicFilesArrayList = new ArrayList<>();
                publicFilesArrayList.addAll(getProfileResponseData.getData().getPublicFiles());
                personalFilesGridAdapter = new PersonalFilesGridAdapter(ProfileActivity.this, publicFilesArrayList);
                rvPerFiles.setLayoutManager(new GridLayoutManager(ProfileActivity.this, 3, GridLayoutManager.VERTICAL, false));
                rvPerFiles.setAdapter(personalFilesGridAdapter);
            } else {
                rltPerFiles.setVisibility(View.GONE);

            }
            // All personal files feed the adapter that showAddPersonalDialog attaches. When there
            // are none, the adapter from an earlier render, or null, is kept.
            if (getProfileResponseData.getData().getAllPersonalFiles() != null && getProfileResponseData.getData().getAllPersonalFiles().size() != 0) {
                personalFilesArrayList = new ArrayList<>();
                personalFilesArrayList.addAll(getProfileResponseData.getData().getAllPersonalFiles());
                addPersonalFilesAdapter = new AddPersonalFilesAdapter(ProfileActivity.this, personalFilesArrayList, "doc", fastSave);
            }

        } else {

            // Only the empty label changes here; the personal rows keep their previous visibility.
            txtNoPer.setVisibility(View.VISIBLE);

        }

        //education
        if (getProfileResponseData.getData().getEducation().size() == 0) {
            // Education uses the same empty-adapter pattern as experience.
            txtNoEdu.setVisibility(View.VISIBLE);
            profileEducationAdapter = new ProfileEducationAdapter(this, new ArrayList<>(), this);
            rvProfileEducation.setAdapter(profileEducationAdapter);

        } else {
            txtNoEdu.setVisibility(View.GONE);
            arrayListEdu.addAll(getProfileResponseData.getData().getEducation());
            profileEducationAdapter = new ProfileEducationAdapter(this, arrayListEdu, this);
            rvProfileEducation.setAdapter(profileEducationAdapter);

        }

        // Enrollment state is reset from the response on every render. A missing details object
        // means not enrolled and hides the summary.
        if (getProfileResponseData.getData().getEnrolledDetails() == null) {
            isEnrolled = "0";
            llEnrollDetails.setVisibility(View.GONE);
        } else {
            // enrolledDetails is also read by the education dialog to prefill its enrollment
            // fields.
            isEnrolled = "1";
            llEnrollDetails.setVisibility(View.VISIBLE);
            enrolledDetails = getProfileResponseData.getData().getEnrolledDetails();
            txtCurrentInstitute.setText(enrolledDetails.getCurrentInstitution());
            txtCurrentProgramOfStudy.setText(enrolledDetails.getCurrentProgram());
            txtDegreeType.setText(enrolledDetails.getCurrentDegree());
        }


        //challenge
        if (getProfileResponseData.getData().getChallenges().size() == 0) {

            // With no challenges only the label is shown. The list keeps any adapter set by an
            // earlier render.
            txtChallNoData.setVisibility(View.VISIBLE);
        } else {
            txtChallNoData.setVisibility(View.GONE);
            myChallengeArrayList.addAll(getProfileResponseData.getData().getChallenges());
            profileChallengeAdapter = new ProfileChallengeAdapter(ProfileActivity.this, myChallengeArrayList);
            // Adds the divider only once, because setupData runs repeatedly on the same list.
            if (rvChallenge.getItemDecorationCount() == 0) {
                rvChallenge.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this,
                        androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
            }
            rvChallenge.setAdapter(profileChallengeAdapter);
        }

        //certificate
        if (getProfileResponseData.getData().getCertificate().size() == 0) {
            // Certificates follow the same empty-adapter pattern as experience.
            txtNoCerti.setVisibility(View.VISIBLE);
            profileCertificationAdapter = new ProfileCertificationAdapter(this, new ArrayList<>(), this);
            rvProfileCertification.setAdapter(profileCertificationAdapter);

        } else {
            txtNoCerti.setVisibility(View.GONE);
            arrayListCerti.addAll(getProfileResponseData.getData().getCertificate());
            profileCertificationAdapter = new ProfileCertificationAdapter(this, arrayListCerti, this);
            rvProfileCertification.setAdapter(profileCertificationAdapter);

        }

        //patent
        if (getProfileResponseData.getData().getPatent().size() == 0) {
            // Patents follow the same empty-adapter pattern as experience.
            txtNoPatent.setVisibility(View.VISIBLE);
            profilePatentAdapter = new ProfilePatentAdapter(this, new ArrayList<>(), this);
            rvProfilePatents.setAdapter(profilePatentAdapter);
        } else {
            txtNoPatent.setVisibility(View.GONE);
            // The fresh list is at once replaced by the response's own list. Gson builds List
            // fields as ArrayList, which the cast relies on. addPatent later reads this same list
            // object.
            patentArrayList = new ArrayList<>();
            patentArrayList = (ArrayList<ProfileResponse.Data.Patent>) getProfileResponseData.getData().getPatent();
            profilePatentAdapter = new ProfilePatentAdapter(this, patentArrayList, this);
            rvProfilePatents.setAdapter(profilePatentAdapter);
        }

        //skill
        if (getProfileResponseData.getData().getSkills().size() == 0) {
            // Skill adapters also receive fastSave and messageUtil, and this activity as their
            // callback, so they can act on items and request a reload.
            txtNoSkill.setVisibility(View.VISIBLE);
            profileSkillAdapter = new ProfileSkillAdapter(this, new ArrayList<>(), fastSave, messageUtil, this);
            rvProfileSkills.setAdapter(profileSkillAdapter);
        } else {
            txtNoSkill.setVisibility(View.GONE);
            // The response list is handed over directly after a cast, not copied.
            profileSkillAdapter = new ProfileSkillAdapter(this, (ArrayList<ProfileResponse.Data.Skill>) getProfileResponseData.getData().getSkills(), fastSave, messageUtil, this);
            rvProfileSkills.setAdapter(profileSkillAdapter);
            Log.d("TAG", "setupData: " + new Gson().toJson(getProfileResponseData.getData().getSkills()));
        }

        //verified skill
        if (getProfileResponseData.getData().getChallengeSkill().size() == 0) {
            txtNoVerifiedSkill.setVisibility(View.VISIBLE);
            // The verified-skills adapter also receives the viewed userID.
            profileVerifiedSkillAdapter = new ProfileVerifiedSkillAdapter(this, new ArrayList<>(), fastSave, messageUtil, this, userID);
            rvVerifiedSkills.setAdapter(profileVerifiedSkillAdapter);
        } else {
            txtNoVerifiedSkill.setVisibility(View.GONE);
            profileVerifiedSkillAdapter = new ProfileVerifiedSkillAdapter(this, (ArrayList<ProfileResponse.Data.ChallengeSkill>) getProfileResponseData.getData().getChallengeSkill(), fastSave, messageUtil, this, userID);
            rvVerifiedSkills.setAdapter(profileVerifiedSkillAdapter);
            Log.d("TAG", "setupData: " + new Gson().toJson(getProfileResponseData.getData().getChallengeSkill()));
        }


        //projects
        if (getProfileResponseData.getData().getMyproject().size() > 0) {
            // The project adapter receives the response list directly.
            profileProjectAdapter = new ProfileProjectAdapter(ProfileActivity.this, getProfileResponseData.getData().getMyproject());
            rvProjects.setAdapter(profileProjectAdapter);
        } else {
            // The empty label is only ever switched on here, never hidden.
            txtProjectNoData.setVisibility(View.VISIBLE);
        }

        // Visitors lose every edit icon and the add-project button. The owner's view changes
        // nothing here, so those icons keep their layout visibility.
        if (isProfileEditable == false) {

            imgExperience.setVisibility(View.GONE);
            imgEducation.setVisibility(View.GONE);
            imgCertifications.setVisibility(View.GONE);
            imgPatents.setVisibility(View.GONE);
            imgSkills.setVisibility(View.GONE);
            imgPersonal.setVisibility(View.GONE);
            txtAddProject.setVisibility(View.GONE);

            // Visitors see the username label only when isRequested is "2".
            if (getProfileResponseData.getData().getIsRequested().equalsIgnoreCase("2")) {
                txtUserEmail.setVisibility(View.VISIBLE);
            } else {
                txtUserEmail.setVisibility(View.GONE);

            }
        }

        // allTags is filled by the separate all-tags request. If setupData runs before that
        // response, the tags tab shows its empty label until the response runs it again.
        if (allTags.size() == 0) {

            txtNoTags.setVisibility(View.VISIBLE);
        } else {
            txtNoTags.setVisibility(View.GONE);
            // The adapter gets the catalogue, the followed ids and the login id, so it can mark
            // followed tags and act for the signed-in user.
            profileTagsAdapter = new ProfileTagsAdapter(ProfileActivity.this, allTags, tagIDs, String.valueOf(fastSave.getLong(Constant.USERID)));
            rvTags.setLayoutManager(new GridLayoutManager(ProfileActivity.this, 2, GridLayoutManager.VERTICAL, false));
            rvTags.setAdapter(profileTagsAdapter);
            // Focusing the search field opens the soft keyboard for the focused child.
            searchViewTags.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Open keyboard
                        showInputMethod(v.findFocus());
                    }
                }
            });
            // Listeners are set again on every render that has tags, each time bound to the newest
            // adapter.
            searchViewTags.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (allTags.contains(query))
                        profileTagsAdapter.getFilter().filter(query);
                    else
                        Toast.makeText(ProfileActivity.this, "No tags found", Toast.LENGTH_LONG)
                                .show();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke filters the grid. Returning false leaves the search view's
                    // default handling in place.
                    profileTagsAdapter.getFilter().filter(newText);
                    return false;
                }
            });
        }

        // Visitors never see the tags tab. The star shows as filled when isFollow is "1".
        if (!userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            txtTags.setVisibility(View.GONE);
            if (getProfileResponseData.getData().getIsFollow().equalsIgnoreCase("1")) {
                imgStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_star_fill1));
            } else {
                imgStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_star));
            }
        }


        // Concatenating with an empty string makes each count text. Passing an int to setText
        // would be treated as a resource id.
        txtTotalChallengesCount.setText("" + getProfileResponseData.getData().getTotalChallenges());
        txtTotalChallengesWonCount.setText("" + getProfileResponseData.getData().getTotalWinChallenges());
        txtPreprPointsCount.setText("" + getProfileResponseData.getData().getPreprPoint());


        // The address popup is wired only for the owner. Visitors also get a disabled address
        // label.
        if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            txtAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddressPopup();
                }
            });
        }


    }


    /**
     * Opens project creation with from set to "create".
     */
    @Click(R.id.txtAddProject)
    public void txtAdd() {
        Intent intent = new Intent(ProfileActivity.this, AddProjectActivity_.class);
        intent.putExtra("from", "create");
        startActivity(intent);
    }

    /**
     * The input method service may be unavailable, so the keyboard request is skipped when it is
     * null.
     */
    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Each edit icon plays the shared bounce animation and then opens its dialog. These icons are
     * hidden for visitors, so only the owner reaches them.
     */
    @Click(R.id.imgPersonal)
    public void imgPersonal() {
        bounceAnimView(imgPersonal);
        showAddPersonalDialog();
    }

    @Click(R.id.imgExperience)
    public void imgExperience() {
        bounceAnimView(imgExperience);
        showAddExperienceDialog();
    }

    @Click(R.id.imgCertifications)
    public void imgCertifications() {
        bounceAnimView(imgCertifications);
        showAddCertificateDialog();
    }

    @Click(R.id.imgEducation)
    public void imgEducation() {
        bounceAnimView(imgEducation);
        showAddEducationDialog();
    }

    @Click(R.id.imgPatents)
    public void imgPatents() {

        bounceAnimView(imgPatents);
        showAddPatentDialog();
    }

    @Click(R.id.imgSkills)
    public void imgSkills() {
        bounceAnimView(imgSkills);
        showAddSkillDialog();
    }

    /**
     * Skill entry dialog. Any non-empty text in the chip view is sent as one skills value. The
     * dialog closes before the request starts, so a failed save loses the typed skills.
     */
    private void showAddSkillDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_skill);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is shown before its window is styled; the second show on an already visible
        // dialog changes nothing.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txtAddSkill = dialog.findViewById(R.id.txtAddSkill);
        final SkillCompletionView edtSkills = dialog.findViewById(R.id.edtSkill);
        // Chip add and remove events go to this activity, which tracks them in tmpSkills.
        edtSkills.setTokenListener(this);
        txtAddSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSkills.getText().length() == 0) {
                    edtSkills.setError("Pleas add skill");
                } else {
                    dialog.dismiss();
                    addSkills(edtSkills.getText().toString());
                }
            }
        });
        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Personal data dialog. It prefills from personal by mapping stored codes to labels. Gender,
     * language and status are chosen through showDialogData. Save maps the labels back to codes
     * and calls addPersonal together with the queued files.
     */
    public void showAddPersonalDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_personal);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText edtAbout = dialog.findViewById(R.id.edtAbout);
        // These are assigned to fields so selectPersonalData can write into them while this dialog
        // is open.
        edtGender = dialog.findViewById(R.id.edtGender);
        EditText edtDateOfBirth = dialog.findViewById(R.id.edtDateOfBirth);
        edtLanguage = dialog.findViewById(R.id.edtLanguage);
        edtStatus = dialog.findViewById(R.id.edtStatus);
        CheckBox cbImmigrant = dialog.findViewById(R.id.cbImmigrant);
        CheckBox cbIndigenous = dialog.findViewById(R.id.cbIndigenous);
        CheckBox cbMinority = dialog.findViewById(R.id.cbMinority);
        CheckBox cbDisability = dialog.findViewById(R.id.cbDisability);
        TextView txtAddPersonal = dialog.findViewById(R.id.txtAddPersonal);
        TextView txtFileUpload = dialog.findViewById(R.id.txtFileUpload);
        rvUploadPersonal = dialog.findViewById(R.id.rvUploadPersonal);
        // Attaches the personal-files adapter built by setupData; it is null when the profile has
        // never listed personal files.
        rvUploadPersonal.setAdapter(addPersonalFilesAdapter);

        if (personal != null) {
            if (personal.getAbout() != null) {
                edtAbout.setText(personal.getAbout());
            }
            if (personal.getGender() != null) {
                String gen = "";
                // An unknown gender code leaves the field empty. The language switch below instead
                // maps any unknown code to "Other".
                switch (personal.getGender()) {
                    case "male":
                        gen = "Male";
                        break;
                    case "female":
                        gen = "Female";
                        break;
                    case "other":
                        gen = "Other";
                        break;
                    case "decline":
                        gen = "Decline to answer";
                        break;
                }
                edtGender.setText(gen);
            }
            if (personal.getDob() != null) {
                edtDateOfBirth.setText(personal.getDob());
            }
            if (personal.getLanguage() != null) {
                String lan = "";
                switch (personal.getLanguage()) {
                    case "english":
                        lan = "English";
                        break;
                    case "french":
                        lan = "French";
                        break;
                    case "spanish":
                        lan = "Spanish";
                        break;
                    case "chinese":
                        lan = "Chinese (Mandarin)";
                        break;
                    case "arabic":
                        lan = "Arabic";
                        break;
                    default:
                        lan = "Other";
                        break;
                }
                edtLanguage.setText(lan);
            }
            if (personal.getStatus() != null) {
                String sta = "";
                switch (personal.getStatus()) {
                    case "looking_team":
                        sta = "Looking for a team";
                        break;
                    case "currently_team":
                        sta = "Working on a project";
                        break;
                    case "looking_mentor":
                        sta = "Looking to mentor a team";
                        break;
                    case "currently_mentor":
                        sta = "Mentoring a team";
                        break;
                }
                edtStatus.setText(sta);
            }
            // Checkbox flags come from the stored booleans of the personal record.
            cbImmigrant.setChecked(personal.isRecentImmigrant());
            cbIndigenous.setChecked(personal.isIndigenousGroup());
            cbMinority.setChecked(personal.isVisibleMinority());
            cbDisability.setChecked(personal.isDisability());
        }
        // These labels must match the save switches below, which compare lowercased, trimmed text.
        // "None" has no case there, so it saves as an empty status.
        genderArrayList = new ArrayList<>();
        genderArrayList.add("Male");
        genderArrayList.add("Female");
        genderArrayList.add("Other");
        genderArrayList.add("Decline to answer");
        languageArrayList = new ArrayList<>();
        languageArrayList.add("English");
        languageArrayList.add("French");
        languageArrayList.add("Spanish");
        languageArrayList.add("Chinese (Mandarin)");
        languageArrayList.add("Arabic");
        languageArrayList.add("Other");
        statusArrayList = new ArrayList<>();
        statusArrayList.add("None");
        statusArrayList.add("Looking for a team");
        statusArrayList.add("Working on a project");
        statusArrayList.add("Looking to mentor a team");
        statusArrayList.add("Mentoring a team");
        // Each field opens the shared choice dialog, and the type string tells selectPersonalData
        // which field to fill.
        edtGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("gender");
            }
        });
        edtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("language");
            }
        });
        edtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogData("status");
            }
        });
        edtDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Date currentDate = Calendar.getInstance().getTime();
                    // The date picker is capped at the current moment, so a future birth date
                    // cannot be picked.
                    Utility.showDatePickerWithMaxDate(ProfileActivity.this, edtDateOfBirth, currentDate.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        txtFileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
            }
        });
        // Converts each checkbox to "1" or "0", converts labels back to codes, converts the date,
        // calls addPersonal, and closes the dialog without waiting for the response.
        txtAddPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isRecentImmigrant;
                String isIndigenousGroup;
                String isVisibleMinority;
                String isDisability;
                if (cbImmigrant.isChecked())
                    isRecentImmigrant = "1";
                else
                    isRecentImmigrant = "0";

                if (cbIndigenous.isChecked())
                    isIndigenousGroup = "1";
                else
                    isIndigenousGroup = "0";

                if (cbMinority.isChecked())
                    isVisibleMinority = "1";
                else
                    isVisibleMinority = "0";

                if (cbDisability.isChecked())
                    isDisability = "1";
                else
                    isDisability = "0";

                // An unrecognised or empty gender label saves as an empty string.
                String pGen = "";
                switch (edtGender.getText().toString().toLowerCase().trim()) {
                    case "male":
                        pGen = "male";
                        break;
                    case "female":
                        pGen = "female";
                        break;
                    case "other":
                        pGen = "other";
                        break;
                    case "decline to answer":
                        pGen = "decline";
                        break;
                }
                String pSta = "";
                switch (edtStatus.getText().toString().toLowerCase().trim()) {
                    case "looking for a team":
                        pSta = "looking_team";
                        break;
                    case "working on a project":
                        pSta = "currently_team";
                        break;
                    case "looking to mentor a team":
                        pSta = "looking_mentor";
                        break;
                    case "mentoring a team":
                        pSta = "currently_mentor";
                        break;
                }
                // Any language label not matched here, including an empty one, saves as "other".
                String pLang = "";
                switch (edtLanguage.getText().toString().toLowerCase().trim()) {
                    case "english":
                        pLang = "english";
                        break;
                    case "spanish":
                        pLang = "spanish";
                        break;
                    case "chinese (mandarin)":
                        pLang = "chinese";
                        break;
                    case "arabic":
                        pLang = "arabic";
                        break;
                    case "french":
                        pLang = "french";
                        break;
                    default:
                        pLang = "other";
                        break;
                }
                String pDob = "";
                // Dates not already in MM-dd-yyyy form are converted from yyyy-MM-dd
                if (edtDateOfBirth.getText().toString().length() > 2
                        && edtDateOfBirth.getText().toString().charAt(2) != '-') {
                    // For "1990-04-15" the third character is '9', so the text is parsed and
                    // reformatted to "04-15-1990". "04-15-1990" already has '-' there and is sent
                    // as is. A parse failure leaves pDob empty, and text of two characters or
                    // fewer is sent unchanged.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    try {
                        d = sdf1.parse(edtDateOfBirth.getText().toString().trim());
                        sdf1.applyPattern("MM-dd-yyyy");
                        pDob = sdf1.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    pDob =edtDateOfBirth.getText().toString().trim();
                }
                addPersonal(edtAbout.getText().toString().trim(), pGen, pDob, pSta, pLang,
                        isRecentImmigrant, isIndigenousGroup, isVisibleMinority, isDisability);
                dialog.dismiss();
            }
        });
        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the document selection and the upload queue, so files picked in
                // this session are not sent later. Names marked public are kept.
                filePath = new ArrayList<>();
                personalFilePaths = new ArrayList<>();
                dialog.dismiss();
            }
        });
    }

    /**
     * Upload source chooser. A local pick needs storage permission. The two storage apps, found by
     * package name, get a content request limited to PDF, Word and Excel MIME types. Results
     * arrive in onActivityResult, which queues paths and shows a thumbnail. The upload button only
     * closes the dialog; sending happens when the personal dialog saves.
     */
    public void showUploadDialog() {
        Dialog dialogUpload = new Dialog(this);
        dialogUpload.setContentView(R.layout.dialog_choose_file_platform);
        dialogUpload.setCanceledOnTouchOutside(true);
        dialogUpload.setCancelable(true);
        dialogUpload.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogUpload.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // In this dialog the window is styled before show, unlike the other dialogs.
        dialogUpload.show();
        ImageView imgClose = dialogUpload.findViewById(R.id.imgClose);
        RelativeLayout rlDirect = dialogUpload.findViewById(R.id.rlDirect);
        RelativeLayout rlDrive = dialogUpload.findViewById(R.id.rlDrive);
        RelativeLayout rlDropbox = dialogUpload.findViewById(R.id.rlDropbox);
        TextView txtUpload = dialogUpload.findViewById(R.id.txtUpload);
        rvFiles = dialogUpload.findViewById(R.id.rvFiles);
        // The static views are replaced by this dialog's views each time it opens.
        layFrame = dialogUpload.findViewById(R.id.layFrame);
        img1 = dialogUpload.findViewById(R.id.img1);
        imgVideoPlay = dialogUpload.findViewById(R.id.imgVideoPlay);

        txtUpload.setVisibility(View.VISIBLE);

        rlDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted, the size hint is shown and the picker opens. Otherwise
                // permission is requested under RC_FILE_PICKER_PERM.
                if (EasyPermissions.hasPermissions(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    onPickDoc();
                } else {
                    EasyPermissions.requestPermissions(ProfileActivity.this, getString(R.string.rationale_doc_picker),
                            RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        rlDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app is checked by package before the intent is sent. A missing app gets an
                // install hint, and a launch failure gets an error toast.
                if (Utility.isAppInstalled(ProfileActivity.this, "com.google.android.apps.docs")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setPackage("com.google.android.apps.docs");
                        // The wildcard type is narrowed by EXTRA_MIME_TYPES to the three document
                        // kinds.
                        i.setType("*/*");
                        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                        startActivityForResult(i, RC_DRIVE_DOC_REQ);
                    } catch (Exception ex) {
                        messageUtil.showErrorToast("Unable to open Google Drive");
                    }
                } else {
                    messageUtil.showInformationToast("Please Install Google Drive");
                }
            }
        });
        // Same flow as the other storage app, with a different request code. A launch failure here
        // is ignored without a message.
        rlDropbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isAppInstalled(ProfileActivity.this, "com.dropbox.android")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.setPackage("com.dropbox.android");
                        i.setType("*/*");
                        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.ms-excel"});
                        startActivityForResult(i, RC_DROP_DOC_REQ);
                    } catch (Exception ex) {
                    }
                } else {
                    messageUtil.showInformationToast("Please Install Dropbox");
                }
            }
        });
        // Closing empties the selection and the upload queue, just like the personal dialog's
        // cancel.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePath = new ArrayList<>();
                personalFilePaths = new ArrayList<>();
                dialogUpload.dismiss();
            }
        });
        // The upload button only closes this dialog. Queued paths stay until the personal data is
        // saved.
        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpload.dismiss();
            }
        });
    }

    /**
     * Opens the document picker for one PDF, Excel or Word file, with the current selection
     * preselected. The result comes back under RC_FILE_PICKER_PERM.
     */
    public void onPickDoc() {
        String[] zipTypes = {".zip", ".rar"};
        String[] pdfTypes = {".pdf"};
        String[] excelTypes = {".xls", ".xlsx"};
        String[] wordTypes = {".doc", ".docx"};

        // While one document is already selected, the picker will not open. filePath has to be
        // emptied by cancel, close or a successful save before another local pick.
        if (filePath.size() == 1) {
            Toast.makeText(this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdfTypes)
                    .addFileSupport("XLS", excelTypes)
                    .addFileSupport("DOC", wordTypes)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this, RC_FILE_PICKER_PERM);
        }
    }

    /**
     * Handles chooser results by lowercased type. It updates both the state field and the dialog
     * label. Types not listed are ignored.
     */
    @Override
    public void selectEnroll(String type, String value) {
        switch (type.toLowerCase()) {
            case "enroll":
                // Only the value "yes", in any case, counts as enrolled and shows the enrollment
                // fields; any other value hides them.
                isEnrolled = value.toLowerCase().equals("yes") ? "1" : "0";
                txtEnrolled.setText(value);
                if (isEnrolled.equalsIgnoreCase("1")) {
                    llEnroll.setVisibility(View.VISIBLE);
                } else {
                    llEnroll.setVisibility(View.GONE);
                }
                break;
            case "institution type":
                institutionType = value;
                txtInstitutionType.setText(value);
                break;
            case "type of degree":
                typeOfDegree = value;
                txtTypeOfDegree.setText(value);
                break;
            case "enrollment status":
                enrollmentStatus = value;
                txtEnrollmentStatus.setText(value);
                break;
            case "current year of study":
                // The year value must be numeric; "3" becomes 3, and non-numeric text throws
                // NumberFormatException.
                currentYearOfStudy = Integer.parseInt(value.toLowerCase());
                txtCurrentYearOfStudy.setText(value);
                break;
        }
    }

    /**
     * Opens the shared choice dialog for "gender", "language" or "status". The adapter receives
     * all three lists plus the type and reports the pick to selectPersonalData.
     */
    public void showDialogData(final String type) {
        personalDataDialog = new Dialog(this);
        personalDataDialog.setContentView(R.layout.dialog_personal_data);
        personalDataDialog.setCanceledOnTouchOutside(true);
        personalDataDialog.setCancelable(true);
        personalDataDialog.show();
        personalDataDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        personalDataDialog.show();
        personalDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView txtTitle = personalDataDialog.findViewById(R.id.txtTitle);
        final ImageView imgCancle = personalDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalDataDialog.dismiss();
            }
        });
        final RecyclerView rvPersonalData = personalDataDialog.findViewById(R.id.rvPersonalData);
        // The adapter gets all three lists and chooses by type, so the lists must already be built
        // by showAddPersonalDialog.
        rvPersonalData.setAdapter(new PersonalDataAdapter(this, genderArrayList, languageArrayList, statusArrayList, type, this));
        // The title is built from the raw type, e.g. "Select gender".
        txtTitle.setText("Select " + type);
        personalDataDialog.show();
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalDataDialog.dismiss();
            }
        });
    }

    /**
     * Closes the choice dialog and writes the pick into the matching personal field. The type must
     * be one of the three strings that showDialogData passes.
     */
    @Override
    public void selectPersonalData(String type, String data) {
        personalDataDialog.dismiss();
        switch (type) {
            case "gender":
                edtGender.setText(data);
                break;
            case "language":
                edtLanguage.setText(data);
                break;
            case "status":
                edtStatus.setText(data);
                break;
        }
    }

    /**
     * Opens the photo picker for one image, with the camera enabled and videos and GIFs off. The
     * result arrives under CUSTOM_REQUEST_CODE.
     */
    public void onPickPhoto() {
        if (photoPath.size() == 1) {
            Toast.makeText(this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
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

    /**
     * Shows a preview of only the newest queued document, even when several are queued.
     */
    public void setDocThumbNail(String file) {
        rvFiles.setVisibility(View.VISIBLE);
        ArrayList<String> docPaths = new ArrayList<>();
        docPaths.add(file);
        // The list always holds exactly the one path just added, so the adapter is always set.
        if (docPaths.size() > 0) {
            PersonalFilesPreviewAdapter filesPreviewAdapter = new PersonalFilesPreviewAdapter(ProfileActivity.this, docPaths, "doc", fastSave);
            rvFiles.setAdapter(filesPreviewAdapter);
        }
    }

    /**
     * Experience dialog. Save checks company, description, from date, designation, state and
     * country in that order, and flags only the first empty one. The to date is optional. On
     * success it calls addExperience and closes.
     */
    public void showAddExperienceDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_experience);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText edtCompanyName = dialog.findViewById(R.id.edtCompanyName);
        final EditText edtDescription = dialog.findViewById(R.id.edtDescription);
        final EditText edtFrom = dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = dialog.findViewById(R.id.edtTo);
        final EditText edtDesignation = dialog.findViewById(R.id.edtDesignation);
        final EditText edtState = dialog.findViewById(R.id.edtState);
        final EditText edtCountry = dialog.findViewById(R.id.edtCountry);
        TextView txtAddExperience = dialog.findViewById(R.id.txtAddExperience);
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(ProfileActivity.this, edtFrom);
            }
        });
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The to-date picker is bounded by the from date parsed as yyyy-MM-dd. If the from
                // date is empty or unparsable, the ParseException is caught and no picker opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date fromDate = sdf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(ProfileActivity.this, edtTo, fromDate.getTime());
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtCompanyName.getText().length() == 0) {
                    edtCompanyName.setError("Company name is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("From date is required");
                } else if (edtDesignation.getText().length() == 0) {
                    edtDesignation.setError("Designation is required");
                } else if (edtState.getText().length() == 0) {
                    edtState.setError("State is required");
                } else if (edtCountry.getText().length() == 0) {
                    edtCountry.setError("Country is required");
                } else {
                    // Country is passed untrimmed, unlike the other values.
                    addExperience(edtCompanyName.getText().toString().trim(), edtDescription.getText().toString().trim(),
                            edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(),
                            edtDesignation.getText().toString().trim(), edtState.getText().toString().trim(),
                            edtCountry.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Education dialog. The single-entry fields are hidden, and entries are edited as rows of
     * ProfileAddNewEducationAdapter, seeded with a copy of the current education list. Enrollment
     * fields use choosers that report through selectEnroll. Submit validates, rebuilds the list
     * from the rows and calls addEducation.
     */
    public void showAddEducationDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_education);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        EditText edtUniversity = dialog.findViewById(R.id.edtUniversity);
        EditText edtInstitution = dialog.findViewById(R.id.edtInstitution);
        EditText edtDescription = dialog.findViewById(R.id.edtDescription);
        EditText edtProgramOfStudy = dialog.findViewById(R.id.edtProgramOfStudy);
        EditText edtStudentNumber = dialog.findViewById(R.id.edtStudentNumber);
        final EditText edtFrom = dialog.findViewById(R.id.edtFrom);
        EditText edtTo = dialog.findViewById(R.id.edtTo);
        final EditText edtDegree = dialog.findViewById(R.id.edtDegree);
        EditText edtAddress = dialog.findViewById(R.id.edtAddress);
        // Their text is still passed to addEducation, which builds the request only from the entry
        // list and the enrollment values.
        for (View v : new View[]{edtUniversity, edtDegree, edtDescription, edtFrom, edtTo, edtAddress}) v.setVisibility(View.GONE);
        final TextView txtAddExperience = dialog.findViewById(R.id.txtAddExperience);
        // The activity's enrollment fields are reassigned to this dialog's views, so selectEnroll
        // updates the open dialog. Later calls reach these views, not the original layout views.
        llEnroll = dialog.findViewById(R.id.llEnroll);

        TextView txtSubmit = dialog.findViewById(R.id.txtSubmit);
        final RecyclerView rvAddEducation = dialog.findViewById(R.id.rvAddEducation);
        ArrayList<ProfileResponse.Data.Education> educationArrayList = new ArrayList<>();
        ProfileResponse.Data data = new ProfileResponse().new Data();
        ProfileResponse.Data.Education education = data.new Education();

        if (arrayListEdu.size() > 0) {
            educationArrayList.addAll(arrayListEdu);
        }
        // The adapter gets a copy of arrayListEdu, so adding or removing rows does not change the
        // rendered list.
        profileAddNewEducationAdapter = new ProfileAddNewEducationAdapter(this, educationArrayList, (updateProfile) this);
        rvAddEducation.setAdapter(profileAddNewEducationAdapter);
        rvAddEducation.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, false));

        // The same field reassignment applies here and to each chooser label below.
        txtEnrolled = dialog.findViewById(R.id.txtEnrolled);
        // Each chooser opens with the row for its current value preselected. Choices come back
        // through onSelectEnroll. Every chooser demands a connection, even though it only shows a
        // local array.
        txtEnrolled.setOnClickListener(view -> {
            if (Utility.checkInternetConnection(this)) {
                // "1" preselects row 1 of the enroll array; "0" or any other value preselects row
                // 0.
                switch (isEnrolled) {
                    case "0":
                        showCommonDialog(R.array.array_enroll, "Enroll", onSelectEnroll, 0);
                        break;
                    case "1":
                        showCommonDialog(R.array.array_enroll, "Enroll", onSelectEnroll, 1);

                        break;
                    default:
                        showCommonDialog(R.array.array_enroll, "Enroll", onSelectEnroll, 0);
                        break;
                }
            } else {
                MessageUtil messageUtil = new MessageUtil(this);
                messageUtil.showToast("Please Turn on Internet to get details.");

            }

        });
        txtInstitutionType = dialog.findViewById(R.id.txtInstitutionType);
        txtInstitutionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(ProfileActivity.this)) {
                    // Matching is case-sensitive: "University" gives row 1, and anything else,
                    // including a value from the server in another case, gives row 0.
                    switch (institutionType) {
                        case "College":
                            showCommonDialog(R.array.array_institutiontype, "Institution Type", onSelectEnroll, 0);
                            break;
                        case "University":
                            showCommonDialog(R.array.array_institutiontype, "Institution Type", onSelectEnroll, 1);

                            break;
                        default:
                            showCommonDialog(R.array.array_institutiontype, "Institution Type", onSelectEnroll, 0);

                            break;
                    }
                } else {
                    MessageUtil messageUtil = new MessageUtil(ProfileActivity.this);
                    messageUtil.showToast("Please Turn on Internet to get details.");
                }

            }
        });
        txtTypeOfDegree = dialog.findViewById(R.id.txtTypeOfDegree);
        txtTypeOfDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(ProfileActivity.this)) {
                    // The default "bachelors" is lowercase and matches neither case, so it falls
                    // to row 0, like "Bachelors". "Masters" gives row 1.
                    switch (typeOfDegree) {
                        case "Bachelors":
                            showCommonDialog(R.array.array_typeofdegree, "Type of Degree", onSelectEnroll, 0);
                            break;
                        case "Masters":
                            showCommonDialog(R.array.array_typeofdegree, "Type of Degree", onSelectEnroll, 1);

                            break;
                        default:
                            showCommonDialog(R.array.array_typeofdegree, "Type of Degree", onSelectEnroll, 0);
                            break;
                    }
                } else {
                    MessageUtil messageUtil = new MessageUtil(ProfileActivity.this);
                    messageUtil.showToast("Please Turn on Internet to get details.");
                }

            }
        });
        txtEnrollmentStatus = dialog.findViewById(R.id.txtEnrollmentStatus);
        txtEnrollmentStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(ProfileActivity.this)) {
                    // "Part-Time" gives row 1. Any other value, including the default "fulltime",
                    // gives row 0.
                    switch (enrollmentStatus) {
                        case "Full-time":
                            showCommonDialog(R.array.array_enrollmentstatus, "Enrollment Status", onSelectEnroll, 0);
                            break;
                        case "Part-Time":
                            showCommonDialog(R.array.array_enrollmentstatus, "Enrollment Status", onSelectEnroll, 1);

                            break;
                        default:
                            showCommonDialog(R.array.array_enrollmentstatus, "Enrollment Status", onSelectEnroll, 0);
                            break;
                    }
                } else {
                    MessageUtil messageUtil = new MessageUtil(ProfileActivity.this);
                    messageUtil.showToast("Please Turn on Internet to get details.");
                }

            }
        });
        txtCurrentYearOfStudy = dialog.findViewById(R.id.txtCurrentYearOfStudy);
        txtCurrentYearOfStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(ProfileActivity.this)) {
                    // The preselected row is the year minus one, so year 2 gives row 1.
                    showCommonDialog(R.array.array_currentyearofstudy, "Current Year of Study", onSelectEnroll,
                            currentYearOfStudy - 1);
                } else {
                    MessageUtil messageUtil = new MessageUtil(ProfileActivity.this);
                    messageUtil.showToast("Please Turn on Internet to get details.");
                }

            }
        });
        // Prefills from the enrollment record of the last render. That overwrites the type,
        // degree, status and year fields, which later choosers use for preselection.
        if (enrolledDetails != null) {
            edtInstitution.setText(enrolledDetails.getCurrentInstitution());
            institutionType = enrolledDetails.getInstitutionType();
            txtInstitutionType.setText(institutionType);
            edtProgramOfStudy.setText(enrolledDetails.getCurrentProgram());
            typeOfDegree = enrolledDetails.getCurrentDegree();
            txtTypeOfDegree.setText(typeOfDegree);
            enrollmentStatus = enrolledDetails.getEnrollmentStatus();
            txtEnrollmentStatus.setText(enrollmentStatus);
            // The year must parse as an integer, or opening the dialog throws.
            currentYearOfStudy = Integer.parseInt(enrolledDetails.getCurrentYear());
            txtCurrentYearOfStudy.setText(String.valueOf(currentYearOfStudy));
            edtStudentNumber.setText(String.valueOf(enrolledDetails.getStudentNumber()));


            // Yes or No follows isEnrolled as set by setupData.
            if (isEnrolled.equalsIgnoreCase("1")) {
                llEnroll.setVisibility(View.VISIBLE);
                txtEnrolled.setText("Yes");
            } else {
                llEnroll.setVisibility(View.GONE);
                txtEnrolled.setText("No");
            }
        }
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(ProfileActivity.this, edtFrom);
            }
        });
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date fromDate = sdf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(ProfileActivity.this, edtTo, fromDate.getTime());
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Submit returns on the first empty field and leaves the dialog open. The request is sent
        // only when every check passes.
        txtSubmit.setOnClickListener(view -> {
            ArrayList<ProfileResponse.Data.Education> educationArrayLists = new ArrayList<>();
            // The institution, program and student number are required only when enrolled.
            if (isEnrolled.equals("1")) {
                if (edtInstitution.getText().length() == 0) {
                    edtInstitution.setError("Institution is required");
                    return;
                } else if (edtProgramOfStudy.getText().length() == 0) {
                    edtProgramOfStudy.setError("Program Of Study is required");
                    return;
                } else if (edtStudentNumber.getText().length() == 0) {
                    edtStudentNumber.setError("Student Number is required");
                    return;
                }
            }
            // A row with a live ViewHolder is read from its editors, so unsaved typing is
            // captured. A row scrolled off-screen is read from the adapter's list instead.
            for (int i = 0; i < profileAddNewEducationAdapter.getItemCount(); i++) {
                ProfileAddNewEducationAdapter.ViewHolder vh = (ProfileAddNewEducationAdapter.ViewHolder) profileAddNewEducationAdapter.getViewByPosition(i);
                String university;
                String description;
                String fromDate;
                String toDate;
                String degree;
                String address;
                if (vh != null) {
                    university = vh.edtUniversity.getText().toString().trim();
                    description = vh.edtDescription.getText().toString().trim();
                    fromDate = vh.edtFrom.getText().toString().trim();
                    toDate = vh.edtTo.getText().toString().trim();
                    degree = vh.edtDegree.getText().toString().trim();
                    address = vh.edtAddress.getText().toString().trim();
                } else {
                    university = profileAddNewEducationAdapter.getArrayList().get(i).getUniversity().trim();
                    description = profileAddNewEducationAdapter.getArrayList().get(i).getDescription().trim();
                    fromDate = profileAddNewEducationAdapter.getArrayList().get(i).getStartDate().trim();
                    toDate = profileAddNewEducationAdapter.getArrayList().get(i).getEndDate().trim();
                    degree = profileAddNewEducationAdapter.getArrayList().get(i).getDegree().trim();
                    address = profileAddNewEducationAdapter.getArrayList().get(i).getAddress().trim();
                }
                // Every row needs all six values; the first empty one stops the submit with a
                // toast naming it.
                if (university.length() == 0) {
                    Toast.makeText(this, "University is required", Toast.LENGTH_SHORT).show();
                    return;
                } else if (description.length() == 0) {
                    Toast.makeText(this, "Description is required", Toast.LENGTH_SHORT).show();
                    return;
                } else if (fromDate.length() == 0) {
                    Toast.makeText(this, "Startdate is required", Toast.LENGTH_SHORT).show();
                    return;
                } else if (toDate.length() == 0) {
                    Toast.makeText(this, "Enddate is required", Toast.LENGTH_SHORT).show();
                    return;
                } else if (degree.length() == 0) {
                    Toast.makeText(this, "Degree is required", Toast.LENGTH_SHORT).show();
                    return;
                } else if (address.length() == 0) {
                    Toast.makeText(this, "Address is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each row is copied into a new Education object, so the request list does not
                // share objects with the adapter.
                ProfileResponse.Data data1 = new ProfileResponse().new Data();
                ProfileResponse.Data.Education education1 = data1.new Education();
                education1.setUniversity(university);
                education1.setDescription(description);
                education1.setStartDate(fromDate);
                education1.setEndDate(toDate);
                education1.setDegree(degree);
                education1.setAddress(address);
                educationArrayLists.add(education1);
            }
            // The dialog closes before the request; a failure shows its toast after the dialog is
            // gone.
            dialog.dismiss();
            addEducation(edtUniversity.getText().toString().trim(), edtDescription.getText().toString().trim(),
                    edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(), edtDegree.getText().toString().trim(),
                    edtAddress.getText().toString().trim(), edtInstitution.getText().toString().trim(), institutionType,
                    edtProgramOfStudy.getText().toString().trim(), typeOfDegree, enrollmentStatus,
                    String.valueOf(currentYearOfStudy), edtStudentNumber.getText().toString().trim(),
                    educationArrayLists);
        });

        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileResponse.Data data = new ProfileResponse().new Data();
                ProfileResponse.Data.Education education = data.new Education();
                // Appends an empty row at the end of the adapter's list.
                profileAddNewEducationAdapter.addItem(profileAddNewEducationAdapter.getArrayList().size(), education);
            }
        });
        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Certificate dialog. Name, company, from date, to date and description are all required,
     * checked in that order.
     */
    public void showAddCertificateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_certificate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView txtAddCertificate = dialog.findViewById(R.id.txtAddCertificate);
        final EditText edtName = dialog.findViewById(R.id.edtName);
        final EditText edtCompnay = dialog.findViewById(R.id.edtCompany);
        final EditText edtFrom = dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = dialog.findViewById(R.id.edtTo);
        final EditText edtDescription = dialog.findViewById(R.id.edtDescription);
        // A local formatter with the same pattern as the field; the to-date picker opens only when
        // the from date parses.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(ProfileActivity.this, edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = null;
                try {
                    date = dateFormatter.parse(edtFrom.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    Utility.showDatePickerWithMinDate(ProfileActivity.this, edtTo, date.getTime());
                }
            }
        });
        txtAddCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtName.getText().length() == 0) {
                    edtName.setError("Name is required");
                } else if (edtCompnay.getText().length() == 0) {
                    edtCompnay.setError("Company is required");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("From date is required");
                } else if (edtTo.getText().length() == 0) {
                    edtTo.setError("To date is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else {
                    addCertificate(edtName.getText().toString().trim(), edtCompnay.getText().toString().trim(),
                            edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(),
                            edtDescription.getText().toString().trim());


                    // This toast appears as soon as the request starts, before any server answer.
                    Toast.makeText(ProfileActivity.this, "add Certificate", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                }

            }
        });
        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Patent dialog. Title, company, date and description are required, checked in that order. The
     * dialog closes before addPatent runs.
     */
    public void showAddPatentDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_profile_patent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        final EditText edtTitle = dialog.findViewById(R.id.edtTitle);
        final EditText edtPatentCompnay = dialog.findViewById(R.id.edtPatentCompany);
        final EditText edtPatentDate = dialog.findViewById(R.id.edtPatentDate);
        final EditText edtDescription = dialog.findViewById(R.id.edtDescription);
        final TextView txtAddExperience = dialog.findViewById(R.id.txtAddExperience);
        edtPatentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(ProfileActivity.this, edtPatentDate);
            }
        });

        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtTitle.getText().length() == 0) {
                    edtTitle.setError("Title is required");
                } else if (edtPatentCompnay.getText().length() == 0) {
                    edtPatentCompnay.setError("Patentcompany is required");
                } else if (edtPatentDate.getText().length() == 0) {
                    edtPatentDate.setError("Patentdate is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is requried");
                } else {
                    dialog.dismiss();
                    addPatent(edtTitle.getText().toString().trim(),
                            edtPatentCompnay.getText().toString().trim(),
                            edtPatentDate.getText().toString().trim(),
                            edtDescription.getText().toString().trim());
                }
            }
        });
        ImageView imgCancle = dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends every rendered certificate as indexed entries, then the new one at the next index,
     * under a single "type" key. With two existing certificates, those use indexes 0 and 1 and the
     * new one uses 2. Success reloads the profile. Offline, nothing is sent and no message is
     * shown.
     */
    public void addCertificate(String name, String company, String from, String to, String description) {
        VLogger.infoLog("-->ProfileDetail-->Add Certificate<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            // The new entry's index equals the count of certificates from the last render.
            int size = arrayListCerti.size();
            Map<String, String> map = new HashMap<>();
            // Putting "type" inside the loop overwrites the same map key each time, so the request
            // carries it once.
            for (int i = 0; i < arrayListCerti.size(); i++) {
                map.put("type", "certificate");
                map.put("name[" + i + "]", arrayListCerti.get(i).getName());
                map.put("company[" + i + "]", arrayListCerti.get(i).getCompany());
                map.put("from_date[" + i + "]", arrayListCerti.get(i).getStartDate());
                map.put("to_date[" + i + "]", arrayListCerti.get(i).getEndDate());
                map.put("description[" + i + "]", arrayListCerti.get(i).getDescription());
            }
            map.put("type", "certificate");
            map.put("name[" + size + "]", name);
            map.put("company[" + size + "]", company);
            map.put("from_date[" + size + "]", from);
            map.put("to_date[" + size + "]", to);
            map.put("description[" + size + "]", description);
            // Success and fail both hide the dialog and toast the server message. A transport
            // failure only hides the dialog.
            RetrofitClient.getInstance().getmRestClient().addCertificate(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Saves personal data as a multipart request through a separate Retrofit 2 client, with every
     * part as plain text. Queued documents go as personal_file[i], and public names as
     * personal_file_public[i]. Success clears every file list and reloads through updateProfile.
     */
    public void addPersonal(String about, String gender, String dob, String status, String language,
                            String recentImmigrant, String indigenousGroup, String visibleMinority, String disability) {
        VLogger.infoLog("-->ProfileDetail-->Add Personal<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            // A new HTTP client is built per call. Its interceptor adds the stored token as a
            // Bearer Authorization header to each request.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();
            // The base address comes from VApp.BASE_URL, and responses are parsed with Gson.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Every queued path becomes a file part through prepareFilePart, so each must be a
            // file FileProvider can expose.
            List<MultipartBody.Part> partList = new ArrayList<>();
            for (int i = 0; i < personalFilePaths.size(); i++) {
                partList.add(prepareFilePart("personal_file[" + i + "]", personalFilePaths.get(i)));
            }
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, RequestBody> params = new HashMap();
            params.put("type", RequestBody.create(MediaType.parse("text/plain"), "personal"));
            params.put("about", RequestBody.create(MediaType.parse("text/plain"), about));
            params.put("gender", RequestBody.create(MediaType.parse("text/plain"), gender));
            params.put("date_of_birth", RequestBody.create(MediaType.parse("text/plain"), dob));
            params.put("status", RequestBody.create(MediaType.parse("text/plain"), status));
            params.put("language", RequestBody.create(MediaType.parse("text/plain"), language));
            params.put("recent_immigrant", RequestBody.create(MediaType.parse("text/plain"), recentImmigrant));
            params.put("indigenous_group", RequestBody.create(MediaType.parse("text/plain"), indigenousGroup));
            params.put("visible_minority", RequestBody.create(MediaType.parse("text/plain"), visibleMinority));
            params.put("disability", RequestBody.create(MediaType.parse("text/plain"), disability));
            for (int i = 0; i < publicFileNames.size(); i++) {
                params.put("personal_file_public[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), publicFileNames.get(i)));
            }
            // The request also carries a _method form field with the value PUT.
            params.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));
            RestClient client = retrofit.create(RestClient.class);
            client.addPersonalWithFile(partList, params).enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, final retrofit2.Response<SuccessResponse> response) {
                    // A response without a body, such as an error status, shows the HTTP message
                    // and stops here.
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.message());
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.body().getMessage());

                        // All file state is cleared only after a success, so a failed save keeps
                        // the queue for another attempt.
                        filePath = new ArrayList<>();
                        removedFilePaths = new ArrayList<>();
                        personalFilePaths = new ArrayList<>();
                        publicFileNames = new ArrayList<>();
                        publicFilesArrayList = new ArrayList<>();
                        personalFilesArrayList = new ArrayList<>();

                        updateProfile();

                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());

                    }
                }

                // A transport failure shows a generic error toast and keeps the queued files.
                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    Toast.makeText(ProfileActivity.this, "error", Toast.LENGTH_SHORT).show();
                    messageUtil.hideProgressDialog();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Same indexed scheme as addCertificate: every rendered experience is resent, then the new
     * entry at index size. The stored position is sent as job_designation.
     */
    public void addExperience(String company, String description, String from, String to,
                              String designation, String state, String country) {
        VLogger.infoLog("-->ProfileDetail-->Add Experience<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            // With three rendered entries, the new one is sent at index 3.
            int size = arrayListExp.size();
            Log.d("TAG", "addExperience: " + size);
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < arrayListExp.size(); i++) {
                map.put("type", "experience");
                map.put("company_name[" + i + "]", arrayListExp.get(i).getCompany());
                map.put("description[" + i + "]", arrayListExp.get(i).getDescription());
                map.put("from_date[" + i + "]", arrayListExp.get(i).getStartDate());
                map.put("to_date[" + i + "]", arrayListExp.get(i).getEndDate());
                map.put("job_designation[" + i + "]", arrayListExp.get(i).getPosition());
                map.put("country[" + i + "]", arrayListExp.get(i).getCountry());
                map.put("state[" + i + "]", arrayListExp.get(i).getState());
            }
            map.put("type", "experience");
            map.put("company_name[" + size + "]", company);
            map.put("description[" + size + "]", description);
            map.put("from_date[" + size + "]", from);
            map.put("to_date[" + size + "]", to);
            map.put("job_designation[" + size + "]", designation);
            map.put("country[" + size + "]", country);
            map.put("state[" + size + "]", state);

            RetrofitClient.getInstance().getmRestClient().addExperience(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Only the entry list and the enrollment values reach the request. The single university,
     * description, dates, degree and address parameters are not put into the map.
     */
    public void addEducation(String university, String description, String from, String to,
                             String degree, String address, String institution, String institutionType,
                             String programStudy, String typeDegree, String enrollmentStatus, String currentYearOfStudy,
                             String studentNumber, ArrayList<ProfileResponse.Data.Education> educationArrayList) {
        VLogger.infoLog("-->ProfileDetail-->Add Education<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));

            Map<String, String> map = new HashMap<>();

            // Entries are sent at indexes 0 to n-1, and "type" is put only inside this loop. An
            // empty list therefore sends no type key.
            if (educationArrayList.size() > 0) {

                for (int i = 0; i < educationArrayList.size(); i++) {
                    map.put("type", "education");
                    map.put("university[" + i + "]", educationArrayList.get(i).getUniversity());
                    map.put("description[" + i + "]", educationArrayList.get(i).getDescription());
                    map.put("from_date[" + i + "]", educationArrayList.get(i).getStartDate());
                    map.put("to_date[" + i + "]", educationArrayList.get(i).getEndDate());
                    map.put("degree[" + i + "]", educationArrayList.get(i).getDegree());
                    map.put("address[" + i + "]", educationArrayList.get(i).getAddress());
                }

            }

            // The enrollment details are added only when enrolled; otherwise just
            // enrollment_status "0" is sent.
            map.put("enrollment_status", isEnrolled);
            if (isEnrolled.equals("1")) {
                map.put("current_institution", institution);
                map.put("inst_type", institutionType);
                map.put("program_study", programStudy);
                map.put("type_degree", typeDegree);
                map.put("time_status", enrollmentStatus);
                map.put("current_year", currentYearOfStudy);
                map.put("student_number", studentNumber);
            }
            RetrofitClient.getInstance().getmRestClient().addEducation(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    // Unlike the other add requests, a transport failure here also shows a retry
                    // message.
                    messageUtil.showErrorToast("Could not add education, please try again");
                }
            });
        }
    }

    /**
     * Same indexed scheme as addCertificate. It reads patentArrayList, which setupData set to the
     * response's own list.
     */
    public void addPatent(String title, String company, String date, String description) {
        VLogger.infoLog("-->ProfileDetail-->Add Patent<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            int size = patentArrayList.size();
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < patentArrayList.size(); i++) {
                map.put("type", "patent");
                map.put("title[" + i + "]", patentArrayList.get(i).getTitle());
                // The patent's name getter supplies the patent_company value.
                map.put("patent_company[" + i + "]", patentArrayList.get(i).getName());
                map.put("patent_date[" + i + "]", patentArrayList.get(i).getPatentDate());
                map.put("description[" + i + "]", patentArrayList.get(i).getDescription());
            }
            map.put("type", "patent");
            map.put("title[" + size + "]", title);
            map.put("patent_company[" + size + "]", company);
            map.put("patent_date[" + size + "]", date);
            map.put("description[" + size + "]", description);
            RetrofitClient.getInstance().getmRestClient().addPatent(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the chip view's full text as a single "skills" value with type "skills"; tmpSkills is
     * not sent.
     */
    public void addSkills(String skill) {
        VLogger.infoLog("-->ProfileDetail-->Add Skill<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            String s = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, Object> map = new HashMap<>();
            map.put("type", "skills");
            map.put("skills", skill);
            RetrofitClient.getInstance().getmRestClient().addSkill(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());

                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Keeps tmpSkills in step with the chips by their string form. Removing a token drops the
     * first equal entry.
     */
    @Override
    public void onTokenAdded(Object token) {
        tmpSkills.add(token.toString());
    }

    @Override
    public void onTokenRemoved(Object token) {
        tmpSkills.remove(token.toString());

    }

    /**
     * Duplicate-removal events are accepted but need no change to tmpSkills.
     */
    @Override
    public void onDuplicateRemoved(Object o) {

    }

    /**
     * Runs once the annotation processor has bound the views. Order matters: onSelectEnroll is set
     * before any chooser can open, getIntentData needs the bound views because its loads render
     * into them, and the broadcast receiver is registered here and unregistered in onDestroy.
     */
    @AfterViews
    public void init() {
        // Makes the chat launcher visible on this screen.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar("Profile");
        onSelectEnroll = this;
        presentShowcaseSequence();
        // Sets userID and starts the loads; the divider and tab setup below run while those
        // requests are still pending.
        getIntentData();
        newCalendar = Calendar.getInstance();
        // Each list gets its divider once; the lists are refilled at every load.
        for (RecyclerView list : new RecyclerView[]{rvProfileExperience, rvProfileEducation, rvProfileCertification, rvProfilePatents}) {
            list.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider), true, false));
        }
        rlUserProfile.setVisibility(View.VISIBLE);
        rlChallangeHistory.setVisibility(View.GONE);
        rlProject.setVisibility(View.GONE);
        txtUserProfile.setBackgroundColor(getResources().getColor(R.color.bg_color));
        txtChallenge.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setBackgroundColor(getResources().getColor(R.color.white));
        txtProject.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_projects_unselected, 0, 0);
        txtChallenge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_challenge_unselected, 0, 0);
        txtUserProfile.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_user_profile_selected, 0, 0);
        // Settings are fetched online or read from the cache. They supply the values that a photo
        // upload resends.
        if (Utility.checkInternetConnection(this)) {
            getSetting();
        } else {
            getOfflineSetting();
        }
        // Releases any previous client before building a new one, because auto-managing a second
        // client with the same id (2) in one activity is rejected by the Google API library.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(ProfileActivity.this);
            mGoogleApiClient.disconnect();
        }

        // Google Place API initialize.
        mGoogleApiClient = new GoogleApiClient
                .Builder(ProfileActivity.this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(ProfileActivity.this,
                        2 /* clientId */,
                        this)
                .addConnectionCallbacks(this)
                .build();


        // Public and private toggles from the file adapters arrive as "public-check" broadcasts
        // and update publicFileNames.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("public-check"));

        // Tapping the verified badge shows a tooltip that hides itself after 1500 ms.
        imgDone.setOnClickListener(v -> ViewTooltip
                .on(v)
                .autoHide(true, 1500)
                .corner(30)
                .color(mContext.getResources().getColor(R.color.colorPrimary))
                .position(ViewTooltip.Position.RIGHT)
                .text("Verified")
                .show());
    }

    /**
     * Geocodes the picked suggestion through Utility. Address and coordinates change only when a
     * point is found, so a failed lookup keeps the earlier values.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedAddress = (String) adapterView.getItemAtPosition(position);
        LatLng latLng = Utility.getLocationFromAddress(this, selectedAddress);
        if (latLng != null) {
            address = selectedAddress;
            user_lat = latLng.latitude;
            user_long = latLng.longitude;
        }


    }

    /**
     * Owner's address editor. Typing four or more characters requests place suggestions. Picking
     * one fills the text and starts a background geocode. Add saves whatever text is present. Its
     * coordinates are whatever the last finished geocode set, so tapping Add before the geocode
     * ends sends the previous values.
     */
    public void showAddressPopup() {
        addressEditText = new AutoCompleteTextView(this);
        // The dropdown appears after three characters; the suggestion click raises this limit and
        // a touch restores it.
        addressEditText.setThreshold(3);
        addressEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addressEditText.setThreshold(3);
                return false;
            }
        });
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than three characters, i.e. four or more, triggers a request, and each
                // further keystroke sends another.
                if (s.length() > 3) {
                    getPlacesSelection(s.toString(), 1);
                }
            }
        });
        // Suggestion picks go to mAutocompleteAddressClickListener, which indexes
        // predictionArrayList.
        addressEditText.setOnItemClickListener(mAutocompleteAddressClickListener);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Enter Address");
        alert.setView(addressEditText);

        alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = String.valueOf(addressEditText.getText());
                // Empty text shows a hint and sends nothing; otherwise the trimmed text becomes
                // the address field.
                if (addressEditText.getText().toString().length() > 0) {
                    address = addressEditText.getText().toString().trim();
                    updateAddress(addressEditText.getText().toString());
                } else {
                    messageUtil.showInformationToast("please enter comment");


                }
            }
        });
        alert.setNegativeButton("Cancel", null);
        alert.create().show();
    }

    /**
     * Replaced by each successful suggestion response; the click listener reads
     * predictionArrayList by the clicked position.
     */
    private AutoCompleteAdapter adapter;
    private ArrayList<PlaceLocationResponse.Prediction> predictionArrayList;
    /**
     * After a pick, the threshold is raised to 1000 so the setText below does not reopen the
     * dropdown. A touch lowers it to 3 again. The setText also fires afterTextChanged, which sends
     * one more suggestion request.
     */
    private AdapterView.OnItemClickListener mAutocompleteAddressClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
            Utility.hideKeyboard(ProfileActivity.this);
            addressEditText.setThreshold(1000);
            addressEditText.setText(predictionArrayList.get(i).getDescription());
            address = predictionArrayList.get(i).getDescription();
            addressEditText.requestFocus();
            addressEditText.dismissDropDown();
            addressEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    addressEditText.setThreshold(3);
                    return false;
                }
            });
            // Geocoder blocks, so it runs on a worker thread. getLocationFromAddress posts the
            // coordinates back to the UI thread.
            Thread thread;
            thread = new Thread(() -> getLocationFromAddress(ProfileActivity.this, predictionArrayList
                    .get(i)
                    .getDescription()));
            thread.start();
        }
    };

    /**
     * Reports the Places connection error code in a long toast.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the address field and coordinates, not the parameter; the Add handler sets the field
     * to the same trimmed text just before calling. Success reloads the profile. Offline nothing
     * is sent, and the progress dialog is never shown.
     */
    public void updateAddress(String address) {
        VLogger.infoLog("-->GET SETTING<--");
        Map<String, String> map = new HashMap<>();
        // Coordinates go as strings, e.g. "0.0" when nothing was ever resolved.
        map.put("address", this.address);
        map.put("latitude", String.valueOf(user_lat));
        map.put("longitude", String.valueOf(user_long));
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            RetrofitClient.getInstance().getmRestClient().updateLocation(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                        return;
                    } else if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();

                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());

                    messageUtil.hideProgressDialog();

                }
            });
        }
    }


    /**
     * The connection callbacks are required by the interface and take no action.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Stops auto-management and disconnects on every pause. init is the only place that builds the
     * client, so after a resume it stays disconnected.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(ProfileActivity.this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Unregisters the receiver added in init before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Routes results by request code: 1 reloads after returning from chat, photo results upload a
     * new profile image, and document results from the picker or either storage app are
     * size-checked and queued in personalFilePaths with a preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                getProfile();
                break;
            // Code 2 finishes the screen and then still runs the photo branch.
            case 2:
                finish();
                // falls through to the photo picker result handling
            case CUSTOM_REQUEST_CODE:
                // A photo is handled only for RESULT_OK with data. An accepted image under 5 MB is
                // uploaded at once; a larger one is cleared with a hint.
                if (resultCode == RESULT_OK && data != null) {
                    photoPath = new ArrayList<>();
                    photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (photoPath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(photoPath.get(0))) {
                            updateSettingWithImage();
                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            photoPath = new ArrayList<>();
                        }
                    }
                }
                break;
            // The document picker result shares its code with the permission request.
            case RC_FILE_PICKER_PERM:
                if (resultCode == RESULT_OK && data != null) {
                    filePath = new ArrayList<>();
                    filePath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (filePath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            // The picked paths are appended to the queue, while filePath keeps
                            // only the current pick, which blocks onPickDoc until cleared.
                            personalFilePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                            setDocThumbNail(filePath.get(0));
                        } else {
                            filePath = new ArrayList<>();
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        }
                    }
                }
                break;

            // Storage-app results check only for data, not resultCode. The returned URI is turned
            // into a file path and size-checked before queuing.
            case RC_DROP_DOC_REQ:
                if (data != null) {
                    Toast.makeText(this, "Please wait....", Toast.LENGTH_SHORT).show();

                    // This local variable shadows the filePath field, which is left unchanged for
                    // storage-app picks.
                    String filePath = Utility.getFilePathFromURI(ProfileActivity.this, data.getData());
                    if (Utility.isFileLessthan5Mb(filePath)) {
                        personalFilePaths.add(Utility.getFilePathFromURI(ProfileActivity.this, data.getData()));
                        setDocThumbNail(filePath);
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    }
                }
                break;

            case RC_DRIVE_DOC_REQ:
                if (data != null) {
                    Toast.makeText(this, "Please wait....", Toast.LENGTH_SHORT).show();
                    String driveFilePath = Utility.getFilePathFromURI(ProfileActivity.this, data.getData());

                    if (Utility.isFileLessthan5Mb(driveFilePath)) {
                        personalFilePaths.add(Utility.getFilePathFromURI(ProfileActivity.this, data.getData()));
                        setDocThumbNail(driveFilePath);
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                    }
                }
                break;
        }
    }

    /**
     * Follows the viewed member, sending its id as follower_id. Success toasts and reloads, so the
     * star updates from the fresh isFollow.
     */
    public void followMember(String userIDF) {
        VLogger.infoLog("-->followMwmber<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("follower_id", "" + userIDF);
            RetrofitClient.getInstance().getmRestClient().followMwmber(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();

                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(retrofitError.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Mirror of followMember with the unfollow endpoint; a transport failure shows the error in a
     * message dialog.
     */
    public void unfollowMember(String userIDU) {
        VLogger.infoLog("-->followMwmber<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("follower_id", "" + userIDU);
            RetrofitClient.getInstance().getmRestClient().unfollowMwmber(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, retrofit.client.Response response2) {
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();

                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(retrofitError.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Sends a friend request only on a visitor's view when isRequested is "0"; other request
     * states do nothing. It needs a loaded online profile.
     */
    @Click(R.id.imgAddMember)
    public void imgAddMember() {
        if (!userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            if (getProfileResponseData.getData().getIsRequested().equalsIgnoreCase("0")) {
                sendFriendRequest();
            }
        }

    }

    /**
     * Toggles following on the current isFollow value, "1" meaning already followed.
     */
    @Click(R.id.imgStar)
    public void imgStar() {
        if (!userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
            if (getProfileResponseData.getData().getIsFollow().equalsIgnoreCase("1")) {
                unfollowMember(userID);
            } else {
                followMember(userID);
            }
        }

    }

    /**
     * With an existing chat id the chat opens directly; an empty id starts a new chat, prefilled
     * with name, email and id. Both open for result 1, so returning reloads the profile.
     */
    @Click(R.id.imgMessage)
    public void imgMessage() {
        if (!getProfileResponseData.getData().getChatId().equals("")) {
            Intent intent = new Intent(ProfileActivity.this, ChatDetailsActivity_.class);
            intent.putExtra("CHAT_ID", getProfileResponseData.getData().getChatId());
            intent.putExtra("ID", "");
            intent.putExtra("NAME", getProfileResponseData.getData().getGroupName());
            intent.putExtra("TYPE", "started");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(ProfileActivity.this, NewChatActivity_.class);
            intent.putExtra("from", "profile");
            intent.putExtra("name", getProfileResponseData.getData().getUsername().trim());
            intent.putExtra("email", getProfileResponseData.getData().getEmail().trim());
            intent.putExtra("id", "" + getProfileResponseData.getData().getId());
            startActivityForResult(intent, 1);

        }
    }

    /**
     * Opens the friends screen with the friend and follower lists, from the online response when
     * connected or the cache when not. This screen then finishes. Offline without a cache, nothing
     * happens.
     */
    @Click(R.id.imgMember)
    public void imgMember() {
        if (Utility.checkInternetConnection(this)) {
            Intent intent = new Intent(ProfileActivity.this, FriendsActivity_.class);
            intent.putExtra("from", "profile");
            intent.putExtra("friends", (Serializable) getProfileResponseData.getData().getFriend());
            intent.putExtra("followers", (Serializable) getProfileResponseData.getData().getFollower());
            startActivity(intent);
            finish();
        } else if (getProfileResponseDataOffline != null) {
            Intent intent = new Intent(ProfileActivity.this, FriendsActivity_.class);
            intent.putExtra("from", "profile");
            intent.putExtra("friends", (Serializable) getProfileResponseDataOffline.getData().getFriend());
            intent.putExtra("followers", (Serializable) getProfileResponseDataOffline.getData().getFollower());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends a friend request to the viewed user under ref_id. Success reloads, so the friend icon
     * reflects the new request state.
     */
    public void sendFriendRequest() {
        VLogger.infoLog("-->ShareProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("ref_id", userID);
            RetrofitClient.getInstance().getmRestClient().sendFriendRequest(map, new Callback<FriendReqResponse>() {
                @Override
                public void success(FriendReqResponse response, retrofit.client.Response response2) {
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
                        getProfile();

                    } else if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Adapters call this after their own changes, so the screen redraws from a fresh server
     * response.
     */
    @Override
    public void updateProfile() {
        getProfile();
    }

    /**
     * Chooses whose profile to load and whether edits are allowed. The "from" extra must be
     * present, since it is compared directly. For "my", the user's own id is used and online loads
     * or caches are read. For other values, the "id" extra is used and loading happens only when
     * online.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            // "my" always means editable. Offline it shows the cached profile and trophies, which
            // are whatever was last loaded online, possibly another member's.
            if (from.equalsIgnoreCase("my")) {
                userID = String.valueOf(fastSave.getLong(Constant.USERID));
                Log.d("TAG", "getIntentData: " + userID);
                isProfileEditable = true;
                if (Utility.checkInternetConnection(this)) {
                    getProfile();
                    getEarnedTrophies(userID);
                } else {
                    offlineProfile();
                    offlineEarnedTrophies();
                }

            } else {
                // Editing is allowed when the id extra equals the login id. Offline, nothing loads
                // for this branch.
                userID = getIntent().getStringExtra("id");
                Log.d("TAG", "getIntentData: " + userID);
                if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {
                    isProfileEditable = true;
                } else {
                    isProfileEditable = false;
                }

                if (Utility.checkInternetConnection(this)) {
                    getProfile();
                    getEarnedTrophies(userID);
                }
            }
        }
    }

    /**
     * Uploads a new profile photo together with the current settings values. They must have been
     * filled by setUpSetting first. Success stores the new image address under Constant.IMAGE,
     * redraws the avatar and reapplies the returned settings.
     */
    public void updateSettingWithImage() {
        VLogger.infoLog("-->UPDATE SETTING<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);

            // Built the same way as the client in addPersonal, with the stored Bearer token added
            // to each request.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            Map<String, RequestBody> map = new HashMap<>();

            // The settings are resent as they were loaded, so this request changes only the image.
            map.put("profile", RequestBody.create(MediaType.parse("text/plain"), profile));
            map.put("newsfeed", RequestBody.create(MediaType.parse("text/plain"), newsfeed));
            map.put("fr_request", RequestBody.create(MediaType.parse("text/plain"), fr_request));
            map.put("fr_accept", RequestBody.create(MediaType.parse("text/plain"), fr_accept));
            map.put("ch_accept", RequestBody.create(MediaType.parse("text/plain"), ch_accept));
            map.put("follow", RequestBody.create(MediaType.parse("text/plain"), follow));
            map.put("account", RequestBody.create(MediaType.parse("text/plain"), account));
            map.put("project_privacy", RequestBody.create(MediaType.parse("text/plain"), project_privacy));
            map.put("two_factor", RequestBody.create(MediaType.parse("text/plain"), two_fector));
            List<MultipartBody.Part> partList = new ArrayList<>();
            // photoPath holds at most one path here, sent as profile_image.
            for (int i = 0; i < photoPath.size(); i++) {
                partList.add(prepareFilePart("profile_image", photoPath.get(i)));
            }
            // Same _method form field with value PUT as the personal save.
            map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));

            RestClient client = retrofit.create(RestClient.class);
            client.updateSettingWithImage(partList, map).enqueue(new retrofit2.Callback<SettingUpdateResponse>() {
                @Override
                public void onResponse(Call<SettingUpdateResponse> call, retrofit2.Response<SettingUpdateResponse> response) {
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.body().getMessage());
                        // The new image address is saved before the avatar refresh, which reads it
                        // back from storage.
                        fastSave.saveString(Constant.IMAGE, response.body().getSetting().getProfileImage());

                        Utility.setUserProfile(mContext, fastSave.getString(Constant.IMAGE), imgProfile);
                        setUpSetting(response.body());

                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());

                    }
                }


                @Override
                public void onFailure(Call<SettingUpdateResponse> call, Throwable t) {

                    messageUtil.hideProgressDialog();
                }

            });
        }
    }

    /**
     * Exposes the file through the app's FileProvider, with authority package name plus
     * ".provider", to look up its MIME type. The part is then built from the raw file. A path
     * outside the provider's configured roots makes getUriForFile throw IllegalArgumentException.
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        File file = new File(fileUri);
        Uri fileURI = FileProvider.getUriForFile(this, VApp.APP_PACKAGE_NAME + ".provider", file);
        // The content resolver supplies the MIME type from the provider URI.
        String mimeType = ProfileActivity.this.getContentResolver().getType(fileURI);
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Only the owner can change the photo, and only online. The selection is cleared first, then
     * the picker opens or storage permission is requested.
     */
    @Click(R.id.imgProfile)
    public void imgProfile() {
        if (userID.equalsIgnoreCase(String.valueOf(fastSave.getLong(Constant.USERID)))) {

            if (Utility.checkInternetConnection(this)) {
                Utility.bounceAnimView(imgProfile);
                photoPath = new ArrayList<>();
                if (EasyPermissions.hasPermissions(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onPickPhoto();
                } else {
                    EasyPermissions.requestPermissions(ProfileActivity.this, getString(R.string.rationale_photo_picker),
                            RC_PHOTO_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                messageUtil.showToast("Please Turn on Internet to go to detail page.");

            }
        }


    }

    /**
     * Copies the settings into the fields that updateSettingWithImage resends, then refreshes the
     * avatar. For a signed-in user with a stored image URL it uses the image loader. For a social
     * login, Picasso then loads the stored image address into the same view.
     */
    public void setUpSetting(SettingUpdateResponse settingUpdateResponse) {
        profile = settingUpdateResponse.getSetting().getProfile();
        newsfeed = settingUpdateResponse.getSetting().getNewsfeed();
        follow = settingUpdateResponse.getSetting().getFollow();
        fr_accept = settingUpdateResponse.getSetting().getFrAccept();
        fr_request = settingUpdateResponse.getSetting().getFrRequest();
        ch_accept = settingUpdateResponse.getSetting().getChAccept();
        account = settingUpdateResponse.getSetting().getStatus();
        project_privacy = settingUpdateResponse.getSetting().getProjectPrivacy();
        subscribe_email = settingUpdateResponse.getSetting().getIsSubscribe();
        two_fector = settingUpdateResponse.getSetting().getTwoFactor();

        // The image loader runs only when logged in and the settings carry a non-empty image
        // address.
        if (fastSave.getBoolean(Constant.IS_LOGIN) && !settingUpdateResponse.getSetting().getProfileImage().equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The image loader is initialised with defaults right before use, on every call.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
            ImageLoader.getInstance().displayImage(settingUpdateResponse.getSetting().getProfileImage(), imgProfile, options);

        }
        // For social logins, the stored image address is loaded last, so it wins over the image
        // loader's request.
        if (fastSave.getBoolean(Constant.IS_SOCIAL_LOGIN)) {
            Picasso.get().load(fastSave.getString(Constant.IMAGE))
                    .error(getResources().getDrawable(R.drawable.ic_temp_user))
                    .into(imgProfile);
        }
    }

    /**
     * Fetches settings, caches them under "settting_data", the key getOfflineSetting and
     * getSettingOffline also use, and applies them. Offline it falls back to the cache.
     */
    public void getSetting() {
        VLogger.infoLog("-->GET SETTING<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ProfileActivity.this);
            RetrofitClient.getInstance().getmRestClient().getSetting(new Callback<SettingUpdateResponse>() {
                @Override
                public void success(SettingUpdateResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage());
                        return;
                    } else if (response.getStatus().equalsIgnoreCase("success")) {
                        // Only successful responses are cached, so a failure keeps the previous
                        // cache.
                        FastSave.getInstance().saveObject("settting_data", response);
                        setUpSetting(response);

                    }

                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    messageUtil.hideProgressDialog();

                }
            });
        } else {
            getOfflineSetting();
        }
    }

    /**
     * Applies the cached settings if any; with no cache the setting fields stay null.
     */
    public void getOfflineSetting() {
        getSettingResponseOffline = FastSave.getInstance().getObject("settting_data", SettingUpdateResponse.class);
        if (getSettingResponseOffline != null) {
            setUpSetting(getSettingResponseOffline);
        }

    }

    /**
     * Static refresh of the settings cache with no UI work, usable without this screen. Failures
     * and "fail" statuses leave the cache untouched.
     */
    public static void getSettingOffline() {
        VLogger.infoLog("-->GET SETTING<--");

        RetrofitClient.getInstance().getmRestClient().getSetting(new Callback<SettingUpdateResponse>() {
            @Override
            public void success(SettingUpdateResponse response, retrofit.client.Response response2) {
                if (response.getStatus().equalsIgnoreCase("fail")) {
                    return;
                } else if (response.getStatus().equalsIgnoreCase("success")) {

                    FastSave.getInstance().saveObject("settting_data", response);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * Opens the report dialog for the viewed user, with kind "user".
     */
    @Click(R.id.imgReportAbuse)
    public void imgReportAbouse() {

        new ReportAbuseDialog(ProfileActivity.this, userID, "user").show(getSupportFragmentManager(), "");
    }

    /**
     * Requests place suggestions for the typed text, with a fixed "10" argument and a key read
     * from FastSave. Only an "OK" status replaces the prediction list and adapter. pos 1 refreshes
     * the address popup's dropdown.
     */
    private void getPlacesSelection(String vicinity, final int pos) {
        if (Utility.checkInternetConnection(this)) {
            RetrofitClient.getPlaceInterface()
                    .getplacesLocationList(vicinity, "10", fastSave.getString(Constant.KEY_SECRET_PLACE))
                    .enqueue(new retrofit2.Callback<PlaceLocationResponse>() {
                        @Override
                        public void onResponse(Call<PlaceLocationResponse> call, retrofit2.Response<PlaceLocationResponse> response) {
                            Log.d("TAG", "onResponse: " + new Gson().toJson(response.body()));
                            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                                predictionArrayList = response.body().getPredictions();
                                adapter = new AutoCompleteAdapter(ProfileActivity.this, R.layout.layout_spinner_item, R.id.txtItem, predictionArrayList);
                                if (pos == 1) {
                                    // The dropdown is shown before and after the new adapter is
                                    // set, and each time only when enough text is typed to filter.
                                    if (addressEditText.enoughToFilter()) addressEditText.showDropDown();
                                    addressEditText.setAdapter(adapter);
                                    adapter.getFilter().filter(null);
                                    addressEditText.requestFocus();
                                    if (addressEditText.enoughToFilter()) addressEditText.showDropDown();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PlaceLocationResponse> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Blocking Geocoder lookup of up to five matches, of which only the first is used. Its
     * coordinates are posted to the UI thread for the fields and also returned. No match or an
     * IOException gives null and leaves the fields as they were.
     */
    public LatLng getLocationFromAddress(Context context, String str) {
        Geocoder geocoder = new Geocoder(context);
        LatLng latLng = null;
        try {
            final android.location.Address location;
            List<android.location.Address> address = geocoder.getFromLocationName(str, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            location = address.get(0);
            Log.d("TAG", "getLocationFromAddress: " + location.getPostalCode());

            // Field writes go through the UI thread because this method runs on a worker thread
            // after a suggestion pick.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    user_lat = location.getLatitude();
                    user_long = location.getLongitude();
                }
            });


            latLng = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return latLng;
    }

    /**
     * Adds the "name" extra to publicFileNames when "checked" is "1" and removes one copy
     * otherwise. Checking the same file twice adds it twice. A broadcast without "checked" throws.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String item = intent.getStringExtra("name");
            String action = intent.getStringExtra("checked");
            if (action.equals("1")) {
                publicFileNames.add(item);
            } else {
                publicFileNames.remove(item);
            }
        }
    };

    /**
     * Loads trophies for the given id and caches the response under "profile_earned_trophies". It
     * then renders it through setupEarnedData, independently of the profile request.
     */
    public void getEarnedTrophies(String userid) {
        VLogger.infoLog("-->EarnedTrophies<--");
        Log.d("TAG", "EarnedTrophies: " + userID);
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userid);
            RetrofitClient.getInstance().getmRestClient().getUserEarnedTrophies(map, new Callback<EarnTrophiesResponse>() {
                @Override
                public void success(EarnTrophiesResponse response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(response));
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();

                        // Only successful responses replace the cache that offlineEarnedTrophies
                        // reads.
                        FastSave.getInstance().saveObject("profile_earned_trophies", response);
                        setupEarnedData(response);

                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                    Log.d("TAG", "failure: " + retrofitError.getResponse());
                    Log.d("TAG", "failure: " + retrofitError.getCause());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Offline counterpart of getEarnedTrophies; with no cache, the trophy panel keeps its layout
     * state.
     */
    public void offlineEarnedTrophies() {

        earnedTrophiesResponse = FastSave.getInstance().getObject("profile_earned_trophies", EarnTrophiesResponse.class);
        if (earnedTrophiesResponse != null) {
            setupEarnedData(earnedTrophiesResponse);
        }


    }

    /**
     * Renders five trophy groups the same way. A non-empty group gets a new adapter and hides its
     * label; an empty group clears the list's adapter and shows its label. Each group list must be
     * non-null.
     */
    private void setupEarnedData(EarnTrophiesResponse response) {
        //challenge
        if (response.getData().getChallenge().size() > 0) {
            earnedChallengeAdapter = new EarnedChallengeAdapter(ProfileActivity.this, response.getData().getChallenge());
            rvChallange.setAdapter(earnedChallengeAdapter);
            txtNoChallenge.setVisibility(View.GONE);
        } else {
            // Setting a null adapter removes rows left by an earlier render.
            rvChallange.setAdapter(null);
            txtNoChallenge.setVisibility(View.VISIBLE);
        }
        //participate
        if (response.getData().getChallengeParticipation().size() > 0) {
            earnedChallengeParticipantAdapter = new EarnedChallengeParticipantAdapter(ProfileActivity.this, response.getData().getChallengeParticipation());
            rvParticipntTrophies.setAdapter(earnedChallengeParticipantAdapter);
            txtNoParticipantTrophy.setVisibility(View.GONE);
        } else {
            rvParticipntTrophies.setAdapter(null);
            txtNoParticipantTrophy.setVisibility(View.VISIBLE);
        }

        //skills
        if (response.getData().getSkill().size() > 0) {
            Log.d("======>", String.valueOf(isOwnProfile));
            earnedSkillsAdapter = new EarnedSkillsAdapter(ProfileActivity.this, response.getData().getSkill(), messageUtil, isOwnProfile);
            rvSkillsTrophies.setAdapter(earnedSkillsAdapter);
            txtNoSkills.setVisibility(View.GONE);
        } else {
            rvSkillsTrophies.setAdapter(null);
            txtNoSkills.setVisibility(View.VISIBLE);
        }

        //imported
        if (response.getData().getImported().size() > 0) {
            earnedImportedAdapter = new EarnedImportedAdapter(this, response.getData().getImported(), messageUtil);
            rvImported.setAdapter(earnedImportedAdapter);
            txtNoImported.setVisibility(View.GONE);
        } else {
            rvImported.setAdapter(null);
            txtNoImported.setVisibility(View.VISIBLE);
        }
        //awarded
        if (response.getData().getAwarded().size() > 0) {
            earnedAwardedAdapter = new EarnedAwardedAdapter(this, response.getData().getAwarded(), messageUtil);
            rvAwarded.setAdapter(earnedAwardedAdapter);
            txtNoAwarded.setVisibility(View.GONE);
        } else {
            rvAwarded.setAdapter(null);
            txtNoAwarded.setVisibility(View.VISIBLE);
        }

    }


}
