/*
 * Shows the user's labs as rows of title, description, category, member count, image, verified
 * badge and a join-state button, with an optional progress-bar footer as the last row. The rows
 * come from dummyLabs, and isLoadingAdded marks its last element as the footer: addLoadingFooter
 * appends an empty Datum after setting the flag, and removeLoadingFooter clears the flag and drops
 * the last element. The filter rebuilds dummyLabs from MyLabsFragment.myLabDatumArrayList by
 * title. Tapping Unjoin calls unjoinLab, which posts to the joinLab endpoint, then restyles or
 * removes the row and broadcasts refresh intents to other screens.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MoreMember.MoreMemberActivity_;
import com.zaltefen.prepr.custom.ViewTooltip;
import com.zaltefen.prepr.fragment.Labs.MyLabsFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;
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

public class LabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View type for a normal lab row; onCreateViewHolder and onBindViewHolder switch on it.
     */
    private static final int ITEM = 0;
    /**
     * View type for the footer row, returned by getItemViewType only for the last position while
     * isLoadingAdded is true.
     */
    private static final int LOADING = 1;
    private final Context mContext;
    /**
     * True while the last element of dummyLabs is the empty placeholder standing in for the
     * progress-bar footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Holds the same list object the caller passed in, with no copy, so add, remove and unjoin
     * changes show up in the caller's list, and filtering swaps in a different list object.
     */
    private List<MyLabResponse.Datum> dummyLabs;
    /**
     * One timestamp shared by all rows, so a tap on any row within two seconds of the previous
     * accepted tap on any row is dropped.
     */
    private long mLastClickTime = 0;
    private final MessageUtil messageUtil;


    public LabsAdapter(Context context, List<MyLabResponse.Datum> dummyLabsList) {
        this.mContext = context;
        this.dummyLabs = dummyLabsList;

        // The constructor casts context to Activity, so building this adapter with a non-Activity
        // context throws ClassCastException.
        messageUtil = new MessageUtil((Activity) context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            // The literal 1 equals LOADING; that row only inflates item_progressbar and gets no
            // binding.
            case 1:
                View v2 = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A LOADING row matches no case here, so the footer is never bound.
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // A row whose title is null skips every step below, including the click listeners.
                if (dummyLabs.get(position).getTitle() != null) {

                    if (dummyLabs.get(position).getVerification() != null) {
                        // Only the exact string "1" shows the badge; any other non-null value
                        // hides it.
                        if (dummyLabs.get(position).getVerification().equals("1")) {
                            viewHolder.imgDone.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.imgDone.setVisibility(View.GONE);
                        }

                        // The tooltip listener is attached only when verification is non-null, and
                        // it can only be reached when the badge is visible.
                        viewHolder.imgDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewTooltip
                                        .on(v)
                                        .autoHide(true, 1500)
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
                        // With a null category, txtTagDetails is not updated for this row.
                        viewHolder.txtTagDetails.setText(dummyLabs.get(position).getGetCategory().getName());
                    }

                    // txtMember is set again after the other fields from the total member
                    // count.
                    if (dummyLabs.get(position).getLabUser().size() > 1) {
                        viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " members");
                    } else {
                        if (dummyLabs.get(position).getMember().size() > 0) {
                            viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember() + " member");
                        }
                    }

                    // An empty image string skips the Picasso request and shows the placeholder.
                    if (!dummyLabs.get(position).getImage().equals("")) {
                        Picasso.get()
                                .load(dummyLabs.get(position).getImage())
                                .into(viewHolder.imgLabs);
                    } else {
                        Picasso.get().cancelRequest(viewHolder.imgLabs);
                        viewHolder.imgLabs.setImageResource(R.drawable.ic_placeholder);
                    }

                    // Status "1" shows Unjoin and "2" shows Requested; any other value leaves
                    // txtVote's text and style as they were before this bind.
                    if (dummyLabs.get(position).getJoinStatus().equals("1")) {
                        viewHolder.txtVote.setText("Unjoin");
                        viewHolder.txtVote.setTextColor(mContext.getResources().getColor(R.color.app_green));
                        viewHolder.txtVote.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                    } else if (dummyLabs.get(position).getJoinStatus().equals("2")) {
                        viewHolder.txtVote.setText("Requested");
                        viewHolder.txtVote.setTextColor(mContext.getResources().getColor(R.color.app_green));
                        viewHolder.txtVote.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                    }


                    // The listener reads the join status at tap time from the position captured at
                    // bind. Only status "1" starts an unjoin, so tapping Requested does nothing.
                    viewHolder.txtVote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (Utility.checkInternetConnection(mContext)) {

                                if (dummyLabs.get(position).getJoinStatus().equals("1")) {
                                    unjoinLab(position, String.valueOf(dummyLabs.get(position).getId()), viewHolder.txtVote);
                                }
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                        }
                    });

                    // Opens the member list with from="mylab" and passes the lab's member list as
                    // a Serializable extra.
                    viewHolder.txtMoreMember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            mContext.startActivity(new Intent(mContext, MoreMemberActivity_.class)
                                    .putExtra("from", "mylab")
                                    .putExtra("member", (Serializable) dummyLabs.get(position).getMember()));
                        }
                    });


                    viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignore repeated taps within two seconds
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            if (Utility.checkInternetConnection(mContext)) {
                                // Passes the lab id twice, as the string extra "data" and as the
                                // numeric extra "id", with from="my".
                                Intent intent = new Intent(mContext, LabDetailsActivity_.class)
                                        .putExtra("from", "my")
                                        .putExtra("data", dummyLabs.get(position).getId() + "")
                                        .putExtra("id", dummyLabs.get(position).getId());
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }


                        }
                    });

                    viewHolder.txtTime.setText(dummyLabs.get(position).getCreatedDate());
                    // This final label replaces the one set earlier. The suffix is singular only
                    // when the count's string form is "1": a count of 1 gives "1 member", 5 gives
                    // "5 members" and 0 gives "0 members".
                    viewHolder.txtMember.setText(dummyLabs.get(position).getTotalMember()
                            + (String.valueOf(dummyLabs.get(position).getTotalMember()).equals("1") ? " member" : " members"));
                    break;
                }

        }
    }

    /**
     * Inflates raw_my_lab for a normal row; the ViewHolder constructor looks up its child views.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_my_lab, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        // Filtering always starts from MyLabsFragment.myLabDatumArrayList, not from the list
        // currently shown. An empty
        // query returns the whole list. Otherwise the match is a case-insensitive substring of the
        // title, and null titles never match.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<MyLabResponse.Datum> filteredList = new ArrayList<>();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query returns the fragment's list object itself. After
                    // publishResults, dummyLabs and that static list are the same object, so later
                    // add and remove calls change the fragment's list too.
                    filterResults.values = MyLabsFragment.myLabDatumArrayList;
                    filterResults.count = MyLabsFragment.myLabDatumArrayList.size();

                } else {
                    filterResults = new FilterResults();
                    // A non-empty query walks the full fragment list. For example, the query "bio"
                    // matches the titles "Biology Lab" and "microbio" but not "Chem".
                    for (MyLabResponse.Datum datum : MyLabsFragment.myLabDatumArrayList) {
                        if (datum.getTitle() != null) {
                            if (datum.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(datum);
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
                // A query with no matches shows no rows. A non-empty result
                // replaces dummyLabs with the filter's list object. The footer flag is cleared
                // either way, so the last row is bound as an item.
                if (filterResults.count > 0) {
                    dummyLabs = new ArrayList<>();
                    dummyLabs = (ArrayList<MyLabResponse.Datum>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    dummyLabs = (ArrayList<MyLabResponse.Datum>) filterResults.values;
                    notifyDataSetChanged();
                }
                isLoadingAdded = false;

            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return dummyLabs == null ? 0 : dummyLabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five elements and the flag set, position 4 is LOADING and positions 0 to 3 are
        // ITEM. With the flag clear, every position is ITEM.
        return (position == dummyLabs.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends at the end and notifies only that single inserted position.
     */
    public void add(MyLabResponse.Datum lab) {
        dummyLabs.add(lab);
        notifyItemInserted(dummyLabs.size() - 1);
    }

    /**
     * Each lab goes through add, so every element gets its own insert notification rather than one
     * range notification.
     */
    public void addAll(List<MyLabResponse.Datum> labs) {
        for (MyLabResponse.Datum lab : labs) {
            add(lab);
        }
    }

    public void remove(MyLabResponse.Datum lab) {
        // Removes the first element equal to lab. An item that is not in the list is ignored.
        int position = dummyLabs.indexOf(lab);
        if (position > -1) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first, so a footer placeholder is removed as an ordinary element. Each
     * pass removes index 0 with its own removal notification until getItemCount reaches zero.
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
     * The flag is set before the insert so that, when the new last position is bound,
     * getItemViewType already reports LOADING for it.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new MyLabResponse.Datum());
    }


    /**
     * Assumes the last element is the footer placeholder. On an empty list, getItem(-1) throws
     * IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = dummyLabs.size() - 1;
        MyLabResponse.Datum item = getItem(position);

        // The last element is removed only when it is non-null.
        if (item != null) {
            dummyLabs.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MyLabResponse.Datum getItem(int position) {
        return dummyLabs.get(position);
    }

    /**
     * Holder for the progress-bar footer; it keeps no view references because nothing is bound
     * into it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Caches the child views of raw_my_lab once per inflated row so that binding avoids repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLabTitle, txtMember, txtTagDetails, txtMoreMember, txtVote, labSubDetails, txtTime;
        private ImageView imgLabs, imgDone;
        private RelativeLayout rlMyLabs;

        private ViewHolder(View itemView) {
            super(itemView);

            txtLabTitle = itemView.findViewById(R.id.txtLabTitle);
            txtMember = itemView.findViewById(R.id.txtMember);
            txtTagDetails = itemView.findViewById(R.id.txtTagDetails);
            txtMoreMember = itemView.findViewById(R.id.txtMoreMember);
            txtVote = itemView.findViewById(R.id.txtVote);
            labSubDetails = itemView.findViewById(R.id.labSubDetails);
            imgLabs = itemView.findViewById(R.id.imgLabs);
            rlMyLabs = itemView.findViewById(R.id.rlMyLabs);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgDone = itemView.findViewById(R.id.imgDone);
        }
    }

    /**
     * The position argument is an index into dummyLabs at the time of the tap. Without a
     * connection the method does nothing. Otherwise it shows a progress dialog and sends lab_id
     * together with unjoin=1 to the joinLab endpoint.
     */
    public void unjoinLab(final int position, String labsId, TextView textView) {
        VLogger.infoLog("-->JoinLabs<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("lab_id", labsId);
            hashMap.put("unjoin", "1");

            RetrofitClient.getInstance().getmRestClient()
                    .joinLab(hashMap, new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse responds, Response response) {
                            messageUtil.hideProgressDialog();
                            // Status is compared case-insensitively. A status that is neither
                            // "success" nor "fail" only hides the dialog.
                            if (responds.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showSuccessToast(responds.getMessage());

                                // A private lab stays in the list and its button changes to
                                // Requested. Any other privacy value removes the row.
                                if (dummyLabs.get(position).getPrivacy().equals("private")) {
                                    textView.setBackground(mContext.getResources().getDrawable(R.drawable.square_border_with_color_gray));
                                    textView.setTextColor(mContext.getResources().getColor(R.color.app_green));
                                    textView.setText("Requested");
                                } else {
                                    dummyLabs.remove(position);
                                    // A full refresh rebinds every row, so the positions captured
                                    // by the click listeners shift to match the shortened list.
                                    notifyDataSetChanged();
                                }


                                // The two local broadcasts let receivers registered for
                                // "lab_refresh" and "my_lab_refresh" reload their data after a
                                // successful unjoin.
                                LocalBroadcastManager.getInstance(mContext).
                                        sendBroadcast(new Intent("lab_refresh"));

                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_lab_refresh"));

                            }

                            if (responds.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(responds.getMessage());
                                // The server message is also passed to Utility.isTokenExpired, so
                                // an expired-session reply can be handled there.
                                Utility.isTokenExpired(mContext, responds.getMessage());

                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A network failure hides the dialog and shows an error message.
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast("Unable to unjoin lab. Please try again.");
                        }

                    });
        }

    }


}
