/*
 * Binds a list of challenge discussion comments into RecyclerView rows, each showing either an
 * attachment or text whose @user and #lab mentions are colored and clickable, along with like,
 * dislike, reply, upload and an inline reply box. Member and lab lists are read from FastSave
 * once, in the constructor. Every bind rebuilds the "@name" and "#lab" mention lists from them,
 * and the row highlighting, the input suggestions and the span click handlers all read those
 * shared lists. Posting, liking and deleting go through RetrofitClient behind a progress dialog.
 * After a like or delete succeeds, the code calls MessageRefressListner.refreshMessage so the
 * owning screen reloads the list, which it can hand back through updateList.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge.GetComment;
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

public class DiscussionChallengeCommentAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private UserNameAdapter userNameAdapter;
    private MessageUtil messageUtil;
    private final List<GetComment> getCommentList;
    private String UserID;
    private ArrayAdapter MessageAdapter;
    private LabNameAdapter labNameAdapter;
    private FastSave fastSave;
    private ArrayList<BasicMemberResponse.Datum> membersList;
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList;
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    MessageRefressListner messageRefressListner;
    /**
     * mContext is cast to Activity for MessageUtil, so it must be an Activity. The comment list is
     * kept by reference, so updateList also changes the caller's list. The two FastSave lists are
     * later read with size(), so both must be non-null. The mention lists passed in here are
     * replaced by setCommentMembersList on the first bind.
     */
    public DiscussionChallengeCommentAdapter(Context mContext, List<GetComment> discussionMessageList, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        this.getCommentList = discussionMessageList;
        this.messageUtil = new MessageUtil((Activity) mContext);
        this.UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner = messageRefressListner;
        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.fastSave = FastSave.getInstance();
        this.membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        this.myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder built for one position at another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.raw_discussion_comment, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Binding order matters: the mention lists are rebuilt first, then the content, avatar, like
     * state and listeners are set. Each listener reads getCommentList at click time using the
     * position captured during binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Together with the per-position view types, this keeps the holder from being recycled, so
        // the listeners and TextWatcher attached below stay with this one row.
        holder.setIsRecyclable(false);

        // This replaces copyAlluserList and copyAllLabList, so the highlighting below uses lists
        // built from FastSave rather than the lists passed to the constructor.
        setCommentMembersList(holder.etxtComment);

        holder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(mContext, ProfileActivity_.class);
                String uid = String.valueOf(fastSave.getLong(Constant.USERID));
                // Both ids are compared as strings. A match opens the profile in "my" mode and any
                // other id opens it in "other" mode, with friends hidden in both cases.
                if (getCommentList.get(position).getUserId().equals(uid)) {
                    profile.putExtra("from", "my");
                } else {
                    profile.putExtra("from", "other");
                }
                profile.putExtra("showFriends", false);
                profile.putExtra("id", getCommentList.get(position).getUserId() + "");
                mContext.startActivity(profile);
            }
        });
        // The avatar repeats the username's profile navigation exactly, so both views lead to the
        // same screen.
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(mContext, ProfileActivity_.class);
                String uid = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(uid)) {
                    profile.putExtra("from", "my");
                } else {
                    profile.putExtra("from", "other");
                }
                profile.putExtra("showFriends", false);
                profile.putExtra("id", getCommentList.get(position).getUserId() + "");

                mContext.startActivity(profile);
            }
        });
        // A comment without text is shown as its attachment; text is only shown when there is no attachment
        if (getCommentList.get(position).getComment() == null || getCommentList.get(position).getComment().equalsIgnoreCase("")) {
            holder.txtUsername.setText(getCommentList.get(position).getUsername());
            holder.imgMainComment.setVisibility(View.VISIBLE);
            holder.txtMainComment.setVisibility(View.GONE);

            // Expects a non-null attachment. The extension keeps the dot, e.g. "report.PDF" gives
            // ".PDF"; with no '.', the whole attachment is taken. An extension not listed leaves
            // imgMainComment without a new image.
            String ext = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));
            // A ".txt" file reuses the doc icon. The image extensions load the attachment URL
            // itself through Picasso, scaled to 80x80 pixels.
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
                holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".PNG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            } else if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".JPG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            } else if (ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".JPEG")) {
                Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
            }

            // On click the extension is worked out again. Images open the enlarge screen with the
            // URL as "img_link". pdf, doc(x) and xls(x) go to any app that handles ACTION_VIEW for
            // the parsed URL. ".txt" and unlisted extensions do nothing on click.
            holder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ext = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));
                    if (ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".PNG") || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".JPG") || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".JPEG")) {
                        mContext.startActivity(new Intent(mContext, ImageEnlargeActivity_.class).putExtra("img_link", getCommentList.get(position).getAttachement()).putExtra("from", "Comment"));

                    } else if (ext.equalsIgnoreCase(".pdf") || ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".docx") || ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".xlsx") ||
                            ext.equalsIgnoreCase(".PDF") || ext.equalsIgnoreCase(".DOC") || ext.equalsIgnoreCase(".DOCX") || ext.equalsIgnoreCase(".XLS") || ext.equalsIgnoreCase(".XLSX")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCommentList.get(position).getAttachement()));
                        mContext.startActivity(intent);

                    }

                }
            });

        } else if (getCommentList.get(position).getAttachement() == null || getCommentList.get(position).getAttachement().equalsIgnoreCase("")) {

            holder.txtUsername.setText(getCommentList.get(position).getUsername());
            holder.imgMainComment.setVisibility(View.GONE);
            holder.txtMainComment.setVisibility(View.VISIBLE);
            holder.txtMainComment.setText(getCommentList.get(position).getComment());

            String data = getCommentList.get(position).getComment();
            // One SpannableString collects both the user spans and the lab spans, so setting it
            // after the lab loop keeps any user spans already added.
            SpannableString spanRange = new SpannableString(data);

            // The pattern uses (?s) so '.' also crosses newlines, which makes the test true
            // whenever '@' appears anywhere in the comment.
            if (getCommentList.get(position).getComment().matches("(?s).*(@).*")) {
                // Only the first occurrence of each list entry gets a span, because indexOf
                // searches from the start. For "hi @ann, @ann", the entry "@ann" spans only 3..7.
                // An entry that is a prefix of another, such as "@an", also matches inside "@ann".
                for (int j = 0; j < copyAlluserList.size(); j++) {
                    if (getCommentList.get(position).getComment().contains(copyAlluserList.get(j))) {

                        String search = copyAlluserList.get(j);
                        int start = data.indexOf(search);
                        int end = start + search.length();

                        spanRange.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FFA841")),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spanRange.setSpan(new DiscussionChallengeCommentAdapter.GoToUserProfileSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is set again after each user match. If nothing matches, the
                        // plain text set above stays on screen.
                        holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                        holder.txtMainComment.setText(spanRange);
                    }
                }
            }

            // Unlike the user loop, the text is set once after the lab loop whenever '#' is
            // present, even when no lab name matched.
            if (getCommentList.get(position).getComment().matches("(?s).*(#).*")) {
                for (int j = 0; j < copyAllLabList.size(); j++) {
                    if (getCommentList.get(position).getComment().contains(copyAllLabList.get(j))) {
                        String search = copyAllLabList.get(j);
                        int start = data.indexOf(search);
                        int end = start + search.length();
                        spanRange.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FFA841")),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanRange.setSpan(new DiscussionChallengeCommentAdapter.GoToLabDetailSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtMainComment.setText(spanRange, TextView.BufferType.SPANNABLE);
            }
        }

        // A null or empty URL shows the placeholder directly. A URL that Picasso fails to load
        // falls back to the same placeholder through error().
        if (getCommentList.get(position).getProfileImage() != null && !getCommentList.get(position).getProfileImage().equals("")) {
            Picasso.get().load(getCommentList.get(position).getProfileImage()).error(mContext.getResources().getDrawable(R.drawable.ic_temp_user)).into(holder.imgUser);
        } else {
            holder.imgUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_temp_user));
        }

        // getIsLike must be non-null. The value "2" tints the dislike icon, "1" tints the like
        // icon and "0" clears both. Any other value leaves both tints as they are.
        if (getCommentList.get(position).getIsLike().equalsIgnoreCase("2")) {
            holder.imgDisLike.setColorFilter(mContext.getResources().getColor(R.color.dislike));
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
        } else if (getCommentList.get(position).getIsLike().equalsIgnoreCase("0")) {
            holder.imgLike.setColorFilter(null);
            holder.imgDisLike.setColorFilter(null);
        }

        // A reply opens the comment detail screen for this comment's id, always passing lab_status
        // "1".
        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, CommentChallengeDetailsActivity_.class)
                        .putExtra("comment_id", getCommentList.get(position).getId() + "")
                        .putExtra("lab_status", "1")
                );

            }
        });
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like icon is tinted at once, before the server answers, and neither failure
                // path in likeunlike clears that tint.
                holder.imgLike.setColorFilter(mContext.getResources().getColor(R.color.like));
                likeunlike(position, "comment", "like", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);

            }
        });
        holder.imgDisLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dislike sends c_type "unlike" and, unlike the like button, changes no tint until
                // the server reports success.
                likeunlike(position, "comment", "unlike", String.valueOf(getCommentList.get(position).getId()), holder.imgLike, holder.imgDisLike);
            }
        });

        holder.txtTime.setText(getCommentList.get(position).getCreatedDate());

        holder.imgUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment's reference id goes out as the "id" extra on a local, in-process
                // broadcast, so a receiver registered for "UPLOAD_CHALLENGE_ATTACH" can start an
                // attachment upload for it.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("UPLOAD_CHALLENGE_ATTACH").putExtra("id", getCommentList.get(position).getReferenceId() + ""));
            }
        });

        holder.imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is posted as a new comment on the challenge given by getReferenceId,
                // not as a child of this comment's id.
                if (holder.etxtComment.getText().length() > 0) {
                    commentReply(holder.etxtComment.getText().toString(), getCommentList.get(position).getReferenceId() + "", holder.etxtComment);
                } else {
                    Toast.makeText(mContext, "Comment is required", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return getCommentList.size();
    }

    /**
     * Posts a text comment. On "success" it clears the input, and on "fail" it shows the server
     * message. Any other status only hides the progress dialog, and a transport failure also shows
     * an error. Without a connection nothing is sent and no message is shown.
     */
    public void commentReply(String comment, String courseId, MultiAutoCompleteTextView etxtComment) {
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("challenge_id", courseId);
            params.put("comment", comment);
            params.put("comment_type", "text");

            // Retrofit 1 runs these callbacks on the Android main thread, which is why they can
            // touch the toast and the EditText directly.
            RetrofitClient.getInstance().getmRestClient().commentChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse baseResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (baseResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(baseResponse.getMessage());
                        etxtComment.setText("");
                    }

                    if (baseResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(baseResponse.getMessage());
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
     * The ref_id and type are sent to the delete endpoint. "success" shows the server message and
     * asks the listener to reload, "fail" shows the server message, and a transport failure only
     * hides the dialog. Without a connection nothing happens.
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
                public void success(SuccessResponse baseResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (baseResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(baseResponse.getMessage());
                        messageRefressListner.refreshMessage();
                    }

                    if (baseResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(baseResponse.getMessage());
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
     * type names the target kind ("comment" here) and c_type the action ("like" or "unlike"). A
     * "fail" status shows the server message and stops there. On "success" exactly one icon ends
     * up tinted, or both are cleared for any other c_type.
     */
    public void likeunlike(final int position, String type, String c_type, String ref_id, ImageView imgLike, ImageView imgDisLike) {
        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + ref_id + "....");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("c_type", c_type);
            params.put("ref_id", ref_id);

            RetrofitClient.getInstance().getmRestClient().likeunlike(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse baseResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (baseResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(baseResponse.getMessage());
                        return;
                    }
                    if (baseResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(baseResponse.getMessage());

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

                        // This method does not change getIsLike on the list, so the owning
                        // screen reloads the list and the icons are then drawn from the new value.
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
     * Looks up the row's views once per holder so binding does not call findViewById again. The
     * date view, R.id.txtDate, is kept as txtTime.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUsername, txtMainComment, txtViewReply = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null, txtReply, txtLikeCount;

        private RecyclerView rvReplyComment;
        private RelativeLayout rlCommentInner;
        ImageView imgDeleteComment, imgLike, imgDisLike, imgMainComment;
        private CustomCircleImageView imgUser;
        private MultiAutoCompleteTextView etxtComment;
        ImageView imgUpload1;

        ImageView imgSend;

        private ViewHolder(View itemView) {
            super(itemView);

            this.txtUsername = itemView.findViewById(R.id.txtUsername);
            this.rvReplyComment = itemView.findViewById(R.id.rvReplyComment);
            this.txtMainComment = itemView.findViewById(R.id.txtMainComment);
            this.txtLikeCount = itemView.findViewById(R.id.txtLikeCount);
            this.txtViewReply = itemView.findViewById(R.id.txtViewReply);
            this.imgUser = itemView.findViewById(R.id.imgUser);
            this.txtReply = itemView.findViewById(R.id.txtReply);
            this.imgLike = itemView.findViewById(R.id.imgLike);
            this.imgDisLike = itemView.findViewById(R.id.imgDisLike);
            this.txtTime = itemView.findViewById(R.id.txtDate);
            this.imgDeleteComment = itemView.findViewById(R.id.imgDeleteComment);
            this.imgMainComment = itemView.findViewById(R.id.imgMainComment);
            this.rlCommentInner = itemView.findViewById(R.id.rlCommentInner);
            this.etxtComment = itemView.findViewById(R.id.etxtComment);
            this.imgUpload1 = itemView.findViewById(R.id.imgUpload1);
            this.imgSend = itemView.findViewById(R.id.imgSend);

        }

    }


    /**
     * Linear search by exact, case-sensitive username where the first match wins. For example,
     * "ann" returns the id of the first member named "ann", or "" when no member matches.
     */
    public String getUserId(String name) {
        String id = "";
        for (int j = 0; j < membersList.size(); j++) {
            if (membersList.get(j).getUsername().equals(name)) {
                id = String.valueOf(membersList.get(j).getId());
                break;
            }
        }
        return id;
    }

    /**
     * Same lookup as getUserId but over labs by name. An unknown name gives "", which is then
     * passed on as the lab id.
     */
    public String getLabID(String name) {
        String data = "";
        for (int i = 0; i < myLabsArrayList.size(); i++) {
            if (myLabsArrayList.get(i).getName().equals(name)) {
                data = String.valueOf(myLabsArrayList.get(i).getId());
                break;
            }
        }
        return data;
    }


    /**
     * On click the span reads its own range from the TextView, finds the "#name" entry equal to
     * that text ignoring case, and strips every '#', so "#Robotics" becomes "Robotics". It then
     * resolves the id and opens the lab screen with from "inbox".
     */
    public class GoToLabDetailSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);

            for (int i = 0; i < copyAllLabList.size(); i++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAllLabList.get(i))) {
                    String data = copyAllLabList.get(i);
                    if (data.contains("#")) {
                        data = data.replace("#", "");
                    }
                    String ID = getLabID(data);
                    mContext.startActivity(new Intent(mContext, LabDetailsActivity_.class).putExtra("from", "inbox").putExtra("data", ID));
                    break;

                }
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the default link color and underline, and the color is then overridden
            // with orange while the underline is kept.
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    /**
     * Works like GoToLabDetailSpan but strips '@' and resolves a member id. It always opens the
     * profile as "other" with friends shown, even when the clicked name is the current user.
     */
    public class GoToUserProfileSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);

            for (int i = 0; i < copyAlluserList.size(); i++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAlluserList.get(i))) {
                    String data = copyAlluserList.get(i);
                    if (data.contains("@")) {
                        data = data.replace("@", "");
                    }
                    String ID = getUserId(data);
                    Intent profile = new Intent(mContext, ProfileActivity_.class);

                    profile.putExtra("from", "other");

                    profile.putExtra("showFriends", true);
                    profile.putExtra("id", ID + "");
                    mContext.startActivity(profile);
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
     * The dialog can be closed with back but not by touching outside it. OK dismisses it first and
     * then sends the delete request for the given type and ref_id.
     */
    private void deleteCommentConfirmationDialog(String type, String ref_id) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        final TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        final TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        final TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);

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
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<>();
        for (int i = 0; i < membersList.size(); i++) {
            if (membersList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }

        // Sorts by Utility.uncap1stChar of each entry without its leading "@".
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String o, String o2) {
                // substring(1) drops the leading "@", so every entry must be at least one
                // character long, which the "@" prefix added above guarantees.
                return Utility.uncap1stChar(o.substring(1)).compareTo(Utility.uncap1stChar(o2.substring(1)));
            }
        });

        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }
        // Lab names
        copyAllLabList = new ArrayList<>();
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }
        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
            // This second setAdapter replaces the user adapter, so lab suggestions are attached
            // until the watcher below swaps adapters.
            etxtComment.setAdapter(labNameAdapter);
        }
        // AutoCompleteTextView applies a threshold of 1 for any value of 0 or less, so suggestions
        // can appear after a single character.
        etxtComment.setThreshold(0);

        // The watcher is added each time this method runs on the same input, so every added
        // watcher runs on each edit.
        etxtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whichever of '@' and '#' appears last picks the suggestion source. For "hi @ann
                // #la", '#' at 8 comes after '@' at 3, so the lab list is filtered with "#la".
                // With neither sign present no adapter changes, but focus and the dropdown still
                // apply.
                String content = etxtComment.getText().toString();
                String currentWatcherChar = "";
                if (content.contains("@") || content.contains("#")) {
                    if (content.lastIndexOf("@") > content.lastIndexOf("#")) {
                        currentWatcherChar = "" + content.charAt(content.lastIndexOf("@"));
                    } else {
                        currentWatcherChar = "" + content.charAt(content.lastIndexOf("#"));
                    }
                }

                if (currentWatcherChar.equals("@")) {
                    userNameAdapter = new UserNameAdapter(mContext,
                            android.R.layout.simple_list_item_1, copyAlluserList);
                    // The dropdown is opened before the new adapter is set and opened again at the
                    // end of afterTextChanged.
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    String search = etxtComment.getText().toString().substring(content.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(search);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (currentWatcherChar.equals("#")) {
                    labNameAdapter = new LabNameAdapter(mContext,
                            android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    String search = etxtComment.getText().toString().substring(content.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(search);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        });
    }

    /**
     * The same list object is cleared and refilled, so the caller's list changes too, and passing
     * this adapter's own list leaves it empty. No notify call is made here, so the RecyclerView
     * redraws only when it is told the data changed.
     */
    public void updateList(List<GetComment> commentList) {
        this.getCommentList.clear();
        this.getCommentList.addAll(commentList);
    }
}
