/*
 * Creates a new project or edits an existing one, depending on the "from" intent extra ("create"
 * or "edit"), and submits it as a multipart request. Loading runs as a chain. init calls
 * getProjectData, whose success fills the pick lists and calls getSocialLinkList. That call's
 * success builds the social-link adapter and calls getIntentData, which prefills edit data and
 * then builds the member adapter; a parallel request loads open challenges. Picker dialogs write
 * chosen ids into string fields such as categroy, stage and associated_lab through the
 * SelectProjectData, SelectProjectLabData and selectRecruitingStatus callbacks. createProject1 and
 * editProject read those fields, the radio buttons and the static lists in SocialLinkAdapter and
 * AddMemberAdapter, send them with a bearer token, and on success broadcast "project_refresh" and
 * open the project details screen.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.UploadProject_;
import com.zaltefen.prepr.adapter.AddMemberAdapter;
import com.zaltefen.prepr.adapter.AddProjectFilesAdapter;
import com.zaltefen.prepr.adapter.AutoCompleteMemberAdapter;
import com.zaltefen.prepr.adapter.ProjectDataAdapter;
import com.zaltefen.prepr.adapter.ProjectLabDataAdapter;
import com.zaltefen.prepr.adapter.ProjectRecrutingAdapter;
import com.zaltefen.prepr.adapter.ProjectSkillsDataAdapter;
import com.zaltefen.prepr.adapter.SocialLinkAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.custom.NoChangingBackgroundTextInputLayout;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.interfaces.SelectProjectLabData;
import com.zaltefen.prepr.interfaces.selectRecruitingStatus;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.Person;
import com.zaltefen.prepr.newmodel.CommonModule.TempMemberNew;
import com.zaltefen.prepr.newmodel.CommonModule.TempSocial;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.SocialLinkResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.zaltefen.prepr.utills.Validator;
import com.google.android.material.textfield.TextInputEditText;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the token, data-pick and recruiting callbacks so the chip field and the picker
 * adapters can report back to this one activity. The view fields below are used directly from init
 * onward, so they must be bound before init runs.
 */
public class EditProjectActivity extends BaseActivity implements TokenCompleteTextView.TokenListener, SelectProjectData, SelectProjectLabData, selectRecruitingStatus {

    ImageView imgBack, imgProject, imgStageInfo, imgTypeInfo, imgIndustryInfo, imgVerticleInfo, imgAssociate, imgActive, imgPublicPrivate, imgFileDownload, imgTemp, imgCatInfo, imgStatusInfo, imgEditProjectName;
    EditText edtProjectName;
    TextInputEditText edtProjectOverView;
    TextView txtTeamMember, txtChangeCoverPhoto, txtIndustry, txtVerticals, txtActiveChallenge, txtSeekingSkills, txtAssociatedLabs, txtCategory, txtStage, txtStatus, txtType, txtAdd, txtUpload, txtTitle, txtTeamSettings, txtAdditinoal, txtRecruitingStatus;
    RelativeLayout rlAdditional;
    LinearLayout llTeam;
    ScrollView scrollView;
    /**
     * Identifier handed to MaterialShowcaseSequence for the one-step intro built in
     * presentShowcaseSequence.
     */
    private static final String SHOWCASE_ID = "seq_6";
    RecyclerView rvMemberAdd, rvExternalLink;
    /**
     * Local image paths returned by the upload screen in onActivityResult. Each one is sent as a
     * cover_image part on submit, and element 0 is the one previewed in imgProject.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Shared by the data, recruiting and lab pickers; each show method replaces it, and the
     * selection callbacks dismiss whichever dialog it holds at that moment.
     */
    Dialog projectDataDialog;
    Dialog projectSkillDialog;
    /**
     * Cached member list loaded in setMembersList, used to build the autocomplete entries for the
     * member rows.
     */
    ArrayList<BasicMemberResponse.Datum> tmpMembrs = new ArrayList<>();
    /**
     * Token strings currently in the chip field, kept in step by onTokenAdded and onTokenRemoved
     * and joined into the "team" field on create.
     */
    ArrayList<String> selectedMembers = new ArrayList<>();
    /**
     * Team rows prefilled from the team_members extra in edit mode; passed to AddMemberAdapter in
     * setMembersList, and its size at that moment becomes sizeMembers.
     */
    ArrayList<TempMemberNew> members = new ArrayList<>();
    /**
     * Current picks as server ids in string form, with "" meaning none. associated_lab and
     * skillsIds are comma-separated id lists such as "5,8", and recruiting_status is "0" for
     * currently recruiting or "1" for not. univercity, coworking_space, technology and incubator
     * are only reset after a successful submit.
     */
    String categroy = "", stage = "", associated_lab = "", active_challenge = "", skillsIds = "", status = "", type1 = "", industry = "",
            verticals = "", univercity = "", coworking_space = "", technology = "", incubator = "", recruiting_status = "";
    /**
     * Pick lists replaced wholesale by getProjectData. The lab and skill lists also carry isSelect
     * flags that setUpEditData and the multi-select dialogs read to build labels and id lists.
     */
    ArrayList<CommonProjectData.Data.ProjectCategory> categoryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectSkill> skillsArrayList = new ArrayList<>();
    /**
     * Holds only challenges whose status is "open", appended by the getAllChallenges callback in
     * getProjectData.
     */
    ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    /**
     * Paths accepted by setFilesImages; in create mode a non-empty list blocks a second cover pick
     * in txtChangeCoverPhoto.
     */
    ArrayList<String> filesPathArrayList = new ArrayList<>();
    ArrayList<SocialLinkResponse.Datum> socialLinkList = new ArrayList<>();
    /**
     * Running index into the name array built in setMembersList; as a field it keeps its value
     * between calls.
     */
    int count = 0;
    ArrayList<TempSocial> tempSocialArrayList = new ArrayList<>();
    SocialLinkAdapter socialLinkAdapter;
    Validator validator;
    AddMemberAdapter addMemberAdapter;
    /**
     * Number of prefilled team rows when the member adapter was built. editProject sends that many
     * blank member entries when the adapter's list is empty.
     */
    int sizeMembers = 0;
    RadioButton rbYes, rbNo, rbPublic, rbPrivate, rbEnable, rbDisable;
    AddProjectFilesAdapter addProjectFilesAdapter;
    RadioGroup rgGroupChat;
    SqliteOpenHalper db;
    Toolbar toolbar;
    AutoCompleteTextView edtLeaderName;
    MembersCompletionView edtMemberName;
    /**
     * Wraps the overview field and shows the 300-character message set by the watcher in init.
     */
    NoChangingBackgroundTextInputLayout textContainer;

    /**
     * Screen setup: configures toolbar and window, reads the optional "challenge" extra, starts
     * the loading chain and wires the info tooltips. active_challenge is read before
     * getProjectData so the challenge callback can match it against the loaded open challenges and
     * show its title.
     */
    public void init() {
        setupToolbar(getResources().getString(R.string.edit_project));
        // Shows the Intercom launcher while this screen is open.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        // Pan mode keeps the focused field visible by shifting the window rather than resizing the
        // layout, which matters for the long form inside the scroll view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        db = new SqliteOpenHalper(EditProjectActivity.this);
        selectedMembers = new ArrayList<>();
        // A missing extra becomes "", which matches no challenge id, so the active challenge label
        // stays empty until the user picks one.
        active_challenge = getIntent().getStringExtra("challenge") == null ? "" : getIntent().getStringExtra("challenge");
        getProjectData();
        filesPathArrayList = new ArrayList<>();
        presentShowcaseSequence();
        // Each info icon shows a tooltip below itself that hides after 1500 ms; the listeners
        // differ only in their text.
        imgCatInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text(getResources().getString(R.string.where_did_this_project_originate_from))
                        .show();
            }
        });
        edtProjectOverView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Measures the whole text after every edit. At 300 or more characters the layout
                // shows the limit message; below 300 it is cleared. Typing is not blocked here, so
                // 299 characters show nothing and the 300th adds the message.
                if (editable.length()>=300){
                    textContainer.setError("300 character limit reached, use the project pitch section to included additional details");
                } else {
                    textContainer.setError(null);
                }

            }
        });
        imgStageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text(getResources().getString(R.string.what_is_the_current_stage_of_your_project))
                        .show();
            }
        });
        imgStatusInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("What is the current status of your project?")
                        .show();
            }
        });
        imgTypeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Where did you create this project at?")
                        .show();
            }
        });
        imgIndustryInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Which industry is your project targeting?")
                        .show();
            }
        });
        imgVerticleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("What is the industry vertical of your project?")
                        .show();
            }
        });
        imgAssociate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("To associate a lab to your project, you must first join that lab")
                        .show();
            }
        });
        imgActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Associate your project to a challenge")
                        .show();
            }
        });
        imgPublicPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTooltip.on(view)
                        .autoHide(true, 1500)
                        .corner(30)
                        .color(getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Public projects are visible by everyone. Private projects are only visible to you")
                        .show();
            }
        });
    }

    /**
     * Toggles the additional-details section. Hiding it sets the up icon and showing it sets the
     * down icon, so the icon follows the new state.
     */
    public void txtAdditinoal() {
        if (rlAdditional.getVisibility() == View.VISIBLE) {
            txtAdditinoal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_24, 0, 0, 0);
            rlAdditional.setVisibility(View.GONE);
        } else {
            txtAdditinoal.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_24, 0, 0, 0);
            rlAdditional.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as txtAdditinoal, applied to the team settings block and its label icon.
     */
    public void txtTeamSettings() {
        if (llTeam.getVisibility() == View.VISIBLE) {
            txtTeamSettings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_up_24, 0, 0, 0);
            llTeam.setVisibility(View.GONE);
        } else {
            txtTeamSettings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_down_24, 0, 0, 0);
            llTeam.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a one-item intro that points at the team-member label after a 500 ms delay; the
     * per-item shown listener does nothing.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(txtTeamMember)
                .setDismissText("CONTINUE")
                .setContentText("When creating a project, start by filling in details about the project. Add team members who are already part of the Prepr Network, or invite your friends and colleagues to join.")
                .withCircleShape()
                .build());
        sequence.start();
    }

    /**
     * Last step of the loading chain, called from getSocialLinkList, so lab, skill and social-link
     * data already exist. In "edit" mode it relabels the screen and prefills from extras.
     * Otherwise it sets privacy from the saved "project_privacy_default": "private" in any case
     * checks private, while any other value or no value checks public. setMembersList runs after
     * the prefill so that members already holds the team_members rows.
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    txtAdd.setText("Save");
                    txtTitle.setText("Edit project");
                    setUpEditData();
                } else {
                    if (fastSave.getString("project_privacy_default") != null) {
                        if (fastSave.getString("project_privacy_default").equalsIgnoreCase("private")) {
                            rbPrivate.setChecked(true);
                        } else {
                            rbPublic.setChecked(true);
                        }
                    } else {
                        rbPublic.setChecked(true);
                    }
                }
                setMembersList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the project's extras into the form. Each picker label gets the name extra while its
     * field keeps the id extra, so saving without touching a picker resends the same ids.
     */
    public void setUpEditData() {
        try {
            if (getIntent() != null) {
                edtProjectName.setText(getIntent().getStringExtra("projectName"));
                edtProjectOverView.setText(getIntent().getStringExtra("desc"));
                txtCategory.setText((getIntent().getStringExtra("categoryName")));
                categroy = (getIntent().getStringExtra("category"));
                txtStage.setText((getIntent().getStringExtra("stageName")));
                stage = getIntent().getStringExtra("stage");
                txtStatus.setText((getIntent().getStringExtra("statusName")));
                status = getIntent().getStringExtra("status");
                txtType.setText((getIntent().getStringExtra("typeName")));
                type1 = getIntent().getStringExtra("type");
                txtIndustry.setText((getIntent().getStringExtra("industryName")));
                industry = (getIntent().getStringExtra("industry"));
                txtVerticals.setText((getIntent().getStringExtra("verticalsName")));
                verticals = getIntent().getStringExtra("verticals");
                recruiting_status = getIntent().getStringExtra("recruiting_status");
                // Only "0" means currently recruiting; any other value shows not currently
                // recruiting, the same mapping selectRecruitingStatus writes.
                if (recruiting_status.equalsIgnoreCase("0")) {
                    txtRecruitingStatus.setText(getResources().getString(R.string.currently_recruiting));
                } else {
                    txtRecruitingStatus.setText(getResources().getString(R.string.not_currently_recruiting));
                }
                // A non-empty cover URL is loaded by Picasso with the placeholder as its error
                // image; an empty or absent URL sets the placeholder directly.
                if (getIntent().getStringExtra("cover_image") != null && !getIntent().getStringExtra("cover_image").equalsIgnoreCase("")) {
                    Picasso.get().load(getIntent().getStringExtra("cover_image")).error(R.drawable.ic_placeholder).into(imgProject);
                } else {
                    imgProject.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
                }
                // Only "public", in any case, checks the public button; every other value checks
                // private.
                if (getIntent().getStringExtra("privacy").equalsIgnoreCase("public")) {
                    rbPublic.setChecked(true);
                } else {
                    rbPrivate.setChecked(true);
                }

                // Each team member becomes a chip whose display text and value are both the member
                // name. The chip field may be absent from the layout, hence the null check before
                // adding.
                ArrayList<ProjectDetailsResponse.Data.Member> tmpTeam = (ArrayList<ProjectDetailsResponse.Data.Member>) getIntent().getSerializableExtra("team");
                for (int i = 0; i < tmpTeam.size(); i++) {
                    Person member = new Person(tmpTeam.get(i).getName(), tmpTeam.get(i).getName());
                    if (edtMemberName != null) {
                        edtMemberName.addObject(member);
                    }
                }

                // Joins the lab ids from the extra, for example ["5","8"] into "5,8". This joined
                // value stays in associated_lab when none of the ids is found in
                // associateLabArrayList.
                ArrayList<String> tmpAssociateLabs = (ArrayList<String>) getIntent().getSerializableExtra("associate_lab");
                StringBuilder buidler = new StringBuilder();
                for (int i = 0; i < tmpAssociateLabs.size(); i++) {
                    if (i == 0) {
                        buidler.append(tmpAssociateLabs.get(i));
                    } else {
                        buidler.append("," + tmpAssociateLabs.get(i));
                    }
                }
                associated_lab = buidler.toString();
                getIntent().getStringExtra("cover_image");
                int indexNum = -1;
                StringBuilder savedIds = new StringBuilder();
                int flag = 0;
                // This local count shadows the field used by setMembersList, so that field is not
                // changed here.
                int count = 0;
                // Marks labs whose id, as a string, appears in the extra, then rebuilds
                // associated_lab and the label from every selected lab. Flags that were already
                // true stay true, since the loop only sets them. With selected ids 5 and 8 and the
                // first titled "Lab A", the label becomes "Lab A+1 more" and associated_lab "5,8".
                for (int i = 0; i < associateLabArrayList.size(); i++) {
                    if (tmpAssociateLabs.contains(String.valueOf(associateLabArrayList.get(i).getId()))) {
                        associateLabArrayList.get(i).setIsSelect(true);
                    }
                    if (associateLabArrayList.get(i).getIsSelect() != null) {
                        if (associateLabArrayList.get(i).getIsSelect()) {
                            if (flag == 0) {
                                indexNum = i;
                                flag = 1;
                            }

                            count = count + 1;
                            if (count > 1) {
                                txtAssociatedLabs.setText(associateLabArrayList.get(indexNum).getTitle() + "+" + (count - 1) + " more");
                            } else {
                                txtAssociatedLabs.setText(associateLabArrayList.get(indexNum).getTitle());
                            }
                            if (savedIds.length() > 0) {
                                savedIds.append("," + associateLabArrayList.get(i).getId());
                            } else {
                                savedIds.append(associateLabArrayList.get(i).getId());
                            }
                            associated_lab = savedIds.toString();
                        }
                    }
                }


                // Each project member becomes a TempMemberNew whose leader flag is true only when
                // getIsTeamLeader is 1. setMembersList later hands these rows to AddMemberAdapter.
                ArrayList<ProjectDetailsResponse.Data.ProjectMember> tmpTeamMembers = (ArrayList<ProjectDetailsResponse.Data.ProjectMember>) getIntent().getSerializableExtra("team_members");
                if (tmpTeamMembers != null && tmpTeamMembers.size() > 0) {
                    for (ProjectDetailsResponse.Data.ProjectMember member : tmpTeamMembers) {
                        members.add(new TempMemberNew(member.getUsername().toString(), member.getEmail().toString(), member.getPosition().toString(), (member.getIsTeamLeader() == 1)));
                    }
                }
                // skillsIds is set from the extra's ids and is not rewritten by the loop below,
                // which only marks matching skills as selected and builds the label.
                ArrayList<ProjectDetailsResponse.Data.Skill> tmpSkills = (ArrayList<ProjectDetailsResponse.Data.Skill>) getIntent().getSerializableExtra("skills");
                StringBuilder buidler2 = new StringBuilder();
                for (int i = 0; i < tmpSkills.size(); i++) {
                    if (i == 0) {
                        buidler2.append(tmpSkills.get(i).getId());
                    } else {
                        buidler2.append("," + tmpSkills.get(i).getId());
                    }
                }
                skillsIds = (buidler2.toString());

                StringBuilder savedSkll = new StringBuilder();
                int flag1 = 0;
                int count1 = 0;
                for (int i = 0; i < skillsArrayList.size(); i++) {
                    // The joined id string is split again on each pass, so a skill matches when
                    // its id as a string equals one of the extra's ids.
                    if (Arrays.asList(buidler2.toString().split(",")).contains(String.valueOf(skillsArrayList.get(i).getId()))) {
                        skillsArrayList.get(i).setIsSelect(true);
                    }
                    if (skillsArrayList.get(i).getIsSelect() != null) {
                        if (skillsArrayList.get(i).getIsSelect()) {
                            if (flag1 == 0) {
                                // indexNum still holds the lab loop's value, but flag1 resets it
                                // at the first selected skill, so the label names the first
                                // selected skill, for example "Design+2 more" with no space before
                                // the plus.
                                indexNum = i;
                                flag1 = 1;
                            }

                            count1 = count1 + 1;
                            if (count1 > 1) {
                                txtSeekingSkills.setText(skillsArrayList.get(indexNum).getSkill() + "+" + (count1 - 1) + " more");
                            } else {
                                txtSeekingSkills.setText(skillsArrayList.get(indexNum).getSkill());
                            }

                        }
                    }
                }

                // Each saved link is appended at the adapter's end with its id, icon name, URL,
                // icon and a last flag of true. Blank rows from txtAddMoreLink pass false there.
                ArrayList<ProjectDetailsResponse.Data.SocialLink> tmpSocial = (ArrayList<ProjectDetailsResponse.Data.SocialLink>) getIntent().getSerializableExtra("social_links");
                for (int i = 0; i < tmpSocial.size(); i++) {
                    socialLinkAdapter.addItem(socialLinkAdapter.getItemCount(), new TempSocial(tmpSocial.get(i).getSocialLinkId(), tmpSocial.get(i).getGetIcon().getLinkName(),
                            tmpSocial.get(i).getLinkUrl(), tmpSocial.get(i).getGetIcon().getLinkIcon(), true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a single-choice list for the given type. ProjectDataAdapter receives every pick list
     * plus the type and reports the choice through selectProjectData, which dismisses this dialog.
     * The type must be one that selectProjectData compares, spelling included, or the choice
     * changes nothing.
     */
    public void showDialogData(String type) {
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancel = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
        RecyclerView recyclerView = projectDataDialog.findViewById(R.id.rvPRojectData);
        ProjectDataAdapter adapter = new ProjectDataAdapter(EditProjectActivity.this, categoryArrayList, stageArrayList, statusArrayList, typeArrayList,
                industryArrayList, verticalArrayList, associateLabArrayList, activeChallengeArrayList, type, EditProjectActivity.this, EditProjectActivity.this);
        recyclerView.setAdapter(adapter);
        // The title is built from the type, so "Stage" shows as "Select Stage".
        txtTitle.setText("Select " + type);
        projectDataDialog.show();
        ImageView imgCancel1 = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * Offers the two recruiting strings from resources. ProjectRecrutingAdapter reports the chosen
     * text through selectRecruitingStatus, which maps it back to "0" or "1". The type argument is
     * not read; the title is fixed.
     */
    public void showRecrutingDialogData(String type) {
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancel = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
        RecyclerView recyclerView = projectDataDialog.findViewById(R.id.rvPRojectData);
        // These texts come from the same resources that selectRecruitingStatus compares against,
        // so the two must stay in step.
        ArrayList<String> myList = new ArrayList<>();
        myList.add(getResources().getString(R.string.currently_recruiting));
        myList.add(getResources().getString(R.string.not_currently_recruiting));
        ProjectRecrutingAdapter adapter = new ProjectRecrutingAdapter(EditProjectActivity.this, myList, EditProjectActivity.this);
        recyclerView.setAdapter(adapter);
        txtTitle.setText("Select Recruiting");
        projectDataDialog.show();
        ImageView imgCancel1 = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * Multi-select lab picker. ProjectLabDataAdapter keeps the isSelect flags, and nothing is
     * applied to associated_lab until OK is pressed. Cancel, the close icon and touching outside
     * dismiss without rebuilding associated_lab or the label.
     */
    public void showLabsDialogData(String type) {
        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_lab_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llBtn = projectDataDialog.findViewById(R.id.layButton);
        // The lab layout's OK and Cancel row is made visible for this multi-select use.
        llBtn.setVisibility(View.VISIBLE);
        TextView txtCancel = projectDataDialog.findViewById(R.id.txtCancel);
        TextView txtOk = projectDataDialog.findViewById(R.id.txtOk1);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView recyclerView = projectDataDialog.findViewById(R.id.rvPRojectData);
        ProjectLabDataAdapter adapter = new ProjectLabDataAdapter(EditProjectActivity.this, associateLabArrayList, EditProjectActivity.this);
        recyclerView.setAdapter(adapter);
        txtTitle.setText("Select " + type);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
                StringBuilder builder = new StringBuilder();
                int indexNum = -1;
                // An empty lab list skips the rebuild, leaving associated_lab and the label as
                // they were.
                if (associateLabArrayList.size() > 0) {
                    int flag = 0;
                    int count = 0;
                    // Selection flags come from the adapter's static list, but titles and ids come
                    // from this activity's list at the same index j. The two lists must stay
                    // index-aligned; the adapter is built from associateLabArrayList just above.
                    // Both are cleared first, so selecting nothing leaves associated_lab and the
                    // label empty.
                    associated_lab = "";
                    txtAssociatedLabs.setText("");
                    for (int j = 0; j < ProjectLabDataAdapter.associateLabArrayList.size(); j++) {
                        if (ProjectLabDataAdapter.associateLabArrayList.get(j) != null) {
                            if (ProjectLabDataAdapter.associateLabArrayList.get(j).getIsSelect() != null) {
                                if (ProjectLabDataAdapter.associateLabArrayList.get(j).getIsSelect()) {
                                    if (flag == 0) {
                                        indexNum = j;
                                        flag = 1;
                                    }

                                    // The label is rewritten on every match and always names the
                                    // first selected lab. With three selected labs and the first
                                    // titled "Lab A", it ends as "Lab A+2 more".
                                    count = count + 1;
                                    if (count > 1) {
                                        txtAssociatedLabs.setText(associateLabArrayList.get(indexNum).getTitle() + "+" + (count - 1) + " more");
                                    } else {
                                        txtAssociatedLabs.setText(associateLabArrayList.get(indexNum).getTitle());
                                    }


                                    if (builder.length() > 0) {
                                        builder.append("," + associateLabArrayList.get(j).getId());
                                    } else {
                                        builder.append(associateLabArrayList.get(j).getId());
                                    }
                                    associated_lab = builder.toString();
                                }
                            }
                        }
                    }
                }
            }
        });
        projectDataDialog.show();
        ImageView imgCancel1 = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });

    }

    /**
     * Same multi-select flow as the lab picker, but on its own projectSkillDialog field.
     * ProjectSkillsDataAdapter holds the flags, and OK rebuilds skillsIds and the label.
     */
    public void showSkillsDialogData(String type) {
        projectSkillDialog = new Dialog(this);
        projectSkillDialog.setContentView(R.layout.dialog_project_lab_data);
        projectSkillDialog.setCanceledOnTouchOutside(true);
        projectSkillDialog.setCancelable(true);
        projectSkillDialog.show();
        projectSkillDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectSkillDialog.show();
        projectSkillDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llBtn = projectSkillDialog.findViewById(R.id.layButton);
        llBtn.setVisibility(View.VISIBLE);
        TextView txtCancel = projectSkillDialog.findViewById(R.id.txtCancel);
        TextView txtOk = projectSkillDialog.findViewById(R.id.txtOk1);
        TextView txtTitle = projectSkillDialog.findViewById(R.id.txtTitle);
        RecyclerView recyclerView = projectSkillDialog.findViewById(R.id.rvPRojectData);
        ProjectSkillsDataAdapter adapter = new ProjectSkillsDataAdapter(EditProjectActivity.this, skillsArrayList, EditProjectActivity.this);
        recyclerView.setAdapter(adapter);
        txtTitle.setText("Select " + type);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectSkillDialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectSkillDialog.dismiss();
                StringBuilder builder = new StringBuilder();
                int indexNum = -1;
                // An empty skill list skips the rebuild, leaving skillsIds and the label as they
                // were.
                if (skillsArrayList.size() > 0) {
                    int flag = 0;
                    int count = 0;
                    // Same pairing as the labs dialog: the static
                    // ProjectSkillsDataAdapter.skillArrayList supplies the isSelect flags and
                    // skillsArrayList supplies skill names and ids by index. skillsIds and the
                    // label are cleared first, so selecting nothing leaves them empty.
                    skillsIds = "";
                    txtSeekingSkills.setText("");
                    for (int j = 0; j < ProjectSkillsDataAdapter.skillArrayList.size(); j++) {
                        if (ProjectSkillsDataAdapter.skillArrayList.get(j) != null) {
                            if (ProjectSkillsDataAdapter.skillArrayList.get(j).getIsSelect() != null) {
                                if (ProjectSkillsDataAdapter.skillArrayList.get(j).getIsSelect()) {
                                    if (flag == 0) {
                                        indexNum = j;
                                        flag = 1;
                                    }

                                    count = count + 1;

                                    if (count > 1) {
                                        // This label puts a space before the plus, for example
                                        // "Design +2 more", unlike the one built in setUpEditData.
                                        txtSeekingSkills.setText(skillsArrayList.get(indexNum).getSkill() + " +" + (count - 1) + " more");
                                    } else {
                                        txtSeekingSkills.setText(skillsArrayList.get(indexNum).getSkill());
                                    }
                                    if (builder.length() > 0) {
                                        builder.append("," + skillsArrayList.get(j).getId());
                                    } else {
                                        builder.append(skillsArrayList.get(j).getId());
                                    }
                                    skillsIds = (builder.toString());
                                }
                            }
                        }
                    }
                }
            }
        });
        projectSkillDialog.show();
        ImageView imgCancel1 = projectSkillDialog.findViewById(R.id.imgCancle);
        imgCancel1.setOnClickListener(view -> projectSkillDialog.dismiss());
    }


    /**
     * Checks the name first and the overview second, so at most one field error is set per call.
     * Returns true only when Validator.validateString accepts both texts.
     */
    private boolean validateInput() {

        if (Validator.validateString(edtProjectName.getText().toString())) {
            if (Validator.validateString(edtProjectOverView.getText().toString())) {
                return true;
            } else {
                edtProjectOverView.setError("Project overview is required");
            }
        } else {
            edtProjectName.setError("Project name is required");
        }

        return false;
    }


    /**
     * Click handler for the recruiting label; the "Recruting" argument is not read by the dialog.
     */
    public void txtRecruitingStatus(View view) {
        showRecrutingDialogData("Recruting");
    }

    public void txtStage(View view) {
        showDialogData("Stage");
    }

    /**
     * The type passed here is the exact string selectProjectData compares for the category, so
     * "Categroy" must keep this spelling in both places.
     */
    public void txtCategory(View view) {
        showDialogData("Categroy");
    }

    public void txtStatus(View view) {
        showDialogData("Status");
    }

    public void txtType(View view) {
        showDialogData("Type");

    }


    public void txtIndustry(View view) {
        showDialogData("Industry");
    }

    public void txtVerticals(View view) {
        showDialogData("Verticals");
    }

    public void txtActiveChallenge(View view) {
        showDialogData("Active Challenges");
    }

    /**
     * Opens the lab picker only when getProjectData returned at least one lab; otherwise it shows
     * an error toast.
     */
    public void txtAssociatedLabs(View view) {
        if (associateLabArrayList.size() > 0) {
            showLabsDialogData("Associated Labs");
        } else {
            messageUtil.showErrorToast("Associated lab not found");
        }
    }

    /**
     * Opens the skill picker only when getProjectData returned at least one skill; otherwise it
     * shows an error toast.
     */
    public void txtSeekingSkills() {
        if (skillsArrayList.size() > 0) {
            showSkillsDialogData("Skills");
        } else {
            messageUtil.showErrorToast("Skills not found");
        }
    }

    /**
     * Opens the upload screen with request code 1, the code onActivityResult checks. In create
     * mode a second pick is refused once filesPathArrayList holds a path. In any other mode both
     * lists are emptied first, so the size check passes and the screen opens with "projectEdit".
     */
    public void txtChangeCoverPhoto() {
        bounceAnimView(txtChangeCoverPhoto);
        if (getIntent().getStringExtra("from").equalsIgnoreCase("create")) {
            if (filesPathArrayList.size() < 1) {
                startActivityForResult(new Intent(EditProjectActivity.this, UploadProject_.class).putExtra("from", "project"), 1);

            } else {
                messageUtil.showInformationToast("You can Upload Single image");
            }
        } else {
            photoPaths = new ArrayList<>();
            filesPathArrayList = new ArrayList<>();
            if (filesPathArrayList.size() < 1) {
                startActivityForResult(new Intent(EditProjectActivity.this, UploadProject_.class).putExtra("from", "projectEdit"), 1);
            } else {
                messageUtil.showInformationToast("You can Upload Single image");
            }
        }
    }


    /**
     * Uses the custom toolbar with an empty action-bar title and no home button, so the back image
     * handles navigation. In edit mode back opens the details screen for the "id" extra and
     * finishes this one; otherwise it is a normal back press.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    Intent i = new Intent(EditProjectActivity.this, ProjectDetailsActivity_.class);
                    i.putExtra("ID", getIntent().getStringExtra("id"));
                    startActivity(i);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("");
            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Only a "from" of "create", in any case, creates a project; every other value goes to
     * editProject.
     */
    public void txtAdd() {
        if (getIntent().getStringExtra("from").equalsIgnoreCase("create")) {
            createProject1();
        } else {
            editProject();
        }
    }

    /**
     * Builds a new client and multipart request for a new project. Nothing is sent without a
     * connection or when validateInput fails, and in those cases no progress dialog is shown.
     */
    public void createProject1() {
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(EditProjectActivity.this);
                // Connect, write and read timeouts are each 120 seconds. The interceptor reads the
                // token from FastSave on every request and sets it as a Bearer Authorization
                // header.
                OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request originalRequest = chain.request();
                                Request.Builder builder = originalRequest.newBuilder().header("Authorization",
                                        "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                                // builder is always a Request.Builder here, so the request is
                                // always built through OkHttp3Instrumentation.build.
                                Request newRequest = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);
                                return chain.proceed(newRequest);
                            }
                        }).build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(VApp.BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                // Every text value becomes a text/plain part keyed by its form name; indexed keys
                // such as skills[0] carry array values.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), edtProjectOverView.getText().toString().trim()));
                map.put("category", RequestBody.create(MediaType.parse("text/plain"), categroy));
                // Start date is today's date on the device clock, formatted year-month-day with
                // the default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDateandTime = sdf.format(new Date());
                map.put("startdate", RequestBody.create(MediaType.parse("text/plain"), currentDateandTime));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), type1));
                map.put("industry", RequestBody.create(MediaType.parse("text/plain"), industry));
                if (rbPublic.isChecked()) {
                    map.put("privacy", RequestBody.create(MediaType.parse("text/plain"), "public"));
                } else {
                    map.put("privacy", RequestBody.create(MediaType.parse("text/plain"), "private"));
                }

                // rbEnable selects public file downloads; any other state sends private.
                if (rbEnable.isChecked()) {
                    map.put("file_download_privacy", RequestBody.create(MediaType.parse("text/plain"), "public"));
                } else {
                    map.put("file_download_privacy", RequestBody.create(MediaType.parse("text/plain"), "private"));
                }

                // group_chat is sent only on create; editProject has no such field.
                if (rbYes.isChecked()) {
                    map.put("group_chat", RequestBody.create(MediaType.parse("text/plain"), "yes"));
                } else {
                    map.put("group_chat", RequestBody.create(MediaType.parse("text/plain"), "no"));
                }
                map.put("stage", RequestBody.create(MediaType.parse("text/plain"), stage));
                map.put("status", RequestBody.create(MediaType.parse("text/plain"), status));
                // The team value is the comma-joined chip text from findSelcetedMembersId, "" when
                // no chips are selected.
                map.put("team", RequestBody.create(MediaType.parse("text/plain"), findSelcetedMembersId()));
                map.put("verticals", RequestBody.create(MediaType.parse("text/plain"), verticals));
                map.put("associate_lab", RequestBody.create(MediaType.parse("text/plain"), associated_lab));
                try {
                    // Splits skillsIds into skills[i] parts, so "4,9" gives skills[0]=4 and
                    // skills[1]=9. An empty skillsIds still splits into one empty string, so
                    // skills[0] is sent as "".
                    List<String> items = Arrays.asList(skillsIds.split(","));


                    for (int i = 0; i < items.size(); ++i) {
                        String item = items.get(i);
                        map.put("skills[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), item.toString()));
                    }
                } catch (Exception e) {
                }
                map.put("challenge", RequestBody.create(MediaType.parse("text/plain"), active_challenge));

                // Each picked path becomes its own cover_image part through prepareFilePart; with
                // no pick no file part is sent.
                ArrayList<MultipartBody.Part> multipartBodyList = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    multipartBodyList.add(prepareFilePart("cover_image", photoPaths.get(i)));
                }

                // Social rows come from the adapter's static tempSocials list, not from
                // tempSocialArrayList. Row i sends its id as social_name[i] and its link as
                // link_url[i].
                if (socialLinkAdapter != null && SocialLinkAdapter.tempSocials.size() > 0) {
                    for (int i = 0; i < SocialLinkAdapter.tempSocials.size(); i++) {
                        map.put("social_name[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getId()));
                        map.put("link_url[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getLink()));
                    }
                }
                // Member rows come from the static AddMemberAdapter.tempMembers. A typed leader
                // e-mail that matches a row, ignoring case, marks that row as leader; otherwise a
                // leader row with the e-mail as both name and e-mail and a blank position is
                // appended. The list is changed in place, so a repeated submit matches the
                // appended row instead of adding another.
                if (addMemberAdapter != null) {
                    System.out.println("snakes ");
                    if (AddMemberAdapter.tempMembers.size() > 0) {
                        String emailLeader = edtLeaderName.getText().toString();
                        boolean isEmailExist = false;

                        if (emailLeader != null && !emailLeader.equalsIgnoreCase("")) {
                            for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                                if (emailLeader.equalsIgnoreCase(AddMemberAdapter.tempMembers.get(i).getEmail())) {
                                    isEmailExist = true;
                                    AddMemberAdapter.tempMembers.get(i).setTeamLeader(true);
                                    break;
                                }
                            }
                            if (!isEmailExist) {
                                AddMemberAdapter.tempMembers.add(new TempMemberNew(emailLeader, emailLeader, "", true));
                            }
                        }
                        // Row i sends email[i], position[i] and is_team_leader[i] as "1" or "0".
                        for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                            map.put("email[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getEmail()));
                            map.put("position[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getPosition()));
                            map.put("is_team_leader[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).isTeamLeader() ? "1" : "0"));
                        }

                    }

                }
                RestClient restClient = retrofit.create(RestClient.class);
                Call<SuccessResponse> call = restClient.createProject(multipartBodyList, map);
                call.enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                        Log.d("createProject", "onResponse");
                        // Only a 200 reply body is read. "success" clears the form and opens the
                        // new project's details by getProject_id, and "fail" shows the server
                        // message. Other codes hide the dialog and log the error body.
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(response.body().getMessage());
                                edtProjectName.setText("");
                                edtProjectOverView.setText("");
                                txtStage.setText("");
                                stage = "";
                                txtStatus.setText("");
                                status = "";
                                txtType.setText("");
                                type1 = "";
                                txtIndustry.setText("");
                                industry = "";
                                txtVerticals.setText("");
                                verticals = "";
                                associated_lab = "";
                                active_challenge = "";
                                txtAssociatedLabs.setText("");
                                univercity = "";
                                coworking_space = "";
                                technology = "";
                                incubator = "";
                                photoPaths = new ArrayList<>();
                                filesPathArrayList = new ArrayList<>();
                                selectedMembers = new ArrayList<>();
                                edtLeaderName.setText("");
                                // The local broadcast lets other open screens that listen for
                                // "project_refresh" reload their project lists before this screen
                                // finishes.
                                LocalBroadcastManager.getInstance(EditProjectActivity.this).sendBroadcast(new Intent("project_refresh"));
                                Intent i = new Intent(EditProjectActivity.this, ProjectDetailsActivity_.class);
                                i.putExtra("ID", response.body().getProject_id() + "");
                                startActivity(i);
                                finish();
                            }
                            if (response.body().getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(response.body().getMessage());
                            }

                        } else {
                            messageUtil.hideProgressDialog();
                            Log.e("onResponse: ", response.errorBody().toString());

                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        messageUtil.hideProgressDialog();
                        // Transport failures hide the dialog and show a fixed retry message, since
                        // no server message is available.
                        messageUtil.showErrorToast("Project could not be created, please try again");
                    }
                });
            }
        }
    }

    /**
     * Same request flow as createProject1, with project_id taken from the "id" extra and a
     * method-override field. It leaves out group_chat and team and adds recruiting_status.
     */
    public void editProject() {
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(EditProjectActivity.this);
                OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request originalRequest = chain.request();
                                Request.Builder builder = originalRequest.newBuilder().header("Authorization",
                                        "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                                Request newRequest = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);
                                return chain.proceed(newRequest);
                            }
                        }).build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(VApp.BASE_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                Map<String, RequestBody> map = new HashMap<>();
                map.put("project_id", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("id")));
                map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), edtProjectOverView.getText().toString().trim()));
                map.put("category", RequestBody.create(MediaType.parse("text/plain"), categroy));
                // The original start date extra is resent unchanged; when it is absent an empty
                // start date is sent.
                if (getIntent().getStringExtra("startDate") != null) {
                    map.put("startdate", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("startDate")));
                } else {
                    map.put("startdate", RequestBody.create(MediaType.parse("text/plain"), ""));
                }
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), type1));
                map.put("industry", RequestBody.create(MediaType.parse("text/plain"), industry));
                if (rbPublic.isChecked()) {
                    map.put("privacy", RequestBody.create(MediaType.parse("text/plain"), "public"));
                } else {
                    map.put("privacy", RequestBody.create(MediaType.parse("text/plain"), "private"));
                }

                if (rbEnable.isChecked()) {
                    map.put("file_download_privacy", RequestBody.create(MediaType.parse("text/plain"), "public"));
                } else {
                    map.put("file_download_privacy", RequestBody.create(MediaType.parse("text/plain"), "private"));
                }
                map.put("stage", RequestBody.create(MediaType.parse("text/plain"), stage));
                map.put("status", RequestBody.create(MediaType.parse("text/plain"), status));
                map.put("verticals", RequestBody.create(MediaType.parse("text/plain"), verticals));
                map.put("challenge", RequestBody.create(MediaType.parse("text/plain"), active_challenge));
                map.put("associate_lab", RequestBody.create(MediaType.parse("text/plain"), associated_lab));
                System.out.println("Snakes " + active_challenge);
                try {
                    // Same splitting as on create: "4,9" gives skills[0]=4 and skills[1]=9, and an
                    // empty skillsIds sends skills[0] as "".
                    List<String> items = Arrays.asList(skillsIds.split(","));
                    for (int i = 0; i < items.size(); ++i) {
                        String item = items.get(i);
                        map.put("skills[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), item));
                    }
                } catch (Exception e) {
                }
                ArrayList<MultipartBody.Part> multipartBodyList = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    multipartBodyList.add(prepareFilePart("cover_image", photoPaths.get(i)));
                }
                if (socialLinkAdapter != null && SocialLinkAdapter.tempSocials.size() > 0) {
                    for (int i = 0; i < SocialLinkAdapter.tempSocials.size(); i++) {
                        map.put("social_name[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getId()));
                        map.put("link_url[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getLink()));
                    }
                }
                // Leader handling matches createProject1, including the in-place append to
                // AddMemberAdapter.tempMembers when the typed e-mail matches no row.
                if (addMemberAdapter != null) {
                    if (AddMemberAdapter.tempMembers.size() > 0) {
                        String emailLeader = edtLeaderName.getText().toString();
                        boolean isEmailExist = false;
                        if (emailLeader != null && !emailLeader.equalsIgnoreCase("")) {
                            for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                                if (emailLeader.equalsIgnoreCase(AddMemberAdapter.tempMembers.get(i).getEmail())) {
                                    isEmailExist = true;
                                    AddMemberAdapter.tempMembers.get(i).setTeamLeader(true);
                                    break;
                                }
                            }
                            if (!isEmailExist) {
                                AddMemberAdapter.tempMembers.add(new TempMemberNew(emailLeader, emailLeader, "", true));
                            }
                        }
                        for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                            map.put("email[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getEmail()));
                            map.put("position[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getPosition()));
                            map.put("is_team_leader[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).isTeamLeader() ? "1" : "0"));
                        }

                    } else {
                        // With no rows in the adapter's list, blank entries are sent for each of
                        // the sizeMembers prefilled slots. For sizeMembers 2 that is email[0],
                        // email[1], position[0], position[1], is_team_leader[0] and
                        // is_team_leader[1], all empty.
                        for (int i = 0; i < sizeMembers; i++) {
                            map.put("email[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                            map.put("position[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                            map.put("is_team_leader[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                        }
                    }
                }
                map.put("recruiting_status", RequestBody.create(MediaType.parse("text/plain"), recruiting_status));
                // _method=PUT travels as a form field so the server can treat this multipart
                // request as an update.
                map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));
                RestClient restClient = retrofit.create(RestClient.class);
                Call<SuccessResponse> call = restClient.editProject(multipartBodyList, map);
                call.enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(response.body().getMessage());
                                edtProjectName.setText("");
                                edtProjectOverView.setText("");
                                txtStage.setText("");
                                stage = "";
                                txtStatus.setText("");
                                status = "";
                                txtType.setText("");
                                type1 = "";
                                txtIndustry.setText("");
                                industry = "";
                                txtVerticals.setText("");
                                verticals = "";
                                associated_lab = "";
                                active_challenge = "";
                                txtAssociatedLabs.setText("");
                                univercity = "";
                                coworking_space = "";
                                technology = "";
                                incubator = "";
                                photoPaths = new ArrayList<>();
                                filesPathArrayList = new ArrayList<>();
                                selectedMembers = new ArrayList<>();
                                edtLeaderName.setText("");
                                LocalBroadcastManager.getInstance(EditProjectActivity.this).sendBroadcast(new Intent("project_refresh"));
                                Intent i = new Intent(EditProjectActivity.this, ProjectDetailsActivity_.class);
                                // getProject_id is converted with toString here, while the create
                                // path concatenates it with "" instead.
                                i.putExtra("ID", response.body().getProject_id().toString());
                                startActivity(i);
                                finish();
                            }
                            if (response.body().getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(response.body().getMessage());
                            }
                        } else {
                            messageUtil.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        // Failures are logged and the dialog hidden; unlike the create path, no
                        // toast is shown.
                        Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
                        messageUtil.hideProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Wraps a local file as a multipart part. The MIME type comes from the content resolver for a
     * FileProvider URI with authority APP_PACKAGE_NAME + ".provider", and the file's own name
     * becomes the part's filename.
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        File file = new File(fileUri);
        RequestBody requestFile = RequestBody.create(MediaType.parse(getContentResolver().getType(FileProvider.getUriForFile(EditProjectActivity.this, VApp.APP_PACKAGE_NAME + ".provider", file))), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Handles request code 1 from the upload screen. The returned "photos" list replaces
     * photoPaths, with the old list cleared first, and its first path is previewed. When data is
     * null nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            photoPaths.clear();
            photoPaths = data.getStringArrayListExtra("photos");
            if (photoPaths.size() > 0) {
                Picasso.get().load(new File(photoPaths.get(0))).into(imgProject);
            }
        }
    }

    /**
     * Builds the member adapter from the cached members under "all_prepr_memberss". Each cached
     * member appears twice in the autocomplete list, once as stored and once as a copy whose name
     * is its e-mail, so three cached members give six entries and a member can be found by either.
     */
    public void setMembersList() {
        tmpMembrs = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        String[] array = new String[tmpMembrs.size()];
        for (int i = 0; i < tmpMembrs.size(); i++) {
            // Collects names of members other than the current user whose username is present and
            // not the text "null"; count is the next free slot in the array.
            if (tmpMembrs.get(i).getId() != (fastSave.getLong(Constant.USERID)) &&
                    (tmpMembrs.get(i).getUsername() != null && !tmpMembrs.get(i).getUsername().equals("null"))) {
                array[count] = tmpMembrs.get(i).getName();
                count++;
            }
        }

        ArrayList<BasicMemberResponse.Datum> combineresposne = new ArrayList<>();
        combineresposne.addAll(tmpMembrs);

        // Extra entries that show each member's e-mail as the name
        ArrayList<BasicMemberResponse.Datum> emailMembers = new ArrayList<>();
        for (int i = 0; i < tmpMembrs.size(); i++) {

            BasicMemberResponse basicMemberResponse = new BasicMemberResponse();
            BasicMemberResponse.Datum datum = basicMemberResponse.new Datum();
            datum.setId(tmpMembrs.get(i).getId());
            datum.setName(tmpMembrs.get(i).getEmail());
            datum.setEmail(tmpMembrs.get(i).getEmail());
            datum.setUsername(tmpMembrs.get(i).getUsername());
            emailMembers.add(datum);
        }
        ArrayList<BasicMemberResponse.Datum> asList = new ArrayList<>();

        for (int i = 0; i < combineresposne.size(); i++) {
            asList.add(combineresposne.get(i));
        }
        for (int i = 0; i < emailMembers.size(); i++) {
            asList.add(emailMembers.get(i));
        }
        AutoCompleteMemberAdapter autoCompleteMemberAdapter = new AutoCompleteMemberAdapter(this, R.layout.custom_row, asList);
        // sizeMembers is taken as the adapter is built and equals the rows prefilled by
        // setUpEditData, or 0 when creating.
        sizeMembers = members.size();

        // The member adapter shares the members list and the autocomplete adapter, so each member
        // row can suggest names or e-mails from the same entries.
        addMemberAdapter = new AddMemberAdapter(this, members, autoCompleteMemberAdapter, messageUtil);
        rvMemberAdd.setLayoutManager(new LinearLayoutManager(this));
        rvMemberAdd.setAdapter(addMemberAdapter);
    }

    /**
     * Keeps selectedMembers in step with the chip field using each token's toString.
     */
    @Override
    public void onTokenAdded(Object o) {
        selectedMembers.add(o.toString());
    }

    @Override
    public void onTokenRemoved(Object o) {
        // Removal drops the first equal string, so one of two identical tokens remains in the
        // list.
        selectedMembers.remove(o.toString());
    }

    @Override
    public void onDuplicateRemoved(Object o) {

    }

    /**
     * Joins selected tokens with commas, so ["A","B"] gives "A,B" and no tokens give "". It
     * returns the token strings as stored.
     */
    public String findSelcetedMembersId() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (builder.length() == 0) {
                builder.append(selectedMembers.get(i));
            } else {
                builder.append("," + selectedMembers.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Starts two requests together under one progress dialog, and whichever callback runs first
     * hides it. Project-data success replaces all pick lists and continues the chain through
     * getSocialLinkList. A failure shows the error and ends the chain, so getIntentData never runs
     * and the form is not prefilled.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(EditProjectActivity.this);
            RetrofitClient.getInstance().getmRestClient().getProjectData(new retrofit.Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status stores the lists and continues; any other status
                    // just leaves the dialog hidden.
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        categoryArrayList = (ArrayList<CommonProjectData.Data.ProjectCategory>) response.getData().getProjectCategory();
                        stageArrayList = (ArrayList<CommonProjectData.Data.ProjectStage>) response.getData().getProjectStage();
                        statusArrayList = (ArrayList<CommonProjectData.Data.ProjectStatus>) response.getData().getProjectStatus();
                        typeArrayList = (ArrayList<CommonProjectData.Data.ProjectType>) response.getData().getProjectType();
                        industryArrayList = (ArrayList<CommonProjectData.Data.ProjectIndustry>) response.getData().getProjectIndustry();
                        verticalArrayList = (ArrayList<CommonProjectData.Data.ProjectVertical>) response.getData().getProjectVerticals();
                        associateLabArrayList = (ArrayList<CommonProjectData.Data.AssociateLab>) response.getData().getAssociateLabs();
                        skillsArrayList = (ArrayList<CommonProjectData.Data.ProjectSkill>) response.getData().getProjectSkills();
                        getSocialLinkList();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });
            // Keeps only challenges whose status is "open", appending them to
            // activeChallengeArrayList, then looks for the one whose id equals active_challenge
            // and shows its title.
            RetrofitClient.getInstance().getmRestClient().getAllChallenges(new retrofit.Callback<AllChallengeResponse>() {
                @Override
                public void success(AllChallengeResponse allChallengeResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (allChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<AllChallengeResponse.Datum> tempList = (ArrayList<AllChallengeResponse.Datum>) allChallengeResponse.getData();
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).getStatus() != null && tempList.get(i).getStatus().equals("open")) {
                                activeChallengeArrayList.add(tempList.get(i));
                            }

                        }
                        for (int i = 0; i < activeChallengeArrayList.size(); i++) {

                            // Assigning the same id back leaves active_challenge unchanged; the
                            // match only supplies the title for the label.
                            if (active_challenge.equals(String.valueOf(activeChallengeArrayList.get(i).getId()))) {
                                active_challenge = String.valueOf(activeChallengeArrayList.get(i).getId());
                                txtActiveChallenge.setText(activeChallengeArrayList.get(i).getTitle());
                                break;
                            }
                        }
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
     * Loads the selectable social networks and creates a new SocialLinkAdapter over a fresh empty
     * tempSocialArrayList. Only then does it call getIntentData, which needs that adapter to add
     * saved links.
     */
    public void getSocialLinkList() {
        VLogger.infoLog("-->GET SOCIAL DATA<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(EditProjectActivity.this);
            RetrofitClient.getInstance().getmRestClient().getSocialLink(new retrofit.Callback<SocialLinkResponse>() {
                @Override
                public void success(SocialLinkResponse socialLinkResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (socialLinkResponse.getStatus().equalsIgnoreCase("success")) {
                        socialLinkList = (ArrayList<SocialLinkResponse.Datum>) socialLinkResponse.getData();
                        tempSocialArrayList = new ArrayList<>();
                        socialLinkAdapter = new SocialLinkAdapter(tempSocialArrayList, EditProjectActivity.this, socialLinkList, tempSocialArrayList, messageUtil);
                        rvExternalLink.setAdapter(socialLinkAdapter);
                        getIntentData();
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
     * Called by ProjectDataAdapter with the type given to showDialogData; stores the id in the
     * matching field and shows the name. A type outside these seven changes nothing, but the
     * dialog is still dismissed.
     */
    @Override
    public void selectProjectData(String type, String id, String name) {
        projectDataDialog.dismiss();
        if (type.equals("Categroy")) {
            categroy = id;
            txtCategory.setText(name);
        } else if (type.equals("Stage")) {
            stage = id;
            txtStage.setText(name);
        } else if (type.equals("Status")) {
            status = id;
            txtStatus.setText(name);
        } else if (type.equals("Type")) {
            type1 = id;
            txtType.setText(name);
        } else if (type.equals("Industry")) {
            industry = id;
            txtIndustry.setText(name);
        } else if (type.equals("Verticals")) {
            verticals = id;
            txtVerticals.setText(name);
        } else if (type.equals("Active Challenges")) {
            active_challenge = id;
            txtActiveChallenge.setText(name);
        }


    }

    /**
     * Moves paths that Utility.isFileLessthan5Mb accepts into filesPathArrayList and drops the
     * others from photoPaths. After a removal i is stepped back so the element shifted into slot i
     * is checked next: for [a, big, c], big is removed at i=1 and c is then checked at i=1.
     */
    public void setFilesImages() {
        for (int i = 0; i < photoPaths.size(); i++) {
            if (Utility.isFileLessthan5Mb(photoPaths.get(i))) {
                filesPathArrayList.add(photoPaths.get(i));
            } else {
                photoPaths.remove(i);
                i--;
            }
        }
    }

    /**
     * Same filtering as setFilesImages. Then, when "from" is "edit", photoPaths is replaced with
     * an empty list, so a later save sends no cover_image part while filesPathArrayList keeps the
     * accepted paths.
     */
    public void setFilesImagesEdit() {
        for (int i = 0; i < photoPaths.size(); i++) {
            if (Utility.isFileLessthan5Mb(photoPaths.get(i))) {
                filesPathArrayList.add(photoPaths.get(i));
            } else {
                photoPaths.remove(i);
                i--;
            }
        }
        if (getIntent() != null) {
            String fromType = getIntent().getStringExtra("from");
            if (fromType.equals("edit")) {
                photoPaths = new ArrayList<>();
            }
        }
    }


    /**
     * Lab callback from SelectProjectLabData: dismisses the dialog and shows the name. The id and
     * the other arguments are not used, so associated_lab is unchanged.
     */
    @Override
    public void selectProjectData(String type, String id, String name, String univ, String coworking, String technology, String incubator) {
        projectDataDialog.dismiss();
        txtAssociatedLabs.setText(name);
    }


    /**
     * Appends a blank social row labelled "Social" with its last flag false. It does nothing until
     * getSocialLinkList has created the adapter.
     */
    public void txtAddMoreLink() {
        if (socialLinkAdapter != null) {
            socialLinkAdapter.addItem(socialLinkAdapter.getItemCount(), new TempSocial("", "Social", "", "", false));
        }
    }

    /**
     * Appends a blank, non-leader member row. It does nothing until setMembersList has created the
     * adapter.
     */
    public void txtAddMoreMember() {
        if (addMemberAdapter != null) {
            addMemberAdapter.addItem(addMemberAdapter.getItemCount(), new TempMemberNew("", "", "", false));
        }
    }


    /**
     * Maps the chosen text back to "0" for currently recruiting and "1" for not. Text that matches
     * neither resource is still shown, but recruiting_status keeps its earlier value.
     */
    @Override
    public void selectRecruitingStatus(String name) {
        projectDataDialog.dismiss();
        txtRecruitingStatus.setText(name);
        if (name.equalsIgnoreCase(getResources().getString(R.string.currently_recruiting))) {
            recruiting_status = "0";
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.not_currently_recruiting))) {
            recruiting_status = "1";
        }
    }
}
