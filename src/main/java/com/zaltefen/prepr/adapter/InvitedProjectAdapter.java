package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.InviteProjectResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rows of the projects the member is invited to, with Accept and Decline buttons that answer the
 * invitation through updateInvitationStatus, plus an optional loading footer while another page
 * loads. The footer is a blank Data appended to the same list, which is held by reference, so
 * add and remove here also change the caller's list.
 */
public class InvitedProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Context mContext;
    private final List<InviteProjectResponse.Data> dummyNotificationList;
    private String isInviteProject;
    MessageUtil messageUtil;
    /**
     * While true, the last list entry is the footer and is bound as LOADING.
     */
    private boolean isLoadingAdded = false;
    /**
     * Shared by every row, so the two-second guard also blocks a tap on another row.
     */
    private long mLastClickTime = 0;

    /**
     * mContext must be an Activity because of the cast for MessageUtil. isInviteProject "1" shows
     * the Accept and Decline buttons, which is what an invitation list wants; isMyProject is taken
     * for symmetry with MyProjectAdapter and changes nothing, since an invited project is never
     * the member's own.
     */
    public InvitedProjectAdapter(Context mContext, List<InviteProjectResponse.Data> dummyNotificationList, String isMyProject, String isInviteProject) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        this.isInviteProject = isInviteProject;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.item_progressbar, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.raw_invited_project, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != ITEM) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        InviteProjectResponse.Data project = dummyNotificationList.get(position);
        viewHolder.txtProjectTitle.setText(project.getTitle());
        viewHolder.txtProjectSummary.setText(project.getDescription());

        // "1" means complete and "0" incomplete; any other value hides the status.
        if ("1".equalsIgnoreCase(project.getProjectCompletedStatus())) {
            viewHolder.txtProjectStatus.setVisibility(View.VISIBLE);
            viewHolder.txtProjectStatus.setText("Complete project");
        } else if ("0".equalsIgnoreCase(project.getProjectCompletedStatus())) {
            viewHolder.txtProjectStatus.setVisibility(View.VISIBLE);
            viewHolder.txtProjectStatus.setText("Incomplete project");
        } else {
            viewHolder.txtProjectStatus.setVisibility(View.GONE);
        }

        // A missing or empty image loads the placeholder; a URL that fails falls back to it too.
        if (project.getImage() == null || project.getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
        } else {
            Picasso.get().load(project.getImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
        }

        viewHolder.llBtn.setVisibility(isInviteProject.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);

        viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Utility.checkInternetConnection(mContext)) {
                    Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                    // The detail screen receives the id as a string.
                    intent.putExtra("ID", "" + dummyNotificationList.get(position).getId());
                    mContext.startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        viewHolder.txtAccept.setOnClickListener(view -> acceptRejectConfirmationDialog(position, "accepted"));
        viewHolder.txtDecline.setOnClickListener(view -> acceptRejectConfirmationDialog(position, "rejected"));
    }

    @Override
    public int getItemCount() {
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(InviteProjectResponse.Data r) {
        dummyNotificationList.add(r);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    /**
     * The flag is set before the blank Data is appended, so the new last row binds as LOADING.
     * The whole list is then rebound, because the caller appends a loaded page to the shared list
     * itself before adding the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        dummyNotificationList.add(new InviteProjectResponse.Data());
        notifyDataSetChanged();
    }

    /**
     * Removes the footer if it is the last entry; does nothing on an empty list.
     */
    public void removeLoadingFooter() {
        boolean hadFooter = isLoadingAdded;
        isLoadingAdded = false;
        int position = dummyNotificationList.size() - 1;
        if (hadFooter && position >= 0) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InviteProjectResponse.Data getItem(int position) {
        return dummyNotificationList.get(position);
    }

    /**
     * Asks before answering; the project id is read from the list when Ok is tapped, using the
     * position captured at bind time.
     */
    private void acceptRejectConfirmationDialog(final int posi, final String type) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        if (type.equalsIgnoreCase("accepted")) {
            txtDialogMessage.setText("Are you sure, you want to accept this project invitation?");
        } else if (type.equalsIgnoreCase("rejected")) {
            txtDialogMessage.setText("Are you sure, you want to reject this project invitation?");
        }
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getId()), type);
            }
        });
        dialog.show();
    }

    /**
     * Sends module "project", the status ("accepted" or "rejected") and the project id. On success
     * "proj_invited" reloads the invitation list at once and "project_refresh" marks the member's
     * own projects stale, since an accepted project joins them. Does nothing when offline.
     */
    public void acceptDeclineInvite(int posi, String projectId, String status) {
        VLogger.infoLog("-->JoinProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> data = new HashMap<>();
            data.put("module", "project");
            data.put("status", status);
            data.put("module_id", projectId);
            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(data, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
                        broadcastManager.sendBroadcast(new Intent("proj_invited"));
                        broadcastManager.sendBroadcast(new Intent("project_refresh"));
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                        Utility.isTokenExpired(mContext, successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to update the invitation. Please try again.");
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlProject;
        private ImageView imgProject;
        private TextView txtProjectTitle, txtProjectSummary, txtProjectStatus;
        private View llBtn;
        private TextView txtAccept, txtDecline;

        private ViewHolder(View view) {
            super(view);
            rlProject = view.findViewById(R.id.rlProject);
            imgProject = view.findViewById(R.id.imgProject);
            txtProjectTitle = view.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = view.findViewById(R.id.txtProjectSummary);
            txtProjectStatus = view.findViewById(R.id.txtProjectStatus);
            llBtn = view.findViewById(R.id.llBtn);
            txtAccept = view.findViewById(R.id.txtAccept);
            txtDecline = view.findViewById(R.id.txtDecline);
        }
    }
}
