/*
 * Shows the images of one project, lab or challenge full-screen, with its comments, counts and a
 * bar of action buttons, and picks that mode from the "from" intent extra. init reads the intent
 * and stores the matching detail response. A show...Mode method then builds the pager, thumbnail
 * and comment adapters from that response and sets the icons and counts. Button handlers switch on
 * the same "from" value to call REST endpoints through RetrofitClient. After a like, favourite or
 * comment succeeds, the code fetches the detail again and runs the same show...Mode method, so the
 * screen is redrawn from the fresh response. Members cached in fastSave supply suggestions for the
 * tag field.
 */
package com.zaltefen.prepr.activity.ImageViewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.CommentsListAdapter;
import com.zaltefen.prepr.adapter.PhotoPagerAdapter;
import com.zaltefen.prepr.adapter.ThumbnailAdapter;
import com.zaltefen.prepr.custom.Chip.FilteredArrayAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextView;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.interfaces.clickTagPhoto;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.CommonModule.Person;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements clickTagPhoto, so this activity can be handed to the photo adapters as their
 * callback, and TokenListener for the tag field, whose three callbacks take no action here.
 */
public class ImageViewerActivity extends BaseActivity implements clickTagPhoto, TokenCompleteTextView.TokenListener {
    /**
     * Starts as "other" and is replaced by the "from" intent extra in getIntentData. The mode
     * choice there ignores case, but every switch in the click handlers and the comment dialog
     * matches the exact lowercase strings "project", "lab" and "challenge".
     */
    String from = "other";

    private String TAG = "TAG";
    //region ================== Variables & IDs linking ==================

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLike)
    ImageView imgLike;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgMessage)
    ImageView imgMessage;
    @BindView(R.id.imgTag)
    ImageView imgTag;
    @BindView(R.id.txtTag)
    TextView txtTag;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;


    @BindView(R.id.rvPhotos)
    RecyclerView rvPhotos;
    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    @BindView(R.id.viewPagerPhotos)
    CustomViewPager viewPagerPhotos;
    @BindView(R.id.etxtTagPersonName)
    MembersCompletionView etxtTagPersonName;
    @BindView(R.id.txtLikesCount)
    TextView txtLikesCount;
    @BindView(R.id.txtCommentsCounts)
    TextView txtCommentsCounts;
    @BindView(R.id.txtLikeTitle)
    TextView txtLikeTitle;


    //endregion --------------------------------------------------------------------------

    ArrayList<String> photoList = new ArrayList<>();

    /**
     * These adapters are created again on every show...Mode call, so a refreshed response replaces
     * them wholesale instead of updating them.
     */
    ThumbnailAdapter photoAdapter;
    PhotoPagerAdapter photoPagerAdapter;
    CommentsListAdapter commentsListAdapter;
    clickTagPhoto clickTagPhotoListner;
    private PopupWindow popupWindow;


    //region ================== decleration of modals==================
    ProjectDetailsResponse myProjectDetail;
    SqliteOpenHalper db;
    LabDetailsResponse labDetailResponse;
    ChallengeDetailsResponse challengeDetailResponse;
    /**
     * The current user's id as text, compared with the project creator's id, also turned into
     * text, to decide whether the like button shows.
     */
    String userId;
    /**
     * Each is set from the detail response in its show...Mode method and sent as the id parameter
     * of that mode's requests; getIntentData runs one mode, so the other two stay null.
     */
    String currentProjectID, currentLabID, currentChallengeID;
    ArrayList<ProjectDetailsResponse.Data.GetComment> projectsCommentArrayList;
    ArrayList<LabDetailsResponse.Data.GetComment> labsCommentArrayList;
    List<ChallengeDetailsResponse.Data.GetComment> challengeCommentArrayList;
    /**
     * Loaded from the fastSave cache in setMembersList; a filtered copy of it feeds the tag
     * suggestions.
     */
    private ArrayList<BasicMemberResponse.Datum> allMembers;
    //endregion ----------------------------------------------------------------------------

    public static int PROJECT_SHARE_LINK = 1;
    public static int CHALLENGE_SHARE_LINK = 2;


    //region ================== Main Methods ==========================
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        db = new SqliteOpenHalper(this);
        // Must come before getIntentData, because the show...Mode methods pass
        // clickTagPhotoListner to every PhotoPagerAdapter they build, and it would still be null
        // otherwise.
        clickTagPhotoListner = this;
        // Renders the chosen mode first; the member suggestions are set up afterwards and do not
        // depend on the mode.
        getIntentData();
        viewPagerPhotos.disableScroll(true);
        setMembersList();
    }

    private void getIntentData() {
        // The stored long becomes text, for example 42 becomes "42", so it can be compared with
        // String.valueOf of the creator id.
        userId = String.valueOf(fastSave.getLong(Constant.USERID));
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        // A value other than the three modes leaves every detail response null, and no mode is
        // rendered.
        if (from.equalsIgnoreCase("project")) {
            // The "data" extra must hold a serialized response of the type that matches the mode,
            // or this cast throws.
            myProjectDetail = (ProjectDetailsResponse) getIntent().getSerializableExtra("data");
            showPojectMode();
        } else if (from.equalsIgnoreCase("lab")) {
            labDetailResponse = (LabDetailsResponse) getIntent().getSerializableExtra("data");
            showLabMode();
        } else if (from.equalsIgnoreCase("challenge")) {
            challengeDetailResponse = (ChallengeDetailsResponse) getIntent().getSerializableExtra("data");
            showChallengeMode();
        }
    }

    public void showPojectMode() {
        currentProjectID = String.valueOf(myProjectDetail.getData().getId());
        // The cast needs getGetComments to return an ArrayList at runtime; the comment adapter
        // receives this same list object.
        projectsCommentArrayList = (ArrayList<ProjectDetailsResponse.Data.GetComment>) myProjectDetail.getData().getGetComments();
        setProjectComments();
        // Both gallery builders read the same gallery in order, so thumbnail i and pager page i
        // show the same image; the pager builder runs last, so photoList ends up holding its list.
        setProjectGalleryPhotos();
        setProjectPagerPhotos();
        // A creator cannot like their own project: a userId of "42" and a creator id of 42 match
        // as text, and the button is hidden.
        if (userId.equals(String.valueOf(myProjectDetail.getData().getCreator().getId()))) {
            imgLike.setVisibility(View.GONE);
        } else {
            imgLike.setVisibility(View.VISIBLE);
        }
        // The value "1" gives the filled drawable; any other value gives the outline one.
        if(myProjectDetail.getData().getIsFavorite().equals("1")){
            imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_viewer_like_fill));
        }else{
            imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_viewer_like));
        }
        // setText(int) would treat an int as a string resource id, so the count is first turned
        // into text by concatenation.
        txtLikesCount.setText(""+myProjectDetail.getData().getTotalLikes());
        txtCommentsCounts.setText(""+myProjectDetail.getData().getTotalComment());
    }

    public void showLabMode() {
        currentLabID = String.valueOf(labDetailResponse.getData().getId());
        labsCommentArrayList = (ArrayList<LabDetailsResponse.Data.GetComment>) labDetailResponse.getData().getGetComment();
        setLabsComments();
        // A lab has a single image, so no thumbnail gallery is built, and the thumbnail strip is
        // hidden below.
        setLabPagerPhotos();
        // Labs have no like or share here, so those views are hidden; the comment count is the
        // size of the returned list, not a server total.
        imgLike.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        txtLikeTitle.setVisibility(View.GONE);
        txtLikesCount.setVisibility(View.GONE);
        rvPhotos.setVisibility(View.GONE);
        txtCommentsCounts.setText(""+labDetailResponse.getData().getGetComment().size());
    }

    public void showChallengeMode() {
        currentChallengeID = String.valueOf(challengeDetailResponse.getData().getId());
        challengeCommentArrayList = challengeDetailResponse.getData().getGetComment();
        setChallengeComments();
        setChallengePagerPhotos();
        // A challenge shows its single cover image, so thumbnails are hidden, but, unlike labs,
        // the like and share buttons stay visible.
        rvPhotos.setVisibility(View.GONE);
        // A missing total shows "0" instead of the text "null" that concatenating null would
        // produce.
        if(challengeDetailResponse.getData().getTotalLike()!=null){
            txtLikesCount.setText(""+challengeDetailResponse.getData().getTotalLike());
        }else{
            txtLikesCount.setText("0");
        }

        // Unlike the project check, this reads isLike, and only "1" gives the filled icon.
        if(challengeDetailResponse.getData().getIsLike().equals("1")){
            imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_viewer_like_fill));
        }else{
            imgLike.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_viewer_like));
        }
        txtCommentsCounts.setText(""+challengeDetailResponse.getData().getGetComment().size());
    }

    public void setProjectComments() {
        // Each mode uses a different CommentsListAdapter constructor, chosen by the element type
        // of the comment list and the number of arguments; the mode string is passed along in each
        // case.
        commentsListAdapter = new CommentsListAdapter(ImageViewerActivity.this, projectsCommentArrayList, from,"");
        rvComments.setAdapter(commentsListAdapter);
    }

    public void setLabsComments() {
        commentsListAdapter = new CommentsListAdapter(ImageViewerActivity.this, labsCommentArrayList, from);
        rvComments.setAdapter(commentsListAdapter);
    }

    public void setChallengeComments() {
        // The List from the response is cast to ArrayList for this constructor, so it must already
        // be an ArrayList at runtime.
        commentsListAdapter = new CommentsListAdapter(ImageViewerActivity.this, (ArrayList<ChallengeDetailsResponse.Data.GetComment>) challengeCommentArrayList, from,"","");
        rvComments.setAdapter(commentsListAdapter);
    }

    /**
     * Builds a fresh list of gallery image names in gallery order, so a refresh does not add to
     * the old names. A gallery of three images yields names at positions 0 to 2.
     */
    public void setProjectGalleryPhotos() {
        photoList = new ArrayList<>();
        for (int i = 0; i < myProjectDetail.getData().getGallery().size(); i++) {
            photoList.add(myProjectDetail.getData().getGallery().get(i).getName());
        }

        // This activity is handed to the adapter, and clickPHoto with kind "project" and a
        // position is what moves the pager.
        photoAdapter = new ThumbnailAdapter(this, from, photoList, ImageViewerActivity.this);
        rvPhotos.setAdapter(photoAdapter);
    }

    /**
     * Rebuilds the name list separately from the thumbnail list with the same loop, so positions
     * line up between the strip and the pager.
     */
    public void setProjectPagerPhotos() {
        photoList = new ArrayList<>();
        for (int i = 0; i < myProjectDetail.getData().getGallery().size(); i++) {
            photoList.add(myProjectDetail.getData().getGallery().get(i).getName());
        }
        photoPagerAdapter = new PhotoPagerAdapter(this, from, photoList, clickTagPhotoListner);
        viewPagerPhotos.setAdapter(photoPagerAdapter);
    }

    /**
     * The pager gets a one-item list holding the lab image, so it has exactly one page.
     */
    public void setLabPagerPhotos() {
        photoList = new ArrayList<>();
        photoList.add(labDetailResponse.getData().getImage());
        photoPagerAdapter = new PhotoPagerAdapter(this, from, photoList, clickTagPhotoListner);
        viewPagerPhotos.setAdapter(photoPagerAdapter);
    }

    /**
     * The pager gets a one-item list holding the challenge cover image, so it has exactly one
     * page.
     */
    public void setChallengePagerPhotos() {
        photoList = new ArrayList<>();
        photoList.add(challengeDetailResponse.getData().getCoverImage());
        photoPagerAdapter = new PhotoPagerAdapter(this, from, photoList, clickTagPhotoListner);
        viewPagerPhotos.setAdapter(photoPagerAdapter);
    }
    //endregion -------------------------------------------------------------------------------


    //region =================== Bottom Tab Actions ==========================
    @OnClick(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }

    @OnClick(R.id.imgLike)
    public void imgLike() {
        bounceAnimView(imgLike);

        //region ------------ Like Action ---------------------------------
        switch (from) {
            // Labs match no case and do nothing; their like button is hidden in showLabMode. For
            // projects, "0" means not favourited and any other value means favourited. For
            // challenges, "1" (ignoring case) means liked and any other value means not liked.
            case "project":
                if(myProjectDetail.getData().getIsFavorite().equals("0")){
                    favoriteProject();
                }else{
                    unfavouriteProject();
                }
                break;
            case "challenge":
                if(challengeDetailResponse.getData().getIsLike().equalsIgnoreCase("1")){
                    unLikeChallenge();
                }else{
                    likeChallenge();
                }

                break;
        }
        //endregion -----------------------------------------------------------------
    }

    @OnClick(R.id.imgMessage)
    public void imgMessage() {
        bounceAnimView(imgMessage);
        //region ---------------- Check isJoined or not -----------------------------------------------
        switch (from) {
            // Projects open the comment dialog directly; labs and challenges need their join flag
            // to equal "1", ignoring case, and otherwise show an error toast.
            case "project":
                showCommentPopup();
                break;

            case "lab":
                if(labDetailResponse.getData().getJoinStatus().equalsIgnoreCase("1")){
                    showCommentPopup();
                }else{
                    messageUtil.showErrorToast("Please join lab");
                }
                break;

            case "challenge":
                if(challengeDetailResponse.getData().getIsJoined().equalsIgnoreCase("1")){
                    showCommentPopup();
                }else{
                    messageUtil.showErrorToast("Please join challenge");
                }
                break;

        }
        //endregion -----------------------------------------------------------------------------

    }

    @OnClick(R.id.imgShare)
    public void imgShare() {
        bounceAnimView(imgShare);
        // Both cases send the share link as plain text through a system chooser started for a
        // result, so the share is reported to the server only after the chooser returns; lab mode
        // does nothing here.
        switch (from) {
            case "project":
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, myProjectDetail.getData().getShareLink());
                i.setType("text/plain");
                startActivityForResult(Intent.createChooser(i, "Share via"), PROJECT_SHARE_LINK);

                break;
            case "challenge":
                Intent i1 = new Intent();
                i1.setAction(Intent.ACTION_SEND);
                i1.putExtra(Intent.EXTRA_TEXT, challengeDetailResponse.getData().getShareLink());
                i1.setType("text/plain");
                startActivityForResult(Intent.createChooser(i1, "Share via"), CHALLENGE_SHARE_LINK);
                break;

        }
    }


    @OnClick(R.id.imgTag)
    public void imgTag() {
        // Only runs the bounce animation; there is no other action.
        bounceAnimView(imgTag);

    }

    @OnClick(R.id.imgDelete)
    public void imgDelete() {
        // Only runs the bounce animation; there is no other action.
        bounceAnimView(imgDelete);
    }
    //endregion ------------------------------------------------------------------


    @Override
    public void clickPHoto(String click, int position) {
        // For kind "project", the pager jumps to the given index; position 2 shows the third
        // gallery image. "click" and any other kind do nothing.
        switch (click) {
            case "project":
                viewPagerPhotos.setCurrentItem(position);
                break;
            case "click":
                break;
        }
    }

    public void setMembersList() {
        // The cast needs the cached list, stored under this key, to come back as an ArrayList.
        allMembers = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        // Both arrays are sized to the whole member list, but only people2 is filled, with
        // qualifying members packed at the front.
        Person[] people = new Person[allMembers.size()];
        Person[] people2 = new Person[allMembers.size()];
        int count = 0;
        for (int i = 0; i < allMembers.size(); i++) {
            // Everyone except the current user who has a real username
            if (allMembers.get(i).getId().longValue() != fastSave.getLong(Constant.USERID) && (allMembers.get(i).getUsername() != null && !allMembers.get(i).getUsername().equals("null"))) {
                // count marks how many slots are used so far; both Person arguments are the
                // member's email.
                people2[count] = new Person(allMembers.get(i).getEmail(), allMembers.get(i).getEmail());
                count++;
            }
        }
        // Arrays.copyOf drops the unused trailing null slots. With 5 cached members, where one is
        // the current user and one has the username "null", count is 3 and the adapter gets 3
        // people.
        FilteredArrayAdapter<Person> adapter = new FilteredArrayAdapter<Person>(this, android.R.layout.simple_list_item_1, Arrays.copyOf(people2, count)) {
            @Override
            protected boolean keepObject(Person person, String mask) {
                // A person is kept when the typed text, lowercased, is a prefix of their
                // lowercased name or email; typing "Al" keeps a name "alex" but not "sal".
                mask = mask.toLowerCase();
                return person.getName().toLowerCase().startsWith(mask) || person.getEmail().toLowerCase().startsWith(mask);
            }
        };
        etxtTagPersonName.setAdapter(adapter);
        etxtTagPersonName.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);

    }

    /**
     * The token callbacks do nothing, so adding or removing a tag changes only the text field.
     */
    @Override
    public void onTokenAdded(Object token) {

    }

    @Override
    public void onTokenRemoved(Object token) {

    }

    @Override
    public void onDuplicateRemoved(Object token) {

    }

    //region =================== API Hits ========================
    public void favoriteProject() {
        // When checkInternetConnection returns false, the method returns without a request or a
        // progress dialog. Otherwise it opens a progress dialog that each callback closes.
        VLogger.infoLog("-->FAVOURITE PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // currentProjectID was set in showPojectMode from the response the screen is showing.
            map.put("project_id", currentProjectID);
            RetrofitClient.getInstance().getmRestClient().favorite(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // "fail" shows the server message. "success" fetches the project again so the
                    // icon and counts update. Any other status only closes the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // getProjectDetail opens its own progress dialog after this one has
                        // closed.
                        getProjectDetail();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A RetrofitError, whether from the network, an HTTP status or conversion,
                    // closes the dialog without telling the user.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    public void unfavouriteProject() {
        // Does the same as favoriteProject with the unfavorite endpoint: the same status handling,
        // then the same refresh through getProjectDetail.
        VLogger.infoLog("-->UNFAVOURITE PROJECT<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            RetrofitClient.getInstance().getmRestClient().unfavorite(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        getProjectDetail();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    public void getProjectDetail() {
        // Fetches the project by currentProjectID again and, on success, replaces myProjectDetail
        // and reruns showPojectMode, which rebuilds the comment, thumbnail and pager adapters and
        // resets the icon and counts.
        VLogger.infoLog("-->Project Detail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            RetrofitClient.getInstance().getmRestClient().getProjectDetail(map, new Callback<ProjectDetailsResponse>() {
                @Override
                public void success(ProjectDetailsResponse myProjectDetailResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The two status checks are separate ifs; a status that is neither "success"
                    // nor "fail" only closes the dialog.
                    if (myProjectDetailResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        myProjectDetail = myProjectDetailResponse;
                        showPojectMode();
                    }
                    if (myProjectDetailResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(myProjectDetailResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share endpoint is called for either request code whatever resultCode the chooser
        // returns, so it is also called when the user leaves the chooser without sharing.
        if (requestCode == PROJECT_SHARE_LINK) {
            shareProjectLink();
        } else if (requestCode == CHALLENGE_SHARE_LINK) {
            shareChallengeLink();
        }
    }

    public void shareProjectLink() {
        // Tells the server the project link was shared; the response only closes the progress
        // dialog.
        VLogger.infoLog("-->ShareProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            RetrofitClient.getInstance().getmRestClient().shareProjectLink(map, new Callback<SuccessResponse>() {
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
    }

    public void commentProject(String strComment) {
        // Receives text already trimmed by the dialog. On success it fetches the project again so
        // the new comment and count appear; a RetrofitError shows a generic toast.
        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", currentProjectID);
            map.put("comment", strComment);
            RetrofitClient.getInstance().getmRestClient().commentProject(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        getProjectDetail();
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

    public void commentLab(String strComment) {
        // Mirrors commentProject for labs, using the "lab_id" key and refreshing through
        // getLabDetail.
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", currentLabID);
            map.put("comment", strComment);
            RetrofitClient.getInstance().getmRestClient().commentLab(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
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

    public void showCommentPopup() {
        // Set an EditText view to get user input
        final EditText commentEditText = new EditText(ImageViewerActivity.this);
        AlertDialog dialog = new AlertDialog.Builder(ImageViewerActivity.this)
                .setTitle("Enter Comment")
                .setView(commentEditText)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String comment = String.valueOf(commentEditText.getText());
                        // Whitespace-only input counts as empty: "   " trims to length 0 and shows
                        // the information toast. The dialog still closes, because an AlertDialog
                        // button dismisses it after its listener runs.
                        if (commentEditText.getText().toString().trim().length() > 0) {
                            switch (from) {
                                case "project":
                                    commentProject(commentEditText.getText().toString().trim());
                                    break;
                                case "lab":
                                    commentLab(commentEditText.getText().toString().trim());
                                    break;
                                case "challenge":
                                    // Challenges get the untrimmed text, so " hi " is sent as it
                                    // is, while projects and labs would get "hi".
                                    commentChallenge(commentEditText.getText().toString());
                                    break;
                            }

                        } else {
                            messageUtil.showInformationToast("please enter comment");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }

    public void getLabDetail() {
        // On success, replaces labDetailResponse and reruns showLabMode. On "fail", shows the
        // message and also passes it to Utility.isTokenExpired. A RetrofitError only closes the
        // dialog.
        VLogger.infoLog("-->LabDetail<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("lab_id", currentLabID);
            RetrofitClient.getInstance().getmRestClient().getLabDetail(map, new Callback<LabDetailsResponse>() {
                @Override
                public void success(LabDetailsResponse labDetailResponses, Response response) {
                    messageUtil.hideProgressDialog();
                    if (labDetailResponses.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        labDetailResponse = labDetailResponses;
                        showLabMode();
                    }
                    if (labDetailResponses.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(labDetailResponses.getMessage());
                        Utility.isTokenExpired(getApplicationContext(), labDetailResponses.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });

        }
    }

    public void commentChallenge(String strComment) {
        // Uses the "challenge_id" key. On success it refreshes through getChallengeDetail; on
        // "fail" it also passes the message to Utility.isTokenExpired, as getLabDetail does.
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", currentChallengeID);
            map.put("comment", strComment);
            RetrofitClient.getInstance().getmRestClient().commentChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        getChallengeDetail();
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
    }

    public void getChallengeDetail() {
        VLogger.infoLog("-->GetMyChallenges<--");

        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // This request sends the id under "challange_id", spelled differently from the
            // "challenge_id" key of the comment, share and like requests; each request keeps its
            // own key.
            map.put("challange_id", currentChallengeID);
            RetrofitClient.getInstance().getmRestClient().getChallengeDetail(map, new Callback<ChallengeDetailsResponse>() {
                @Override
                public void success(ChallengeDetailsResponse challengeDetailResponses, Response response) {
                    messageUtil.hideProgressDialog();
                    if (challengeDetailResponses.getStatus().equalsIgnoreCase("success")) {

                        challengeDetailResponse = challengeDetailResponses;
                        showChallengeMode();
                    }

                    // No hide call is needed here, because the dialog was already closed at the
                    // start of success.
                    if (challengeDetailResponses.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(challengeDetailResponses.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Unlike the project and lab detail calls, a RetrofitError here shows a
                    // message dialog with the error text.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    public void shareChallengeLink() {
        // Tells the server the challenge link was shared; the response only closes the progress
        // dialog.
        VLogger.infoLog("-->ShareChallenge<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map map = new HashMap<>();
            // currentChallengeID is already a String, so appending "" changes only a null, which
            // becomes the text "null".
            map.put("challenge_id",currentChallengeID + "");
            RetrofitClient.getInstance().getmRestClient().shareChallengeLink(map, new Callback<SuccessResponse>() {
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
    }

    public void likeChallenge() {
        // On success, the filled icon is set at once; getChallengeDetail then reruns
        // showChallengeMode, which sets the icon again from isLike and updates the like count. Any
        // other status only closes the dialog, with no message.
        VLogger.infoLog("-->LikeChallenge<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map map = new HashMap<>();
            map.put("challenge_id",currentChallengeID + "");
            RetrofitClient.getInstance().getmRestClient().likeChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        imgLike.setImageResource(R.drawable.ic_image_viewer_like_fill);
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        getChallengeDetail();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    public void unLikeChallenge() {
        // Mirrors likeChallenge with the unlike endpoint: it sets the outline icon at once on
        // success, then refreshes from the server.
        VLogger.infoLog("-->UnLikeChallenge<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map map = new HashMap<>();
            map.put("challenge_id",currentChallengeID + "");
            RetrofitClient.getInstance().getmRestClient().unlikeChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        imgLike.setImageResource(R.drawable.ic_image_viewer_like);
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        getChallengeDetail();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    //endregion -------------------------------------------------------------------------
}
