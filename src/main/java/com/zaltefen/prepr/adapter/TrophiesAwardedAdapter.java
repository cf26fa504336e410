/*
 * Lists awarded trophies in a RecyclerView, binding each entry's image, name and description into
 * one raw_trophy_challengewin row. The list is the caller's own object, held by reference, so
 * clearData empties it in place and the caller sees the removal too.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrophiesAwardedAdapter extends RecyclerView.Adapter<TrophiesAwardedAdapter.ViewHolder> {

    private final Context mContext;
    private final List<UnlockTrophieResponse.AwardedWinTrophy> dummyNotificationList;

    public TrophiesAwardedAdapter(Context mContext, List<UnlockTrophieResponse.AwardedWinTrophy> dummyNotificationList) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
    }


    @Override
    public TrophiesAwardedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.raw_trophy_challengewin, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TrophiesAwardedAdapter.ViewHolder holder, int position) {
        // An empty image URL shows the placeholder drawable, as in the sibling adapters.
        if (!dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(dummyNotificationList.get(position).getImage()).into(holder.imgTrophy);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophy);
        }
        // Name and description are set on every bind without null checks.
        holder.txtName.setText(dummyNotificationList.get(position).getName());
        holder.txtTitle.setText(dummyNotificationList.get(position).getDescription());
    }


    @Override
    public int getItemCount() {
        // The row count always matches the current size of the caller's list.
        return dummyNotificationList.size();
    }

    /**
     * Removes index 0 size times, then sends one range removal notification. For example, 3
     * entries give notifyItemRangeRemoved(0, 3). An empty list sends no notification.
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

    /**
     * Holds the views of one row, found once when the holder is created so that binding needs no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private RelativeLayout rlCommunity;
        private ImageView imgTrophy;
        private TextView txtName,txtTitle;

        private ViewHolder(View itemView) {
            super(itemView);

            imgTrophy = itemView.findViewById(R.id.imgTrophy);
            txtName = itemView.findViewById(R.id.txtName);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);

        }


    }

}
