/*
 * Shows a read-only list of project history properties, one row each, with the old value beside
 * the new value. Rows come straight from the list passed to the constructor.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectHistoryResponse;

import java.util.ArrayList;

public class ProjectPitchLogAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The caller's list is kept by reference, so changes made to it later appear only after the
     * caller notifies the adapter.
     */
    private ArrayList<ProjectHistoryResponse.Property> propertyArrayList;

    public ProjectPitchLogAdapter(Context mContext, ArrayList<ProjectHistoryResponse.Property> propertyArrayList) {
        this.mContext = mContext;
        this.propertyArrayList = propertyArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_project_log_pitch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getOld fills the old column and getPropertyNew the new one, both read from the same
        // entry.
        viewHolder.txtOld.setText(propertyArrayList.get(position).getOld());
        viewHolder.txtNew.setText(propertyArrayList.get(position).getPropertyNew());

    }

    @Override
    public int getItemCount() {
        return propertyArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtOld,txtNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtOld = itemView.findViewById(R.id.txtOld);
            txtNew = itemView.findViewById(R.id.txtNew);
        }
    }
}
