/*
 * Binds a project's discussion comments to RecyclerView rows, and lets each row post a comment,
 * like or dislike, open profiles and labs, and view attachments. The constructor takes the comment
 * list and two lists of user and lab display names. It also reads member and lab records from
 * FastSave, which getUserId and getLabID search to turn a tapped name into an id. onBindViewHolder
 * fills a row from getComments at its position and turns known names in the text into clickable
 * spans. It wires the row's buttons to commentProject, likeunlike or new activities, and gives the
 * row's comment box a suggestion watcher through setCommentMembersList.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project.GetComment;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so onBindViewHolder receives the base holder
 * type and must cast it to the inner ViewHolder.
 */
public class DiscussionProjectCommentAdapter extends RecyclerView.Adapter{

    private ArrayList<BasicMemberResponse.Datum> memberArrayList=new ArrayList<>();
    /**
     * getUserId searches membersList. It is read from the same FastSave key as memberArrayList.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList=new ArrayList<>();
    /**
     * getLabID matches lab names in this list by exact name.
     */
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList=new ArrayList<>();
    /**
     * The constructor assigns the caller's list to this field, so getItemCount, every bind and
     * every click handler index that same list by position.
     */
    private ArrayList<GetComment> getComments=new ArrayList<>();
    /**
     * Both name lists are matched against comment text to place spans and are fed to the
     * suggestion adapters. The span handlers remove any '@' or '#' from a matched entry before the
     * id lookup.
     */
    private ArrayList<String> copyAlluserList=new ArrayList<>();
    private ArrayList<String> copyAllLabList=new ArrayList<>();

    private Context context;
    MessageUtil messageUtil;
    FastSave fastSave;
    UserNameAdapter userNameAdapter;
    LabNameAdapter labNameAdapter;
    MessageRefressListner messageRefressListner;

    /**
     * The context is cast to Activity for MessageUtil, so a context that is not an Activity throws
     * ClassCastException here. Each suggestion adapter is built only when its list is non-null,
     * and setCommentMembersList builds a new one whenever '@' or '#' is typed.
     */
    public DiscussionProjectCommentAdapter(Context context,ArrayList<GetComment> getComments,ArrayList<String> copyAlluserList,ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        this.context=context;
        messageUtil=new MessageUtil((Activity) context);
        this.getComments=getComments;
        this.copyAlluserList=copyAlluserList;
        this.copyAllLabList=copyAllLabList;
        this.messageRefressListner=messageRefressListner;
        fastSave = FastSave.getInstance();

        // The cached member and lab lists are read once, here. Cache changes made after
        // construction are not seen by getUserId or getLabID.
        memberArrayList=(ArrayList<BasicMemberResponse.Datum>)FastSave.getInstance().getObjectsList("all_prepr_memberss",BasicMemberResponse.Datum.class);
        membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList=(ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);

        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(context,android.R.layout.simple_list_item_1,copyAlluserList);
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(context,android.R.layout.simple_list_item_1,copyAllLabList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_discussion_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // The username line at the end of this method replaces this text, so the row finally shows
        // getUsername.
        viewHolder.txtUsername.setText(getComments.get(position).getName());

        // Rows are recycled, so the watcher is set up on every bind. The method removes the
        // watcher kept in the view's tag before adding a new one, which leaves one watcher per
        // box.
        setCommentMembersList(viewHolder.etxtComment);

        // An empty URL shows the default avatar. getProfileImage must not be null, since
        // equalsIgnoreCase is called on it.
        if (!getComments.get(position).getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(getComments.get(position).getProfileImage()).placeholder(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        } else {
            // Cancelling first stops a pending load from this view's earlier binding from
            // replacing the default avatar.
            Picasso.get().cancelRequest(viewHolder.imgUser);
            viewHolder.imgUser.setImageResource(R.drawable.ic_temp_user);
        }


        // An attachment takes priority over text: when an attachment URL is present, the image
        // view is shown and the comment text view is hidden.
        if (getComments.get(position).getAttachement() != null && !getComments.get(position).getAttachement().equalsIgnoreCase("")) {
            viewHolder.imgMainComment.setVisibility(View.VISIBLE);
            viewHolder.txtMainComment.setVisibility(View.GONE);

            // The extension keeps its dot and follows the last '.', so ".../report.Final.PDF"
            // yields ".PDF". A URL with no dot at all is taken whole and matches no extension.
            String attchment = getComments.get(position).getAttachement().substring(Math.max(0, getComments.get(position).getAttachement().lastIndexOf(".")));

            // equalsIgnoreCase already covers both spellings, so each pair of checks is one
            // case-insensitive match. .doc, .docx and .txt share one icon, and .xls and .xlsx
            // share another. Extensions not listed set no image.
            if (attchment.equalsIgnoreCase(".pdf") || attchment.equalsIgnoreCase(".PDF")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_pdf);
            } else if (attchment.equalsIgnoreCase(".doc") || attchment.equalsIgnoreCase(".DOC")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (attchment.equalsIgnoreCase(".docx") || attchment.equalsIgnoreCase(".DOCX")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (attchment.equalsIgnoreCase(".xls") || attchment.equalsIgnoreCase(".XLS")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (attchment.equalsIgnoreCase(".xlsx") || attchment.equalsIgnoreCase(".XLSX")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_excel);
            } else if (attchment.equalsIgnoreCase(".txt") || attchment.equalsIgnoreCase(".TXT")) {
                viewHolder.imgMainComment.setImageResource(R.drawable.ic_project_file_doc);
            } else if (attchment.equalsIgnoreCase(".png") || attchment.equalsIgnoreCase(".PNG")) {
                // Image attachments load as an 80 by 80 pixel thumbnail into the same view that
                // shows the file icons.
                Picasso.get().load(getComments.get(position).getAttachement()).resize(80,80).into(viewHolder.imgMainComment);
            } else if (attchment.equalsIgnoreCase(".jpg") || attchment.equalsIgnoreCase(".JPG")) {
                Picasso.get().load(getComments.get(position).getAttachement()).resize(80,80).into(viewHolder.imgMainComment);
            } else if (attchment.equalsIgnoreCase(".jpeg") || attchment.equalsIgnoreCase(".JPEG")) {
                Picasso.get().load(getComments.get(position).getAttachement()).resize(80,80).into(viewHolder.imgMainComment);
            }

            // The extension is derived again at click time from the list entry at the captured
            // position. Images open in ImageEnlargeActivity_, and PDF and office files go to an
            // app handling ACTION_VIEW for the URL. .txt and other extensions do nothing on click.
            viewHolder.imgMainComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String attchment = getComments.get(position).getAttachement().substring(Math.max(0, getComments.get(position).getAttachement().lastIndexOf(".")));
                    if (attchment.equalsIgnoreCase(".png") || attchment.equalsIgnoreCase(".PNG") ||
                            attchment.equalsIgnoreCase(".jpg") || attchment.equalsIgnoreCase(".JPG") ||
                            attchment.equalsIgnoreCase(".jpeg") || attchment.equalsIgnoreCase(".JPEG")) {

                        Intent intent = new Intent(context, ImageEnlargeActivity_.class);
                        intent.putExtra("img_link", getComments.get(position).getAttachement());
                        intent.putExtra("from", "Comment");
                        context.startActivity(intent);

                    }else if (attchment.equalsIgnoreCase(".pdf") || attchment.equalsIgnoreCase(".doc") || attchment.equalsIgnoreCase(".docx") ||
                            attchment.equalsIgnoreCase(".xls") || attchment.equalsIgnoreCase(".xlsx")||
                            attchment.equalsIgnoreCase(".PDF") || attchment.equalsIgnoreCase(".DOC") || attchment.equalsIgnoreCase(".DOCX") ||
                            attchment.equalsIgnoreCase(".XLS") || attchment.equalsIgnoreCase(".XLSX")){

                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getComments.get(position).getAttachement()));
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            // Plain text is set first, so a comment with no matched names still shows as-is. The
            // span passes below only add styling and click targets.
            if (getComments.get(position).getComment() != null) {
                viewHolder.imgMainComment.setVisibility(View.GONE);
                viewHolder.txtMainComment.setVisibility(View.VISIBLE);
                viewHolder.txtMainComment.setText(getComments.get(position).getComment());

                String text = getComments.get(position).getComment();
                SpannableString ss = new SpannableString(text);

                //display comment username profile
                if (getComments.get(position).getComment().matches("(?s).*(@).*")) {
                    for (int a = 0; a < copyAlluserList.size(); a++) {
                        if (getComments.get(position).getComment().contains(copyAlluserList.get(a))) {
                            String word = copyAlluserList.get(a);
                            int i1 = text.indexOf(word);
                            int i2 = i1 + word.length();
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), i1,i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new GoToUserProfileSpan(), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // LinkMovementMethod is what routes taps to the ClickableSpans.
                            // setText is repeated per match, but each call passes the same
                            // SpannableString with its spans so far.
                            viewHolder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                            viewHolder.txtMainComment.setText(ss);
                        }
                    }
                }

                //display comment lab details
                if (getComments.get(position).getComment().matches("(?s).*(#).*")) {
                    // Lab spans are added to the same SpannableString, so a comment with both user
                    // and lab names keeps all of its spans. Here the text is set once, after the
                    // loop.
                    for (int a = 0; a < copyAllLabList.size(); a++) {
                        if (getComments.get(position).getComment().contains(copyAllLabList.get(a))) {
                            String word = copyAllLabList.get(a);
                            int i1 = text.indexOf(word);
                            int i2 = i1 + word.length();
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new GoToLabDetailSpan(), i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    viewHolder.txtMainComment.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtMainComment.setText(ss, TextView.BufferType.SPANNABLE);
                }
            }
        }


        // '1' tints the like icon, '2' tints the dislike icon and '0' clears both. Each branch
        // sets both icons because the row view is reused. getIsLike must not be null.
        if (getComments.get(position).getIsLike().equalsIgnoreCase("2")) {
            viewHolder.imgDisLike.setColorFilter(context.getResources().getColor(R.color.dislike));
            viewHolder.imgLike.setColorFilter(null);
        } else if (getComments.get(position).getIsLike().equalsIgnoreCase("1")) {
            viewHolder.imgLike.setColorFilter(context.getResources().getColor(R.color.like));
            viewHolder.imgDisLike.setColorFilter(null);
        } else if(getComments.get(position).getIsLike().equalsIgnoreCase("0")){
            viewHolder.imgLike.setColorFilter(null);
            viewHolder.imgDisLike.setColorFilter(null);
        }

        viewHolder.txtDate.setText(getComments.get(position).getCreatedDate());

        // Reply opens the comment detail screen with this comment's id as a string, with
        // lab_status fixed at '1'.
        viewHolder.txtReply.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommentChallengeDetailsActivity_.class);
            intent.putExtra("comment_id", "" + getComments.get(position).getId());
            intent.putExtra("lab_status", "1");
            context.startActivity(intent);

        });

        // The new comment is posted against the row's getReferenceId, not its own id. An empty box
        // shows a toast and sends nothing.
        viewHolder.imgSend.setOnClickListener(v -> {
            if(viewHolder.etxtComment.getText().length()>0) {
                commentProject(viewHolder.etxtComment.getText().toString(), "" + getComments.get(position).getReferenceId(), viewHolder.etxtComment);
            }else{
                Toast.makeText(context, "Comment is required", Toast.LENGTH_SHORT).show();
            }
        });

        // The like tint is applied before the request so the tap shows at once. likeunlike then
        // keeps it on 'success', and restoreLikeTint clears it on a 'fail' status or network
        // failure unless the comment was already liked.
        viewHolder.imgLike.setOnClickListener(v -> {
            viewHolder.imgLike.setColorFilter(context.getResources().getColor(R.color.like));
            likeunlike(position, "comment", "like", String.valueOf(getComments.get(position).getId()), viewHolder.imgLike, viewHolder.imgDisLike);
        });

        viewHolder.imgUpload1.setOnClickListener(v -> {
            // The upload is not done here. A local broadcast carrying the reference id asks the
            // receiver registered for UPLOAD_PROJECT_ATTACH to handle it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UPLOAD_PROJECT_ATTACH").putExtra("id", "" + getComments.get(position).getReferenceId()));
        });

        viewHolder.txtUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileActivity_.class);
                // The int user id is widened to long to compare with the stored user id. A match
                // opens the profile as 'my', anything else as 'other'.
                if (getComments.get(position).getUserId().intValue() == fastSave.getLong(Constant.USERID)){
                    intent.putExtra("from", "my");
                }else{
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + getComments.get(position).getUserId());
                context.startActivity(intent);
            }
        });

        // Tapping the avatar does the same as tapping the username.
        viewHolder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileActivity_.class);
                if (getComments.get(position).getUserId().intValue() == fastSave.getLong(Constant.USERID)){
                    intent.putExtra("from", "my");
                }else{
                    intent.putExtra("from", "other");
                }
                intent.putExtra("showFriends", false);
                intent.putExtra("id", "" + getComments.get(position).getUserId());
                context.startActivity(intent);
            }
        });

        // Dislike sends c_type 'unlike' and, unlike the like button, changes no tint until the
        // server replies.
        viewHolder.imgDisLike.setOnClickListener(v ->
                likeunlike(position, "comment", "unlike", String
                        .valueOf(getComments.get(position).getId()), viewHolder.imgLike, viewHolder.imgDisLike)
        );

        viewHolder.txtUsername.setText(getComments.get(position).getUsername());

    }

    @Override
    public int getItemCount() {
        // An empty comment list shows no rows.
        return getComments.size();
    }

    /**
     * Looks up each row's views once, so binding reuses the references instead of searching
     * raw_discussion_comment again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgUser, imgUpload1, imgSend, imgLike, imgDisLike;
        TextView txtUsername, txtDate, txtReply;
        ImageView imgMainComment;
        TextView txtMainComment;
        MultiAutoCompleteTextView etxtComment;

        public ViewHolder(@NonNull View view) {
            super(view);
            imgUser = view.findViewById(R.id.imgUser);

            txtUsername = view.findViewById(R.id.txtUsername);
            txtDate = view.findViewById(R.id.txtDate);

            imgMainComment = view.findViewById(R.id.imgMainComment);
            txtMainComment = view.findViewById(R.id.txtMainComment);

            txtReply = view.findViewById(R.id.txtReply);
            imgLike = view.findViewById(R.id.imgLike);
            imgDisLike = view.findViewById(R.id.imgDisLike);
            imgUpload1 = view.findViewById(R.id.imgUpload1);

            etxtComment = view.findViewById(R.id.etxtComment);
            imgSend = view.findViewById(R.id.imgSend);
        }
    }

    /**
     * Threshold 0 lets the dropdown open with nothing typed after the token. The watcher is stored
     * in the view's tag so a later bind can find and remove it. Without that, each rebind of a
     * recycled row would stack another watcher.
     */
    public void setCommentMembersList(MultiAutoCompleteTextView etxtComment) {

        etxtComment.setThreshold(0);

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
            public void afterTextChanged(Editable s) {

                // The whole box is read on each change, and the trigger is whichever of the last
                // '@' and last '#' comes later. For 'hi @ann #la', '#' is at 8 and '@' at 3, so
                // lab suggestions are used.
                String tempString = etxtComment.getText().toString();


                String lastToken = "";

                if (tempString.contains("@") || tempString.contains("#")) {

                    // When only one symbol is present, the other's lastIndexOf is -1, so the
                    // present one wins.
                    if (tempString.lastIndexOf("@") > tempString.lastIndexOf("#")) {
                        lastToken = "" + tempString.charAt(tempString.lastIndexOf("@"));
                    } else {
                        lastToken = "" + tempString.charAt(tempString.lastIndexOf("#"));
                    }
                }

                // A new adapter is built on each change after '@'. The filter query runs from the
                // '@' to the end of the text, '@' included: 'hi @an' filters with '@an'. The
                // tokenizer set afterwards decides which part of the text a chosen suggestion
                // replaces.
                if (lastToken.equals("@")) {
                    userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);

                    String query = etxtComment.getText().toString().substring(tempString.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());

                } else if (lastToken.equals("#")) {
                    labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);

                    String query = etxtComment.getText().toString().substring(tempString.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());

                }
                // These run on every change, even when no '@' or '#' is present, so the dropdown
                // opens with whatever adapter the box last had.
                etxtComment.requestFocus();
                etxtComment.showDropDown();

            }
        };
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);
    }

    /**
     * On tap, the span finds its own bounds in the TextView's text and compares that text,
     * ignoring case, with each user display name. The first match, with '@' removed, goes to
     * getUserId. If no member has that exact username, the empty id is still passed to
     * ProfileActivity_.
     */
    public class GoToUserProfileSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            String username = "";
            for (int j = 0; j < copyAlluserList.size(); j++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAlluserList.get(j))) {
                    username = copyAlluserList.get(j);
                    if (username.contains("@")) {
                        username = username.replace("@", "");
                    }
                    String id = getUserId(username);
                    Intent intent = new Intent(context, ProfileActivity_.class);
                    intent.putExtra("from", "other");
                    intent.putExtra("showFriends", true);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    break;
                }
            }
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link colour and underline; the colour is then replaced with
            // R.color.orange while the underline stays.
            ds.setColor(context.getResources().getColor(R.color.orange));
        }

    }

    /**
     * Works like GoToUserProfileSpan but against the lab list: '#' is removed from the matched
     * entry, getLabID maps the name to an id, and LabDetailsActivity_ gets that id as 'data' with
     * 'from' set to 'inbox'.
     */
    public class GoToLabDetailSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            Spanned s = (Spanned) ((TextView) widget).getText();
            int start = s.getSpanStart(this);
            int end = s.getSpanEnd(this);
            String labName = "";

            // The loop stops at the first list entry equal to the span text, so one LabDetails
            // screen is started.
            for (int j = 0; j < copyAllLabList.size(); j++) {
                if (s.subSequence(start, end).toString().equalsIgnoreCase(copyAllLabList.get(j))) {
                    labName = copyAllLabList.get(j);
                    if (labName.contains("#")) {
                        labName = labName.replace("#", "");
                    }
                    String id = getLabID(labName);
                    Intent intent = new Intent(context, LabDetailsActivity_.class);
                    intent.putExtra("from", "inbox");
                    intent.putExtra("data", id);
                    context.startActivity(intent);
                    break;

                }
            }
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.orange));
        }

    }

    /**
     * Posts a text comment for projectId; with no connection it does nothing and shows no message.
     * Only a 'success' status clears the input box, and the adapter's list is left as it is. A
     * status other than 'success' or 'fail' only hides the dialog.
     */
    public void commentProject(String commenttxt, String projectId,MultiAutoCompleteTextView etxtComment) {
        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);


            Map<String, String> map = new HashMap<>();
            map.put("project_id", projectId);
            map.put("comment_type","text");
            map.put("comment",commenttxt);

            RetrofitClient.getInstance().getmRestClient().commentProject(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse s, Response response) {
                    messageUtil.hideProgressDialog();

                    if (s.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(s.getMessage());
                        etxtComment.setText("");

                    }
                    if (s.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(s.getMessage());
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
     * The shown callers always pass type 'comment', c_type 'like' or 'unlike', and the comment id
     * as refId. On 'success' both tints follow c_type. A 'fail' status shows the server message in
     * a dialog, and it and a network failure call restoreLikeTint.
     */
    public void likeunlike(int position, String type, String c_type, String refId, ImageView imgLike, ImageView imgUnlike) {
        VLogger.infoLog("-->LIKE UNLIKE<--");

        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);

            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("c_type", c_type);
            map.put("ref_id", refId);

            RetrofitClient.getInstance().getmRestClient().likeunlike(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse s, Response response) {
                    messageUtil.hideProgressDialog();

                    if (s.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(s.getMessage());
                        restoreLikeTint(position, c_type, imgLike);
                        return;

                    } else if (s.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(s.getMessage());
                        if (c_type.equalsIgnoreCase("like")) {
                            imgLike.setColorFilter(context.getResources().getColor(R.color.like));
                            imgUnlike.setColorFilter(null);
                        } else if (c_type.equalsIgnoreCase("unlike")) {
                            imgUnlike.setColorFilter(context.getResources().getColor(R.color.dislike));
                            imgLike.setColorFilter(null);
                        } else {
                            imgUnlike.setColorFilter(null);
                            imgLike.setColorFilter(null);
                        }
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
     * Undoes the early like tint only for a like request on a comment whose isLike is not '1'. For
     * example, a like tapped on a '0' comment that fails loses its tint, while one on a '1'
     * comment keeps it. The model is not updated here, and the dislike icon is left as it is.
     */
    private void restoreLikeTint(int position, String c_type, ImageView imgLike) {
        if (c_type.equalsIgnoreCase("like") && !getComments.get(position).getIsLike().equalsIgnoreCase("1")) {
            imgLike.setColorFilter(null);
        }
    }

    /**
     * Linear search with case-sensitive equals, unlike the case-insensitive match in the span.
     * Returns the first match's id as a string, or an empty string when no member matches.
     */
    public String getUserId(String username) {
        String id = "";

        for (BasicMemberResponse.Datum l : membersList) {
            if (l.getUsername().equals(username)) {
                id = String.valueOf(l.getId());
                break;
            }
        }
        return id;
    }

    /**
     * Same search over the cached labs by exact name; returns an empty string when no lab matches.
     */
    public String getLabID(String labName) {
        String id = "";

        for (BasicLabResponse.Datum l : myLabsArrayList) {
            if (l.getName().equals(labName)) {
                id = String.valueOf(l.getId());
                break;
            }
        }

        return id;
    }
}
