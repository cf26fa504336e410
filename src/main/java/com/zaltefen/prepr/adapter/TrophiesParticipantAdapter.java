/*
 * Binds participant trophies to RecyclerView rows using the same row layout as the challenge-win
 * list: trophy image or placeholder, trophy name and the item's challenge title. A tap starts
 * ParticipantClickActivity_ with the item's fields as string extras and "participant" under the
 * "from" key. The list is the caller's own, shared by reference, and clearData empties it in place
 * before one range notification.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Achievement.ParticipantClickActivity_;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrophiesParticipantAdapter extends RecyclerView.Adapter<TrophiesParticipantAdapter.ViewHolder> {

    /**
     * Shared with the caller rather than copied, so the caller must notify after changing it.
     */
    private final List<UnlockTrophieResponse.ParticipantWinTrophy> dummyNotificationList;
    private final Context mContext;

    public TrophiesParticipantAdapter(Context mContext, List<UnlockTrophieResponse.ParticipantWinTrophy> dummyNotificationList) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses raw_trophy_challengewin, so every id looked up in ViewHolder must exist in that
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_trophy_challengewin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null trophy string would throw here; an empty one selects the placeholder image.
        if (!dummyNotificationList.get(position).getTrophy().equalsIgnoreCase("")) {
            Picasso.get().load(dummyNotificationList.get(position).getTrophy()).into(holder.imgTrophy);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophy);
        }
        holder.txtName.setText(dummyNotificationList.get(position).getName());
        // Unlike the challenge-win rows, the title comes straight from the item's
        // getChallangeTitle rather than a nested challenge object.
        holder.txtTitle.setText(dummyNotificationList.get(position).getChallangeTitle());

        // Reset on each bind; the click reads the list at the position captured here, so list
        // changes need a notify that rebinds rows.
        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ParticipantClickActivity_.class);
                // Appending an empty string makes each extra a String, so a null field arrives as
                // "null".
                intent.putExtra("IMG_LINK", dummyNotificationList.get(position).getTrophy() + "");
                intent.putExtra("POINTS", dummyNotificationList.get(position).getPoints() + "");
                intent.putExtra("SHARE_LINK", dummyNotificationList.get(position).getShareUrl() + "");
                intent.putExtra("CH_NAME", dummyNotificationList.get(position).getChallangeTitle() + "");
                intent.putExtra("CH_PRIZE", dummyNotificationList.get(position).getPrize() + "");
                intent.putExtra("PROJECT", dummyNotificationList.get(position).getProjectName() + "");
                // DEADLINE carries the submission date here, under the same key the challenge-win
                // adapter uses for the challenge's deadline.
                intent.putExtra("DEADLINE", dummyNotificationList.get(position).getSubmissionDate() + "");
                intent.putExtra("WIN_DECLARE", dummyNotificationList.get(position).getWinnerDeclareBy() + "");
                intent.putExtra("TITLE", dummyNotificationList.get(position).getName() + "");
                intent.putExtra("from", "participant");
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTrophy;
        private TextView txtName, txtTitle;
        private RelativeLayout rlCommunity;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTrophy = itemView.findViewById(R.id.imgTrophy);
            txtName = itemView.findViewById(R.id.txtName);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);
        }
    }

    /**
     * Removes the first element size times, then one notification; two items give two removals and
     * notifyItemRangeRemoved(0, 2), while an empty list sends nothing.
     */
    public void clearData() {
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }
}
