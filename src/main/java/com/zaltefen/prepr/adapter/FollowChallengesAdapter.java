/*
 * Shows the challenges the user follows as a scrollable, title-searchable list of cards. Each card
 * shows the title, cover image, creator avatar, counts, a verified badge, a "new" marker, a
 * favourite star and a nested horizontal list of tags. Binding reads from datumArrayList, which
 * the filter replaces with a filtered copy, while filterChallengeData keeps the full list that
 * every search starts from. Tapping a card opens the challenge detail screen. Tapping the star
 * sends a favourite or unfavourite request; on success it updates the star, sends a local
 * "my_chall_refresh" broadcast and notifies the MessageRefressListner passed to the constructor.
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
import com.zaltefen.prepr.newmodel.ChallengeModule.MyFollowChallengeResponse;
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

public class FollowChallengesAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Reassigned on every bind of a row that has tags, so it holds only the tag adapter of the row
     * bound most recently; each row's RecyclerView keeps its own adapter reference.
     */
    private FollowChallengesTagAdapter allChallengesTagAdapter;
    /**
     * The constructor makes this the same list object as datumArrayList. Once a filter publishes,
     * datumArrayList points to the filtered list while this field still holds the full set.
     */
    private ArrayList<MyFollowChallengeResponse.Datum> filterChallengeData = new ArrayList<>();
    Context mContext;
    private MessageUtil messageUtil;
    private ArrayList<MyFollowChallengeResponse.Datum> datumArrayList;
    MessageRefressListner messageRefressListner;
    /**
     * One pool shared by the nested tag lists of all rows, so tag item views scrolled out of one
     * row can be reused by another instead of being inflated again.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * This is a field of the adapter, not of each row, so the two-second tap guard covers the
     * whole list: a tap on any card blocks taps on every card.
     */
    private long mLastClickTime = 0;


    public FollowChallengesAdapter(Context mContext, ArrayList<MyFollowChallengeResponse.Datum> datumArrayList, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        // The context must be an Activity; any other Context type makes this cast throw
        // ClassCastException when the adapter is built.
        messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = datumArrayList;
        this.filterChallengeData = datumArrayList;
        this.messageRefressListner = messageRefressListner;
        recycledViewPool = new RecyclerView.RecycledViewPool();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowChallengesAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_challenge, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder, which creates only this ViewHolder type, so
        // the cast always matches.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtUsername.setText(datumArrayList.get(position).getTitle());


        // A null verification flag hides the badge and attaches no tooltip. "1" shows the badge,
        // and any other value hides it.
        if (datumArrayList.get(position).getVerification() != null) {
            if (datumArrayList.get(position).getVerification().equals("1")) {
                viewHolder.imgDone.setVisibility(View.VISIBLE);

            } else {
                viewHolder.imgDone.setVisibility(View.GONE);

            }

            viewHolder.imgDone.setOnClickListener(v -> {
                ViewTooltip
                        .on(v)
                        .autoHide(true, 1500L)
                        .corner(30)
                        .color(mContext.getResources().getColor(R.color.colorPrimary))
                        .position(ViewTooltip.Position.BOTTOM)
                        .text("Verified")
                        .show();
            });
        } else {
            viewHolder.imgDone.setVisibility(View.GONE);
        }


        // getCoverImage must be non-null here, because isEmpty is called on it directly; an empty
        // path shows the placeholder without calling Picasso.
        if (!datumArrayList.get(position).getCoverImage().isEmpty()) {
            setCoverImage(viewHolder.imgData, datumArrayList.get(position).getCoverImage());
        } else {
            viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // The tag label and strip are shown only when the challenge has at least one tag. Each
        // bind builds a fresh tag adapter for that row's own tag list and attaches the shared
        // pool.
        if (datumArrayList.get(position).getChallangeTag().size() != 0 && !datumArrayList.get(position).getChallangeTag().isEmpty()) {
            viewHolder.txtTags.setVisibility(View.VISIBLE);
            viewHolder.rvTags.setVisibility(View.VISIBLE);
            allChallengesTagAdapter = new FollowChallengesTagAdapter(datumArrayList.get(position).getChallangeTag(), mContext);
            viewHolder.rvTags.setAdapter(allChallengesTagAdapter);
            viewHolder.rvTags.setRecycledViewPool(recycledViewPool);
        } else {
            viewHolder.txtTags.setVisibility(View.GONE);
            viewHolder.rvTags.setVisibility(View.GONE);
        }

        viewHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (Utility.checkInternetConnection(mContext)) {
                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                    // The id goes to the detail screen as a String extra built by concatenation,
                    // for example 42 becomes "42"; position is the one captured when this row was
                    // bound.
                    intent.putExtra("id", datumArrayList.get(position).getId() + "");
                    mContext.startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");

                }
            }
        });
        // Concatenating with "" turns each value into a String, so a numeric count is shown as
        // text instead of going to the setText overload that takes a resource id.
        viewHolder.txtView.setText(datumArrayList.get(position).getTotalView() + "");
        viewHolder.txtComment.setText(datumArrayList.get(position).getTotalComment() + "");
        viewHolder.txtShare.setText(datumArrayList.get(position).getTotalShare() + "");
        viewHolder.txtLike.setText(datumArrayList.get(position).getTotalLike() + "");
        viewHolder.txtTeamName.setText(datumArrayList.get(position).getCategory() + "");
        // getIsNew and, below, getIsFavorite must be non-null, because equalsIgnoreCase is called
        // on them directly.
        if (datumArrayList.get(position).getIsNew().equalsIgnoreCase("1")) {
            viewHolder.txtNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtNew.setVisibility(View.GONE);
        }

        // The favourite flag selects both the star icon and the action. A filled star unfavourites
        // on tap and an empty star favourites. Each bind sets a new listener, so a recycled row
        // never keeps the action of its previous item.
        if (datumArrayList.get(position).getIsFavorite().equalsIgnoreCase("1")) {
            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
                    if (Utility.checkInternetConnection(mContext)) {
                        favoriteChallenge(datumArrayList.get(position).getId(), viewHolder);

                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");

                    }
                }
            });
        }

        // An empty creator image loads the local default avatar; otherwise Picasso loads the URL
        // and falls back to the same avatar if loading fails.
        if (datumArrayList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {

            Picasso.get()
                    .load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        } else {
            Picasso.get()
                    .load(datumArrayList.get(position).getCreatorProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        }

    }


    @Override
    public int getItemCount() {
        // Counts the list currently on display, which after a search is the filtered list, not the
        // full one.
        return datumArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. By the Filter contract, performFiltering runs on a
        // worker thread and publishResults on the UI thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String charString = constraint.toString();

                FilterResults oReturn = new FilterResults();
                // Each pass starts from the full list, so narrowing or widening the query never
                // searches an already filtered result.
                // An empty query returns the full list.
                if (charString.isEmpty()) {
                    oReturn.values = filterChallengeData;
                    oReturn.count = filterChallengeData.size();
                } else {
                    List<MyFollowChallengeResponse.Datum> filteredList = new ArrayList<>();
                    oReturn = new FilterResults();
                    for (MyFollowChallengeResponse.Datum searchObject : filterChallengeData) {
                        // The title and the query are both lowercased, so the query "Art" matches
                        // the title "Smart City". Items with a null title are skipped.
                        if (searchObject.getTitle() != null && searchObject.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(searchObject);
                        }
                    }
                    oReturn.values = filteredList;
                    oReturn.count = filteredList.size();
                }

                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A search with zero matches publishes nothing, so the list already on screen
                // stays as it was.
                if (results.count > 0) {
                    datumArrayList = new ArrayList<>();
                    // The result list becomes what getItemCount and onBindViewHolder index. The
                    // ArrayList created on the line above is discarded at once.
                    datumArrayList = (ArrayList<MyFollowChallengeResponse.Datum>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Looks up each row view once when the holder is created, so later binds only set values on
     * the cached views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtUsername,txtView,txtLike,txtComment,txtShare,txtTeamName,txtNew,txtTags;
        ImageView imgData,imgStar,imgDone;
        RelativeLayout rlChallanges;
        CustomCircleImageView imgUser;
        RecyclerView rvTags;

        public ViewHolder(View itemView) {
            super(itemView);

            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            imgData = (ImageView) itemView.findViewById(R.id.imgData);

            rlChallanges = itemView.findViewById(R.id.rlChallanges);
            txtView = itemView.findViewById(R.id.txtViewCount);
            txtLike = itemView.findViewById(R.id.txtLike);
            txtComment = itemView.findViewById(R.id.txtComment);
            imgStar = itemView.findViewById(R.id.imgStar);
            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            txtShare = itemView.findViewById(R.id.txtShare);
            txtNew = itemView.findViewById(R.id.txtNew);
            imgUser = itemView.findViewById(R.id.imgUser);
            rvTags = itemView.findViewById(R.id.rvTags);
            txtTags = itemView.findViewById(R.id.txtTags);
            imgDone = itemView.findViewById(R.id.imgDone);

        }
    }

    /**
     * path must be non-null. An empty path sets the placeholder directly; otherwise Picasso loads
     * the path and shows the placeholder until the image arrives.
     */
    public void setCoverImage(ImageView coverImage, String path) {
        if (path.equalsIgnoreCase("")) {
            coverImage.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get()
                    .load(path)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(coverImage);
        }
    }



    /**
     * Sends challenge_id as a String form field and shows a progress dialog until either callback
     * closes it. When there is no connection, nothing is sent and nothing is shown.
     */
    public void favoriteChallenge(Long id, final ViewHolder viewHolder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", String.valueOf(id));
            // make api call
            RetrofitClient.getInstance().getmRestClient().favoriteChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response2) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status (any case) updates the star on the given holder,
                    // sends the local refresh broadcast and notifies the listener. Any other
                    // status only closes the dialog.
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
                        viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        messageRefressListner.refreshMessage();

                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network or HTTP failure closes the dialog and shows the error's localized
                    // message.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Same request flow as favoriteChallenge, against the unfavourite endpoint; on success it sets
     * the empty star.
     */
    public void unFavoriteChallenge(Long id, final ViewHolder viewHolder) {
        VLogger.infoLog("-->favoriteChallenge<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", String.valueOf(id));
            // make api call
            RetrofitClient.getInstance().getmRestClient().unFavoriteChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response2) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());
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

}
