/*
 * Shows pending friend requests in a RecyclerView and lets the user accept or decline each one.
 * Each row binds a requester's name, username and picture, and its two buttons open a confirmation
 * dialog. Confirming calls acceptDeclineInvite, which posts the choice to the server through the
 * shared Retrofit client. The adapter never removes a row itself: on a "success" status it sends a
 * local "dash_refresh" broadcast with type "inbox", so whatever receives that broadcast must
 * reload the list. The constructor stores the caller's list reference rather than a copy, so the
 * caller owns the list.
 */
package com.zaltefen.prepr.fragment.Dashboard.Inbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers.RequestedUser;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FriendRequestAdapter extends RecyclerView.Adapter {

    private MessageUtil messageUtil;
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list.
     */
    private ArrayList<RequestedUser> requestedUsers = new ArrayList<>();
    private Context context;

    public FriendRequestAdapter(Context context, ArrayList<RequestedUser> requestedUsers) {
        this.context = context;
        this.requestedUsers = requestedUsers;
        // The context must be an Activity, because it is cast to one for MessageUtil; any other
        // Context makes the constructor throw ClassCastException.
        this.messageUtil = new MessageUtil((Activity) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false: RecyclerView attaches the row itself, while
        // viewGroup still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_dashboard_friend_request, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Each bind reads the requester from the list entry at position i, so
        // getRequestedUsername() must not return null for any entry.
        holder.txtFirstLastName.setText(requestedUsers.get(i).getRequestedUsername().getName());
        holder.txtUsername.setText(requestedUsers.get(i).getRequestedUsername().getUsername());

        // getProfileImage() must not return null. An empty string shows the default avatar for
        // this row.
        if (!requestedUsers.get(i).getRequestedUsername().getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(requestedUsers.get(i).getRequestedUsername().getProfileImage())
                    .into(holder.imgUser);
        } else {
            // Cancelling any pending Picasso load for this recycled view stops an earlier row's
            // image from arriving after the placeholder is set.
            Picasso.get().cancelRequest(holder.imgUser);
            holder.imgUser.setImageResource(R.drawable.ic_temp_user);
        }


        holder.txtAccept.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Both handlers capture the bind-time position i. They pass the requester's id as
                // text together with the action word the server expects.
                acceptRejectConfirmationDialog(i,String.valueOf(requestedUsers.get(i).getRequestedUsername().getId()),"accepted");
            }
        });


        holder.txtDecline.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                acceptRejectConfirmationDialog(i,String.valueOf(requestedUsers.get(i).getRequestedUsername().getId()),"rejected");
            }
        });


    }

    @Override
    public int getItemCount() {
        return requestedUsers.size();

    }

    /**
     * Looks up the row's views once per inflated row so that each later bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLastName;
        TextView txtDecline;
        TextView txtUsername;
        CustomCircleImageView imgUser;
        TextView txtAccept;

        public ViewHolder(View itemView) {
            super(itemView);

            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
            txtFirstLastName = (TextView) itemView.findViewById(R.id.txtFirstLastName);
            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            txtDecline = (TextView) itemView.findViewById(R.id.txtDecline);
            txtAccept = (TextView) itemView.findViewById(R.id.txtAccept);
        }
    }


    private void acceptRejectConfirmationDialog(final int position,final  String userID,String type) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        // The back key dismisses the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = (TextView) dialog
                .findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog
                .findViewById(R.id.txtDialogMessage);
        final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        final TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");

        // Only "accepted" and "rejected" set a message. Any other type keeps the layout's own
        // text, and OK then only closes the dialog.
        if(type.equalsIgnoreCase("accepted")){
            txtDialogMessage.setText("Are you sure, you want " + "to accept this friend request?");
        }else if(type.equalsIgnoreCase("rejected")){
            txtDialogMessage.setText("Are you sure, you want " + "to reject this friend request?");
        }

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog first leaves only the progress dialog from
                // acceptDeclineInvite on screen while the request runs.
                dialog.dismiss();
                if(type.equalsIgnoreCase("accepted")) {
                    acceptDeclineInvite(position, userID, "accepted");
                }else if(type.equalsIgnoreCase("rejected")){
                    acceptDeclineInvite(position, userID, "rejected");
                }
            }
        });

        // Display the dialog
        dialog.show();

    }

    /**
     * Api Calling for accept/reject invite
     *
     * @param position
     * @param userId
     * @param type
     */
    public void acceptDeclineInvite(final int position, String userId,String type) {
        VLogger.infoLog("-->JoinLabs<--");

        // Without a connection the method returns at once: nothing is sent and no message is
        // shown.
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);
            // The server receives two fields: type, which is "accepted" or "rejected", and
            // user_id, the requester's id as text.
            final Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("user_id", userId);


            // The callback runs when Retrofit delivers the result, and every path through it hides
            // the progress dialog opened above.
            RetrofitClient.getInstance().getmRestClient().acceptRejectRequest(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse customResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared ignoring case. A status other than "success" or
                    // "fail" only hides the progress dialog.
                    if (customResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(customResponse.getMessage());
                        // The row stays in this adapter's list; the broadcast asks listeners to
                        // reload the inbox data instead.
                        Intent bCast = new Intent("dash_refresh").putExtra("type", "inbox");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(bCast);
                    }

                    if (customResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(customResponse.getMessage());
                        Utility.isTokenExpired(context, customResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    // A network or conversion failure hides the progress dialog and shows an
                    // error message.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong, please try again.");
                }
            });


        }
    }


}
