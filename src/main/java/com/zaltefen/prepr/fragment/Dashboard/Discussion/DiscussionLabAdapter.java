/*
 * Shows lab discussion threads as collapsible rows, one per LabComment. Each row either holds a
 * nested DiscussionLabCommentAdapter for its comments or, when it has none, an empty-state label
 * and an inline comment box. The constructor reads cached member and lab lists from FastSave.
 * setCommentMembersList turns them into "@user" and "#lab" suggestions and attaches a TextWatcher
 * that switches the dropdown to match the last trigger symbol typed. commentReply posts the typed
 * text and, on success, calls messageRefressListner.refreshMessage() so the owner can reload the
 * data. Attachments are handed off through a local "UPLOAD_LAB_ATTACH" broadcast that carries the
 * lab id.
 */
package com.zaltefen.prepr.fragment.Dashboard.Discussion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab.LabComment;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscussionLabAdapter extends RecyclerView.Adapter {

    MessageUtil messageUtil;
    FastSave fastSave;

    private Context context;
    /**
     * Each entry is one lab thread; position indexes straight into this list in every callback, so
     * it must not change without a matching notify call.
     */
    private ArrayList<LabComment> labComments = new ArrayList<>();
    private ArrayList<BasicMemberResponse.Datum> membersList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList = new ArrayList<>();
    private UserNameAdapter userNameAdapter;
    private LabNameAdapter labNameAdapter;
    /**
     * Holds "@"-prefixed usernames; setCommentMembersList replaces this list, and later-bound rows
     * pass the replaced list to their nested adapters.
     */
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    /**
     * Holds "#"-prefixed lab names, rebuilt by setCommentMembersList in the same way as the user
     * list.
     */
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    MessageRefressListner messageRefressListner;
    /**
     * Only the adapter created for the most recently bound row with comments is kept here.
     */
    DiscussionLabCommentAdapter discussionLabCommentAdapter;

    /**
     * context must be an Activity because MessageUtil is built from it by a cast; any other
     * Context throws ClassCastException here.
     */
    public DiscussionLabAdapter(Context context, ArrayList<LabComment> labComments, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        this.context = context;
        messageUtil = new MessageUtil((Activity) context);
        fastSave = FastSave.getInstance();
        this.labComments = labComments;

        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.messageRefressListner = messageRefressListner;

        // Both lists come from FastSave under fixed keys, and the cast assumes getObjectsList
        // returns an ArrayList.
        membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        return new DiscussionLabAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_discussion_project, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DiscussionLabAdapter.ViewHolder viewHolder = (DiscussionLabAdapter.ViewHolder) holder;
        viewHolder.txtName.setText(labComments.get(position).getTitle());

        // Expand and collapse state lives in rlProject's tag ("up" is expanded, "down" collapsed),
        // so the tag must be set before the first tap; a null tag would make toString() throw.
        viewHolder.rlProject.setOnClickListener(view -> {
            if (viewHolder.rlProject.getTag().toString().equals("up")) {
                viewHolder.rlProject.setTag("down");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                viewHolder.rlProject.setTag("up");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.txtName.setText(labComments.get(position).getTitle());
        // Rows with comments get a fresh nested adapter and hide the inline box. Empty rows clear
        // any recycled adapter, then wire up suggestions and show the box.
        if (labComments.get(position).getGetComment().size() > 0) {
            discussionLabCommentAdapter = new DiscussionLabCommentAdapter(context, (ArrayList) labComments.get(position).getGetComment(), copyAlluserList, copyAllLabList, messageRefressListner);
            viewHolder.rvComments.setAdapter(discussionLabCommentAdapter);
            viewHolder.txtNoChat.setVisibility(View.GONE);
            viewHolder.rlInerComment.setVisibility(View.GONE);
        } else {
            viewHolder.rvComments.setAdapter(null);
            viewHolder.txtNoChat.setVisibility(View.VISIBLE);
            setCommentMembersList(viewHolder.etxtComment);
            viewHolder.rlInerComment.setVisibility(View.VISIBLE);
        }


        viewHolder.rlProject.setOnClickListener(view -> {
            if (viewHolder.rlProject.getTag().toString().equals("up")) {
                viewHolder.rlProject.setTag("down");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                viewHolder.rlProject.setTag("up");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });

        // The arrow flips the same tag-driven state as the header, so either control collapses or
        // expands the row.
        viewHolder.imgArrow.setOnClickListener(view -> {
            if (viewHolder.rlProject.getTag().toString().equals("up")) {
                viewHolder.rlProject.setTag("down");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                viewHolder.rlProject.setTag("up");
                viewHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                viewHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is accepted, including text that is only spaces, because the
                // text is not trimmed.
                if (viewHolder.etxtComment.getText().length() > 0) {
                    // The lab id is turned into the String that commentReply sends as lab_id.
                    commentReply(viewHolder.etxtComment.getText().toString(), "" + labComments.get(position).getId());
                } else {
                    Toast.makeText(context, "Comment is required", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHolder.imgUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This adapter does no upload itself; a receiver registered for
                // "UPLOAD_LAB_ATTACH" handles it, using the id extra as a String.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("UPLOAD_LAB_ATTACH").putExtra("id", labComments.get(position).getId() + ""));

            }
        });

    }

    @Override
    public int getItemCount() {
        return labComments.size();
    }

    /**
     * Resolves each child view once per holder so binding needs no tree lookups; findViewById
     * leaves a field null if the layout lacks that id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgArrow;
        RelativeLayout rlProjectDetails, rlProject, rlInerComment;
        TextView txtName, txtUsername, txtDate, txtDesc, txtReply, txtNoChat;
        MultiAutoCompleteTextView etxtComment;
        CustomCircleImageView imgUser;
        ImageView imgLike, imgDisLike, imgUpload1, imgSend;
        RecyclerView rvComments;


        public ViewHolder(View itemView) {
            super(itemView);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            rlInerComment = (RelativeLayout) itemView.findViewById(R.id.rlCommentInner);
            rvComments = (RecyclerView) itemView.findViewById(R.id.rvComments);
            rlProjectDetails = (RelativeLayout) itemView.findViewById(R.id.rlProjectDetails);
            rlProject = (RelativeLayout) itemView.findViewById(R.id.rlProject);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtNoChat = (TextView) itemView.findViewById(R.id.txtNoChat);
            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
            txtReply = (TextView) itemView.findViewById(R.id.txtReply);
            etxtComment = (MultiAutoCompleteTextView) itemView.findViewById(R.id.etxtComment);
            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
            imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
            imgDisLike = (ImageView) itemView.findViewById(R.id.imgDisLike);
            imgUpload1 = (ImageView) itemView.findViewById(R.id.imgUpload1);
            imgSend = (ImageView) itemView.findViewById(R.id.imgSend);

            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
            etxtComment = (MultiAutoCompleteTextView) itemView.findViewById(R.id.etxtComment);
            imgSend = (ImageView) itemView.findViewById(R.id.imgSend);
            imgUpload1 = (ImageView) itemView.findViewById(R.id.imgUpload1);
        }
    }

    /**
     * Rebuilds both suggestion lists from the cached members and labs and attaches them to the
     * given box. It then installs one TextWatcher that chooses between them as the user types.
     */
    public void setCommentMembersList(final MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<>();

        for (int i = 0; i < membersList.size(); i++) {
            // The signed-in user is left out of the mention list. For example, members alice (id
            // 5) and Bob (id 7) with USERID 7 give ["@alice"].
            if (membersList.get(i).getId() != fastSave.getLong(Constant.USERID))
                copyAlluserList.add("@" + membersList.get(i).getUsername());
        }

        // Sort the user names, ignoring the case of the first character
        Collections.sort(copyAlluserList, new Comparator<String>() {
            public int compare(String one, String other) {
                // substring(1) drops the "@" before comparing, so "@Bob" against "@alice" compares
                // "bob" with "alice", and alice sorts first.
                return Utility.uncap1stChar(one.substring(1)).compareTo(Utility.uncap1stChar(other.substring(1)));
            }
        });

        if (copyAlluserList != null) {
            // This adapter is attached only briefly, because the lab adapter set below replaces
            // it. Until the watcher runs, the box offers lab names.
            userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }

        copyAllLabList = new ArrayList<>();

        // With no cached labs the list stays empty, and the lab adapter below is still created
        // over it.
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
            etxtComment.setAdapter(labNameAdapter);
        }


        // Set the threshold before the auto completion will start suggesting
        etxtComment.setThreshold(0);

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String data = etxtComment.getText().toString();

                String get_symbol = "";
                // Check for the last symbol Typed- The one which will trigger the dropdown list
                if (data.contains("@") || data.contains("#")) {
                    // lastIndexOf returns -1 for a missing symbol, so this picks whichever symbol
                    // was typed later. For "hi @al #la", "#" at 7 beats "@" at 3, so the lab list
                    // is used.
                    if (data.lastIndexOf("@") > data.lastIndexOf("#"))
                        get_symbol = data.charAt(data.lastIndexOf("@")) + "";
                    else
                        get_symbol = data.charAt(data.lastIndexOf("#")) + "";
                }

                if (get_symbol.equals("@")) {
                    userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    // the data from the AutoCompleteTextView
                    String query = etxtComment.getText().toString().substring(data.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(query);
                    // The tokenizer decides where the replaced token starts and ends when a
                    // suggestion is picked, so it must match the active symbol.
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (get_symbol.equals("#")) {
                    labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    // the data from the AutoCompleteTextView
                    String query = etxtComment.getText().toString().substring(data.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }

                // Runs after every edit, even with no trigger symbol, so the box keeps focus and
                // the dropdown reopens over the current adapter.
                etxtComment.requestFocus();
                etxtComment.showDropDown();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };
        // Holders are recycled, so the watcher from an earlier bind is kept in the view's tag and
        // removed here. Without this, each rebind would stack another watcher on the same box.
        if (etxtComment.getTag() instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) etxtComment.getTag());
        }
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);


    }

    /**
     * post_id is sent as lab_id. With no connection the method returns without a dialog or any
     * message.
     */
    public void commentReply(String comment, String post_id) {
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);

            Map<String, String> params = new HashMap<>();
            params.put("lab_id", post_id);
            params.put("comment", comment);
            params.put("comment_type", "text");

            // The request sends the text with comment_type "text". Exactly one of success or
            // failure closes the progress dialog opened above.
            RetrofitClient.getInstance().getmRestClient().commentLab(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response1) {
                    messageUtil.hideProgressDialog();
                    // Status is matched without regard to case; any status other than success or
                    // fail only closes the dialog.
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.getMessage());
                        // The owner is expected to reload labComments so the new comment appears;
                        // the input box is not cleared here.
                        messageRefressListner.refreshMessage();
                    }

                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    // On a transport failure the dialog is closed and an error message is shown.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");

                }
            });
        }
    }

}
