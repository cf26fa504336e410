/*
 * Supplies rows for an ArrayAdapter of trophy Data items. getView inflates layoutResourceId
 * through the hosting Activity's inflater when no recycled row is offered, looks up the row's
 * views into a ViewHolder and returns the row; getCount follows whichever list setGridData last
 * supplied.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;

import java.util.ArrayList;

public class TrophiesListAdapter extends ArrayAdapter<UnlockTrophieResponse.Data> {
    private Context mContext;
    private int layoutResourceId;
    private ArrayList<UnlockTrophieResponse.Data> mGridData = new ArrayList<>();

    public TrophiesListAdapter(Context mContext, int layoutResourceId, ArrayList<UnlockTrophieResponse.Data> mGridData) {
        // The same list goes to ArrayAdapter and to mGridData, so until setGridData is called both
        // refer to one list.
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Replaces the list that getCount reads. ArrayAdapter's own items still come from the list
     * given to the constructor.
     */
    public void setGridData(ArrayList<UnlockTrophieResponse.Data> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        View v = row;

        ViewHolder holder = null;
        if (v == null) {
            // mContext must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            v = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.txtTrophyName = v.findViewById(R.id.txtTrophyName);
            holder.imgTrophy = v.findViewById(R.id.imgTrophy);
            holder.rlTrohies = v.findViewById(R.id.rlTrohies);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        return v;
    }

    /**
     * Holds the row's views found by id so they can be reached without searching the row again.
     */
    static class ViewHolder {
        TextView txtTrophyName;
        ImageView imgTrophy;
        LinearLayout rlTrohies;
        RelativeLayout rlFilesGrid;
    }
}
