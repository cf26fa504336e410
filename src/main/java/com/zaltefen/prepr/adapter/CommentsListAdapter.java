/*
 * Displays comments from one of three sources (project, lab or challenge details) in a shared row
 * layout showing the commenter's photo, name, date and text. The constructor chosen decides which
 * list is stored, and the type string decides which list binding and counting read, so the two
 * must agree. For example, type "project" with the lab constructor leaves the project list null,
 * and getItemCount throws NullPointerException. An unrecognised type gives a count of zero, so no
 * rows are ever bound. The three branches do the same work on different model classes.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentsListAdapter extends RecyclerView.Adapter {

    private final Context mcontext;
    /**
     * Recognised values are "project", "lab" and "challenge", matched case-sensitively. A null
     * type makes both switches throw NullPointerException.
     */
    private String type;
    /**
     * Each instance sets only one of these three lists; the other two stay null.
     */
    private ArrayList<ProjectDetailsResponse.Data.GetComment> projectCommentArrayList;
    private ArrayList<LabDetailsResponse.Data.GetComment> labsCommentArraylist;
    private ArrayList<ChallengeDetailsResponse.Data.GetComment> challengeCommentArrayList;

    /**
     * Stores project comments; callers should pass "project" as the type.
     */
    public CommentsListAdapter(Context mcontext, ArrayList<ProjectDetailsResponse.Data.GetComment> projectCommentArrayList, String type,String pageType) {
        this.mcontext = mcontext;
        this.projectCommentArrayList = projectCommentArrayList;
        this.type = type;
    }

    /**
     * Stores lab comments; callers should pass "lab" as the type.
     */
    public CommentsListAdapter(Context mcontext, ArrayList<LabDetailsResponse.Data.GetComment> labsCommentArraylist, String type) {
        this.mcontext = mcontext;
        this.labsCommentArraylist = labsCommentArraylist;
        this.type = type;
    }

    /**
     * Stores challenge comments; callers should pass "challenge" as the type.
     */
    public CommentsListAdapter(Context mcontext, ArrayList<ChallengeDetailsResponse.Data.GetComment> challengeCommentArrayList,String type,String pageType,String id) {
        this.mcontext = mcontext;
        this.challengeCommentArrayList = challengeCommentArrayList;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.raw_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // Any type outside the three cases binds nothing. This matches getItemCount returning zero
        // for such types, so the case is never reached with rows present.
        switch (type) {
            case "project":
                // The profile image must be non-null. An empty value loads the bundled default
                // user drawable. Any other value is loaded as a path, and that same drawable is
                // shown if the load fails.
                if (projectCommentArrayList.get(position).getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                } else {
                    Picasso.get().load(projectCommentArrayList.get(position).getProfileImage()).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                }
                viewHolder.txtUserName.setText(projectCommentArrayList.get(position).getName());
                // The created date is shown exactly as received, without formatting.
                viewHolder.txtCommentDate.setText(projectCommentArrayList.get(position).getCreatedDate());
                viewHolder.txtComment.setText(projectCommentArrayList.get(position).getComment());
                break;
            case "lab":
                // Same steps as the project branch, reading the lab comment list.
                if (labsCommentArraylist.get(position).getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                } else {
                    Picasso.get().load(labsCommentArraylist.get(position).getProfileImage()).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                }
                viewHolder.txtUserName.setText(labsCommentArraylist.get(position).getName());
                viewHolder.txtCommentDate.setText(labsCommentArraylist.get(position).getCreatedDate());
                viewHolder.txtComment.setText(labsCommentArraylist.get(position).getComment());
                break;
            case "challenge":
                // Same steps as the project branch, reading the challenge comment list.
                if (challengeCommentArrayList.get(position).getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                } else {
                    Picasso.get().load(challengeCommentArrayList.get(position).getProfileImage()).error(R.drawable.ic_temp_user)
                            .into(viewHolder.imgUserPhoto);
                }
                viewHolder.txtUserName.setText(challengeCommentArrayList.get(position).getName());
                viewHolder.txtCommentDate.setText(challengeCommentArrayList.get(position).getCreatedDate());
                viewHolder.txtComment.setText(challengeCommentArrayList.get(position).getComment());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Must mirror the switch in onBindViewHolder; the list chosen here sets how many positions
        // get bound.
        switch (type) {
            case "project":
                return projectCommentArrayList.size();
            case "lab":
                return labsCommentArraylist.size();
            case "challenge":
                return challengeCommentArrayList.size();
            default:
                return 0;
        }

    }

    /**
     * Holds the photo, name, comment and date views of one row, found once on inflation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomCircleImageView imgUserPhoto;
        TextView txtUserName, txtComment, txtCommentDate;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUserPhoto = itemView.findViewById(R.id.imgUserPhoto);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtCommentDate = itemView.findViewById(R.id.txtCommentDate);
        }
    }
}
