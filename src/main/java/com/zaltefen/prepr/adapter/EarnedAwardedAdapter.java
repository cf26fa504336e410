/*
 * Shows awarded achievements as medal rows, each with an image and a name; tapping a row opens a
 * dialog with that award's description. The list belongs to the caller and is held by reference,
 * so clearData empties the caller's list and notifies the RecyclerView in one range. getLinks
 * fetches a share link for a type and id, writes it into a given TextView, and uses the caller's
 * MessageUtil for the progress dialog and toasts.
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
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponse;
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

public class EarnedAwardedAdapter extends RecyclerView.Adapter<EarnedAwardedAdapter.ViewHolder> {


    private final Context mContext;
    /**
     * Held by reference, so clearData also empties the caller's list.
     */
    private final List<EarnTrophiesResponse.Data.Awarded> dummyNotificationList;
    /**
     * Supplied by the caller and used only by getLinks, for the progress dialog and toasts.
     */
    private MessageUtil messageUtil;


    public EarnedAwardedAdapter(final Context mContext,
                                final List<EarnTrophiesResponse.Data.Awarded> dummyNotificationList, MessageUtil messageUtil) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        this.messageUtil = messageUtil;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Every bind makes the name visible and hides the points text, so a recycled row never
        // shows the points view.
        viewHolder.txtComments.setVisibility(View.VISIBLE);
        viewHolder.txtFacebookPoints.setVisibility(View.GONE);

        // An empty image string, in any case, loads the placeholder drawable through Picasso.
        // getImage must return a non-null value, or equalsIgnoreCase throws.
        if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgComments);

        } else {
            Picasso.get().load(dummyNotificationList.get(position).getImage()).into(viewHolder.imgComments);


        }


        viewHolder.txtComments.setText(dummyNotificationList.get(position).getName());


        viewHolder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The description is read at the bound position when the row is tapped, not when
                // it is bound.
                showDescDialog(dummyNotificationList.get(position).getDescription());
            }
        });


    }

    public void showDescDialog(String desc) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_trophies_des);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame. The window is then sized to full width, with its height wrapping
        // the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // The views are looked up in the dialog's content layout. imgCancle is the icon that
        // dismisses the dialog.
        final TextView txtDesc = (TextView) dialog.findViewById(R.id.txtDesc);
        final ImageView cancelImage = (ImageView) dialog.findViewById(R.id.imgCancle);

        txtDesc.setText(desc);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {

        return dummyNotificationList.size();
    }

    public void clearData() {
        // Removes index 0 size times, which drops every element, then sends one range notification
        // for all of them. For example, 4 items give remove(0) four times and then
        // notifyItemRangeRemoved(0, 4). An empty list sends no notification.
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private RelativeLayout rlComments;
        private RelativeLayout rlCommentsPoints;
        private ImageView imgLock;
        private ImageView imgComments,imgCancle,imgChangeCatalystl;
        private TextView txtComments = null;
        private TextView txtFacebookPoints = null;
        private TextView txtChangeCatalyst = null;
        private TextView txtNeeded = null;
        private RelativeLayout rlCommunity;


        private ViewHolder(View itemView) {
            super(itemView);


            imgLock = (ImageView) itemView.findViewById(R.id.imgLock);
            imgComments = (ImageView) itemView.findViewById(R.id.imgComments);
            // txtComments holds the txtFb view, which displays the award name.
            txtComments = (TextView) itemView.findViewById(R.id.txtFb);
            txtFacebookPoints = (TextView) itemView.findViewById(R.id.txtFacebookPoints);
            rlCommunity = (RelativeLayout) itemView.findViewById(R.id.rlCommunity);

        }
    }


    /**
     * Posts type and id to the share-URL endpoint and, on success, sets the returned link as the
     * text of txtData. When offline, nothing is sent and nothing is shown.
     */
    public void getLinks(String type, String id, final TextView txtData) {


        VLogger.infoLog("-->getLinks<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("id", id);
            RetrofitClient.getInstance().getmRestClient().getShareURL(map, new Callback<ShareLinkResponse>() {
                @Override
                public void success(ShareLinkResponse responseModel, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is matched case-insensitively. Only success updates txtData; any
                    // other status leaves it unchanged.
                    if (responseModel.getStatus().equalsIgnoreCase("success")) {


                        messageUtil.hideProgressDialog();

                        messageUtil.showSuccessToast(responseModel.getMessage());

                        // getData must be non-null on a success reply for the link to be read.
                        txtData.setText(responseModel.getData().getLink());


                    }
                    if (responseModel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(responseModel.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network errors hide the progress dialog and show an error.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to fetch the share link.");


                }
            });
        }
    }

}
