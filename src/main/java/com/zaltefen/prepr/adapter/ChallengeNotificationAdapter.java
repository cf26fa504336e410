/*
 * Shows challenge notifications as rows with the sender's avatar, a description led by the
 * sender's name in bold, and the creation time. Accept and reject buttons appear only for
 * notifications of type "fr_request". No click handling is attached to them or to the row here.
 * clearData empties the list the caller passed in and tells the view which range was removed.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChallengeNotificationAdapter extends RecyclerView.Adapter<ChallengeNotificationAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Holds the caller's list itself, with no copy made, so clearData also empties it for the
     * caller.
     */
    private final List<NotificationResponse.Data.Challenge> dummyNotificationList;
    MessageUtil messageUtil;

    public ChallengeNotificationAdapter(Context mContext, List<NotificationResponse.Data.Challenge> dummyNotificationList) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        // The context must be an Activity, since it is cast when the adapter is built.
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_notification, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.txtUserName.setText(dummyNotificationList.get(position).getSenderUsername());
        // The username is still set, but this field is hidden; the name reaches the screen only
        // inside the description text.
        holder.txtUserName.setVisibility(View.GONE);
        // Example: sender "user1" and description "joined the lab" show as a bold black "user1"
        // followed by a space and "joined the lab" once parsed as HTML.
        String sender = "<html><b><font color='black'>" + dummyNotificationList.get(position).getSenderUsername() + "</font></b></html> ";
        holder.txtNotiDetails.setText(Html.fromHtml(sender + dummyNotificationList.get(position).getDescription()), TextView.BufferType.SPANNABLE);
        holder.txtTime.setText(dummyNotificationList.get(position).getCreatedDate());

        // Only a null image falls back to the bundled user icon; any other value is loaded as a
        // URL, with that icon on error.
        if (dummyNotificationList.get(position).getProfileImage() != null) {

            Picasso.get().load(dummyNotificationList.get(position).getProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(holder.userImage);
        } else {

            Picasso.get().load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(holder.userImage);
        }

        // The type is compared ignoring case, so "FR_REQUEST" also shows the buttons.
        if (dummyNotificationList.get(position).getType().equalsIgnoreCase("fr_request")) {
            holder.txtAccept.setVisibility(View.VISIBLE);
            holder.txtReject.setVisibility(View.VISIBLE);
        } else {

            holder.txtAccept.setVisibility(View.GONE);
            holder.txtReject.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    public void clearData() {
        // The size is read before the loop because the list shrinks as it runs. Removing index 0
        // that many times empties it, e.g. 3 items take three removals and one notice for
        // positions 0 to 2.
        int size = dummyNotificationList.size();
        // An empty list sends no notification at all.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUserName = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        private TextView txtAccept = null;
        private TextView txtReject = null;
        private RelativeLayout rlNotification;
        private CustomCircleImageView userImage;

        private ViewHolder(View view) {
            super(view);

            rlNotification = view.findViewById(R.id.rlNotification);
            txtUserName = view.findViewById(R.id.txtUserName);
            txtNotiDetails = view.findViewById(R.id.txtNotiDetails);
            txtTime = view.findViewById(R.id.txtTime);
            userImage = view.findViewById(R.id.userImage);
            txtAccept = view.findViewById(R.id.txtAccept);
            txtReject = view.findViewById(R.id.txtReject);
        }
    }
}
