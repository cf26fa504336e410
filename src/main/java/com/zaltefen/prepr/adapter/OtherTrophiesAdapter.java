/*
 * Shows a list of trophy entries as tiles with a points label and an image, and opens a details
 * screen for the tapped entry. The adapter keeps the caller's list object itself, so clearData
 * empties the list the caller passed in. Each bind reads its entry by adapter position, and the
 * click listener reuses the position captured at that bind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Trophies.TrophiesDetailsActivity_;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OtherTrophiesAdapter extends RecyclerView.Adapter<OtherTrophiesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Same list object given to the constructor; every method indexes into it by adapter position.
     */
    private final List<TrophiesResponse.Datum> dummyPointsList;

    public OtherTrophiesAdapter(Context mContext, List<TrophiesResponse.Datum> dummyPointsList) {
        this.mContext = mContext;
        this.dummyPointsList = dummyPointsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_trophies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Points are concatenated into two lines, so 40 points shows "Have 40" above " points".
        holder.txtPoints.setText("Have " + dummyPointsList.get(position).getPoints() + "\n points");
        // An empty image string falls back to the bundled placeholder drawable instead of handing
        // Picasso a blank path.
        if (dummyPointsList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophies);
        } else {
            Picasso.get().load(dummyPointsList.get(position).getImage()).into(holder.imgTrophies);
        }

        holder.rlTrophies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets every value as a String extra. IS_GET is always "0" from
                // this list, and the amount becomes text by concatenation, so 40 is sent as "40".
                Intent it = new Intent(mContext, TrophiesDetailsActivity_.class);
                it.putExtra("TROPHIES_IMG", dummyPointsList.get(position).getImage());
                it.putExtra("TROPHIES_DESC", dummyPointsList.get(position).getDescription());
                it.putExtra("TROPHIES_AMOUNT", "" + dummyPointsList.get(position).getPoints());
                it.putExtra("IS_GET", "0");
                mContext.startActivity(it);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dummyPointsList.size();
    }


    //It is used to clear all the data
    public void clearData() {
        // Removing the head size times empties the list without index bookkeeping, and one range
        // notification then covers all old positions. For example, size 3 removes three heads and
        // reports (0, 3), while an empty list sends no notification.
        int size = this.dummyPointsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyPointsList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlTrophies;
        private TextView txtPoints = null;
        private ImageView imgTrophies;

        private ViewHolder(View view) {
            super(view);

            rlTrophies = (RelativeLayout) view.findViewById(R.id.rlTrophies);
            txtPoints = (TextView) view.findViewById(R.id.txtEarn);
            imgTrophies = (ImageView) view.findViewById(R.id.imgTrophies);
        }

    }
}
