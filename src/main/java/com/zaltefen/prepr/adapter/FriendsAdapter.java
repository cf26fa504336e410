/*
 * Supplies an AdapterView with friend entries, each showing the friend's name, points and profile
 * picture. Rows are inflated from the caller's layout and reused through a holder stored as the
 * row's tag. Tapping a row opens ProfileActivity_ for that friend and finishes the current
 * Activity. setGridData swaps in a new list and redraws.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FriendsAdapter extends ArrayAdapter<ProfileResponse.Data.Friend> {
    private int layoutResourceId;
    private Context mContext;
    /**
     * The initializer is replaced by the constructor argument. getCount and getView read this
     * field, so the row count follows setGridData.
     */
    private ArrayList<ProfileResponse.Data.Friend> mGridData = new ArrayList<ProfileResponse.Data.Friend>();



    public FriendsAdapter(Context mContext, int layoutResourceId, ArrayList<ProfileResponse.Data.Friend> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;

    }


    public void setGridData(ArrayList<ProfileResponse.Data.Friend> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final ViewHolder holder;

        // Inflation and view lookup happen only for a new row. A recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            // mContext must be an Activity, both for this inflater and for finish() in the click
            // handler.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.txtPoints = (TextView) row.findViewById(R.id.txtEarn);
            holder.imgTrophies = (ImageView) row.findViewById(R.id.imgTrophies);
            holder.rlTrophies = (RelativeLayout) row.findViewById(R.id.rlTrophies);
            holder.txtName = (TextView) row.findViewById(R.id.txtName);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }


            holder.txtName.setText(mGridData.get(position).getName());
            // A point value of 120 shows as "120 points".
            holder.txtPoints.setText(mGridData.get(position).getPoint()+" points");


            // getProfileImage must not be null. An empty string shows the bundled user drawable
            // instead of fetching.
            if (mGridData.get(position).getProfileImage().equalsIgnoreCase("")) {
                Picasso.get()
                        .load(R.drawable.ic_temp_user)
                        .error(R.drawable.ic_temp_user)
                        .into(holder.imgTrophies);
            } else {
                Picasso.get()
                        .load(mGridData.get(position).getProfileImage())
                        .error(R.drawable.ic_temp_user)
                        .into(holder.imgTrophies);
            }

            holder.rlTrophies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the friend's profile in "other" mode with showFriends set and the id
                    // as a string. Finishing the current Activity removes it from the back stack.
                    mContext.startActivity(new Intent(mContext, ProfileActivity_.class).putExtra("from", "other").putExtra("showFriends", true).putExtra("id", mGridData.get(position).getId() + ""));
                    ((Activity) mContext).finish();
                }
            });
        return row;
    }

    static class ViewHolder {
        TextView txtPoints;
        TextView txtName;
        ImageView imgTrophies;
        RelativeLayout rlTrophies;

    }
}
