/*
 * Shows project skills as rows with a checkbox, and records each user tap as the skill's isSelect
 * flag. The skills sit in a static list that the constructor fills, so other code can read the
 * selections through the class once the user is done. Holders are kept out of recycling, so each
 * row keeps its own checkbox and listener.
 */
package com.zaltefen.prepr.adapter;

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

public class ProjectSkillsDataAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This field is static but assigned through this in the constructor. Each new adapter
     * therefore replaces the list that every instance and every outside reader sees.
     */
    public static ArrayList<CommonProjectData.Data.ProjectSkill> skillArrayList = new ArrayList<>();
    SelectProjectLabData selectProjectLabData;
    String type;
    int size=0;

    public ProjectSkillsDataAdapter(Context context, ArrayList<CommonProjectData.Data.ProjectSkill> skillArrayList, SelectProjectLabData selectProjectLabData) {
        this.context = context;
        this.skillArrayList = skillArrayList;
        this.selectProjectLabData = selectProjectLabData;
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
        // Not recycling means no holder is reused for another row, so a checkbox state or listener
        // never carries over to a different skill. The cost is one view per row.
        viewHolder.setIsRecyclable(false);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        viewHolder.txtData.setText(skillArrayList.get(position).getSkill());
        // A null isSelect leaves the checkbox in whatever state the inflated layout gives it.
        if (skillArrayList.get(position).getIsSelect() != null) {
            if (skillArrayList.get(position).getIsSelect()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }

        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // isPressed is true only for a user's touch, so programmatic setChecked calls do
                // not write into the model.
                if (!buttonView.isPressed())
                    return;

                if (isChecked) {
                    skillArrayList.get(position).setIsSelect(true);
                } else {
                    skillArrayList.get(position).setIsSelect(false);
                }
            }
        });
        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return skillArrayList.size();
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
