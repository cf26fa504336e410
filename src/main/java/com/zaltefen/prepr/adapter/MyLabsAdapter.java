/*
 * Shows a list of labs in a RecyclerView, with an optional progress footer row for paging. Each
 * row lets the user join or leave a lab through a network call, and rows can be filtered by title.
 * All rows read from the static dummyLabs list, which the constructor, the filter and the
 * add/remove methods replace or change. A tap on the row's action button picks joinLab or
 * unjoinLab from the stored join status. A successful call updates that status and the button in
 * place, then broadcasts "lab_refresh" and "my_lab_refresh". addLoadingFooter and
 * removeLoadingFooter must come in pairs, because the footer is a real placeholder entry at the
 * end of the list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MoreMember.MoreMemberActivity_;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.fragment.Labs.PopularLabsFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.PopularLabResponse;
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

public class MyLabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Static, so every instance of this adapter shares one list. Building a new adapter or
     * publishing a filter result reassigns it for all of them.
     */
    public static List<PopularLabResponse.Datum> dummyLabs;
    private final Context mContext;
    private final MessageUtil messageUtil;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Time of the last accepted row tap, in elapsedRealtime milliseconds. It is shared by all
     * rows, so the 2000 ms debounce covers the whole list, not one row.
     */
    private long mLastClickTime = 0;
    /**
     * While true, the last position in dummyLabs is drawn as the progress footer instead of a lab.
     */
    private boolean isLoadingAdded = false;

    /**
     * The list is stored as given, not copied, so add, remove and clear change the caller's list.
     * The context is cast to Activity for MessageUtil, so a non-Activity context throws
     * ClassCastException here.
     */
    public MyLabsAdapter(Context context, List<PopularLabResponse.Datum> labsArrayList) {
        mContext = context;
        dummyLabs = labsArrayList;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    /**
     * position must still index the same lab in dummyLabs when the response arrives, because the
     * callback writes the new status there. txtFollow is restyled directly instead of rebinding
     * the row.
     */
    public void joinLab(final int position, String id, final TextView txtFollow) {
        VLogger.infoLog("-->JoinLabs<--");
        // The dialog is shown only when the request is sent; offline, no request is made.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> mapData = new HashMap<>();
            mapData.put("lab_id", id);
            mapData.put("unjoin", "0");
            // Joining and leaving use the same endpoint; the "unjoin" value of "0" or "1" selects
            // the action.
            RetrofitClient.getInstance().getmRestClient().joinLab(mapData, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse result, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared ignoring case. A status other than "success" or
                    // "fail" only hides the dialog and changes nothing.
                    if (result.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(result.getMessage());
                        // Example: a lab whose privacy is "private" gets "2", and any other
                        // privacy gets "1". onBindViewHolder later draws "1" as Unjoin and "2" as
                        // Requested.
                        dummyLabs.get(position).setJoinStatus(dummyLabs.get(position).getPrivacy().equals("private") ? "2" : "1");
                        // A private lab needs approval, so a successful join shows Requested
                        // rather than Unjoin. The stored status is set to "2" (pending) for it.
                        if (dummyLabs.get(position).getPrivacy().equals("private")) {
                            txtFollow.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                            txtFollow.setTextColor(mContext.getResources().getColor(R.color.app_green));
                            txtFollow.setText("Requested");
                        } else {
                            txtFollow.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                            txtFollow.setTextColor(mContext.getResources().getColor(R.color.app_green));
                            txtFollow.setText("Unjoin");
                        }
                        // Other screens listening on these two actions reload their data after the
                        // change.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("lab_refresh"));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_lab_refresh"));
                    }
                    if (result.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(result.getMessage());
                        // The server's failure message is also passed to Utility.isTokenExpired
                        // with the context.
                        Utility.isTokenExpired(mContext, result.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to join lab. Please try again.");
                }
            });
        }
    }


    /**
     * Mirror of joinLab with "unjoin" set to "1". On a "fail" status it shows the message but does
     * not call Utility.isTokenExpired.
     */
    public void unjoinLab(final int position, String id, final TextView txtFollow) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> mapData = new HashMap<>();
            mapData.put("lab_id", id);
            mapData.put("unjoin", "1");
            RetrofitClient.getInstance().getmRestClient().joinLab(mapData, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse result, Response response) {
                    messageUtil.hideProgressDialog();
                    if (result.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(result.getMessage());
                        // Status "0" makes the next tap on the button call joinLab again.
                        dummyLabs.get(position).setJoinStatus("0");
                        // After leaving a lab, private or public, the label reads Join and the
                        // status is set to "0".
                        if (dummyLabs.get(position).getPrivacy().equals("private")) {
                            txtFollow.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_green));
                            txtFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                            txtFollow.setText("Join");
                        } else {
                            txtFollow.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_green));
                            txtFollow.setTextColor(mContext.getResources().getColor(R.color.white));
                            txtFollow.setText("Join");
                        }

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("lab_refresh"));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_lab_refresh"));

                    }
                    if (result.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(result.getMessage());

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to unjoin lab. Please try again.");
                }
            });
        }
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
        // Footer rows use LoadingVH and need no binding.
        if (getItemViewType(position) == ITEM) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // A lab with a null title gets no binding at all. The empty placeholder Datum from
            // addLoadingFooter is only reached through the LOADING branch.
            if (dummyLabs.get(position).getTitle() != null) {
                // The verified badge shows only when verification is exactly "1". The tooltip
                // listener is attached only when verification is non-null.
                if (dummyLabs.get(position).getVerification() != null) {
                    if (dummyLabs.get(position).getVerification().equals("1")) {
                        viewHolder.imgDone.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.imgDone.setVisibility(View.GONE);
                    }
                    viewHolder.imgDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tooltip hides itself after 1500 ms.
                            ViewTooltip.on(v).autoHide(true, 1500).corner(30).color(mContext.getResources().getColor(R.color.colorPrimary)).position(ViewTooltip.Position.BOTTOM).text("Verified").show();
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

                viewHolder.txtMember.setText("");
                if (dummyLabs.get(position).getLabUser() != null) {
                    // More than one lab user gives the plural label and the total count. Otherwise
                    // a non-empty member list gives the singular label. If neither holds, the text
                    // is left empty.
                    if (dummyLabs.get(position).getLabUser().size() > 1) {
                        viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " members");
                    } else if (dummyLabs.get(position).getMember().size() > 0) {
                        viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " member");
                    }
                }

                // An empty image value loads the local placeholder drawable instead of a URL.
                if (!dummyLabs.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(dummyLabs.get(position).getImage()).into(viewHolder.imgLabs);
                } else {
                    Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgLabs);
                }

                // Join status decides the button: "1" shows Unjoin, "2" shows Requested, and any
                // other value shows the green Join style.
                if (dummyLabs.get(position).getJoinStatus().equals("1")) {
                    viewHolder.txtVote.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                    viewHolder.txtVote.setTextColor(mContext.getResources().getColor(R.color.app_green));
                    viewHolder.txtVote.setText("Unjoin");
                } else if (dummyLabs.get(position).getJoinStatus().equals("2")) {
                    viewHolder.txtVote.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                    viewHolder.txtVote.setTextColor(mContext.getResources().getColor(R.color.app_green));
                    viewHolder.txtVote.setText("Requested");
                } else {
                    viewHolder.txtVote.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_green));
                    viewHolder.txtVote.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.txtVote.setText("Join");
                }

                // position is captured at bind time, so the listener acts on the lab that was at
                // that index when the row was bound.
                viewHolder.txtVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utility.bounceAnimView(viewHolder.txtVote);
                        if (Utility.checkInternetConnection(mContext)) {
                            // Only "0" and "1" trigger a request. A tap while status is "2"
                            // (Requested) just plays the bounce animation.
                            if (dummyLabs.get(position).getJoinStatus().equals("0")) {
                                joinLab(position, String.valueOf(dummyLabs.get(position).getId()), viewHolder.txtVote);

                            } else if (dummyLabs.get(position).getJoinStatus().equalsIgnoreCase("1")) {
                                unjoinLab(position, String.valueOf(dummyLabs.get(position).getId()), viewHolder.txtVote);

                            }
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }

                    }
                });

                // The member list goes to the next screen as a Serializable extra, with "from" set
                // to "alllabs".
                viewHolder.txtMoreMember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MoreMemberActivity_.class)
                                .putExtra("from", "alllabs")
                                .putExtra("member", (Serializable) dummyLabs.get(position).getMember()));
                    }
                });

                viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Example: an accepted tap at 10000 ms blocks a tap at 11500 (1500 < 2000)
                        // but allows one at 12100. Ignored taps do not move mLastClickTime.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        if (Utility.checkInternetConnection(mContext)) {
                            // The lab id is sent twice: as a string under "data" and with its own
                            // type under "id".
                            Intent intent = new Intent(mContext, LabDetailsActivity_.class)
                                    .putExtra("from", "all")
                                    .putExtra("data", "" + dummyLabs.get(position).getId())
                                    .putExtra("id", dummyLabs.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });

                // The created date is shown as received, with no formatting.
                viewHolder.txtTime.setText(dummyLabs.get(position).getCreatedDate());


            }
        }
    }

    /**
     * Inflates the lab row layout without attaching it; RecyclerView attaches it later.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_my_lab, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. performFiltering runs off the main thread, and
        // publishResults runs back on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // When nothing matches, publishResults points dummyLabs back at the fragment's
                // full list.
                // An empty query returns the fragment's whole list unchanged.
                if (charString.isEmpty()) {
                    // Matching always scans the fragment's static list, not the list on screen, so
                    // successive queries do not narrow each other.
                    filterResults.values = PopularLabsFragment.labsArrayList;
                    filterResults.count = PopularLabsFragment.labsArrayList.size();
                } else {
                    List<PopularLabResponse.Datum> filteredList = new ArrayList<>();
                    filterResults = new FilterResults();
                    for (PopularLabResponse.Datum labsBean : PopularLabsFragment.labsArrayList) {
                        if (labsBean.getTitle() != null) {
                            {
                                // Case-insensitive substring match: "bio" matches "Biology Lab".
                                // Labs with a null title are skipped.
                                if (labsBean.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                    filteredList.add(labsBean);
                                }
                            }
                        }
                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A filter with zero matches points dummyLabs back at the fragment's full list.
                // A filter with at least one match swaps in the filtered list. Either way every
                // row is redrawn.
                if (filterResults.count > 0) {
                    dummyLabs = new ArrayList<>();
                    dummyLabs = (ArrayList<PopularLabResponse.Datum>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    dummyLabs = PopularLabsFragment.labsArrayList;
                    notifyDataSetChanged();
                }
                // The flag is cleared because the list now shown is treated as having no footer
                // row.
                isLoadingAdded = false;
            }
        };
    }

    /**
     * Holds the row's views, looked up once per inflated layout so rebinding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLabTitle;
        private TextView txtMember;
        private TextView txtTagDetails;
        private TextView txtMoreMember;
        private TextView txtVote;
        private TextView labSubDetails;
        private TextView txtTime;
        private ImageView imgLabs, imgDone;
        private RelativeLayout rlMyLabs;
        private LinearLayout layTag;

        private ViewHolder(View view) {
            super(view);
            txtLabTitle = (TextView) view.findViewById(R.id.txtLabTitle);
            txtMember = (TextView) view.findViewById(R.id.txtMember);
            txtTagDetails = (TextView) view.findViewById(R.id.txtTagDetails);
            txtMoreMember = (TextView) view.findViewById(R.id.txtMoreMember);
            txtVote = (TextView) view.findViewById(R.id.txtVote);
            labSubDetails = (TextView) view.findViewById(R.id.labSubDetails);
            imgLabs = (ImageView) view.findViewById(R.id.imgLabs);
            rlMyLabs = (RelativeLayout) view.findViewById(R.id.rlMyLabs);
            layTag = (LinearLayout) view.findViewById(R.id.layTag);
            txtTime = view.findViewById(R.id.txtTime);
            imgDone = view.findViewById(R.id.imgDone);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (dummyLabs == null) ? 0 : dummyLabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set. Example: with
        // 11 entries and the flag on, position 10 is LOADING and positions 0 to 9 are ITEM.
        return (position == dummyLabs.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends to the shared list and notifies only the new last position, so existing rows are not
     * redrawn.
     */
    public void add(PopularLabResponse.Datum lab) {
        dummyLabs.add(lab);
        notifyItemInserted(dummyLabs.size() - 1);
    }

    /**
     * Each lab is added one at a time, so each gets its own insert notification.
     */
    public void addAll(List<PopularLabResponse.Datum> labsBeans) {
        for (PopularLabResponse.Datum labsBean : labsBeans) {
            add(labsBean);
        }
    }

    /**
     * indexOf uses equals and removes only the first match. A lab not in the list is ignored.
     */
    public void remove(PopularLabResponse.Datum labsBean) {
        int position = dummyLabs.indexOf(labsBean);
        if (position > -1) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The footer flag is cleared first, then entries are removed from the front one by one, each
     * with its own removal notification, until the shared list is empty.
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
     * The flag is set before the placeholder is added, so the inserted last row is created as
     * LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new PopularLabResponse.Datum());
    }

    /**
     * Removes whatever entry is last, so it must only follow addLoadingFooter. The placeholder
     * Datum is non-null, so the check passes for it.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = dummyLabs.size() - 1;
        PopularLabResponse.Datum item = getItem(position);

        if (item != null) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Reads straight from the shared list; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public PopularLabResponse.Datum getItem(int position) {
        return dummyLabs.get(position);
    }

    /**
     * Footer holder with no fields; the inflated progress bar layout is all it displays.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
