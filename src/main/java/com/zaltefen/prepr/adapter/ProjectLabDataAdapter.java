/*
 * Lists the labs that can be associated with a project, each as a title with a checkbox. The
 * checkbox state is read from and written back to the item's isSelect flag. The list lives in a
 * static field that each constructor call replaces, so every instance shows the list from the
 * latest construction. Any code reading ProjectLabDataAdapter.associateLabArrayList sees the
 * user's selections there.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.SelectProjectLabData;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;

import java.util.ArrayList;

public class ProjectLabDataAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Static, so it is shared by all instances. getItemCount and every bind read this field, not a
     * per-instance copy.
     */
    public static ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList = new ArrayList<>();
    int size = 0;
    String type;
    SelectProjectLabData selectProjectLabData;

    public ProjectLabDataAdapter(Context context, ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList, SelectProjectLabData selectProjectLabData) {
        this.context = context;
        ProjectLabDataAdapter.associateLabArrayList = associateLabArrayList;
        this.selectProjectLabData = selectProjectLabData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // With recycling off, RecyclerView does not hand this holder to another position. The
            // checkbox state and listener bound here stay with this row.
            viewHolder.setIsRecyclable(false);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.txtData.setText(associateLabArrayList.get(position).getTitle());

            // A null isSelect leaves the checkbox in whatever state it already has.
            if (associateLabArrayList.get(position).getIsSelect() != null) {
                if (associateLabArrayList.get(position).getIsSelect()) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to changes made by the user
                    if (!buttonView.isPressed())
                        return;

                    // The change is written into the shared static list at the position captured
                    // when the row was bound.
                    if (isChecked) {
                        associateLabArrayList.get(position).setIsSelect(true);
                    } else {
                        associateLabArrayList.get(position).setIsSelect(false);
                    }
                }
            });

            viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed, and the row may be left partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return associateLabArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);
            checkBox = itemView.findViewById(R.id.chbData);
        }
    }
}
