/*
 * Shows one row per lab discussion comment and connects each row's buttons to navigation or to
 * REST calls. onBindViewHolder fills in the author, the avatar, the like/dislike tint and the
 * row's reply box. It also shows either the comment text, with tappable @user and #lab spans, or
 * an attachment icon or thumbnail. Member and lab lists read from FastSave in the constructor feed
 * the reply box suggestions, the mention spans and the name-to-id lookups the spans use on tap.
 * setCommentMembersList rebuilds copyAlluserList and copyAllLabList on every bind, so spans and
 * suggestions use those rebuilt lists rather than the lists passed to the constructor. The network
 * methods show a progress dialog only when a connection exists, and they hide it in each callback.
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
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab.GetComment;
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
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base
 * RecyclerView.ViewHolder and has to cast it to the inner ViewHolder.
 */
public class DiscussionLabCommentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference as passed. getItemCount and every bind read it directly, and nothing in
     * this class adds, removes or reorders entries.
     */
    private List<GetComment> getCommentList;
    private LabNameAdapter labNameAdapter;
    private ArrayAdapter<String> MessageAdapter;
    private MessageUtil messageUtil;
    private String UserID;
    private UserNameAdapter userNameAdapter;
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    /**
     * Holds "#labname" strings, replaced on each bind like copyAlluserList, and read by
     * GoToLabDetailSpan when a lab span is tapped.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    MessageRefressListner messageRefressListner;
    private FastSave fastSave;
    /**
     * Cached member records read once in the constructor. setCommentMembersList builds the user
     * suggestions from them, and getUserId searches them by username.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList;
    /**
     * Cached lab records read once in the constructor. They become the "#" suggestions, and
     * getLabID searches them by name.
     */
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList;

    /**
     * mContext must be an Activity, because MessageUtil is built from it through a cast; any other
     * Context throws ClassCastException here.
     */
    public DiscussionLabCommentAdapter(Context mContext, List<GetComment> getCommentList, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        this.getCommentList = getCommentList;
        messageUtil = new MessageUtil((Activity) mContext);
        // The signed-in user id is stored as a long and kept here as its decimal string, the same
        // form the click handlers compare against comment author ids.
        UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner = messageRefressListner;

        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        fastSave = FastSave.getInstance();
        membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_discussion_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this inner ViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Runs on every bind, including rebinds of recycled rows. It rebuilds both suggestion
        // lists, reattaches the adapters and swaps the reply box's text watcher.
        setCommentMembersList(holder.etxtComment);

        holder.txtUsername.setText(getCommentList.get(position).getUsername());
        // With no image URL nothing is loaded here; the avatar block further down sets the default
        // icon in that case.
        if (getCommentList.get(position).getProfileImage() != null && !getCommentList.get(position).getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(getCommentList.get(position).getProfileImage()).placeholder(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(holder.imgUser);
        }
        // The name and the avatar both open the author's profile. "from" is "my" when the author
        // id string equals the signed-in user's id string and "other" otherwise, and the id is
        // passed as a string.
        holder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                // Read again at tap time instead of taken from the UserID field, so it reflects
                // what is stored when the user taps.
                String UserID = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(UserID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", getCommentList.get(position).getUserId() + "");
                mContext.startActivity(intent);

            }
        });
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                String UserID = String.valueOf(fastSave.getLong(Constant.USERID));
                if (getCommentList.get(position).getUserId().equals(UserID)) {
                    intent.putExtra("from", "my");
                } else {
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", getCommentList.get(position).getUserId() + "");
                mContext.startActivity(intent);
            }
        });
        // A null comment runs neither branch, so the main text and image keep whatever visibility
        // and content the row already had.
        if (getCommentList.get(position).getComment() != null) {
            // An empty comment is treated as attachment-only. The image view replaces the text and
            // shows an icon or thumbnail chosen by the attachment's extension.
            if (getCommentList.get(position).getComment().equalsIgnoreCase("")) {
                holder.imgMainComment.setVisibility(View.VISIBLE);
                holder.txtMainComment.setVisibility(View.GONE);

                // The extension is everything from the last '.', so "files/report.PDF" gives
                // ".PDF". With no dot, lastIndexOf returns -1, Math.max turns it into 0, and the
                // whole string becomes FileType, which then matches no branch.
                String FileType = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));

                // equalsIgnoreCase already ignores case, so ".Pdf" matches here too. PDFs get the
                // pdf icon, doc, docx and txt share the doc icon, and xls and xlsx get the
                // spreadsheet icon; an extension outside this chain leaves the image view as it
                // was.
                if (FileType.equalsIgnoreCase(".pdf") || FileType.equalsIgnoreCase(".PDF")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);
                } else if (FileType.equalsIgnoreCase(".doc") || FileType.equalsIgnoreCase(".DOC")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                } else if (FileType.equalsIgnoreCase(".docx") || FileType.equalsIgnoreCase(".DOCX")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                } else if (FileType.equalsIgnoreCase(".xls") || FileType.equalsIgnoreCase(".XLS")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);

                } else if (FileType.equalsIgnoreCase(".xlsx") || FileType.equalsIgnoreCase(".XLSX")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
                } else if (FileType.equalsIgnoreCase(".txt") || FileType.equalsIgnoreCase(".TXT")) {
                    holder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
                } else if (FileType.equalsIgnoreCase(".png") || FileType.equalsIgnoreCase(".PNG")) {
                    // png, jpg and jpeg attachments are fetched from the attachment URL and
                    // resized by Picasso to 80 by 80 pixels as a thumbnail.
                    Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
                } else if (FileType.equalsIgnoreCase(".jpg") || FileType.equalsIgnoreCase(".JPG")) {
                    Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
                } else if (FileType.equalsIgnoreCase(".jpeg") || FileType.equalsIgnoreCase(".JPEG")) {
                    Picasso.get().load(getCommentList.get(position).getAttachement()).resize(80, 80).into(holder.imgMainComment);
                }

                // On tap the extension is worked out again from the list entry. Image types open
                // ImageEnlargeActivity_ with the URL under "img_link", while the pdf, doc, docx,
                // xls and xlsx types hand the URL to an ACTION_VIEW intent so the system picks an
                // app. Every other extension, txt included, does nothing.
                holder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String FileType = getCommentList.get(position).getAttachement().substring(Math.max(0, getCommentList.get(position).getAttachement().lastIndexOf(".")));
                        if (FileType.equalsIgnoreCase(".png") || FileType.equalsIgnoreCase(".PNG")) {
                            Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                            intent.putExtra("img_link", getCommentList.get(position).getAttachement());
                            intent.putExtra("from", "Comment");
                            mContext.startActivity(intent);
                        } else if (FileType.equalsIgnoreCase(".jpg") || FileType.equalsIgnoreCase(".JPG")) {
                            Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                            intent.putExtra("img_link", getCommentList.get(position).getAttachement());
                            intent.putExtra("from", "Comment");
                            mContext.startActivity(intent);
                        } else if (FileType.equalsIgnoreCase(".jpeg") || FileType.equalsIgnoreCase(".JPEG")) {
                            Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                            intent.putExtra("img_link", getCommentList.get(position).getAttachement());
                            intent.putExtra("from", "Comment");
                            mContext.startActivity(intent);
                        } else if (FileType.equalsIgnoreCase(".pdf") || FileType.equalsIgnoreCase(".doc") || FileType.equalsIgnoreCase(".docx") || FileType.equalsIgnoreCase(".xls") || FileType.equalsIgnoreCase(".xlsx") || FileType.equalsIgnoreCase(".PDF") || FileType.equalsIgnoreCase(".DOC") || FileType.equalsIgnoreCase(".DOCX") || FileType.equalsIgnoreCase(".XLS") || FileType.equalsIgnoreCase(".XLSX")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getCommentList.get(position).getAttachement()));
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else if (getCommentList.get(position).getComment() != null) {

                holder.imgMainComment.setVisibility(View.GONE);
                holder.txtMainComment.setVisibility(View.VISIBLE);
                // The plain text is set first. It stays unless the comment holds '@' or '#', in
                // which case the spanned version below replaces it.
                holder.txtMainComment.setText(getCommentList.get(position).getComment());

                String str_comment = getCommentList.get(position).getComment();

                // One SpannableString collects both user and lab spans. When a comment has both
                // symbols, the final text set in the '#' pass also carries the user spans.
                SpannableString spannableString = new SpannableString(str_comment);

                // String.matches needs the whole comment to match, and (?s) lets '.' cross line
                // breaks. So any comment that holds an '@' gets highlighting.
                if (getCommentList.get(position).getComment().matches("(?s).*(@).*")) {
                    // Every "@username" entry found anywhere in the comment gets a span. contains
                    // is a plain substring test, so an entry "@an" also matches inside "@anna",
                    // and both entries then get overlapping spans.
                    for (int i = 0; i < copyAlluserList.size(); i++) {
                        if (getCommentList.get(position).getComment().contains(copyAlluserList.get(i))) {

                            String str_userList = copyAlluserList.get(i);

                            // indexOf finds only the first occurrence, so a name written twice is
                            // highlighted once. Example: "hi @ann" with entry "@ann" gives start 3
                            // and end 3 + 4 = 7, covering exactly "@ann".
                            int startIndexofUser = str_comment.indexOf(str_userList);
                            int lastIndexofUser = startIndexofUser + (str_userList.length());
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startIndexofUser, lastIndexofUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new GoToUserProfileSpan(), startIndexofUser, lastIndexofUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // LinkMovementMethod is what routes taps on the TextView to the
                            // ClickableSpan; without it GoToUserProfileSpan never receives a
                            // click.
                            holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                            // Set inside the loop, so the view is refreshed after each match with
                            // all the spans added so far.
                            holder.txtMainComment.setText(spannableString);
                        }
                    }
                }

                // Unlike the user pass, the text is set once after the loop, so any comment
                // containing '#' is shown as the spannable even when no lab name matched.
                if (getCommentList.get(position).getComment().matches("(?s).*(#).*")) {
                    for (int i = 0; i < copyAllLabList.size(); i++) {
                        if (getCommentList.get(position).getComment().contains(copyAllLabList.get(i))) {

                            String str_LabList = copyAllLabList.get(i);

                            // Same first-occurrence rule as for users: only the first place a
                            // "#labname" appears gets the color and the GoToLabDetailSpan.
                            int startIndexofLab = str_comment.indexOf(str_LabList);
                            int lastIndexofLab = startIndexofLab + (str_LabList.length());
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), startIndexofLab, lastIndexofLab, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new GoToLabDetailSpan(), startIndexofLab, lastIndexofLab, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                    holder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                    // BufferType.SPANNABLE makes the TextView keep its text as a Spannable, so the
                    // spans stay in place.
                    holder.txtMainComment.setText(spannableString, TextView.BufferType.SPANNABLE);
                }

            }
        }


        // The reply box posts a new comment to the lab given by this row's reference id. Empty
        // input only shows a toast and sends nothing.
        holder.imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.etxtComment.getText().length() > 0) {
                    // viewHolder is the same object as holder, so this cast gives the same reply
                    // box.
                    commentReply(holder.etxtComment.getText().toString(), "" + getCommentList.get(position).getReferenceId(), ((ViewHolder) viewHolder).etxtComment);

                } else {
                    Toast.makeText(mContext, "Comment is required", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.imgUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upload happens here. A local broadcast is sent with action
                // "UPLOAD_LAB_ATTACH" and the reference id under "id", and only receivers
                // registered with LocalBroadcastManager in this process get it.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("UPLOAD_LAB_ATTACH").putExtra("id", "" + getCommentList.get(position).getReferenceId()));
            }
        });

        // This second avatar pass covers the empty-URL case. With a URL, Picasso loads it and
        // falls back to the default icon on error; otherwise the default icon is set directly, so
        // an empty URL also replaces whatever picture a recycled row showed.
        if (getCommentList.get(position).getProfileImage() != null && !getCommentList.get(position).getProfileImage().equals("")) {
            Picasso.get()
                    .load(getCommentList.get(position).getProfileImage())
                    .error(mContext.getResources().getDrawable(R.drawable.ic_temp_user))
                    .into(holder.imgUser);
        } else {
            holder.imgUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_temp_user));
        }
        // Reply opens the detail screen for this comment's id, with "lab_status" fixed to "1".
        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentChallengeDetailsActivity_.class);
                intent.putExtra("comment_id", getCommentList.get(position).getId() + "");
                intent.putExtra("lab_status", "1");
                mContext.startActivity(intent);
            }
        });

        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The like tint is applied before the request returns. restoreLikeTint removes it
                // again on a fail status or a network failure unless the stored state was already
                // liked. Dislike taps get no early tint.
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

        // The server's date string is shown as is, with no parsing or formatting.
        holder.txtTime.setText(getCommentList.get(position).getCreatedDate());
        // "2" tints dislike only, "1" tints like only and "0" clears both. Any other value matches
        // no branch and leaves both tints as the row already had them.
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
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so its size may change only together with a notify call
        // from whoever owns the list.
        return getCommentList.size();
    }

    /**
     * Posts a new text comment with lab_id set to labID, and does nothing without a connection.
     * The input is cleared only on a "success" status and "fail" shows the server message. Any
     * other status only hides the progress dialog, and a network failure also shows an error.
     */
    public void commentReply(String comment, String labID, final MultiAutoCompleteTextView etxtComment) {
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> param = new HashMap<>();
            param.put("lab_id", labID);
            param.put("comment", comment);
            param.put("comment_type", "text");

            // The request is asynchronous. The method returns at once, and the callback later
            // hides the dialog and reports the result.
            RetrofitClient.getInstance().getmRestClient().commentLab(param,
                    new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse serverDetails, Response response) {
                            // Hidden before the status is read, so the dialog closes for every
                            // status, including ones that are neither "success" nor "fail" and
                            // then show nothing.
                            messageUtil.hideProgressDialog();
                            if (serverDetails.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(serverDetails.getMessage());
                                // Clearing the box fires the watcher set up in
                                // setCommentMembersList. With no '@' or '#' left it picks no list,
                                // but it still requests focus and shows the dropdown.
                                etxtComment.setText("");
                            }
                            if (serverDetails.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(serverDetails.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast("Unable to post comment, please try again");
                        }
                    });
        }
    }


    /**
     * Sends ref_id and type as given. On "success" it shows a toast and asks messageRefressListner
     * to reload. The list here is never edited, so the row disappears only when the owner
     * refreshes and notifies. A network failure only hides the dialog.
     * deleteCommentConfirmationDialog calls this after the user confirms.
     */
    public void deleteCommentOrReply(String type, String RefId) {
        VLogger.infoLog("-->deleteCommentOrReply<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> param = new HashMap<>();
            param.put("ref_id", RefId);
            param.put("type", type);

            RetrofitClient.getInstance().getmRestClient().deleteCommentOrReply(param,
                    new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse serverDetails, Response response) {
                            messageUtil.hideProgressDialog();
                            if (serverDetails.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(serverDetails.getMessage());
                                messageRefressListner.refreshMessage();

                            }
                            if (serverDetails.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(serverDetails.getMessage());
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
     * Sends type, c_type and ref_id; the bind code passes "comment", then "like" or "unlike", then
     * the comment id. Only the two image views are retinted. The GetComment in the list keeps its
     * old isLike, so a later rebind draws that stored value.
     */
    public void likeunlike(final int position, final String type, final String c_type, final String RefId, final ImageView imgLike, final ImageView imgDisLike) {
        VLogger.infoLog("-->LIKE UNLIKE<--" + type + "...." + c_type + "...." + RefId + "....");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> param = new HashMap<>();
            param.put("type", type);
            param.put("c_type", c_type);
            param.put("ref_id", RefId);

            RetrofitClient.getInstance().getmRestClient().likeunlike(param,
                    new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse responseSimpleView, Response response) {
                            messageUtil.hideProgressDialog();
                            // A "fail" status shows a dialog, undoes the early like tint and returns.
                            if (responseSimpleView.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.showMessageDialog(responseSimpleView.getMessage());
                                restoreLikeTint(position, c_type, imgLike);
                                return;
                            }
                            if (responseSimpleView.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.showSuccessToast(responseSimpleView.getMessage());

                                // On success the tint follows the requested action: "like" tints
                                // like and clears dislike, "unlike" does the reverse, and any
                                // other c_type clears both.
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


                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            messageUtil.hideProgressDialog();
                            // The early like tint is undone before the error toast, as in the
                            // fail-status path above.
                            restoreLikeTint(position, c_type, imgLike);
                            messageUtil.showErrorToast("Unable to update like, please try again");
                        }

                    });
        }
    }

    /**
     * Clears the like tint only for a failed "like" when the stored state is not "1". Example:
     * with stored "0", like is tapped and the request fails, so the early tint is removed. With
     * stored "1", the tint stays as bind drew it. An "unlike" failure changes nothing.
     */
    private void restoreLikeTint(int position, String c_type, ImageView imgLike) {
        if (c_type.equalsIgnoreCase("like") && !getCommentList.get(position).getIsLike().equalsIgnoreCase("1")) {
            imgLike.setColorFilter(null);
        }
    }

    /**
     * A linear, case-sensitive search by exact username. The first match wins, and "" is returned
     * when no member matches; GoToUserProfileSpan still passes that on.
     */
    public String getUserId(String username) {
        for (int i = 0; i < membersList.size(); i++) {
            if (membersList.get(i).getUsername().equals(username)) {
                return String.valueOf(membersList.get(i).getId());
            }
        }
        return "";
    }

    /**
     * The same search as getUserId, but over the cached labs by exact name, returning "" when none
     * matches.
     */
    public String getLabID(String labName) {
        for (int i = 0; i < myLabsArrayList.size(); i++) {
            if (myLabsArrayList.get(i).getName().equals(labName)) {
                return String.valueOf(myLabsArrayList.get(i).getId());
            }
        }
        return "";
    }

    /**
     * Rebuilds both suggestion lists from the cached members and labs, attaches them to the reply
     * box and replaces the box's text watcher. Because it runs on each bind, the two list fields
     * always hold the lists built by the most recent bind.
     */
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<>();
        for (int i = 0; i < membersList.size(); i++) {
            // The signed-in user, identified by the id stored under Constant.USERID, is left out
            // of the user suggestions.
            if (membersList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }
        // Entries are compared after dropping the leading '@' and passing the rest through
        // Utility.uncap1stChar. String.compareTo then orders them by UTF-16 code units, so this is
        // not a locale-aware sort.
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                String one = Utility.uncap1stChar(s1.substring(1));
                String two = Utility.uncap1stChar(s2.substring(1));
                return one.compareTo(two);
            }
        });

        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
            // The user adapter is attached first, but the lab adapter attached below replaces it.
            // The lab list stays the active one until the watcher swaps adapters.
            etxtComment.setAdapter(userNameAdapter);
        }

        // Every cached lab becomes a "#name" entry, kept in cache order without sorting.
        copyAllLabList = new ArrayList<>();
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
            etxtComment.setAdapter(labNameAdapter);

        }
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so filtering starts from the
        // first typed character.
        etxtComment.setThreshold(0);
        // The view's tag holds the current watcher. Removing it first keeps a recycled row from
        // piling up watchers that would each run on every keystroke, and anything else that sets
        // this view's tag would break that lookup.
        Object oldWatcher = etxtComment.getTag();
        if (oldWatcher instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String whichWord = "";
                String beforeSymbol = etxtComment.getText().toString();
                // the later of '@' and '#' decides which suggestion list is shown
                if (beforeSymbol.contains("@") || beforeSymbol.contains("#")) {
                    // Example: "hi #lab1 @an" has '#' at 3 and '@' at 9, so '@' wins. When only
                    // one symbol is present, the other's lastIndexOf is -1 and the present one
                    // wins. whichWord holds only the symbol itself.
                    if (beforeSymbol.lastIndexOf("@") > beforeSymbol.lastIndexOf("#")) {
                        whichWord = "" + beforeSymbol.charAt(beforeSymbol.lastIndexOf("@"));
                    } else {
                        whichWord = "" + beforeSymbol.charAt(beforeSymbol.lastIndexOf("#"));
                    }
                }
                if (whichWord.equals("@")) {
                    userNameAdapter = new UserNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    // The query runs from the last '@' to the end and keeps the '@', so "hi @an"
                    // gives "@an". Text typed after a space stays in the query too.
                    String query = etxtComment.getText().toString().substring(beforeSymbol.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(query);
                    // The tokenizer is swapped together with the adapter, so the user and lab
                    // lists each run with their own tokenizer class.
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (whichWord.equals("#")) {
                    labNameAdapter = new LabNameAdapter(mContext, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    String query = etxtComment.getText().toString().substring(beforeSymbol.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // Runs after every change, even when the text has no symbol, so the dropdown
                // reopens with whichever adapter is attached.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        };
        // The watcher is stored in the tag before it is added, so the next bind of this row can
        // find and remove it.
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);
    }


    /**
     * Builds a confirm dialog from R.layout.dialog_confirm. Back dismisses it but taps outside do
     * not; Cancel only dismisses, and OK dismisses and then calls deleteCommentOrReply with the
     * given type and id.
     */
    private void deleteCommentConfirmationDialog(final String type, final String Id) {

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
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                deleteCommentOrReply(type, Id);
            }
        });
        dialog.show();
    }

    /**
     * Looks up each row view once when the row is inflated, so bind only reads these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUsername;
        private TextView txtMainComment;
        private TextView txtLikeCount;
        private CustomCircleImageView imgUser;
        private TextView txtReply;
        ImageView imgLike;
        ImageView imgDisLike;
        /**
         * Bound to R.id.txtDate, not to a view named txtTime.
         */
        private TextView txtTime = null;
        ImageView imgDeleteComment;
        private RelativeLayout rlCommentInner;
        private MultiAutoCompleteTextView etxtComment;
        private ImageView imgSend;
        private ImageView imgUpload1;
        private ImageView imgMainComment;

        /**
         * Private, yet the enclosing adapter can still call it, because Java allows access to a
         * nested class's private members.
         */
        private ViewHolder(View itemView) {
            super(itemView);

            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtMainComment = itemView.findViewById(R.id.txtMainComment);
            txtLikeCount = itemView.findViewById(R.id.txtLikeCount);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtReply = itemView.findViewById(R.id.txtReply);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgDisLike = itemView.findViewById(R.id.imgDisLike);
            txtTime = itemView.findViewById(R.id.txtDate);
            imgDeleteComment = itemView.findViewById(R.id.imgDeleteComment);
            rlCommentInner = itemView.findViewById(R.id.rlCommentInner);
            etxtComment = itemView.findViewById(R.id.etxtComment);
            imgSend = itemView.findViewById(R.id.imgSend);
            imgUpload1 = itemView.findViewById(R.id.imgUpload1);
            imgMainComment = itemView.findViewById(R.id.imgMainComment);
        }
    }

    /**
     * On tap it reads its own start and end from the TextView's text and finds the copyAlluserList
     * entry equal to that slice, ignoring case. It then strips '@', resolves the id with getUserId
     * and opens the profile as "other" with showFriends true. If no entry is equal, nothing
     * happens.
     */
    public class GoToUserProfileSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // The view passed in is the TextView the span was tapped in, so its text is the
            // Spanned that holds this span.
            Spanned s = (Spanned) ((TextView) view).getText();
            int startindex = s.getSpanStart(this);
            int endindex = s.getSpanEnd(this);
            for (int i = 0; i < copyAlluserList.size(); i++) {
                if (s.subSequence(startindex, endindex).toString().equalsIgnoreCase(copyAlluserList.get(i))) {
                    String username = copyAlluserList.get(i);
                    if (username.contains("@")) {
                        // replace removes every '@', not only the leading one, so "@a@b" becomes
                        // "ab" before the lookup.
                        username = username.replace("@", "");
                    }
                    String id = getUserId(username);

                    Intent intent = new Intent(mContext, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    intent.putExtra("showFriends", true);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                    break;
                }
            }

        }

        /**
         * super sets the paint to the link color with an underline. The color is then overridden
         * with R.color.orange, while the underline stays.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
        }
    }

    public class GoToLabDetailSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            // labName starts empty and is filled only when an entry matches; otherwise the tap
            // does nothing.
            String labName = "";
            Spanned s = (Spanned) ((TextView) view).getText();
            int startindex = s.getSpanStart(this);
            int endindex = s.getSpanEnd(this);

            // The loop stops at the first list entry that matches, which starts
            // LabDetailsActivity_.
            for (int i = 0; i < copyAllLabList.size(); i++) {
                if (s.subSequence(startindex, endindex).toString().equalsIgnoreCase(copyAllLabList.get(i))) {
                    labName = copyAllLabList.get(i);
                    if (labName.contains("#")) {
                        // As with users, every '#' is removed, not only the leading one.
                        labName = labName.replace("#", "");
                    }
                    String labID = getLabID(labName);
                    // The lab id, which is "" when getLabID finds no lab, is sent under "data",
                    // with "from" set to "inbox".
                    Intent i_log = new Intent(mContext, LabDetailsActivity_.class);
                    i_log.putExtra("from", "inbox");
                    i_log.putExtra("data", labID);
                    mContext.startActivity(i_log);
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
}
