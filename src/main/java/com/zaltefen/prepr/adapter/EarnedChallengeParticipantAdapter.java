/*
 * Shows the challenges a user took part in, one raw_ach_medal row per entry with the challenge
 * name and a trophy image loaded by Picasso. The caller's list is held by reference, so
 * getItemCount, each bind and clearData all work on that same list. Tapping a row opens
 * EarnedChallengeDetailsActivity_ with fewer extras than the winner list (no prize or
 * winner-declaration date) and a "from" value of "participant".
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

public class EarnedChallengeParticipantAdapter extends RecyclerView.Adapter<EarnedChallengeParticipantAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; edits made elsewhere need a notify call to appear.
     */
    private final List<EarnTrophiesResponse.Data.ChallengeParticipation> dummyNotificationList;
    private final Context mContext;

    public EarnedChallengeParticipantAdapter(final Context context, final List<EarnTrophiesResponse.Data.ChallengeParticipation> datumList) {
        mContext=context;
        dummyNotificationList = datumList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false since the RecyclerView attaches each row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_ach_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The points label stays hidden for participation rows.
        holder.txtFacebookPoints.setVisibility(View.GONE);
        holder.txtComments.setText(dummyNotificationList.get(position).getChallengeName());
        // An empty trophy string loads the bundled placeholder; any other value is handed to
        // Picasso as the image path.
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
                // Concatenating with an empty string turns a null field into the text "null"
                // rather than a missing extra.
                intent.putExtra("IMG_LINK", ""+dummyNotificationList.get(position).getTrophy());
                intent.putExtra("POINTS", ""+dummyNotificationList.get(position).getPoints());
                intent.putExtra("SHARE_LINK", ""+dummyNotificationList.get(position).getShareLink());
                intent.putExtra("CH_NAME", ""+dummyNotificationList.get(position).getChallengeName());
                intent.putExtra("PROJECT", ""+dummyNotificationList.get(position).getProjectName());
                intent.putExtra("DEADLINE", ""+dummyNotificationList.get(position).getSubmissionDate());
                intent.putExtra("TITLE", ""+dummyNotificationList.get(position).getName());
                // Marks these extras as coming from the participation list, so the details screen
                // can skip the prize and winner fields that are not sent.
                intent.putExtra("from", "participant");


                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public void clearData() {
        // The size is taken before the loop; removing the head that many times, e.g. 4 times for 4
        // items, empties the list before one range notice for rows 0 to 3.
        int size = this.dummyNotificationList.size();
        // With no items nothing is removed and no notice is sent.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Holds the row views looked up once when the row is inflated.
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
            // The name label has the id txtFb in the row layout.
            txtComments = view.findViewById(R.id.txtFb);
            txtFacebookPoints = view.findViewById(R.id.txtFacebookPoints);
            rlCommunity = view.findViewById(R.id.rlCommunity);

        }


    }
}
