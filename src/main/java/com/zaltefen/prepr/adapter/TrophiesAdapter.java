/*
 * Fills a grid of trophy tiles with each trophy's points and image, and opens a trophy detail
 * screen when a tile is tapped. Rows follow the ArrayAdapter view-holder pattern, with the holder
 * kept as the row's tag. The constructor gives the same list to ArrayAdapter and to mGridData, and
 * getView reads only mGridData. setGridData replaces only mGridData, so ArrayAdapter still counts
 * rows from the list passed to super.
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
import com.zaltefen.prepr.activity.Trophies.TrophiesDetailsActivity_;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrophiesAdapter extends ArrayAdapter<TrophiesResponse.Datum> {
    private int layoutResourceId;
    private Context mContext;
    private ArrayList<TrophiesResponse.Datum> mGridData = new ArrayList<>();

    public TrophiesAdapter(Context mContext, int layoutResourceId, ArrayList<TrophiesResponse.Datum> gridData) {
        super(mContext, layoutResourceId, gridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = gridData;
    }

    public void setGridData(ArrayList<TrophiesResponse.Datum> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // Views are looked up only when a row is inflated. Text, image and click target are set
        // for the current position on every call, including a reused convertView.
        if (row == null) {
            // The cast requires mContext to be an Activity.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.txtPoints = row.findViewById(R.id.txtEarn);
            holder.txtCM=row.findViewById(R.id.txtCM);

            holder.imgTrophies = (ImageView) row.findViewById(R.id.imgTrophies);
            holder.rlTrophies=row.findViewById(R.id.rlTrophies);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
            // With 50 points, for example, the tile reads "Have 50" with "points" on a second
            // line.
            holder.txtPoints.setText("Have " + mGridData.get(position).getPoints() + "\n points");



                // An empty image string loads the placeholder, and any other string is loaded as a
                // URL.
                if (mGridData.get(position).getImage().equalsIgnoreCase("")){
                    Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophies);
                }else{
                    Picasso.get().load(mGridData.get(position).getImage()).into(holder.imgTrophies);
                }


            holder.rlTrophies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the image, the description and the points as
                    // string extras, with IS_GET fixed to "1".
                    Intent intent=new Intent(mContext, TrophiesDetailsActivity_.class);
                    intent.putExtra("TROPHIES_IMG",mGridData.get(position).getImage());
                    intent.putExtra("TROPHIES_DESC",mGridData.get(position).getDescription());
                    intent.putExtra("TROPHIES_AMOUNT",mGridData.get(position).getPoints()+"");
                    intent.putExtra("IS_GET","1");
                    mContext.startActivity(intent);
                }
            });

        return row;
    }

    /**
     * Stored as the row's tag on first inflation, so a reused row skips findViewById.
     */
    static class ViewHolder {
        ImageView imgTrophies;
        RelativeLayout rlTrophies;
        TextView txtPoints,txtCM;

    }
}
