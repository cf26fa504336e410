/*
 * Binds a list of lab resources into a RecyclerView, showing each one as a card with an image,
 * title, HTML description and star rating. Tapping a card opens the resource's detail screen, but
 * only while a connection is reported. The adapter keeps two lists: the live list it displays,
 * which is the same list object the caller passed in, and a private copy taken at construction
 * that filter() searches to rebuild the live list. A paging footer is an extra blank resource
 * appended to the live list while a flag is set, and that flag makes getItemViewType report the
 * last row as a loading row. Items added while the footer is still in place land after it, and the
 * flag then marks the new last row as loading instead.
 */
package com.zaltefen.prepr.adapter;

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
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Activity mContext;
    /**
     * True while a loading footer row sits at the end of the live list; it makes the last position
     * report LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * Rows that are displayed. This is the same object the caller passed in, so clearing or
     * filtering it also changes the caller's list.
     */
    private ArrayList<LabDetailsResponse.Data.Resource> dummyNotificationList;
    /**
     * Snapshot of the rows given at construction; filter() rebuilds the displayed list from it, so
     * rows appended later through add() are not part of it.
     */
    private ArrayList<LabDetailsResponse.Data.Resource> arraylist;
    private ArrayList<LabDetailsResponse.Data.Resource> tempdummyNotificationList;
    MessageUtil messageUtil;

    private RecyclerView.RecycledViewPool recycledViewPool;
    ResourceTagListAdapter resourceTagAdapter;

    public LabResourcesAdapter(Activity context, ArrayList<LabDetailsResponse.Data.Resource> dummyNotificationList) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;
        this.tempdummyNotificationList = dummyNotificationList;

        // The rows are copied here rather than referenced, so filtering, which clears the live
        // list, still has the full set to restore from.
        this.arraylist = new ArrayList<LabDetailsResponse.Data.Resource>();
        this.arraylist.addAll(dummyNotificationList);

        messageUtil = new MessageUtil(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING; getItemViewType only ever
        // produces those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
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
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                // Rows whose title is null are not bound at all, so a recycled holder keeps
                // whatever it showed before.
                if (dummyNotificationList.get(position).getResTitle() != null) {
                    final ViewHolder viewHolder = (ViewHolder) holder;

                    // An empty image string loads the bundled placeholder; any other value is
                    // treated as an image URL, with the placeholder shown while loading and on
                    // failure.
                    if (dummyNotificationList.get(position).getResImage().equalsIgnoreCase("")) {
                        Picasso.get()
                                .load(R.drawable.ic_placeholder)
                                .error(R.drawable.ic_placeholder)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(viewHolder.imgData);
                    } else {
                        Picasso.get()
                                .load(dummyNotificationList.get(position).getResImage())
                                .error(R.drawable.ic_placeholder)
                                .placeholder(R.drawable.ic_placeholder)
                                .into(viewHolder.imgData);
                    }

                    // The description is stored as HTML markup and is rendered here as styled
                    // text.
                    viewHolder.txtResourceContent.setText(Html.fromHtml(dummyNotificationList.get(position).getResDesc()));
                    viewHolder.txtUsername.setText(dummyNotificationList.get(position).getResTitle());
                    // The rating goes through its string form to a float, e.g. an average of 4.5
                    // becomes "4.5" and then 4.5f; a non-numeric string would throw
                    // NumberFormatException.
                    viewHolder.ratingFeedback.setRating(Float.parseFloat(String.valueOf(dummyNotificationList.get(position).getAvgRating())));

                    viewHolder.rlResources.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation happens only when Utility reports a connection; otherwise
                            // a toast is shown and nothing opens.
                            if (Utility.checkInternetConnection(mContext)) {
                                Intent intent = new Intent(mContext, ResourceDetailsActivity_.class);
                                // Uses the position captured at bind time and passes the id as a
                                // string under the key "ID".
                                intent.putExtra("ID", dummyNotificationList.get(position).getId() + "");
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                        }
                    });
                }
                break;
            case LOADING:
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
     * Empties the live list by removing from the front, then sends one range-removed notification
     * for the whole block. Unlike clear(), it leaves isLoadingAdded unchanged.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlResources;
        ImageView imgData;
        TextView txtUsername;
        TextView txtResourceContent;
        ScaleRatingBar ratingFeedback;
        private RecyclerView rvTags;
        private TextView txtTags;

        private ViewHolder(View view) {
            super(view);

            rlResources = view.findViewById(R.id.rlResources);
            imgData = view.findViewById(R.id.imgData);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtResourceContent = view.findViewById(R.id.txtResourceContent);
            ratingFeedback = view.findViewById(R.id.ratingFeedback);
            rvTags = view.findViewById(R.id.rvTags);
            txtTags = view.findViewById(R.id.txtTags);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    // Filters the list by resource title
    public void filter(String charText) {
        // Lower-casing both sides with the device locale makes the match case-insensitive, e.g.
        // "lab" matches the title "Intro Lab".
        charText = charText.toLowerCase(Locale.getDefault());
        dummyNotificationList.clear();

        // An empty query restores every row of the snapshot.
        if (charText.length() == 0) {
            dummyNotificationList.addAll(arraylist);
        } else {
            for (LabDetailsResponse.Data.Resource wp : arraylist) {
                if (wp.getResTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dummyNotificationList.add(wp);
                }
            }
        }
        // Any part of the list may have changed, so a full refresh is signalled rather than
        // per-item events.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row can be a loading row, and only while the footer flag is set; e.g. with
        // 5 rows and the flag on, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /*
     * Helpers
     * _________________________________________________________________________________________________
     */

    public void add(LabDetailsResponse.Data.Resource resource) {
        // Appends to the live list only, not to the snapshot, then reports the insertion at the
        // new last index.
        dummyNotificationList.add(resource);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<LabDetailsResponse.Data.Resource> resources) {
        // Rows are added one at a time, so each row gets its own insert notification.
        for (LabDetailsResponse.Data.Resource resource : resources) {
            add(resource);
        }
    }

    public void remove(LabDetailsResponse.Data.Resource resource) {
        int position = dummyNotificationList.indexOf(resource);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so that no row is reported as loading while rows are removed
        // one by one, each with its own notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The footer is a blank Resource appended like a normal row; the flag makes getItemViewType
     * treat it as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new LabDetailsResponse().new Data().new Resource());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last row and that the list is non-empty, since getItem(-1)
        // throws IndexOutOfBoundsException.
        int position = dummyNotificationList.size() - 1;
        LabDetailsResponse.Data.Resource result = getItem(position);

        if (result != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public LabDetailsResponse.Data.Resource getItem(int position) {
        return dummyNotificationList.get(position);
    }


}
