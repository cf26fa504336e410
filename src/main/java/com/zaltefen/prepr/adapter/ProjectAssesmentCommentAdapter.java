/*
 * Shows a list of assessment comments, one row per comment, with the commenter's avatar, name,
 * comment text and creation time. The adapter keeps the caller's list as given and reads it by
 * position on every bind, so later changes to that list appear only after the caller notifies the
 * adapter. Tapping a row's assessment label opens the assessment details screen for that
 * commenter, within the project and challenge supplied at construction.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseProjectAssessment;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProjectAssesmentCommentAdapter extends RecyclerView.Adapter<ProjectAssesmentCommentAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<ResponseProjectAssessment.Comment> getCommentList;


    int projectId, challengeId;
    private MessageUtil messageUtil;
    private String UserID;
    MessageRefressListner messageRefressListner;


    /**
     * The context must be an Activity, because it is cast to one for the message helper; any other
     * context type throws ClassCastException here. The current user's id is read once from
     * FastSave and kept as a string.
     */
    public ProjectAssesmentCommentAdapter(Context mContext, ArrayList<ResponseProjectAssessment.Comment> getCommentList, MessageRefressListner messageRefressListner, int projectId, int challengeId) {
        this.mContext = mContext;
        this.getCommentList = getCommentList;
        messageUtil = new MessageUtil((Activity) mContext);
        UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));
        this.messageRefressListner = messageRefressListner;
        this.projectId = projectId;
        this.challengeId = challengeId;

    }

    @Override
    public ProjectAssesmentCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_assesment_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectAssesmentCommentAdapter.ViewHolder holder, final int position) {

        // The listener keeps the position from bind time and sends all three ids as strings, so a
        // projectId of 12 becomes the extra "12".
        holder.txtAssesment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProjectAssesmentDetailsActivity_.class);
                intent.putExtra("projectId", String.valueOf(projectId));
                intent.putExtra("challengeId", String.valueOf(challengeId));
                intent.putExtra("userId", String.valueOf(getCommentList.get(position).getUserId()));
                mContext.startActivity(intent);
            }
        });
        // A null or empty image URL goes straight to the placeholder; a URL that fails to load
        // also falls back to it through error().
        if (getCommentList.get(position).getUserInfo().getProfileImage() != null && !getCommentList.get(position).getUserInfo().getProfileImage().equals("")) {
            Picasso.get().load(getCommentList.get(position).getUserInfo().getProfileImage()).error(mContext.getResources().getDrawable(R.drawable.ic_temp_user)).into(holder.imgUser);
        } else {
            // The placeholder is set explicitly because a recycled holder would otherwise keep the
            // previous row's avatar.
            holder.imgUser.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_temp_user));
        }
        holder.txtUsername.setText(getCommentList.get(position).getUserInfo().getName());
        holder.txtMainComment.setText(getCommentList.get(position).getComment());
        holder.txtTime.setText(getCommentList.get(position).getCreatedDate());

    }

    @Override
    public int getItemCount() {
        // One row per comment with no header or footer, so an empty list shows nothing.
        return getCommentList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomCircleImageView imgUser;
        private TextView txtUsername, txtTime, txtMainComment, txtAssesment;


        private ViewHolder(View view) {
            super(view);

            imgUser = (CustomCircleImageView) view.findViewById(R.id.imgUser);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtMainComment = (TextView) view.findViewById(R.id.txtMainComment);
            txtAssesment = (TextView) view.findViewById(R.id.txtAssesment);
        }
    }
}
