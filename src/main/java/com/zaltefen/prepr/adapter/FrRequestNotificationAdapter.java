/*
 * Fills RecyclerView rows from a list of friend-request notification records. Each row shows the
 * sender's name in bold before the description, the creation time and the sender's picture. Rows
 * whose type is "fr_request" also show accept and reject buttons. Tapping one checks connectivity,
 * then AcceptReject posts the sender id and the chosen verdict through the shared Retrofit client;
 * a "success" reply triggers NotificationFragment's static reload. The adapter keeps the caller's
 * list itself, so clearData also empties that list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.fragment.NotificationFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FrRequestNotificationAdapter extends RecyclerView.Adapter<FrRequestNotificationAdapter.ViewHolder>  {

    MessageUtil messageUtil;
    /**
     * Caller's list, kept by reference rather than copied; getItemCount and every bind read it
     * live.
     */
    private final List<NotificationResponse.Data.FrRequest> dummyNotificationList;
    private final Context mContext;

    public FrRequestNotificationAdapter(Context mContext, List<NotificationResponse.Data.FrRequest> dummyNotificationList, MessageUtil messageUtil) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        // The MessageUtil is built here from mContext cast to Activity, so the context must be an
        // Activity or this throws ClassCastException.
        this.messageUtil = new MessageUtil(((Activity) mContext));
    }


    @Override
    public FrRequestNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_notification, parent, false);
        return new FrRequestNotificationAdapter.ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final FrRequestNotificationAdapter.ViewHolder holder, final int position) {
        Log.e("FrRequestNotification", "onBindViewHolder: " + position);

        holder.txtUserName.setText(dummyNotificationList.get(position).getSenderUsername());
        // The name text is filled but hidden, because the name is shown inside the details line
        // instead.
        holder.txtUserName.setVisibility(View.GONE);
        // The description is appended outside the bold markup, so "Sam" plus "sent you a request"
        // renders as a bold black "Sam" followed by plain text. Any markup inside the description
        // is rendered too.
        holder.txtNotiDetails.setText(Html.fromHtml( "<html><b><font color='black'>" +
                dummyNotificationList.get(position).getSenderUsername()  +
                "</font></b></html> " + dummyNotificationList.get(position).getDescription()),
                TextView.BufferType.SPANNABLE);

        holder.txtTime.setText(dummyNotificationList.get(position).getCreatedDate());

        // A null URL loads the bundled user drawable directly. Otherwise Picasso fetches the URL
        // and falls back to that same drawable on error.
        if (dummyNotificationList.get(position).getProfileImage() != null) {
            Picasso.get()
                    .load(dummyNotificationList.get(position).getProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(holder.userImage);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(holder.userImage);
        }

        // getType must not be null. Both branches set visibility because a recycled holder would
        // otherwise keep the buttons from the row it showed before.
        if (dummyNotificationList.get(position).getType().equalsIgnoreCase("fr_request")){
            holder.txtAccept.setVisibility(View.VISIBLE);
            holder.txtReject.setVisibility(View.VISIBLE);
        } else {
            holder.txtAccept.setVisibility(View.GONE);
            holder.txtReject.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind and capture the position bound at that moment.
        holder.txtAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this check shows the offline toast; AcceptReject repeats the check but
                // stays silent when offline.
                if (Utility.checkInternetConnection(mContext)) {
                    // The numeric sender id becomes a string by concatenation, so 42 is sent as
                    // "42".
                    AcceptReject("accepted",dummyNotificationList.get(position).getSender_id()+"");
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        holder.txtReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(mContext)) {
                    AcceptReject("rejected",dummyNotificationList.get(position).getSender_id()+"");
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });
    }
    /**
     * Sends user_id and type ("accepted" or "rejected") asynchronously. A "fail" status returns
     * silently, "success" reloads the notifications, and any other status or a network failure
     * does nothing. When offline, no request is made.
     */
    public void AcceptReject(String type, String user_id) {
        VLogger.infoLog("-->Accept Reject<--");
        if(Utility.checkInternetConnection(mContext)){
            Map<String, String> params = new HashMap<>();
            params.put("user_id", user_id);
            params.put("type",type);
            RetrofitClient.getInstance().getmRestClient().acceptRejectRequest(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        return;
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        NotificationFragment.getNotification();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return dummyNotificationList.size();
    }


    /**
     * Removes the head element size times, then sends one range notice. For 3 items it removes
     * index 0 three times and calls notifyItemRangeRemoved(0, 3). An empty list sends no notice.
     */
    public void clearData() {
        int size = this.dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Looks up the row's views once, at inflation, so each bind only assigns content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUserName = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        private TextView txtAccept = null;
        private TextView txtReject = null;
        private CustomCircleImageView userImage;
        private RelativeLayout rlNotification;

        private ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            rlNotification = itemLayoutView.findViewById(R.id.rlNotification);
            txtUserName = itemLayoutView.findViewById(R.id.txtUserName);
            txtNotiDetails = itemLayoutView.findViewById(R.id.txtNotiDetails);
            txtTime = itemLayoutView.findViewById(R.id.txtTime);
            userImage = itemLayoutView.findViewById(R.id.userImage);
            txtAccept = itemLayoutView.findViewById(R.id.txtAccept);
            txtReject = itemLayoutView.findViewById(R.id.txtReject);
        }
    }
}
