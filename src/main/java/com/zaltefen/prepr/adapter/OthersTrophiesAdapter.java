/*
 * Binds trophy entries to rows showing a name, a "+ N POINTS" label and an image. Separately,
 * getLinks fetches a share link over the network and wires it into a TextView the caller supplies.
 * The list is the caller's object, kept by reference and emptied in place by clearData. Rows have
 * no click handling, so the only navigation here is through the TextView that getLinks fills.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.InAppBrowserActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponseNew;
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

public class OthersTrophiesAdapter extends RecyclerView.Adapter<OthersTrophiesAdapter.ViewHolder> {

    EarnTrophiesResponse.Data.Skill.UserPoints userPoints;
    private final Context mContext;
    /**
     * Caller's list, indexed by adapter position in onBindViewHolder and emptied by clearData.
     */
    private final List<TrophiesResponse.Datum> arrayList;
    private TextView txtChangeCatalyst;
    private ImageView imgChangeCatalystl;
    private ImageView imgCancle;
    private boolean isOwn;
    /**
     * Supplied by the caller; getLinks uses it to show a failure message reported by the server.
     */
    private MessageUtil messageUtil;

    public OthersTrophiesAdapter(Context mContext, List<TrophiesResponse.Datum> arrayList, MessageUtil messageUtil) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.messageUtil = messageUtil;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_trophy_achievement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtName.setText(arrayList.get(position).getName());
        // getPoints returns an object that is converted with toString, so 15 points reads "+ 15
        // POINTS".
        holder.txtPoints.setText("+ " + arrayList.get(position).getPoints().toString() + " POINTS");

        // An empty image string uses the placeholder drawable; any other string is loaded as a
        // Picasso path.
        if (arrayList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophy);
        } else {
            Picasso.get().load(arrayList.get(position).getImage()).into(holder.imgTrophy);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    //It is used to clear all the data
    public void clearData() {
        // Removes the head size times, then reports one removed range, so size 4 reports (0, 4).
        // An empty list sends nothing.
        int size = this.arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arrayList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlComments;
        private ImageView imgTrophy;
        private TextView txtName;
        private TextView txtPoints;
        private RelativeLayout rlCommunity;
        private RelativeLayout rlCommentsPoints;

        private ViewHolder(View view) {
            super(view);
            imgTrophy = (ImageView) view.findViewById(R.id.imgTrophy);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtPoints = (TextView) view.findViewById(R.id.txtPoints);
            rlCommunity = (RelativeLayout) view.findViewById(R.id.rlCommunity);
        }
    }

    /**
     * Does nothing without a connection. Otherwise it sends type and id as the request map, and
     * the callback fills txtData when the response arrives. A "success" status puts the link in
     * the text and makes a tap open it in the in-app browser. A "fail" status shows the server
     * message as an error toast, and transport failures are only logged. Any other status changes
     * nothing.
     */
    public void getLinks(String type, String id, final TextView txtData) {
        VLogger.infoLog("-->getLinks<--");

        if (Utility.checkInternetConnection(mContext)) {
            Map<String, String> hm = new HashMap<>();
            hm.put("type", type);
            hm.put("id", id);

            RetrofitClient.getInstance().getmRestClient().getShareURLNew(hm, new Callback<ShareLinkResponseNew>() {
                @Override
                public void success(final ShareLinkResponseNew successResponse, Response response) {
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        txtData.setText(successResponse.getData().getLink());
                        // The listener captures successResponse, so a tap opens the link from this
                        // response even if the text is changed later.
                        txtData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("onClick", "Link");
                                Intent it = new Intent(mContext, InAppBrowserActivity_.class);
                                it.putExtra("LINKS", successResponse.getData().getLink());
                                mContext.startActivity(it);
                            }
                        });
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                }
            });
        }
    }
}
