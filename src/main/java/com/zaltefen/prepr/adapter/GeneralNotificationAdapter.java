/*
 * Fills RecyclerView rows from general notification records, using the same row layout and text
 * and picture binding as friend requests. The accept and reject buttons are always hidden. When
 * the last item is bound, the general notification fragment's static hideLoader is called.
 * AcceptReject shows a progress dialog while posting a verdict, reports the server's message, and
 * on success triggers NotificationFragment's static reload.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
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
import com.zaltefen.prepr.fragment.Notification.GenralNotiFragment;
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

public class GeneralNotificationAdapter extends RecyclerView.Adapter<GeneralNotificationAdapter.ViewHolder> {

    MessageUtil messageUtil;
    private final List<NotificationResponse.Data.Genral> dummyNotificationList;
    /**
     * Typed as Activity, so it serves both as the inflation context and as the owner of the
     * progress dialog.
     */
    private final Activity mContext;

    public GeneralNotificationAdapter(Activity context, List<NotificationResponse.Data.Genral> dummyNotificationList, MessageUtil messageUtil) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;
        // The caller's MessageUtil is shared, so the dialogs and toasts shown here go through the
        // caller's instance.
        this.messageUtil = messageUtil;
    }


    @Override
    public GeneralNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_notification, parent, false);
        return new GeneralNotificationAdapter.ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(final GeneralNotificationAdapter.ViewHolder holder, final int position) {

        Log.e("GeneralNotification", "onBindViewHolder: " + position);

        holder.txtUserName.setText(dummyNotificationList.get(position).getSenderUsername());
        holder.txtUserName.setVisibility(View.GONE);
        // The sender's name is rendered bold and black ahead of the plain description text. Any
        // markup in the description is rendered as well.
        holder.txtNotiDetails.setText(Html.fromHtml( "<html><b><font color='black'>" +
                dummyNotificationList.get(position).getSenderUsername()  +
                "</font></b></html> " + dummyNotificationList.get(position).getDescription()),
                TextView.BufferType.SPANNABLE);

        holder.txtTime.setText(dummyNotificationList.get(position).getCreatedDate());

        // A null URL loads the bundled drawable directly. A URL that fails to load falls back to
        // the same drawable.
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

            // Hidden on every bind because general notifications offer no actions, and a recycled
            // holder must not keep visible buttons.
            holder.txtAccept.setVisibility(View.GONE);
            holder.txtReject.setVisibility(View.GONE);

        // With 5 items this fires when position 4 is bound. Rows are bound as they are laid out,
        // so it fires when the last row first appears and again on each rebind of that row.
        if (position == dummyNotificationList.size()-1) {
           GenralNotiFragment.hideLoader();
        }
    }
    /**
     * The progress dialog is shown only when the request is sent. Both the success and failure
     * callbacks hide it.
     */
    public void AcceptReject(String type, String user_id) {
        VLogger.infoLog("-->Accept Reject<--");
        if(Utility.checkInternetConnection(mContext)){
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", user_id);
            params.put("type",type);
            RetrofitClient.getInstance().getmRestClient().acceptRejectRequest(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // "fail" shows the server's message in a dialog. "success" shows it as a toast
                    // and reloads the notifications. Any other status only clears the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        NotificationFragment.getNotification();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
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
     * Empties the shared list from the front one element at a time, then issues a single removal
     * notice over the old range, for example (0, 4) for four items.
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
