/*
 * Shows a paged list of organizations with an optional loading footer at the end. The rows live in
 * dummyNotificationList, which add, addAll, remove and clear change directly, each sending a
 * matching item notification. The footer is a blank Datum appended by addLoadingFooter while
 * isLoadingAdded is true. getItemViewType treats the last position as LOADING while that flag is
 * set, so that position inflates a progress bar. removeLoadingFooter must run before addAll
 * appends the next page; otherwise new rows land after the blank Datum and the last new row is
 * drawn as the footer.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Organization.OrganizationDetailActivity_;
import com.zaltefen.prepr.newmodel.OrganizationModule.AllOrgListResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity because it starts the detail screen and backs MessageUtil.
     */
    private final Activity mContext;
    MessageUtil messageUtil;
    /**
     * Backing list; it is the caller's list object itself, so every helper below changes the
     * caller's list as well.
     */
    private ArrayList<AllOrgListResponse.Datum> dummyNotificationList;
    private ArrayList<AllOrgListResponse.Datum> tempdummyNotificationList;
    private ArrayList<AllOrgListResponse.Datum> arraylist;
    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear; it decides whether the
     * last position is the footer.
     */
    private boolean isLoadingAdded = false;

    public OrganizationAdapter(Activity context, ArrayList<AllOrgListResponse.Datum> dummyNotificationList) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;
        this.tempdummyNotificationList = dummyNotificationList;
        this.arraylist = new ArrayList<>();
        this.messageUtil = new MessageUtil(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // getItemViewType only returns ITEM or LOADING, so one of these two cases always runs.
        switch (viewType) {
            case ITEM:
                holder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progressbar, parent, false);
                holder = new LoadingVH(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer positions bind nothing; the progress-bar layout is shown as is.
        if (getItemViewType(position) == ITEM) {
            // A row whose name is null is skipped entirely, so no image, text or click listener is
            // set on it.
            if (dummyNotificationList.get(position).getName() != null) {
                ViewHolder viewHolder = (ViewHolder) holder;

                dummyNotificationList.get(position).getCoverImage().replace("", "%20");


                // An empty profile URL loads the placeholder resource directly; otherwise the URL
                // loads with the placeholder shown while loading and on error. A null URL throws
                // here because equalsIgnoreCase is called on it.
                if (dummyNotificationList.get(position).getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(viewHolder.imgOrg);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getProfileImage())
                            .error(R.drawable.ic_placeholder)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(viewHolder.imgOrg);
                }


                viewHolder.txtOrgTitle.setText(dummyNotificationList.get(position).getName());
                viewHolder.txtOrgSummary.setText(dummyNotificationList.get(position).getAbout());
                viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the detail screen needs connectivity; when offline a toast is
                        // shown instead.
                        if (Utility.checkInternetConnection(mContext)) {
                            Intent intent = new Intent(mContext, OrganizationDetailActivity_.class);
                            // The id is sent as a string under the key "ord_id", built with "" +
                            // so any id type becomes text.
                            intent.putExtra("ord_id", "" + dummyNotificationList.get(position).getId());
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
        View view = inflater.inflate(R.layout.raw_org, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Removes from the front once per original element, then sends one range notification for the
     * old size. Unlike clear, it leaves isLoadingAdded as it was.
     */
    public void clearData() {
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    private static final int LOADING = 1;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and the footer flag set, position 4 is LOADING and positions 0
        // to 3 are ITEM; with the flag cleared, all 5 are ITEM.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    private static final int ITEM = 0;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgOrg;
        TextView txtOrgTitle;
        TextView txtOrgSummary;
        private RelativeLayout rlProject;

        private ViewHolder(View itemView) {
            super(itemView);
            imgOrg = itemView.findViewById(R.id.imgOrg);
            txtOrgTitle = itemView.findViewById(R.id.txtOrgTitle);
            txtOrgSummary = itemView.findViewById(R.id.txtOrgSummary);
            rlProject = itemView.findViewById(R.id.rlProject);

        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    // Helpers
    public void add(AllOrgListResponse.Datum response) {
        dummyNotificationList.add(response);
        // The new item is always last, so the insert is reported at size minus one.
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<AllOrgListResponse.Datum> results) {
        // Sends one insert notification per result rather than one range notification.
        for (AllOrgListResponse.Datum result : results) {
            add(result);
        }
    }

    public void remove(AllOrgListResponse.Datum organization) {
        // indexOf finds the first element equal to the argument; when nothing matches, the list
        // and the view are left untouched.
        int position = dummyNotificationList.indexOf(organization);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so no row is read as the footer while the loop removes item 0
        // and notifies position 0 until the list is empty.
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
        // The flag is set before add, so when add reports the insert, the new last position
        // already reads as LOADING.
        add(new AllOrgListResponse.Datum());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the last element is the footer; on an empty list the index is -1 and getItem
        // throws IndexOutOfBoundsException.
        int position = dummyNotificationList.size() - 1;
        AllOrgListResponse.Datum item = getItem(position);

        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public AllOrgListResponse.Datum getItem(int position) {
        // No bounds check, so an out-of-range position throws IndexOutOfBoundsException.
        return dummyNotificationList.get(position);
    }


}
