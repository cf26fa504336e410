/*
 * Shows a fixed three-row list of places in a RecyclerView, using only a context and no caller
 * data. Each row inflates raw_ach_medal, takes its title by position from one array and its image
 * path from a parallel array, hides the points text and loads the image through Picasso.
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
import com.squareup.picasso.Picasso;

public class AchMedalChallengeDummyAdapter extends RecyclerView.Adapter<AchMedalChallengeDummyAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * title and image_path are parallel arrays read at the same position. Because getItemCount
     * returns 3, each array needs at least three entries or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private String title[] = {
            "First Place",
            "Second Place",
            "Third Place"
    };

    private String image_path[] = {
            "https://cdn.example/uploads/trophy/Trophy-1.png",
            "https://cdn.example/uploads/trophy/Trophy-2.png",
            "https://cdn.example/uploads/trophy/Trophy-3.png"
    };


    public AchMedalChallengeDummyAdapter(Context context) {
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txtComments.setText(title[position]);
        // The points text is hidden because these rows carry no point values.
        holder.txtFacebookPoints.setVisibility(View.GONE);

        // An empty path loads the local ic_temp_user drawable instead of a remote image.
        if (!image_path[position].equalsIgnoreCase("")) {
            Picasso.get().load(image_path[position]).into(holder.imgComments);
        } else {
            Picasso.get().load(R.drawable.ic_temp_user).into(holder.imgComments);
        }

    }

    @Override
    public int getItemCount() {
        // The count is fixed rather than taken from the arrays, so adding entries to them shows no
        // extra rows.
        return 3;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgComments;
        private TextView txtComments = null;
        private TextView txtFacebookPoints = null;
        private RelativeLayout rlComments;
        private RelativeLayout rlCommentsPoints;
        private RelativeLayout rlCommunity;
        private TextView txtChangeCatalyst = null;
        private TextView txtNeeded = null;
        private ImageView imgChangeCatalystl;
        private ImageView imgCancle;


        /**
         * Only four of the holder's views are looked up. The title goes into the view with id
         * txtFb, and the remaining fields stay null.
         */
        private ViewHolder(View itemView) {
            super(itemView);

            imgComments = itemView.findViewById(R.id.imgComments);
            txtComments = itemView.findViewById(R.id.txtFb);
            txtFacebookPoints = itemView.findViewById(R.id.txtFacebookPoints);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);

        }
    }
}
