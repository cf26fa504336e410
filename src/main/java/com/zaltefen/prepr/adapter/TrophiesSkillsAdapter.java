/*
 * Lists skill trophies with name, a "+ N POINTS" label and the image or a placeholder; tapping a
 * row starts TrophyClickActivity_ with the whole trophy object as a Serializable extra. getLinks
 * is a separate path: given a type and id, it requests a share link through RetrofitClient and, on
 * success, writes the link into the supplied TextView and makes that view open
 * InAppBrowserActivity_. A "fail" status is shown through the MessageUtil given to the
 * constructor. The trophy list is the caller's own, and clearData empties it in place.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Achievement.TrophyClickActivity_;
import com.zaltefen.prepr.activity.Challenge.InAppBrowserActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponseNew;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrophiesSkillsAdapter extends RecyclerView.Adapter<TrophiesSkillsAdapter.ViewHolder> {

    /**
     * Shared with the caller; clearData and the caller's own changes act on this same list.
     */
    private final List<UnlockTrophieResponse.SkillTrophy> arrayList;
    private final Context mContext;
    /**
     * Used only to show the server's message when getLinks receives a "fail" status.
     */
    private MessageUtil messageUtil;
    private boolean isOwn;
    EarnTrophiesResponse.Data.Skill.UserPoints userPoints;
    private ImageView imgCancle, imgChangeCatalystl;
    private TextView txtChangeCatalyst;

    public TrophiesSkillsAdapter(Context mContext, List<UnlockTrophieResponse.SkillTrophy> arrayList, MessageUtil messageUtil) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.messageUtil = messageUtil;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_trophy_achievement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.txtName.setText(arrayList.get(position).getName());
        // getPoints must be non-null, as toString is called on it; 25 points shows "+ 25 POINTS".
        holder.txtPoints.setText("+ " + arrayList.get(position).getPoints().toString() + " POINTS");

        // An empty image string picks the placeholder; a null one would throw here.
        if (!arrayList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(arrayList.get(position).getImage()).into(holder.imgTrophy);
        } else {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTrophy);
        }

        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrophyClickActivity_.class);
                // The item is passed whole, so SkillTrophy must implement Serializable or this
                // cast fails when the row is tapped.
                intent.putExtra("skill", (Serializable) arrayList.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTrophy;
        private TextView txtName, txtPoints;
        private RelativeLayout rlCommunity, rlComments, rlCommentsPoints;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTrophy = itemView.findViewById(R.id.imgTrophy);
            txtName = itemView.findViewById(R.id.txtName);
            txtPoints = itemView.findViewById(R.id.txtPoints);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);
        }
    }

    /**
     * Removes index 0 once per original element, then one range notification covering them all; an
     * empty list sends nothing.
     */
    public void clearData() {
        int size = arrayList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Does nothing, and shows no message, when Utility reports no connection; otherwise the result
     * arrives later in the callback, which is what updates txtData.
     */
    public void getLinks(String type, String id, final TextView txtData) {
        VLogger.infoLog("-->getLinks<--");

        if (Utility.checkInternetConnection(mContext)) {

            // Sent as the request's type and id parameters.
            final Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("id", id);

            RetrofitClient.getInstance().getmRestClient().getShareURLNew(map, new Callback<ShareLinkResponseNew>() {
                @Override
                public void success(final ShareLinkResponseNew successResponse, Response response) {

                    // The two status checks are independent: "success" fills and wires the
                    // TextView, "fail" shows the server message, and any other status leaves
                    // everything unchanged.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        txtData.setText(successResponse.getData().getLink());
                        txtData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("onClick", "Link");
                                Intent intent = new Intent(mContext, InAppBrowserActivity_.class);
                                // The link is read from the response this listener captured, so
                                // the browser opens the same link the TextView shows.
                                intent.putExtra("LINKS", successResponse.getData().getLink());
                                mContext.startActivity(intent);
                            }
                        });

                    }

                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failures are only logged, leaving txtData unchanged and the user without a
                    // message.
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                }
            });
        }
    }
}
