/*
 * Binds challenge-win trophies to RecyclerView rows: each row shows the trophy image, or a
 * placeholder when the image string is empty, plus the trophy name and its challenge's title.
 * Tapping a row starts ChallengeWinClickActivity_ with the item's details turned into string
 * extras. The adapter keeps the caller's list by reference, so clearData empties that same list
 * and tells the RecyclerView which range went away.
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
import com.zaltefen.prepr.activity.Achievement.ChallengeWinClickActivity_;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrophiesChallengeWinAdapter extends RecyclerView.Adapter<TrophiesChallengeWinAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: changes the caller makes need a notify call, and clearData's
     * removals show up in the caller's list too.
     */
    private final List<UnlockTrophieResponse.ChallengeWinTrophy> dummyNotificationList;
    private final Context mContext;

    public TrophiesChallengeWinAdapter(Context mContext, List<UnlockTrophieResponse.ChallengeWinTrophy> dummyNotificationList) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_trophy_challengewin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // getTrophy must not be null here, since equalsIgnoreCase is called on it; an empty string
        // counts as no image.
        if (!dummyNotificationList.get(position).getTrophy().equalsIgnoreCase("")) {
            Picasso.get().load(dummyNotificationList.get(position).getTrophy()).into(holder.imgTrophy);
        } else {
            // Loading the placeholder through Picasso too replaces any request still pending for
            // this recycled ImageView, so an earlier trophy image cannot land on this row.
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophy);
        }

        holder.txtName.setText(dummyNotificationList.get(position).getName());
        holder.txtTitle.setText(dummyNotificationList.get(position).getChallenge().getTitle());

        // The listener is reset on every bind and reads the list at the bind-time position when
        // clicked, so the list must not change without a notify that rebinds the rows.
        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChallengeWinClickActivity_.class);
                // Appending an empty string makes each extra a String; a points value of 50
                // arrives as "50", and a null field arrives as "null".
                intent.putExtra("IMG_LINK", dummyNotificationList.get(position).getTrophy() + "");
                intent.putExtra("POINTS", dummyNotificationList.get(position).getPoints() + "");
                intent.putExtra("SHARE_LINK", dummyNotificationList.get(position).getShareUrl() + "");
                intent.putExtra("CH_NAME", dummyNotificationList.get(position).getChallangeTitle() + "");
                intent.putExtra("CH_PRIZE", dummyNotificationList.get(position).getPrize() + "");
                intent.putExtra("PROJECT", dummyNotificationList.get(position).getProjectName() + "");
                // The deadline comes from the nested challenge object, while CH_NAME above uses
                // the item's own getChallangeTitle.
                intent.putExtra("DEADLINE", dummyNotificationList.get(position).getChallenge().getDeadline() + "");
                intent.putExtra("WIN_DECLARE", dummyNotificationList.get(position).getWinnerDeclareBy() + "");
                intent.putExtra("TITLE", dummyNotificationList.get(position).getName() + "");
                intent.putExtra("from", "winner");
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
     * Removes index 0 once per original element, then sends one range notification; with three
     * items that is three removals and notifyItemRangeRemoved(0, 3), and an empty list sends
     * nothing.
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
