/*
 * A RecyclerView adapter that shows explore entries (labs, challenges and projects) as cards, adds
 * an optional progress row at the end for paging, and filters the cards by text. The constructor
 * stores the caller's list in two fields: the static exploreDataList, which binding and counting
 * read, and filterExploreData, which the filter searches. A filter result replaces exploreDataList
 * with a new list, so the two fields stop being the same object. Paging callers append rows with
 * add/addAll and wrap each load with addLoadingFooter/removeLoadingFooter. Tapping a card opens a
 * detail screen chosen by the row's type, but only after a 2-second debounce and a connectivity
 * check.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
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

public class AllExploreLabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View type codes: getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    MessageUtil messageUtil;
    private final Activity mContext;
    /**
     * Because this field is static, every instance of this adapter shares one list, and
     * constructing a new adapter replaces it for the existing ones too.
     */
    public static List<AllExplorerResponse.Data> exploreDataList;
    /**
     * The unfiltered list the filter searches. After construction it is the same object as
     * exploreDataList, so rows added to one also appear in the other.
     */
    private List<AllExplorerResponse.Data> filterExploreData = new ArrayList<>();
    /**
     * True while the last row of exploreDataList is the placeholder footer, which makes
     * getItemViewType report LOADING for that position.
     */
    private boolean isLoadingAdded = false;
    /**
     * Elapsed-realtime timestamp of the last accepted card tap. One value serves every row, so a
     * tap on any card blocks taps on all cards for 2 seconds.
     */
    private long mLastClickTime = 0;

    private ExploreAdapterListener listener;

    public interface ExploreAdapterListener {
        void onSelected(AllExplorerResponse.Data allExplorerResponse);
    }

    /**
     * The list is held, not copied, so later changes the caller makes to dataList show up in the
     * adapter.
     */
    public AllExploreLabAdapter(Activity context, List<AllExplorerResponse.Data> dataList, ExploreAdapterListener listener) {
        this.mContext = context;
        this.exploreDataList = dataList;
        this.filterExploreData = dataList;
        this.listener = listener;
        messageUtil = new MessageUtil(mContext);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // Rows whose type is null skip all binding, including the click listener.
                if (exploreDataList.get(position).getPType() != null) {
                    if (exploreDataList.get(position).getVerification() != null) {
                        // Only the exact string "1" shows the verified mark; any other non-null
                        // value hides it.
                        if (exploreDataList.get(position).getVerification().equals("1")) {
                            dataViewHolder.imgDone.setVisibility(View.VISIBLE);
                        } else {
                            dataViewHolder.imgDone.setVisibility(View.GONE);
                        }
                        // Tapping the mark shows a "Verified" tooltip below it, which hides itself
                        // after 1500 ms.
                        dataViewHolder.imgDone.setOnClickListener(view -> ViewTooltip.on(view).autoHide(true, 1500).corner(30).color(mContext.getResources().getColor(R.color.colorPrimary)).position(ViewTooltip.Position.BOTTOM).text("Verified").show());
                    } else {
                        dataViewHolder.imgDone.setVisibility(View.GONE);
                    }
                    // The comparison ignores case. Only "challenges" gets the blue dot, and every
                    // other type, labs and projects included, gets the primary-colour dot.
                    if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_blue_10dp, 0, 0, 0);
                    } else {
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_primary_10dp, 0, 0, 0);
                    }
                    dataViewHolder.txtUsername.setText(exploreDataList.get(position).getCreatorName());
                    dataViewHolder.txtDate.setText(exploreDataList.get(position).getCreatedDate());
                    dataViewHolder.txtType.setText(exploreDataList.get(position).getPType());
                    dataViewHolder.txtTitleProject.setText(exploreDataList.get(position).getTitle());
                    dataViewHolder.txtTitleSub.setText(exploreDataList.get(position).getDescription());
                    // getImage() is called without a null check, so each typed row needs a
                    // non-null image string. An empty string loads the placeholder drawable
                    // itself; otherwise the URL loads with the placeholder shown meanwhile. The
                    // profile image below follows the same rule.
                    if (exploreDataList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                    } else {
                        Picasso.get().load(exploreDataList.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                    }
                    if (exploreDataList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).into(dataViewHolder.imgUser);
                    } else {
                        Picasso.get().load(exploreDataList.get(position).getCreatorProfileImage()).placeholder(R.drawable.ic_temp_user).into(dataViewHolder.imgUser);
                    }
                    dataViewHolder.rlExplore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are debounced. If a tap was accepted at 10,000 ms, a tap at
                            // 11,500 ms is dropped and one at 12,000 ms is accepted.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            // When offline, a toast is shown and no screen opens.
                            if (Utility.checkInternetConnection(mContext)) {
                                // position is the value captured at bind time. Each destination
                                // uses its own extra keys: labs get "from"="explore" and "data",
                                // challenges get "id", and projects get "ID". The id becomes a
                                // string by concatenation with "". Any other type opens nothing.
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
                }

                break;
            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown viewType; getItemViewType only ever produces ITEM or LOADING.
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

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // Passing parent with false gives the card its layout params without attaching it;
        // RecyclerView attaches it later.
        View v1 = inflater.inflate(R.layout.raw_explore, parent, false);
        viewHolder = new DataViewHolder(v1);
        return viewHolder;
    }

    /**
     * Looks up each view once per holder so that binding does no findViewById calls.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlExplore;
        private ImageView imgData, imgDone;
        private CustomCircleImageView imgUser;
        private TextView txtUsername = null;
        private TextView txtDate = null;
        private TextView txtType = null;
        private TextView txtTitleProject = null;
        private TextView txtTitleSub = null;
        private TextView txtView = null;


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
            imgDone = itemView.findViewById(R.id.imgDone);

        }
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

    /**
     * Removing index 0 size times empties the list, and one range notification covers all the
     * removals. isLoadingAdded is not reset here, unlike in clear().
     */
    public void clearData() {
        int size = exploreDataList.size();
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

                // Under the Filter contract this runs on a worker thread, and publishResults runs
                // on the UI thread.
                String charString = charSequence.toString();

                FilterResults filterResults = new FilterResults();
                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    filterResults.values = filterExploreData;
                    filterResults.count = filterExploreData.size();
                } else {
                    List<AllExplorerResponse.Data> filteredList = new ArrayList<>();
                    filterResults = new FilterResults();
                    // A row matches when its title, creator name or creator username contains the
                    // query, compared in lower case. The else-if chain adds each row at most once.
                    // For example, the query "Ana" matches the title "Banana bread".
                    for (AllExplorerResponse.Data row : filterExploreData) {
                        if (row.getTitle() != null && row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getCreatorName() != null && row.getCreatorName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getCreatorUsername() != null && row.getCreatorUsername().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }


                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // When nothing matches, the full list is shown again; a non-empty result replaces
                // the list.
                if (filterResults.count > 0) {
                    // A non-empty result list becomes the list that is displayed and counted.
                    exploreDataList = new ArrayList<>();
                    exploreDataList = (List<AllExplorerResponse.Data>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    exploreDataList = filterExploreData;
                    notifyDataSetChanged();
                }
            }
        };
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (exploreDataList == null) ? 0 : exploreDataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position, and only while the footer flag is set, is LOADING. With 11 rows
        // and the footer added, positions 0–9 are ITEM and position 10 is LOADING.
        return (position == exploreDataList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
          Helpers - exploreDataList Management Methods
     */
    public void add(AllExplorerResponse.Data r) {
        // Appends to the displayed list and notifies the new last index. While the two fields are
        // the same object, the row also lands in filterExploreData.
        exploreDataList.add(r);
        notifyItemInserted(exploreDataList.size() - 1);
    }

    /**
     * Sends one insert notification per element rather than a single range notification.
     */
    public void addAll(List<AllExplorerResponse.Data> results) {
        for (AllExplorerResponse.Data result : results) {
            add(result);
        }
    }

    /**
     * indexOf finds the first equal element; if there is none, nothing happens.
     */
    public void remove(AllExplorerResponse.Data r) {
        int position = exploreDataList.indexOf(r);
        if (position > -1) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag first, then removes row 0 until getItemCount reaches zero, notifying
     * each removal on its own.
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
        // The flag is set before the placeholder is added, so when the insert is notified the new
        // last row already reports LOADING.
        isLoadingAdded = true;
        add(new AllExplorerResponse.Data());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the footer is the last row. On an empty list this index is -1 and getItem
        // throws, so call this only after addLoadingFooter. The placeholder is non-null, so the
        // null check lets the last row be removed.
        int position = exploreDataList.size() - 1;
        AllExplorerResponse.Data result = getItem(position);

        if (result != null) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public AllExplorerResponse.Data getItem(int position) {
        return exploreDataList.get(position);
    }

}
