/*
 * Shows a project's assessment scoreboard as one row per criterion followed by a single overall
 * row. The list size is the dividing point: positions below it are criteria rows and the position
 * equal to it is the overall row. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * make that same comparison, which keeps the inflated layout and the bound data in step.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseProjectAssessment;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;

import java.util.ArrayList;

public class ProjectAssesmentScoreboardAdapter extends RecyclerView.Adapter<ProjectAssesmentScoreboardAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<ResponseProjectAssessment.Scoreboard> getScoreList;
    Double overallValue = 0.0;
    int projectId, challengeId;
    private MessageUtil messageUtil;
    private String UserID;
    MessageRefressListner messageRefressListner;


    /**
     * The context must be an Activity because it is cast to one; overallValue is printed as given,
     * so a null value shows as "null".
     */
    public ProjectAssesmentScoreboardAdapter(Context mContext, ArrayList<ResponseProjectAssessment.Scoreboard> getScoreList, Double overallValue) {
        this.mContext = mContext;
        this.getScoreList = getScoreList;
        this.overallValue = overallValue;
        messageUtil = new MessageUtil((Activity) mContext);
        UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));

    }

    @Override
    public ProjectAssesmentScoreboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id; the criteria layout id selects the row layout and
        // any other value gets the overall layout.
        View view = (viewType == R.layout.raw_assesment_scoreboard) ? LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_assesment_scoreboard, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_assesment_scoreboard_overall, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectAssesmentScoreboardAdapter.ViewHolder holder, final int position) {
        // With three criteria, positions 0 to 2 are criteria rows and position 3 is the overall
        // row, where only txtPlanning is set; 72.5 shows as "72.5%".
        if (position == getScoreList.size()) {
            String average = "<font color='#1CA965'>" + overallValue + "</font>";
            holder.txtPlanning.setText(Html.fromHtml(average + "%"));

        } else {
            holder.txtScoreTitle1.setText(getScoreList.get(position).getTitle());
            holder.txtPlanningPer.setText(getScoreList.get(position).getWeight() + "%");

            // Average and score get separate font colours; average 8 and score 10 read "8 / 10".
            String average = "<font color='#1CA965'>" + getScoreList.get(position).getAverage() + "</font>";
            String score = "<font color='#676767'>" + getScoreList.get(position).getScore() + "</font>";

            holder.txtPlanning.setText(Html.fromHtml(average + " / " + score));
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the overall row, so an empty list still shows that row.
        return getScoreList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getScoreList.size() ? R.layout.raw_assesment_scoreboard_overall : R.layout.raw_assesment_scoreboard;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtScoreTitle1, txtPlanningPer, txtPlanning;

        private ViewHolder(View view) {
            super(view);
            txtScoreTitle1 = (TextView) view.findViewById(R.id.txtScoreTitle1);
            txtPlanningPer = (TextView) view.findViewById(R.id.txtPlanningPer);
            txtPlanning = (TextView) view.findViewById(R.id.txtPlanning);
        }
    }
}
