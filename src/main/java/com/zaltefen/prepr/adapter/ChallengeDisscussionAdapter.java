/*
 * Shows the comments of a challenge discussion as RecyclerView rows, each holding either text with
 * clickable '@' user and '#' lab mentions or an attachment thumbnail, with like, dislike, reply,
 * reply-count and delete controls. onBindViewHolder wires each row, and row actions call
 * commentReply, likeunlike or, through a confirmation dialog, deleteCommentOrReply. Each of these
 * posts a form map through RetrofitClient and on success calls
 * messageRefressListner.refreshMessage so the host reloads. Member and lab lists are read from
 * FastSave once in the constructor and turned into '@name' and '#name' strings by
 * setCommentMembersList on every bind. Those strings drive both mention highlighting and the
 * spans' click handling, which maps names back to ids through getUserId and getLabID.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.Challenge.UploadChallengeComment_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChallengeDisscussionAdapter extends RecyclerView.Adapter<ChallengeDisscussionAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Stored by reference, so updateList clears and refills the very list object the caller passed
     * in.
     */
    private final List<ChallengeDetailsResponse.Data.GetComment> getCommentList;
    private MessageUtil messageUtil;
    /**
     * The signed-in user's id as a decimal string, captured once here and compared with each
     * comment's author id to decide whether the delete icon shows. The profile click handlers read
     * the id from FastSave again at click time instead.
     */
    private String UserID;
    MessageRefressListner messageRefressListner;
    private UserNameAdapter userNameAdapter;
    private LabNameAdapter labNameAdapter;
    private FastSave fastSave;
    private ArrayAdapter MessageAdapter;
    /**
     * Hold '@'-prefixed usernames and '#'-prefixed lab names. The constructor arguments are
     * replaced by fresh lists in setCommentMembersList on the first bind, so the spans search the
     * lists built here, not the ones passed in.
     */
    private ArrayList<String> copyAlluserList, copyAllLabList;
    private ArrayList<BasicMemberResponse.Datum> membersList;
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList;

    public ChallengeDisscussionAdapter(Context mContext, List<ChallengeDetailsResponse.Data.GetComment> getCommentList,
                             MessageRefressListner messageRefressListner, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList,
                                       FastSave fastSave) {
        // These empty lists are replaced by the constructor arguments a few lines down.
        this.copyAlluserList = new ArrayList<>();
        this.copyAllLabList = new ArrayList<>();
        this.mContext = mContext;
        this.getCommentList = getCommentList;
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here. The reply upload also relies on this cast to call
        // startActivityForResult.
        this.messageUtil = new MessageUtil((Activity) mContext);
        this.UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner = messageRefressListner;
        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.fastSave = FastSave.getInstance();
        // The cached member and lab lists are iterated later without a null check, so the cache
        // must already hold both keys when the adapter is built.
        membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_labs_comment, parent, false);
        ViewHolder recyclerViewHolder = new ViewHolder(view);
        return recyclerViewHolder;
    }

    /**
     * Listeners created here capture the bind-time position and read getCommentList at that index
     * when tapped. Each bind also rebuilds the mention lists and adds another TextWatcher to the
     * row's input box.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Together with getItemViewType returning the position, each row keeps its own holder.
        // State set in one branch, such as a hidden like count or a zero-sized delete icon, is
        // therefore never reset for a different comment.
        holder.setIsRecyclable(false);
        // Runs before the span loops below, so highlighting uses the '@' and '#' lists rebuilt
        // from the cached members and labs on this bind.
        setCommentMembersList(holder.etxtComment);
        // Opens the author's profile. "from" is "my" when the author id equals the signed-in id
        // and "other" otherwise, and the friends list is hidden.
        holder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ProfileActivity_.class);
                String myid = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(myid)) {
                    it.putExtra("from", "my");
                } else {
                    it.putExtra("from", "other");
                }
                it.putExtra("showFriends", false);
                it.putExtra("id", getCommentList.get(position).getUserId() + "");
                mContext.startActivity(it);
            }
        });

        // The avatar opens the same profile as the username.
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ProfileActivity_.class);
                String myid = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(myid)) {
                    it.putExtra("from", "my");
                } else {
                    it.putExtra("from", "other");
                }
                it.putExtra("showFriends", false);
                it.putExtra("id", getCommentList.get(position).getUserId() + "");
                mContext.startActivity(it);
            }
        });



        // Empty comment text marks an attachment-only comment. The thumbnail replaces the text
        // view, and the icon depends on the attachment's extension.
        if (getCommentList.get(position).getComment().equalsIgnoreCase("")) {
            holder.txtUsername.setText(getCommentList.get(position).getUsername());
            holder.imgMainComment.setVisibility(View.VISIBLE);
            holder.txtMainComment.setVisibility(View.GONE);
            // Takes everything from the last '.' on, so "files/report.PDF" gives ".PDF". Math.max
            // keeps the start at 0 when there is no dot, so the whole string is compared, no
            // branch matches, and the image view is left unset.
            String fileExtension = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));
            // equalsIgnoreCase already ignores letter case, so ".Pdf" also lands here.
            if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".PDF")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);

            } else if (fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".DOC")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".docx") || fileExtension.equalsIgnoreCase(".DOCX")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".XLS")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (fileExtension.equalsIgnoreCase(".xlsx") || fileExtension.equalsIgnoreCase(".XLSX")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (fileExtension.equalsIgnoreCase(".txt") || fileExtension.equalsIgnoreCase(".TXT")) {
                // Text files share the doc icon, but the tap handler below has no ".txt" branch,
                // so tapping such a thumbnail starts nothing.
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".PNG")) {
                // Image attachments are loaded by Picasso and resized to 80 by 80 pixels; png, jpg
                // and jpeg all take the same path.
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into((holder.imgMainComment));
            } else if (fileExtension.equalsIgnoreCase(".jpg") || fileExtension.equalsIgnoreCase(".JPG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into((holder.imgMainComment));
            } else if (fileExtension.equalsIgnoreCase(".jpeg") || fileExtension.equalsIgnoreCase(".JPEG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into((holder.imgMainComment));
            }
            // The tap works out the extension again. Images open in ImageEnlargeActivity_ with the
            // link, and documents are handed to the system as an ACTION_VIEW intent on the
            // attachment URI; startActivity throws ActivityNotFoundException if no installed app
            // handles it.
            holder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileExtension = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));
                    if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".PNG") || fileExtension.equalsIgnoreCase(".jpg") ||
                            fileExtension.equalsIgnoreCase(".JPG") || fileExtension.equalsIgnoreCase(".jpeg") || fileExtension.equalsIgnoreCase(".JPEG")) {

                        Intent enlargeIntent = new Intent(mContext, ImageEnlargeActivity_.class);
                        enlargeIntent.putExtra("img_link", getCommentList.get(position).getAttachement());
                        enlargeIntent.putExtra("from", "Comment");
                        mContext.startActivity(enlargeIntent);
                    } else if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".docx") ||
                            fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".xlsx") ||
                            fileExtension.equalsIgnoreCase(".PDF") || fileExtension.equalsIgnoreCase(".DOC") || fileExtension.equalsIgnoreCase(".DOCX") ||
                            fileExtension.equalsIgnoreCase(".XLS") || fileExtension.equalsIgnoreCase(".XLSX")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCommentList.get(position).getAttachement()));
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // The plain text is set first, so it still shows when no mention span applies.
            holder.txtUsername.setText(getCommentList.get(position).getUsername());
            holder.imgMainComment.setVisibility(View.GONE);
            holder.txtMainComment.setVisibility(View.VISIBLE);
            holder.txtMainComment.setText(getCommentList.get(position).getComment());


            String comment = getCommentList.get(position).getComment();
            // One SpannableString is shared by the user and lab loops, so both kinds of span end
            // up on the same text.
            SpannableString spannableString = new SpannableString(comment);

            // matches() must cover the whole string and (?s) lets '.' cross line breaks, so this
            // test is true for any text that contains '@'.
            if (getCommentList.get(position).getComment().matches("(?s).*(@).*")) {
                // Each known '@username' found anywhere in the comment gets spans at its first
                // occurrence only, because indexOf returns the first match. contains is a plain
                // substring test, so "@an" also matches inside "@anna" and gets a span at the same
                // start.
                for (int m = 0; m < copyAlluserList.size(); m++) {
                    if (getCommentList.get(position).getComment().contains(copyAlluserList.get(m))) {
                        String to_find = copyAlluserList.get(m);
                        int start_index = comment.indexOf(to_find);
                        // The end is exclusive. For example, "@ann" found at index 3 spans
                        // characters 3 to 6, giving the range [3, 7).
                        int end_index = to_find.length() + start_index;

                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new GoToUserProfileSpan(), start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod lets the ClickableSpan receive taps. The text is set
                        // again after each match, so the last set carries every user span added so
                        // far.
                        holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.txtMainComment.setText(spannableString);

                    }
                }

            }
            // The lab branch sets the text once after its loop, whether or not a lab matched.
            // Because the same spannable already carries any user spans, both kinds survive this
            // set.
            if (getCommentList.get(position).getComment().matches("(?s).*(#).*")) {
                for (int l = 0; l < copyAllLabList.size(); l++) {
                    if (getCommentList.get(position).getComment().contains(copyAllLabList.get(l))) {

                        String to_find = copyAllLabList.get(l);
                        int start_index = comment.indexOf(to_find);
                        int end_index = to_find.length() + start_index;

                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new GoToLabDetailSpan(), start_index, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtMainComment.setText(spannableString, TextView.BufferType.SPANNABLE);
            }


        }

        // A null or empty image URL shows the placeholder directly; a URL that fails to load falls
        // back to the same placeholder through Picasso's error drawable.
        if (getCommentList.get(position).getProfileImage() != null && !getCommentList.get(position).getProfileImage().equals("")) {
            Picasso.get().load(getCommentList.get(position).getProfileImage())
                    .error(mContext.getResources().getDrawable(R.drawable.ic_temp_user))
                    .into(holder.imgUser);
        } else {
            holder.imgUser.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ic_temp_user));
        }


        // "2" tints dislike, "1" tints like and "0" clears both; any other value leaves the tints
        // as they are. Neither "1" nor "2" clears the other icon.
        if (getCommentList.get(position).getIsLike().equalsIgnoreCase("2")) {
            holder.imgDisLike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("0")) {
            holder.imgLike.setColorFilter(null);
            holder.imgDisLike.setColorFilter(null);
        }

        // Three replies, for example, show "View all 3 replies". Tapping opens the reply thread
        // with the comment id and lab_status "1". getReplies must not be null here.
        if (getCommentList.get(position).getReplies().size() > 0) {
            holder.txtViewReply.setText("View all " + getCommentList.get(position).getReplies().size() + " replies");
            holder.txtViewReply.setVisibility(View.VISIBLE);
            holder.txtViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, CommentChallengeDetailsActivity_.class);
                    it.putExtra("comment_id", "" + getCommentList.get(position).getId());
                    it.putExtra("lab_status", "1");
                    mContext.startActivity(it);
                }
            });
        } else {
            holder.txtViewReply.setText("");
            holder.txtViewReply.setVisibility(View.GONE);
        }

        // Five likes show "5 Likes"; with none, the label is hidden.
        if (getCommentList.get(position).getULike().size() > 0) {
            holder.txtLikeCount.setText(getCommentList.get(position).getULike().size() + " Likes");
        } else {
            holder.txtLikeCount.setVisibility(View.GONE);
        }

        // Reply hides the activity-wide comment bar, which is a static view on
        // ChallengeDetailsActivity, and reveals this row's input. The upload and send listeners
        // are attached only at that point, and a successful commentReply shows the bar again.
        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengeDetailsActivity.rlComment.setVisibility(View.GONE);
                holder.rlCommentInner.setVisibility(View.VISIBLE);
                holder.imgUpload1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 999 lets the host's onActivityResult recognise a returning
                        // reply upload. "is_reply" is "1" and the parent comment id travels as
                        // COMMENT_ID.
                        Intent intent = new Intent(mContext, UploadChallengeComment_.class)
                                .putExtra("from", "project");
                        intent.putExtra("COMMENT_ID", "" + getCommentList.get(position).getId());
                        intent.putExtra("is_reply", "1");
                        ((Activity) mContext).startActivityForResult(intent, 999);
                    }
                });
                holder.imgSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an empty box is rejected; text made of spaces is still sent.
                        if (holder.etxtComment.getText().length() > 0) {
                            commentReply(holder.etxtComment.getText().toString(), "" + getCommentList.get(position).getId());
                        } else {
                            Toast.makeText(mContext, "Comment is required", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // The like icon is tinted at once, before the server answers. restoreLikeTint removes the
        // tint again if the request fails and the comment was not already liked. A dislike tap
        // sets no tint up front.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                likeunlike(position, "comment", "like", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);
            }
        });

        holder.imgDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeunlike(position, "comment", "unlike", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);
            }
        });


        // The created date is shown exactly as the server sends it.
        holder.txtTime.setText(getCommentList.get(position).getCreatedDate());

        // Only the author's own comments show the delete icon. Other rows collapse it to zero
        // width and height, and requestLayout applies the new size.
        if (getCommentList.get(position).getUserId().equals(UserID)) {
            holder.imgDeleteComment.setVisibility(View.VISIBLE);
        } else {
            holder.imgDeleteComment.getLayoutParams().height = 0;
            holder.imgDeleteComment.getLayoutParams().width = 0;
            holder.imgDeleteComment.requestLayout();
        }

        // Opens a confirmation dialog that deletes with type "comment" and this comment's id.
        holder.imgDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCommentConfirmationDialog("comment", String.valueOf(getCommentList.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return getCommentList.size();
    }

    /**
     * Posts a text reply to comment_id. It does nothing when offline. On "success" it shows a
     * toast, reloads and shows the activity comment bar again. On "fail" it shows the server
     * message. Any other status only hides the progress dialog; a network failure also shows an
     * error.
     */
    public void commentReply(String text, String comment_id) {
        VLogger.infoLog("-->CommentLab<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            // comment_type is always "text" on this path; attachment replies go through the upload
            // activity started from the row.
            Map<String, String> map = new HashMap<>();
            map.put("comment_id", comment_id);
            map.put("comment", text);
            map.put("comment_type", "text");

            RetrofitClient.getInstance().getmRestClient().commentReply(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(final SuccessResponse officemodel, Response response) {
                    messageUtil.hideProgressDialog();
                    // The progress dialog is hidden before the status is checked, so it closes for
                    // every server answer, including statuses other than "success" and "fail".
                    if (officemodel.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(officemodel.getMessage());
                        messageRefressListner.refreshMessage();
                        ChallengeDetailsActivity.rlComment.setVisibility(View.VISIBLE);
                    }

                    if (officemodel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(officemodel.getMessage());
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
     * Deletes a comment or reply by ref_id and type. Success shows the server message and triggers
     * the host refresh, and "fail" shows the server message. A network failure only hides the
     * progress dialog, and nothing happens when offline.
     */
    public void deleteCommentOrReply(String type, String ref_id) {
        VLogger.infoLog("-->deleteCommentOrReply<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();
            map.put("ref_id", ref_id);
            map.put("type", type);

            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(final SuccessResponse officemodel, Response response) {
                    messageUtil.hideProgressDialog();
                    if (officemodel.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(officemodel.getMessage());
                        messageRefressListner.refreshMessage();
                    }

                    if (officemodel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(officemodel.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });


        }

    }

    /**
     * Sends a like or unlike for one item; c_type is "like" or "unlike" from the row buttons. The
     * row's two icon views are passed in so the callback can retint them directly.
     */
    public void likeunlike(int position, String type, String c_type, String ref_id, ImageView imgLike, ImageView imgDisLike) {
        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + ref_id + "....");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("c_type", c_type);
            map.put("ref_id", ref_id);

            RetrofitClient.getInstance().getmRestClient().likeunlike(map, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(final SuccessResponse officemodel, Response response) {
                    messageUtil.hideProgressDialog();
                    // On a server "fail" the optimistic like tint is rolled back through
                    // restoreLikeTint.
                    if (officemodel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(officemodel.getMessage());
                        restoreLikeTint(position, c_type, imgLike);
                    }

                    if (officemodel.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(officemodel.getMessage());
                        // Success tints the chosen icon and clears the other; any c_type other
                        // than "like" or "unlike" clears both.
                        if (c_type.equalsIgnoreCase("like")) {
                            imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                            imgDisLike.setColorFilter(null);
                        } else if (c_type.equalsIgnoreCase("unlike")) {
                            imgDisLike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
                            imgLike.setColorFilter(null);
                        } else {
                            imgDisLike.setColorFilter(null);
                            imgLike.setColorFilter(null);
                        }
                        // Rebinds rows from getCommentList, whose isLike values stay as they were
                        // until refreshMessage reloads the data.
                        notifyDataSetChanged();
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    restoreLikeTint(position, c_type, imgLike);
                }
            });


        }

    }


    /**
     * Clears the like tint only for a failed "like" on a comment not already liked. For example,
     * isLike "0" with a failed like removes the tint, while isLike "1" keeps it. A failed unlike
     * changes nothing, which matches the dislike tap setting no tint beforehand.
     */
    private void restoreLikeTint(int position, String c_type, ImageView imgLike) {
        if (c_type.equalsIgnoreCase("like") && !getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            imgLike.setColorFilter(null);
        }
    }

    /**
     * Looks up the row's views from raw_labs_comment once, when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUsername;
        private TextView txtNotiDetails = null;
        private TextView txtViewReply = null;
        private TextView txtMainComment;
        private TextView txtTime = null;
        private CustomCircleImageView imgUser;
        private TextView txtReply;
        private TextView txtLikeCount;
        private RecyclerView rvReplyComment;
        ImageView imgLike;
        ImageView imgDisLike;
        ImageView imgDeleteComment;
        ImageView imgMainComment;
        private RelativeLayout rlCommentInner;
        private MultiAutoCompleteTextView etxtComment;
        ImageView imgUpload1;
        ImageView imgSend;

        private ViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            rvReplyComment = (RecyclerView) itemView.findViewById(R.id.rvReplyComment);
            txtMainComment = (TextView) itemView.findViewById(R.id.txtMainComment);
            txtLikeCount = (TextView) itemView.findViewById(R.id.txtLikeCount);
            txtViewReply = (TextView) itemView.findViewById(R.id.txtViewReply);
            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
            txtReply = (TextView) itemView.findViewById(R.id.txtReply);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgDisLike = (ImageView) itemView.findViewById(R.id.imgDisLike);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            imgDeleteComment = (ImageView) itemView.findViewById(R.id.imgDeleteComment);
            imgMainComment = (ImageView) itemView.findViewById(R.id.imgMainComment);
            rlCommentInner = (RelativeLayout) itemView.findViewById(R.id.rlCommentInner);
            etxtComment = (MultiAutoCompleteTextView) itemView.findViewById(R.id.etxtComment);
            imgUpload1 = (ImageView) itemView.findViewById(R.id.imgUpload1);
            imgSend = (ImageView) itemView.findViewById(R.id.imgSend);
        }
    }

    /**
     * Linear, case-sensitive scan of the cached members for an exact username; the first match
     * wins. A member "ann" with id 42 gives "42", and an unknown name gives "".
     */
    public String getUserId(String foleranme) {
        String userId = "";
        for (int i = 0; i < this.membersList.size(); i++) {
            if (this.membersList.get(i).getUsername().equals(foleranme)) {
                userId = String.valueOf(this.membersList.get(i).getId());
                break;
            }
        }
        return userId;
    }

    /**
     * Same lookup for labs by exact name: the first matching lab's id as a string, or "" when none
     * matches.
     */
    public String getLabID(String LabNAme) {
        String labId = "";
        for (int i = 0; i < this.myLabsArrayList.size(); i++) {
            if (this.myLabsArrayList.get(i).getName().equals(LabNAme)) {
                labId = String.valueOf(this.myLabsArrayList.get(i).getId());
                break;
            }
        }
        return labId;
    }

    /**
     * The dialog can be closed with back but not by touching outside it. OK dismisses first and
     * then starts the delete request; Cancel only dismisses.
     */
    private void deleteCommentConfirmationDialog(final String type, final String ref_id) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this comment?");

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
     * On a tap, finds the first '@' entry equal to the span text ignoring case and strips every
     * '@' from it. The id is resolved with the case-sensitive getUserId, and the profile opens as
     * "other" with friends shown. An unresolved name passes "" as the id.
     */
    public class GoToUserProfileSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The cast holds because the text was set from a SpannableString; the span reads its
            // own start and end back from that text.
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for (int q = 0; q < copyAlluserList.size(); q++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAlluserList.get(q))) {
                    String username = copyAlluserList.get(q);
                    if (username.contains("@")) {
                        username = username.replace("@", "");
                    }
                    String user_id = getUserId(username);


                    Intent intent = new Intent(mContext, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    intent.putExtra("showFriends", true);
                    intent.putExtra("id", user_id);
                    mContext.startActivity(intent);

                    break;
                }
            }
        }

        /**
         * super applies the default link styling, including the underline, and the colour is then
         * set from the orange resource.
         */
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    public void setCommentMembersList(final MultiAutoCompleteTextView myAutoComplete) {
        copyAlluserList = new ArrayList<>();

        for (int i = 0; i < membersList.size(); i++) {
            if (!(membersList.get(i).getId() == fastSave.getLong(Constant.USERID))) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }
        // substring(1) skips the leading '@', so entries are ordered by name after both pass
        // through Utility.uncap1stChar.
        Collections.sort(copyAlluserList, new Comparator<String>() {
            public int compare(String o1, String o2) {
                return Utility.uncap1stChar(o1.substring(1)).compareTo(Utility.uncap1stChar(o2.substring(1)));
            }
        });

        if (copyAlluserList != null) {
            // User Name List
            userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
            myAutoComplete.setAdapter(userNameAdapter);

        }

        copyAllLabList = new ArrayList<>();
        if (myLabsArrayList.size() > 0) {
            for (int k = 0; k < myLabsArrayList.size(); k++) {
                copyAllLabList.add("#" + myLabsArrayList.get(k).getName());
            }
        }
        if (copyAllLabList != null) {

            //Lab Name List
            labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
            // This replaces the user adapter set just above, so until '@' is typed the suggestions
            // come from the lab list.
            myAutoComplete.setAdapter(labNameAdapter);
        }

        // AutoCompleteTextView treats a threshold of 0 or less as 1, so one typed character is
        // enough to filter.
        myAutoComplete.setThreshold(0);
        myAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whichever of '@' or '#' occurs last decides the mode. For example, "#lab hi @an"
                // picks '@'. With neither symbol, ch stays empty and only the focus and dropdown
                // calls at the end run.
                String ch = "";
                String str = "";
                str = myAutoComplete.getText().toString();
                if (str.contains("@") || str.contains("#")) {

                    // lastIndexOf returns -1 for a missing symbol, so text containing only '#'
                    // falls to the else branch.
                    if (str.lastIndexOf("@") > str.lastIndexOf("#")) {
                        ch = ch + (str.charAt(str.lastIndexOf("@")));
                    } else {
                        ch = ch + (str.charAt(str.lastIndexOf("#")));
                    }

                }

                if (ch.equals("@")) {
                    userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
                    myAutoComplete.showDropDown();
                    myAutoComplete.setAdapter(userNameAdapter);

                    String semtext = myAutoComplete.getText().toString();
                    // The filter text runs from the last '@' to the end, so "hi @an" filters with
                    // "@an", which keeps the same '@' prefix as the list entries.
                    String filterText = semtext.substring((semtext.lastIndexOf("@")), myAutoComplete.length());
                    userNameAdapter.getFilter().filter(filterText);
                    myAutoComplete.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (ch.equals("#")) {
                    labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
                    myAutoComplete.showDropDown();
                    myAutoComplete.setAdapter(labNameAdapter);
                    String semtext = myAutoComplete.getText().toString();
                    String filterText = semtext.substring((semtext.lastIndexOf("#")), myAutoComplete.length());
                    // The lab filter works the same way; for example, "see #rob" filters with
                    // "#rob".
                    labNameAdapter.getFilter().filter(filterText);
                    myAutoComplete.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // Runs after every edit, so the dropdown is shown again on each change even when
                // no symbol is present.
                myAutoComplete.requestFocus();
                myAutoComplete.showDropDown();
            }
        });
    }

    /**
     * Swaps the contents in place without notifying RecyclerView, so the caller has to trigger the
     * rebind.
     */
    public void updateList(List<ChallengeDetailsResponse.Data.GetComment> list) {
        this.getCommentList.clear();
        this.getCommentList.addAll(list);
    }

    /**
     * Opens the lab named in the '#' mention: the first entry equal to the span text starts an
     * activity.
     */
    public class GoToLabDetailSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for (int q = 0; q < copyAllLabList.size(); q++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAllLabList.get(q))) {
                    String labname = copyAllLabList.get(q);
                    if (labname.contains("#")) {
                        labname = labname.replace("#", "");
                    }
                    String labID = getLabID(labname);
                    Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                    intent.putExtra("from", "inbox");
                    intent.putExtra("data", labID);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses one
     * position's holder for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
