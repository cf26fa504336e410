/*
 * Lists the choices for one kind of project attribute as single text rows and reports the row the
 * user taps. The type string given at construction picks the list and getters used by setSize, the
 * bind step and the click handler, which all match the same literals, including "Categroy", so a
 * caller must pass one of them exactly. Seven kinds report type, id and name or title through
 * SelectProjectData. "Associated Labs" reports the lab's extra fields through
 * SelectProjectLabData. The row count is worked out once, when the adapter is constructed.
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
import com.zaltefen.prepr.interfaces.SelectProjectLabData;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;

import java.util.ArrayList;

public class ProjectDataAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<CommonProjectData.Data.ProjectCategory> categoryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectType> typeArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList = new ArrayList<>();
    ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList = new ArrayList<>();
    ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList = new ArrayList<>();
    /**
     * Row count cached by setSize. It stays 0 when type matches no case, so the list shows no
     * rows. Later changes to the lists are not counted until setSize runs again.
     */
    int size = 0;
    /**
     * Selects the list. It must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    String type;
    SelectProjectData selectProjectData;
    /**
     * Called only for "Associated Labs"; every other kind goes through selectProjectData.
     */
    SelectProjectLabData selectProjectLabData;

    /**
     * All eight lists are stored by reference, but only the one matching type is ever read, so the
     * others are never touched.
     */
    public ProjectDataAdapter(Context context, ArrayList<CommonProjectData.Data.ProjectCategory> categoryArrayList, ArrayList<CommonProjectData.Data.ProjectStage> stageArrayList, ArrayList<CommonProjectData.Data.ProjectStatus> statusArrayList, ArrayList<CommonProjectData.Data.ProjectType> typeArrayList, ArrayList<CommonProjectData.Data.ProjectIndustry> industryArrayList, ArrayList<CommonProjectData.Data.ProjectVertical> verticalArrayList, ArrayList<CommonProjectData.Data.AssociateLab> associateLabArrayList, ArrayList<AllChallengeResponse.Datum> activeChallengeArrayList, String type, SelectProjectData selectProjectData, SelectProjectLabData selectProjectLabData) {


        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.stageArrayList = stageArrayList;
        this.statusArrayList = statusArrayList;
        this.typeArrayList = typeArrayList;
        this.industryArrayList = industryArrayList;
        this.verticalArrayList = verticalArrayList;
        this.associateLabArrayList = associateLabArrayList;
        this.activeChallengeArrayList = activeChallengeArrayList;
        this.type = type;
        // Runs after all eight lists are assigned, because setSize reads them; calling it earlier
        // would count the empty default lists.
        setSize(type);
        this.selectProjectData = selectProjectData;
        this.selectProjectLabData = selectProjectLabData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectDataAdapter.ViewHolder holder = new ProjectDataAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectDataAdapter.ViewHolder viewHolder = (ProjectDataAdapter.ViewHolder) holder;

        // Six kinds show getName() and labs and challenges show getTitle(). An unmatched type
        // leaves the text unset, but the count is then 0 anyway.
        switch (type) {
            case "Categroy":
                viewHolder.txtData.setText(categoryArrayList.get(position).getName());
                break;
            case "Stage":
                viewHolder.txtData.setText(stageArrayList.get(position).getName());
                break;
            case "Status":
                viewHolder.txtData.setText(statusArrayList.get(position).getName());
                break;
            case "Type":
                viewHolder.txtData.setText(typeArrayList.get(position).getName());
                break;
            case "Industry":
                viewHolder.txtData.setText(industryArrayList.get(position).getName());
                break;
            case "Verticals":
                viewHolder.txtData.setText(verticalArrayList.get(position).getName());
                break;
            case "Associated Labs":
                viewHolder.txtData.setText(associateLabArrayList.get(position).getTitle());
                break;
            case "Active Challenges":
                viewHolder.txtData.setText(activeChallengeArrayList.get(position).getTitle());
                break;
        }
        // The listener sits on the text view, so only taps on the text select a row. It uses the
        // position captured when the row was bound.
        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "Categroy":
                        // Ids are passed as strings: an id of 7 reaches the callback as "7".
                        selectProjectData.selectProjectData(type, String.valueOf(categoryArrayList.get(position).getId()), categoryArrayList.get(position).getName());
                        break;
                    case "Stage":
                        selectProjectData.selectProjectData(type, String.valueOf(stageArrayList.get(position).getId()), stageArrayList.get(position).getName());
                        break;
                    case "Status":
                        selectProjectData.selectProjectData(type, String.valueOf(statusArrayList.get(position).getId()), statusArrayList.get(position).getName());
                        break;
                    case "Type":
                        selectProjectData.selectProjectData(type, String.valueOf(typeArrayList.get(position).getId()), typeArrayList.get(position).getName());
                        break;
                    case "Industry":
                        selectProjectData.selectProjectData(type, String.valueOf(industryArrayList.get(position).getId()), industryArrayList.get(position).getName());
                        break;
                    case "Verticals":
                        selectProjectData.selectProjectData(type, String.valueOf(verticalArrayList.get(position).getId()), verticalArrayList.get(position).getName());
                        break;
                    case "Associated Labs":
                        // Labs report their extra attributes through a separate callback
                        selectProjectLabData.selectProjectData(type, String.valueOf(associateLabArrayList.get(position).getId()), associateLabArrayList.get(position).getTitle(), associateLabArrayList.get(position).getUniversity(), associateLabArrayList.get(position).getCoWorkingSpace(), associateLabArrayList.get(position).getTechnology(), associateLabArrayList.get(position).getIncubator());
                        break;
                    case "Active Challenges":
                        // Challenges pass their title as the display name through the plain
                        // callback.
                        selectProjectData.selectProjectData(type, String.valueOf(activeChallengeArrayList.get(position).getId()), activeChallengeArrayList.get(position).getTitle());
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the cached count rather than a list size, so it only reflects the lists as they
        // were when setSize last ran.
        return size;
    }

    /**
     * Holds the single text view of a raw_project_data row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;

        public ViewHolder(View itemView) {
            super(itemView);
            txtData = (TextView) itemView.findViewById(R.id.txtData);
        }
    }

    /**
     * Matches t against the same literals as the bind step. An unknown value leaves size at its
     * previous value, 0 on the first call. The bind step reads the list chosen by the type field,
     * not by t.
     */
    public void setSize(String t) {
        switch (t) {
            case "Categroy":
                size = categoryArrayList.size();
                break;
            case "Stage":
                size = stageArrayList.size();
                break;
            case "Status":
                size = statusArrayList.size();
                break;
            case "Type":
                size = typeArrayList.size();
                break;
            case "Industry":
                size = industryArrayList.size();
                break;
            case "Verticals":
                size = verticalArrayList.size();
                break;
            case "Associated Labs":
                size = associateLabArrayList.size();
                break;
            case "Active Challenges":
                size = activeChallengeArrayList.size();
                break;
        }
    }
}
