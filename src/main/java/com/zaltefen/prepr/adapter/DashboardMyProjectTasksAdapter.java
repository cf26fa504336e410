/*
 * Lists one project's task names inside a dashboard card and marks each task as completed or
 * incomplete. The list it receives puts completed tasks first, followed by incomplete ones, and
 * completedTask supplies how many lead, so a row's status comes from its index alone. Every row
 * uses the same task layout. Rows at or past the completed count get the incomplete icon, and the
 * rest keep the layout's own icon.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.utills.MessageUtil;

import java.util.ArrayList;

public class DashboardMyProjectTasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    MessageUtil messageUtil;
    private final Context mContext;
    private ArrayList<String> tempTasks = new ArrayList<>();
    private ArrayList<String> completedTask = new ArrayList<>();
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private String isMyProject, isInviteProject;
    private long mLastClickTime = 0;


    /**
     * tempTasks and completedTask are kept by reference, and only completedTask's size is read.
     * The incomplete list is not stored, because its rows are the ones past that size. mContext
     * must be an Activity for the cast.
     */
    public DashboardMyProjectTasksAdapter(Context mContext, ArrayList<String> tempTasks, ArrayList<String> completedTask, ArrayList<String> incompletedTask) {
        this.mContext = mContext;
        this.tempTasks = tempTasks;
        this.completedTask = completedTask;
        this.isMyProject = isMyProject;
        this.isInviteProject = isInviteProject;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is not consulted, so every row gets the task layout.
        viewHolder = getViewHolder(parent, inflater);
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;

        View view = inflater.inflate(R.layout.raw_my_project_tasks_dashboard, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.txtStatus.setText(tempTasks.get(position));
        // Completed tasks come first in the list; anything past them is incomplete
        if (position > completedTask.size() - 1) {
            // Example: with 2 completed and 3 incomplete tasks, positions 0 and 1 keep the default
            // icon. Positions 2 to 4 each exceed 1 and get the incomplete icon.
            itemHolder.imgStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_imcomplete_task));
        } else {
            // Restoring the saved icon undoes any incomplete icon that a recycled row still shows.
            itemHolder.imgStatus.setImageDrawable(itemHolder.defaultStatus);
        }

    }


    @Override
    public int getItemCount() {
        // A null task list counts as zero rows.
        return tempTasks == null ? 0 : tempTasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == tempTasks.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    @SuppressLint("ClickableViewAccessibility")
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtStatus;
        private ImageView imgStatus;
        private Drawable defaultStatus;


        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            // Saves the layout's original status drawable before any bind replaces it, so
            // onBindViewHolder can put it back.
            defaultStatus = imgStatus.getDrawable();


            txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }


}
