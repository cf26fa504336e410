package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.InvitedChallengeResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists challenges the user has been invited to, with accept and decline buttons, a favorite star,
 * counters and tag chips. getFilter narrows the rows by title.
 */
public class InvitedChallengesAdapter extends RecyclerView.Adapter implements Filterable {


    private long mLastClickTime = 0;
    private MessageUtil messageUtil;
    Context mContext;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private InvitationChallengesTagAdapter allChallengesTagAdapter;
    private ArrayList<InvitedChallengeResponse.Datum> datumArrayList;
    private ArrayList<InvitedChallengeResponse.Datum> filterChallengeData = new ArrayList<>();
    MessageRefressListner messageRefressListner;

    public InvitedChallengesAdapter(Context mContext, ArrayList<InvitedChallengeResponse.Datum> objects, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        // The constructor casts the context to Activity, so it must be given an Activity or it
        // throws ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = objects;
        // Both fields start as the same list. filterChallengeData keeps the full list and is only
        // read, while datumArrayList is what is shown.
        this.filterChallengeData = objects;
        this.messageRefressListner = messageRefressListner;
        // One pool is shared by every nested tag list, so tag rows can be reused across challenge
        // rows.
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_challenge_invited, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // These buttons send the status strings "accepted" and "rejected" to acceptDeclineInvite.
        viewHolder.txtAccept.setOnClickListener(v -> acceptDeclineInvite(position, String.valueOf(datumArrayList.get(position).getId()), "accepted"));

        viewHolder.txtDecline.setOnClickListener(v -> acceptDeclineInvite(position, String.valueOf(datumArrayList.get(position).getId()), "rejected"));

        viewHolder.imgDone.setOnClickListener(v -> ViewTooltip.on(v).autoHide(true, 1500).corner(30).color(mContext.getResources().getColor(R.color.colorPrimary)).position(ViewTooltip.Position.BOTTOM).text("Verified").show());
        // The verified badge shows only when verification is exactly "1". A null or any other
        // value hides it.
        if (datumArrayList.get(position).getVerification() != null) {
            if (datumArrayList.get(position).getVerification().equals("1")) {
                viewHolder.imgDone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgDone.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imgDone.setVisibility(View.GONE);
        }

        viewHolder.txtUsername.setText(datumArrayList.get(position).getTitle());
        // An empty cover URL shows the placeholder without going through Picasso.
        if (!datumArrayList.get(position).getCoverImage().isEmpty()) {
            setCoverImage(viewHolder.imgData, datumArrayList.get(position).getCoverImage());
        } else {
            viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // The tag header and list show only when the challenge has at least one tag. Each bind
        // builds a new tag adapter carrying this challenge's id.
        if (datumArrayList.get(position).getChallangeTag().size() != 0 && !datumArrayList.get(position).getChallangeTag().isEmpty()) {

            viewHolder.txtTags.setVisibility(View.VISIBLE);
            viewHolder.rvTags.setVisibility(View.VISIBLE);
            allChallengesTagAdapter = new InvitationChallengesTagAdapter(datumArrayList.get(position).getChallangeTag(), mContext, "" + datumArrayList.get(position).getId());
            viewHolder.rvTags.setAdapter(allChallengesTagAdapter);
            viewHolder.rvTags.setRecycledViewPool(this.recycledViewPool);
        } else {
            viewHolder.txtTags.setVisibility(View.GONE);
            viewHolder.rvTags.setVisibility(View.GONE);
        }


        // mLastClickTime belongs to the adapter, not the row, so the two-second window covers taps
        // on any row. For example, a tap at 1000 ms blocks another row tapped at 2500 ms, because
        // 1500 is less than 2000.
        viewHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Utility.checkInternetConnection(mContext)) {
                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                    intent.putExtra("id", "" + datumArrayList.get(position).getId());
                    mContext.startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }

            }
        });


        viewHolder.txtView.setText("" + datumArrayList.get(position).getTotalView());
        viewHolder.txtComment.setText("" + datumArrayList.get(position).getTotalComment());
        viewHolder.txtShare.setText("" + datumArrayList.get(position).getTotalShare());
        viewHolder.txtLike.setText("" + datumArrayList.get(position).getTotalLike());
        viewHolder.txtTeamName.setText("" + datumArrayList.get(position).getCategory());
        // The "new" label and the filled star both test for "1", ignoring case.
        if (datumArrayList.get(position).getIsNew().equalsIgnoreCase("1")) {
            viewHolder.txtNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtNew.setVisibility(View.GONE);
        }

        // The star's listener is chosen from the favorite flag at bind time. A filled star calls
        // unFavoriteChallenge and an empty one calls favoriteChallenge.
        if (datumArrayList.get(position).getIsFavorite().equalsIgnoreCase("1")) {


            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.checkInternetConnection(mContext)) {
                        unFavoriteChallenge((long) datumArrayList.get(position).getId().intValue(), viewHolder);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });
        } else {
            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.checkInternetConnection(mContext)) {
                        favoriteChallenge((long) datumArrayList.get(position).getId().intValue(), viewHolder);

                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }

                }
            });
        }

        // An empty creator image loads the default user drawable. A failed load of a real URL also
        // falls back to it.
        if (datumArrayList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        } else {
            Picasso.get().load(datumArrayList.get(position).getCreatorProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        }
    }

    @Override
    public int getItemCount() {
        return datumArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // The filter starts from the full list each time, so a shorter or cleared query
                // brings back rows hidden by an earlier one.
                // An empty query returns the full list itself, not a copy.
                if (charString.isEmpty()) {
                    filterResults.values = filterChallengeData;
                    filterResults.count = filterChallengeData.size();
                } else {
                    List<InvitedChallengeResponse.Datum> filteredList = new ArrayList<>();

                    filterResults = new FilterResults();
                    for (InvitedChallengeResponse.Datum challenge : filterChallengeData) {
                        // Titles are compared in lowercase, so "Run" matches "run" and "RUN". Rows
                        // with a null title never match a non-empty query.
                        if (challenge.getTitle() != null) {
                            if (challenge.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(challenge);
                            }
                        }

                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, final FilterResults filterResults) {
                if (filterResults.count > 0) {
                    datumArrayList = new ArrayList<>();
                    datumArrayList = (ArrayList<InvitedChallengeResponse.Datum>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * An empty URL sets the placeholder directly. Otherwise the placeholder shows while Picasso
     * loads the image.
     */
    public void setCoverImage(ImageView imgCover, String imageURL) {
        String url = imageURL;

        if (url.equalsIgnoreCase("")) {
            imgCover.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get().load(url)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(imgCover);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStar, imgData, imgCampus, imgDone;
        TextView txtUsername, txtTeamName, txtView, txtLike, txtShare, txtComment, txtNew, txtTags, txtAccept, txtDecline;
        RelativeLayout rlChallanges;
        RecyclerView rvTags;
        CustomCircleImageView imgUser;

        public ViewHolder(View inflate) {
            super(inflate);
            txtUsername = (TextView) inflate.findViewById(R.id.txtUsername);
            imgData = (ImageView) inflate.findViewById(R.id.imgData);
            rlChallanges = (RelativeLayout) inflate.findViewById(R.id.rlChallanges);
            txtView = (TextView) inflate.findViewById(R.id.txtViewCount);
            txtLike = (TextView) inflate.findViewById(R.id.txtLike);
            txtComment = (TextView) inflate.findViewById(R.id.txtComment);
            txtShare = (TextView) inflate.findViewById(R.id.txtShare);
            imgStar = (ImageView) inflate.findViewById(R.id.imgStar);
            txtTeamName = (TextView) inflate.findViewById(R.id.txtTeamName);
            txtNew = (TextView) inflate.findViewById(R.id.txtNew);
            imgUser = (CustomCircleImageView) inflate.findViewById(R.id.imgUser);
            rvTags = (RecyclerView) inflate.findViewById(R.id.rvTags);
            txtTags = (TextView) inflate.findViewById(R.id.txtTags);
            imgDone = (ImageView) inflate.findViewById(R.id.imgDone);
            txtAccept = (TextView) inflate.findViewById(R.id.txtAccept);
            txtDecline = (TextView) inflate.findViewById(R.id.txtDecline);

        }
    }


    /**
     * Connectivity is checked again here, and when offline the method does nothing. The progress
     * dialog opened before the request is closed in both callbacks.
     */
    public void favoriteChallenge(final Long challengeId, final ViewHolder viewHolder) {

        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("challenge_id", String.valueOf(challengeId));
            RetrofitClient.getInstance().getmRestClient().favoriteChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status (any case) turns the star filled, sends the
                    // "my_chall_refresh" broadcast and calls the refresh listener. Any other
                    // status only closes the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A transport or HTTP error shows its message in a dialog and leaves the star
                    // unchanged.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * This mirrors favoriteChallenge, but on success it sets the empty star.
     */
    public void unFavoriteChallenge(final Long challengeId, final ViewHolder viewHolder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("challenge_id", String.valueOf(challengeId));
            RetrofitClient.getInstance().getmRestClient().unFavoriteChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Sends the invitation status for a challenge, with module "challenge" and module_id set to
     * the challenge id. It does nothing when offline.
     */
    public void acceptDeclineInvite(int position, String id, String status) {
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("module", "challenge");
            params.put("status", status);
            params.put("module_id", id);


            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A "success" status sends the "invited_challenge_ref" broadcast, so whoever
                    // listens can reload the invitations.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("invited_challenge_ref"));
                    }
                    // A "fail" status shows the server message and passes it to
                    // Utility.isTokenExpired.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                        Utility.isTokenExpired(mContext, successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network error only closes the dialog and shows no message.
                    messageUtil.hideProgressDialog();
                }
            });
        }

    }

}
