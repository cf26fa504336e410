/*
 * Backs a paged list of resources that can end in a progress-bar row. The rows on screen live in
 * dummyNotificationList, which is the same list object passed to the constructor. arraylist keeps
 * every real row so filter can narrow the view by title and later restore it. addLoadingFooter
 * appends a blank row and sets isLoadingAdded, removeLoadingFooter drops the last row and clears
 * the flag, and addAll appends a page to both lists. getItemViewType turns the last position into
 * the progress row only while the flag is set. Each bound resource row opens the details screen
 * and gets its own nested ResourceTagListAdapter for its tags.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity_;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceListResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on when creating and binding rows;
     * getItemViewType produces only these two.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Activity mContext;
    ResourceTagListAdapter resourceTagAdapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * True while the last entry of dummyNotificationList is the blank footer row; getItemViewType
     * relies on it.
     */
    private boolean isLoadingAdded = false;
    /**
     * The field holds the caller's list itself, so add, remove, clear, clearData and filter also
     * change the list the caller holds.
     */
    private ArrayList<ResourceListResponse.Datum> dummyNotificationList;
    private ArrayList<ResourceListResponse.Datum> tempdummyNotificationList;
    private ArrayList<ResourceListResponse.Datum> arraylist;
    MessageUtil messageUtil;

    public ResourcesAdapter(Activity mContext, ArrayList<ResourceListResponse.Datum> dummyNotificationList) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        tempdummyNotificationList = dummyNotificationList;
        // Snapshot of the rows given at construction, with the pages added later through
        // addAll(). filter always rebuilds from it; the loading footer is not part of it.
        arraylist = new ArrayList<ResourceListResponse.Datum>();
        arraylist.addAll(dummyNotificationList);
        messageUtil = new MessageUtil(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any other viewType would return null, but getItemViewType only yields ITEM or LOADING.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
        // The LOADING row has nothing to bind; only ITEM rows are filled in.
        switch (getItemViewType(i)) {
            case ITEM:
                // When the resource title is null, the row is cleared and does nothing when tapped.
                if (dummyNotificationList.get(i).getResource().getResTitle() != null) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    dummyNotificationList.get(i).getResourceHeaderImg().get(0).getResGuid().replace("", "%20");
                    // An empty GUID loads the bundled placeholder. Otherwise the URL is loaded,
                    // with the placeholder shown while loading and again if the load fails.
                    if (dummyNotificationList.get(i).getResourceHeaderImg().get(0).getResGuid().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(viewHolder.imgData);
                    } else {
                        Picasso.get().load(dummyNotificationList.get(i).getResourceHeaderImg().get(0).getResGuid()).error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(viewHolder.imgData);

                    }
                    // The description is parsed as HTML, so its markup renders as formatting
                    // instead of showing as raw tags.
                    viewHolder.txtResourceContent.setText((Html.fromHtml(dummyNotificationList.get(i).getResource().getResDesc())));
                    viewHolder.txtUsername.setText((dummyNotificationList.get(i).getResource().getResTitle()));
                    // Whatever getAvgRating returns is turned into text and parsed, so 4.5 becomes
                    // 4.5f. Text that is not a number throws NumberFormatException.
                    viewHolder.ratingFeedback.setRating(Float.parseFloat(String.valueOf(dummyNotificationList.get(i).getResource().getAvgRating())));
                    viewHolder.rlResources.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The details page opens only when Utility reports a connection;
                            // otherwise a toast is shown and the list stays open.
                            if (Utility.checkInternetConnection(mContext)) {
                                Intent intent = new Intent(mContext, ResourceDetailsActivity_.class);
                                // i is fixed at bind time, so the tap sends the id of whatever row
                                // is at that index when tapped, converted to a string.
                                intent.putExtra("ID", dummyNotificationList.get(i).getResource().getId() + "");
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                        }
                    });
                    // The tag label and tag strip are shown only when the resource has at least
                    // one tag. Otherwise both are hidden, so a recycled row does not keep the
                    // previous row's tags.
                    if (dummyNotificationList.get(i).getResource().getResTag().size() != 0 && !dummyNotificationList.get(i).getResource().getResTag().isEmpty()) {
                        viewHolder.txtTags.setVisibility(View.VISIBLE);
                        viewHolder.rvTags.setVisibility(View.VISIBLE);
                        // A fresh tag adapter is built on every bind from this resource's own tag
                        // list, so each strip shows only its own tags and has its own tap
                        // debounce. The field ends up pointing at the most recently bound one.
                        resourceTagAdapter = new ResourceTagListAdapter(mContext, dummyNotificationList.get(i).getResource().getResTag());
                        viewHolder.rvTags.setAdapter(resourceTagAdapter);
                        viewHolder.rvTags.setRecycledViewPool(recycledViewPool);
                    } else {
                        viewHolder.txtTags.setVisibility(View.GONE);
                        viewHolder.rvTags.setVisibility(View.GONE);

                    }

                } else {
                    // Every view is reset because the holder may be recycled from a filled row and
                    // would otherwise keep its image, text, rating, tap action and tags.
                    ViewHolder viewHolder = (ViewHolder) holder;
                    Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgData);
                    viewHolder.txtResourceContent.setText("");
                    viewHolder.txtUsername.setText("");
                    viewHolder.ratingFeedback.setRating(0f);
                    viewHolder.rlResources.setOnClickListener(null);
                    viewHolder.txtTags.setVisibility(View.GONE);
                    viewHolder.rvTags.setVisibility(View.GONE);
                }
                break;
            case LOADING:
                break;
            default:
                break;
        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_resources, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    /**
     * Removes the head entry once per row, then sends a single range notification; with 3 rows,
     * that is three remove(0) calls and then notifyItemRangeRemoved(0, 3). arraylist and
     * isLoadingAdded are left as they are, so a later filter with empty text brings the rows back.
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
     * Both the query and each title are lowercased with the default locale, and a row is kept when
     * its title contains the query, so "Java" keeps a title like "Learn JAVA basics". Empty text
     * restores every stored row. A null title throws NullPointerException, and the whole list is
     * redrawn through notifyDataSetChanged.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dummyNotificationList.clear();
        if (charText.length() == 0) {
            dummyNotificationList.addAll(arraylist);
        } else {
            for (ResourceListResponse.Datum wp : arraylist) {
                if (wp.getResource().getResTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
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

    @Override
    public int getItemViewType(int position) {
        // With 6 entries and the flag set, position 5 is LOADING and positions 0–4 are ITEM.
        // Without the flag, every position is ITEM.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     * Helpers
     * _________________________________________________________________________________________________
     */

    public void add(ResourceListResponse.Datum r) {
        // Appends to the visible list only, not to arraylist, so rows added this way, including
        // the footer, are absent after the next filter.
        dummyNotificationList.add(r);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    /**
     * Each result goes into both the stored rows and the visible list, with one insert
     * notification per row; an empty page changes nothing. Rows are appended after whatever is
     * last, so if the footer is still present they land after it.
     */
    public void addAll(List<ResourceListResponse.Datum> results) {
        for (ResourceListResponse.Datum result : results) {
            arraylist.add(result);
            add(result);
        }
    }

    public void remove(ResourceListResponse.Datum r) {
        // indexOf matches with equals, so only the first equal entry is removed, and nothing
        // happens when none is found.
        int position = dummyNotificationList.indexOf(r);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first, then rows are removed from the head one notification at a time
     * until none remain. arraylist is not touched.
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
        // The flag is set before the blank row is added, so when that new last position is laid
        // out, getItemViewType already reports LOADING for it.
        isLoadingAdded = true;
        add(new ResourceListResponse.Datum());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Needs a non-empty list: with no rows, getItem(-1) throws IndexOutOfBoundsException.
        // Whatever entry is last is removed, since only the flag marked it as the footer.
        int position = dummyNotificationList.size() - 1;
        ResourceListResponse.Datum result = getItem(position);

        if (result != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public ResourceListResponse.Datum getItem(int position) {
        return dummyNotificationList.get(position);
    }

    /**
     * Holder for ITEM rows, built from raw_resources.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlResources;
        ImageView imgData;
        TextView txtUsername, txtResourceContent;
        ScaleRatingBar ratingFeedback;
        private TextView txtTags;
        private RecyclerView rvTags;

        private ViewHolder(View convertView) {
            super(convertView);
            rlResources = convertView.findViewById(R.id.rlResources);
            imgData = convertView.findViewById(R.id.imgData);
            txtUsername = convertView.findViewById(R.id.txtUsername);
            txtResourceContent = convertView.findViewById(R.id.txtResourceContent);
            ratingFeedback = convertView.findViewById(R.id.ratingFeedback);
            rvTags = convertView.findViewById(R.id.rvTags);
            txtTags = convertView.findViewById(R.id.txtTags);
        }
    }

    /**
     * Holder for the progress-bar row; nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
