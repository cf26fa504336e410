/*
 * A RecyclerView adapter that shows the replies under one comment, one row per reply. Each row
 * shows the author, the time, a like count, like and dislike icons, a delete icon for the
 * signed-in user's own replies, and either the reply text or an attachment preview. In the text,
 * known @user and #lab names become orange clickable spans that open a profile or lab screen.
 * Likes, dislikes and deletes go to the server through RetrofitClient, and each request that
 * returns "success" then calls the MessageRefressListner so the host can reload.
 * setCommentMembersList separately sets up @ and # suggestions for a comment input field.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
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
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.CommentModule.CommentResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReplyChCommentListAdapter extends RecyclerView.Adapter<ReplyChCommentListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, build intents, read colours and run the progress dialog and toasts, so
     * it must stay an Activity for startActivity to work outside a task.
     */
    private final Activity mContext;
    /**
     * The list is used as given rather than copied, so clearData empties the caller's list too.
     */
    private final List<CommentResponse.Datum.Reply> dummyNewsFeedList;
    private MessageUtil messageUtil;
    /**
     * Names that can be mentioned with @. The loops compare them to reply text and span text as
     * given, and a leading '@' is removed only before a member lookup.
     */
    private ArrayList<String> copyAlluserList = new ArrayList();
    /**
     * Names that can be tagged with #, used the same way as the user list but for labs.
     */
    private ArrayList<String> copyAllLabList = new ArrayList();
    /**
     * Cached members that getUserId searches to turn a mentioned name into a profile id.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList;
    private FastSave fastSave;
    /**
     * Rebuilt on each @ or # trigger in setCommentMembersList and attached to the input field
     * there.
     */
    ArrayAdapter MessageAdapter;
    private String UserID;
    private Integer mainCommentId;


    /**
     * Called after a like, dislike or delete returns "success" so the owner can reload the
     * replies.
     */
    MessageRefressListner messageRefressListner;
    /**
     * Cached labs that getLabID searches to turn a #name into a lab id.
     */
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList;

    /**
     * The mention lists come from the caller, but the member and lab lookup lists are read from
     * the shared FastSave instance when the adapter is built. A later change to that cache is not
     * seen by this adapter.
     */
    public ReplyChCommentListAdapter(Activity context, List<CommentResponse.Datum.Reply> dummyNewsFeedList, FastSave fastSave, MessageRefressListner messageRefressListner, ArrayList<String> copyAlluser, ArrayList<String> copyAllLab) {
        this.mContext = context;
        this.dummyNewsFeedList = dummyNewsFeedList;
        messageUtil = new MessageUtil(this.mContext);
        this.fastSave = FastSave.getInstance();
        this.messageRefressListner = messageRefressListner;
        this.copyAlluserList = copyAlluser;
        this.copyAllLabList = copyAllLab;
        // If nothing is stored under this key, getUserId has no list to search, so nothing should
        // click a span before the cache has been filled.
        membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is inflated from raw_reply_comment_single. The layout is not attached here, so
        // RecyclerView can attach it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_reply_comment_single, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder is not recycled. Together with getItemViewType returning the position, each
        // row keeps the views set here, including tints that only some branches below change.
        holder.setIsRecyclable(false);
        holder.rlSubReply.setVisibility(View.VISIBLE);
        holder.txtsubUsername.setText(dummyNewsFeedList.get(position).getUsername());
        holder.txtSubTime.setText(dummyNewsFeedList.get(position).getCreatedDate());
        // The avatar and the name open the same profile screen, with "from" set to "my" when the
        // reply's user id matches the stored USERID and to "other" otherwise.
        holder.imgSubUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                if (dummyNewsFeedList.get(position).getUserId() == fastSave.getLong(Constant.USERID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");

                }
                intent.putExtra("showFriends", false);
                // The id is passed as a String because of the empty-string concatenation.
                intent.putExtra("id", dummyNewsFeedList.get(position).getUserId() + "");
                mContext.startActivity(intent);
            }
        });
        holder.txtsubUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                if (fastSave.getLong(Constant.USERID) == dummyNewsFeedList.get(position).getUserId()) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");

                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", dummyNewsFeedList.get(position).getUserId() + "");
                mContext.startActivity(intent);
            }
        });
        // A reply with an empty image URL gets the placeholder icon drawn at 40 by 40. Otherwise
        // the URL is loaded with the same size and placeholder.
        if (dummyNewsFeedList.get(position).getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user).resize(40, 40).placeholder(R.drawable.ic_temp_user).into(holder.imgSubUser);

        } else {
            Picasso.get().load(dummyNewsFeedList.get(position).getProfileImage()).resize(40, 40).placeholder(R.drawable.ic_temp_user).into(holder.imgSubUser);

        }
        // An empty comment means the reply is an attachment, so the preview image is shown in
        // place of the text.
        if (dummyNewsFeedList.get(position).getComment().equalsIgnoreCase("")) {
            holder.imgMainSubComment.setVisibility(View.VISIBLE);
            holder.txtSubComment.setVisibility(View.GONE);
            String fileExtension = dummyNewsFeedList.get(position).getAttachement().substring(Math.max(0, dummyNewsFeedList.get(position).getAttachement().lastIndexOf(".")));
            // The comparisons ignore case. Documents get a static icon, images are loaded at 80 by
            // 80, and any other extension leaves the image view as the layout set it.
            if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".PDF")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_pdf);
            } else if (fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".DOC")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".docx") || fileExtension.equalsIgnoreCase(".DOCX")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".XLS")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (fileExtension.equalsIgnoreCase(".xlsx") || fileExtension.equalsIgnoreCase(".XLSX")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (fileExtension.equalsIgnoreCase(".txt") || fileExtension.equalsIgnoreCase(".TXT")) {
                holder.imgMainSubComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".PNG")) {
                Picasso.get().load(dummyNewsFeedList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainSubComment);

            } else if (fileExtension.equalsIgnoreCase(".jpg") || fileExtension.equalsIgnoreCase(".JPG")) {
                Picasso.get().load(dummyNewsFeedList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainSubComment);

            } else if (fileExtension.equalsIgnoreCase(".jpeg") || fileExtension.equalsIgnoreCase(".JPEG")) {
                Picasso.get().load(dummyNewsFeedList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainSubComment);

            }
        } else {
            holder.imgMainSubComment.setVisibility(View.GONE);
            holder.txtSubComment.setVisibility(View.VISIBLE);
            String s = dummyNewsFeedList.get(position).getComment();
            // One spannable is shared by the @ pass and the # pass, so user and lab spans can end
            // up in the same text.
            SpannableString word = new SpannableString(s);
            // The (?s) flag lets '.' match newlines, so a '@' anywhere in a multi-line reply
            // passes this check.
            if (dummyNewsFeedList.get(position).getComment().matches("(?s).*(@).*")) {
                for (int i = 0; i < copyAlluserList.size(); i++) {
                    if (dummyNewsFeedList.get(position).getComment().contains(copyAlluserList.get(i))) {
                        String username = copyAlluserList.get(i);
                        // Only the first occurrence of each name gets a span. In "@ann hi @ann"
                        // only the first "@ann" becomes clickable.
                        int startPos = s.indexOf(username);
                        int endPos = startPos + username.length();
                        word.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new GoToUserProfileSpan(), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps
                        // on the TextView.
                        holder.txtSubComment.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.txtSubComment.setText(word);
                    }
                }
            } else {
                holder.txtSubComment.setText(word);
            }
            // The # pass re-sets the text after its spans are added. This shows the result of both
            // passes even when the @ branch above already set the text.
            if (dummyNewsFeedList.get(position).getComment().matches("(?s).*(#).*")) {
                for (int i = 0; i < copyAllLabList.size(); i++) {
                    if (dummyNewsFeedList.get(position).getComment().contains(copyAllLabList.get(i))) {
                        String labName = copyAllLabList.get((i));
                        int startPos = s.indexOf(labName);
                        int endPos = startPos + labName.length();
                        word.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new GoToLabDetailSpan(), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.txtSubComment.setMovementMethod(LinkMovementMethod.getInstance());
                // BufferType.SPANNABLE keeps the text as spannable, so the spans added above stay
                // attached.
                holder.txtSubComment.setText(word, TextView.BufferType.SPANNABLE);
            } else {
                holder.txtSubComment.setText(word);
            }
        }
        // With three likes the label reads "3 Likes". With none, the label is hidden.
        if (dummyNewsFeedList.get(position).getULike().size() > 0) {
            holder.txtSubLikeCount.setText(dummyNewsFeedList.get(position).getULike().size() + " Likes");
        } else {
            holder.txtSubLikeCount.setVisibility(View.GONE);
        }
        // Only the author of a reply sees its delete icon.
        if (dummyNewsFeedList.get(position).getUserId() == fastSave.getLong(Constant.USERID)) {
            holder.imgDeleteCommentReply.setVisibility(View.VISIBLE);
        } else {
            holder.imgDeleteCommentReply.setVisibility(View.GONE);
        }
        // "2" tints the dislike icon and "1" tints the like icon. "0" clears both, and any other
        // value leaves both icons untouched.
        if (dummyNewsFeedList.get(position).getIs_like().equalsIgnoreCase("2")) {
            holder.imgSubDisLike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
        } else if (dummyNewsFeedList.get(position).getIs_like().equalsIgnoreCase("1")) {
            holder.imgSubLike.setColorFilter(mContext.getResources().getColor(R.color.like));
        } else if (dummyNewsFeedList.get(position).getIs_like().equalsIgnoreCase("0")) {
            holder.imgSubLike.setColorFilter(null);
            holder.imgSubDisLike.setColorFilter(null);
        }

        // The icons are passed into likeunlike so its callback can retint them after the server
        // replies.
        holder.imgSubLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeunlike(position, "reply", "like", String.valueOf(dummyNewsFeedList.get(position).getId()), holder.imgSubLike, holder.imgSubDisLike);
            }
        });
        holder.imgSubDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeunlike(position, "reply", "unlike", String.valueOf(dummyNewsFeedList.get(position).getId()), holder.imgSubLike, holder.imgSubDisLike);

            }
        });
        // Deleting always goes through the confirmation dialog first, using the type "reply".
        holder.imgDeleteCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCommentConfirmationDialog("reply", String.valueOf(dummyNewsFeedList.get(position).getId()));
            }
        });
        holder.imgMainSubComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image viewer takes a list of URLs, so the single attachment is wrapped in a
                // one-element list.
                ArrayList<String> myList = new ArrayList<String>();
                myList.add(dummyNewsFeedList.get(position).getAttachement());
                String fileExtension = dummyNewsFeedList.get(position).getAttachement().substring(Math.max(0, dummyNewsFeedList.get(position).getAttachement().lastIndexOf(".")));
                // Images open in the in-app viewer, and documents are handed to any app that can
                // view the URL. Other extensions do nothing on tap.
                if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".PNG") ||
                        fileExtension.equalsIgnoreCase(".jpg") || fileExtension.equalsIgnoreCase(".JPG") ||
                        fileExtension.equalsIgnoreCase(".jpeg") || fileExtension.equalsIgnoreCase(".JPEG")) {
                    Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                    intent.putExtra("data", myList);
                    intent.putExtra("from", "Files");
                    mContext.startActivity(intent);
                } else if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".docx") || fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".xlsx") ||
                        fileExtension.equalsIgnoreCase(".PDF") || fileExtension.equalsIgnoreCase(".DOC") || fileExtension.equalsIgnoreCase(".DOCX") || fileExtension.equalsIgnoreCase(".XLS") || fileExtension.equalsIgnoreCase(".XLSX")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(dummyNewsFeedList.get(position).getAttachement()));
                    mContext.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dummyNewsFeedList.size();
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtsubUsername = null;
        private TextView txtSubTime;
        private TextView txtSubComment = null;
        private TextView txtSubLikeCount;
        private ImageView imgSubLike;
        private ImageView imgSubDisLike;
        private ImageView imgMainSubComment;
        private ImageView imgDeleteCommentReply;
        private RelativeLayout rlSubReply;


        /**
         * Package-visible, unlike the other holder fields.
         */
        CustomCircleImageView imgSubUser;

        private ViewHolder(View v) {
            super(v);
            txtsubUsername = (TextView) v.findViewById(R.id.txtsubUsername);
            txtSubTime = (TextView) v.findViewById(R.id.txtSubTime);
            txtSubComment = (TextView) v.findViewById(R.id.txtSubComment);
            txtSubLikeCount = (TextView) v.findViewById(R.id.txtSubLikeCount);
            imgSubLike = (ImageView) v.findViewById(R.id.imgSubLike);
            imgSubDisLike = (ImageView) v.findViewById(R.id.imgSubDisLike);
            imgMainSubComment = (ImageView) v.findViewById(R.id.imgMainSubComment);
            imgDeleteCommentReply = (ImageView) v.findViewById(R.id.imgDeleteCommentReply);
            imgSubUser = (CustomCircleImageView) v.findViewById(R.id.imgSubUser);
            rlSubReply = (RelativeLayout) v.findViewById(R.id.rlSubReply);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type. RecyclerView therefore never gives a
        // holder made for one position to another position.
        return position;
    }

    /**
     * Removes every reply from index 0, one at a time. It then sends a single range-removed notice
     * covering the old size. An empty list sends no notice.
     */
    public void clearData() {
        int size = this.dummyNewsFeedList.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.dummyNewsFeedList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Shows a translucent confirm dialog. Only the OK button passes the type and id on to
     * deleteCommentOrReply. Back dismisses the dialog, but a tap outside does not.
     */
    private void deleteCommentConfirmationDialog(String Type, String ref_id) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog
                .findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog
                .findViewById(R.id.txtDialogMessage);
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
                // The dialog is dismissed before the request starts, so the progress dialog is the
                // only one on screen.
                deleteCommentOrReply(Type, ref_id);
            }
        });

        dialog.show();
    }

    /**
     * Posts ref_id and type to the delete endpoint. Without a connection it returns silently and
     * shows no message.
     */
    public void deleteCommentOrReply(String Type, String ref_id) {
        VLogger.infoLog("-->deleteCommentOrReply<--");

        if (Utility.checkInternetConnection(mContext)) {

            Map<String, String> deleteThread = new HashMap<>();
            deleteThread.put("ref_id", ref_id);
            deleteThread.put("type", Type);
            messageUtil.showProgressDialog(mContext);
            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(deleteThread, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A "success" status shows the server message and asks the listener to reload.
                    // A "fail" status shows the message as an error. Any other status only hides
                    // the progress dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        messageRefressListner.refreshMessage();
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
    }

    /**
     * Sends type, c_type ("like" or "unlike") and ref_id. The position argument is only carried
     * along. Without a connection it returns silently.
     */
    public void likeunlike(int position, String type, String c_type, String ref_id, ImageView filterlike, ImageView filterdislike) {
        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + ref_id + "....");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> deleteThread = new HashMap<>();
            deleteThread.put("type", type);
            deleteThread.put("c_type", c_type);
            deleteThread.put("ref_id", ref_id);
            RetrofitClient.getInstance().getmRestClient().likeunlike(deleteThread, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The icons are tinted only after the server confirms. A "like" tints the
                        // like icon and clears the dislike icon, and "unlike" does the reverse.
                        if (c_type.equalsIgnoreCase("like")) {
                            filterlike.setColorFilter(mContext.getResources().getColor(R.color.like));
                            filterdislike.setColorFilter(null);
                        } else if (c_type.equalsIgnoreCase("unlike")) {
                            filterdislike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
                            filterlike.setColorFilter(null);
                        } else {
                            filterlike.setColorFilter(null);
                            filterdislike.setColorFilter(null);
                        }
                        // The reload runs after the retint, so the rebuilt rows take their state
                        // from the server's is_like value.
                        messageRefressListner.refreshMessage();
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
     * Reads its own start and end from the clicked text to recover the tapped name. It then
     * matches that name against the mention list, ignoring case.
     */
    public class GoToUserProfileSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Spanned s = (Spanned) ((TextView) view).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for (int i = 0; i < copyAlluserList.size(); i++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAlluserList.get(i))) {
                    String userName = copyAlluserList.get(i);
                    if (userName.contains("@")) {
                        // Member usernames are stored without '@', so the marker is removed before
                        // the lookup. "@ann" becomes "ann".
                        userName = userName.replace("@", "");
                    }
                    // An empty id means no cached member matched, and the profile screen is still
                    // opened with it.
                    String userId = getUserId(userName);
                    Intent intent = new Intent(mContext, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    intent.putExtra("showFriends", true);
                    intent.putExtra("id", userId);
                    mContext.startActivity(intent);
                    // The break stops at the first match, so only one screen opens when names
                    // repeat.
                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            // Replaces the link colour from the default draw state with orange. The underline from
            // super is kept.
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    //go to Lab Detail
    public class GoToLabDetailSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Spanned s = (Spanned) ((TextView) view).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for (int i = 0; i < copyAllLabList.size(); i++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAllLabList.get(i))) {
                    String labName = copyAllLabList.get(i);
                    if (labName.contains("#")) {
                        labName = labName.replace("#", "");
                    }
                    String labId = getLabID(labName);
                    Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                    intent.putExtra("from", "inbox");
                    intent.putExtra("data", labId);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    /**
     * Returns the id of the first member whose username matches Name exactly, with case counted.
     * It returns "" when none matches.
     */
    public String getUserId(String Name) {
        String ID = "";
        for (BasicMemberResponse.Datum user : membersList) {
            if (user.getUsername().equals(Name)) {
                ID = String.valueOf(user.getId());
            } else
                continue;
            break;
        }
        return ID;
    }

    /**
     * Returns the id of the first lab whose name matches Name exactly, with case counted. It
     * returns "" when none matches.
     */
    public String getLabID(String Name) {
        String ID = "";
        for (BasicLabResponse.Datum lab : myLabsArrayList) {
            if (lab.getName().equals(Name)) {
                ID = String.valueOf(lab.getId());
            } else
                continue;
            break;
        }
        return ID;
    }

    /**
     * Turns @ and # typing in a comment field into suggestions from the user or lab list. It
     * should be called once per field, since each call adds another TextWatcher.
     */
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        // When both lists exist, the lab adapter replaces the user adapter. Neither is attached to
        // the field here, because setAdapter only runs inside the watcher.
        if (copyAlluserList != null) {
            MessageAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
        }
        if (copyAllLabList != null) {
            MessageAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
        }
        // A threshold of 0 lets the dropdown open before any character follows the trigger.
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
                String check = "";
                String s = etxtComment.getText().toString();
                // Whichever of '@' and '#' appears last picks the list. In "hi @bo #lab", '#' at
                // index 7 beats '@' at 3, so labs are offered. A missing marker counts as -1.
                if (s.contains("@") || s.contains("#")) {
                    if (s.lastIndexOf("@") > s.lastIndexOf("#")) {
                        check = check + (s.charAt(s.lastIndexOf("@")));
                    } else {
                        check = check + (s.charAt(s.lastIndexOf("#")));
                    }
                }
                if (check.equals("@")) {
                    String hint[] = {"userName"};
                    MessageAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(MessageAdapter);
                    // The tokenizer decides where the current @ token starts and ends, so a chosen
                    // suggestion replaces only that token.
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());

                } else if (check.equals("#")) {
                    String hint[] = {"userName"};
                    MessageAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(MessageAdapter);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // These two calls run after every edit, even when the text has neither marker, so
                // a dropdown already attached stays open.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        });
    }
}
