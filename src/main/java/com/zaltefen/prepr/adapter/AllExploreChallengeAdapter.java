/*
 * Shows a paged, searchable list of explore entries (labs, challenges and projects) in a
 * RecyclerView, and opens a detail screen for the one tapped. The displayed list lives in a static
 * field shared by every instance, while filterExploreData keeps the full list that the search runs
 * over. The filter swaps the displayed list for its results, and add and removeLoadingFooter write
 * to both lists when they have become separate objects. Paging appends a blank entry as a loading
 * footer; isLoadingAdded makes the last position render as a progress bar until
 * removeLoadingFooter drops it.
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

public class AllExploreChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View types returned by getItemViewType: ITEM inflates raw_explore into a DataViewHolder, and
     * LOADING inflates item_progressbar into a LoadingVH.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private final Activity mContext;
    /**
     * Static, so every adapter instance reads and replaces the same list. Binding, clicks,
     * getItemCount and getItemViewType all read whatever list it points to at that moment, whether
     * that is the full list or a filter result.
     */
    public static List<AllExplorerResponse.Data> exploreDataList;

    private ExploreAdapterListener listener;
    private List<AllExplorerResponse.Data> filterExploreData = new ArrayList<>();

    /**
     * True while the placeholder footer is the last entry. getItemViewType then reports the final
     * position as LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * One timestamp for the whole adapter, so a tap on any row blocks taps on every row for the
     * next two seconds.
     */
    private long mLastClickTime = 0;
    MessageUtil messageUtil;

    public AllExploreChallengeAdapter(Activity context, List<AllExplorerResponse.Data> exploreDataList, ExploreAdapterListener listener) {
        this.mContext = context;
        AllExploreChallengeAdapter.exploreDataList = exploreDataList;
        // Holds the unfiltered list the filter searches. It starts as the same reference as
        // exploreDataList; after a filter result replaces exploreDataList, add and the loading
        // footer still keep it up to date.
        this.filterExploreData = exploreDataList;
        this.listener = listener;
        messageUtil = new MessageUtil(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1;
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                v1 = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(v1);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_explore, parent, false);
        viewHolder = new DataViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder dataViewHodler = (DataViewHolder) holder;
                // Rows whose type is null get none of the bindings below, so the views keep
                // whatever they last showed.
                if (exploreDataList.get(position).getPType() != null) {
                    if (exploreDataList.get(position).getVerification() != null) {
                        // Verification is compared as the string "1". Any other non-null value
                        // hides the tick but still attaches the tooltip.
                        if (exploreDataList.get(position).getVerification().equals("1")) {
                            dataViewHodler.imgDone.setVisibility(View.VISIBLE);
                        } else {
                            dataViewHodler.imgDone.setVisibility(View.GONE);
                        }
                        dataViewHodler.imgDone.setOnClickListener(v -> {
                            ViewTooltip.on(v)
                                    .autoHide(true, 1500)
                                    .corner(30)
                                    .color(mContext.getResources().getColor(R.color.colorPrimary))
                                    .position(ViewTooltip.Position.BOTTOM)
                                    .text("Verified")
                                    .show();
                        });
                    } else {
                        dataViewHodler.imgDone.setVisibility(View.GONE);
                    }

                    // getCampusConnect is unboxed here to pick the badge's visibility.
                    dataViewHodler.imgCampus.setVisibility(exploreDataList.get(position).getCampusConnect() ? View.VISIBLE : View.GONE);

                    dataViewHodler.imgCampus.setOnClickListener(v -> {
                        ViewTooltip.on(v)
                                .autoHide(true, 2500)
                                .corner(30)
                                .color(mContext.getResources().getColor(R.color.colorPrimary))
                                .position(ViewTooltip.Position.BOTTOM)
                                .text("Campus Connect")
                                .show();
                    });

                    // Only "challenges" (any case) gets the dark blue dot. Labs, projects and any
                    // other type get the primary-colour dot.
                    if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                        dataViewHodler.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_blue_10dp, 0, 0, 0);
                    } else {
                        dataViewHodler.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_primary_10dp, 0, 0, 0);
                    }

                    dataViewHodler.txtUsername.setText(exploreDataList.get(position).getCreatorName());
                    dataViewHodler.txtDate.setText(exploreDataList.get(position).getCreatedDate());
                    dataViewHodler.txtType.setText(exploreDataList.get(position).getPType());
                    dataViewHodler.txtTitleProject.setText(exploreDataList.get(position).getTitle());

                    // From API 24 the two-argument fromHtml with compact mode is used. Older
                    // devices fall back to the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        dataViewHodler.txtTitleSub.setText(Html.fromHtml(exploreDataList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        dataViewHodler.txtTitleSub.setText(Html.fromHtml(exploreDataList.get(position).getDescription()));
                    }

                    // An empty image string loads the bundled placeholder drawable instead of a
                    // URL.
                    if (exploreDataList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(dataViewHodler.imgData);
                    } else {
                        Picasso.get().load(exploreDataList.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(dataViewHodler.imgData);
                    }


                    // The same rule applies to the creator avatar, which falls back to the
                    // temp-user drawable.
                    if (exploreDataList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).into(dataViewHodler.imgUser);
                    } else {
                        Picasso.get().load(exploreDataList.get(position).getCreatorProfileImage()).placeholder(R.drawable.ic_temp_user).into(dataViewHodler.imgUser);
                    }

                    dataViewHodler.rlExplore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Preventing multiple clicks, using threshold of 2 seconds
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            // For example, a tap at 10,000 ms elapsed followed by one at 11,500 ms
                            // gives a difference of 1,500 ms, which is under 2,000, so the second
                            // tap is ignored.
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // When offline, a toast is shown and nothing is opened.
                            if (Utility.checkInternetConnection(mContext)) {
                                // Each detail screen expects a different extra key: "from" and
                                // "data" for labs, "id" for challenges, "ID" for projects. The
                                // numeric id is turned into a String by appending "". A type
                                // matching none of the three opens nothing.
                                if (exploreDataList.get(position).getPType().equalsIgnoreCase("labs")) {
                                    Intent intent = new Intent(mContext, LabDetailsActivity_.class).putExtra("from", "explore").putExtra("data", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intent);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                                    intent.putExtra("id", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intent);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("projects")) {
                                    Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                                    intent.putExtra("ID", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intent);
                                }
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }

                        }
                    });
                }

            case LOADING:

                break;
        }
    }

    public void clearData() {
        // The size is captured before the loop because the list shrinks with each removal.
        // Removing index 0 that many times empties it, followed by one range notification. While
        // the displayed list is still the same object as filterExploreData, this empties the full
        // list too.
        int size = exploreDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                exploreDataList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlExplore;
        private TextView txtUsername = null;
        private TextView txtDate = null;
        private TextView txtType = null;
        private TextView txtTitleProject = null;
        private TextView txtTitleSub = null;
        private TextView txtView = null;
        private ImageView imgData, imgCampus, imgDone;
        private CustomCircleImageView imgUser;

        private DataViewHolder(View itemView) {
            super(itemView);

            rlExplore = itemView.findViewById(R.id.rlExplore);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtType = itemView.findViewById(R.id.txtType);
            txtTitleProject = itemView.findViewById(R.id.txtTitleProject);
            txtTitleSub = itemView.findViewById(R.id.txtTitleSub);
            txtView = itemView.findViewById(R.id.txtView);
            imgUser = itemView.findViewById(R.id.imgUser);
            imgData = itemView.findViewById(R.id.imgData);
            imgCampus = itemView.findViewById(R.id.imgCampus);
            imgDone = itemView.findViewById(R.id.imgDone);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter calls this on a worker thread and hands the result to publishResults on
                // the UI thread.
                String charString = charSequence.toString();
                FilterResults results = new FilterResults();
                // Matching always runs over the full list, so each query searches all items
                // rather than the previous result.
                // An empty query returns the full list unchanged.
                if (charString.isEmpty()) {
                    results.values = filterExploreData;
                    results.count = filterExploreData.size();

                } else {
                    ArrayList<AllExplorerResponse.Data> filteredList = new ArrayList<>();
                    results = new FilterResults();

                    for (AllExplorerResponse.Data item : filterExploreData) {
                        // Case-insensitive substring match, tried on title, then creator name,
                        // then creator username. The else-if chain adds each item at most once.
                        // For example, the query "ANA" matches a creator named "ana lee".
                        if (item.getTitle() != null && item.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        } else if (item.getCreatorName() != null && item.getCreatorName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        } else if (item.getCreatorUsername() != null && item.getCreatorUsername().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A query with zero matches leaves the list that is already shown unchanged.
                if (filterResults.count > 0) {
                    exploreDataList = new ArrayList<>();
                    // From here the displayed list is a separate object from filterExploreData. An
                    // empty query returns filterExploreData itself, so afterwards the two are one
                    // list again.
                    exploreDataList = (List<AllExplorerResponse.Data>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public interface ExploreAdapterListener {
        void onSelected(AllExplorerResponse.Data exploreData);
    }

    @Override
    public int getItemCount() {
        return (exploreDataList == null) ? 0 : exploreDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // With the footer added and 11 entries, position 10 is LOADING and positions 0 to 9 are
        // ITEM.
        return (position == exploreDataList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(AllExplorerResponse.Data r) {
        // This is a reference comparison. When both fields point to one list, adding there once
        // updates both; when a filter result is shown, the full list gets its own copy of the item
        // so it survives a later search.
        if (exploreDataList != filterExploreData) {
            filterExploreData.add(r);
        }
        exploreDataList.add(r);
        notifyItemInserted(exploreDataList.size() - 1);
    }

    public void addAll(List<AllExplorerResponse.Data> addAllExplore) {
        for (AllExplorerResponse.Data result : addAllExplore) {
            add(result);
        }
    }

    public void remove(AllExplorerResponse.Data r) {
        // indexOf finds the first element equal to r. Only the displayed list is changed, which is
        // also the full list whenever the two are the same object.
        int position = exploreDataList.indexOf(r);
        if (position > -1) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first so that, once entries are gone, no remaining position is
        // treated as the footer.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        // The loading footer counts as an entry, so a list holding only the footer is not empty.
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank Data appended through add. It therefore also enters
        // filterExploreData when the lists are separate.
        add(new AllExplorerResponse.Data());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // This assumes the footer is still the last displayed entry, which holds only if nothing
        // was added after addLoadingFooter.
        int position = exploreDataList.size() - 1;
        AllExplorerResponse.Data result = getItem(position);

        if (result != null) {
            exploreDataList.remove(position);
            // This mirrors the footer's removal in the full list when add had placed a second copy
            // there.
            if (exploreDataList != filterExploreData && !filterExploreData.isEmpty()) {
                filterExploreData.remove(filterExploreData.size() - 1);
            }
            notifyItemRemoved(position);
        }
    }

    public AllExplorerResponse.Data getItem(int position) {
        // Positions index the displayed list, which may be a filter result rather than the full
        // list.
        return exploreDataList.get(position);
    }


    /**
     * Holds the progress-bar row; onBindViewHolder binds nothing to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
