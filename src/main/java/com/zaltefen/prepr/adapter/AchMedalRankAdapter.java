/*
 * Shows a list of rank rows, each with its rank number, a "Rank N" title and a "+ N POINTS" label.
 * Rows with zero points are shrunk to nothing instead of being removed from the list. clearData
 * empties the caller's list, which the adapter holds by reference.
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
import com.zaltefen.prepr.newmodel.AchievementModule.RankResponse;

import java.util.List;

public class AchMedalRankAdapter extends RecyclerView.Adapter<AchMedalRankAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RankResponse.Datum> dummyNotificationList;
    private ImageView imgCancle;
    private ImageView imgChangeCatalystl;
    private TextView txtChangeCatalyst;

    public AchMedalRankAdapter(Context context, List<RankResponse.Datum> dummyNotificationList) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal_rank, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Recycling is turned off because a zero-point row shrinks rlCommunity and nothing
        // restores its size. A reused holder could otherwise show a later row at zero size.
        holder.setIsRecyclable(false);

        // For rank 3 this shows "3" here and "Rank 3" in the title below.
        holder.txtRank.setText(dummyNotificationList.get(position).getRank()+"");
        holder.txtComments.setText("Rank "+dummyNotificationList.get(position).getRank()+"");

        // Points are compared after unboxing, so a null value throws here. Zero collapses the row
        // to 0 by 0 instead of hiding it with a visibility flag.
        if (dummyNotificationList.get(position).getPoint()!= 0){
            holder.txtFacebookPoints.setText("+ " + dummyNotificationList.get(position).getPoint().toString() + " POINTS");
        }else {
            holder.rlCommunity.getLayoutParams().height = 0;
            holder.rlCommunity.getLayoutParams().width = 0;
            holder.rlCommunity.requestLayout();
        }
    }


    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }


    /**
     * Removes items from the front one by one, using the starting size, then issues one range
     * notification. Nothing is notified when the list is already empty.
     */
    public void clearData() {
        int size = this.dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlComments, rlCommentsPoints, rlCommunity;
        private TextView txtComments = null, txtFacebookPoints = null;
        private ImageView imgCancle, imgChangeCatalystl;
        private TextView txtChangeCatalyst = null, txtRank;
        private TextView txtNeeded = null;
        private ImageView imgComments;
        private ViewHolder(View itemView) {
            super(itemView);
            txtRank = itemView.findViewById(R.id.txtRank);
            imgComments = itemView.findViewById(R.id.imgComments);
            txtComments = itemView.findViewById(R.id.txtFb);
            txtFacebookPoints = itemView.findViewById(R.id.txtFacebookPoints);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);
        }
    }


}
