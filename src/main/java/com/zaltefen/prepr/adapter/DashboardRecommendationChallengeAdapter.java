/*
 * Shows recommended challenges as dashboard cards with a title, HTML description, member count,
 * formatted deadline and cover image, and opens the challenge details screen on a tap. The backing
 * list is the caller's ArrayList, changed in place by add, remove, clear and the loading-footer
 * methods, and each of these notifies the RecyclerView. While isLoadingAdded is true, the empty
 * Challenge appended at the end is reported as LOADING and inflated as a progress bar instead of a
 * card.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Challenge;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DashboardRecommendationChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, so changes made here are seen by the caller's list as well.
     */
    private ArrayList<Challenge> dummyChallenges;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private final MessageUtil messageUtil;
    /**
     * Parses the deadline as received, with hh read as a 12-hour clock field. Both formats use the
     * device's default locale, so the month abbreviation follows it.
     */
    private SimpleDateFormat simpleDateFormatI = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private SimpleDateFormat simpleDateFormatO = new SimpleDateFormat("MMM dd,yyyy");
    /**
     * Shared by every card, so one accepted tap blocks taps on all cards for 2000 ms.
     */
    private long mLastClickTime = 0;

    public DashboardRecommendationChallengeAdapter(Context mContext, ArrayList<Challenge> dummyChallenges) {
        this.mContext = mContext;
        this.dummyChallenges = dummyChallenges;
        // mContext must be an Activity for this cast and for starting the details screen.
        messageUtil = new MessageUtil((Activity) mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == ITEM) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            // Rows whose title is null bind nothing, so the holder keeps whatever it showed
            // before.
            if (dummyChallenges.get(position).getTitle() != null) {

                itemHolder.txtTitle.setText(dummyChallenges.get(position).getTitle());
                // getDescription and getMember must be non-null. The description is rendered from
                // HTML markup, and the count shown is the size of the member list.
                itemHolder.txtChallengeDetails.setText(Html.fromHtml(dummyChallenges.get(position).getDescription()));
                itemHolder.txtMemberCount.setText("" + dummyChallenges.get(position).getMember().size());
                try {
                    // A missing or unparsable deadline is caught below, and the date text is
                    // cleared.
                    itemHolder.txtDate.setText(simpleDateFormatO.format(simpleDateFormatI.parse(dummyChallenges.get(position).getDeadline())));
                } catch (Exception e) {
                    itemHolder.txtDate.setText("");
                }

                // The cover image must not be null. An empty string shows the layout's
                // placeholder again.
                if (!dummyChallenges.get(position).getCoverImage().equals("")) {
                    Picasso.get().load(dummyChallenges.get(position).getCoverImage()).into(itemHolder. imgChallenges);
                } else {
                    // Cancelling stops an earlier Picasso load for this recycled view from
                    // finishing later and replacing the placeholder.
                    Picasso.get().cancelRequest(itemHolder.imgChallenges);
                    itemHolder.imgChallenges.setImageResource(R.drawable.ic_placeholder);
                }

                itemHolder.rlMyChallenges.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long currentTime = SystemClock.elapsedRealtime();
                        // Example: after an accepted tap at 5000 ms of elapsed realtime, a tap at
                        // 6999 ms is dropped and one at 7000 ms passes.
                        if (currentTime - mLastClickTime < 2000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        if (Utility.checkInternetConnection(mContext)) {
                            // The challenge id is sent twice as a string, under "data" and under
                            // "id", with "from" set to "my".
                            Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class).putExtra("from", "my").putExtra("data", "" + dummyChallenges.get(position).getId()).putExtra("id", "" + dummyChallenges.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });
            }

        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;

        View view = inflater.inflate(R.layout.raw_dashboard_recommendation_challenge, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dummyChallenges == null ? 0 : dummyChallenges.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set; every
        // other position is a card.
        return (position == dummyChallenges.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Challenge nr) {
        dummyChallenges.add(nr);
        // Notifies the index just appended, which equals the old size.
        notifyItemInserted(dummyChallenges.size() - 1);
    }

    public void addAll(List<Challenge> results) {
        for (Challenge result : results) {
            add(result);
        }
    }

    public void remove(Challenge nr) {
        // indexOf matches by equals, so only the first equal entry goes, and a challenge not in
        // the list is ignored.
        int position = dummyChallenges.indexOf(nr);
        if (position > -1) {
            dummyChallenges.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resets the footer flag, then removes entry 0 until the list is empty, with one removal
        // notification each.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }


    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty Challenge only occupies the footer slot until removeLoadingFooter takes it off
        // the end.
        add(new Challenge());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Assumes the footer is the last entry; with an empty list, getItem(-1) throws.
        int position = dummyChallenges.size() - 1;
        Challenge item = getItem(position);
        if (item != null) {
            dummyChallenges.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Challenge getItem(int position) {
        return dummyChallenges.get(position);
    }


    /**
     * Holds the views of one recommendation card, looked up once when the card is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle, txtChallengeDetails, txtMemberCount, txtDate;
        ImageView imgChallenges;
        RelativeLayout rlMyChallenges;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtChallengeDetails = itemView.findViewById(R.id.txtLabDetails);
            txtMemberCount = itemView.findViewById(R.id.txtMemberCount);
            txtDate = itemView.findViewById(R.id.txtDate);
            imgChallenges = itemView.findViewById(R.id.imgLabs);
            rlMyChallenges = itemView.findViewById(R.id.rlMyLabs);

        }
    }

    /**
     * Wraps the progress-bar layout, and onBindViewHolder binds nothing to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
