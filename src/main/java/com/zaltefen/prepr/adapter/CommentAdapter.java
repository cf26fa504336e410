/*
 * Lab comments are shown in a RecyclerView, each row holding either text or one attachment, with
 * the author's name and avatar, like state, reply count and a delete icon for the signed-in user's
 * own comments. Binding a row also rebuilds the mention token lists (copyAlluserList for "@name",
 * copyAllLabList for "#lab") from the FastSave caches. These lists drive both the orange clickable
 * spans in comment text and the autocomplete on the row's reply box. Reply, like/unlike and delete
 * go through RetrofitClient callbacks, and each ends in MessageRefressListner.refreshMessage on
 * success. The host Context must be an Activity, and the reply and "view replies" actions cast it
 * to LabDetailsActivity, whose currentLabDetailResponse must already be loaded.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Labs.UploadLabComment_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Positions passed to the click listeners index straight into getCommentList, which the adapter
 * keeps by reference rather than copying, so the caller's changes to that list show up at the next
 * bind or click.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Cast to Activity in the constructor and to LabDetailsActivity in the reply handlers, so a
     * non-Activity context fails when the adapter is constructed.
     */
    private final Context mContext;
    private final List<LabDetailsResponse.Data.GetComment> getCommentList;
    private MessageUtil messageUtil;
    MessageRefressListner messageRefressListner;
    /**
     * Decimal string of the stored user id, read once at construction. Row binding compares
     * comment authors against it to decide whether the delete icon is shown.
     */
    private String UserID;
    private FastSave fastSave;

    /**
     * copyAlluserList and copyAllLabList given here are replaced by setCommentMembersList at the
     * first bind, so they only matter before any row is bound. fastSave is not used; the singleton
     * is fetched again below.
     */
    public CommentAdapter(Context mContext, List<LabDetailsResponse.Data.GetComment> getCommentList, MessageRefressListner messageRefressListner, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, FastSave fastSave) {
        this.mContext = mContext;
        this.getCommentList = getCommentList;
        this.messageUtil = new MessageUtil((Activity) mContext);
        this.UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner = messageRefressListner;
        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.fastSave = FastSave.getInstance();
        // Cached member and lab lists from FastSave feed the mention tokens and the name-to-id
        // lookups in getUserId and getLabID. The field initializers further down run before this
        // constructor body, so these assignments win.
        this.membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        this.myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.raw_labs_comment, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Runs on every bind, so each reuse of a holder rebuilds both token lists and swaps its
        // reply box watcher for a fresh one.
        setCommentMembersList(holder.etxtComment);

        holder.txtUsername.setText(getCommentList.get(position).getUsername());

        holder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and avatar listeners open the same profile screen. The id is re-read
                // from FastSave at click time rather than taken from the UserID field.
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                String UserID = String.valueOf(fastSave.getLong(Constant.USERID));
                // "my" is sent only when the comment author's id equals the signed-in id string,
                // for example "42" against "42"; any other author gets "other".
                if (getCommentList.get(position).getUserId().equals(UserID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + getCommentList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });

        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                String UserID = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(UserID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + getCommentList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });

        // Empty comment text marks the row as an attachment. An attachment without a '.' is taken
        // whole, so it matches no extension. The extension keeps its dot: "report.final.docx"
        // gives ".docx".
        if (getCommentList.get(position).getComment().equalsIgnoreCase("")) {
            holder.imgMainComment.setVisibility(View.VISIBLE);
            holder.txtMainComment.setVisibility(View.GONE);

            String ext;
            // lastIndexOf returns -1 when there is no dot, and Math.max turns that into 0, so
            // substring then returns the whole attachment string.
            ext = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));

            // equalsIgnoreCase already ignores case, so each pair of tests matches the same
            // values. Document types get a fixed icon, while images are fetched by Picasso and
            // scaled to 80x80.
            if (ext.equalsIgnoreCase(".pdf") || ext.equalsIgnoreCase(".PDF")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);
            } else if (ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".DOC")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (ext.equalsIgnoreCase(".docx") || ext.equalsIgnoreCase(".DOCX")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".XLS")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (ext.equalsIgnoreCase(".xlsx") || ext.equalsIgnoreCase(".XLSX")) {
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (ext.equalsIgnoreCase(".txt") || ext.equalsIgnoreCase(".TXT")) {
                // A ".txt" attachment shows the doc icon here, but the click handler below has no
                // branch for it, so tapping it opens nothing.
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".PNG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            } else if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".JPG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            } else if (ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".JPEG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            }

            holder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String extension;
                    // The extension is worked out again at click time from the same attachment
                    // string, in the same way as above.
                    extension = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));

                    // Images open in ImageEnlargeActivity_ with the URL under "img_link"; pdf,
                    // doc, docx, xls and xlsx are handed to whatever app handles ACTION_VIEW for
                    // that URI.
                    if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".PNG")) {
                        Intent enlargeIntent = new Intent(mContext, ImageEnlargeActivity_.class);
                        enlargeIntent.putExtra("img_link", getCommentList.get(position).getAttachement());
                        enlargeIntent.putExtra("from", "Comment");
                        mContext.startActivity(enlargeIntent);
                    } else if (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".JPG")) {
                        Intent enlargeIntent = new Intent(mContext, ImageEnlargeActivity_.class);
                        enlargeIntent.putExtra("img_link", getCommentList.get(position).getAttachement());
                        enlargeIntent.putExtra("from", "Comment");
                        mContext.startActivity(enlargeIntent);
                    } else if (extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".JPEG")) {
                        Intent enlargeIntent = new Intent(mContext, ImageEnlargeActivity_.class);
                        enlargeIntent.putExtra("img_link", getCommentList.get(position).getAttachement());
                        enlargeIntent.putExtra("from", "Comment");
                        mContext.startActivity(enlargeIntent);
                    } else if (extension.equalsIgnoreCase(".pdf") || extension.equalsIgnoreCase(".doc") || extension.equalsIgnoreCase(".docx") || extension.equalsIgnoreCase(".xls") || extension.equalsIgnoreCase(".xlsx")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCommentList.get(position).getAttachement()));
                        mContext.startActivity(intent);

                    } else if (extension.equalsIgnoreCase(".PDF") || extension.equalsIgnoreCase(".DOC") || extension.equalsIgnoreCase(".DOCX") || extension.equalsIgnoreCase(".XLS") || extension.equalsIgnoreCase(".XLSX")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCommentList.get(position).getAttachement()));
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            holder.imgMainComment.setVisibility(View.GONE);
            holder.txtMainComment.setVisibility(View.VISIBLE);
            // Plain text is set first, so a comment with no matching mention still shows unstyled.
            // The span passes below replace it only when they apply.
            holder.txtMainComment.setText(getCommentList.get(position).getComment());

            String styledText = getCommentList.get(position).getComment();
            SpannableString spannableString = new SpannableString(styledText);

            // matches() must cover the whole text, and (?s) lets '.' cross line breaks. So an @
            // that comes after a newline also enters this branch.
            if (getCommentList.get(position).getComment().matches("(?s).*(@).*")) {
                // Each known "@name" token found in the text is styled only at its first
                // occurrence, because indexOf returns the first match. For "@ann hi @ann", only
                // characters 0 to 4 get the span. A shorter token that is a prefix of a longer
                // one, such as "@an" and "@ann", gets its own overlapping span.
                for (int i = 0; i < copyAlluserList.size(); i++) {
                    if (getCommentList.get(position).getComment().contains(copyAlluserList.get(i))) {
                        String sampleStr = copyAlluserList.get(i);
                        int start = styledText.indexOf(sampleStr);
                        int end = start + sampleStr.length();

                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new GoToUserProfileSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                        // Text is reset after each matched user token, so the TextView ends up
                        // showing the spannable with every user span added so far.
                        holder.txtMainComment.setText(spannableString);

                    }

                }
            }


            // Lab tokens are added to the same spannableString, so any user spans set above
            // survive this second setText. Here the text is set once after the loop, even when no
            // lab name matched.
            if (getCommentList.get(position).getComment().matches("(?s).*(#).*")) {
                for (int i = 0; i < copyAllLabList.size(); i++) {
                    if (getCommentList.get(position).getComment().contains(copyAllLabList.get(i))) {
                        String sampleStr = copyAllLabList.get(i);
                        int start = styledText.indexOf(sampleStr);
                        int end = start + sampleStr.length();

                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new GoToLabDetailSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtMainComment.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }

        if (getCommentList.get(position).getReplies().size() > 0) {
            // For example, three replies give "View all 3 replies". With none, the label is
            // cleared and hidden below.
            holder.txtViewReply.setText("View all " + getCommentList.get(position).getReplies().size() + " replies");
            holder.txtViewReply.setVisibility(View.VISIBLE);

            holder.txtViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, CommentChallengeDetailsActivity_.class);
                    intent.putExtra("comment_id", "" + getCommentList.get(position).getId());
                    // Reads the join status from the hosting LabDetailsActivity's own response at
                    // click time, so that response must already be loaded.
                    intent.putExtra("lab_status", ((LabDetailsActivity) mContext).currentLabDetailResponse.getData().getJoinStatus());
                    mContext.startActivity(intent);

                }
            });
        } else {
            holder.txtViewReply.setText("");
            holder.txtViewReply.setVisibility(View.GONE);
        }


        if (getCommentList.get(position).getProfileImage() != null && !getCommentList.get(position).getProfileImage().equals("")) {
            // A null or empty image URL shows the placeholder at once. A URL that fails to load
            // falls back to the same drawable through Picasso's error().
            Picasso.get().load(getCommentList.get(position).getProfileImage()).error(mContext.getResources().getDrawable(R.drawable.ic_temp_user)).into(holder.imgUser);
        } else {
            holder.imgUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_temp_user));
        }


        if (getCommentList.get(position).getULike().size() > 0) {
            int likes = getCommentList.get(position).getULike().size();
            // The like count is the size of getULike, for example 5 entries give "5 Likes"; an
            // empty list hides the label.
            holder.txtLikeCount.setText(likes + " Likes");
            holder.txtLikeCount.setVisibility(View.VISIBLE);
        } else {
            holder.txtLikeCount.setVisibility(View.GONE);
        }

        // The activity-level comment box is hidden and this row's inner reply box shown only when
        // the lab's join status is "1". The send and upload listeners are attached only in that
        // case.
        holder.txtReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((LabDetailsActivity) mContext).rlComment.setVisibility(View.GONE);
                if (((LabDetailsActivity) mContext).currentLabDetailResponse.getData().getJoinStatus().equalsIgnoreCase("1")) {
                    holder.rlCommentInner.setVisibility(View.VISIBLE);

                    holder.imgUpload1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The upload screen gets the comment id, the text typed so far and
                            // is_reply "1". Its result comes back to the host Activity's
                            // onActivityResult under request code 1515, not to this adapter.
                            Intent intent = new Intent(mContext, UploadLabComment_.class).putExtra("from", "project");
                            intent.putExtra("COMMENT_ID", "" + getCommentList.get(position).getId());
                            intent.putExtra("COMMENT_TEXT", holder.etxtComment.getText().toString());
                            intent.putExtra("is_reply", "1");
                            ((Activity) mContext).startActivityForResult(intent, 1515);
                        }
                    });

                    holder.imgSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Whatever is in the reply box is sent as is; commentReply does no
                            // check for empty text.
                            commentReply(holder.etxtComment.getText().toString(), String.valueOf(getCommentList.get(position).getId()));
                        }
                    });
                } else {
                    holder.rlCommentInner.setVisibility(View.GONE);
                }
            }
        });

        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like tint is applied before the request returns. likeunlike takes it back
                // through restoreLikeTint if the server says "fail" or the call fails.
                holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                likeunlike(position, "comment", "like", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);
            }
        });

        holder.imgDisLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike applies no early tint, so on failure there is nothing to undo.
                likeunlike(position, "comment", "unlike", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);
            }
        });

        holder.txtTime.setText(getCommentList.get(position).getCreatedDate());

        // isLike "2" means disliked, "1" liked and "0" neither. Any other value leaves both icons'
        // color filters as they were.
        if (getCommentList.get(position).getIsLike().equalsIgnoreCase("2")) {
            holder.imgDisLike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
            holder.imgLike.setColorFilter(null);
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
            holder.imgDisLike.setColorFilter(null);
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("0")) {
            holder.imgLike.setColorFilter(null);
            holder.imgDisLike.setColorFilter(null);
        }

        // only the author of a comment may delete it
        if (getCommentList.get(position).getUserId().equals(UserID)) {
            holder.imgDeleteComment.setVisibility(View.VISIBLE);
            // The delete icon is shown or collapsed by resizing its layout params to the size
            // saved in the ViewHolder or to 0x0. requestLayout is needed for the new size to take
            // effect.
            holder.imgDeleteComment.getLayoutParams().width = holder.deleteWidth;
            holder.imgDeleteComment.getLayoutParams().height = holder.deleteHeight;
            holder.imgDeleteComment.requestLayout();
        } else {
            holder.imgDeleteComment.getLayoutParams().width = 0;
            holder.imgDeleteComment.getLayoutParams().height = 0;
            holder.imgDeleteComment.requestLayout();
        }

        holder.imgDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete type is always "comment" from this adapter. The request is sent only
                // after the user confirms in the dialog.
                deleteCommentConfirmationDialog("comment", String.valueOf(getCommentList.get(position).getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return getCommentList.size();
    }

    /**
     * Rebuilt on each bind by setCommentMembersList and read by the span click handlers to map
     * clicked text back to a token.
     */
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    /**
     * Refer to whichever autocomplete adapters were last created for a reply box; each bind and
     * each trigger keystroke replaces them.
     */
    private UserNameAdapter userNameAdapter;
    private LabNameAdapter labNameAdapter;
    private ArrayAdapter<String> MessageAdapter;
    private ArrayList<BasicMemberResponse.Datum> membersList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList = new ArrayList<>();


    /**
     * Posts a text reply to comment_id. Nothing happens when there is no connection. On "success"
     * the listener reloads the comments. On "fail" the server message is shown. A network failure
     * hides the progress dialog and shows an error.
     */
    public void commentReply(String comment, String comment_id) {
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            // The reply is always sent with comment_type "text"; attachment replies go through
            // UploadLabComment_ instead.
            params.put("comment_id", comment_id);
            params.put("comment", comment);
            params.put("comment_type", "text");
            RetrofitClient.getInstance().getmRestClient().commentReply(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse leaveGroupResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Statuses are compared without regard to case. A status other than "success"
                    // or "fail" only hides the progress dialog.
                    if (leaveGroupResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(leaveGroupResponse.getMessage());
                        messageRefressListner.refreshMessage();
                    }

                    if (leaveGroupResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(leaveGroupResponse.getMessage());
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
     * Asks the server to delete the item of the given type with id ref_id, and does nothing when
     * there is no connection. On "success" it toasts and triggers refreshMessage. On "fail" it
     * shows the server message, and a network failure only hides the progress dialog.
     */
    public void deleteCommentOrReply(String type, String ref_id) {
        VLogger.infoLog("-->deleteCommentOrReply<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("ref_id", ref_id);
            params.put("type", type);
            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse leaveGroupResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (leaveGroupResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(leaveGroupResponse.getMessage());
                        messageRefressListner.refreshMessage();
                    }

                    if (leaveGroupResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(leaveGroupResponse.getMessage());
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
     * c_type is "like" or "unlike"; any other value clears both tints. On "fail" or a failed call
     * the early like tint is taken back unless the comment was already liked. Only on "success"
     * are both icons set and the list refreshed.
     */
    public void likeunlike(int position, String type, final String c_type, String ref_id, final ImageView imgLike, final ImageView imgDisLike) {
        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + ref_id + "....");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("c_type", c_type);
            params.put("ref_id", ref_id);
            // position and c_type are captured by the anonymous callback, so restoreLikeTint
            // checks the row as it stood when the request was sent.
            RetrofitClient.getInstance().getmRestClient().likeunlike(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse mSuccessResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (mSuccessResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(mSuccessResponse.getMessage());
                        restoreLikeTint(position, c_type, imgLike);
                        // Returning here keeps the success branch from running when the status is
                        // "fail".
                        return;
                    }

                    if (mSuccessResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(mSuccessResponse.getMessage());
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
                        // The list is refreshed only after the icons are tinted, so the new isLike
                        // values from the server replace these tints at the next bind.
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
     * Only an optimistic "like" is rolled back. The model's isLike has not been updated yet, so
     * "1" means the comment was already liked before the tap and the tint stays. For example, with
     * isLike "0", a failed like clears the tint again.
     */
    private void restoreLikeTint(int position, String c_type, ImageView imgLike) {
        if (c_type.equalsIgnoreCase("like") && !getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            imgLike.setColorFilter(null);
        }
    }


    /**
     * Linear scan of the cached members for an exact, case-sensitive username match. It returns
     * the first match's id as a string, or "" when there is none or the list is empty.
     */
    public String getUserId(String username) {
        String userId = "";
        for (BasicMemberResponse.Datum user : membersList) {
            if (user.getUsername().equals(username)) {
                userId = String.valueOf(user.getId());
                break;
            }
        }
        return userId;
    }

    /**
     * Same lookup for labs by exact name. It returns "" when no cached lab has that name.
     */
    public String getLabID(String name) {
        String id = "";
        for (BasicLabResponse.Datum labDatum : myLabsArrayList) {
            if (labDatum.getName().equals(name)) {
                id = String.valueOf(labDatum.getId());
                break;
            }
        }
        return id;
    }

    /**
     * Span bounds are read back from the TextView's text on click, so the span knows which token
     * it covers without holding any state of its own.
     */
    public class GoToUserProfileSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Spanned ss = (Spanned) ((TextView) widget).getText();
            int start = ss.getSpanStart(this);
            int end = ss.getSpanEnd(this);

            String selectedValue = ss.subSequence(start, end).toString();

            for (int i = 0; i < copyAlluserList.size(); i++) {
                // The tapped text is matched case-insensitively against the tokens, but the id
                // lookup in getUserId is case-sensitive. replace strips every "@" in the token,
                // not just the leading one.
                if (selectedValue.equalsIgnoreCase(copyAlluserList.get(i))) {
                    String val = copyAlluserList.get(i);
                    if (val.contains("@")) {
                        val = val.replace("@", "");
                    }

                    String userID = getUserId(val);

                    Intent intent = new Intent(mContext, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    intent.putExtra("showFriends", true);
                    // If no member matches, an empty id is still sent. The signed-in user is never
                    // in copyAlluserList, which is why "from" is always "other" here.
                    intent.putExtra("id", userID);
                    mContext.startActivity(intent);

                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This sets the color only; super keeps ClickableSpan's default underline.
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }

    }

    /**
     * Mirrors GoToUserProfileSpan for "#lab" tokens. It opens LabDetailsActivity_ with the lab id
     * under "data" and "from" set to "inbox".
     */
    public class GoToLabDetailSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Spanned ss = (Spanned) ((TextView) widget).getText();
            int start = ss.getSpanStart(this);
            int end = ss.getSpanEnd(this);

            String selectedValue = ss.subSequence(start, end).toString();

            for (int i = 0; i < copyAllLabList.size(); i++) {
                if (selectedValue.equalsIgnoreCase(copyAllLabList.get(i))) {
                    String val = copyAllLabList.get(i);
                    if (val.contains("#")) {
                        val = val.replace("#", "");
                    }

                    String LabID = getLabID(val);

                    Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                    intent.putExtra("from", "inbox");
                    intent.putExtra("data", LabID);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }

    }


    /**
     * Caches the row's child views once at creation so binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUsername;
        private TextView txtMainComment;
        private TextView txtLikeCount;
        private CustomCircleImageView imgUser;
        private TextView txtReply;
        private TextView txtTime = null;
        ImageView imgLike;
        ImageView imgDisLike;
        ImageView imgDeleteComment;

        private RelativeLayout rlCommentInner;
        private MultiAutoCompleteTextView etxtComment;
        private ImageView imgSend;
        private ImageView imgUpload1;
        private ImageView imgMainComment;

        private TextView txtViewReply;
        private int deleteWidth;
        private int deleteHeight;

        private ViewHolder(View view) {
            super(view);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            txtMainComment = (TextView) view.findViewById(R.id.txtMainComment);
            txtLikeCount = (TextView) view.findViewById(R.id.txtLikeCount);
            imgUser = (CustomCircleImageView) view.findViewById(R.id.imgUser);
            txtReply = (TextView) view.findViewById(R.id.txtReply);
            imgLike = (ImageView) view.findViewById(R.id.imgLike);
            imgDisLike = (ImageView) view.findViewById(R.id.imgDisLike);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgDeleteComment = (ImageView) view.findViewById(R.id.imgDeleteComment);
            // The delete icon's layout size is captured here, before any bind can shrink it to
            // 0x0, so own comments can later restore the full size.
            deleteWidth = imgDeleteComment.getLayoutParams().width;
            deleteHeight = imgDeleteComment.getLayoutParams().height;

            rlCommentInner = (RelativeLayout) view.findViewById(R.id.rlCommentInner);
            etxtComment = (MultiAutoCompleteTextView) view.findViewById(R.id.etxtComment);
            imgSend = (ImageView) view.findViewById(R.id.imgSend);
            imgUpload1 = (ImageView) view.findViewById(R.id.imgUpload1);
            imgMainComment = (ImageView) view.findViewById(R.id.imgMainComment);
            txtViewReply = (TextView) view.findViewById(R.id.txtViewReply);
        }
    }

    /**
     * Rebuilds both token lists on every call, so a change to the signed-in user or the cached
     * data shows up at the next bind. The signed-in user's own id is left out of the member list.
     */
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<String>();
        for (int i = 0; i < membersList.size(); i++) {
            if (membersList.get(i).getId().longValue() != fastSave.getLong(Constant.USERID)) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }

        // Tokens are ordered by the name after its leading "@", as passed through
        // Utility.uncap1stChar.
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Utility.uncap1stChar(o1.substring(1)).compareTo(Utility.uncap1stChar(o2.substring(1)));
            }
        });
        if (copyAlluserList != null) {
            // The user adapter set here is replaced a few lines later by the lab adapter. Until a
            // trigger character is typed, the box offers lab names.
            userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }


        copyAllLabList = new ArrayList<String>();
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
            etxtComment.setAdapter(labNameAdapter);
        }
        // A threshold of 0 lets the dropdown open before any character after the trigger is typed.
        etxtComment.setThreshold(0);
        // The watcher is kept in the view's tag so that rebinding a reused holder removes the
        // previous watcher instead of stacking another one.
        Object oldWatcher = etxtComment.getTag();
        if (oldWatcher instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable et) {
                String s = etxtComment.getText().toString();
                String val = "";

                // pick whichever trigger character (@ for users, # for labs) was typed last
                if (s.contains("@") || s.contains("#")) {
                    // lastIndexOf gives -1 for a missing character, so a lone "@" or "#" still
                    // wins the comparison. For "hi @ann #la", '#' at 8 beats '@' at 3, so the lab
                    // list is used.
                    if (s.lastIndexOf("@") > s.lastIndexOf("#")) {
                        val = val + s.charAt(s.lastIndexOf("@"));
                    } else {
                        val = val + s.charAt(s.lastIndexOf("#"));
                    }
                }

                if (val.equals("@")) {
                    userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);

                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    // The filter text runs from the last trigger to the end of the box, trigger
                    // included; in the example above that is "#la". The tokenizer is then switched
                    // to the matching kind.
                    String str_value = etxtComment.getText().toString().substring(s.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(str_value);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (val.equals("#")) {
                    labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);

                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    String str_value = etxtComment.getText().toString().substring(s.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(str_value);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // Focus and the dropdown are requested after every edit, even when the text has no
                // trigger character.
                etxtComment.requestFocus();
                etxtComment.showDropDown();

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, final int count) {

            }

        };
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);

    }

    /**
     * The dialog can be dismissed with Back but not by touching outside it. Cancel only closes it,
     * while OK closes it and then sends the delete request.
     */
    private void deleteCommentConfirmationDialog(final String type, final String ref_id) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogHeader = (TextView) dialog
                .findViewById(R.id.dialogTitle);
        TextView dialogMessage = (TextView) dialog
                .findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = (TextView) dialog.findViewById(R.id.txtOk1);

        dialogHeader.setText("Prepr");
        dialogMessage.setText("Are you sure want to delete this comment?");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteCommentOrReply(type, ref_id);
            }
        });

        dialog.show();
    }


}
