/*
 * Shows a lab's associated challenges as RecyclerView cards with title, cover image, counters,
 * category, a "new" badge, a favorite star and the creator's avatar, and lets a search query
 * narrow the rows by title. Binding always reads datumArrayList, which the filter's publishResults
 * replaces with the matching rows, while filterChallengeData stays the list that is searched.
 * Tapping a card opens the challenge details screen. Tapping the star calls favoriteChallenge or
 * unFavoriteChallenge, which post to the server and, on a "success" status, swap the star icon,
 * notify the listener and broadcast "my_chall_refresh". The Context passed in must be an Activity,
 * because the constructor casts it to build the MessageUtil.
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
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps two list fields so that filtering can replace the displayed rows without losing the full
 * set the filter searches.
 */
public class LabChallengesAdapter extends RecyclerView.Adapter implements Filterable {
    Context mContext;
    MessageRefressListner messageRefressListner;
    private MessageUtil messageUtil;
    private ArrayList<LabDetailsResponse.Data.AssociatChallenge> datumArrayList;
    /**
     * The full list the filter searches. The constructor points it at the caller's list, and
     * publishResults only reassigns datumArrayList, so this field keeps every row across queries.
     */
    private ArrayList<LabDetailsResponse.Data.AssociatChallenge> filterChallengeData = new ArrayList<>();
    /**
     * One timestamp is shared by every row, so a tap on any card blocks taps on all cards for the
     * next 2000 ms.
     */
    private long mLastClickTime = 0;

    public LabChallengesAdapter(Context context, ArrayList<LabDetailsResponse.Data.AssociatChallenge> datumArrayList, MessageRefressListner messageRefressListner) {
        this.mContext = context;
        // The cast throws ClassCastException if the adapter is built with a Context that is not an
        // Activity, for example an application context.
        this.messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = datumArrayList;
        this.filterChallengeData = datumArrayList;
        this.messageRefressListner = messageRefressListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_challenge, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtUsername.setText(datumArrayList.get(position).getTitle());

        // getCoverImage must not be null here. An empty string shows the local placeholder without
        // going through the image loader.
        if (!datumArrayList.get(position).getCoverImage().isEmpty()) {
            setCoverImage(viewHolder.imgData, datumArrayList.get(position).getCoverImage());
        } else {
            viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }

        viewHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime counts from boot and is not changed by wall-clock edits. On the
                // first tap mLastClickTime is 0, so a device up for 60000 ms gets an elapsed time
                // of 60000 and the tap goes through.
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;
                // Do nothing if clicked within 2s
                if (elapsedTime < 2000)
                    return;
                mLastClickTime = currentClickTime;
                Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                // The challenge id is sent as a String extra under the key "id". The "" +
                // concatenation makes it text whatever type getId returns.
                intent.putExtra("id", "" + datumArrayList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        viewHolder.txtView.setText("" + datumArrayList.get(position).getTotalView());
        viewHolder.txtComment.setText("" + datumArrayList.get(position).getTotalComment());
        viewHolder.txtShare.setText("" + datumArrayList.get(position).getTotalShare());
        viewHolder.txtLike.setText("" + datumArrayList.get(position).getTotalLike());
        viewHolder.txtTeamName.setText("" + datumArrayList.get(position).getCategory());

        // Only the value "1", with any letter case, shows the badge. Any other string hides it
        // with GONE, so it takes no layout space.
        if (datumArrayList.get(position).getIsNew().equalsIgnoreCase("1")) {
            viewHolder.txtNew.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtNew.setVisibility(View.GONE);
        }
        //Favorite
        if (datumArrayList.get(position).getIsFavorite().equalsIgnoreCase("1")) {
            // The listener is set again on every bind because holders are recycled. A filled star
            // means the challenge is already a favorite, so a tap asks the server to remove it.
            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unFavoriteChallenge(datumArrayList.get(position).getId(), viewHolder);
                }
            });
        } else {
            viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
            viewHolder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteChallenge(datumArrayList.get(position).getId(), viewHolder);
                }
            });
        }

        //Profile Image
        if (datumArrayList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
            // An empty creator image URL loads the bundled user drawable, which is also the error
            // image when a real URL fails.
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
        // Returns the size of the list currently shown, which is the filtered list after a search.
        return datumArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is built on each call. Both its methods work on the adapter's
        // fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the title. For example, the
                // query "Lab" matches the title "Smart lab kit".
                String charString = charSequence.toString();
                final FilterResults oReturn = new FilterResults();
                // Each pass searches the full list, so narrowing a query never searches an
                // already filtered subset.
                // An empty query returns the full list unchanged.
                if (charString.isEmpty()) {
                    oReturn.values = filterChallengeData;
                    oReturn.count = filterChallengeData.size();
                } else {
                    List<LabDetailsResponse.Data.AssociatChallenge> filteredList = new ArrayList<>();
                    oReturn.values = null;
                    oReturn.count = 0;
                    for (LabDetailsResponse.Data.AssociatChallenge row : filterChallengeData) {
                        // Rows with a null title are skipped rather than throwing.
                        if (row.getTitle() != null && row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    oReturn.values = filteredList;
                    oReturn.count = filteredList.size();
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Filter calls publishResults on the UI thread. The list produced by
                // performFiltering replaces the displayed list, and notifyDataSetChanged rebinds
                // every visible row.
                datumArrayList = new ArrayList<>();
                datumArrayList = (ArrayList<LabDetailsResponse.Data.AssociatChallenge>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtUsername, txtView, txtLike, txtShare, txtComment, txtTeamName, txtNew;
        ImageView imgData, imgStar;
        RelativeLayout rlChallanges;
        CustomCircleImageView imgUser;

        public ViewHolder(View itemView) {
            super(itemView);
            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            imgData = (ImageView) itemView.findViewById(R.id.imgData);
            rlChallanges = (RelativeLayout) itemView.findViewById(R.id.rlChallanges);
            txtView = (TextView) itemView.findViewById(R.id.txtViewCount);
            txtLike = (TextView) itemView.findViewById(R.id.txtLike);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtShare = (TextView) itemView.findViewById(R.id.txtShare);
            imgStar = (ImageView) itemView.findViewById(R.id.imgStar);
            txtTeamName = (TextView) itemView.findViewById(R.id.txtTeamName);
            txtNew = (TextView) itemView.findViewById(R.id.txtNew);
            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
        }
    }

    /**
     * Loads a cover image with Universal Image Loader. The placeholder covers the loading,
     * empty-URI and failure cases, and results are cached in memory and on disk. RGB_565 stores 2
     * bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory but drops alpha.
     * EXACTLY scales the decoded image to the target view size.
     */
    public void setCoverImage(ImageView imgData, String url) {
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
        // The loader must be initialized before displayImage; this runs the init with default
        // settings before each display.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        ImageLoader.getInstance().displayImage(url, imgData, options);
    }

    /**
     * Marks a challenge as a favorite on the server. With no connection it returns without a
     * request or a message. The id is sent as the form value "challenge_id"; String.valueOf turns
     * a null Long into the text "null".
     */
    public void favoriteChallenge(final Long challText, final ViewHolder viewHolder) {

        VLogger.infoLog("-->favoriteChallenge<--");

        if (Utility.checkInternetConnection(mContext)) {

            // The progress dialog shown here is hidden in both the success and failure callbacks,
            // so every request path closes it.
            messageUtil.showProgressDialog(mContext);


            Map<String, String> data_user = new HashMap<>();
            data_user.put("challenge_id", String.valueOf(challText));


            RetrofitClient.getInstance().getmRestClient().favoriteChallange(data_user, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared ignoring case. Any other status leaves the star
                    // unchanged and shows no message.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_filled);
                        messageRefressListner.refreshMessage();
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network or HTTP error shows the RetrofitError's localized message in a
                    // dialog.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }
    /**
     * Mirrors favoriteChallenge with the unfavorite endpoint. On a "success" status it switches
     * the star to unfilled, notifies the listener and sends the same "my_chall_refresh" broadcast.
     */
    public void unFavoriteChallenge(final Long challText, final ViewHolder viewHolder) {

        VLogger.infoLog("-->favoriteChallenge<--");

        if (Utility.checkInternetConnection(mContext)) {

            messageUtil.showProgressDialog(mContext);


            Map<String, String> data_user = new HashMap<>();
            data_user.put("challenge_id", String.valueOf(challText));


            RetrofitClient.getInstance().getmRestClient().unFavoriteChallange(data_user, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        viewHolder.imgStar.setImageResource(R.drawable.new_icon_black_star_unfilled);
                        messageRefressListner.refreshMessage();
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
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
