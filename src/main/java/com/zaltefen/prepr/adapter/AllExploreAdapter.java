/*
 * Feeds a RecyclerView with explore entries of type labs, challenges or projects, with a
 * progress-row footer for paged loading and a text filter over title and creator fields. Two list
 * references are kept: exploreDataList is what rows are drawn from, and filterExploreData is the
 * full source. They are the same object until a filter publishes a match list, and
 * getItemViewType, addAll and publishResults all test that identity. Paging callers append rows
 * with addAll and bracket each load with addLoadingFooter and removeLoadingFooter, which notify
 * the positions they change. Tapping a row opens a details screen chosen by the row's type, but
 * only when online and not within two seconds of the last accepted tap.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Static, so every instance of this adapter reads and writes one list, and constructing a new
     * adapter replaces it for any other instance still attached.
     */
    public static List<AllExplorerResponse.Data> exploreDataList;
    private final Activity mContext;
    MessageUtil messageUtil;
    /**
     * Full unfiltered source. Only the constructor assigns it, and the filter only ever moves
     * exploreDataList, so comparing the two references tells whether a filtered view is on screen.
     */
    private List<AllExplorerResponse.Data> filterExploreData = new ArrayList<>();
    private ExploreAdapterListener listener;
    /**
     * True while the last row is a placeholder footer; getItemViewType reads it to draw that row
     * as a progress bar.
     */
    private boolean isLoadingAdded = false;
    /**
     * One timestamp for all rows, so an accepted tap on any row blocks taps on every row for two
     * seconds.
     */
    private long mLastClickTime = 0;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * No copy is made: both list fields point at the caller's list, so later adds and removes
     * through the adapter also change that list.
     */
    public AllExploreAdapter(Activity Context, List<AllExplorerResponse.Data> arrayList, ExploreAdapterListener listener) {
        this.mContext = Context;
        this.exploreDataList = arrayList;
        filterExploreData = arrayList;
        this.listener = listener;
        messageUtil = new MessageUtil(Context);
    }

    /**
     * Only ITEM rows are bound; the loading row has no data. On the shown path, visibility, text
     * and images are set on every branch, so nothing from a recycled holder carries over.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AllExploreAdapter.DataViewHolder dataViewHolder;
        switch (getItemViewType(position)) {
            case ITEM:
                dataViewHolder = (AllExploreAdapter.DataViewHolder) holder;
                // Rows with no type are hidden and not clickable, so a recycled view shows none
                // of the content it showed before.
                if (exploreDataList.get(position).getPType() != null) {
                    dataViewHolder.itemView.setVisibility(View.VISIBLE);
                    // A verification of "1" shows the check mark; any other value or null hides
                    // it. The tooltip listener is attached even when the mark is hidden, where it
                    // cannot be tapped.
                    if(exploreDataList.get(position).getVerification() != null) {
                        if (exploreDataList.get(position).getVerification().equals("1")) {
                            dataViewHolder.imgDone.setVisibility(View.VISIBLE);
                        } else {
                            dataViewHolder.imgDone.setVisibility(View.GONE);
                        }
                        dataViewHolder.imgDone.setOnClickListener(view -> ViewTooltip
                                .on(view)
                                .autoHide(true, 1500)
                                .corner(30)
                                .color(mContext.getResources().getColor(R.color.colorPrimary))
                                .position(ViewTooltip.Position.BOTTOM)
                                .text("Verified")
                                .show());
                    }else{
                        dataViewHolder.imgDone.setVisibility(View.GONE);
                    }
                    // Type matching ignores case. Challenges get a dark blue dot and show the
                    // campus mark when getCampusConnect() is true; every other type gets the
                    // primary dot and never shows that mark.
                    if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_blue_10dp, 0, 0, 0);
                        dataViewHolder.imgCampus.setVisibility(exploreDataList.get(position).getCampusConnect() ? View.VISIBLE : View.GONE);
                        dataViewHolder.imgCampus.setOnClickListener(view -> ViewTooltip
                                .on(view)
                                .autoHide(true, 2500)
                                .corner(30)
                                .color(mContext.getResources().getColor(R.color.colorPrimary))
                                .position(ViewTooltip.Position.BOTTOM)
                                .text("Campus Connect")
                                .show());
                    } else {
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_primary_10dp, 0, 0, 0);
                        dataViewHolder.imgCampus.setVisibility(View.GONE);
                    }
                    dataViewHolder.txtUsername.setText(exploreDataList.get(position).getCreatorName());
                    dataViewHolder.txtDate.setText(exploreDataList.get(position).getCreatedDate());
                    dataViewHolder.txtType.setText(exploreDataList.get(position).getPType());
                    dataViewHolder.txtTitleProject.setText(exploreDataList.get(position).getTitle());
                    // FROM_HTML_MODE_COMPACT exists from API 24 (N); older devices use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        dataViewHolder.txtTitleSub.setText(Html.fromHtml(exploreDataList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        dataViewHolder.txtTitleSub.setText(Html.fromHtml(exploreDataList.get(position).getDescription()));
                    }
                    // Null and empty URLs both fall back to the placeholder set directly, so a
                    // recycled row never keeps the previous item's picture; Picasso shows the same
                    // placeholder while a real URL loads.
                    if (exploreDataList.get(position).getImage() != null && !exploreDataList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.get().load(exploreDataList.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                    } else {
                        dataViewHolder.imgData.setImageResource(R.drawable.ic_placeholder);
                    }
                    // Same rule for the creator avatar, with the temporary user icon as fallback.
                    if (exploreDataList.get(position).getCreatorProfileImage() != null && !exploreDataList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
                        Picasso.get()
                                .load(exploreDataList.get(position).getCreatorProfileImage())
                                .placeholder(R.drawable.ic_temp_user)
                                .into(dataViewHolder.imgUser);
                    } else {
                        dataViewHolder.imgUser.setImageResource(R.drawable.ic_temp_user);
                    }
                    dataViewHolder.rlExplore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Debounce example: after a tap accepted at 10,000 ms, a tap at 11,500
                            // ms gives 1,500 < 2,000 and is dropped without moving the timestamp,
                            // so a tap at 12,100 ms goes through.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            // Offline taps only show a toast; the timestamp was already updated
                            // above, so another tap within two seconds is still dropped.
                            if (Utility.checkInternetConnection(mContext)) {
                                // Each details screen reads its id under a different extra key:
                                // "data" plus "from" set to "explore" for labs, "id" for
                                // challenges and "ID" for projects. The id is sent as a String. A
                                // type matching none of the three opens nothing.
                                if (exploreDataList.get(position).getPType().equalsIgnoreCase("labs")) {
                                    Intent intent = new Intent(mContext, LabDetailsActivity_.class).putExtra("from", "explore").putExtra("data", "" + exploreDataList.get(position).getId());
                                    mContext.startActivity(intent);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                                    intent.putExtra("id", "" + exploreDataList.get(position).getId());
                                    mContext.startActivity(intent);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("projects")) {
                                    Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                                    intent.putExtra("ID", "" + exploreDataList.get(position).getId());
                                    mContext.startActivity(intent);
                                }
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                        }
                    });
                } else {
                    // INVISIBLE keeps the row's space in the layout instead of collapsing it.
                    dataViewHolder.itemView.setVisibility(View.INVISIBLE);
                    dataViewHolder.rlExplore.setOnClickListener(null);
                }
                break;
            case LOADING:
                break;
        }
    }

    /**
     * Maps the two view types to layouts; getItemViewType only returns ITEM or LOADING, so the
     * null start value is always replaced.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View vLoading = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(vLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Inflates the data row without attaching it, leaving RecyclerView to attach it.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_explore, parent, false);
        viewHolder = new DataViewHolder(v1);
        return viewHolder;
    }

    /**
     * Removes index 0 once per original element, so every item goes while the list object stays
     * the same, and one range notification covers positions 0 to size - 1. Unlike clear, it leaves
     * isLoadingAdded as it was.
     */
    public void clearData() {
        int size = this.exploreDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                exploreDataList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = null;
                String charString = charSequence.toString();
                filterResults = new FilterResults();

                // An empty query returns the source list object itself, not a copy, so
                // publishResults restores the identity that marks an unfiltered view.
                if (charString.isEmpty()) {
                    filterResults.values = filterExploreData;
                    filterResults.count = filterExploreData.size();
                } else {
                    List<AllExplorerResponse.Data> filterList = new ArrayList<>();
                    filterResults = new FilterResults();
                    // Case-insensitive substring match on title, then creator name, then creator
                    // username; null fields are skipped, and the else-if chain adds each item at
                    // most once. Example: query "ann" keeps an item whose creator is "Joanna" even
                    // if its title does not match.
                    for (AllExplorerResponse.Data data : filterExploreData) {
                        if (data.getTitle() != null &&
                                data.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(data);
                        } else if (data.getCreatorName() != null &&
                                data.getCreatorName().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(data);
                        } else if (data.getCreatorUsername() != null &&
                                data.getCreatorUsername().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(data);
                        }
                    }

                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Resets the shown list to the full source on the UI thread; a query with no
                // matches shows that full list.
                exploreDataList = filterExploreData;
                // Example: a query matching 3 of 20 items shows those 3, and a query matching none
                // leaves all 20. An empty query on an empty source gives count 0 and also keeps
                // the source.
                if (filterResults.count > 0) {
                    exploreDataList = new ArrayList<AllExplorerResponse.Data>();
                    exploreDataList = (List<AllExplorerResponse.Data>) filterResults.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder when one has been added, since it is a real
        // list element.
        return exploreDataList == null ? 0 : exploreDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer flag set, the last position of the loaded list is the loading row; a
        // filtered list has none.
        return (position == exploreDataList.size() - 1 && isLoadingAdded && exploreDataList == filterExploreData) ? LOADING : ITEM;
    }

    /**
     * Appends to whichever list is shown, the match list while a filter is active, and notifies
     * only the new last position.
     */
    public void add(AllExplorerResponse.Data data) {
        exploreDataList.add(data);
        notifyItemInserted(exploreDataList.size() - 1);
    }

    /**
     * While a filtered view is shown, each result goes into the full source and then into the
     * match list through add, without being tested against the query. Unfiltered, both references
     * are one list, so each item is added once.
     */
    public void addAll(List<AllExplorerResponse.Data> results) {
        for (AllExplorerResponse.Data result : results) {
            if (exploreDataList != filterExploreData) {
                filterExploreData.add(result);
            }
            add(result);
        }
    }

    /**
     * Finds the first element equal to data in the shown list; an item not present is ignored and
     * nothing is notified.
     */
    public void remove(AllExplorerResponse.Data data) {
        int position = exploreDataList.indexOf(data);
        if (position > -1) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag first, then removes the head item one at a time, sending one removal
     * notification per item.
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

    /**
     * The footer is an empty Data appended to the shown list and takes a real position. If addAll
     * runs before removeLoadingFooter, the placeholder stays mid-list and, with the flag still
     * set, the real last item is drawn as the progress row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new AllExplorerResponse.Data());
    }

    /**
     * Removes whatever element is last in the shown list, taking it to be the footer; the flag is
     * cleared first so the new last row is drawn as data.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = exploreDataList.size() - 1;
        AllExplorerResponse.Data data = getItem(position);
        if (data != null) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Indexes the shown list, so while a filter is active a position refers to the match list, not
     * the full source.
     */
    public AllExplorerResponse.Data getItem(int position) {
        return exploreDataList.get(position);
    }

    /**
     * Holder for the progress-bar row; it needs no fields because onBindViewHolder binds nothing
     * for LOADING.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every child view of the row once, at creation, so binding never repeats
     * findViewById.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        private CustomCircleImageView imgUser;
        private ImageView imgData;
        private ImageView imgDone;
        private ImageView imgCampus;
        private TextView txtUsername = null;
        private TextView txtDate = null;
        private TextView txtType = null;
        private TextView txtTitleProject = null;
        private TextView txtTitleSub = null;
        private TextView txtView = null;
        private RelativeLayout rlExplore;

        private DataViewHolder(View convertView) {
            super(convertView);
            rlExplore = convertView.findViewById(R.id.rlExplore);
            txtUsername = convertView.findViewById(R.id.txtUsername);
            txtDate = convertView.findViewById(R.id.txtDate);
            txtType = convertView.findViewById(R.id.txtType);
            txtTitleProject = convertView.findViewById(R.id.txtTitleProject);
            txtTitleSub = convertView.findViewById(R.id.txtTitleSub);
            txtView = convertView.findViewById(R.id.txtView);
            imgUser = convertView.findViewById(R.id.imgUser);
            imgData = convertView.findViewById(R.id.imgData);
            imgDone = convertView.findViewById(R.id.imgDone);
            imgCampus = convertView.findViewById(R.id.imgCampus);
        }
    }

    /**
     * Callback with one method taking the selected Data; the constructor stores an instance of it.
     */
    public interface ExploreAdapterListener {
        void onSelected(AllExplorerResponse.Data movie);
    }
}
