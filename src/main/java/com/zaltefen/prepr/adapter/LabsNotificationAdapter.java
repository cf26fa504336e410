/*
 * Shows lab notifications as rows built from raw_layout_notification. Each row has the sender name
 * in bold black followed by the description as a single HTML-rendered text, the created date and
 * the sender's profile image. The username view and the accept and reject buttons are hidden, so
 * rows only display information. The adapter holds the caller's list directly; clearData empties
 * it and notifies the removals.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LabsNotificationAdapter extends RecyclerView.Adapter<LabsNotificationAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The caller's list object is kept without copying, so clearData also empties the caller's
     * list.
     */
    private final List<NotificationResponse.Data.Lab> dummyNotificationList;

    public LabsNotificationAdapter(Context context, List<NotificationResponse.Data.Lab> notificationList) {
        this.mContext = context;
        this.dummyNotificationList = notificationList;
    }

    @NonNull
    @Override
    public LabsNotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_notification, viewGroup, false);
        return new LabsNotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabsNotificationAdapter.ViewHolder viewHolder, int i) {
        viewHolder.txtUserName.setText(dummyNotificationList.get(i).getSenderUsername());
        // The standalone name view is hidden because the name is already part of the HTML text
        // below.
        viewHolder.txtUserName.setVisibility(View.GONE);
        // For sender "A" and description "joined your lab", the markup renders as a bold black "A"
        // followed by a space and "joined your lab". The description is not escaped, so any tags
        // in it are rendered as HTML.
        String htmlString = "<html><b><font color='black'>"
                + dummyNotificationList.get(i).getSenderUsername()
                + "</font></b></html> "
                + dummyNotificationList.get(i).getDescription()
                ;

        // Setting the text as SPANNABLE keeps the bold and color spans produced by Html.fromHtml.
        viewHolder.txtNotiDetails.setText(Html.fromHtml(htmlString), TextView.BufferType.SPANNABLE);
        viewHolder.txtTime.setText(dummyNotificationList.get(i).getCreatedDate());


        // A null image skips the load and shows ic_temp_user. A failed load shows ic_temp_user.
        if (dummyNotificationList.get(i).getProfileImage() != null) {
            Picasso.get()
                    .load(dummyNotificationList.get(i).getProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.userImage);
        } else {
            Picasso.get().cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageResource(R.drawable.ic_temp_user);
        }
    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUserName = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null, txtAccept, txtReject;
        private RelativeLayout rlNotification;
        private CustomCircleImageView userImage;


        private ViewHolder(View itemView) {
            super(itemView);

            rlNotification = itemView.findViewById(R.id.rlNotification);
            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            txtNotiDetails = (TextView) itemView.findViewById(R.id.txtNotiDetails);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            userImage = itemView.findViewById(R.id.userImage);
            txtAccept = itemView.findViewById(R.id.txtAccept);
            // Accept and reject are hidden when the holder is created, so no bound row ever shows
            // them.
            txtAccept.setVisibility(View.GONE);
            txtReject = itemView.findViewById(R.id.txtReject);
            txtReject.setVisibility(View.GONE);


        }


    }

    public void clearData() {
        // The size is captured before the loop because each remove(0) shrinks the list. All
        // removals are then reported in one range notification starting at 0.
        int count = dummyNotificationList.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                dummyNotificationList.remove(0);
            }
            notifyItemRangeRemoved(0, count);
        }
    }
}
