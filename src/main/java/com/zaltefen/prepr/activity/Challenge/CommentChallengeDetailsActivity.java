/*
 * Shows one challenge comment, fetched by the id passed in the launching intent, together with its
 * replies. It lets the user like or dislike the comment, delete it if they wrote it, and post text
 * or file replies. init reads the intent extras, builds the mention lists from locally saved
 * members and labs, then calls getCommentDetails, which fills the header, the tappable @ and #
 * mentions in the text and the reply list. After a successful delete, like or reply, the whole
 * screen is fetched again from the server. File replies come back from the upload screen through
 * onActivityResult with request code 999 and are sent as a multipart request on a separately built
 * Retrofit 2 client.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.ReplyChCommentListAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.CommentModule.CommentResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity
public class CommentChallengeDetailsActivity extends BaseActivity implements MessageRefressListner {

    /**
     * Views are bound by the generated subclass; none of them can be used before init runs.
     */
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;

    @ViewById(R.id.img_Back)
    ImageView imgBack;

    @ViewById(R.id.txtUsername)
    TextView txtUsername;
    @ViewById(R.id.txtTime)
    TextView txtTime;
    @ViewById(R.id.imgUser)
    CustomCircleImageView imgUser;
    /**
     * Holds text such as "3 Likes", or is empty when the comment has no likes.
     */
    @ViewById(R.id.txtLikeCount)
    TextView txtLikeCount;

    @ViewById(R.id.txtMainComment)
    TextView txtMainComment;
    /**
     * Shown instead of txtMainComment when the comment has no text. It holds either the attachment
     * image or an icon for the file type.
     */
    @ViewById(R.id.imgMainComment)
    ImageView imgMainComment;
    /**
     * Tinted from the server's isLike value on every fetch and again after each like or dislike
     * call.
     */
    @ViewById(R.id.imgLike)
    ImageView imgLike;
    @ViewById(R.id.imgDisLike)
    ImageView imgDisLike;
    @ViewById(R.id.rvReplyComment)
    RecyclerView rvReplyComment;
    /**
     * Hidden when the fetch fails or the server answers with status "fail".
     */
    @ViewById(R.id.rlUserData)
    RelativeLayout rlUserData;
    /**
     * Reply input row, shown only when lab_status is "1".
     */
    @ViewById(R.id.rlComment)
    RelativeLayout rlComment;
    /**
     * Replaced by the server's reply list on each successful fetch and handed to a new adapter.
     */
    private ArrayList<CommentResponse.Datum.Reply> replyArrayList = new ArrayList<>();
    private ReplyChCommentListAdapter replyCommentAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the intent. It is sent as comment_id when fetching and replying, and as ref_id
     * when liking.
     */
    private String comment_id;

    public static MessageRefressListner messageRefressListner;
    @ViewById(R.id.etxtComment)
    MultiAutoCompleteTextView etxtComment;
    @ViewById(R.id.imgSend)
    ImageView imgSend;
    @ViewById(R.id.imgUpload1)
    ImageView imgUpload1;

    /**
     * Holds "@" plus the username of every saved member except the current user, sorted. It feeds
     * both the autocomplete drop-down and the mention detection in the comment text.
     */
    private ArrayList<String> memberList = new ArrayList<>();
    /**
     * The raw saved members, unfiltered, which getUserId scans to turn a mentioned name back into
     * an id.
     */
    public ArrayList<BasicMemberResponse.Datum> memberArrayList;
    UserNameAdapter userNameAdapter;
    ArrayAdapter MessageAdapter;
    LabNameAdapter labNameAdapter;
    /**
     * Holds "#" plus the name of every saved lab, in saved order, for lab autocomplete and lab
     * mention links.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList = new ArrayList<>();
    @ViewById(R.id.imgDeleteComment)
    ImageView imgDeleteComment;
    /**
     * Must be supplied by the launching intent, because init calls a method on it without a null
     * check.
     */
    private String lab_status;
    /**
     * The saved labs that getLabID scans to map a mentioned lab name to its id.
     */
    private ArrayList<BasicLabResponse.Datum> userLabsList;
    /**
     * File paths returned by the upload screen; only the first one is ever attached to a reply.
     */
    private ArrayList<String> photoPaths_comment = new ArrayList<>();


    /**
     * Runs once the views are bound. setCommentMembersList fills memberList and copyAllLabList
     * synchronously before getCommentDetails sends its request, so the lists are ready when the
     * response builds mention spans from them.
     */
    @AfterViews
    public void init() {
        // Hides the Intercom messenger launcher while this screen is set up.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        setupToolbar(getString(R.string.tool_comment_details));

        // Both extras are plain strings. The comment id drives every request made from this
        // screen.
        comment_id = getIntent().getStringExtra("comment_id");
        lab_status = getIntent().getStringExtra("lab_status");
        rvReplyComment.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReplyComment.setLayoutManager(layoutManager);
        // This static field holds the most recently initialised instance until that instance is
        // destroyed. The reply adapter and the delete, like and reply callbacks reload this
        // screen through this instance.
        messageRefressListner = this;
        setCommentMembersList();
        getCommentDetails();

        // Only "1", ignoring case, shows the reply row; any other value hides it, and a missing
        // extra throws here.
        if (lab_status.equalsIgnoreCase("1")) {
            rlComment.setVisibility(View.VISIBLE);
        } else {
            rlComment.setVisibility(View.GONE);
        }
    }

    /**
     * A custom title TextView and back image are used, so the action bar's own title is blanked
     * and its home and up buttons are turned off.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image behaves exactly like the system back key.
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

    private ChallengeDetailsActivity challengeDetailsActivity;

    /**
     * Fetches the comment by comment_id and rebuilds the header, text or attachment, likes and
     * reply list from the response. Without a connection it only shows a toast and leaves the
     * current views as they are.
     */
    public void getCommentDetails() {
        VLogger.infoLog("-->get Comment Details<--");
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> parameter = new HashMap<>();
            parameter.put("comment_id", comment_id);


            RetrofitClient.getInstance().getmRestClient().getCommentDetailsCh(parameter, new Callback<CommentResponse>() {
                @Override
                public void success(final CommentResponse successResponse, Response response) {
                    // A status other than "success" or "fail" leaves every view unchanged.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        rlUserData.setVisibility(View.GONE);
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        rlUserData.setVisibility(View.VISIBLE);
                        // A success response must carry at least one element, because everything
                        // below reads element 0 of data.
                        txtUsername.setText(successResponse.getData().get(0).getUsername());
                        txtTime.setText(successResponse.getData().get(0).getCreatedDate());
                        Picasso.get().load(successResponse.getData().get(0).getProfileImage()).resize(80, 80).placeholder(R.drawable.ic_placeholder).into(imgUser);

                        imgUser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent iProfile = new Intent(CommentChallengeDetailsActivity.this, ProfileActivity_.class);
                                // Opens the profile in "my" mode when the author is the saved user
                                // and in "other" mode otherwise, with the friends section turned
                                // off.
                                if (successResponse.getData().get(0).getUserId() == fastSave.getLong(Constant.USERID)) {
                                    iProfile.putExtra("from", "my");
                                } else {
                                    iProfile.putExtra("from", "other");
                                }
                                iProfile.putExtra("showFriends", false);
                                iProfile.putExtra("id", "" + successResponse.getData().get(0).getUserId());
                                startActivity(iProfile);
                            }
                        });
                        // Tapping the name does the same as tapping the avatar.
                        txtUsername.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent iProfile = new Intent(CommentChallengeDetailsActivity.this, ProfileActivity_.class);
                                if (successResponse.getData().get(0).getUserId() == fastSave.getLong(Constant.USERID)) {
                                    iProfile.putExtra("from", "my");
                                } else {
                                    iProfile.putExtra("from", "other");
                                }
                                iProfile.putExtra("showFriends", false);
                                iProfile.putExtra("id", "" + successResponse.getData().get(0).getUserId());
                                startActivity(iProfile);
                            }
                        });


                        // An empty comment text marks the comment as an attachment, so the image
                        // view takes the place of the text view.
                        if (successResponse.getData().get(0).getComment().equalsIgnoreCase("")) {
                            imgMainComment.setVisibility(View.VISIBLE);
                            txtMainComment.setVisibility(View.GONE);
                            // The extension is everything from the last '.' in the attachment. With
                            // no '.', the whole attachment is taken, which matches no extension.
                            String extention = successResponse.getData().get(0).getAttachement().substring(Math.max(0, successResponse.getData().get(0).getAttachement().lastIndexOf(".")));
                            // Every comparison ignores case, so the upper-case alternatives never
                            // change the result. .pdf gets the PDF icon, .doc, .docx and .txt get
                            // the doc icon, .xls and .xlsx get the Excel icon, and .png, .jpg and
                            // .jpeg load the file itself. For example, "report.PDF" shows the PDF
                            // icon. An extension such as ".zip" sets no image, so the view keeps
                            // whatever it showed before.
                            if (!extention.equalsIgnoreCase(".pdf") && !extention.equalsIgnoreCase(".PDF")) {
                                if (!extention.equalsIgnoreCase(".doc") && !extention.equalsIgnoreCase(".DOC")) {
                                    if (!extention.equalsIgnoreCase(".docx") && !extention.equalsIgnoreCase(".DOCX")) {
                                        if (!extention.equalsIgnoreCase(".xls") && !extention.equalsIgnoreCase(".XLS")) {
                                            if (!extention.equalsIgnoreCase(".xlsx") && !extention.equalsIgnoreCase(".XLSX")) {
                                                if (!extention.equalsIgnoreCase(".txt") && !extention.equalsIgnoreCase(".TXT")) {
                                                    if (!extention.equalsIgnoreCase(".png") && !extention.equalsIgnoreCase(".PNG")) {
                                                        if (!extention.equalsIgnoreCase(".jpg") && !extention.equalsIgnoreCase(".JPG")) {
                                                            if (extention.equalsIgnoreCase(".jpeg") || extention.equalsIgnoreCase(".JPEG")) {
                                                                // Images are loaded straight from the attachment URL
                                                                // and scaled to 80 by 80.
                                                                Picasso.get().load(successResponse.getData().get(0).getAttachement()).resize(80, 80).into(imgMainComment);
                                                            }
                                                        } else {
                                                            Picasso.get().load(successResponse.getData().get(0).getAttachement()).resize(80, 80).into(imgMainComment);
                                                        }
                                                    } else {
                                                        Picasso.get().load(successResponse.getData().get(0).getAttachement()).resize(80, 80).into(imgMainComment);
                                                    }
                                                } else {
                                                    imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                                                }
                                            } else {
                                                imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
                                            }
                                        } else {
                                            imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
                                        }
                                    } else {
                                        imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                                    }
                                } else {
                                    imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                                }
                            } else {
                                imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);
                            }

                        } else {
                            imgMainComment.setVisibility(View.GONE);
                            txtMainComment.setVisibility(View.VISIBLE);

                            // Span offsets are computed on commentText and applied to the
                            // spannable built from it, so the two must hold the same text.
                            String commentText = successResponse.getData().get(0).getComment();
                            SpannableString spannableString = new SpannableString(commentText);


                            // Only text containing '@' is scanned; (?s) lets the match cross line
                            // breaks. Each member name found by substring gets an orange colour
                            // and a click span at its first occurrence only, because indexOf
                            // returns the first. Example: with memberList ["@ann", "@bob"], the
                            // text "hi @bob and @bob" marks offsets 3 to 7 only. Substring
                            // matching also means "@an" would match inside "@anna".
                            if (successResponse.getData().get(0).getComment().matches("(?s).*(@).*")) {
                                for (int i = 0; i < memberList.size(); i++) {
                                    if (successResponse.getData().get(0).getComment().contains(memberList.get(i))) {
                                        String matchedWord = memberList.get(i);
                                        int startIndexOfLink = commentText.indexOf(matchedWord);
                                        int lastInd = startIndexOfLink + matchedWord.length();
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startIndexOfLink, lastInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new GoToUserProfileSpan(), startIndexOfLink, lastInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // LinkMovementMethod is what lets the click spans receive
                                        // taps. The text is set again after each match.
                                        txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                                        txtMainComment.setText(spannableString);
                                    }
                                }
                            } else {
                                txtMainComment.setText(spannableString);
                            }

                            // Lab spans are added to the same spannable, so the member spans added
                            // above are kept when the text is set again. The same substring and
                            // first-occurrence rules apply, with '#' as the trigger.
                            if (successResponse.getData().get(0).getComment().matches("(?s).*(#).*")) {
                                for (int i = 0; i < copyAllLabList.size(); i++) {
                                    if (successResponse.getData().get(0).getComment().contains(copyAllLabList.get(i))) {
                                        String matchedWord = copyAllLabList.get(i);
                                        int startIndexOfLink = commentText.indexOf(matchedWord);
                                        int lastInd = startIndexOfLink + matchedWord.length();
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startIndexOfLink, lastInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(new GoToLabDetailSpan(), startIndexOfLink, lastInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                                txtMainComment.setText(spannableString, TextView.BufferType.SPANNABLE);
                            } else {
                                txtMainComment.setText(spannableString);
                            }
                        }

                        // Images open in the enlarger as a one-element list. PDF, Word and Excel
                        // files are handed to any app that can view the URL. A .txt or unknown
                        // attachment matches neither branch, so tapping it does nothing.
                        imgMainComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ArrayList<String> attachments = new ArrayList<>();
                                attachments.add(successResponse.getData().get(0).getAttachement());

                                String extension = successResponse.getData().get(0).getAttachement().substring(Math.max(0, successResponse.getData().get(0).getAttachement().lastIndexOf(".")));
                                if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".PNG") || extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".JPG") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".JPEG")) {
                                    Intent intent = new Intent(CommentChallengeDetailsActivity.this, ImageEnlargeActivity_.class);
                                    intent.putExtra("data", attachments);
                                    intent.putExtra("from", "Files");
                                    startActivity(intent);
                                } else if (extension.equalsIgnoreCase(".pdf") || extension.equalsIgnoreCase(".doc") || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx")
                                        || extension.equalsIgnoreCase(".PDF") || extension.equalsIgnoreCase(".DOC") || extension.equalsIgnoreCase(".DOCX") || extension.equalsIgnoreCase(".XLS") || extension.equalsIgnoreCase(".XLSX")) {
                                    // startActivity throws if no installed app can handle this
                                    // URL.
                                    Intent showFile = new Intent(Intent.ACTION_VIEW, Uri.parse(successResponse.getData().get(0).getAttachement()));
                                    startActivity(showFile);
                                }
                            }
                        });

                        // The count is the size of the uLike list, so a list of 3 entries shows "3
                        // Likes".
                        if (successResponse.getData().get(0).getULike().size() > 0) {
                            txtLikeCount.setText(successResponse.getData().get(0).getULike().size() + " Likes");
                        } else {
                            txtLikeCount.setText("");
                        }


                        // Only the author gets a delete button. For anyone else the icon is shrunk
                        // to zero size, so it takes no room in the layout.
                        if (successResponse.getData().get(0).getUserId() == fastSave.getLong(Constant.USERID)) {
                            imgDeleteComment.setVisibility(View.VISIBLE);
                            imgDeleteComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteCommentConfirmationDialog("comment", String.valueOf(successResponse.getData().get(0).getId()));
                                }
                            });

                        } else {
                            imgDeleteComment.getLayoutParams().height = 0;
                            imgDeleteComment.getLayoutParams().width = 0;
                            imgDeleteComment.requestLayout();
                        }


                        // The server's "2" tints the dislike icon, "1" tints the like icon and "0"
                        // clears both.
                        if (successResponse.getData().get(0).getIsLike().equalsIgnoreCase("2")) {
                            imgDisLike.setColorFilter(getResources().getColor(R.color.dislike));
                        } else if (successResponse.getData().get(0).getIsLike().equalsIgnoreCase("1")) {
                            imgLike.setColorFilter(getResources().getColor(R.color.like));
                        } else if (successResponse.getData().get(0).getIsLike().equalsIgnoreCase("0")) {
                            imgLike.setColorFilter(null);
                            imgDisLike.setColorFilter(null);
                        }
                        // The cast requires the model to return an ArrayList. A new adapter is
                        // built on every fetch and given this activity as listener plus both
                        // mention lists, so replies can show mentions the same way.
                        replyArrayList = (ArrayList<CommentResponse.Datum.Reply>) successResponse.getData().get(0).getReplies();
                        replyCommentAdapter = new ReplyChCommentListAdapter(CommentChallengeDetailsActivity.this, replyArrayList, fastSave, CommentChallengeDetailsActivity.this, memberList, copyAllLabList);
                        rvReplyComment.setAdapter(replyCommentAdapter);

                    }

                }


                // A network or parsing failure hides the header without any message.
                @Override
                public void failure(RetrofitError error) {
                    rlUserData.setVisibility(View.GONE);
                }
            });
        } else {
            // Existing views are left as they were.
            messageUtil.showToast("No Internet!!");
        }
    }


    /**
     * The like icon is tinted at once, before the server answers; the response then sets the final
     * tints and reloads the screen. Position 0 is passed because this screen holds a single
     * comment.
     */
    @Click(R.id.imgLike)
    public void imgLike() {
        imgLike.setColorFilter(getResources().getColor(R.color.like));
        likeunlike(0, "comment", "like", comment_id, imgLike, imgDisLike);
    }

    /**
     * Sends c_type "unlike", which likeunlike treats as a dislike and tints the dislike icon on
     * success. No tint is applied before the server answers.
     */
    @Click(R.id.imgDisLike)
    public void imgDisLike() {
        likeunlike(0, "comment", "unlike", comment_id, imgLike, imgDisLike);
    }

    /**
     * The back key cancels the dialog but a touch outside does not. The delete request is sent
     * only from OK, after the dialog is dismissed.
     */
    private void deleteCommentConfirmationDialog(final String type, final String ref_id) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // These ids must exist in dialog_confirm, or findViewById returns null and the setText
        // calls below throw.
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        dialogMessage.setText("Are you sure want to delete this comment?");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteCommentOrReply(type, ref_id);
            }
        });
        dialog.show();
    }

    /**
     * type is "comment" for the main comment. On success the screen reloads.
     */
    public void deleteCommentOrReply(String type, String ref_id) {
        VLogger.infoLog("-->deleteCommentOrReply<--");
        // Without a connection nothing happens, not even a toast.
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> parameter = new HashMap<>();
            parameter.put("ref_id", ref_id);
            parameter.put("type", type);

            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(parameter, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    // The progress dialog is hidden before the status is checked, so a status
                    // other than "success" or "fail" ends silently.
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        refreshMessage();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request gives no message to the user.
                    messageUtil.hideProgressDialog();
                }
            });
        }

    }

    /**
     * Reads the saved members and labs from FastSave and turns them into mention strings for
     * autocomplete and link detection. Both saved lists must exist, since size() is called on each
     * without a null check.
     */
    public void setCommentMembersList() {
        memberList = new ArrayList<>();
        memberArrayList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        for (int i = 0; i < memberArrayList.size(); i++) {
            // The current user is left out, so their own name is never suggested or turned into a
            // link.
            if (memberArrayList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                memberList.add("@" + memberArrayList.get(i).getUsername());
            }
        }

        // Names are compared after dropping the leading '@' and passing them through
        // Utility.uncap1stChar. substring(1) is always valid because every entry starts with '@'.
        Collections.sort(memberList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Utility.uncap1stChar(o1.substring(1)).compareTo(Utility.uncap1stChar(o2.substring(1)));
            }
        });

        // The lab adapter set below replaces this one, so until '@' is typed the drop-down offers
        // labs.
        if (memberList != null) {
            userNameAdapter = new UserNameAdapter(this, android.R.layout.simple_list_item_1, memberList);
            etxtComment.setAdapter(userNameAdapter);
        }


        // Every saved lab is included, with no filter by user.
        copyAllLabList = new ArrayList<>();
        userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
        if (userLabsList.size() > 0) {
            for (int i = 0; i < userLabsList.size(); i++) {
                copyAllLabList.add("#" + userLabsList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(this, android.R.layout.simple_list_item_1, copyAllLabList);
            etxtComment.setAdapter(labNameAdapter);
        }
        // AutoCompleteTextView treats a threshold below 1 as 1.
        etxtComment.setThreshold(0);
        etxtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trigger is whichever of '@' or '#' occurs last in the whole text. If only
                // one is present, the other's lastIndexOf is -1, so the present one wins. Example:
                // for "hi @ann see #la", the last '@' is at 3 and the last '#' at 12, so labs are
                // filtered with "#la". With neither character present, no adapter changes.
                String firstChar = "";
                String text = etxtComment.getText().toString();
                if (text.contains("@") || text.contains("#")) {
                    if (text.lastIndexOf("@") > text.lastIndexOf("#")) {
                        firstChar = "" + text.charAt(text.lastIndexOf("@"));
                    } else {
                        firstChar = "" + text.charAt(text.lastIndexOf("#"));
                    }
                }
                if (firstChar.equals("@")) {
                    // A new adapter is built on each change, so filtering starts from the full
                    // list. It is filtered with the text from the last '@' to the end, '@'
                    // included.
                    userNameAdapter = new UserNameAdapter(CommentChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, memberList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    String value = etxtComment.getText().toString().substring(text.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(value);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (firstChar.equals("#")) {
                    // Mirrors the member branch, with lab names and the lab tokenizer.
                    labNameAdapter = new LabNameAdapter(CommentChallengeDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    String value = etxtComment.getText().toString().substring(text.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(value);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // The drop-down is requested on every text change, even when no trigger character
                // was found.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        });

    }

    /**
     * Fetches the comment and its replies again and redraws the screen.
     */
    @Override
    public void refreshMessage() {
        getCommentDetails();
    }

    /**
     * The static listener is cleared only while it still points here, so a newer instance that has
     * already replaced it keeps its registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageRefressListner == this) {
            messageRefressListner = null;
        }
    }

    /**
     * A text made only of spaces passes this length check and is sent.
     */
    @Click(R.id.imgSend)
    public void imgSend() {
        if (etxtComment.getText().length() > 0) {
            commentReply(etxtComment.getText().toString(), "" + comment_id);
        } else {
            Toast.makeText(this, "Comment is required", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the upload screen in reply mode for this comment. The picked file comes back to
     * onActivityResult under request code 999.
     */
    @Click(R.id.imgUpload1)
    public void imgUpload1() {
        Intent iupload = new Intent(this, UploadChallengeComment_.class).putExtra("from", "project");
        iupload.putExtra("COMMENT_ID", comment_id);

        iupload.putExtra("is_reply", "1");

        startActivityForResult(iupload, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload screen returns a result intent carrying "photos" and "COMMENT_ID"; without
        // one nothing is done. The returned id, not the field, is used for the reply.
        if (requestCode == 999 && data != null) {
            photoPaths_comment = (ArrayList<String>) data.getSerializableExtra("photos");
            String comment_id = data.getStringExtra("COMMENT_ID");

            // Without a "photos" extra, no request is sent.
            if (photoPaths_comment != null) {
                commentChallengeReply(comment_id);
            }
        }
    }

    /**
     * Sends the first returned file as a reply with comment_type "attachment". A new OkHttp client
     * and Retrofit instance are built on every call. The progress dialog is hidden on each
     * outcome; only a successful post reloads the screen, without a toast.
     */
    public void commentChallengeReply(final String comment_id) {

        VLogger.infoLog("-->CommentProjectReply<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);


            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN)).build();
                    return chain.proceed(request);
                }
            });

            OkHttpClient client = httpClient.build();
            // The Gson converter turns the JSON body into a SuccessResponse.
            Retrofit uploadRetrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();

            ArrayList<MultipartBody.Part> partArrayList = new ArrayList<>();

            Map<String, RequestBody> map = new HashMap<>();
            // Form fields are sent as text/plain parts keyed by their names.
            map.put("comment_id", RequestBody.create(MediaType.parse("text/plain"), comment_id));
            map.put("comment_type", RequestBody.create(MediaType.parse("text/plain"), "attachment"));

            // Only the first path is attached. With an empty list the request goes out with no
            // file part.
            if (photoPaths_comment.size() > 0) {
                partArrayList.add(prepareFilePart("attachment", photoPaths_comment.get(0)));
            }


            uploadRetrofit.create(RestClient.class).commentReply(partArrayList, map).enqueue(new retrofit2.Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, retrofit2.Response<SuccessResponse> response) {

                    // Retrofit 2 gives a null body for non-2xx HTTP responses, which here only
                    // hides the progress dialog, with no message.
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        getCommentDetails();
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

        } else {
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Finds the MIME type by mapping the file to a content URI through the FileProvider whose
     * authority is the package name plus ".provider", then asking the ContentResolver.
     * getUriForFile throws IllegalArgumentException for a file outside the provider's configured
     * paths. The part is named after the file itself, so /a/b/photo.jpg is sent as photo.jpg.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse(getContentResolver().getType(FileProvider.getUriForFile(CommentChallengeDetailsActivity.this, VApp.APP_PACKAGE_NAME + ".provider", file))), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), fileBody);
    }

    /**
     * Posts a text reply through the shared client. On success it reloads the screen and empties
     * the input; without a connection nothing happens.
     */
    public void commentReply(final String comment, String comment_id) {

        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);

            Map<String, String> parameter = new HashMap<>();
            parameter.put("comment_id", comment_id);
            parameter.put("comment", comment);
            parameter.put("comment_type", "text");

            RetrofitClient.getInstance().getmRestClient().commentReply(parameter, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        refreshMessage();
                        // The reload is asynchronous, so the input is cleared before the new data
                        // arrives.
                        etxtComment.setText("");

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
     * The caller passes in the two icons to tint. On success they are set according to c_type and
     * the screen is reloaded, after which getCommentDetails tints them again from the server's
     * isLike value.
     */
    public void likeunlike(final int position, final String type, final String c_type, final String ref_id,
                           final ImageView imgLike, final ImageView imgDisLike) {

        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + ref_id + "....");
        // The progress dialog is shown before the connectivity check, so the offline branch has to
        // hide it again.
        messageUtil.showProgressDialog(this);
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> parameter = new HashMap<>();
            parameter.put("type", type);
            parameter.put("c_type", c_type);
            parameter.put("ref_id", ref_id);
            RetrofitClient.getInstance().getmRestClient().likeunlike(parameter, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, retrofit.client.Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());

                    }
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        if (c_type.equalsIgnoreCase("like")) {
                            imgLike.setColorFilter(getResources().getColor(R.color.like));
                            imgDisLike.setColorFilter(null);
                        } else if (c_type.equalsIgnoreCase("unlike")) {
                            imgDisLike.setColorFilter(getResources().getColor(R.color.dislike));
                            imgLike.setColorFilter(null);
                        } else {
                            imgDisLike.setColorFilter(null);
                            imgLike.setColorFilter(null);
                        }
                        refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showToast("No Internet!!");
        }
    }

    /**
     * Reads the tapped span's own start and end in the TextView to get its text. That text is
     * matched, ignoring case, against memberList, and the first match opens that member's profile
     * in "other" mode with friends shown.
     */
    public class GoToUserProfileSpan extends ClickableSpan
    {
        @Override
        public void onClick(View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);

            for (int i = 0; i < memberList.size(); i++)
            {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(memberList.get(i)))
                {
                    String user_name = memberList.get(i);
                    // replace removes every '@' in the name, not only the leading one, before the
                    // id lookup.
                    if (user_name.contains("@"))
                    {
                        user_name = user_name.replace("@", "");
                    }
                    // getUserId matches exactly and case-sensitively; when nothing matches, the id
                    // extra is an empty string.
                    String userID = getUserId(user_name);
                    Intent iProfile = new Intent(CommentChallengeDetailsActivity.this, ProfileActivity_.class);
                    iProfile.putExtra("from", "other");
                    iProfile.putExtra("showFriends", true);
                    iProfile.putExtra("id", userID);
                    startActivity(iProfile);
                    break;
                }
            }
        }

        /**
         * super applies the default link styling, including the underline, then the colour is
         * overridden with orange.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.orange));
        }
    }

    /**
     * Scans the unfiltered saved members in order and returns the first exact username match as a
     * string, or "" when there is none.
     */
    public String getUserId(String username)
    {
        String userId= "";
        for (BasicMemberResponse.Datum member: memberArrayList)
        {
            if (member.getUsername().equals(username))
            {
                userId = String.valueOf(member.getId());
                break;
            }
        }
        return userId;
    }

    /**
     * Works like the member span, but matches against copyAllLabList, strips '#' and opens the lab
     * details screen with the lab id in "data" and "from" set to "inbox".
     */
    public class GoToLabDetailSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            String lab_id = "";

            for (int i = 0; i < copyAllLabList.size(); i++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAllLabList.get(i))) {
                    String labName = copyAllLabList.get(i);
                    if (labName.contains("#")) {
                        labName = labName.replace("#", "");
                    }
                    lab_id = getLabID(labName);
                    Intent intent = new Intent(CommentChallengeDetailsActivity.this, LabDetailsActivity_.class);
                    intent.putExtra("from", "inbox");

                    intent.putExtra("data", lab_id);
                    startActivity(intent);
                    break;
                }

            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.orange));
        }
    }

    /**
     * Returns the id of the first lab whose name matches exactly and case-sensitively, or "" when
     * none does.
     */
    public String getLabID(String labName) {
        String labId = "";
        // Lab mentions are built from userLabsList, so look the id up there
        for (BasicLabResponse.Datum labs : userLabsList) {
            if (labs.getName().equals(labName)) {
                labId = String.valueOf(labs.getId());
                break;
            }
        }
        return labId;
    }

}
