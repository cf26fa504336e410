/*
 * Shows the members of a project's history in a RecyclerView, one row per member with the member's
 * name and an avatar loaded by Picasso. The adapter is declared without a holder type, so
 * onBindViewHolder casts the generic holder back to the inner ViewHolder that onCreateViewHolder
 * builds. The list passed to the constructor is read directly, so the row count follows its
 * current size on each getItemCount call.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectHistoryResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProjectMemberLogAdapter extends RecyclerView.Adapter {

    Context mContext;

    private ArrayList<ProjectHistoryResponse.Member> memberArrayList;


    public ProjectMemberLogAdapter(Context mContext, ArrayList<ProjectHistoryResponse.Member> memberArrayList) {
        this.mContext = mContext;
        this.memberArrayList = memberArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_project_log_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always returns this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtUsername.setText(memberArrayList.get(position).getName());
        String image = memberArrayList.get(position).getImage();
        // A null image cancels any pending load and shows ic_temp_user; so does a failed load.
        if (image != null) {
            Picasso.get().load(image).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        } else {
            Picasso.get().cancelRequest(viewHolder.imgUser);
            viewHolder.imgUser.setImageResource(R.drawable.ic_temp_user);
        }

    }

    @Override
    public int getItemCount() {
        return memberArrayList.size();
    }


    /**
     * Looks up the name and avatar views once for each inflated row, so rebinding a recycled row
     * skips the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtUsername;
        ImageView imgUser;

        public ViewHolder(View itemView) {
            super(itemView);

            txtUsername = itemView.findViewById(R.id.txtUsername);
            imgUser = itemView.findViewById(R.id.imgUser);

        }
    }


}
