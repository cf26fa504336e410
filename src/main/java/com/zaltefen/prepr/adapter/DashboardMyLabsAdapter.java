/*
 * Shows a list of Lab entries in a RecyclerView, one card per lab, plus an optional progress row
 * at the end while more data loads. Binding sets the title, plain-text description, member count
 * and a Picasso image, with a placeholder when the image string is empty. Tapping a card opens
 * LabDetailsActivity_ with a "from" extra of "explore" and the lab id as "data", with a shared
 * 2-second debounce. deleteProject posts a delete request and, when the status is "success",
 * removes the row at the position it was given. The adapter edits the caller's list in place, and
 * its add, remove, clear and footer methods notify RecyclerView of each change.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.CustomHintContentHolder;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.Lab;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.joanfuentes.hintcase.HintCase;
import com.joanfuentes.hintcaseassets.contentholderanimators.FadeInContentHolderAnimator;
import com.joanfuentes.hintcaseassets.contentholderanimators.FadeOutContentHolderAnimator;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardMyLabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * The caller's list is held by reference, so changes made here also appear in the caller's
     * list.
     */
    private final List<Lab> dummyNotificationList;
    private final Context mContext;
    MessageUtil messageUtil;
    private DashboardMyProjectTasksAdapter dashboardMyProjectTasksAdapter;
    private String isInviteProject;
    /**
     * True while the last list entry is the blank Lab footer added by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    private String isMyProject;
    /**
     * Time of the last accepted card tap, in elapsedRealtime milliseconds, shared by every card.
     */
    private long mLastClickTime = 0;


    /**
     * The context must be an Activity, because it is cast for MessageUtil and then used to start
     * the details activity.
     */
    public DashboardMyLabsAdapter(Context context, List<Lab> recruiterList, String strMyProject, String strInviteProject) {

        mContext = context;
        dummyNotificationList = recruiterList;
        isMyProject = strMyProject;
        isInviteProject = strInviteProject;
        messageUtil = new MessageUtil((Activity) mContext);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case ITEM:

                viewHolder = getViewHolder(viewGroup, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progressbar, viewGroup, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v1 = inflater.inflate(R.layout.raw_my_labs_dashboard, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @SuppressLint("NewApi")

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.txtProjectTitle.setText(dummyNotificationList.get(position).getTitle());
                viewHolder.txtProjectSummary.setText(dummyNotificationList.get(position).getDescription());
                // The member count is the size of the lab's member list, written as text.
                viewHolder.txtMemberCount.setText(dummyNotificationList.get(position).getMember().size()+"");

                isInviteProject.equalsIgnoreCase("1");

                // An empty image string loads the placeholder drawable. Otherwise the URL is
                // loaded, with the placeholder shown if loading fails.
                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {

                    Picasso.get()
                            .load(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder)
                            .into(viewHolder.imgProject);
                } else {
                    Picasso.get()
                            .load(dummyNotificationList.get(position).getImage())
                            .error(R.drawable.ic_placeholder)
                            .into(viewHolder.imgProject);
                }

                viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps less than 2000 ms after the last accepted tap on any card are
                        // ignored. The mark is set before the connectivity check, so an offline
                        // tap also restarts the window.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) return;
                        mLastClickTime = SystemClock.elapsedRealtime();


                        if (Utility.checkInternetConnection(mContext)) {
                            Intent intent;

                            // The details screen receives the lab's getId as a string under
                            // "data", along with a fixed "from" value.
                            intent = new Intent(mContext, LabDetailsActivity_.class)
                                    .putExtra("from", "explore")
                                    .putExtra("data", dummyNotificationList.get(position).getId() + "");
                            mContext.startActivity(intent);


                        } else {

                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });

                break;
        }
    }

    /**
     * Shows a white hint bubble with the incomplete-project text, anchored to the given view. It
     * fades in and out and closes when touched.
     */
    private void showHint(View MenuItem, Activity activity) {
        CustomHintContentHolder contentHolder = new CustomHintContentHolder.Builder(MenuItem.getContext()).setContentTitle("Please complete the following before submitting this project:")
                .setContentText(mContext.getResources().getString(R.string.project_incomplete))
                .setBorder(R.dimen.bubble_border, R.color.bg_gray).setArrowSize(R.dimen.arrow_width, R.dimen.arrow_height)
                .setBackgroundColor(Color.WHITE).setTitleStyle(R.style.title).setContentStyle(R.style.content).build();
        HintCase hintCase = new HintCase(activity.getWindow().getDecorView())
                .setTarget(MenuItem, R.dimen.zero_margin).setBackgroundColor(Color.TRANSPARENT).setHintBlock(contentHolder,
                        new FadeInContentHolderAnimator(), new FadeOutContentHolderAnimator()).setCloseOnTouchView(true);
        hintCase.show();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the progress row, and only while the footer flag is set.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Appends the entry and notifies an insertion at its new last index.
     */
    public void add(Lab r) {
        dummyNotificationList.add(r);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    /**
     * Inserts and notifies each result separately through add.
     */
    public void addAll(List<Lab> results) {
        for (Lab result : results) {
            add(result);
        }
    }

    /**
     * Removes the first equal entry and notifies a changed range covering the rows that shifted.
     * For example, removing index 2 of 6 leaves 5 entries, so the range (2, 3) rebinds indices 2
     * to 4.
     */
    public void remove(Lab r) {
        int position = dummyNotificationList.indexOf(r);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dummyNotificationList.size() - position);
        }
    }

    /**
     * The footer flag is cleared before the loop, which keeps removing the first entry until the
     * count is zero.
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
     * The blank Lab is never bound, because its position reports the LOADING type.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Lab());
    }

    /**
     * Drops the last entry, so it is meant to be called after addLoadingFooter. On an empty list,
     * getItem(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = dummyNotificationList.size() - 1;
        Lab item = getItem(position);

        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Lab getItem(int position) {
        return dummyNotificationList.get(position);
    }

    /**
     * Holds only the inflated progress view.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {


        public LoadingVH(View itemView) {
            super(itemView);


        }
    }

    /**
     * Back-press cancels the dialog, but an outside touch does not. OK dismisses the dialog before
     * starting deleteProject with the id string and position.
     */
    private void deleteCommentConfirmationDialog(final Long ref_id, final int posi) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        final TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        final TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);

        final TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        final TextView txtOk = dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure, you want to delete this project?");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                deleteProject(String.valueOf(ref_id),posi);

            }
        });
        dialog.show();
    }



    /**
     * Nothing happens when the connectivity check fails. Otherwise a progress dialog stays up
     * until the callback returns.
     */
    public void deleteProject(final String productId,final int posi) {
        VLogger.infoLog("-->deleteProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("project_id", productId);
            RetrofitClient.getInstance().getmRestClient().deleteProject(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse list, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status check ignores case. A status other than "success" or "fail" only
                    // hides the progress dialog.
                    if (list.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(list.getMessage());



                        // Removes by the index passed to deleteProject, so the row dropped is
                        // whatever sits at that index when the response arrives.
                        RemoveItem(posi);

                    }
                    if (list.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(list.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError ex) {
                    // Network or HTTP failures hide the progress dialog and show a fixed error
                    // toast.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to delete the project. Please try again.");

                }
            });
        }
    }

    /**
     * posi must be a valid index, or remove throws. The range notification makes the rows after it
     * rebind, so their listeners capture their new positions.
     */
    private void RemoveItem(final int posi) {
        dummyNotificationList.remove(posi);
        notifyItemRemoved(posi);
        notifyItemRangeChanged(posi, dummyNotificationList.size());
    }

    /**
     * Looks up each child view once per inflated row so that rebinding avoids findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtProjectTitle = null;
        private TextView txtProjectSummary = null;

        private ImageView imgProject;
        private RelativeLayout rlProject;

        private TextView txtMemberCount;

        private TextView txtProjectStatus;
        private ImageView imgArrow;
        LinearLayout llTasks;

        private ViewHolder(View itemView) {
            super(itemView);
            imgProject = (ImageView) itemView.findViewById(R.id.imgProject);
            rlProject = (RelativeLayout) itemView.findViewById(R.id.rlProject);
            txtProjectTitle = (TextView) itemView.findViewById(R.id.txtProjectTitle);
            txtMemberCount = (TextView) itemView.findViewById(R.id.txtMemberCount);
            txtProjectSummary = (TextView) itemView.findViewById(R.id.txtProjectSummary);
            txtProjectStatus = (TextView) itemView.findViewById(R.id.txtProjectStatus);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            llTasks = (LinearLayout) itemView.findViewById(R.id.llTasks);
        }
    }
}
