/*
 * Shows the user's projects as dashboard cards in a RecyclerView. Each card has a title, summary,
 * linked challenge name, image and an expandable task list that is handed to
 * DashboardMyProjectTasksAdapter. The backing list belongs to the caller and is changed in place
 * by add, remove, clear and the loading-footer methods, and each of these notifies the
 * RecyclerView. A footer is an empty Project appended while isLoadingAdded is true, so
 * getItemViewType reports the last position as LOADING. Tapping a card opens the project details
 * screen, and the delete icon asks for confirmation, calls the delete endpoint and drops the row
 * when the status is success.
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
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.CustomHintContentHolder;
import com.zaltefen.prepr.custom.Tooltip.Tooltip;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.Project;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.joanfuentes.hintcase.HintCase;
import com.joanfuentes.hintcaseassets.contentholderanimators.FadeInContentHolderAnimator;
import com.joanfuentes.hintcaseassets.contentholderanimators.FadeOutContentHolderAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardMyProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    MessageUtil messageUtil;
    private final Context mContext;
    /**
     * Held by reference, so every add or remove made here also changes the caller's list.
     */
    private final List<Project> dummyNotificationList;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True from addLoadingFooter until removeLoadingFooter or clear. While it is true, the last
     * list entry is a placeholder and not a real project.
     */
    private boolean isLoadingAdded = false;
    /**
     * Shared by every card, so one accepted tap on any card blocks taps on all cards for the next
     * 2000 ms of elapsed realtime.
     */
    private long mLastClickTime = 0;
    /**
     * isInviteProject must be non-null when rows are bound, because equalsIgnoreCase is called on
     * it. "1", in either letter case, marks invited projects.
     */
    private String isMyProject, isInviteProject;

    private DashboardMyProjectTasksAdapter dashboardMyProjectTasksAdapter;

    /**
     * mContext must be an Activity: it is cast to one for MessageUtil, and it is also used to
     * start activities and show dialogs.
     */
    public DashboardMyProjectAdapter(Context mContext, List<Project> dummyNotificationList, String isMyproject, String isInvitaionProject) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        this.isMyProject = isMyproject;
        this.isInviteProject = isInvitaionProject;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only ITEM or LOADING, so the null
        // start value is never returned for those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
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

        View view = inflater.inflate(R.layout.raw_my_project_dashboard, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Loading footer rows get nothing bound, because their progress layout needs no data.
        if (getItemViewType(position) == ITEM) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            // With pitch tasks, completed tasks go first and incomplete ones after. The task
            // adapter relies on this order to choose each row's icon by index.
            if (dummyNotificationList.get(position).getPitchTasks()) {
                ArrayList<String> tempTasks = new ArrayList<>();
                tempTasks.addAll(dummyNotificationList.get(position).getCompletedTaskData());
                tempTasks.addAll(dummyNotificationList.get(position).getIncompletedTaskData());

                // The count is set only when there is at least one task; with none, the count is
                // hidden.
                itemHolder.llNoTask.setVisibility(View.GONE);
                if (tempTasks.size() > 0) {
                    itemHolder.txtTaskCount.setVisibility(View.VISIBLE);
                    itemHolder.txtTaskCount.setText("" + tempTasks.size());
                } else {
                    itemHolder.txtTaskCount.setVisibility(View.GONE);
                }
                // The casts require the model's task lists to be ArrayList instances. A new task
                // adapter is built on every bind, so a recycled card shows only this project's
                // tasks.
                dashboardMyProjectTasksAdapter = new DashboardMyProjectTasksAdapter(mContext, tempTasks, (ArrayList<String>) dummyNotificationList.get(position).getCompletedTaskData(), (ArrayList<String>) dummyNotificationList.get(position).getIncompletedTaskData());
                itemHolder.rvTasks.setAdapter(dashboardMyProjectTasksAdapter);
            } else {
                // Detaching the task adapter stops a recycled card from keeping the task rows of
                // the project it showed before.
                itemHolder.llNoTask.setVisibility(View.VISIBLE);
                itemHolder.txtTaskCount.setVisibility(View.GONE);
                itemHolder.rvTasks.setAdapter(null);
            }

            // The arrow's tag holds the current expand state of the task list
            itemHolder.imgArrow.setOnClickListener(v -> {
                // The tag must already be non-null before the first tap, because toString is
                // called on it. Any value other than "up" counts as collapsed, so that tap expands
                // the list.
                if (itemHolder.imgArrow.getTag().toString().equals("up")) {
                    itemHolder.imgArrow.setTag("down");
                    itemHolder.imgArrow.setImageResource(R.drawable.ic_down_aerrow);
                    itemHolder.llTasks.setVisibility(View.GONE);
                } else {
                    itemHolder.imgArrow.setTag("up");
                    itemHolder.imgArrow.setImageResource(R.drawable.ic_up_aerrow);
                    itemHolder.llTasks.setVisibility(View.VISIBLE);
                }
            });

            itemHolder.txtProjectTitle.setText(dummyNotificationList.get(position).getTitle());
            itemHolder.txtProjectSummary.setText(dummyNotificationList.get(position).getDescription());

            // Cleared first so that a recycled card does not keep the previous project's challenge
            // title when this project has no challenge or its title is null.
            itemHolder.txtAssociatedChallenge.setText("");
            if (dummyNotificationList.get(position).getAssociateChallenge() != null) {
                if (dummyNotificationList.get(position).getAssociateChallenge().getTitle() != null) {
                    itemHolder.txtAssociatedChallenge.setText(dummyNotificationList.get(position).getAssociateChallenge().getTitle());
                }
            }

            // The flag is the same for every row of this adapter, so the hidden icons never need
            // to be made visible again on recycled cards.
            if (isInviteProject.equalsIgnoreCase("1")) {
                itemHolder.imgInfo.setVisibility(View.INVISIBLE);
                itemHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
            }

            itemHolder.txtDeleteProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. After a delete, RemoveItem
                    // rebinds the later rows so that their captured positions stay current.
                    if (Utility.checkInternetConnection(mContext)) {
                        deleteCommentConfirmationDialog(Long.valueOf(dummyNotificationList.get(position).getId()), position);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });

            itemHolder.imgInfo.setOnClickListener(v -> {
                new Tooltip.Builder(v, R.style.Tooltip2)
                        .setCancelable(true)
                        .setDismissOnClick(false)
                        .setCornerRadius(20f)
                        .setMargin(10)
                        .setArrowEnabled(true)
                        .setText("")
                        .show();
            });

            // getImage must be non-null. An empty string loads the placeholder directly, and a URL
            // that fails to load falls back to the same placeholder.
            if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(itemHolder.imgProject);
            } else {
                Picasso.get().load(dummyNotificationList.get(position).getImage()).error(R.drawable.ic_placeholder).into(itemHolder.imgProject);
            }
            itemHolder.rlProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long currentTime = SystemClock.elapsedRealtime();
                    // Example: an accepted tap at 10000 ms sets mLastClickTime. A tap at 11500 ms
                    // gives 1500 < 2000 and is dropped, while a tap at 12100 ms passes. Dropped
                    // taps do not move the window.
                    if (currentTime - mLastClickTime < 2000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (Utility.checkInternetConnection(mContext)) {
                        Intent objIntent = new Intent(mContext, ProjectDetailsActivity_.class);
                        objIntent.putExtra("ID", "" + dummyNotificationList.get(position).getId());
                        mContext.startActivity(objIntent);
                    } else {
                        messageUtil.showToast("Please Turn on Internet to go to detail page.");
                    }
                }
            });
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
        HintCase hintCase = new HintCase(activity.getWindow().getDecorView())
                .setTarget(v, R.dimen.zero_margin)
                .setBackgroundColor(Color.TRANSPARENT) // You can set any color with alpha
                .setHintBlock(contentHolder,
                        new FadeInContentHolderAnimator(),
                        new FadeOutContentHolderAnimator())
                .setCloseOnTouchView(true);
        hintCase.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be LOADING, and only while the footer flag is set. For
        // example, with 5 entries and the flag on, position 4 is the footer and positions 0 to 3
        // are cards.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(Project nr) {
        dummyNotificationList.add(nr);
        // The notified position is the index just appended, which equals the old size.
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    /**
     * Adds one item at a time, so every element gets its own insert notification.
     */
    public void addAll(List<Project> results) {
        for (Project result : results) {
            add(result);
        }
    }

    public void remove(Project nr) {
        // indexOf matches by equals, so only the first equal entry is removed. A project that is
        // not in the list is silently ignored.
        int position = dummyNotificationList.indexOf(nr);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, so no leftover entry is reported as a footer while the list
        // empties. getItem(0) always resolves to index 0, which keeps the loop shrinking the list
        // even when there are duplicates.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The empty Project only occupies the footer slot, and removeLoadingFooter later takes it back
     * off the end.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Project());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Assumes the footer is the last entry and the list is non-empty; with an empty list,
        // getItem(-1) throws. The null check skips removal only when the last entry itself is
        // null.
        int position = dummyNotificationList.size() - 1;
        Project item = getItem(position);
        if (item != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public Project getItem(int position) {
        return dummyNotificationList.get(position);
    }


    /**
     * Holds the views of one raw_my_project_dashboard card, looked up once when the card is
     * inflated.
     */
    @SuppressLint("ClickableViewAccessibility")
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtProjectTitle = null;
        private TextView txtProjectSummary = null;
        private ImageView imgProject,txtDeleteProject, imgInfo, imgArrow;
        private TextView txtProjectStatus, txtAssociatedChallenge, txtTaskCount;
        RelativeLayout rlProject;
        RecyclerView rvTasks;
        LinearLayout llTasks, llNoTask;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProject = itemView.findViewById(R.id.imgProject);
            rlProject = itemView.findViewById(R.id.rlProject);
            txtDeleteProject = itemView.findViewById(R.id.txtDeleteProject);

            txtProjectTitle = itemView.findViewById(R.id.txtProjectTitle);
            txtAssociatedChallenge = itemView.findViewById(R.id.txtAssociatedChallenge);
            txtProjectSummary = itemView.findViewById(R.id.txtProjectSummary);
            txtProjectStatus = itemView.findViewById(R.id.txtProjectStatus);
            txtTaskCount = itemView.findViewById(R.id.txtTaskCount);
            imgInfo = itemView.findViewById(R.id.imgInfo);
            rvTasks = itemView.findViewById(R.id.rvTasks);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            llTasks = itemView.findViewById(R.id.llTasks);
            llNoTask = itemView.findViewById(R.id.llNoTask);
        }
    }

    /**
     * Wraps the progress-bar layout, and onBindViewHolder binds nothing to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The back key cancels the dialog, but a touch outside it does not. OK dismisses the dialog
     * before starting the delete request, and Cancel only dismisses it.
     */
    private void deleteCommentConfirmationDialog(Long mMessageId, int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView txtHeader = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView btnOk = (TextView) dialog.findViewById(R.id.txtOk1);
        txtHeader.setText("Projectly");
        txtMessage.setText("Are you sure, you want to delete this project?");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteProject(String.valueOf(mMessageId), position);
            }
        });

        dialog.show();
    }

    /**
     * Does nothing when offline, not even a message. Otherwise it shows the progress dialog, posts
     * project_id to the delete endpoint and hides the dialog in every callback path.
     */
    public void deleteProject(
            String mMessageId, int position) {
        VLogger.infoLog("-->deleteProject<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", mMessageId);

            RetrofitClient.getInstance().getmRestClient().deleteProject(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Statuses are matched ignoring case. Only "success" removes the row, "fail"
                    // shows the server's message, and any other status just hides the progress
                    // dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        RemoveItem(position);
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP error only hides the progress dialog, and the row stays in
                    // the list.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    private void RemoveItem(int position) {
        dummyNotificationList.remove(position);
        notifyItemRemoved(position);
        // Rebinding from position onward updates the position captured by each later card's
        // listeners, since those rows each moved up by one. The second argument is an item count,
        // and the new list size is at least the number of rows from position to the end.
        notifyItemRangeChanged(position, dummyNotificationList.size());
    }
}
