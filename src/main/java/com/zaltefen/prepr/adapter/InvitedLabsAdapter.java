/*
 * Shows the labs the user has been invited to as RecyclerView rows, lets the user accept or
 * decline each invite, and narrows the rows by title through a Filter. Every row reads from the
 * single list dummyLabs, and the filter swaps that list out. The paging calls add, addAll,
 * addLoadingFooter and removeLoadingFooter change the same list. When isLoadingAdded is set,
 * getItemViewType turns the last entry into a progress-bar footer that onBindViewHolder skips.
 * Accepting or declining posts the status to the server, then sends the local broadcast
 * "invited_lab_ref" once the server reports success.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MoreMember.MoreMemberActivity_;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.fragment.Labs.InvitedLabsFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.InvitedLabResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvitedLabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Must be an Activity: the constructor casts it for MessageUtil, and row clicks start
     * activities from it.
     */
    private final Context mContext;
    /**
     * Backing list for every row. It is replaced whole by publishResults, so it may become the
     * fragment's static list itself.
     */
    private List<InvitedLabResponse.InvitedLabData> dummyLabs;
    private final MessageUtil messageUtil;
    /**
     * True only while the last entry of dummyLabs is a placeholder footer rather than a real lab.
     */
    private boolean isLoadingAdded = false;
    /**
     * Shared by all rows, so a tap on any row blocks taps on every row for the debounce window.
     */
    private long mLastClickTime = 0;
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    public InvitedLabsAdapter(Context mContext, List<InvitedLabResponse.InvitedLabData> dummyLabs) {
        this.mContext = mContext;
        this.dummyLabs = dummyLabs;
        // Throws ClassCastException if the context is not an Activity, for example an application
        // context.
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING; getItemViewType only returns
        // those two.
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
        // The loading footer has nothing to bind
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Rows whose title is null keep whatever the recycled view last showed.
        if (dummyLabs.get(position).getTitle() != null) {
            if (dummyLabs.get(position).getVerification() != null) {
                // Only the exact string "1" shows the verified badge; any other value hides it.
                if (dummyLabs.get(position).getVerification().equals("1")) {
                    viewHolder.imgDone.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgDone.setVisibility(View.GONE);
                }

                viewHolder.imgDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tooltip hides itself after 1500 ms.
                        ViewTooltip
                                .on(v)
                                .autoHide(true, 1500L)
                                .corner(30)
                                .color(mContext.getResources().getColor(R.color.colorPrimary))
                                .position(ViewTooltip.Position.BOTTOM)
                                .text("Verified")
                                .show();
                    }
                });

            } else {
                viewHolder.imgDone.setVisibility(View.GONE);
            }

            viewHolder.txtLabTitle.setText(dummyLabs.get(position).getTitle());
            viewHolder.labSubDetails.setText(dummyLabs.get(position).getDescription());

            if (dummyLabs.get(position).getGetCategory() != null) {
                viewHolder.txtTagDetails.setText(dummyLabs.get(position).getGetCategory().getName());
            } else {
                viewHolder.txtTagDetails.setText("");
            }

            // Two or more members give the plural "N members" and exactly one gives "N member".
            // The count shown is getTotalMember, not the list size.
            if (dummyLabs.get(position).getMember().size() > 1) {
                viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " members");
            } else if (dummyLabs.get(position).getMember().size() > 0) {
                viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " member");
            }

            // An empty image URL cancels any pending Picasso load on this recycled ImageView, so
            // an older request cannot overwrite the placeholder.
            if (!dummyLabs.get(position).getImage().equals("")) {
                Picasso.get()
                        .load(dummyLabs.get(position).getImage())
                        .into(viewHolder.imgLabs);
            } else {
                Picasso.get().cancelRequest(viewHolder.imgLabs);
                viewHolder.imgLabs.setImageResource(R.drawable.ic_placeholder);
            }

            viewHolder.txtMoreMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole member list as a Serializable extra, so the list's runtime
                    // type must be serializable.
                    mContext.startActivity(
                            new Intent(mContext, MoreMemberActivity_.class)
                                    .putExtra("from", "mylab")
                                    .putExtra("member", (Serializable) dummyLabs.get(position).getMember()));
                }
            });


            viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce example: a tap at 10000 ms sets mLastClickTime. A tap at 11500 ms
                    // gives 1500 < 2000 and is ignored, while a tap at 12100 ms opens the details.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Utility.checkInternetConnection(mContext)) {
                        // The lab id is sent twice: as a string under "data" and as its own type
                        // under "id".
                        Intent intent = new Intent(mContext, LabDetailsActivity_.class)
                                .putExtra("from", "my")
                                .putExtra("data", "" + dummyLabs.get(position).getId())
                                .putExtra("id", dummyLabs.get(position).getId());
                        ((mContext)).startActivity(intent);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });

            viewHolder.txtTime.setText(dummyLabs.get(position).getCreatedDate());
            // An empty member list skips both branches above, so this sets the plural label, for
            // example "0 members".
            if (dummyLabs.get(position).getMember().isEmpty()) {
                viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " members");
            }

            viewHolder.txtAccept.setOnClickListener(view -> {
                // The position is the one captured at bind time, and the id is read from dummyLabs
                // when the button is clicked.
                acceptDeclineInvite(position, String.valueOf(dummyLabs.get(position).getId()), "accepted");
            });

            viewHolder.txtDecline.setOnClickListener(view -> {
                acceptDeclineInvite(position, String.valueOf(dummyLabs.get(position).getId()), "rejected");
            });

        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_invited_lab, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs this off the main thread. It always searches the fragment's static
                // list, never the currently shown dummyLabs, so narrowing a query starts again
                // from the full set.
                Log.e("performFiltering: ", charSequence.toString());
                String charString = charSequence.toString();

                FilterResults results = new FilterResults();
                final List<InvitedLabResponse.InvitedLabData> allLabs = InvitedLabsFragment.invitedLabDatumArrayList;
                // An empty query returns the static list object itself, not a copy, so later add
                // and remove calls change the fragment's list too.
                if (charString.isEmpty()) {

                    results.values = InvitedLabsFragment.invitedLabDatumArrayList;
                    results.count = InvitedLabsFragment.invitedLabDatumArrayList.size();

                } else {

                    ArrayList<InvitedLabResponse.InvitedLabData> filteredList = new ArrayList<>();
                    results = new FilterResults();

                    // The match is a case-insensitive substring on the title. For example, "Bio"
                    // matches "Microbiology Lab" because "microbiology lab" contains "bio". Labs
                    // with a null title never match.
                    for (InvitedLabResponse.InvitedLabData data : allLabs) {

                        if (data.getTitle() != null) {
                            if (data.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            }
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Both branches install filterResults.values as the new backing list, so no
                // results leaves an empty list and zero rows.
                if (filterResults.count > 0) {
                    dummyLabs = new ArrayList<>();
                    dummyLabs = (ArrayList<InvitedLabResponse.InvitedLabData>) filterResults.values;
                    Log.e("performFiltering: ", "" + dummyLabs.size());
                    notifyDataSetChanged();
                } else {
                    dummyLabs = (List<InvitedLabResponse.InvitedLabData>) filterResults.values;
                    notifyDataSetChanged();
                }
                // Results never hold a footer placeholder, so the flag is cleared and the last
                // real lab is not drawn as a spinner.
                isLoadingAdded = false;
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dummyLabs == null ? 0 : dummyLabs.size();
    }

    public void add(InvitedLabResponse.InvitedLabData r) {
        dummyLabs.add(r);
        // The new entry is always last, so only that index is reported as inserted.
        notifyItemInserted(dummyLabs.size() - 1);
    }

    public void addAll(List<InvitedLabResponse.InvitedLabData> results) {
        for (InvitedLabResponse.InvitedLabData result : results) {
            add(result);
        }
    }

    public void remove(InvitedLabResponse.InvitedLabData r) {
        // Looks the entry up by equals; an entry not in the list leaves everything unchanged.
        int position = dummyLabs.indexOf(r);
        if (position > -1) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes index 0 until the list is empty, reporting each removal on its own rather than
     * calling notifyDataSetChanged.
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
     * Appends a blank entry. Because the flag is set first, getItemViewType renders that last
     * index with item_progressbar.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new InvitedLabResponse.InvitedLabData());
    }

    /**
     * Assumes the list is not empty. On an empty list, size() - 1 is -1 and getItem throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = dummyLabs.size() - 1;
        InvitedLabResponse.InvitedLabData item = getItem(position);

        if (item != null) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InvitedLabResponse.InvitedLabData getItem(int position) {
        return dummyLabs.get(position);
    }

    public void acceptDeclineInvite(int position, String id, String status) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(mContext)) {
            // The progress dialog opened here is closed in both success and failure.
            messageUtil.showProgressDialog(mContext);
            Map<String, String> jsonParams = new HashMap<>();
            // Request body: module is "lab", status is "accepted" or "rejected" from the row
            // buttons, and module_id is the lab id as a string.
            jsonParams.put("module", "lab");
            jsonParams.put("status", status);
            jsonParams.put("module_id", id);
            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(jsonParams, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse mReportResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status shows the toast and sends the broadcast. Any status
                    // other than "success" or "fail" just closes the dialog.
                    if (mReportResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(mReportResponse.getMessage());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("invited_lab_ref"));
                    }
                    if (mReportResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(mReportResponse.getMessage());
                        // Passes the server message on so Utility can react if it signals an
                        // expired token.
                        Utility.isTokenExpired(mContext, mReportResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong. Please try again.");
                }
            });
        } else {
            messageUtil.showToast("Please Turn on Internet.");
        }
    }


    /**
     * For example, with five entries and the flag set, position 4 is LOADING and positions 0 to 3
     * are ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // Only the trailing footer row uses the loading layout
        return (position == dummyLabs.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Holds the views of one raw_invited_lab row; its fields are looked up once per inflation and
     * reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtLabTitle, txtTagDetails, txtMember, txtMoreMember, labSubDetails, txtTime, txtAccept, txtDecline;
        private ImageView imgLabs, imgDone;
        private RelativeLayout rlMyLabs;

        private ViewHolder(View view) {
            super(view);
            txtLabTitle = (TextView) view.findViewById(R.id.txtLabTitle);
            txtMember = (TextView) view.findViewById(R.id.txtMember);
            txtTagDetails = (TextView) view.findViewById(R.id.txtTagDetails);
            txtMoreMember = (TextView) view.findViewById(R.id.txtMoreMember);
            labSubDetails = (TextView) view.findViewById(R.id.labSubDetails);
            imgLabs = (ImageView) view.findViewById(R.id.imgLabs);
            rlMyLabs = (RelativeLayout) view.findViewById(R.id.rlMyLabs);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgDone = (ImageView) view.findViewById(R.id.imgDone);
            txtAccept = (TextView) view.findViewById(R.id.txtAccept);
            txtDecline = (TextView) view.findViewById(R.id.txtDecline);
        }
    }


    /**
     * Holds the item_progressbar footer; it keeps no views because nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
