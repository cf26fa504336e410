/*
 * Shows earned challenges in a RecyclerView, one raw_ach_medal row per entry with the challenge
 * name and a trophy image loaded by Picasso. The constructor keeps the caller's list by reference,
 * so every bind and count reads that same list, and clearData empties it for the caller as well.
 * Tapping a row starts EarnedChallengeDetailsActivity_ with the entry's fields as string extras,
 * tagged with a "from" value of "winner".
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
import com.zaltefen.prepr.activity.Profile.EarnedChallengeDetailsActivity_;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EarnedChallengeAdapter extends RecyclerView.Adapter<EarnedChallengeAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; a change made to it elsewhere needs a matching notify
     * call before the RecyclerView shows it.
     */
    private final List<EarnTrophiesResponse.Data.Challenge> dummyNotificationList;
    private final Context mContext;

    public EarnedChallengeAdapter(final Context context, final List<EarnTrophiesResponse.Data.Challenge> datumList) {
        mContext=context;
        dummyNotificationList = datumList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_ach_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The points label is hidden on every row of this list.
        holder.txtFacebookPoints.setVisibility(View.GONE);
        holder.txtComments.setText(dummyNotificationList.get(position).getChallengeName());
        // An empty trophy string means no image, so the bundled placeholder is loaded; any other
        // value goes to Picasso as the image path.
        if (dummyNotificationList.get(position).getTrophy().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);

        } else {
            Picasso.get().load(dummyNotificationList.get(position).getTrophy())
                    .into(holder.imgComments);
        }

        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EarnedChallengeDetailsActivity_.class);
                // Each value is joined to an empty string, so a null field reaches the details
                // screen as the text "null" rather than as an absent extra.
                intent.putExtra("IMG_LINK", ""+dummyNotificationList.get(position).getTrophy());
                intent.putExtra("POINTS", ""+dummyNotificationList.get(position).getPoints());
                intent.putExtra("SHARE_LINK", ""+dummyNotificationList.get(position).getShareLink());
                intent.putExtra("CH_NAME", ""+dummyNotificationList.get(position).getChallengeName());
                intent.putExtra("CH_PRIZE", ""+dummyNotificationList.get(position).getPrize());
                intent.putExtra("PROJECT", ""+dummyNotificationList.get(position).getProjectName());
                intent.putExtra("DEADLINE", ""+dummyNotificationList.get(position).getSubmissionDate());
                intent.putExtra("WIN_DECLARE", ""+dummyNotificationList.get(position).getWinnerDeclareBy());
                intent.putExtra("TITLE", ""+dummyNotificationList.get(position).getName());
                // Lets the details screen tell these rows apart from those sent by the participant
                // adapter, which passes "participant".
                intent.putExtra("from", "winner");


                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public void clearData() {
        // Size is read once before the loop, so removing index 0 that many times empties the list;
        // with 3 items, three head removals run and one range notice covers rows 0 to 2.
        int size = this.dummyNotificationList.size();
        // An empty list skips the removal notice entirely.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Keeps the row views found once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgLock;
        private ImageView imgComments;
        private RelativeLayout rlComments, rlCommunity;
        private RelativeLayout rlCommentsPoints;
        private TextView txtComments = null, txtFacebookPoints = null;
        private TextView txtChangeCatalyst = null, txtNeeded = null;
        private ImageView imgCancle, imgChangeCatalystl;

        private ViewHolder(View view) {
            super(view);

            imgLock = view.findViewById(R.id.imgLock);
            imgComments = view.findViewById(R.id.imgComments);
            // The challenge name label carries the id txtFb in the row layout.
            txtComments = view.findViewById(R.id.txtFb);
            txtFacebookPoints = view.findViewById(R.id.txtFacebookPoints);
            rlCommunity = view.findViewById(R.id.rlCommunity);

        }


    }
}
