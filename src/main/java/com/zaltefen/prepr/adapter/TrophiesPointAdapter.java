/*
 * Shows point rules from the help response as rows pairing a value with a "p" suffix and its
 * label; the list is the caller's, held by reference, and clearData empties it in place.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;

import java.util.List;

public class TrophiesPointAdapter extends RecyclerView.Adapter<TrophiesPointAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HelpResponse.Data.PointRule> dummyPointsList;

    public TrophiesPointAdapter(Context mContext, List<HelpResponse.Data.PointRule> dummyPointsList) {
        this.mContext = mContext;
        this.dummyPointsList = dummyPointsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_points_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Concatenation yields a String, so setText(CharSequence) is called rather than the
        // resource-id overload; a value of 10 shows "10p", and a null value shows "nullp".
        holder.txtPoints.setText(dummyPointsList.get(position).getValue() + "p");
        holder.txtPointsData.setText(dummyPointsList.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return dummyPointsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtPoints = null;
        private TextView txtPointsData = null;
        private RelativeLayout rlPoints;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlPoints = itemView.findViewById(R.id.rlPoints);
            // The points text goes into the view with id txtEarn.
            txtPoints = itemView.findViewById(R.id.txtEarn);
            txtPointsData = itemView.findViewById(R.id.txtPointsData);
        }
    }

    /**
     * Removes the first element size times, then sends one notifyItemRangeRemoved(0, size); on an
     * empty list nothing is removed or notified.
     */
    public void clearData() {
        int size = dummyPointsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyPointsList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }
}
