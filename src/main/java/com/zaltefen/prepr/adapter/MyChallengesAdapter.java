/*
 * Shows the user's challenges as RecyclerView rows, each with a title, cover image, counts,
 * verified and new marks, a favorite star and a nested tag list. The title filter searches
 * filterChallengeData and writes its result into datumArrayList, which is what every bind and
 * getItemCount read. The constructor points both fields at the same list. Tapping a row opens the
 * challenge details screen with the challenge id. Tapping the star calls the favorite or
 * unfavorite endpoint, and on success swaps the icon, broadcasts "chall_refresh" locally and calls
 * the refresh listener.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyChallengeResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyChallengesAdapter extends RecyclerView.Adapter implements Filterable {
    Context mContext;
    /**
     * Items currently displayed. The filter replaces this with its result list, so positions in
     * onBindViewHolder and getItemCount refer to this list, not the full one.
     */
    private ArrayList<MyChallengeResponse.Datum> datumArrayList;
    private MessageUtil messageUtil;
    /**
     * Holds only the tag adapter created by the most recent bind; each row's nested list keeps its
     * own adapter.
     */
    MyChallengesTagAdapter myChallengesTagAdapter;
    /**
     * Full unfiltered list that every filter pass searches. After the constructor nothing here
     * reassigns it.
     */
    private ArrayList<MyChallengeResponse.Datum> filterChallengeData = new ArrayList<>();
    /**
     * Shared by every row's click listener, so the two-second guard applies across all rows, not
     * per row.
     */
    private long mLastClickTime = 0;
    MessageRefressListner messageRefressListner;
    /**
     * One pool shared by all nested tag lists, so tag item views can be reused from one challenge
     * row to another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public MyChallengesAdapter(Context context, ArrayList<MyChallengeResponse.Datum> response, MessageRefressListner messageRefressListner) {
        this.mContext = context;
        // MessageUtil is built from an Activity, so the context passed in must be an Activity or
        // this cast throws ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = response;
        this.filterChallengeData = response;
        this.messageRefressListner = messageRefressListner;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is the view type RecyclerView passes. There is a single row layout, so
        // it is not read.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_challenge, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Every view below is set only when the item has a challenge. Otherwise the row's content
        // and tags are hidden, so a recycled holder shows nothing of the item it showed before.
        if (datumArrayList.get(position).getChallange() != null) {
            viewHolder.rlChallanges.setVisibility(View.VISIBLE);

            // Verification "1" shows the check mark. Any other value hides it, and so does a null
            // value.
            if (datumArrayList.get(position).getVerification() != null) {
                if (datumArrayList.get(position).getVerification().equals("1"))
                    viewHolder.imgDone.setVisibility(View.VISIBLE);
                else
                    viewHolder.imgDone.setVisibility(View.GONE);

                // Tapping the check mark explains it with a "Verified" tooltip below it that hides
                // itself.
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
            } else {
                viewHolder.imgDone.setVisibility(View.GONE);
            }

            if (datumArrayList.get(position).getChallange().getTitle() != null)
                viewHolder.txtUsername.setText(datumArrayList.get(position).getChallange().getTitle());
            // An empty cover path shows the placeholder drawable directly instead of going through
            // the image loader.
            if (!datumArrayList.get(position).getChallange().getCoverImage().isEmpty())
                setCoverImage(viewHolder.imgData, datumArrayList.get(position).getChallange().getCoverImage());
            else
                viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));


            viewHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preventing multiple clicks, using threshold of 2 seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    // The time is recorded before the connectivity check, so even a tap that only
                    // shows the offline toast starts the two-second block. For example, a tap at
                    // 10000 ms ignores further taps until 12000 ms.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Utility.checkInternetConnection(mContext)) {
                        Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                        // Concatenating with "" sends the id as a String extra.
                        intent.putExtra("id", "" + datumArrayList.get(position).getChallangeId());
                        mContext.startActivity(intent);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });

            // A new tag adapter is built on each bind, so a recycled row shows the tags of the
            // item now bound rather than those of its previous item.
            if (datumArrayList.get(position).getChallangeTag().size() != 0 && !datumArrayList.get(position).getChallangeTag().isEmpty()) {
                viewHolder.txtTags.setVisibility(View.VISIBLE);
                viewHolder.rvTags.setVisibility(View.VISIBLE);
                myChallengesTagAdapter = new MyChallengesTagAdapter(datumArrayList.get(position).getChallangeTag(), mContext);
                viewHolder.rvTags.setAdapter(myChallengesTagAdapter);
                viewHolder.rvTags.setRecycledViewPool(recycledViewPool);
            } else {
                viewHolder.txtTags.setVisibility(View.GONE);
                viewHolder.rvTags.setVisibility(View.GONE);
            }

            // Concatenating with "" makes each value a String, so setText(CharSequence) is used; a
            // bare int argument would instead be looked up as a string resource id.
            viewHolder.txtView.setText("" + datumArrayList.get(position).getChallange().getTotalView());
            viewHolder.txtComment.setText("" + datumArrayList.get(position).getChallange().getTotalComment());
            viewHolder.txtShare.setText("" + datumArrayList.get(position).getChallange().getTotalShare());
            viewHolder.txtLike.setText("" + datumArrayList.get(position).getChallange().getTotalLike());
            viewHolder.txtTeamName.setText("" + datumArrayList.get(position).getChallange().getCategory());
            // isNew and isFavorite are flags compared with "1", ignoring case; any other value
            // counts as not set.
            if (datumArrayList.get(position).getIsNew().equalsIgnoreCase("1"))
                viewHolder.txtNew.setVisibility(View.VISIBLE);
            else
                viewHolder.txtNew.setVisibility(View.GONE);
            if (datumArrayList.get(position).getChallange().getIsFavorite().equalsIgnoreCase("1")) {
                viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utility.checkInternetConnection(mContext)) {
                            // The holder is passed along so the network callback can change this
                            // row's star icon.
                            unFavoriteChallenge( String.valueOf(datumArrayList.get(position).getChallangeId()), viewHolder);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });
            } else {
                viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
                viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utility.checkInternetConnection(mContext)) {
                            favoriteChallenge( String.valueOf(datumArrayList.get(position).getChallangeId()), viewHolder);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });
            }
        } else {
            viewHolder.rlChallanges.setVisibility(View.GONE);
            viewHolder.txtTags.setVisibility(View.GONE);
            viewHolder.rvTags.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which may be a filtered subset of the full list.
        return datumArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; it reads the full list and writes the displayed
        // one.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread.
                String charString = charSequence.toString();
                FilterResults results = new FilterResults();
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    results.values = filterChallengeData;
                    results.count = filterChallengeData.size();

                } else {
                    List<MyChallengeResponse.Datum> filteredList = new ArrayList<>();
                    results = new FilterResults();
                    // A match is a case-insensitive substring of the title. For example, the query
                    // "RUN" keeps a challenge titled "Morning run". Items with a null title never
                    // match.
                    for (MyChallengeResponse.Datum challenge : filterChallengeData) {
                        if (challenge.getChallange().getTitle() != null)
                            if (challenge.getChallange().getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(challenge);
                            }
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();

                }

                return results;


            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Results are applied only when at least one item matched. A query that matches
                // nothing leaves the previously displayed list on screen.
                if (results.count > 0) {
                    datumArrayList = new ArrayList<>();
                    // datumArrayList now refers to the result list itself; for an empty query that
                    // is the full list object.
                    datumArrayList = (ArrayList<MyChallengeResponse.Datum>) results.values;
                    notifyDataSetChanged();
                }
            }

        };
    }



    public void setCoverImage(ImageView ivProfile, String profile) {
        // The placeholder is shown while loading, for an empty URI and on failure. RGB_565 uses 2
        // bytes per pixel instead of the 4 of ARGB_8888, halving the memory for each decoded cover
        // at the cost of transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_placeholder)
                .showImageForEmptyUri(R.drawable.ic_placeholder)
                .showImageOnFail(R.drawable.ic_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // init runs before every display, so the ImageLoader singleton has a configuration before
        // displayImage whichever row binds first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        ImageLoader.getInstance().displayImage(profile, ivProfile, options);
    }

    /**
     * Looks up each row's views once when the row is inflated, so every later bind reuses these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        ImageView imgData;
        RelativeLayout rlChallanges;
        TextView txtView, txtLike, txtComment, txtShare;
        ImageView imgStar;
        TextView txtTeamName, txtNew;
        TextView txtTags;
        RecyclerView rvTags;
        ImageView imgDone;

        public ViewHolder(View view) {
            super(view);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            imgData = (ImageView) view.findViewById(R.id.imgData);
            rlChallanges = (RelativeLayout) view.findViewById(R.id.rlChallanges);
            txtView = (TextView) view.findViewById(R.id.txtViewCount);
            txtLike = (TextView) view.findViewById(R.id.txtLike);
            txtComment = (TextView) view.findViewById(R.id.txtComment);
            txtShare = (TextView) view.findViewById(R.id.txtShare);
            imgStar = (ImageView) view.findViewById(R.id.imgStar);
            txtTeamName = (TextView) view.findViewById(R.id.txtTeamName);
            txtNew = (TextView) view.findViewById(R.id.txtNew);
            txtTags = (TextView) view.findViewById(R.id.txtTags);
            rvTags = (RecyclerView) view.findViewById(R.id.rvTags);
            imgDone = (ImageView) view.findViewById(R.id.imgDone);
        }
    }

    /**
     * Sends challenge_id to the favorite endpoint. With no connection it does nothing, and the
     * star click handler shows the toast instead.
     */
    public void favoriteChallenge(String challange_id, final ViewHolder holder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            // Both callbacks hide the progress dialog, so it closes whether the request succeeds
            // or fails.
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", String.valueOf(challange_id));
            RetrofitClient.getInstance().getmRestClient().favoriteChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse createResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // A status other than "success" only closes the dialog; the star, broadcast
                    // and listener are left untouched.
                    if (createResponse.getStatus().equalsIgnoreCase("success")) {
                        holder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                        LocalBroadcastManager
                                .getInstance(mContext)
                                .sendBroadcast(new Intent("chall_refresh"));
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Network and HTTP errors are shown in a message dialog with the error's
                    // localized text.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());

                }
            });

        }
    }

    /**
     * Mirrors favoriteChallenge against the unfavorite endpoint, and empties the star on success
     * instead of filling it.
     */
    public void unFavoriteChallenge(String challange_id, final ViewHolder holder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", String.valueOf(challange_id));
            RetrofitClient.getInstance().getmRestClient().unFavoriteChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse success, Response response) {
                    messageUtil.hideProgressDialog();
                    if (success.getStatus().equalsIgnoreCase("success")) {
                        holder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
                        LocalBroadcastManager
                                .getInstance(mContext)
                                .sendBroadcast(new Intent("chall_refresh"));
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
