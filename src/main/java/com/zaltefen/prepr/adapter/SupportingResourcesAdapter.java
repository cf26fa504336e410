/*
 * Shows a challenge's supporting resources in a paged list with a loading footer. It keeps two
 * lists: the displayed list, which every bind and mutator uses, and a copy taken in the
 * constructor that filter searches. A footer is an empty Resource appended to the displayed list
 * while isLoadingAdded is true, and getItemViewType turns that last row into the progress-bar
 * view. Tapping a row opens ResourceDetailsActivity_ when Utility reports a connection, otherwise
 * it shows a toast.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupportingResourcesAdapter extends RecyclerView.Adapter {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Activity mContext;
    /**
     * The caller's list itself, not a copy: add, remove, filter and the clear methods all change
     * the list the caller passed in.
     */
    private ArrayList<ChallengeDetailsResponse.Data.Resource> dummyNotificationList;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter and clear; it decides whether the
     * last row uses the LOADING view type.
     */
    private boolean isLoadingAdded = false;
    MessageUtil messageUtil;
    /**
     * Filled only in the constructor; add and addAll never touch it, so filter only finds
     * resources that were present at construction.
     */
    private ArrayList<ChallengeDetailsResponse.Data.Resource> arraylist;

    public SupportingResourcesAdapter(Activity context, ArrayList<ChallengeDetailsResponse.Data.Resource> dummyNotificationList) {
        mContext = context;
        this.dummyNotificationList = dummyNotificationList;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(dummyNotificationList);
        messageUtil=new MessageUtil(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a view type other than ITEM or LOADING, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                // A row whose title is null gets no image, text or click listener here.
                if (dummyNotificationList.get(position).getResTitle() != null) {
                    final ViewHolder viewHolder = (ViewHolder) holder;
                    if (dummyNotificationList.get(position).getResImage().equalsIgnoreCase(""))
                        Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(viewHolder.imgResources);
                    else
                        Picasso.get().load(dummyNotificationList.get(position).getResImage()).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(viewHolder.imgResources);

                    // The description is parsed as HTML, so its markup becomes styled text rather
                    // than showing literally.
                    viewHolder.txtResourceDetail.setText(Html.fromHtml(dummyNotificationList.get(position).getResDesc()));
                    viewHolder.txtResourceName.setText(dummyNotificationList.get(position).getResTitle());

                    viewHolder.itemView.setOnClickListener(view -> {

                        // Takes the position at click time rather than bind time, so after inserts
                        // or removals the tap opens the item now in that row; NO_POSITION means
                        // the holder is being removed or not yet laid out.
                        int pos = viewHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        if (Utility.checkInternetConnection(mContext)) {
                            Intent intent = new Intent(mContext, ResourceDetailsActivity_.class);
                            intent.putExtra("ID", "" + dummyNotificationList.get(pos).getId());
                            mContext.startActivity(intent);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    });
                }
                break;
        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_supporting_resources, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    /**
     * Removes index 0 once per original element, then sends one range notice, e.g. 3 items give
     * three removals and notifyItemRangeRemoved(0, 3). The footer flag and the snapshot are left
     * as they were.
     */
    public void clearData() {
        int size = this.dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Rebuilds the displayed list from the snapshot using the default locale: an empty query
     * restores all entries; otherwise titles containing the query case-insensitively are kept,
     * e.g. "java" matches "Intro to JAVA". Null titles are skipped, and the whole list is redrawn.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dummyNotificationList.clear();
        if (charText.length() == 0) {
            dummyNotificationList.addAll(arraylist);
        } else {
            for (ChallengeDetailsResponse.Data.Resource wp : arraylist) {
                if (wp.getResTitle() != null && wp.getResTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dummyNotificationList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }


    // The last row is the loading footer while one has been added
    @Override
    public int getItemViewType(int position) {
        // For example, with five entries and the flag set, position 4 is LOADING; once the flag is
        // cleared that same row binds as ITEM.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(ChallengeDetailsResponse.Data.Resource resource) {
        dummyNotificationList.add(resource);
        // Notifies at the new last index, which is where the element was appended.
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    /**
     * Adds one element at a time, so RecyclerView gets one insertion notice per element.
     */
    public void addAll(List<ChallengeDetailsResponse.Data.Resource> results) {
        for (ChallengeDetailsResponse.Data.Resource result : results) {
            add(result);
        }
    }

    public void remove(ChallengeDetailsResponse.Data.Resource resource) {
        // indexOf uses equals and finds the first match; an element that is not in the list leaves
        // the list and the view unchanged.
        int position = dummyNotificationList.indexOf(resource);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Unlike clearData, this resets the footer flag first, then removes the head element one at a
     * time, sending one removal notice each until the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the append so that, once bound, the new last row takes the
        // LOADING type.
        isLoadingAdded = true;
        // The placeholder is built through the nested inner-class constructors, each created on
        // its enclosing instance.
        add(new ChallengeDetailsResponse().new Data().new Resource());


    }

    /**
     * Assumes the last entry is the footer added by addLoadingFooter; on an empty list getItem(-1)
     * throws.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = dummyNotificationList.size() - 1;
        ChallengeDetailsResponse.Data.Resource item = getItem(position);

        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * No bounds check: an index outside the displayed list throws.
     */
    public ChallengeDetailsResponse.Data.Resource getItem(int position) {
        return dummyNotificationList.get(position);
    }

    /**
     * Its constructor is private, so rows are created only through getViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtResourceName, txtResourceDetail, txtView;
        ImageView imgResources;

        private ViewHolder(View itemView) {
            super(itemView);
            imgResources = itemView.findViewById(R.id.imgResources);
            txtResourceName = itemView.findViewById(R.id.txtResourceName);
            txtResourceDetail = itemView.findViewById(R.id.txtResourceDetail);
            txtView = itemView.findViewById(R.id.txtView);
        }
    }

    /**
     * Has no fields, and onBindViewHolder has no LOADING case, so the footer shows
     * item_progressbar exactly as inflated.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
