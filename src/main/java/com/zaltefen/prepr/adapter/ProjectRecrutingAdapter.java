/*
 * Lists recruiting status strings, and tapping a row hands that row's text to the
 * selectRecruitingStatus listener. The list and the listener both come from the constructor, and
 * the adapter keeps no other state.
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
import com.zaltefen.prepr.interfaces.selectRecruitingStatus;

import java.util.ArrayList;

public class ProjectRecrutingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor always replaces this empty initial list with the caller's list.
     */
    ArrayList<String> categoryArrayList = new ArrayList<>();
    selectRecruitingStatus selectRecruitingStatusListner;

    public ProjectRecrutingAdapter(Context context, ArrayList<String> categoryArrayList, selectRecruitingStatus selectRecruitingStatusListner) {
        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.selectRecruitingStatusListner = selectRecruitingStatusListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtData.setText(categoryArrayList.get(position));
        // Each bind replaces the click listener on a recycled view, and the new listener uses the
        // position captured at bind time.
        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entries are Strings, so toString passes the same text through.
                selectRecruitingStatusListner.selectRecruitingStatus(categoryArrayList.get(position).toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);
        }
    }
}
