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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.Tooltip;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.InvitedLabsDatum;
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

public class DashboardInvitedLabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Context mContext;
    private boolean isLoadingAdded = false;
    private final List<InvitedLabsDatum> dummyNotificationList;
    private String isMyProject;
    private String isInviteProject;
    MessageUtil messageUtil;
    /**
     * This field is shared by every row, so the two-second guard also blocks a tap on a different
     * project.
     */
    private long mLastClickTime = 0;
    private DashboardMyProjectTasksAdapter dashboardMyProjectTasksAdapter;

    public DashboardInvitedLabsAdapter(Context context, List<InvitedLabsDatum> dummyList, String isMyProject, String isInviteProject) {
        this.mContext = context;
        this.dummyNotificationList = dummyList;
        this.isMyProject = isMyProject;
        this.isInviteProject = isInviteProject;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM or LOADING returns null.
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
        View view = inflater.inflate(R.layout.raw_invited_dashboard_labs, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txtLabsTitle.setText(dummyNotificationList.get(position).getTitle());
            viewHolder.txtProjectSummary.setText(dummyNotificationList.get(position).getDescription());
            viewHolder.txtSolver.setText(dummyNotificationList.get(position).getCreatorInfo().getName());
            // Shows the number of entries in the member list.
            viewHolder.txtMemberCount.setText(dummyNotificationList.get(position).getMember().size() + "");

            // An empty profile image path loads the local ic_temp_user drawable instead of a URL;
            // a URL that fails to load shows ic_placeholder.
            if (dummyNotificationList.get(position).getCreatorInfo().getProfileImage().equalsIgnoreCase("")) {
                Picasso.get()
                        .load(R.drawable.ic_temp_user)
                        .error(R.drawable.ic_temp_user)
                        .into(viewHolder.imgInvited);
            } else {
                Picasso.get()
                        .load(dummyNotificationList.get(position).getCreatorInfo().getProfileImage())
                        .error(R.drawable.ic_placeholder)
                        .into(viewHolder.imgInvited);
            }
            // INVISIBLE keeps the icons' space in the layout, so the row does not shift.
            if (isInviteProject.equalsIgnoreCase("1")) {
                viewHolder.imgInfo.setVisibility(View.INVISIBLE);
                viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
            }
            // Click handlers capture the position from this bind, not the item, and stay tied to
            // that index until the row is rebound.
            viewHolder.txtDeleteProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkInternetConnection(mContext)) {
                        deleteCommentConfirmationDialog((long) dummyNotificationList.get(position).getId().intValue(), position);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });
            // A new tooltip is built on every tap; it can be cancelled but does not close when
            // tapped itself.
            viewHolder.imgInfo.setOnClickListener(v -> new Tooltip.Builder(v, R.style.Tooltip2)
                    .setCancelable(true)
                    .setDismissOnClick(false)
                    .setCornerRadius(20f)
                    .setMargin(10f)
                    .setArrowEnabled(true)
                    .setText("")
                    .show());
            // An empty project image path loads ic_placeholder directly.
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
                public void onClick(View view) {
                    // Ignore repeated taps within two seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Utility.checkInternetConnection(mContext)) {
                        // The detail screen receives the lab id as a string under "data", with
                        // "from" set to "explore".
                        Intent intent = new Intent(mContext, LabDetailsActivity_.class).putExtra("from", "explore").putExtra("data", dummyNotificationList.get(position).getId() + "");
                        mContext.startActivity(intent);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });
            viewHolder.txtAccept.setOnClickListener(view -> acceptRejectConfirmationDialog(position, String.valueOf(dummyNotificationList.get(position).getId()), "accepted"));
            viewHolder.txtDecline.setOnClickListener(view -> acceptRejectConfirmationDialog(position, String.valueOf(dummyNotificationList.get(position).getId()), "rejected"));
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the loading footer only while isLoadingAdded is set; every other
        // position, including a last row added by add(), binds as a lab row.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(InvitedLabsDatum lab) {
        dummyNotificationList.add(lab);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<InvitedLabsDatum> labs) {
        // Each item is inserted and notified one at a time at the end of the list.
        for (InvitedLabsDatum lab : labs) {
            add(lab);
        }
    }

    public void remove(InvitedLabsDatum r) {
        // indexOf matches by equals(); only the first match is removed, and an absent item is
        // ignored.
        int position = dummyNotificationList.indexOf(r);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so no row is treated as the footer while rows are removed one
        // by one from the front, each with its own removal notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the blank placeholder is appended, so that row binds with the
        // progress layout instead of as a lab row with unset fields.
        isLoadingAdded = true;
        add(new InvitedLabsDatum());
    }

    public void removeLoadingFooter() {
        // Removes the last row whatever it holds, so call it only while the footer is last; on an
        // empty list getItem(-1) throws IndexOutOfBoundsException.
        isLoadingAdded = false;

        int position = dummyNotificationList.size() - 1;
        InvitedLabsDatum item = getItem(position);

        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InvitedLabsDatum getItem(int position) {
        return dummyNotificationList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLabsTitle = null;
        private TextView txtProjectSummary = null;
        private ImageView imgProject;
        private RelativeLayout rlProject;
        private ImageView txtDeleteProject;
        private TextView txtSolver, txtMemberCount, txtAccept, txtDecline;
        private ImageView imgInfo;
        private ImageView imgInvited;
        private ImageView imgArrow;
        LinearLayout llTasks;

        private ViewHolder(View v) {
            super(v);
            imgProject = v.findViewById(R.id.imgProject);
            rlProject = v.findViewById(R.id.rlProject);
            txtDeleteProject = v.findViewById(R.id.txtDeleteProject);
            txtLabsTitle = v.findViewById(R.id.txtLabsTitle);
            txtProjectSummary = v.findViewById(R.id.txtProjectSummary);
            txtSolver = v.findViewById(R.id.txtSolver);
            txtMemberCount = v.findViewById(R.id.txtMemberCount);
            txtAccept = v.findViewById(R.id.txtAccept);
            txtDecline = v.findViewById(R.id.txtDecline);
            imgInfo = v.findViewById(R.id.imgInfo);
            imgInvited = v.findViewById(R.id.imgInvited);
            imgArrow = v.findViewById(R.id.imgArrow);
            llTasks = v.findViewById(R.id.llTasks);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    private void deleteCommentConfirmationDialog(Long ref_id, int posi) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView dialogMessage2 = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        dialogMessage2.setText("Are you sure, you want to delete this project?");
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
                deleteProject(String.valueOf(ref_id), posi);
            }
        });
        dialog.show();
    }

    public void deleteProject(String Projectid, int posi) {
        VLogger.infoLog("-->deleteProject<--");
        // When offline, nothing happens and no message is shown.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", Projectid);
            RetrofitClient.getInstance().getmRestClient().deleteProject(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Statuses other than "success" or "fail" only hide the progress dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The row is dropped locally only after the server reports success.
                        RemoveItem(posi);
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure only hides the progress dialog and shows no
                    // message.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Callers pass the position captured when the row was bound.
     */
    private void RemoveItem(int posi) {
        dummyNotificationList.remove(posi);
        notifyItemRemoved(posi);
        // Rebinding the following rows refreshes the positions their click handlers captured, so
        // they keep pointing at the right item after the shift.
        notifyItemRangeChanged(posi, dummyNotificationList.size());
    }

    private void acceptRejectConfirmationDialog(int posi, String moduleID, String type) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView dialogMessage2 = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        // Only "accepted" and "rejected" set a message; any other type leaves the layout's default
        // text.
        if (type.equalsIgnoreCase("accepted")) {
            dialogMessage2.setText("Are you sure, you want to accept this lab invitation?");
        } else if (type.equalsIgnoreCase("rejected")) {
            dialogMessage2.setText("Are you sure, you want to reject this lab invitation?");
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
                if (type.equalsIgnoreCase("accepted")) {
                    // The id is read from the list again at the moment Ok is tapped, using the
                    // position captured at bind time.
                    acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getId()), "accepted");
                } else if (type.equalsIgnoreCase("rejected")) {
                    acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getId()), "rejected");
                }
            }
        });
        dialog.show();
    }

    public void acceptDeclineInvite(int posi, String Projectid, String status) {
        VLogger.infoLog("-->JoinLabs<--");
        // When offline, nothing happens and no message is shown.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("module", "lab");
            map.put("status", status);
            map.put("module_id", Projectid);
            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The row is not removed here; the list changes only through whatever
                        // receives the "dash_refresh" broadcast with type "lab".
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("dash_refresh").putExtra("type","lab"));
                    }

                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                        // The failure message is also passed to the token-expiry check.
                        Utility.isTokenExpired(mContext, successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }
}
