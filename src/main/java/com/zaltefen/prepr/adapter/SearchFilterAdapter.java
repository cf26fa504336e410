/*
 * Shows one list of filter options chosen by a type string and reports the tapped option to a
 * SelectProjectData callback. Each constructor stores the lists it receives and then calls
 * setSize, so the type fixed at construction decides the row count. The same type also decides
 * which list onBindViewHolder and the click handler read from. The first constructor fills the
 * project, category and subcategory lists, and the second fills the challenge, user type and skill
 * lists; lists a constructor does not receive stay empty. Every row uses the same one-text layout,
 * and a tap passes the type, the item id as a string and the shown label.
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
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.LoginModule.ModelStatus;

import java.util.ArrayList;

public class SearchFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    SelectProjectData selectProjectData;
    /**
     * Matched case-sensitively against the switch labels. A value matching no label leaves size at
     * 0, so the list shows no rows. It must not be null, because switching on a null String throws
     * NullPointerException.
     */
    String type;
    ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    ArrayList<GetFilterResponse.Data.Category> categoryArrayList = new ArrayList<>();
    ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList = new ArrayList<>();
    ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectSkill> skillsArrayList = new ArrayList<>();
    ArrayList<ModelStatus> userTypeArrayList = new ArrayList<>();
    /**
     * Row count cached by setSize during construction. Nothing in this class recomputes it when a
     * held list changes later, so a caller that changes a list must call setSize again before
     * notifying.
     */
    int size = 0;

    /**
     * Used for project and category filters. The challenge, user type and skill lists stay as the
     * empty defaults, so a type such as "Skills" yields zero rows with this constructor.
     * selectProjectData is assigned after setSize, which setSize does not read.
     */
    public SearchFilterAdapter(Context context, ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList, ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList, ArrayList<CommonProjectData.Data.ProjectType> typeArrayList, ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList, ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList, String type, SelectProjectData selectProjectData, ArrayList<GetFilterResponse.Data.Category> categoryArrayList, ArrayList<GetFilterResponse.Data.SubCategory> subCategoryArrayList) {
        this.context = context;
        this.stageArrayList = stageArrayList;
        this.statusArrayList = statusArrayList;
        this.typeArrayList = typeArrayList;
        this.industryArrayList = industryArrayList;
        this.verticalArrayList = verticalArrayList;
        this.categoryArrayList = categoryArrayList;
        this.subCategoryArrayList = subCategoryArrayList;
        this.type = type;
        setSize(type);
        this.selectProjectData = selectProjectData;
    }

    /**
     * Used for challenge, user type and skill filters. The project and category lists stay empty,
     * so for example "Category" gives a size of 0 with this constructor.
     */
    public SearchFilterAdapter(Context context, ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList, ArrayList<ModelStatus> userTypeArrayList, ArrayList<CommonProjectData.Data.ProjectSkill> skillsArrayList, String type, SelectProjectData selectProjectData) {
        this.context = context;
        this.activeChallengeArrayList = activeChallengeArrayList;
        this.skillsArrayList = skillsArrayList;
        this.userTypeArrayList = userTypeArrayList;
        this.type = type;
        setSize(type);
        this.selectProjectData = selectProjectData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout params from the RecyclerView while
        // leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder for
        // every view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // "Category" and "Challenge Category" both read categoryArrayList, and "SubCategory" and
        // "Challenge SubCategory" both read subCategoryArrayList. Skills show getSkill, active
        // challenges getTitle and user types getValue instead of getName.
        switch (type) {
            case "Status": {
                viewHolder.txtData.setText(statusArrayList.get(position).getName());
                break;
            }
            case "Stage": {

                viewHolder.txtData.setText(stageArrayList.get(position).getName());
                break;
            }
            case "Type": {

                viewHolder.txtData.setText(typeArrayList.get(position).getName());
                break;
            }
            case "Industry": {

                viewHolder.txtData.setText(industryArrayList.get(position).getName());
                break;
            }
            case "Verticals": {

                viewHolder.txtData.setText(verticalArrayList.get(position).getName());
                break;
            }
            case "Category": {

                viewHolder.txtData.setText(categoryArrayList.get(position).getName());
                break;
            }
            case "SubCategory": {

                viewHolder.txtData.setText(subCategoryArrayList.get(position).getName());
                break;
            }
            case "Challenge Category": {

                viewHolder.txtData.setText(categoryArrayList.get(position).getName());
                break;
            }
            case "Challenge SubCategory": {

                viewHolder.txtData.setText(subCategoryArrayList.get(position).getName());
                break;
            }
            case "Active Challenges": {

                viewHolder.txtData.setText(activeChallengeArrayList.get(position).getTitle());
                break;
            }
            case "Skills": {

                viewHolder.txtData.setText(skillsArrayList.get(position).getSkill());
                break;
            }
            case "User Type": {
                viewHolder.txtData.setText(userTypeArrayList.get(position).getValue());
                break;
            }
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // binding. It captures the bind-time position and reports (type, id, label). For user
        // types the id is the ModelStatus key, so a row at position 2 reports
        // userTypeArrayList.get(2).getKey() as a string.
        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {

                    case "Status": {
                        // String.valueOf turns whatever getId returns into text, so every filter
                        // reports its id to the callback in the same form.
                        selectProjectData.selectProjectData(type, String.valueOf(statusArrayList.get(position).getId()), statusArrayList.get(position).getName());
                        break;
                    }
                    case "Stage": {

                        selectProjectData.selectProjectData(type, String.valueOf(stageArrayList.get(position).getId()), stageArrayList.get(position).getName());
                        break;
                    }
                    case "Type": {
                        selectProjectData.selectProjectData(type, String.valueOf(typeArrayList.get(position).getId()), typeArrayList.get(position).getName());
                        break;
                    }
                    case "Industry": {
                        selectProjectData.selectProjectData(type, String.valueOf(industryArrayList.get(position).getId()), industryArrayList.get(position).getName());
                        break;
                    }
                    case "Verticals": {
                        selectProjectData.selectProjectData(type, String.valueOf(verticalArrayList.get(position).getId()), verticalArrayList.get(position).getName());
                        break;
                    }
                    case "Skills": {
                        selectProjectData.selectProjectData(type, String.valueOf(skillsArrayList.get(position).getId()), skillsArrayList.get(position).getSkill());
                        break;
                    }
                    case "Category": {
                        selectProjectData.selectProjectData(type, String.valueOf(categoryArrayList.get(position).getId()), categoryArrayList.get(position).getName());
                        break;
                    }
                    case "SubCategory": {
                        selectProjectData.selectProjectData(type, String.valueOf(subCategoryArrayList.get(position).getId()), subCategoryArrayList.get(position).getName());
                        break;
                    }
                    case "User Type": {
                        selectProjectData.selectProjectData(type, String.valueOf(userTypeArrayList.get(position).getKey()), userTypeArrayList.get(position).getValue());
                        break;
                    }
                    case "Challenge Category": {
                        selectProjectData.selectProjectData(type, String.valueOf(categoryArrayList.get(position).getId()), categoryArrayList.get(position).getName());
                        break;
                    }
                    case "Challenge SubCategory": {
                        selectProjectData.selectProjectData(type, String.valueOf(subCategoryArrayList.get(position).getId()), subCategoryArrayList.get(position).getName());
                        break;
                    }
                    case "Active Challenges": {
                        selectProjectData.selectProjectData(type, String.valueOf(activeChallengeArrayList.get(position).getId()), activeChallengeArrayList.get(position).getTitle());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Returns the cached size rather than reading a list, so it reflects the lists as they were at
     * the last setSize call.
     */
    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Sets size from the same list that onBindViewHolder reads for that filterType, so positions 0
     * to size-1 stay valid indexes. For example, "Challenge SubCategory" with 4 subcategories
     * gives size 4. A filterType matching no case leaves size unchanged.
     */
    public void setSize(String filterType) {
        switch (filterType) {
            case "Status": {
                size = statusArrayList.size();
                break;
            }
            case "Stage": {

                size = stageArrayList.size();
                break;
            }
            case "Type": {

                size = typeArrayList.size();
                break;
            }
            case "Industry": {

                size = industryArrayList.size();
                break;
            }
            case "Verticals": {

                size = verticalArrayList.size();
                break;
            }
            case "Category": {

                size = categoryArrayList.size();
                break;
            }
            case "SubCategory": {

                size = subCategoryArrayList.size();
                break;
            }
            case "Challenge Category": {

                size = categoryArrayList.size();
                break;
            }
            case "Challenge SubCategory": {

                size = subCategoryArrayList.size();
                break;
            }
            case "Active Challenges": {

                size = activeChallengeArrayList.size();
                break;
            }
            case "User Type": {
                size = userTypeArrayList.size();
                break;
            }
            case "Skills": {

                size = skillsArrayList.size();
                break;
            }
        }
    }

    /**
     * Holds the single txtData view, which both shows the label and receives the tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);
        }
    }
}
