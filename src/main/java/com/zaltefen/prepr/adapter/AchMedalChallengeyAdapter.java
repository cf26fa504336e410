/*
 * Lists challenge medals from a list of AchChallengeResponse.Datum. Each row shows the name, a "+
 * N POINTS" label and an image, with a placeholder when the image string is empty. Tapping a row
 * opens a dialog headed by the place name for positions 0 to 2 and lists that entry's places
 * through AchMedalChallengeListAdapter. clearData empties the list it was given and reports the
 * removal to the RecyclerView.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.AchievementModule.AchChallengeResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AchMedalChallengeyAdapter extends RecyclerView.Adapter<AchMedalChallengeyAdapter.ViewHolder> {

    /**
     * imgCancle ends up holding the close icon of whichever dialog was opened most recently.
     */
    private ImageView imgCancle;
    private ImageView imgChangeCatalystl;
    private TextView txtChangeCatalyst;
    private final Context mContext;
    /**
     * The caller's list is stored as given, so clearData removes the entries from the caller's own
     * list as well.
     */
    private final List<AchChallengeResponse.Datum> dummyNotificationList;


    public AchMedalChallengeyAdapter(Context context, List<AchChallengeResponse.Datum> dummyNotificationLists) {
        mContext = context;
        dummyNotificationList = dummyNotificationLists;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.txtComments.setText(dummyNotificationList.get(position).getName());
        // A point value of 25 is shown as "+ 25 POINTS". getPoint() must return a non-null object,
        // since toString is called on it.
        holder.txtFacebookPoints.setText("+ " + dummyNotificationList.get(position).getPoint().toString() + " POINTS");

        // An empty image string uses the local ic_placeholder resource, and any other string is
        // loaded through Picasso.
        if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
            holder.imgComments.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get().load(dummyNotificationList.get(position).getImage()).into(holder.imgComments);
        }

        // A new listener is attached on every bind, and each listener uses the position from the
        // bind that created it.
        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.dialog_challenge);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The transparent window background lets the dialog layout's own shape show.
                // setLayout is applied after show so that the full-width size takes effect on the
                // visible window.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                imgCancle = dialog.findViewById(R.id.imgCancle);
                TextView txtFirstPlace = dialog.findViewById(R.id.txtFirstPlace);
                // Positions above 2 match no case and keep whatever text the dialog layout defines
                // for txtFirstPlace.
                switch (position) {
                    case 0:
                        txtFirstPlace.setText("First Place");
                        break;
                    case 1:
                        txtFirstPlace.setText("Second Place");
                        break;
                    case 2:
                        txtFirstPlace.setText("Third Place");
                        break;

                }

                RecyclerView recyclerView = dialog.findViewById(R.id.rvMedalChallenge);

                // getPlace() has to return an ArrayList at run time, because any other List
                // implementation throws a ClassCastException here.
                AchMedalChallengeListAdapter achMedalChallengeListAdapter = new AchMedalChallengeListAdapter(mContext, (ArrayList<AchChallengeResponse.Datum.Place>) dummyNotificationList.get(position).getPlace());
                recyclerView.setAdapter(achMedalChallengeListAdapter);

                // This reloads the row's own image view, not a view inside the dialog, using the
                // same empty-string rule as the bind.
                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getImage()).into(holder.imgComments);
                }

                // The close icon only dismisses this dialog, and a tap outside it also cancels it.
                imgCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public void clearData() {
        // The size is read before the loop because the list shrinks. For example, with four
        // entries remove(0) runs four times, then a single notifyItemRangeRemoved(0, 4) follows.
        // An empty list sends no notification.
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }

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
         * Four views are looked up: the image, the title from id txtFb, the points text and the
         * clickable rlCommunity container.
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
