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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.CustomHintContentHolder;
import com.zaltefen.prepr.custom.Tooltip.Tooltip;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.InvitedProject;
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

/**
 * Binds invited projects to rows and keeps one optional loading footer as the last entry of the
 * same list. The list passed in is held directly, so every add or remove here also changes the
 * caller's list.
 */
public class DashboardInvitedProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<InvitedProject> dummyNotificationList;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private long mLastClickTime = 0;
    private String isMyProject, isInviteProject;
    MessageUtil messageUtil;

    /**
     * mContext must be an Activity, because it is cast for MessageUtil. The two flags count as set
     * only when equal to "1", ignoring case.
     */
    public DashboardInvitedProjectAdapter(Context mContext, List<InvitedProject> list, String value, String isInviteProject) {
        this.mContext = mContext;
        dummyNotificationList = list;
        this.isMyProject = value;
        this.isInviteProject = isInviteProject;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only returns ITEM or LOADING, so the null result is never reached
        // through it.
        switch (viewType) {
            case ITEM: {
                viewHolder = getViewHolder(parent, inflater);
                break;
            }
            case LOADING: {
                View v2 = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
            }
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_invited_dashboard_project, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Footer rows are skipped here because the placeholder item has no data to bind.
        if (getItemViewType(position) == ITEM) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.txtProjectTitle.setText(dummyNotificationList.get(position).getTitle());
            viewHolder.txtProjectSummary.setText(dummyNotificationList.get(position).getDescription());
            // Every item bound here must have an invited user, or this line throws.
            viewHolder.txtSolver.setText(dummyNotificationList.get(position).getInvitedUser().getName());

            if (dummyNotificationList.get(position).getAssociateChallenge() != null)
                if (dummyNotificationList.get(position).getAssociateChallenge().getTitle() != null)
                    viewHolder.txtAssociatedChallenge.setText(dummyNotificationList.get(position).getAssociateChallenge().getTitle());

            if (dummyNotificationList.get(position).getInvitedUser().getProfileImage() != null)
                Picasso.get().load(dummyNotificationList.get(position).getInvitedUser().getProfileImage()).into(viewHolder.imgInvited);

            // Rows are recycled, so both branches set visibility rather than only one. INVISIBLE
            // keeps the icon's space in the layout.
            if (isMyProject.equalsIgnoreCase("1")) {
                viewHolder.txtDeleteProject.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
            }

            // This runs after the check above, so it wins. With isMyProject "1" and
            // isInviteProject "1", the delete icon is still hidden.
            if (isInviteProject.equalsIgnoreCase("1")) {
                viewHolder.imgInfo.setVisibility(View.INVISIBLE);
                viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
            }

            // The listeners use the position captured at bind time and read the list entry when
            // clicked. RemoveItem's range notification makes the later rows rebind with their new
            // positions.
            viewHolder.txtDeleteProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.checkInternetConnection(mContext))
                        deleteCommentConfirmationDialog(Long.valueOf(dummyNotificationList.get(position).getId()), position);
                    else
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            });

            viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Tooltip.Builder(v, R.style.Tooltip2).setCancelable(true).setDismissOnClick(false).setCornerRadius(20).setMargin(10).setArrowEnabled(true).setText("").show();
                }
            });
            // getImage must not be null. An empty string shows the placeholder, and a failed load
            // falls back to the same drawable.
            if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
            } else {
                Picasso.get().load(dummyNotificationList.get(position).getImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
            }

            viewHolder.rlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated taps within two seconds
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                        return;
                    }
                    // mLastClickTime belongs to the adapter, so a tap on any row blocks taps on
                    // every row for the same window.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Utility.checkInternetConnection(mContext)) {
                        Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                        // The detail screen receives the id as a string.
                        intent.putExtra("ID", "" + dummyNotificationList.get(position).getId());
                        mContext.startActivity(intent);
                    } else
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            });

            viewHolder.txtAccept.setOnClickListener(view -> acceptRejectConfirmationDialog(position, String.valueOf(dummyNotificationList.get(position).getId()), "accepted"));
            viewHolder.txtDecline.setOnClickListener(view -> acceptRejectConfirmationDialog(position, String.valueOf(dummyNotificationList.get(position).getId()), "rejected"));

        }
    }

    private void showHint(View v, Activity context) {

        CustomHintContentHolder squareContentHolder = new CustomHintContentHolder.Builder(v.getContext())
                .setContentTitle("Please complete the following before submitting this project:").setContentText(mContext.getResources().getString(R.string.project_incomplete))
                .setBorder(R.dimen.bubble_border, R.color.bg_gray)
                .setArrowSize(R.dimen.arrow_width, R.dimen.arrow_height).setBackgroundColor(Color.WHITE)
                .setTitleStyle(R.style.title).setContentStyle(R.style.content)
                .build();

        // The hint overlay is attached to the activity's whole decor view. A background of 0 is
        // fully transparent, so the screen stays visible around the hint.
        HintCase hintCase = new HintCase(context.getWindow().getDecorView());
        hintCase.setTarget(v, R.dimen.zero_margin).setBackgroundColor(0).setHintBlock(squareContentHolder, new FadeInContentHolderAnimator(), new FadeOutContentHolderAnimator()).setCloseOnTouchView(true).show();
    }

    @Override
    public int getItemCount() {
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer, and only while isLoadingAdded is true. Whatever
        // object sits in that slot is then treated as the loader.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*
      Helpers
      _________________________________________________________________________________________________
   */




    public void add(InvitedProject project) {
        // Appends at the end, after a footer if one is present.
        dummyNotificationList.add(project);
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<InvitedProject> results) {
        // Each item is notified as its own insertion.
        for (InvitedProject result : results) {
            add(result);
        }
    }

    public void remove(InvitedProject project) {
        // Items are matched with equals. An item that is not found leaves the list unchanged.
        int position = dummyNotificationList.indexOf(project);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first so the list reports plain items while it is being emptied.
        isLoadingAdded = false;
        // Items are removed from the front one at a time, with a removal notice for each.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        // The flag must be set before add, so the new last row is bound as LOADING from its first
        // bind.
        isLoadingAdded = true;
        add(new InvitedProject());
    }

    public void removeLoadingFooter() {
        // The flag is cleared before the removal, so the new last row reads as an ITEM again. On
        // an empty list, getItem(-1) throws.
        isLoadingAdded = false;

        int position = dummyNotificationList.size() - 1;
        InvitedProject item = getItem(position);

        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InvitedProject getItem(int position) {
        return dummyNotificationList.get(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlProject, rlTop;
        private ImageView imgProject;
        private TextView txtProjectTitle = null, txtSolver, txtAssociatedChallenge,txtProjectStatus;
        private TextView txtProjectSummary = null;
        private ImageView txtDeleteProject, imgInvited, imgInfo;
        private LinearLayout llBtn;
        private TextView txtAccept, txtDecline;

        private ViewHolder(View itemView) {
            super(itemView);
            imgProject = itemView.findViewById(R.id.imgProject);
            rlProject = itemView.findViewById(R.id.rlProject);
            rlTop = itemView.findViewById(R.id.rlTop);
            txtDeleteProject = itemView.findViewById(R.id.txtDeleteProject);
            imgInvited = itemView.findViewById(R.id.imgInvited);
            txtSolver = itemView.findViewById(R.id.txtSolver);
            txtAssociatedChallenge = itemView.findViewById(R.id.txtAssociatedChallenge);

            txtProjectTitle = (TextView) itemView.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = (TextView) itemView.findViewById(R.id.txtProjectSummary);
            txtProjectStatus = (TextView) itemView.findViewById(R.id.txtProjectStatus);
            imgInfo = itemView.findViewById(R.id.imgInfo);
            txtAccept = itemView.findViewById(R.id.txtAccept);
            txtDecline = itemView.findViewById(R.id.txtDecline);
            llBtn = itemView.findViewById(R.id.llBtn);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }

    }


    private void deleteCommentConfirmationDialog(final Long ref_id, final int posi) {
        // Back press closes the dialog, but a touch outside does not.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure, you want to delete this project?");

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

    /**
     * The message is set only for "accepted" or "rejected". The id is read again from the list
     * when OK is tapped.
     */
    private void acceptRejectConfirmationDialog(int posi, String projectId, String type) {

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");

        if (type.equalsIgnoreCase("accepted"))
            txtDialogMessage.setText("Are you sure, you want to accept this project invitation?");
        else if (type.equalsIgnoreCase("rejected"))
            txtDialogMessage.setText("Are you sure, you want to reject this project invitation?");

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
                if (type.equalsIgnoreCase("accepted"))
                    acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getId()), "accepted");
                else if (type.equalsIgnoreCase("rejected"))
                    acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getId()), "rejected");
            }
        });
        dialog.show();
    }

    /**
     * Does nothing at all when there is no connection. The confirm step already checked
     * connectivity, but the state may have changed since then.
     */
    public void deleteProject(String project_id, final int posi) {
        VLogger.infoLog("-->deleteProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> data = new HashMap<>();
            data.put("project_id", project_id);
            // Only the status "success" removes the row. "fail" shows the server message, any
            // other status only closes the progress dialog, and a network failure shows nothing.
            RetrofitClient.getInstance().getmRestClient().deleteProject(data, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse newsResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (newsResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(newsResponse.getMessage());
                        RemoveItem(posi);
                    }
                    if (newsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(newsResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * The removed row is gone from the list before the notices are sent. The range change rebinds
     * the rows that moved up, so their captured positions match again.
     */
    private void RemoveItem(int position) {
        dummyNotificationList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,dummyNotificationList.size());
    }

    /**
     * On success the list is not changed here. The "dash_refresh" broadcast with type "project"
     * lets receivers reload the dashboard.
     */
    public void acceptDeclineInvite(int posi, String projectId, String status) {

        VLogger.infoLog("-->JoinLabs<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> data = new HashMap<>();
            data.put("module", "project");
            data.put("status", status);
            data.put("module_id", projectId);

            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(data, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse newsResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (newsResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(newsResponse.getMessage());
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("dash_refresh").putExtra("type", "project"));
                    }
                    if (newsResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(newsResponse.getMessage());
                        // On "fail", the server message is also passed to Utility.isTokenExpired.
                        Utility.isTokenExpired(mContext, newsResponse.getMessage());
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
