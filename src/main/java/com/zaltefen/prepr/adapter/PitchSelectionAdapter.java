/*
 * Shows pitch templates as text rows with a status icon and reports a tapped row back through a
 * SelectProjectData callback. When the project is editable, every row shows its title, with a
 * loading icon for a "pending" status and a tick for any other status. When it is not editable,
 * only rows whose status is "completed" are shown, each with a tick, and all other rows collapse
 * to GONE. Taps are forwarded only when the adapter type is "PITCH_TEMPLATE".
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public class PitchSelectionAdapter extends RecyclerView.Adapter {

    //region Variable
    private Context context;
    String type;
    int size = 0;
    private boolean isProjectEditable;
    /**
     * Holds the same list object passed to the constructor, so getItemCount reflects later changes
     * the caller makes to that list.
     */
    List<ProjectDetailsResponse.Data.PitchTemplate> popularCategoryDatumArrayList = new ArrayList<>();
    SelectProjectData selectProjectData;
    private String isAll;
    //endregion

    public PitchSelectionAdapter(Context mContext, String type, List<ProjectDetailsResponse.Data.PitchTemplate> popularCategoryDatumArrayList,
                                 SelectProjectData selectProjectData, String isAll, boolean isProjectEditable) {
        this.context = mContext;
        this.type = type;
        this.isProjectEditable = isProjectEditable;
        this.popularCategoryDatumArrayList = popularCategoryDatumArrayList;
        this.size = popularCategoryDatumArrayList.size();
        this.selectProjectData = selectProjectData;
        this.isAll = isAll;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemViewProject = LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false);
        ViewHolder itemRowHolderProject = new ViewHolder(itemViewProject);

        return itemRowHolderProject;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates this class's ViewHolder.
        final ViewHolder holderItem = (ViewHolder) holder;

        if (isProjectEditable) {
            holderItem.txtData.setText(popularCategoryDatumArrayList.get(position).getTitle());
            // The comparison ignores case, so "Pending" or "PENDING" also get the loading icon.
            // The status must be non-null, because equalsIgnoreCase is called on it.
            if (popularCategoryDatumArrayList.get(position).getPitchStatus().equalsIgnoreCase("pending")) {
                holderItem.txtData.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_process_load), null, null, null);
            } else {
                holderItem.txtData.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_tick), null, null, null);
            }
        } else {
            if (popularCategoryDatumArrayList.get(position).getPitchStatus().equalsIgnoreCase("completed")) {
                // Recycled rows may have been hidden for a non-completed item
                holderItem.txtData.setVisibility(View.VISIBLE);
                holderItem.viewLine.setVisibility(View.VISIBLE);
                holderItem.txtData.setText(popularCategoryDatumArrayList.get(position).getTitle());
                holderItem.txtData.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_tick), null, null, null);
            } else {
                // Hiding both the text and its divider line leaves the row with no visible
                // content, so a read-only list appears to contain only completed templates.
                holderItem.txtData.setVisibility(View.GONE);
                holderItem.viewLine.setVisibility(View.GONE);
            }
        }
        holderItem.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than "PITCH_TEMPLATE" makes the tap do nothing. The listener uses
                // the position captured when the row was bound, so it sends that row's id,
                // converted with String.valueOf, and its title.
                switch (type) {
                    case "PITCH_TEMPLATE":
                        selectProjectData.selectProjectData(type, String.valueOf(popularCategoryDatumArrayList.get(position).getId()), popularCategoryDatumArrayList.get(position).getTitle());
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtData;
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up in the raw_project_data layout inflated in
            // onCreateViewHolder.
            txtData = (TextView) itemView.findViewById(R.id.txtData);
            viewLine = (View) itemView.findViewById(R.id.viewLine);
        }
    }
}
