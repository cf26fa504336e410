/*
 * Runs the screen that creates a new project or edits an existing one, with the mode picked by the
 * "from" intent extra ("create" or "edit"). init starts getProjectData, which loads the picker
 * lists and open challenges. Its success leads to getSocialLinkList and then getIntentData, which
 * prefills edit data or the default privacy and builds the member rows, so pickers and prefill
 * only work once those calls have returned. Picker dialogs report back through selectProjectData
 * or their OK handlers, which store the chosen ids in string fields; labs and skills are kept as
 * comma-joined ids. txtAdd validates the name and overview, then sends a multipart request built
 * from those fields, the adapters' static member and social-link lists and any cover image. On
 * success it broadcasts "project_refresh" and opens the project details screen.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.zaltefen.prepr.adapter.AddMemberAdapter;
import com.zaltefen.prepr.adapter.AddProjectFilesAdapter;
import com.zaltefen.prepr.adapter.AutoCompleteMemberAdapter;
import com.zaltefen.prepr.adapter.ProjectDataAdapter;
import com.zaltefen.prepr.adapter.ProjectLabDataAdapter;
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

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity is its own token listener for the member chips and its own listener for both picker
 * callbacks, so the chip view and the dialog adapters write their results straight into this
 * activity's fields.
 */
public class AddProjectActivity extends BaseActivity implements TokenCompleteTextView.TokenListener ,SelectProjectData, SelectProjectLabData {


    /**
     * View references. init and setupToolbar dereference them at once without null checks, so they
     * must be bound before init is called.
     */
    ImageView imgBack;
    TextView txtTitle;
    EditText edtProjectName;
    TextInputEditText edtProjectOverView;
    TextView txtStage;
    TextView txtCategory;
    TextView txtStatus;
    TextView txtType;
    TextView txtIndustry;
    TextView txtVerticals;
    TextView txtActiveChallenge;
    RadioGroup rgGroupChat;
    TextView txtAssociatedLabs;
    TextView txtTeamMember;
    /**
     * Chip view whose added and removed tokens are mirrored into selectedMembers by onTokenAdded
     * and onTokenRemoved; setUpEditData also adds the existing team here in edit mode.
     */
    MembersCompletionView edtMemberName;
    TextView txtSeekingSkills;
    TextView txtAdd;
    TextView txtUpload;
    RecyclerView rvFiles;
    RecyclerView rvMemberAdd;
    RecyclerView rvExternalLink;
    RadioButton rbEnable;
    RadioButton rbDisable;
    RadioButton rbPublic;
    RadioButton rbPrivate;
    RadioButton rbYes;
    RadioButton rbNo;
    Toolbar toolbar;
    ScrollView scrollView;
    /**
     * Free text read at submit time as the team leader's email. It is matched case-insensitively
     * against the member rows' emails, and it is only used when the member adapter's list is
     * non-empty.
     */
    AutoCompleteTextView edtLeaderName;
    ImageView imgTemp;
    /**
     * Wraps the overview field and shows the 300-character warning set by the TextWatcher in init.
     */
    NoChangingBackgroundTextInputLayout textContainer;
    ImageView imgFileDownload;
    /**
     * Collapsible block shown and hidden by txtAdditinoal; its visibility decides which arrow icon
     * is drawn.
     */
    RelativeLayout rlAdditional;
    TextView txtAdditinoal;
    ImageView imgCatInfo;
    ImageView imgStageInfo;
    ImageView imgStatusInfo;
    ImageView imgTypeInfo;
    ImageView imgIndustryInfo;
    ImageView imgVerticleInfo;
    ImageView imgActive;
    ImageView imgAssociate;
    ImageView imgPublicPrivate;

    /**
     * Paths returned by the upload screen; each becomes a "cover_image" part on submit.
     * onActivityResult replaces this list rather than merging into it, and setFilesImages drops
     * paths it rejects, so it holds only the files that will be sent.
     */
    ArrayList<String> photoPaths = new ArrayList<>();
    AddMemberAdapter addMemberAdapter;
    /**
     * Member cache read from FastSave in setMembersList; it feeds the autocomplete suggestions for
     * the member rows.
     */
    ArrayList<BasicMemberResponse.Datum> allMembers = new ArrayList<>();
    /**
     * Token strings from the chip view, joined by findSelcetedMembersId into the "team" field on
     * create.
     */
    ArrayList<String> selectedMembers = new ArrayList<>();
    /**
     * Member rows handed to AddMemberAdapter. It is filled from the "team_members" extra in edit
     * mode and stays empty on create; setUpEditData must add to it before setMembersList builds
     * the adapter.
     */
    ArrayList<TempMemberNew> members = new ArrayList<>();
    SqliteOpenHalper db;
    /**
     * Ids sent on submit; each stays "" until a picker, the "challenge" extra or edit prefill sets
     * it. associated_lab and skillsIds hold comma-joined ids such as "4,9". univercity,
     * coworking_space, technology and incubator are only reset after a successful save.
     */
    String categroy = "", stage = "", associated_lab = "", active_challenge = "", skillsIds = "", status = "", type1 = "", industry = "", verticals = "", univercity = "", coworking_space = "";
    String technology = "", incubator = "";

    /**
     * Reference lists that getProjectData replaces wholesale with the server's lists. Dialogs bind
     * whichever list is current when they open, so before the response arrives they show the
     * initial empty lists.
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
     * Holds only challenges whose status is exactly "open". The challenges callback appends to it
     * and does not clear it first.
     */
    ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    /**
     * Files accepted by setFilesImages and shown in rvFiles. txtUpload uses its size to allow a
     * single upload in create mode.
     */
    ArrayList<String> filesPathArrayList = new ArrayList<>();
    AddProjectFilesAdapter addProjectFilesAdapter;
    /**
     * Built in getSocialLinkList. Submit reads the adapter's static tempSocials, not
     * tempSocialArrayList, and skips links entirely while this is null.
     */
    SocialLinkAdapter socialLinkAdapter;
    /**
     * Social link types from the server, passed to SocialLinkAdapter as its choice list.
     */
    ArrayList<SocialLinkResponse.Datum> socialLinkList = new ArrayList<>();
    /**
     * count is the write index into memberNames in setMembersList.
     */
    int count = 0;
    ArrayList<TempSocial> tempSocialArrayList = new ArrayList<>();

    /**
     * The picker dialog opened most recently. selectProjectData dismisses it, so it must be
     * non-null whenever a picker reports a choice.
     */
    Dialog projectDataDialog;
    /**
     * Skills dialog, kept apart from projectDataDialog so the two OK handlers dismiss their own
     * dialog.
     */
    Dialog projectSkillDialog;

    /**
     * Sequence id handed to MaterialShowcaseSequence for this screen's intro steps.
     */
    private static final String SHOWCASE_ID = "seq_6";

    /**
     * Number of prefilled members when setMembersList ran. If the member list is empty at edit
     * time, editProject sends this many blank member slots, e.g. 3 gives email[0] to email[2] as
     * "".
     */
    int sizeMembers = 0;

    /**
     * Sets the toolbar title, pans the window for the soft keyboard and reads the preselected
     * challenge, then starts the data load and the intro sequence and wires the info tooltips.
     * getProjectData uses messageUtil at once, so it must already exist when init runs.
     */
    public void init() {
        setupToolbar(getString(R.string.toolstep1_add_a_new_project));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        db = new SqliteOpenHalper(this);
        selectedMembers = new ArrayList<>();
        // A missing "challenge" extra becomes "", which matches no challenge id in the challenges
        // callback, so no challenge label is preset.
        active_challenge = getIntent().getStringExtra("challenge") == null ? "" : getIntent().getStringExtra("challenge");
        // Returns before any data arrives. Prefill, social links and member rows are set up later
        // along the callback chain, not by the time init returns.
        getProjectData();
        filesPathArrayList = new ArrayList<>();
        presentShowcaseSequence();

        // Each of the nine info icons shows a tooltip below itself, in the primary colour with
        // corner radius 30, which hides after 1500 ms; only the text differs between the
        // listeners.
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

        // Warns about overview length as the user types; only afterTextChanged does work.
        edtProjectOverView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns: the error shows at 300 characters or more and clears below that,
                // e.g. 299 clears it and 300 shows it. Nothing here trims or blocks the text.
                if (editable.length() >= 300) {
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
     * Click handler that toggles the additional section. Collapsing sets the up arrow and hides
     * the block; expanding sets the down arrow and shows it.
     */
    public void txtAdditinoal() {
        if (rlAdditional.getVisibility() == View.VISIBLE) {
            txtAdditinoal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_24, 0);
            rlAdditional.setVisibility(View.GONE);

        } else {

            txtAdditinoal.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_24, 0);

            rlAdditional.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a one-step intro that points at the team member label, with a 500 ms delay set
     * through ShowcaseConfig, and starts it at once.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        // Empty callback: nothing happens as each showcase item appears.
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(txtTeamMember)
                        .setDismissText("CONTINUE")
                        .setContentText("When creating a project, start by filling in details about the project. Add team members who are already part of the Brightlane Network, or invite your friends and colleagues to join.")
                        .withCircleShape()
                        .build()
        );


        sequence.start();
    }

    /**
     * Called only from getSocialLinkList's success callback, after the reference lists and
     * socialLinkAdapter exist, which setUpEditData needs. If "from" is missing, the
     * NullPointerException is caught below and no member rows are built.
     */
    private void getIntentData() {
        try {
            if (getIntent() != null) {

                // Edit mode relabels the action button to "Save", retitles the screen and hides
                // the group chat choice, which editProject does not send.
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    txtAdd.setText("Save");
                    txtTitle.setText("Edit project");
                    rgGroupChat.setVisibility(View.GONE);
                    setUpEditData();
                } else {

                    // Create mode takes the saved privacy default: "private" in any letter case
                    // checks Private, while any other value or no value checks Public.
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

                // Runs after setUpEditData so that members already holds the prefilled rows when
                // AddMemberAdapter is built from it.
                setMembersList();


            }
        } catch (Exception e) {
            // Any failure in setup is only printed; the screen stays open with whatever was filled
            // before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Copies the project's current values from the intent extras into the views and id fields. The
     * lab, skill and social-link steps need associateLabArrayList, skillsArrayList and
     * socialLinkAdapter already loaded. An exception, such as a missing list extra, skips every
     * step after it.
     */
    public void setUpEditData() {
        try {
            if (getIntent() != null) {

                edtProjectName.setText(getIntent().getStringExtra("projectName"));
                edtProjectOverView.setText(getIntent().getStringExtra("desc"));
                txtCategory.setText(getIntent().getStringExtra("categoryName"));
                categroy = getIntent().getStringExtra("category");
                txtStage.setText(getIntent().getStringExtra("stageName"));
                stage = getIntent().getStringExtra("stage");
                txtStatus.setText(getIntent().getStringExtra("statusName"));
                status = getIntent().getStringExtra("status");
                txtType.setText(getIntent().getStringExtra("typeName"));
                type1 = getIntent().getStringExtra("type");
                txtIndustry.setText(getIntent().getStringExtra("industryName"));
                industry = getIntent().getStringExtra("industry");
                txtVerticals.setText(getIntent().getStringExtra("verticalsName"));
                verticals = getIntent().getStringExtra("verticals");


                if (getIntent().getStringExtra("privacy").equalsIgnoreCase("public")) {
                    rbPublic.setChecked(true);
                } else {
                    rbPrivate.setChecked(true);
                }

                // Existing team names become chips, with the name used for both Person arguments.
                ArrayList<ProjectDetailsResponse.Data.Member> teamList = (ArrayList<ProjectDetailsResponse.Data.Member>) getIntent().getSerializableExtra("team");
                for (int i = 0; i < teamList.size(); i++) {

                    Person p = new Person(teamList.get(i).getName(), teamList.get(i).getName());
                    if (edtMemberName != null) {
                        edtMemberName.addObject(p);
                    }

                }


                // Joins the lab ids from the extra with commas, e.g. ["3","7"] gives "3,7", so the
                // loop below can test membership by string.
                ArrayList<String> associatedLab = (ArrayList<String>) getIntent().getSerializableExtra("associate_lab");
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < associatedLab.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(associatedLab.get(i));
                    } else {
                        stringBuilder.append("," + associatedLab.get(i));
                    }
                }
                associated_lab = stringBuilder.toString();

                String coverImageUrl = getIntent().getStringExtra("cover_image");

                // Marks every lab whose id appears in that joined string, then rebuilds the label
                // and associated_lab from every lab whose flag is set, counting flags that were
                // already true before this loop. The label is the first selected title plus a
                // count, e.g. labs A, B and C give "A+2 more".
                StringBuilder associateStringBuilder = new StringBuilder();
                int count = 0;
                int pos = -1;
                boolean isFirstAssociateBreakExecuted = false;
                for (int i = 0; i < associateLabArrayList.size(); i++) {
                    // The id is turned into a string and compared with the split pieces, so id 7
                    // matches the piece "7" exactly and not "17".
                    if (Arrays.asList(stringBuilder.toString().split(",")).contains(String.valueOf(associateLabArrayList.get(i).getId()))) {
                        associateLabArrayList.get(i).setIsSelect(true);
                    }
                    if (associateLabArrayList.get(i).getIsSelect() != null && associateLabArrayList.get(i).getIsSelect()) {

                        if (!isFirstAssociateBreakExecuted) {
                            pos = i;//for only getting the first position of the selected lab name
                            isFirstAssociateBreakExecuted = true;
                        }
                        // count goes up before the test, so the second selected lab is the first
                        // to add the "+1 more" suffix.
                        if (++count > 1) {
                            txtAssociatedLabs.setText(associateLabArrayList.get(pos).getTitle() + "+" + (count - 1) + " more");
                        } else {
                            txtAssociatedLabs.setText(associateLabArrayList.get(pos).getTitle());
                        }


                        if (associateStringBuilder.length() > 0) {
                            associateStringBuilder.append("," + associateLabArrayList.get(i).getId());
                        } else {
                            associateStringBuilder.append(associateLabArrayList.get(i).getId());
                        }
                        associated_lab = associateStringBuilder.toString();
                    }
                }

                // Edit rows come from "team_members"; is_team_leader 1 becomes true and any other
                // value false. A null or empty list adds nothing.
                ArrayList<ProjectDetailsResponse.Data.ProjectMember> team = (ArrayList<ProjectDetailsResponse.Data.ProjectMember>) getIntent().getSerializableExtra("team_members");
                if (team != null && team.size() > 0) {
                    for (ProjectDetailsResponse.Data.ProjectMember projectMember : team) {
                        members.add(new TempMemberNew(projectMember.getUsername().toString(), projectMember.getEmail().toString(), projectMember.getPosition().toString(), projectMember.getIsTeamLeader() == 1 ? true : false));
                    }
                }


                // skillsIds is set straight from the extra's skill ids, e.g. ids 4 and 9 give
                // "4,9", before the loop below marks the matching entries.
                ArrayList<ProjectDetailsResponse.Data.Skill> skills = (ArrayList<ProjectDetailsResponse.Data.Skill>) getIntent().getSerializableExtra("skills");
                StringBuilder skillIdsBuilder = new StringBuilder();
                for (int i = 0; i < skills.size(); i++) {
                    if (i == 0) {
                        skillIdsBuilder.append(skills.get(i).getId());
                    } else {
                        skillIdsBuilder.append("," + skills.get(i).getId());
                    }
                }
                skillsIds = skillIdsBuilder.toString();

                // Marks the matching skills as selected and builds the label from the first
                // selected skill plus a count. Unlike the lab loop, skillsIds is not rebuilt here,
                // so it keeps the extra's ids.
                StringBuilder skillsStringBuilder = new StringBuilder();
                int cnt = 0;
                int p = -1;
                boolean isFirstBreakExecuted = false;
                for (int i = 0; i < skillsArrayList.size(); i++) {
                    if (Arrays.asList(skillIdsBuilder.toString().split(",")).contains(String.valueOf(skillsArrayList.get(i).getId()))) {
                        skillsArrayList.get(i).setIsSelect(true);
                    }
                    if (skillsArrayList.get(i).getIsSelect() != null && skillsArrayList.get(i).getIsSelect()) {

                        if (!isFirstBreakExecuted) {
                            p = i;//for only getting the first position of the selected skill
                            isFirstBreakExecuted = true;
                        }
                        if (++cnt > 1) {
                            txtSeekingSkills.setText(skillsArrayList.get(p).getSkill() + "+" + (cnt - 1) + " more");
                        } else {
                            txtSeekingSkills.setText(skillsArrayList.get(p).getSkill());
                        }


                    }
                }

                // Each saved link is appended at the end of the adapter with its id, name, url,
                // icon and a true final flag; new blank rows from txtAddMoreLink use false.
                ArrayList<ProjectDetailsResponse.Data.SocialLink> socialLink = (ArrayList<ProjectDetailsResponse.Data.SocialLink>) getIntent().getSerializableExtra("social_links");
                for (int i = 0; i < socialLink.size(); i++) {
                    socialLinkAdapter.addItem(socialLinkAdapter.getItemCount(), new TempSocial(socialLink.get(i).getSocialLinkId(), socialLink.get(i).getGetIcon().getLinkName(), socialLink.get(i).getLinkUrl(), socialLink.get(i).getGetIcon().getLinkIcon(), true));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a single-choice picker. type is passed to ProjectDataAdapter and comes back through
     * selectProjectData, whose switch matches exact strings such as "Categroy", so callers must
     * spell it the same way. Each call replaces projectDataDialog with a new dialog.
     */
    public void showDialogData(String type) {

        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);

        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
        // The adapter gets every reference list and this activity twice, as both selection
        // listeners, and picks its rows by type.
        ProjectDataAdapter projectDataAdapter = new ProjectDataAdapter(AddProjectActivity.this, categoryArrayList, stageArrayList, statusArrayList, typeArrayList, industryArrayList, verticalArrayList, associateLabArrayList, activeChallengeArrayList, type, this, this);
        rvPRojectData.setAdapter(projectDataAdapter);
        // The title repeats the type key, e.g. "Select Stage".
        txtTitle.setText("Select " + type);
        projectDataDialog.show();
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * Opens the multi-select lab picker. Ticks are kept in the adapter, and the OK handler turns
     * them into the label and associated_lab; Cancel and the close icon just dismiss it and keep
     * the previous values.
     */
    public void showLabsDialogData(String type) {

        projectDataDialog = new Dialog(this);
        projectDataDialog.setContentView(R.layout.dialog_project_lab_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);

        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout layButton = projectDataDialog.findViewById(R.id.layButton);
        layButton.setVisibility(View.VISIBLE);
        TextView txtCancel = projectDataDialog.findViewById(R.id.txtCancel);
        TextView txtOk = projectDataDialog.findViewById(R.id.txtOk1);
        TextView txtTitle = projectDataDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectDataDialog.findViewById(R.id.rvPRojectData);
        // The adapter gets associateLabArrayList, and the OK handler reads flags back through
        // ProjectLabDataAdapter's static list, so the two lists must line up index by index.
        ProjectLabDataAdapter projectDataAdapter = new ProjectLabDataAdapter(AddProjectActivity.this, associateLabArrayList, this);
        rvPRojectData.setAdapter(projectDataAdapter);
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
                StringBuilder stringBuilder = new StringBuilder();

                // These locals shadow the count field, so counting labs here leaves the member
                // index used by setMembersList unchanged.
                int count = 0;
                int pos = -1;
                boolean isFirstLabExecuted = false;
                if (associateLabArrayList.size() > 0) {
                    // Selection flags are read from the adapter's static list, while titles and
                    // ids come from associateLabArrayList at the same index, so both must hold the
                    // same items in the same order. If nothing is selected, the label and
                    // associated_lab are cleared.
                    associated_lab = "";
                    txtAssociatedLabs.setText("");
                    for (int i = 0; i < ProjectLabDataAdapter.associateLabArrayList.size(); i++) {
                        if (ProjectLabDataAdapter.associateLabArrayList.get(i) != null
                                && ProjectLabDataAdapter.associateLabArrayList.get(i).getIsSelect() != null
                                && ProjectLabDataAdapter.associateLabArrayList.get(i).getIsSelect()) {
                            if (!isFirstLabExecuted) {
                                pos = i;//for only getting the first position of the selected lab
                                isFirstLabExecuted = true;
                            }
                            // Example: labs at indexes 2 and 5 are ticked. After index 5 the count
                            // is 2, the label is index 2's title followed by "+1 more", and
                            // associated_lab is "id2,id5".
                            if (++count > 1) {
                                txtAssociatedLabs.setText(associateLabArrayList.get(pos).getTitle() + "+" + (count - 1) + " more");
                            } else {
                                txtAssociatedLabs.setText(associateLabArrayList.get(pos).getTitle());
                            }
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("," + associateLabArrayList.get(i).getId());
                            } else {
                                stringBuilder.append(associateLabArrayList.get(i).getId());
                            }
                            associated_lab = stringBuilder.toString();
                        }
                    }

                }

            }
        });
        projectDataDialog.show();
        // The close icon dismisses the dialog without running the OK logic, so earlier selections
        // remain.
        ImageView imgCancle = projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * Skills version of the lab picker, using the same dialog layout and a
     * ProjectSkillsDataAdapter built on skillsArrayList.
     */
    public void showSkillsDialogData(String type) {

        projectSkillDialog = new Dialog(this);
        projectSkillDialog.setContentView(R.layout.dialog_project_lab_data);
        projectSkillDialog.setCanceledOnTouchOutside(true);
        projectSkillDialog.setCancelable(true);

        projectSkillDialog.show();
        projectSkillDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectSkillDialog.show();
        projectSkillDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout layButton = projectSkillDialog.findViewById(R.id.layButton);
        layButton.setVisibility(View.VISIBLE);
        TextView txtCancel = projectSkillDialog.findViewById(R.id.txtCancel);
        TextView txtOk = projectSkillDialog.findViewById(R.id.txtOk1);
        TextView txtTitle = projectSkillDialog.findViewById(R.id.txtTitle);
        RecyclerView rvPRojectData = projectSkillDialog.findViewById(R.id.rvPRojectData);
        ProjectSkillsDataAdapter projectDataAdapter = new ProjectSkillsDataAdapter(AddProjectActivity.this, skillsArrayList, this);
        rvPRojectData.setAdapter(projectDataAdapter);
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
                StringBuilder stringBuilder = new StringBuilder();
                // With an empty skillsArrayList the OK handler only dismisses, keeping skillsIds
                // and the label as they were.
                if (skillsArrayList.size() > 0) {
                    int count = 0;
                    int pos = -1;
                    boolean isFirstSkillExecuted = false;
                    // This follows the lab dialog's pattern. Flags come from the static
                    // ProjectSkillsDataAdapter.skillArrayList, and ids and names come from
                    // skillsArrayList at the same index. With no selection, txtSeekingSkills and
                    // skillsIds are cleared.
                    skillsIds = "";
                    txtSeekingSkills.setText("");
                    for (int i = 0; i < ProjectSkillsDataAdapter.skillArrayList.size(); i++) {
                        if (ProjectSkillsDataAdapter.skillArrayList.get(i) != null
                                && ProjectSkillsDataAdapter.skillArrayList.get(i).getIsSelect() != null
                                && ProjectSkillsDataAdapter.skillArrayList.get(i).getIsSelect()) {

                            if (!isFirstSkillExecuted) {
                                pos = i;//for only getting the first position of the selected skill
                                isFirstSkillExecuted = true;
                            }
                            if (++count > 1) {
                                // The skills label puts a space before "+", e.g. "Java +2 more",
                                // unlike the lab label.
                                txtSeekingSkills.setText(skillsArrayList.get(pos).getSkill() + " +" + (count - 1) + " more");
                            } else {
                                txtSeekingSkills.setText(skillsArrayList.get(pos).getSkill());
                            }
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("," + skillsArrayList.get(i).getId());
                            } else {
                                stringBuilder.append(skillsArrayList.get(i).getId());
                            }
                            skillsIds = stringBuilder.toString();
                        }
                    }
                }

            }
        });
        projectSkillDialog.show();
        ImageView imgCancle = projectSkillDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(view -> projectSkillDialog.dismiss());
    }



    /**
     * The overview is checked only when the name passes, so at most one field error appears per
     * call and the method returns false on whichever check failed first.
     */
    private boolean validateInput() {
        boolean valid = true;

        if (Validator.validateString(edtProjectName.getText().toString())) {
            if (Validator.validateString(edtProjectOverView.getText().toString())) {
            } else {
                edtProjectOverView.setError("Project overview is required");
                valid = false;
            }
        } else {
            edtProjectName.setError("Project name is required");
            valid = false;
        }
        return valid;
    }

    /**
     * Click handlers for the pickers. Each passes the type key that the adapter echoes back and
     * selectProjectData switches on.
     */
    public void txtStage(View view) {

        showDialogData("Stage");
    }

    /**
     * "Categroy" is the exact key matched in selectProjectData; changing it here alone would stop
     * category choices from being stored.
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
     * The lab picker only opens when labs have loaded; otherwise it shows a toast, which also
     * happens before getProjectData's response.
     */
    public void txtAssociatedLabs(View view) {
        if (associateLabArrayList.size() > 0) {
            showLabsDialogData("Associated Labs");
        } else {
            messageUtil.showErrorToast("Associated lab not found");
        }
    }

    /**
     * Same guard for skills: an empty list gives an error toast instead of the dialog.
     */
    public void txtSeekingSkills() {

        if (skillsArrayList.size() > 0) {
            showSkillsDialogData("Skills");
        } else {
            messageUtil.showErrorToast("Skills not found");
        }
    }

    /**
     * In create mode the upload screen opens with request code 1 only while no file has been
     * accepted, which allows one cover file. In any other mode both path lists are emptied first,
     * so the size check passes and the screen opens with "projectEdit".
     */
    public void txtUpload() {
        bounceAnimView(txtUpload);
        if (getIntent().getStringExtra("from").equalsIgnoreCase("create")) {
            if (filesPathArrayList.size() < 1) {
                startActivityForResult(new Intent(this, UploadProject_.class).putExtra("from", "project"), 1);
            } else {
                messageUtil.showInformationToast("You can Upload Single image");
            }
        } else {
            photoPaths = new ArrayList<>();
            filesPathArrayList = new ArrayList<>();
            if (filesPathArrayList.size() < 1) {
                startActivityForResult(new Intent(this, UploadProject_.class).putExtra("from", "projectEdit"), 1);

            } else {
                messageUtil.showInformationToast("You can Upload Single image");
            }
        }
    }


    /**
     * The back icon in edit mode opens the details screen for the "id" extra and closes this one;
     * otherwise it acts as the system back. The action bar title is blanked because the title text
     * lives in txtTitle.
     */
    private void setupToolbar(String pageTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(pageTitle);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getStringExtra("from").equalsIgnoreCase("edit")) {
                    Intent intent = new Intent(AddProjectActivity.this, ProjectDetailsActivity_.class);
                    intent.putExtra("ID", getIntent().getStringExtra("id"));
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }

    }

    /**
     * Only "create", in any letter case, leads to createProject1; any other "from" value goes to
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
     * Builds a new OkHttp client for this call, with 120 s connect, write and read timeouts and a
     * bearer token, then sends the form as a multipart request. Offline it does nothing; invalid
     * input only shows field errors.
     */
    public void createProject1() {
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(this);
                OkHttpClient okClient = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder ongoing = request.newBuilder();
                                // The token is read from FastSave when each request is made, not
                                // when the client is built.
                                ongoing.header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                                return chain.proceed(ongoing.build());
                            }
                        })
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(VApp.BASE_URL)
                        .client(okClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                Map<String, RequestBody> map = new HashMap<>();

                map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), edtProjectOverView.getText().toString().trim()));
                map.put("category", RequestBody.create(MediaType.parse("text/plain"), categroy));
                // startdate is today's date as year-month-day on the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date = dateFormat.format(new Date());
                map.put("startdate", RequestBody.create(MediaType.parse("text/plain"), date));
                map.put("type", RequestBody.create(MediaType.parse("text/plain"), type1));
                map.put("industry", RequestBody.create(MediaType.parse("text/plain"), industry));

                // Each radio pair maps to a fixed value: Public or Private gives "public" or
                // "private", download Enable gives "public" and anything else "private", and Yes
                // gives group_chat "yes" and anything else "no".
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

                if (rbYes.isChecked()) {
                    map.put("group_chat", RequestBody.create(MediaType.parse("text/plain"), "yes"));
                } else {
                    map.put("group_chat", RequestBody.create(MediaType.parse("text/plain"), "no"));
                }


                map.put("stage", RequestBody.create(MediaType.parse("text/plain"), stage));
                map.put("status", RequestBody.create(MediaType.parse("text/plain"), status));


                // The chip tokens are sent comma-joined as "team"; with no chips it is "".
                map.put("team", RequestBody.create(MediaType.parse("text/plain"), findSelcetedMembersId()));
                map.put("verticals", RequestBody.create(MediaType.parse("text/plain"), verticals));
                map.put("associate_lab", RequestBody.create(MediaType.parse("text/plain"), associated_lab));

                try {
                    // An empty skillsIds splits into one empty string, so skills[0] is sent as ""
                    // when nothing is chosen; "4,9" gives skills[0]="4" and skills[1]="9".
                    List<String> skillsList = Arrays.asList(skillsIds.split(","));

                    for (int i = 0; i < skillsList.size(); i++) {
                        map.put("skills" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), skillsList.get(i).toString()));
                    }


                } catch (Exception e) {

                }

                map.put("challenge", RequestBody.create(MediaType.parse("text/plain"), active_challenge));


                // Every path becomes a part under the same "cover_image" key; prepareFilePart
                // takes the MIME type from the content resolver.
                ArrayList<MultipartBody.Part> files = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    MultipartBody.Part filePart = prepareFilePart("cover_image", photoPaths.get(i));
                    files.add(filePart);
                }

                // Links come from SocialLinkAdapter's static tempSocials, indexed from 0 as
                // social_name[i] and link_url[i]; none are sent while the adapter has not been
                // built.
                if (socialLinkAdapter != null) {
                    if (SocialLinkAdapter.tempSocials.size() > 0) {
                        for (int i = 0; i < SocialLinkAdapter.tempSocials.size(); i++) {
                            map.put("social_name[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getId()));
                            map.put("link_url[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getLink()));
                        }
                    }
                }


                if (addMemberAdapter != null) {
                    System.out.println("nimbus ");
                    if (AddMemberAdapter.tempMembers.size() > 0) {
                        // Mark the entered leader as team leader, adding them as a member if missing
                        String teamLeaderEmail = edtLeaderName.getText().toString();
                        if (teamLeaderEmail != null && !teamLeaderEmail.equalsIgnoreCase("")) {
                            boolean isTeamLeaderFound = false;
                            for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                                if (teamLeaderEmail.equalsIgnoreCase(AddMemberAdapter.tempMembers.get(i).getEmail())) {
                                    isTeamLeaderFound = true;
                                    AddMemberAdapter.tempMembers.get(i).setTeamLeader(true);
                                    break;
                                }
                            }
                            if (!isTeamLeaderFound) {
                                AddMemberAdapter.tempMembers.add(new TempMemberNew(teamLeaderEmail, teamLeaderEmail, "", true));
                            }
                        }
                        // Each row is sent as email[i], position[i] and is_team_leader[i], with
                        // "1" or "0". A leader missing from the rows was appended above, so on a
                        // repeat submit the static list still holds that entry and its flag.
                        for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                            map.put("email" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getEmail()));
                            map.put("position" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getPosition()));
                            map.put("is_team_leader" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), (AddMemberAdapter.tempMembers.get(i).isTeamLeader() ? "1" : "0")));
                        }
                    }
                }


                RestClient restClient = retrofit.create(RestClient.class);
                // The request is queued. The progress dialog set before it is hidden in every
                // callback branch below except a 200 whose status is neither "success" nor "fail".
                restClient.createProject(files, map).enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        Log.d("createProject", "onResponse");
                        // Only a 200 has its body read; other codes hide the progress dialog and
                        // log the error body.
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(response.body().getMessage());

                                // Clears the form and the id fields before leaving, so a reused
                                // instance would not carry old values into another submit.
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
                                addProjectFilesAdapter = new AddProjectFilesAdapter(AddProjectActivity.this, filesPathArrayList, getIntent().getStringExtra("from"), fastSave);
                                rvFiles.setAdapter(addProjectFilesAdapter);
                                // Local broadcast that other screens can listen for to reload
                                // their project lists.
                                Intent intent = new Intent("project_refresh");
                                LocalBroadcastManager.getInstance(AddProjectActivity.this).sendBroadcast(intent);


                                // The new project's id goes to the details screen as a string
                                // through string concatenation.
                                startActivity(new Intent(AddProjectActivity.this, ProjectDetailsActivity_.class).putExtra("ID", response.body().getProject_id() + ""));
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

                    // Network or parsing failures get a generic retry message.
                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Unable to save project, please try again");
                    }
                });

            }


        }
    }


    /**
     * Same request build as createProject1, plus project_id from the "id" extra and a method
     * override. It has no group_chat or team fields, and it reuses the original start date.
     */
    public void editProject() {
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->ADD PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            if (validateInput()) {
                messageUtil.showProgressDialog(this);
                OkHttpClient okClient = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .writeTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                Request.Builder ongoing = request.newBuilder();
                                ongoing.header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN));
                                return chain.proceed(ongoing.build());
                            }
                        })
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(VApp.BASE_URL)
                        .client(okClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                Map<String, RequestBody> map = new HashMap<>();

                map.put("project_id", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("id")));
                map.put("title", RequestBody.create(MediaType.parse("text/plain"), edtProjectName.getText().toString().trim()));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), edtProjectOverView.getText().toString().trim()));
                map.put("category", RequestBody.create(MediaType.parse("text/plain"), categroy));
                // Uses the project's original "startDate" extra, or "" when it is absent, instead
                // of today's date.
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

                System.out.println("Nimbus " + active_challenge);


                try {
                    List<String> skillsList = Arrays.asList(skillsIds.split(","));

                    for (int i = 0; i < skillsList.size(); i++) {
                        map.put("skills" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), skillsList.get(i)));
                    }
                } catch (Exception e) {

                }

                ArrayList<MultipartBody.Part> files = new ArrayList<>();
                for (int i = 0; i < photoPaths.size(); i++) {
                    MultipartBody.Part filePart = prepareFilePart("cover_image", photoPaths.get(i));
                    files.add(filePart);
                }

                if (socialLinkAdapter != null) {
                    if (SocialLinkAdapter.tempSocials.size() > 0) {
                        for (int i = 0; i < SocialLinkAdapter.tempSocials.size(); i++) {
                            map.put("social_name[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getId()));
                            map.put("link_url[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), SocialLinkAdapter.tempSocials.get(i).getLink()));
                        }
                    }
                }


                if (addMemberAdapter != null) {
                    if (AddMemberAdapter.tempMembers.size() > 0) {
                        // Mark the entered leader as team leader, adding them as a member if missing
                        String teamLeaderEmail = edtLeaderName.getText().toString();
                        if (teamLeaderEmail != null && !teamLeaderEmail.equalsIgnoreCase("")) {
                            boolean isTeamLeaderFound = false;
                            for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                                if (teamLeaderEmail.equalsIgnoreCase(AddMemberAdapter.tempMembers.get(i).getEmail())) {
                                    isTeamLeaderFound = true;
                                    AddMemberAdapter.tempMembers.get(i).setTeamLeader(true);
                                    break;
                                }
                            }
                            if (!isTeamLeaderFound) {
                                AddMemberAdapter.tempMembers.add(new TempMemberNew(teamLeaderEmail, teamLeaderEmail, "", true));
                            }
                        }
                        for (int i = 0; i < AddMemberAdapter.tempMembers.size(); i++) {
                            map.put("email" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getEmail()));
                            map.put("position" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), AddMemberAdapter.tempMembers.get(i).getPosition()));
                            map.put("is_team_leader" + "[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), (AddMemberAdapter.tempMembers.get(i).isTeamLeader() ? "1" : "0")));
                        }
                    } else {
                        // When every member row is gone, blank slots are sent for the original
                        // count, e.g. sizeMembers 2 gives email[0], email[1] and the matching
                        // fields as "".
                        for (int i = 0; i < sizeMembers; i++) {
                            map.put("email[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                            map.put("position[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                            map.put("is_team_leader[" + i + "]", RequestBody.create(MediaType.parse("text/plain"), ""));
                        }

                    }
                }


                // Adds a "_method" field carrying "PUT" alongside the multipart data.
                map.put("_method", RequestBody.create(MediaType.parse("text/plain"), "PUT"));
                RestClient restClient = retrofit.create(RestClient.class);
                restClient.editProject(files, map).enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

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
                                addProjectFilesAdapter = new AddProjectFilesAdapter(AddProjectActivity.this, filesPathArrayList, getIntent().getStringExtra("from"), fastSave);
                                rvFiles.setAdapter(addProjectFilesAdapter);


                                Intent intent = new Intent("project_refresh");
                                LocalBroadcastManager.getInstance(AddProjectActivity.this).sendBroadcast(intent);


                                // The returned id is passed with toString(), which needs
                                // getProject_id() to be non-null.
                                startActivity(new Intent(AddProjectActivity.this, ProjectDetailsActivity_.class).putExtra("ID", response.body().getProject_id().toString()));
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
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Unable to save project, please try again");
                    }
                });

            }


        }
    }

    /**
     * Wraps a local file as a multipart form part named fileKey with the file's name. The MIME
     * type comes from a FileProvider uri with authority package name plus ".provider", so the file
     * must sit under a path that provider exposes, or getUriForFile throws
     * IllegalArgumentException.
     */
    private MultipartBody.Part prepareFilePart(String fileKey, String fileUri) {

        File file = new File(fileUri);

        String mime = getContentResolver().getType(FileProvider.getUriForFile(AddProjectActivity.this, VApp.APP_PACKAGE_NAME + ".provider", file));

        RequestBody requestFile = RequestBody.create(
                MediaType.parse(mime),
                file
        );

        return MultipartBody.Part.createFormData(fileKey, file.getName(), requestFile);
    }

    /**
     * Handles request code 1 whatever the result code, as long as data is present. photoPaths is
     * replaced by the "photos" extra, and the limit check uses the accepted count from before
     * these new paths are added.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            photoPaths.clear();
            photoPaths = data.getStringArrayListExtra("photos");

            if (filesPathArrayList.size() <= 5) {
                setFilesImages();
            } else {
                messageUtil.showInformationToast("You can upload maximum 5 image/document");
            }
        }
    }

    /**
     * Set ArrayList<BasicMemberResponse.Datum> allMembers list
     **/
    public void setMembersList() {


        // Reads the cached member list under the FastSave key "all_prepr_memberss".
        allMembers = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        String[] memberNames = new String[allMembers.size()];
        for (int i = 0; i < allMembers.size(); i++) {
            // Only other users with a username that is neither null nor "null" are written to
            // memberNames, with count as the next free slot. With the current user first, the second
            // member lands at memberNames[0].
            if ((allMembers.get(i).getId() != fastSave.getLong(Constant.USERID))
                    && (allMembers.get(i).getUsername() != null && !allMembers.get(i).getUsername().equals("null"))) {
                memberNames[count] = allMembers.get(i).getName();
                ++count;
            }

        }
        // Every cached member appears twice in the suggestions: first the original, then a copy
        // whose name holds the email. With 3 cached members the autocomplete adapter gets 6
        // entries.
        ArrayList<BasicMemberResponse.Datum> cloneList1 = new ArrayList<>();
        cloneList1.addAll(allMembers);
        ArrayList<BasicMemberResponse.Datum> cloneList = new ArrayList<>();
        for (int i = 0; i < cloneList1.size(); i++) {
            BasicMemberResponse.Datum datum = new BasicMemberResponse().new Datum();
            datum.setId(cloneList1.get(i).getId());
            datum.setName(cloneList1.get(i).getEmail());
            datum.setEmail(cloneList1.get(i).getEmail());
            datum.setUsername(cloneList1.get(i).getUsername());
            cloneList.add(datum);
        }


        ArrayList<BasicMemberResponse.Datum> suggestionList = new ArrayList<>();

        for (int i = 0; i < cloneList1.size(); i++) {
            suggestionList.add(cloneList1.get(i));
        }
        for (int i = 0; i < cloneList.size(); i++) {
            suggestionList.add(cloneList.get(i));
        }
        AutoCompleteMemberAdapter adapter = new AutoCompleteMemberAdapter(this, R.layout.custom_row, suggestionList);

        // Records the prefilled count before the adapter can change the rows; editProject uses it
        // when the list ends up empty.
        sizeMembers = members.size();
        // The member rows submitted later are read from AddMemberAdapter's static tempMembers, and
        // each row suggests from the autocomplete adapter built above.
        addMemberAdapter = new AddMemberAdapter(this, members, adapter, messageUtil);
        rvMemberAdd.setLayoutManager(new LinearLayoutManager(this));
        rvMemberAdd.setAdapter(addMemberAdapter);
    }

    @Override
    public void onTokenAdded(Object token) {
        // Tokens are kept by their string form, so two chips with the same text add two equal
        // entries.
        selectedMembers.add(token.toString());
    }

    @Override
    public void onTokenRemoved(Object token) {
        // Removes only the first equal entry, which keeps a duplicate chip's twin in the list.
        selectedMembers.remove(token.toString());
    }

    /**
     * No action on duplicates; selectedMembers is only changed by the add and remove callbacks.
     */
    @Override
    public void onDuplicateRemoved(Object token) {

    }

    /**
     * Returns the selected members joined by commas
     **/
    public String findSelcetedMembersId() {
        // An empty selection gives ""; ["a","b"] gives "a,b".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append(selectedMembers.get(i));
            } else {
                stringBuilder.append("," + selectedMembers.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Starts two independent requests, project reference data and all challenges, each showing or
     * hiding the shared progress dialog. When offline neither runs and no message is shown.
     */
    public void getProjectData() {
        VLogger.infoLog("-->GET PROJECT DATA<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);

            RetrofitClient.getInstance().getmRestClient().getProjectData(new retrofit.Callback<CommonProjectData>() {
                @Override
                public void success(CommonProjectData response, retrofit.client.Response response2) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        // The lists are replaced by the server's lists, cast to ArrayList, so
                        // dialogs opened afterwards bind the new instances.
                        categoryArrayList = (ArrayList<CommonProjectData.Data.ProjectCategory>) response.getData().getProjectCategory();
                        stageArrayList = (ArrayList<CommonProjectData.Data.ProjectStage>) response.getData().getProjectStage();
                        statusArrayList = (ArrayList<CommonProjectData.Data.ProjectStatus>) response.getData().getProjectStatus();
                        typeArrayList = (ArrayList<CommonProjectData.Data.ProjectType>) response.getData().getProjectType();
                        industryArrayList = (ArrayList<CommonProjectData.Data.ProjectIndustry>) response.getData().getProjectIndustry();
                        verticalArrayList = (ArrayList<CommonProjectData.Data.ProjectVertical>) response.getData().getProjectVerticals();
                        associateLabArrayList = (ArrayList<CommonProjectData.Data.AssociateLab>) response.getData().getAssociateLabs();
                        skillsArrayList = (ArrayList<CommonProjectData.Data.ProjectSkill>) response.getData().getProjectSkills();

                        // Only a "success" status continues to social links and prefill; any other
                        // status leaves the member rows and edit data unset.
                        getSocialLinkList();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getMessage());
                }
            });

            /** Api for get all challenge **/
            RetrofitClient.getInstance().getmRestClient().getAllChallenges(new retrofit.Callback<AllChallengeResponse>() {
                @Override
                public void success(AllChallengeResponse allChallengeResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    // Keeps challenges whose status is exactly "open", then looks for the
                    // preselected id among them.
                    if (allChallengeResponse.getStatus().equalsIgnoreCase("success")) {
                        ArrayList<AllChallengeResponse.Datum> challengelist = (ArrayList<AllChallengeResponse.Datum>) allChallengeResponse.getData();
                        for (int i = 0; i < challengelist.size(); i++) {
                            if (challengelist.get(i).getStatus() != null) {
                                if (challengelist.get(i).getStatus().equals("open"))
                                    activeChallengeArrayList.add(challengelist.get(i));
                            }
                        }

                        for (int i = 0; i < activeChallengeArrayList.size(); i++) {
                            // Example: with the extra "12", the open challenge with id 12 sets the
                            // label to its title; return ends the callback at the first match.
                            if (active_challenge.equals(String.valueOf(activeChallengeArrayList.get(i).getId()))) {
                                active_challenge = String.valueOf(activeChallengeArrayList.get(i).getId());
                                txtActiveChallenge.setText(activeChallengeArrayList.get(i).getTitle());
                                return;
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
     * Builds the social link adapter and then calls getIntentData, so edit prefill can append the
     * saved links to this adapter.
     */
    public void getSocialLinkList() {
        VLogger.infoLog("-->GET SOCIAL DATA<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            RetrofitClient.getInstance().getmRestClient().getSocialLink(new retrofit.Callback<SocialLinkResponse>() {
                @Override
                public void success(SocialLinkResponse socialLinkResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (socialLinkResponse.getStatus().equalsIgnoreCase("success")) {
                        socialLinkList = (ArrayList<SocialLinkResponse.Datum>) socialLinkResponse.getData();
                        tempSocialArrayList = new ArrayList<>();
                        // The same new list is passed in both list positions of the adapter;
                        // tempSocialArrayList is set up again on every successful load.
                        socialLinkAdapter = new SocialLinkAdapter(tempSocialArrayList, AddProjectActivity.this, socialLinkList, tempSocialArrayList, messageUtil);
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
     * Single-choice result from ProjectDataAdapter. It dismisses the open picker, stores the id in
     * the field that matches type and shows the name. An unknown type only dismisses.
     */
    @Override
    public void selectProjectData(String type, String categoryId, String categoryName) {

        projectDataDialog.dismiss();
        switch (type) {
            case "Categroy": {
                categroy = categoryId;
                txtCategory.setText(categoryName);
                break;
            }

            case "Stage": {
                stage = categoryId;
                txtStage.setText(categoryName);
                break;
            }

            case "Status": {
                status = categoryId;
                txtStatus.setText(categoryName);
                break;
            }
            case "Type": {
                type1 = categoryId;
                txtType.setText(categoryName);
                break;
            }

            case "Industry": {
                industry = categoryId;
                txtIndustry.setText(categoryName);
                break;
            }
            case "Verticals": {
                verticals = categoryId;
                txtVerticals.setText(categoryName);
                break;
            }

            case "Active Challenges": {
                active_challenge = categoryId;
                txtActiveChallenge.setText(categoryName);
                break;
            }
        }

    }

    /**
     * Keeps each path that Utility.isFileLessthan5Mb accepts. A rejected path is removed from
     * photoPaths and i steps back to re-check the shifted index, e.g. [big, ok] removes big and
     * checks ok at index 0. The adapter is only replaced when something was accepted.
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
        if (filesPathArrayList.size() > 0) {
            addProjectFilesAdapter = new AddProjectFilesAdapter(AddProjectActivity.this, filesPathArrayList, "create", fastSave);
            rvFiles.setAdapter(addProjectFilesAdapter);
        }
    }

    /**
     * Same filtering as setFilesImages, but it builds the files adapter in "edit" mode.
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
        if (filesPathArrayList.size() > 0) {
            addProjectFilesAdapter = new AddProjectFilesAdapter(AddProjectActivity.this, filesPathArrayList, "edit", fastSave);
            rvFiles.setAdapter(addProjectFilesAdapter);
        }

        // Unlike the other mode checks, this match on "edit" is case-sensitive. In edit mode
        // photoPaths is emptied after the list is shown, so editProject sends no cover_image parts
        // for these files.
        if (getIntent() != null && getIntent().getStringExtra("from").equals("edit")) {
            photoPaths = new ArrayList<>();
        }
    }

    /**
     * Overload from the lab selection listener: it dismisses the picker and shows the name, and
     * stores neither the id nor the tag arguments.
     */
    @Override
    public void selectProjectData(String type, String categoryId, String categoryName, String tagUniversities, String tagCoworkingOffices, String tagTechnologies, String tagIncubators) {

        projectDataDialog.dismiss();
        txtAssociatedLabs.setText(categoryName);

    }

    /**
     * Appends a blank "Social" row with a false final flag. Before the social links have loaded
     * the adapter is null and the tap does nothing.
     */
    public void txtAddMoreLink() {
        if (socialLinkAdapter != null) {
            socialLinkAdapter.addItem(socialLinkAdapter.getItemCount(), new TempSocial("", "Social", "", "", false));
        }
    }

    /**
     * Appends an empty, non-leader member row; before setMembersList has built the adapter the tap
     * does nothing.
     */
    public void txtAddMoreMember() {
        if (addMemberAdapter != null) {
            addMemberAdapter.addItem(addMemberAdapter.getItemCount(), new TempMemberNew("", "", "", false));
        }
    }


}
