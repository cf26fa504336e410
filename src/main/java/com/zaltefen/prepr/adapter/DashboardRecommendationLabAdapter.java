/*
 * Shows recommended labs in a RecyclerView, backed by the caller's ArrayList, which the adapter
 * changes in place. Each row shows a title, description, member count and image, and a tap opens
 * the lab details screen after a two-second debounce and a connectivity check. A pagination footer
 * is a blank Lab appended to the list with isLoadingAdded set, so getItemViewType reports the last
 * position as LOADING. removeLoadingFooter later drops the last entry and clears the flag.
 * unjoinLab posts an unjoin request and, on success, broadcasts the lab_refresh and my_lab_refresh
 * local intents.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.Lab;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardRecommendationLabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * This is the list the caller passed in, not a copy, so add, remove and clear change the
     * caller's list and notify the RecyclerView of each change.
     */
    private ArrayList<Lab> dummyLabs;
    /**
     * Holds the time of the last accepted row tap, in elapsedRealtime milliseconds. All rows share
     * it, so a tap on any row within 2000 ms of the previous accepted tap is ignored.
     */
    private long mLastClickTime = 0;
    private final MessageUtil messageUtil;

    // View Types
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the last list entry is the blank footer Lab added by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;

    public DashboardRecommendationLabAdapter(Context context, ArrayList<Lab> dummyLabs) {
        this.mContext=context;
        this.dummyLabs = dummyLabs;
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException when the adapter is built.
        messageUtil = new MessageUtil((Activity)context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType returns only ITEM or LOADING, so one of these two branches builds the
        // holder.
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

                // All binding, including the click listener, happens only when the lab's title is
                // non-null.
                if (dummyLabs.get(position).getTitle() != null) {

                    viewHolder.txtTitle.setText(dummyLabs.get(position).getTitle());
                    viewHolder.txtLabDetails.setText(dummyLabs.get(position).getDescription());

                    // The member count is the size of the lab's user list, so three users show 3.
                    // Concatenating with "" turns the int into a String, so setText does not treat
                    // it as a resource id.
                    viewHolder.txtMemberCount.setText(dummyLabs.get(position).getLabUser().size() + "");
                    // An empty image string shows the placeholder; getImage must
                    // not return null here.
                    if (!dummyLabs.get(position).getImage().equals("")) {
                        Picasso.get().load(dummyLabs.get(position).getImage()).into(viewHolder.imgLabs);
                    } else {
                        // Cancelling first stops a load that was started for a row this recycled
                        // view showed earlier from replacing the placeholder when it finishes.
                        Picasso.get().cancelRequest(viewHolder.imgLabs);
                        viewHolder.imgLabs.setImageResource(R.drawable.ic_placeholder);
                    }

                    viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, a tap at 10,000 ms is accepted. A second tap at 11,500
                            // ms is only 1,500 ms later, under 2000, so it returns without opening
                            // anything.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }

                            // The time is recorded before the connectivity check, so a tap that
                            // only shows the offline toast still starts the 2000 ms window.
                            mLastClickTime = SystemClock.elapsedRealtime();
                            if (Utility.checkInternetConnection(mContext)) {

                                Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                                intent.putExtra("from", "my");
                                // position is the index captured when the row was bound, so the
                                // tap reads whatever lab sits at that index when it happens. The
                                // id is sent twice: as a String under data and in its own type
                                // under id.
                                intent.putExtra("data", dummyLabs.get(position).getId() + "");
                                intent.putExtra("id", dummyLabs.get(position).getId());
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
        View v1 = inflater.inflate(R.layout.raw_dashboard_recommendation_lab, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (dummyLabs == null) ? 0 : dummyLabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer, and only while isLoadingAdded is set. For
        // example, with 5 entries and the flag on, position 4 is LOADING and positions 0–3 are
        // ITEM.
        return (position == dummyLabs.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
   Helpers
   _________________________________________________________________________________________________
    */

    public void add(Lab lab) {
        dummyLabs.add(lab);
        // After the add, the new entry sits at size − 1, so that is the index announced to the
        // RecyclerView.
        notifyItemInserted(dummyLabs.size() - 1);
    }

    /**
     * Each element is inserted and announced on its own, with one notifyItemInserted call per
     * element.
     */
    public void addAll(List<Lab> results) {
        for (Lab result : results) {
            add(result);
        }
    }

    public void remove(Lab lab) {
        // indexOf uses Lab.equals, so only the first matching entry is removed. A lab that is not
        // in the list is ignored.
        int position = dummyLabs.indexOf(lab);
        if (position > -1) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so nothing is reported as LOADING while the entries are
        // removed. The loop then removes index 0 repeatedly, firing one notifyItemRemoved per
        // entry.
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
        // The footer goes through add, so it is appended and announced like any other entry.
        add(new Lab());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = dummyLabs.size() - 1;
        Lab item = getItem(position);

        // The null check only skips a null last entry. Any non-null last entry is removed, whether
        // or not it is the footer.
        if (item != null) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }


    public Lab getItem(int position) {
        return dummyLabs.get(position);
    }


    // holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLabs;
        private TextView txtTitle, txtLabDetails, txtMemberCount;
        RelativeLayout rlMyLabs;

        private ViewHolder(View v) {
            super(v);
            this.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            this.txtLabDetails = (TextView) v.findViewById(R.id.txtLabDetails);
            this.txtMemberCount = (TextView) v.findViewById(R.id.txtMemberCount);
            this.imgLabs = (ImageView) v.findViewById(R.id.imgLabs);
            this.rlMyLabs = (RelativeLayout) v.findViewById(R.id.rlMyLabs);
        }
    }

    // for pagination
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }


    /**
     * Sends lab_id together with unjoin=1 to the join endpoint and shows a progress dialog until
     * the reply arrives. When offline, it returns without a request or a message.
     */
    public void unjoinLab(int postion, String id, final TextView txtView) {


        VLogger.infoLog("-->JoinLabs<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();

            map.put("lab_id", id);
            map.put("unjoin", "1");
            RetrofitClient.getInstance().getmRestClient().joinLab(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse responseModel, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared case-insensitively. A status other than success or
                    // fail only hides the dialog.
                    if (responseModel.getStatus().equalsIgnoreCase("success")) {


                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(responseModel.getMessage());


                        // LocalBroadcastManager delivers both intents only to receivers registered
                        // in this app process.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("lab_refresh"));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_lab_refresh"));


                    }
                    if (responseModel.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(responseModel.getMessage());
                        // The fail message is also passed to Utility.isTokenExpired along with the
                        // context.
                        Utility.isTokenExpired(mContext,responseModel.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP error only hides the dialog; no message is shown.
                    messageUtil.hideProgressDialog();


                }
            });
        }
    }
}
