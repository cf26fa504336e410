/*
 * Shows recommended resources in a RecyclerView, reusing the lab row layout with the member count
 * and member icon hidden. Rows are bound from the caller's ArrayList, which the add, remove and
 * clear helpers change in place. A tap opens the resource details screen with the resource id,
 * after a two-second debounce and a connectivity check. Pagination works the same way as in the
 * lab list: a blank Resource is appended as a footer while isLoadingAdded is set, and
 * getItemViewType reports the last position as LOADING.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity_;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Resource;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DashboardRecommendationResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * This is the caller's list of resources, held by reference, so every helper edit is visible
     * to the caller.
     */
    private ArrayList<Resource> dummyLabs;
    /**
     * Holds the time of the last accepted tap, shared by all rows; taps within 2000 ms of it are
     * dropped.
     */
    private long mLastClickTime = 0;
    private final MessageUtil messageUtil;

    // View Types
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the last entry is the blank footer Resource.
     */
    private boolean isLoadingAdded = false;

    public DashboardRecommendationResourceAdapter(Context context, ArrayList<Resource> dummyLabs) {
        this.mContext=context;
        this.dummyLabs = dummyLabs;
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        messageUtil = new MessageUtil((Activity)context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;

                // Binding and the click listener are applied only when the resource title is
                // non-null.
                if (dummyLabs.get(position).getResTitle() != null) {

                    viewHolder.txtTitle.setText(dummyLabs.get(position).getResTitle());
                    viewHolder.txtLabDetails.setText(dummyLabs.get(position).getResDesc());
                    // Resources have no member count, so the count view from the shared row layout
                    // is hidden on every bind.
                    viewHolder.txtMemberCount.setVisibility(View.GONE);

                    // An empty image string shows the placeholder; getResourceImage must not
                    // return null here.
                    if (!dummyLabs.get(position).getResourceImage().equals("")) {
                        Picasso.get().load(dummyLabs.get(position).getResourceImage()).into(viewHolder.imgLabs);
                    } else {
                        // Cancelling stops an earlier load for this recycled view from overwriting
                        // the placeholder once it completes.
                        Picasso.get().cancelRequest(viewHolder.imgLabs);
                        viewHolder.imgLabs.setImageResource(R.drawable.ic_placeholder);
                    }

                    viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, taps at 5,000 ms and 6,200 ms are 1,200 ms apart, so
                            // the second tap is ignored.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }

                            // The time is stored before the connectivity check, so an offline tap
                            // also starts the 2000 ms window.
                            mLastClickTime = SystemClock.elapsedRealtime();
                            if (Utility.checkInternetConnection(mContext)) {

                                Intent intent = new Intent(mContext, ResourceDetailsActivity_.class);
                                // Only the id is passed, as a String under the ID key, and it is
                                // read at the position captured when the row was bound.
                                intent.putExtra("ID", dummyLabs.get(position).getId()+"");
                                mContext.startActivity(intent);
                            } else {

                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }

                        }
                    });

                }

                break;
            case LOADING:
//                Do nothing
                break;
        }

    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // Inflates the lab row layout; the ViewHolder hides the member-specific views it contains.
        View v1 = inflater.inflate(R.layout.raw_dashboard_recommendation_lab, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (dummyLabs == null) ? 0 : dummyLabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and the footer flag set, position 2 is LOADING and positions 0 and 1 are
        // ITEM.
        return (position == dummyLabs.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(Resource lab) {
        dummyLabs.add(lab);
        // Announces the index the new entry now occupies, which is the last one.
        notifyItemInserted(dummyLabs.size() - 1);
    }

    public void addAll(List<Resource> results) {
        for (Resource result : results) {
            add(result);
        }
    }

    public void remove(Resource lab) {
        // Matches through Resource.equals and removes only the first match. A resource that is not
        // found is ignored.
        int position = dummyLabs.indexOf(lab);
        if (position > -1) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset before removal so that no position reads as LOADING. Index 0 is then
        // removed until the list is empty.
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
        // The footer is a blank Resource appended through add, so it is also announced as an
        // insertion.
        add(new Resource());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Whatever entry is last gets removed if it is non-null, whether or not it is the footer.
        int position = dummyLabs.size() - 1;
        Resource item = getItem(position);

        if (item != null) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }


    public Resource getItem(int position) {
        return dummyLabs.get(position);
    }


    // holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLabs,  imgMember;
        private TextView txtTitle, txtLabDetails, txtMemberCount;
        RelativeLayout rlMyLabs;

        private ViewHolder(View v) {
            super(v);
            this.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            this.txtLabDetails = (TextView) v.findViewById(R.id.txtLabDetails);
            this.txtMemberCount = (TextView) v.findViewById(R.id.txtMemberCount);
            this.imgLabs = (ImageView) v.findViewById(R.id.imgLabs);
            this.imgMember = (ImageView) v.findViewById(R.id.imgMember);
            // The icon is hidden once when the holder is created. Nothing binds it again, so it
            // stays hidden whenever the view is recycled.
            imgMember.setVisibility(View.GONE);
            this.rlMyLabs = (RelativeLayout) v.findViewById(R.id.rlMyLabs);

        }
    }

    // for pagination
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

}
