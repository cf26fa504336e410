/*
 * A RecyclerView adapter that shows one row per project. Each row has the project title, a details
 * panel that expands and collapses, and either a nested list of the project's comments or, when
 * there are none, a comment box that suggests @members and #labs. The member and lab lists are
 * read once from FastSave in the constructor and rebuilt into suggestion strings each time an
 * empty-comment row is bound. Posting a comment goes through Retrofit, and the screen only picks
 * up the new comment when MessageRefressListner.refreshMessage is called after a "success" reply.
 * The upload button sends a local broadcast instead of uploading anything itself.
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
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project.ProjectComment;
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

/**
 * Rows are plain RecyclerView.ViewHolder; onBindViewHolder casts them to the inner ViewHolder, and
 * that cast holds because onCreateViewHolder only ever creates that type.
 */
public class DiscussionProjectAdapter extends
        RecyclerView.Adapter {

    // Define Variable
    private Context context;
    /**
     * Kept by reference from the caller, so getItemCount and every bind read the caller's current
     * list.
     */
    private ArrayList<ProjectComment> projectComments = new ArrayList<>();

    MessageUtil messageUtil;
    MessageRefressListner messageRefressListner;
    FastSave fastSave;
    private UserNameAdapter userNameAdapter;
    private LabNameAdapter labNameAdapter;
    /**
     * Starts as the caller's list, but setCommentMembersList replaces it with a new list; later
     * binds then pass that rebuilt list to the nested comment adapters.
     */
    private ArrayList<String> copyAlluserList = new ArrayList<>();
    private ArrayList<String> copyAllLabList = new ArrayList<>();
    /**
     * Loaded from FastSave under fixed keys in the constructor and not reloaded, so changes saved
     * later are not seen by this adapter.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList = new ArrayList<>();
    private ArrayList<BasicLabResponse.Datum> myLabsArrayList = new ArrayList<>();
    /**
     * Reassigned on every bind that has comments, so it only refers to the most recently bound
     * row's nested adapter.
     */
    DiscussionProjectCommentAdapter discussionProjectCommentAdapter;

    /**
     * The context must be an Activity, because MessageUtil is built from a cast that throws
     * ClassCastException for any other Context.
     */
    public DiscussionProjectAdapter(Context context, ArrayList<ProjectComment> projectComments,ArrayList<String> copyAlluserList,ArrayList<String> copyAllLabList, MessageRefressListner messageRefressListner) {
        this.context = context;
        this.messageUtil = new MessageUtil((Activity) context);
        this.fastSave = FastSave.getInstance();
        this.projectComments = projectComments;
        this.copyAlluserList = copyAlluserList;
        this.copyAllLabList = copyAllLabList;
        this.messageRefressListner = messageRefressListner;
        this.membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        this.myLabsArrayList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_discussion_project, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = ((ViewHolder) holder);

        viewHolder.txtName.setText(projectComments.get(position).getTitle());
        // A project with, say, 3 comments gets a nested adapter and the composer is hidden. A
        // project with 0 comments clears the nested adapter, shows the empty text and the
        // composer, and sets up autocomplete.
        if (projectComments.get(position).getGetComments().size() > 0) {
            discussionProjectCommentAdapter = new DiscussionProjectCommentAdapter(context, (ArrayList) projectComments.get(position).getGetComments(),copyAlluserList,copyAllLabList,messageRefressListner);
            viewHolder.rvComments.setAdapter(discussionProjectCommentAdapter);
            viewHolder.txtNoChat.setVisibility(View.GONE);
            viewHolder.rlInerComment.setVisibility(View.GONE);
        } else {
            viewHolder.rvComments.setAdapter(null);
            viewHolder.txtNoChat.setVisibility(View.VISIBLE);
            setCommentMembersList(viewHolder.etxtComment);
            viewHolder.rlInerComment.setVisibility(View.VISIBLE);
        }

        // Expansion state is the "up"/"down" tag on rlProject. Nothing in this class sets it
        // before the first tap, so the inflated layout must provide it or getTag().toString()
        // fails.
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

        // The arrow runs the same toggle against the same tag, so tapping either view keeps the
        // icon and panel in step.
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
                // Only an empty box is rejected; text made only of spaces is sent. The post uses
                // the project's getId, while the upload broadcast below uses getReferenceId.
                if (viewHolder.etxtComment.getText().length() > 0) {
                    commentProject(viewHolder.etxtComment.getText().toString(), projectComments.get(position).getId() + "");
                } else {
                    Toast.makeText(context, "Comment is required", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewHolder.imgUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the "UPLOAD_PROJECT_ATTACH" action in this process with the project's
                // reference id as a string extra "id"; a receiver registered for that action does
                // the upload.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("UPLOAD_PROJECT_ATTACH").putExtra("id",projectComments.get(position).getReferenceId() + ""));
            }
        });
    }

    /**
     * Posts a text comment for the given project. With no connection it returns without showing a
     * dialog or a message.
     */
    public void commentProject(String commentMsg, String projectId) {

        VLogger.infoLog("-->CommentProject<--");
        if (Utility.checkInternetConnection(context)) {

            messageUtil.showProgressDialog(context);

            Map<String, String> map = new HashMap<>();
            map.put("project_id", projectId);
            map.put("comment_type", "text");
            map.put("comment", commentMsg);
            RetrofitClient.getInstance().getmRestClient().commentProject(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse commentProjectResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is matched without regard to case; a status that is neither
                    // "success" nor "fail" only closes the dialog. On success the list is not
                    // edited here; the listener's refresh is what brings the new comment in.
                    if (commentProjectResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(commentProjectResponse.getMessage());
                        messageRefressListner.refreshMessage();
                    }
                    if (commentProjectResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(commentProjectResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or parse failure closes the dialog and tells the user the comment
                    // was not posted.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Comment could not be posted");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts projects, not comments; each project's comments are counted by its nested
        // adapter.
        return this.projectComments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtUsername, txtDate, txtDesc, txtReply,txtNoChat;
        MultiAutoCompleteTextView etxtComment;
        CustomCircleImageView imgUser;
        ImageView imgArrow, imgLike, imgDisLike, imgUpload1, imgSend;
        RelativeLayout rlProjectDetails, rlProject, rlInerComment;

        RecyclerView rvComments;

        /**
         * Views are looked up once per holder, so binds that reuse this holder skip findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            rvComments = itemView.findViewById(R.id.rvComments);

            //-------------------------------------------------------------------
            rlProjectDetails = itemView.findViewById(R.id.rlProjectDetails);
            rlProject = itemView.findViewById(R.id.rlProject);
            rlInerComment = itemView.findViewById(R.id.rlCommentInner);

            //-------------------------------------------------------------------
            txtName = itemView.findViewById(R.id.txtName);
            txtNoChat = itemView.findViewById(R.id.txtNoChat);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            txtReply = itemView.findViewById(R.id.txtReply);
            etxtComment = itemView.findViewById(R.id.etxtComment);

            //--------------------------------------------------------------
            imgUser = itemView.findViewById(R.id.imgUser);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgDisLike = itemView.findViewById(R.id.imgDisLike);

            //-----------------------------------------
            imgUpload1 = itemView.findViewById(R.id.imgUpload1);
            imgSend = itemView.findViewById(R.id.imgSend);

            //-----------------------------------------
            etxtComment = itemView.findViewById(R.id.etxtComment);
            imgSend = itemView.findViewById(R.id.imgSend);
            imgUpload1 = itemView.findViewById(R.id.imgUpload1);

        }
    }

    /**
     * Builds the @ and # suggestion lists for one comment box and attaches a single text watcher
     * that switches between them as the user types.
     */
    public void setCommentMembersList(MultiAutoCompleteTextView etxtComment) {

        copyAlluserList = new ArrayList<>();
        for (int i = 0; i < membersList.size(); i++) {
            // Leaves out the signed-in user whose id is saved under Constant.USERID, so users are
            // not offered themselves as a mention.
            if (membersList.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                copyAlluserList.add("@" + membersList.get(i).getUsername());
            }
        }
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String Item1, String Item2) {
                // Compares from the second character, so the leading @ does not take part, and
                // each name is passed through Utility.uncap1stChar before compareTo.
                return Utility.uncap1stChar(Item1.substring(1)).compareTo(Utility.uncap1stChar(Item2.substring(1)));
            }
        });

        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
            etxtComment.setAdapter(userNameAdapter);
        }

        copyAllLabList = new ArrayList<>();
        // Each lab becomes "#" plus its name, in the order FastSave returned them; an empty lab
        // list leaves no # suggestions.
        if (myLabsArrayList.size() > 0) {
            for (int i = 0; i < myLabsArrayList.size(); i++) {
                copyAllLabList.add("#" + myLabsArrayList.get(i).getName());
            }
        }

        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
            // This replaces the user adapter set just above, so lab suggestions stay active until
            // the watcher switches adapters.
            etxtComment.setAdapter(labNameAdapter);
        }

        // A threshold of 0 lets the drop-down open before any character after the marker is typed.
        etxtComment.setThreshold(0);
        // Holders are recycled, so a box may still carry the watcher from an earlier bind;
        // removing it first keeps watchers from piling up and firing twice per edit.
        Object previousWatcher = etxtComment.getTag(R.id.etxtComment);
        if (previousWatcher instanceof TextWatcher) {
            etxtComment.removeTextChangedListener((TextWatcher) previousWatcher);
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

                // Whichever marker appears last decides the list. For "hi @jo #la" the last @ is
                // at 3 and the last # at 7, so the # branch runs and filters with "#la".
                // lastIndexOf gives -1 for a missing marker, so a text with only # still takes the
                // # branch.
                String str = etxtComment.getText().toString();
                String checkString = "";

                if (str.contains("@") || str.contains("#")) {

                    if (str.lastIndexOf("@") > str.lastIndexOf("#")) {
                        checkString = "" + str.charAt(str.lastIndexOf("@"));
                    } else {
                        checkString = "" + str.charAt(str.lastIndexOf("#"));
                    }

                    if (checkString.equals("@")) {

                        userNameAdapter = new UserNameAdapter(context, android.R.layout.simple_list_item_1, copyAlluserList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(userNameAdapter);

                        // The filter text runs from the marker to the end of the box and keeps the
                        // marker, which matches entries that also start with @ or #.
                        String checkPartialString = etxtComment.getText().toString().substring(str.lastIndexOf("@"), etxtComment.length());
                        userNameAdapter.getFilter().filter(checkPartialString);
                        // The tokenizer is changed to match the active marker, so choosing a
                        // suggestion replaces the right token.
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_user());

                    } else if (checkString.equals("#")) {

                        labNameAdapter = new LabNameAdapter(context, android.R.layout.simple_list_item_1, copyAllLabList);
                        etxtComment.showDropDown();
                        etxtComment.setAdapter(labNameAdapter);

                        String checkPartialString = etxtComment.getText().toString().substring(str.lastIndexOf("#"), etxtComment.length());
                        labNameAdapter.getFilter().filter(checkPartialString);
                        etxtComment.setTokenizer(new Utility.SpaceTokenizer_Lab());
                    }
                }
                // These run after every edit, including text with no marker, so the box keeps
                // focus and the drop-down opens again.
                etxtComment.requestFocus();
                etxtComment.showDropDown();
            }
        };
        // The watcher is saved under the box's own id before it is added, so the next bind of this
        // view can find and remove it.
        etxtComment.setTag(R.id.etxtComment, watcher);
        etxtComment.addTextChangedListener(watcher);
    }
}
