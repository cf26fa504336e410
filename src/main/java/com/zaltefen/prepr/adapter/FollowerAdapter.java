/*
 * Fills a list-style view with followers, showing each follower's name, points and profile image.
 * Tapping a row opens that follower's profile and finishes the current Activity, so the new
 * profile replaces the current screen instead of stacking on top of it. Row views are reused
 * through a holder stored as the row's tag.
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

public class FollowerAdapter extends ArrayAdapter<ProfileResponse.Data.Follower> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * getCount and getItem read this field rather than ArrayAdapter's own storage, so replacing it
     * through setGridData changes what is displayed.
     */
    private ArrayList<ProfileResponse.Data.Follower> mGridData = new ArrayList<>();

    public FollowerAdapter(Context mContext, int layoutResourceId, ArrayList<ProfileResponse.Data.Follower> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
    }

    /**
     * Swaps in a new list and redraws. The ArrayAdapter superclass still holds the list given to
     * the constructor.
     */
    public void setGridData(ArrayList<ProfileResponse.Data.Follower> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public ProfileResponse.Data.Follower getItem(int position) {
        return mGridData.get(position);
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its views are looked up once, and the holder is saved as the
        // row's tag. A recycled row gets its holder back from that tag.
        if (row == null) {
            // mContext must be an Activity, both for this inflater and for the finish call in the
            // click handler.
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
        // Points are shown with a suffix, for example 120 becomes "120 points".
        holder.txtPoints.setText(mGridData.get(position).getPoint() + " points");

        // getProfileImage must be non-null. An empty value loads the local default avatar;
        // otherwise the URL is loaded, with the same avatar shown if loading fails.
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
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                intent.putExtra("from", "other");
                intent.putExtra("showFriends", false);
                // The follower id is sent as a String extra, and showFriends is false for profiles
                // opened from this list.
                intent.putExtra("id", mGridData.get(position).getId() + "");
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });


        return row;
    }

    static class ViewHolder {
        TextView txtName, txtPoints;
        ImageView imgTrophies;
        RelativeLayout rlTrophies;
    }
}
