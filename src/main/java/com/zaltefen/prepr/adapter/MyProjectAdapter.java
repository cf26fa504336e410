/*
 * Binds a RecyclerView list of project rows, each showing a title, a description, an image and a
 * completion status, and lets the user open a project's details or delete it after a confirmation
 * dialog. The two string flags passed to the constructor decide whether the delete and info
 * controls appear. Normal rows and a trailing loading row share one backing list, which the caller
 * owns. addLoadingFooter appends an empty placeholder item and sets isLoadingAdded, which makes
 * getItemViewType report the last position as LOADING until removeLoadingFooter or clear resets
 * the flag. Deleting calls the server first and removes the row only after the server answers with
 * a success status.
 */
package com.zaltefen.prepr.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.CustomHintContentHolder;
import com.zaltefen.prepr.custom.Tooltip.Tooltip;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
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

public class MyProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * This is the same list object the caller passed in; add, remove, clear and RemoveItem change
     * it directly, so the caller sees every change.
     */
    private final List<MyProjectResponse.Data> dummyNotificationList;
    MessageUtil messageUtil;
    /**
     * Both flags are compared to "1" ignoring case during binding, and any other value counts as
     * off. Neither is null-checked, so both must be non-null before the first bind.
     */
    private String isMyProject, isInviteProject;
    // View Types
    private static final int ITEM = 0;
    /**
     * Only ITEM rows are bound in onBindViewHolder, so a LOADING row shows its progress layout
     * exactly as inflated.
     */
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the empty placeholder that stands for the loading footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * Every row's click listener shares this field, so the 2000 ms pause after opening one row
     * also blocks clicks on the other rows.
     */
    private long mLastClickTime = 0;

    public MyProjectAdapter(Context mContext, List<MyProjectResponse.Data> dummyNotificationList, String isMyProject, String isInviteProject) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        this.isMyProject = isMyProject;
        this.isInviteProject = isInviteProject;

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns ITEM or LOADING, so one of these two cases always runs.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View view = inflater.inflate(R.layout.raw_my_project, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.txtProjectTitle.setText(dummyNotificationList.get(position).getTitle());
                viewHolder.txtProjectSummary.setText(dummyNotificationList.get(position).getDescription());
                // Delete shows only when isMyProject is "1". The invite check below runs
                // afterwards and can hide it again, so when both flags are "1" the delete control
                // ends up INVISIBLE.
                if (isMyProject.equalsIgnoreCase("1")) {
                    viewHolder.txtDeleteProject.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
                }

                if (isInviteProject.equalsIgnoreCase("1")) {
                    viewHolder.imgInfo.setVisibility(View.INVISIBLE);
                    viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
                } else {
                    // Status "1" shows "Complete project" without the info icon, and "0" shows
                    // "Incomplete project" with it. Any other value hides the status text and the
                    // icon.
                    if (dummyNotificationList.get(position).getProjectCompletedStatus().equalsIgnoreCase("1")) {
                        viewHolder.txtProjectStatus.setText("Complete project");
                        viewHolder.txtProjectStatus.setVisibility(View.VISIBLE);
                        viewHolder.imgInfo.setVisibility(View.INVISIBLE);
                    } else if (dummyNotificationList.get(position).getProjectCompletedStatus().equalsIgnoreCase("0")) {
                        viewHolder.txtProjectStatus.setText("Incomplete project");
                        viewHolder.txtProjectStatus.setVisibility(View.VISIBLE);
                        viewHolder.imgInfo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtProjectStatus.setVisibility(View.GONE);
                        viewHolder.imgInfo.setVisibility(View.INVISIBLE);
                    }
                }
                // The listeners capture the position as it was at bind time. RemoveItem's
                // range-change notification rebinds the later rows, so those rows capture their
                // shifted positions.
                viewHolder.txtDeleteProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utility.checkInternetConnection(mContext)) {
                            deleteCommentConfirmationDialog(dummyNotificationList.get(position).getId(), position);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }

                    }
                });

                viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Tooltip.Builder(v, R.style.Tooltip2)
                                .setCancelable(true)
                                .setDismissOnClick(false)
                                .setCornerRadius(20f)
                                .setMargin(10f)
                                .setArrowEnabled(true)
                                .setText("")
                                .show();
                    }
                });
                // An empty image string loads the placeholder drawable instead of a URL. A URL
                // that fails to load also falls back to the placeholder.
                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
                            .into(viewHolder.imgProject);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getImage()).error(R.drawable.ic_placeholder)
                            .into(viewHolder.imgProject);
                }
                viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mis-clicking prevention, using threshold of 2000 ms
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                            return;
                        }
                        // The time is recorded before the connection check, so a click made while
                        // offline still starts the pause. Example: after a click at 10000 ms, a
                        // click at 11500 is ignored (1500 < 2000), and a click at 12100 goes
                        // through.
                        mLastClickTime = SystemClock.elapsedRealtime();

                        if (Utility.checkInternetConnection(mContext)) {
                            Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                            // Concatenating with "" turns the Long id into text, which is sent as
                            // a String extra under "ID".
                            intent.putExtra("ID", "" + dummyNotificationList.get(position).getId());
                            mContext.startActivity(intent);
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });
                break;
        }
    }

    private void showHint(View v, Activity activity) {
        CustomHintContentHolder contentHolder = new CustomHintContentHolder.Builder(v.getContext())
                .setContentTitle("Please complete the following before submitting this project:")
                .setContentText(mContext.getResources().getString(R.string.project_incomplete))
                .setBorder(R.dimen.bubble_border, R.color.bg_gray)
                .setArrowSize(R.dimen.arrow_width, R.dimen.arrow_height)
                .setBackgroundColor(Color.WHITE)
                .setTitleStyle(R.style.title)
                .setContentStyle(R.style.content)
                .build();

        new HintCase(activity.getWindow().getDecorView())
                .setTarget(v, R.dimen.zero_margin)
                .setBackgroundColor(0)
                .setHintBlock(contentHolder,
                        new FadeInContentHolderAnimator(),
                        new FadeOutContentHolderAnimator())
                .setCloseOnTouchView(true)
                .show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (dummyNotificationList == null) ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. Example:
        // with 6 entries and a footer added, position 5 is LOADING and positions 0 to 4 are ITEM.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(MyProjectResponse.Data r) {
        dummyNotificationList.add(r);
        // Only the new last position is announced, so the existing rows are not rebound.
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<MyProjectResponse.Data> results) {
        for (MyProjectResponse.Data result : results) {
            add(result);
        }
    }

    public void remove(MyProjectResponse.Data r) {
        // indexOf uses equals, so the first equal entry is the one removed. An entry that is not
        // in the list is ignored.
        int position = dummyNotificationList.indexOf(r);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, so no remaining row is reported as LOADING while the entries
        // are removed one by one, each with its own removal notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before add, so the appended empty Data is already treated as the LOADING
        // row when the new row's type is queried.
        isLoadingAdded = true;
        add(new MyProjectResponse.Data());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // This assumes the last entry is the placeholder appended by addLoadingFooter; whatever
        // entry is last gets removed.
        int position = dummyNotificationList.size() - 1;
        MyProjectResponse.Data result = getItem(position);

        if (result != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MyProjectResponse.Data getItem(int position) {
        return dummyNotificationList.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the row's views once for each inflated raw_my_project layout, so binding does no
     * further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtProjectTitle = null;
        private TextView txtProjectSummary = null;
        private TextView txtProjectStatus;
        private ImageView imgInfo;

        private ImageView imgProject, txtDeleteProject;
        private RelativeLayout rlProject;

        private ViewHolder(View view) {
            super(view);
            imgProject = (ImageView) view.findViewById(R.id.imgProject);
            rlProject = (RelativeLayout) view.findViewById(R.id.rlProject);
            // The delete control is looked up as an ImageView despite its name.
            txtDeleteProject = (ImageView) view.findViewById(R.id.txtDeleteProject);
            txtProjectTitle = (TextView) view.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = (TextView) view.findViewById(R.id.txtProjectSummary);
            txtProjectStatus = (TextView) view.findViewById(R.id.txtProjectStatus);
            imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
        }
    }

    /**
     * Shows a confirmation dialog. Only OK starts the server deletion for ref_id at list position
     * posi; Cancel just closes the dialog.
     */
    private void deleteCommentConfirmationDialog(final Long ref_id, final int posi) {

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);

        // The back button closes the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = (TextView) dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure, you want to delete this project?");

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtOk1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteProject(String.valueOf(ref_id), posi);
            }
        });

        dialog.show();
    }

    /**
     * Without a connection nothing happens and no message is shown. Otherwise a progress dialog
     * appears, the id is sent under the key "project_id", and the Retrofit callback runs when the
     * response arrives.
     */
    public void deleteProject(String project_id, final int posi) {
        VLogger.infoLog("-->deleteProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> params = new HashMap<String, String>();
            params.put("project_id", project_id);

            RetrofitClient.getInstance().getmRestClient().deleteProject(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse dummyMainResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status removes the row, and "fail" shows the server's
                    // message. Any other status only hides the progress dialog.
                    if (dummyMainResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(dummyMainResponse.getMessage());

                        RemoveItem(posi);
                    }
                    if (dummyMainResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(dummyMainResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network and conversion errors end here and leave the list unchanged.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to delete project. Please try again.");
                }
            });
        }
    }

    private void RemoveItem(int adapterPosition) {
        // After the removal, the rows from adapterPosition onward are marked changed, so they
        // rebind and their listeners pick up the shifted positions.
        dummyNotificationList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, dummyNotificationList.size());
    }
}
