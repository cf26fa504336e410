/*
 * Binds project comments into a RecyclerView, with each row showing the author, either text or an
 * attachment, the like state, a reply count and an inline reply box. Taps either open other
 * screens through intents or start one of three server calls: like/unlike, reply or delete. Each
 * call shows a progress dialog, checks the returned status string and, on success, asks the
 * MessageRefressListner to reload the list. The member and lab lists read from FastSave in the
 * constructor feed two things: the @/# suggestion lists rebuilt on every bind, and the name-to-id
 * lookups behind the clickable tags in comment text. The Context must be an Activity, and opening
 * a reply box hides a static view owned by ProjectDetailsActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity;
import com.zaltefen.prepr.activity.MyProject.UploadProjectComment_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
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
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Click handlers capture the bound position and call commentArrayList.get(position) only when
 * tapped, so they act on whatever that index holds at tap time.
 */
public class ProjectEngagementAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as passed; getItemCount and every bind read it directly.
     */
    ArrayList<ProjectDetailsResponse.Data.GetComment> commentArrayList;
    private Context mContext;
    private boolean isProjectEditable;
    /**
     * Built from mContext cast to Activity; it shows the progress dialog, toasts and message
     * dialogs for all three network calls.
     */
    MessageUtil messageUtil;
    /**
     * The signed-in user id as a decimal string, compared against each comment's author id turned
     * into a string to decide whether the delete icon is shown.
     */
    private String UserID;
    /**
     * Called only after a like/unlike, reply or delete reports "success", so the host can reload
     * the comments.
     */
    MessageRefressListner messageRefressListner;
    /**
     * Members and labs loaded once from FastSave; they feed the suggestion lists and the
     * name-to-id lookups used when a tag is tapped.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList;
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList;
    /**
     * Holds '@'-prefixed usernames. The value passed to the constructor is replaced on every bind
     * by setCommentMembersList, and both span colouring and GoToUserProfileSpan read whatever list
     * is current.
     */
    private ArrayList<String> copyAlluserList=new ArrayList<>();
    /**
     * Holds '#'-prefixed lab names, also replaced on every bind; read by the lab span colouring
     * and by GoToLabDetailSpan.
     */
    private ArrayList<String> copyAllLabList=new ArrayList<>();
    private ArrayAdapter MessageAdapter;
    /**
     * Recreated by setCommentMembersList and again by the text watcher each time a tag character
     * is typed.
     */
    LabNameAdapter labNameAdapter;
    UserNameAdapter userNameAdapter;
    private FastSave fastSave;


    /**
     * mContext must be an Activity: the cast on the MessageUtil line throws ClassCastException for
     * any other Context, and startActivityForResult in the reply flow needs it too.
     */
    public ProjectEngagementAdapter(Context mContext, boolean isProjectEditable, ArrayList<ProjectDetailsResponse.Data.GetComment> commentArrayList, MessageRefressListner messageRefressListner, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, FastSave save) {
        this.mContext=mContext;
        this.isProjectEditable = isProjectEditable;
        messageUtil=new MessageUtil((Activity) mContext);
        this.commentArrayList=commentArrayList;
        UserID= String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner=messageRefressListner;
        this.copyAlluserList=copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.fastSave = FastSave.getInstance();
        // The two cached lists are looked up by fixed FastSave keys; the rest of the adapter calls
        // size() on them without null checks.
        this.membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss",BasicMemberResponse.Datum.class);
        this.myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list",BasicLabResponse.Datum.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_labs_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder)holder;
        // Runs on every bind. It rebuilds both suggestion lists from the cached members and labs,
        // and swaps the reply field's text watcher.
        setCommentMembersList(viewHolder.etxtComment);

        viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The like icon is tinted before the server answers; likeunlike's
                    // restoreLikeTint removes the tint again if the call fails, unless the comment
                    // was already liked.
                    viewHolder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                    likeunlike(position,"comment","like",String.valueOf(commentArrayList.get(position).getId()),viewHolder.imgLike,viewHolder.imgDislike);
            }
        });

        viewHolder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                // Own profile gets "my", anyone else "other"; the same intent is built for the
                // avatar below, so both header taps lead to the same screen.
                if (commentArrayList.get(position).getUserId() == fastSave.getLong(Constant.USERID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + commentArrayList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });

        viewHolder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                if (commentArrayList.get(position).getUserId() == fastSave.getLong(Constant.USERID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + commentArrayList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.imgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the like tap, no tint is applied here up front; the dislike tint only
                // appears after the server reports success.
                likeunlike(position,"comment","unlike",String.valueOf(commentArrayList.get(position).getId()),viewHolder.imgLike,viewHolder.imgDislike);
            }
        });
        viewHolder.txtUsername.setText(commentArrayList.get(position).getUsername());

        // An empty comment string marks an attachment row: the image view is shown and the text
        // view hidden.
        if(commentArrayList.get(position).getComment().equalsIgnoreCase("")) {
            viewHolder.imgMainComment.setVisibility(View.VISIBLE);
            viewHolder.txtMainComment.setVisibility(View.GONE);

            String resource = commentArrayList.get(position).getAttachement();
            // The extension includes the dot, e.g. "files/report.pdf" gives ".pdf". An attachment
            // name with no '.' is taken whole, so it matches no extension.
            String type = resource.substring(Math.max(0, resource.lastIndexOf(".")));

            // The chain is checked in order, and an extension that matches no branch leaves the
            // image view unchanged for this bind. For example, ".docx" gets the doc icon, ".png"
            // loads the picture itself.
            if (type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".PDF")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);
            } else if (type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".DOC") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".DOCX")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".XLS") || type.equalsIgnoreCase(".xlsx") || type.equalsIgnoreCase(".XLSX")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (type.equalsIgnoreCase(".txt") || type.equalsIgnoreCase(".TXT")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".PNG")) {
                // Picasso loads the attachment URL scaled to 80 by 80 pixels; the three image
                // branches are identical apart from the extension they test.
                Picasso.get()
                        .load(commentArrayList.get(position).getAttachement())
                        .resize(80, 80)
                        .into(viewHolder.imgMainComment);
            } else if (type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".JPG")) {
                Picasso.get()
                        .load(commentArrayList.get(position).getAttachement())
                        .resize(80, 80)
                        .into(viewHolder.imgMainComment);
            } else if (type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".JPEG")) {
                Picasso.get()
                        .load(commentArrayList.get(position).getAttachement())
                        .resize(80, 80)
                        .into(viewHolder.imgMainComment);
            }
            // The tap handler works out the extension again at tap time from the current list
            // entry rather than reusing the one computed during binding.
            viewHolder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ext = commentArrayList.get(position).getAttachement();
                    String type = ext.substring(Math.max(0, commentArrayList.get(position).getAttachement().lastIndexOf(".")));

                    // Images open full screen in ImageEnlargeActivity_. A ".txt" attachment gets
                    // an icon above but matches neither tap branch, so tapping it does nothing.
                    if (type.equalsIgnoreCase(".png") || type.equalsIgnoreCase(".PNG") || type.equalsIgnoreCase(".jpg") || type.equalsIgnoreCase(".JPG") || type.equalsIgnoreCase(".jpeg") || type.equalsIgnoreCase(".JPEG")) {
                        Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                        intent.putExtra("img_link", commentArrayList.get(position).getAttachement());
                        intent.putExtra("from", "Comment");
                        mContext.startActivity(intent);
                    } else if (type.equalsIgnoreCase(".pdf") || type.equalsIgnoreCase(".doc") || type.equalsIgnoreCase(".docx") || type.equalsIgnoreCase(".xls") || type.equalsIgnoreCase(".xlsx") || type.equalsIgnoreCase(".PDF") || type.equalsIgnoreCase(".DOC") || type.equalsIgnoreCase(".DOCX") || type.equalsIgnoreCase(".XLS") || type.equalsIgnoreCase(".XLSX")) {
                        // Documents go to ACTION_VIEW with the attachment URL, leaving Android to
                        // pick an installed app that handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(commentArrayList.get(position).getAttachement()));
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {

            viewHolder.imgMainComment.setVisibility(View.GONE);
            viewHolder.txtMainComment.setVisibility(View.VISIBLE);
            // Plain text is set first; it is replaced by styled text only if a tag check below
            // finds '@' or '#'.
            viewHolder.txtMainComment.setText(commentArrayList.get(position).getComment());

        String comment = commentArrayList.get(position).getComment();
        // One SpannableString collects both user and lab spans, so a comment with both kinds shows
        // both highlighted.
        SpannableString ss = new SpannableString(comment);

            //set colour for User tag and click event
        if (commentArrayList.get(position).getComment().matches("(?s).*(@).*")) {
            for (int u = 0; u < copyAlluserList.size(); u++) {
                // Matching is by substring and only the first occurrence is styled. For example,
                // "hi @ann" with list entry "@ann" gives start 3 and end 7.
                if (commentArrayList.get(position).getComment().contains(copyAlluserList.get(u))) {
                    String usernameselected = copyAlluserList.get(u);
                    int ustartofSpan = comment.indexOf(usernameselected);
                    int uendofSpan = ustartofSpan + usernameselected.length();
                    ForegroundColorSpan foregroundColorSpanu = new ForegroundColorSpan(Color.parseColor("#FFA841"));
                    ss.setSpan(foregroundColorSpanu, ustartofSpan, uendofSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    GoToUserProfileSpan clickableSpan = new GoToUserProfileSpan();
                    ss.setSpan(clickableSpan, ustartofSpan, uendofSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what routes taps on the text to the ClickableSpan;
                    // without it the tag would be coloured but not clickable.
                    viewHolder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtMainComment.setText(ss);
                }
            }
        }



            //set colour for Lab tag and click event
            if(commentArrayList.get(position).getComment().matches("(?s).*(#).*")) {
                for (int L = 0; L < copyAllLabList.size(); L++) {
                    if (commentArrayList.get(position).getComment().contains(copyAllLabList.get(L))) {
                         String labnameselected = copyAllLabList.get(L);
                        int lstartofSpan = comment.indexOf(labnameselected);
                        int lendofSpan = lstartofSpan + labnameselected.length();
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFA841"));
                        ss.setSpan(foregroundColorSpan, lstartofSpan, lendofSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        GoToLabDetailSpan goToLabDetailSpan = new GoToLabDetailSpan();
                        ss.setSpan(goToLabDetailSpan, lstartofSpan, lendofSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
                viewHolder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                // BufferType.SPANNABLE keeps the spans when the text is stored, so both tag kinds
                // stay styled and clickable.
                viewHolder.txtMainComment.setText(ss, TextView.BufferType.SPANNABLE);
            }
        }

        // A comment with 3 replies shows "View all 3 replies"; tapping it opens the reply thread
        // with the comment id and a fixed lab_status of "1".
        if (commentArrayList.get(position).getReplies().size() > 0) {
            viewHolder.txtViewReply.setText("View all " + commentArrayList.get(position).getReplies().size() + " replies");
            viewHolder.txtViewReply.setVisibility(View.VISIBLE);
            viewHolder.txtViewReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CommentChallengeDetailsActivity_.class);
                    intent.putExtra("comment_id", "" + commentArrayList.get(position).getId());
                    intent.putExtra("lab_status", "1");
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The text is cleared as well as hidden, so a row without replies shows no stale
            // count.
            viewHolder.txtViewReply.setText("");
            viewHolder.txtViewReply.setVisibility(View.GONE);
        }
        // With no image URL the placeholder is set directly; with a URL, Picasso falls back to the
        // same placeholder if loading fails.
        if (commentArrayList.get(position).getProfileImage() != null && !commentArrayList.get(position).getProfileImage().equals("")) {
            Picasso.get()
                    .load(commentArrayList.get(position).getProfileImage())
                    .error(mContext.getResources().getDrawable(R.drawable.ic_temp_user))
                    .into(viewHolder.imgUser);
        } else {
            viewHolder.imgUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_temp_user));
        }
            // Two likes show "2 Likes". With none, the label is hidden rather than showing zero.
            if (commentArrayList.get(position).getuLike().size() > 0) {
            viewHolder.txtLikeCount.setText(commentArrayList.get(position).getuLike().size() + " Likes");
        } else {
            viewHolder.txtLikeCount.setVisibility(View.GONE);
        }

        // isLike is a string state: "2" tints dislike, "1" tints like, "0" clears both. Any other
        // value leaves the tints as they are.
        if (commentArrayList.get(position).getIsLike().equalsIgnoreCase("2")) {
            viewHolder.imgDislike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
            viewHolder.imgLike.setColorFilter(null);
        } else if (commentArrayList.get(position).getIsLike().equalsIgnoreCase("1")) {
            viewHolder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
            viewHolder.imgDislike.setColorFilter(null);
        } else if (commentArrayList.get(position).getIsLike().equalsIgnoreCase("0")) {
              viewHolder.imgLike.setColorFilter(null);
              viewHolder.imgDislike.setColorFilter(null);
        }

        // The inline reply box and its upload and send handlers are only set up after a reply tap,
        // so the send button does nothing before that.
        viewHolder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.rlCommentInner.setVisibility(View.VISIBLE);
                // rlComment is a static view on ProjectDetailsActivity; it stays hidden until
                // commentProject succeeds and shows it again.
                ProjectDetailsActivity.rlComment.setVisibility(View.GONE);
                viewHolder.imgUpload1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Request code 888 and the extras go to UploadProjectComment_. The result
                        // is delivered to the hosting Activity's onActivityResult, not to this
                        // adapter.
                        Intent intent = new Intent(mContext, UploadProjectComment_.class).putExtra("from", "project");
                        intent.putExtra("COMMENT_ID", "" + commentArrayList.get(position).getId());
                        intent.putExtra("is_reply", "1");
                        ((Activity) mContext).startActivityForResult(intent, 888);

                    }
                });

                viewHolder.imgSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty field is rejected; text made only of spaces still passes
                        // the length check.
                        if (viewHolder.etxtComment.getText().length() > 0) {
                            // The bound comment's id is sent as comment_id, which makes the new
                            // text a reply to that comment.
                            commentProject(viewHolder.etxtComment.getText().toString(),"" + commentArrayList.get(position).getId());
                        } else {
                            Toast.makeText(mContext, "Comment is required", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // The creation date is shown exactly as the server sent it, with no formatting.
        viewHolder.txtTime.setText(commentArrayList.get(position).getCreatedDate());

        // Both ids are compared as strings, so a comment by the signed-in user (for example,
        // author 42 and UserID "42") shows the delete icon.
        if (String.valueOf(commentArrayList.get(position).getUserId()).equals(UserID)) {
            viewHolder.imgDeleteComment.setVisibility(View.VISIBLE);
        } else {
            // Other users' comments get a zero-sized icon instead of GONE. A zero-sized view takes
            // no touches, so the delete handler below can only be reached on the user's own
            // comments.
            viewHolder.imgDeleteComment.getLayoutParams().height = 0;
            viewHolder.imgDeleteComment.getLayoutParams().width = 0;
            viewHolder.imgDeleteComment.requestLayout();
        }

        viewHolder.imgDeleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always asks for confirmation first, with type "comment" and this comment's id.
                deleteCommentConfirmationDialog("comment",String.valueOf(commentArrayList.get(position).getId()));
            }
        });
        
        
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position, and per-row changes such as hiding the like count stay in that row.
        return position;
    }

    @Override
    public int getItemCount() {
        return commentArrayList.size();
    }

    /**
     * Caches the views of raw_labs_comment once per holder so binding does not repeat findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgSubComment;
        private TextView txtViewReply = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        ImageView imgClose;
        ImageView imgLike;
        ImageView imgDislike;
        private TextView txtUsername;
        private TextView txtSubUserName;


        private TextView txtMainComment;
        private TextView txtLikeCount;
        private TextView txtSubComment;
        private TextView txtSubLikeCount;
        private RelativeLayout rlSubReply;
        private CustomCircleImageView imgUser;
        ImageView imgSubDisLike;
        ImageView imgSubLike;
        private TextView txtReply;
        private CustomCircleImageView imgSubUser;
        private TextView txtSubTime;
        ImageView imgDeleteComment;
        ImageView imgDeleteCommentReply;
        ImageView imgMainComment;
        private RelativeLayout rlCommentInner;
        private MultiAutoCompleteTextView etxtComment;
        ImageView imgSend;
        ImageView imgUpload1;

        public ViewHolder(View itemView) {
            super(itemView);

            imgClose = itemView.findViewById(R.id.imgClose);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgDislike = itemView.findViewById(R.id.imgDisLike);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtSubUserName = itemView.findViewById(R.id.txtsubUsername);

            txtMainComment = itemView.findViewById(R.id.txtMainComment);
            txtLikeCount = itemView.findViewById(R.id.txtLikeCount);
            txtViewReply = itemView.findViewById(R.id.txtViewReply);
            txtSubComment = itemView.findViewById(R.id.txtSubComment);
            txtSubLikeCount = itemView.findViewById(R.id.txtSubLikeCount);
            rlSubReply = itemView.findViewById(R.id.rlSubReply);
            imgUser = itemView.findViewById(R.id.imgUser);
            imgSubDisLike = itemView.findViewById(R.id.imgSubDisLike);
            imgSubLike = itemView.findViewById(R.id.imgSubLike);
            txtReply = itemView.findViewById(R.id.txtReply);
            imgSubUser = itemView.findViewById(R.id.imgSubUser);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgDeleteComment = itemView.findViewById(R.id.imgDeleteComment);
            imgDeleteCommentReply = itemView.findViewById(R.id.imgDeleteCommentReply);
            imgMainComment = itemView.findViewById(R.id.imgMainComment);
            rlCommentInner=itemView.findViewById(R.id.rlCommentInner);
            etxtComment=itemView.findViewById(R.id.etxtComment);
            imgSend=itemView.findViewById(R.id.imgSend);
            imgUpload1=itemView.findViewById(R.id.imgUpload1);
            txtSubTime=itemView.findViewById(R.id.txtSubTime);
        }
    }

    /**
     * Sends type, c_type and ref_id to the like endpoint. With no connection it returns without a
     * request or any message. The icon arguments are tinted from the callback, and position is
     * only used to look up the stored like state when undoing the optimistic tint.
     */
    public void likeunlike(int position,String type,String c_type,String ref_id, final ImageView imgLike, final ImageView imgUnlike) {
        VLogger.infoLog("-->LIKE UNLIKE<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            final Map<String, String> qyery = new HashMap<String, String>();
            qyery.put("type", type);
            qyery.put("c_type", c_type);
            qyery.put("ref_id", ref_id);

            RetrofitClient.getInstance().getmRestClient().likeunlike(qyery,new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse changedetailsData, Response response) {
                            messageUtil.hideProgressDialog();
                            // On a "fail" status the optimistic like tint is undone and the
                            // server's message is shown in a dialog.
                            if(changedetailsData.getStatus().equalsIgnoreCase("fail")){
                                restoreLikeTint(position, imgLike);
                                messageUtil.showMessageDialog(changedetailsData.getMessage());
                            }else if(changedetailsData.getStatus().equalsIgnoreCase("success")){
                                messageUtil.showSuccessToast(changedetailsData.getMessage());
                                // Tints follow the action that was sent, not a fresh server state:
                                // "like" tints like, "unlike" tints dislike, and anything else
                                // clears both.
                                if(c_type.equalsIgnoreCase("like")){
                                    imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                                    imgUnlike.setColorFilter(null);
                                }else if(c_type.equalsIgnoreCase("unlike")){
                                    imgUnlike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
                                    imgLike.setColorFilter(null);
                                }else{
                                    imgUnlike.setColorFilter(null);
                                    imgLike.setColorFilter(null);
                                }
                                // The list reload is asked for only after success; a status other
                                // than "fail" or "success" just hides the progress dialog.
                                messageRefressListner.refreshMessage();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            // A network or HTTP error undoes the optimistic tint the same way a
                            // "fail" status does, then shows the error text as a toast.
                            restoreLikeTint(position, imgLike);
                            messageUtil.showErrorToast(error.getMessage());
                        }
                    });
        }
    }

    /**
     * Only the like icon is touched. If the stored state is "1", the tint stays because the
     * comment was already liked; otherwise it is cleared. For example, with isLike "0", a tap on
     * like followed by a failed call leaves no tint.
     */
    private void restoreLikeTint(int position, ImageView imgLike) {
        if (!commentArrayList.get(position).getIsLike().equalsIgnoreCase("1")) {
            imgLike.setColorFilter(null);
        }
    }

    /**
     * Posts a text reply under comment_id; if there is no connection it returns without sending
     * anything.
     */
    public void commentProject(String comment,String comment_id) {
        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            final Map<String, String> qyery = new HashMap<String, String>();
            qyery.put("comment_id", comment_id);
            // This path always sends comment_type "text"; attachment replies go through
            // UploadProjectComment_ instead.
            qyery.put("comment_type", "text");
            qyery.put("comment", comment);

            RetrofitClient.getInstance().getmRestClient().commentReply(qyery,new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successData, Response response) {
                            messageUtil.hideProgressDialog();
                            if(successData.getStatus().equalsIgnoreCase("success")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(successData.getMessage());
                                messageRefressListner.refreshMessage();
                                // After a successful reply, the screen's main comment bar is shown
                                // again; a reload of the list follows through the listener.
                                ProjectDetailsActivity.rlComment.setVisibility(View.VISIBLE);

                            }
                            // "success" and "fail" are checked separately; any other status only
                            // hides the progress dialog.
                            if(successData.getStatus().equalsIgnoreCase("fail")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(successData.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            // Transport errors show a fixed message rather than the error's own
                            // text.
                            messageUtil.showErrorToast("Comment could not be posted");
                        }
                    });
        }
    }

    /**
     * Sends type and ref_id to the delete endpoint. It follows the same status handling as
     * commentProject, and a successful delete reloads the list through the listener.
     */
    public void deleteCommentOrReply(String type, String ref_id) {
        VLogger.infoLog("-->deleteCommentOrReply<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            final Map<String, String> qyery = new HashMap<String, String>();
            qyery.put("ref_id", ref_id);
            qyery.put("type", type);

            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(qyery,new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successData, Response response) {
                            messageUtil.hideProgressDialog();
                            if(successData.getStatus().equalsIgnoreCase("success")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(successData.getMessage());
                                messageRefressListner.refreshMessage();
                            }
                            if(successData.getStatus().equalsIgnoreCase("fail")){
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(successData.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failed request only hides the progress dialog, with no message
                            // shown.
                            messageUtil.hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Linear search with an exact, case-sensitive username match; the first match wins and an
     * unknown name gives "".
     */
    public String getUserId(String username) {
        String ID = "";
        for (int j = 0; j < membersList.size(); j++) {
            if (membersList.get(j).getUsername().equals(username)) {
                ID = String.valueOf(membersList.get(j).getId());
                break;
            }
        }
        return ID;
    }

    /**
     * Same lookup by exact lab name; it returns the first matching id as a string, or "" when none
     * matches.
     */
    public String getLabID(String labname) {
        String ID = "";
        for (int j = 0; j < myLabsArrayList.size(); j++) {
            if (myLabsArrayList.get(j).getName().equals(labname)) {
                ID = String.valueOf(myLabsArrayList.get(j).getId());
                break;
            }
        }
        return ID;
    }

    /**
     * Rebuilds the '@' and '#' suggestion lists from the cached members and labs, then attaches
     * one text watcher that switches the dropdown between them depending on the last tag character
     * typed.
     */
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<>();
        for(int i=0; i<membersList.size(); i++){
            // The signed-in user is left out, so nobody is offered a tag of themselves.
            if(membersList.get(i).getId()!=fastSave.getLong(Constant.USERID)) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }
 //--------------------------Sort User list alphabetical order------------------//
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Utility.uncap1stChar(s1.substring(1)).compareTo(Utility.uncap1stChar(s2.substring(1)));
            }
        });
        // The list was just created, so this check always passes and the user adapter is always
        // attached here.
        if(copyAlluserList != null){
            userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }

 //----------Build lab tag suggestion list----------//
        copyAllLabList = new ArrayList<>();
        if(myLabsArrayList.size() > 0 ){
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }

        if(copyAllLabList != null){
            labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
            // This second setAdapter replaces the user adapter, so the lab list is what the field
            // offers until the watcher swaps adapters on a typed tag.
            etxtComment.setAdapter(labNameAdapter);
        }

        etxtComment.setThreshold(0);
        // The previous watcher is kept in the view's tag. Removing it before adding a new one
        // stops watchers from piling up when the same field is bound again.
        Object oldWatcher = etxtComment.getTag();
        if (oldWatcher instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whichever of '@' or '#' appears last in the text decides the list; a missing one
                // has lastIndexOf -1 and so never wins. For example, "hi @jo #la" has '@' at 3 and
                // '#' at 7, so '#' is chosen.
                String text = etxtComment.getText().toString();
                String tag = "";
                if (text.contains("@") || text.contains("#")) {
                    if (text.lastIndexOf("@") > text.lastIndexOf("#")) {
                        char ch = text.charAt(text.lastIndexOf("@"));
                        tag = "" + ch;
                    } else {
                        char ch = text.charAt(text.lastIndexOf("#"));
                        tag = "" + ch;
                    }
                }
                if(tag.equals("@")){
                    // A fresh adapter over the current user list is set so that an earlier filter
                    // does not narrow the new suggestions.
                    userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);

                    String stringval = etxtComment.getText().toString();
                    // The filter text runs from the last '@' to the end of the field, so "hi @jo"
                    // filters with "@jo", which keeps the '@' the list entries carry.
                    String suggestionname = stringval.substring(text.lastIndexOf("@"), etxtComment.length());

                    userNameAdapter.getFilter().filter(suggestionname);
                    // The tokenizer is set after filtering so the chosen suggestion replaces only
                    // the tag being typed.
                    etxtComment.setTokenizer( new Utility.SpaceTokenizer_user());
                }
                else if(tag.equals("#"))
                {
                    labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);

                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);

                    String stringval = etxtComment.getText().toString();
                    // As with users, "see #la" filters the lab list with "#la".
                    String suggestionname = stringval.substring(text.lastIndexOf("#"), etxtComment.length());

                    labNameAdapter.getFilter().filter(suggestionname);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // This runs after every edit, even when the text has no tag, so the dropdown is
                // asked to show each time.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        };
        // Stored so the next bind of this field can find and remove this watcher.
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);
    }

    /**
     * The back button can close the dialog but an outside touch cannot; only the OK button starts
     * the delete.
     */
    private void deleteCommentConfirmationDialog(String type,String ref_id) {
        final Dialog dialogForConfirm = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialogForConfirm.setContentView(R.layout.dialog_confirm);
        dialogForConfirm.setCancelable(true);
        dialogForConfirm.setCanceledOnTouchOutside(false);

        TextView txtDialogHeading = (TextView) dialogForConfirm
                .findViewById(R.id.dialogTitle);
        TextView txtMessage = (TextView) dialogForConfirm
                .findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialogForConfirm
                .findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialogForConfirm.findViewById(R.id.txtOk1);


        // The heading and message are fixed strings, not resources.
        txtDialogHeading.setText("Prepr");

        txtMessage.setText("Are you sure want to delete this comment?");

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogForConfirm.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so only the progress dialog
                // is on screen while the delete runs.
                dialogForConfirm.dismiss();
                deleteCommentOrReply(type,ref_id);

            }
        });


        dialogForConfirm.show();



    }

    /**
     * Finds the list entry equal, ignoring case, to the tapped span's text, then opens that
     * member's profile.
     */
    public class GoToUserProfileSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The span reads its own bounds back from the widget's text, so each instance knows
            // which tag it covers without storing it.
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for(int i=0;i<copyAlluserList.size();i++){
                if(s.subSequence(start,end).toString().equalsIgnoreCase(copyAlluserList.get(i))) {
                    String username = copyAlluserList.get(i);
                    if(username.contains("@")){
                        // replace removes every '@' in the entry, not only the leading one, before
                        // the name is looked up.
                        username = username.replace("@","");
                    }
                    // An unmatched name gives "", which is passed on as the profile id.
                    String user_id=getUserId(username);
                    Intent intent = new Intent(mContext, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    // Unlike the header taps, tag taps always send "other" with showFriends set to
                    // true.
                    intent.putExtra("showFriends", true);
                    intent.putExtra("id", user_id);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the standard link styling; the colour is then replaced with the orange
            // resource.
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    /**
     * Same lookup as the user span, for '#' lab tags: the first list entry equal to the tapped
     * text opens a lab screen.
     */
    public class GoToLabDetailSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Bounds are read back from the text, the same as in the user span.
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            for(int i=0;i<copyAllLabList.size();i++){
                if(s.subSequence(start,end).toString().equalsIgnoreCase(copyAllLabList.get(i))) {
                    String labname = copyAllLabList.get(i);
                    if(labname.contains("#")){
                        // Every '#' is stripped before the name is looked up in the cached labs.
                        labname = labname.replace("#","");
                    }
                    String labID=getLabID(labname);
                    Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                    // The lab screen gets "from" set to "inbox" and the looked-up id as "data",
                    // which is "" when no lab name matched.
                    intent.putExtra("from", "inbox");
                    intent.putExtra("data", labID);
                    mContext.startActivity(intent);
                    break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Lab tags are drawn in the same orange as user tags.
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }
}
