/*
 * Binds project notifications into rows that show the sender in bold followed by the description,
 * the creation time and an avatar. Accept and reject buttons appear only for fr_request items. The
 * sender name and description are joined into a small HTML string and parsed with Html.fromHtml.
 * The constructor builds a MessageUtil from the context, so the context must be an Activity.
 * clearData empties the same list the constructor received and reports one range removal.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProjectNotificationAdapter extends RecyclerView.Adapter<ProjectNotificationAdapter.ViewHolder> {

    MessageUtil messageUtil;
    private final Context mContext;
    private final List<NotificationResponse.Data.Project> dummyNotificationList;

    public ProjectNotificationAdapter(Context context, List<NotificationResponse.Data.Project> dummyNotificationList) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;

        // The cast throws ClassCastException if the adapter is created with a non-Activity
        // context.
        messageUtil = new MessageUtil((Activity) mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // A null sender becomes an empty string, so the hidden name view and the HTML prefix get
        // no text rather than the word null that string concatenation would produce.
        String senderName = "";

        if (dummyNotificationList.get(position).getSenderUsername() == null) {
            senderName = "";

        } else {
            senderName = dummyNotificationList.get(position).getSenderUsername();
        }

        holder.txtUserName.setText(senderName);
        // The name is still set but hidden, because the sender already appears as the bold prefix
        // in txtNotiDetails.
        holder.txtUserName.setVisibility(View.GONE);

        // For sender X and description Y, the parsed text shows X in bold black, then a space,
        // then Y.
        String setNoti = "<html><b><font color='black'>" + senderName + "</font></b></html> " + dummyNotificationList.get(position).getDescription();
        holder.txtNotiDetails.setText(Html.fromHtml(setNoti), TextView.BufferType.SPANNABLE);

        holder.txtTime.setText(dummyNotificationList.get(position).getCreatedDate());

        // Without an image URL, the placeholder drawable is also loaded through Picasso. This
        // replaces any pending URL request still aimed at this recycled view.
        if (dummyNotificationList.get(position).getProfileImage() != null) {
            Picasso.get().load(dummyNotificationList.get(position).getProfileImage()).error(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(holder.userImage);
        } else {
            Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(holder.userImage);
        }


        // getType must be non-null here. Both buttons are set in each branch, so a recycled row
        // never keeps the visibility of its previous item.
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
        int size = this.dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlNotification;
        private TextView txtUserName = null;
        private CustomCircleImageView userImage;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        private TextView txtAccept = null;
        private TextView txtReject = null;

        private ViewHolder(View itemView) {
            super(itemView);

            rlNotification = itemView.findViewById(R.id.rlNotification);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtNotiDetails = itemView.findViewById(R.id.txtNotiDetails);
            txtTime = itemView.findViewById(R.id.txtTime);
            userImage = itemView.findViewById(R.id.userImage);
            txtAccept = itemView.findViewById(R.id.txtAccept);
            txtReject = itemView.findViewById(R.id.txtReject);
        }
    }
}
