/*
 * Feeds a RecyclerView with challenge cards and lets the list be narrowed by a title search.
 * onBindViewHolder fills each card from datumArrayList, nests an AllChallengesTagAdapter for the
 * card's tags, and wires its taps: the card opens the challenge detail screen, and the star calls
 * favoriteChallenge or unFavoriteChallenge depending on the current favourite flag. The filter
 * from getFilter searches filterChallengeData and swaps its matches into datumArrayList, which
 * getItemCount and binding both read. Both favourite calls post to the server through
 * RetrofitClient. On success they update the star, send a local "my_chall_refresh" broadcast and
 * call the listener given to the constructor.
 */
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
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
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

/**
 * Declared with the raw Adapter type, so onBindViewHolder casts each holder to the inner
 * ViewHolder created by onCreateViewHolder.
 */
public class AllChallengesAdapter extends RecyclerView.Adapter implements Filterable {

    Context mContext;
    /**
     * The rows currently shown; the filter replaces this reference with its result list, so
     * positions always index this list, not the full one.
     */
    private ArrayList<AllChallengeResponse.Datum> datumArrayList;
    private MessageUtil messageUtil;
    /**
     * The full, unfiltered list the search runs over; the constructor points it at the same list
     * object as datumArrayList, so the empty list created here is discarded.
     */
    private ArrayList<AllChallengeResponse.Datum> filterChallengeData = new ArrayList<>();
    /**
     * One timestamp for every card, so a tap on any card blocks taps on all cards until the delay
     * passes.
     */
    private long mLastClickTime = 0;
    MessageRefressListner messageRefressListner;
    /**
     * Shared by the tag RecyclerView of every card so tag item views can be reused across cards
     * instead of each nested list keeping its own.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private AllChallengesTagAdapter allChallengesTagAdapter;

    public AllChallengesAdapter(Context mContext, ArrayList<AllChallengeResponse.Datum> datumArrayList, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // when the adapter is built.
        messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = datumArrayList;
        this.filterChallengeData = datumArrayList;
        this.messageRefressListner = messageRefressListner;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ViewHolder(inflater.inflate(R.layout.raw_challenge, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;


        // Tapping the tick shows a "Verified" tooltip below it that hides itself after 1500 ms.
        viewHolder.imgDone.setOnClickListener(v -> {

            ViewTooltip
                    .on(v)
                    .autoHide(true, 1500)
                    .corner(30)
                    .color(mContext.getResources().getColor(R.color.colorPrimary))
                    .position(ViewTooltip.Position.BOTTOM)
                    .text("Verified")
                    .show();


        });


        // Only the exact string "1" shows the tick; null or any other value hides it, and both
        // branches set visibility because a reused holder may still show the previous row's state.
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
        // A non-empty cover URL is loaded through setCoverImage; an empty one shows the local
        // placeholder drawable.
        if (!datumArrayList.get(position).getCoverImage().isEmpty()) {
            setCoverImage(viewHolder.imgData, datumArrayList.get(position).getCoverImage());
        } else {
            viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }


        // A card with tags gets a fresh tag adapter on every bind, carrying the challenge id as a
        // string so tag taps can report which challenge they came from; without tags both the
        // label and the list are hidden.
        if (datumArrayList.get(position).getChallangeTag().size() != 0 && !datumArrayList.get(position).getChallangeTag().isEmpty()) {
            viewHolder.txtTags.setVisibility(View.VISIBLE);
            viewHolder.rvTags.setVisibility(View.VISIBLE);

            allChallengesTagAdapter = new AllChallengesTagAdapter(datumArrayList.get(position).getChallangeTag(), mContext, "" + datumArrayList.get(position).getId());
            viewHolder.rvTags.setAdapter(allChallengesTagAdapter);
            viewHolder.rvTags.setRecycledViewPool(recycledViewPool);
        } else {
            viewHolder.txtTags.setVisibility(View.GONE);
            viewHolder.rvTags.setVisibility(View.GONE);
        }


        // A null campus flag hides the icon and leaves the tooltip listener unset; otherwise the
        // flag's value decides visibility.
        if (datumArrayList.get(position).getIsCampusConnectChallenge() != null) {
            viewHolder.imgCampus.setVisibility(datumArrayList.get(position).getIsCampusConnectChallenge() ? View.VISIBLE : View.GONE);
            viewHolder.imgCampus.setOnClickListener(v -> {
                ViewTooltip
                        .on(v)
                        .autoHide(true, 2500)
                        .corner(30)
                        .color(mContext.getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Campus Connect")
                        .show();
            });
        } else {
            viewHolder.imgCampus.setVisibility(View.GONE);
        }

        viewHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // The time is recorded before the connectivity check, so an offline tap also
                // starts the delay; for example, an accepted tap at 10000 ms blocks one at 11500
                // ms (gap 1500 < 2000) but allows one at 12000 ms.
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Utility.checkInternetConnection(mContext)) {
                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                    // The detail screen receives the challenge id as a string extra under "id".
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

        // The "new" label and the favourite star both compare their flag to "1" ignoring case.
        if (datumArrayList.get(position).getIsNew().equalsIgnoreCase("1")) {
            viewHolder.txtNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtNew.setVisibility(View.GONE);
        }

        // The current favourite flag picks both the star icon and which server call the star
        // makes.
        if (datumArrayList.get(position).getIsFavorite().equalsIgnoreCase("1")) {
            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.checkInternetConnection(mContext)) {
                        unFavoriteChallenge(datumArrayList.get(position).getId(), viewHolder);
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
                        favoriteChallenge(datumArrayList.get(position).getId(), viewHolder);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });
        }


        // An empty creator image URL loads the local default avatar; otherwise the URL is loaded
        // with that avatar shown if loading fails.
        if (datumArrayList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        } else {
            Picasso.get().load(datumArrayList.get(position).getCreatorProfileImage()).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the count follows the latest published filter result.
        return datumArrayList.size();
    }

    /**
     * Holds the card's child views, looked up once per inflated card so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgData;

        RelativeLayout rlChallanges;
        TextView txtView, txtLike, txtComment, txtShare;
        ImageView imgStar;
        TextView txtTeamName, txtNew;
        CustomCircleImageView imgUser;
        RecyclerView rvTags;
        TextView txtTags;
        ImageView imgCampus;
        ImageView imgDone;

        public ViewHolder(View itemView) {
            super(itemView);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            imgData = itemView.findViewById(R.id.imgData);
            rlChallanges = itemView.findViewById(R.id.rlChallanges);
            // The view count text lives under the id txtViewCount.
            txtView = itemView.findViewById(R.id.txtViewCount);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtShare = itemView.findViewById(R.id.txtShare);
            imgStar = itemView.findViewById(R.id.imgStar);
            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            txtNew = itemView.findViewById(R.id.txtNew);
            imgUser = itemView.findViewById(R.id.imgUser);
            rvTags = itemView.findViewById(R.id.rvTags);
            txtTags = itemView.findViewById(R.id.txtTags);
            imgCampus = itemView.findViewById(R.id.imgCampus);
            imgDone = itemView.findViewById(R.id.imgDone);


        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                FilterResults results = new FilterResults();
                // Each query searches filterChallengeData, the full list, so it covers all
                // challenges, not the previous result.
                // An empty query returns the full list.
                if (charString.isEmpty()) {
                    results.values = filterChallengeData;
                    results.count = filterChallengeData.size();
                } else {
                    ArrayList<AllChallengeResponse.Datum> filterList = new ArrayList<>();
                    results = new FilterResults();
                    for (final AllChallengeResponse.Datum allChallengeData : filterChallengeData) {
                        if (allChallengeData.getTitle() != null) {

                            // Match is a case-insensitive substring test on the title; for
                            // example, the query "ECO" matches the title "Green economy", and
                            // challenges with a null title are never matched.
                            if (allChallengeData.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filterList.add(allChallengeData);
                            }
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only a non-empty result replaces the shown list, so a query matching nothing
                // leaves the previous list on screen; an empty query publishes filterChallengeData
                // itself and so restores every challenge.
                if (filterResults.count > 0) {
                    datumArrayList = new ArrayList<>();
                    datumArrayList = (ArrayList<AllChallengeResponse.Datum>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * An empty URL sets the placeholder directly; otherwise Picasso shows the placeholder while
     * the image loads.
     */
    public void setCoverImage(ImageView imageView, String imgUrl) {
        if (imgUrl.equalsIgnoreCase("")) {
            imageView.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get().load(imgUrl).placeholder(R.drawable.ic_placeholder).into(imageView);
        }
    }

    /**
     * Does nothing when offline, even though the star's click handler already checks; online, a
     * progress dialog stays up until either callback hides it.
     */
    public void favoriteChallenge(Long id, final ViewHolder viewHolder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            final Map<String, String> params = new HashMap<>();
            // The server receives the challenge id as a string under "challenge_id".
            params.put("challenge_id", String.valueOf(id));
            RetrofitClient.getInstance().getmRestClient().favoriteChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A reply whose status is not "success" only hides the dialog; the star,
                    // broadcast and listener are left untouched.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The holder may have been rebound to another challenge while the request
                        // was running, so the star changes only if the holder's current position
                        // still holds the challenge that was favourited.
                        int pos = viewHolder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION && pos < datumArrayList.size()
                                && String.valueOf(id).equals(String.valueOf(datumArrayList.get(pos).getId()))) {
                            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                        }
                        // Other screens listening for "my_chall_refresh" are told to reload, and
                        // the owner of this adapter is notified through its listener.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network or server error shows the error's localized message in a dialog
                    // after hiding the progress dialog.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }

    }

    /**
     * Follows the same steps as favoriteChallenge but calls the unfavourite endpoint and sets the
     * empty star.
     */
    public void unFavoriteChallenge(Long id, final ViewHolder viewHolder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            final Map<String, String> params = new HashMap<>();
            params.put("challenge_id", String.valueOf(id));
            RetrofitClient.getInstance().getmRestClient().unFavoriteChallange(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        int pos = viewHolder.getAdapterPosition();
                        // Same rebind check as in favoriteChallenge before switching the star back
                        // to empty.
                        if (pos != RecyclerView.NO_POSITION && pos < datumArrayList.size()
                                && String.valueOf(id).equals(String.valueOf(datumArrayList.get(pos).getId()))) {
                            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
                        }
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        // Sends the same broadcast and listener call as a favourite, so listeners
                        // refresh either way.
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
}
