/*
 * Lists challenge comments as collapsible rows in a RecyclerView, one per entry of the list handed
 * to the constructor. Binding a row either nests a DiscussionChallengeCommentAdapter over that
 * entry's comments, or shows an empty-state text and a compose box whose @ and # autocomplete
 * draws on member and lab lists read from the FastSave cache at construction. Sending a reply
 * posts it through RetrofitClient and, on a success status, asks the MessageRefressListner to
 * reload. The upload icon only broadcasts the row's id locally. Each row's expanded state lives in
 * the header view's tag: "up" for open, "down" for closed.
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
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge.ChallengeComment;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiscussionChallengeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds only the nested adapter made by the latest bind of a row that has comments; each such
     * bind replaces it.
     */
    DiscussionChallengeCommentAdapter discussionChallengeCommentAdapter;
    MessageRefressListner messageRefressListner;
    /**
     * Forwarded to every nested comment adapter. setCommentMembersList replaces both this and
     * copyAllLabList with fresh lists built from the cache, so rows bound after that receive the
     * rebuilt lists rather than the ones passed to the constructor.
     */
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    private UserNameAdapter userNameAdapter;
    private LabNameAdapter labNameAdapter;
    FastSave fastSave;
    /**
     * Read once, in the constructor, and not reloaded afterwards.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList = new ArrayList<>();

    private ArrayList<ChallengeComment> challengeComments = new ArrayList<>();

    MessageUtil messageUtil;

    /**
     * The list is kept by reference, so callers change rows by mutating it and notifying the
     * adapter. It must really be an ArrayList, and context must be an Activity, or the casts throw
     * ClassCastException.
     */
    public DiscussionChallengeAdapter(Context context1, List<ChallengeComment> challengeComments1, ArrayList<String> copyAlluserList, ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        context = context1;
        challengeComments = (ArrayList<ChallengeComment>) challengeComments1;
        messageUtil = new MessageUtil((Activity) context);
        this.messageRefressListner = messageRefressListner;
        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;

        fastSave = FastSave.getInstance();
        // Raw casts: the cached lists are treated as ArrayLists of the Datum types passed as the
        // class argument.
        membersList = (ArrayList) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        myLabsArrayList = (ArrayList) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent but leaves
        // attaching the row to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_discussion_project, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The adapter is declared with a raw holder type, so this cast relies on
        // onCreateViewHolder creating only this ViewHolder.
        final ViewHolder mHolder = (ViewHolder) holder;

        mHolder.txtName.setText("Challenge Name");

        // Tapping the header flips between expanded ("up": details visible, up arrow) and
        // collapsed ("down": details gone, down arrow). Calling toString on getTag requires the
        // row layout to give rlProject an initial tag, or it throws NullPointerException.
        mHolder.rlProject.setOnClickListener((view) -> {
            if (mHolder.rlProject.getTag().toString().equals("up")) {
                mHolder.rlProject.setTag("down");
                mHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                mHolder.rlProject.setTag("up");
                mHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });


        mHolder.txtName.setText(challengeComments.get(position).getTitle());

        mHolder.rlProject.setOnClickListener((view) -> {
            if (mHolder.rlProject.getTag().toString().equals("up")) {
                mHolder.rlProject.setTag("down");
                mHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                mHolder.rlProject.setTag("up");
                mHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });


        mHolder.txtName.setText(challengeComments.get(position).getTitle());

        // Rows that have comments show them in a nested list and hide both the empty-state text
        // and the compose area. Rows without comments show the empty state and the compose box
        // instead.
        if (challengeComments.get(position).getGetComment().size() > 0) {
            //setup comment list
            discussionChallengeCommentAdapter = new DiscussionChallengeCommentAdapter(context, (ArrayList) challengeComments.get(position).getGetComment(), copyAlluserList, copyAllLabList, messageRefressListner);
            mHolder.rvComments.setAdapter(discussionChallengeCommentAdapter);
            mHolder.txtNoChat.setVisibility(View.GONE);
            mHolder.rlInerComment.setVisibility(View.GONE);
        } else {
            // Clears any nested adapter that a recycled holder still carries from an earlier row.
            mHolder.rvComments.setAdapter(null);
            mHolder.txtNoChat.setVisibility(View.VISIBLE);
            // Autocomplete is wired up only here, because the compose area is hidden on rows that
            // have comments.
            setCommentMembersList(mHolder.etxtComment);
            mHolder.rlInerComment.setVisibility(View.VISIBLE);
        }


        mHolder.rlProject.setOnClickListener((view) -> {
            if (mHolder.rlProject.getTag().toString().equals("up")) {
                mHolder.rlProject.setTag("down");
                mHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                mHolder.rlProject.setTag("up");
                mHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });


        // The arrow toggles the same tag-held state as the header, so icon and details stay in
        // step whichever one is tapped.
        mHolder.imgArrow.setOnClickListener((view) -> {
            if (mHolder.rlProject.getTag().toString().equals("up")) {
                mHolder.rlProject.setTag("down");
                mHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.GONE);
            } else {
                mHolder.rlProject.setTag("up");
                mHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                mHolder.rlProjectDetails.setVisibility(View.VISIBLE);
            }
        });


        mHolder.imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast. Otherwise the text is posted against this row's
                // id, turned into a String by concatenation.
                if (mHolder.etxtComment.getText().length() > 0) {
                    commentReply(mHolder.etxtComment.getText().toString(), challengeComments.get(position).getId() + "");
                } else {
                    Toast.makeText(context, "Comment is required", Toast.LENGTH_SHORT).show();
                }

            }
        });


        mHolder.imgUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes out through LocalBroadcastManager, so only receivers registered in this
                // process for the action "UPLOAD_CHALLENGE_ATTACH" see it, and the row id travels
                // as the "id" extra.
                Intent in = new Intent("UPLOAD_CHALLENGE_ATTACH").putExtra("id", challengeComments.get(position).getId() + "");
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);
            }
        });


    }

    @Override
    public int getItemCount() {
        return challengeComments.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgArrow;
        TextView txtNoChat;
        RelativeLayout rlProjectDetails;
        RelativeLayout rlProject;
        TextView txtName;
        TextView txtUsername;
        TextView txtDate;
        TextView txtDesc;
        TextView txtReply;
        MultiAutoCompleteTextView etxtComment;
        CustomCircleImageView imgUser;
        ImageView imgLike;
        ImageView imgDisLike;
        ImageView imgUpload1;
        ImageView imgSend;
        RecyclerView rvComments;
        RelativeLayout rlInerComment;

        public ViewHolder(View view) {
            super(view);

            imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
            txtNoChat = (TextView) view.findViewById(R.id.txtNoChat);
            rlProjectDetails = (RelativeLayout) view.findViewById(R.id.rlProjectDetails);
            rlProject = (RelativeLayout) view.findViewById(R.id.rlProject);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtDesc = (TextView) view.findViewById(R.id.txtDesc);
            txtReply = (TextView) view.findViewById(R.id.txtReply);
            etxtComment = (MultiAutoCompleteTextView) view.findViewById(R.id.etxtComment);
            imgUser = (CustomCircleImageView) view.findViewById(R.id.imgUser);
            imgLike = (ImageView) view.findViewById(R.id.imgLike);
            imgDisLike = (ImageView) view.findViewById(R.id.imgDisLike);
            imgUpload1 = (ImageView) view.findViewById(R.id.imgUpload1);
            imgSend = (ImageView) view.findViewById(R.id.imgSend);
            rvComments = (RecyclerView) view.findViewById(R.id.rvComments);
            rlInerComment = (RelativeLayout) view.findViewById(R.id.rlCommentInner);
        }
    }


    public void setCommentMembersList(MultiAutoCompleteTextView etxtComment) {
        copyAlluserList = new ArrayList<>();

        for (int i = 0; i < membersList.size(); i++) {
            // Leaves out the signed-in user, whose id is stored in FastSave under Constant.USERID,
            // so nobody is offered themself as a mention.
            if (!(membersList.get(i).getId() == fastSave.getLong(Constant.USERID))) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }


        // Compares names with the leading "@" dropped, each passed through Utility.uncap1stChar,
        // so the prefix never affects the order.
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String name1, String name2) {
                return Utility.uncap1stChar(name1.substring(1)).compareTo(Utility.uncap1stChar(name2.substring(1)));
            }
        });


        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }


        // Labs keep their cache order and are not sorted.
        copyAllLabList = new ArrayList<>();
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }
        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
            // Attached after the user adapter, so this lab adapter is the one in place until the
            // watcher first swaps it.
            etxtComment.setAdapter(labNameAdapter);
        }

        // AutoCompleteTextView treats any threshold below one as one.
        etxtComment.setThreshold(0);
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // get the text in the EditText
                String enteredText = etxtComment.getText().toString();
                String selectedTYpe = "";
                // Whichever trigger appears later in the text wins. Example: "hi @ann #la" has '@'
                // at 3 and '#' at 8, so '#' is chosen. With only one trigger, the other's index is
                // -1 and loses. With neither, selectedTYpe stays empty and no adapter is swapped.
                if (enteredText.contains("@") || enteredText.contains("#")) {
                    if (enteredText.lastIndexOf("@") > enteredText.lastIndexOf("#")) {
                        selectedTYpe = enteredText.charAt(enteredText.lastIndexOf("@")) + "";
                    } else {
                        selectedTYpe = enteredText.charAt(enteredText.lastIndexOf("#")) + "";
                    }
                }

                if (selectedTYpe.equals("@")) {
                    userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(userNameAdapter);
                    // The query runs from the chosen trigger to the end of the text, trigger
                    // included. In the example above it is "#la", which filters the lab adapter on
                    // the '#' side.
                    String query = etxtComment.getText().toString().substring(enteredText.lastIndexOf("@"), etxtComment.length());
                    userNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (selectedTYpe.equals("#")) {
                    labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
                    etxtComment.showDropDown();
                    etxtComment.setAdapter(labNameAdapter);
                    String query = etxtComment.getText().toString().substring(enteredText.lastIndexOf("#"), etxtComment.length());
                    labNameAdapter.getFilter().filter(query);
                    etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // Runs even when no trigger was typed, keeping focus in the box and its drop-down
                // open.
                etxtComment.requestFocus();
                etxtComment.showDropDown();

            }

        };
        // The current watcher is kept in the view's tag so a recycled view drops its old watcher
        // before the new one is added. Without this, every rebind would stack another watcher
        // firing on each keystroke.
        if (etxtComment.getTag() instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) etxtComment.getTag());
        }
        etxtComment.setTag(watcher);
        etxtComment.addTextChangedListener(watcher);
    }


    /**
     * Sends the reply only when Utility reports a connection. Offline, nothing is posted, no
     * dialog appears and no message is shown.
     */
    public void commentReply(String commentReplyStr, String commentId) {
        VLogger.infoLog("-->CommentLab<--");
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);
            Map<String, String> params = new HashMap<>();
            // The id given by the caller is sent as challenge_id. Every reply from this adapter
            // goes out with comment_type "text".
            params.put("challenge_id", commentId);
            params.put("comment", commentReplyStr);
            params.put("comment_type", "text");
            RetrofitClient.getInstance().getmRestClient().commentChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse profileResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared without regard to case. "success" shows the server
                    // message and triggers a refresh, "fail" shows it as an error, and any other
                    // status only closes the dialog.
                    if (profileResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(profileResponse.getMessage());

                        messageRefressListner.refreshMessage();

                    }
                    if (profileResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(profileResponse.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport failure closes the dialog and shows an error message.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });
        }
    }


}
