/*
 * Lists imported achievements, each raw_ach_medal_new row showing a name, a score and an image
 * loaded by Picasso. Tapping a row opens a dialog holding that item's description, built fresh on
 * each tap by showDescDialog. getLinks asks the server for a share URL by type and id through the
 * Retrofit client, shows a progress dialog and toasts through the MessageUtil given to the
 * constructor, and writes the returned link into the TextView passed in. As in the other adapters,
 * the item list is the caller's own, and clearData empties it in place.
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

import androidx.annotation.NonNull;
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

public class EarnedImportedAdapter extends RecyclerView.Adapter<EarnedImportedAdapter.ViewHolder> {
    /**
     * Caller's list, read directly by binding, counting and clearData.
     */
    private final List<EarnTrophiesResponse.Data.Imported> dummyNotificationList;
    private final Context mContext;
    EarnTrophiesResponse.Data.Skill.UserPoints userPoints;
    private ImageView imgCancle, imgChangeCatalystl;
    private TextView txtChangeCatalyst;
    private MessageUtil messageUtil;

    /**
     * messageUtil is kept for getLinks, which needs it for the progress dialog and the result
     * toasts.
     */
    public EarnedImportedAdapter(final Context context, final List<EarnTrophiesResponse.Data.Imported> datumList, MessageUtil messageUtil) {
        mContext=context;
        dummyNotificationList = datumList;
        this.messageUtil=messageUtil;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        return new ViewHolder(layoutInflater.inflate(R.layout.raw_ach_medal_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both labels are shown on every imported row, unlike the challenge lists, which hide the
        // points label.
        holder.txtComments.setVisibility(View.VISIBLE);
        holder.txtFacebookPoints.setVisibility(View.VISIBLE);
        // A null image or an empty string gets the placeholder.
        if(dummyNotificationList.get(position).getImage()!=null) {
            if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);

            } else {
                Picasso.get().load(dummyNotificationList.get(position).getImage())
                        .into(holder.imgComments);
            }

        } else {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);
        }
        holder.txtComments.setText(dummyNotificationList.get(position).getName());
        holder.txtFacebookPoints.setText(dummyNotificationList.get(position).getScore());

        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description is read at tap time, using the position captured when the row
                // was bound.
                showDescDialog(dummyNotificationList.get(position).getDescription());
            }
        });

    }

    /**
     * Builds a new cancelable dialog each call, showing the given description with a close icon
     * that dismisses it.
     */
    public void showDescDialog(String description) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_trophies_des);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        dialog.show();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width and is
        // as tall as its content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
        TextView txtDesc;
        ImageView imgCancle;
        // Views are looked up on the dialog after setContentView, since they exist only once that
        // layout is inflated.
        txtDesc = dialog.findViewById(R.id.txtDesc);
        imgCancle = dialog.findViewById(R.id.imgCancle);
        txtDesc.setText(description);

        // The close icon dismisses the dialog, in addition to back press and outside touch enabled
        // above.
        imgCancle.setOnClickListener(new View.OnClickListener() {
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
        // Size is read once before the loop, so removing index 0 that many times empties the list;
        // 2 items give two removals and one notice for rows 0 and 1.
        int size = this.dummyNotificationList.size();
        // An empty list sends no removal notice.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * With no connection the method returns at once, with no progress dialog, request or message
     * shown.
     */
    public void getLinks(String type, String id, final TextView txtLink)
    {
        VLogger.infoLog("-->getLinks<--");
        if (Utility.checkInternetConnection(mContext)) {
            // The progress dialog is shown before the request and hidden on every callback path
            // below.
            messageUtil.showProgressDialog(mContext);

            // The request sends only the type and id, both as given by the caller.
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("id", id);

            RetrofitClient.getInstance().getmRestClient().getShareURL(params, new Callback<ShareLinkResponse>() {
                @Override
                public void success(ShareLinkResponse serverResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is matched case-insensitively; only "success" or "fail" bring a
                    // toast, and any other value just hides the progress dialog.
                    if (serverResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(serverResponse.getMessage());
                        // The returned link replaces whatever text the caller's TextView held.
                        txtLink.setText(serverResponse.getData().getLink());

                    }
                    if (serverResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(serverResponse.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or conversion errors land here, and the error's own message is
                    // toasted.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(error.getMessage());

                }
            });
        }


    }

    /**
     * Holds the row views found once per inflated row; the name label uses the id txtFb and the
     * score label txtFacebookPoints.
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
            txtComments = view.findViewById(R.id.txtFb);
            txtFacebookPoints = view.findViewById(R.id.txtFacebookPoints);
            rlCommunity = view.findViewById(R.id.rlCommunity);

        }


    }
}
