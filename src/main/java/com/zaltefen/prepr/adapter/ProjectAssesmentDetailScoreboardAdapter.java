/*
 * Shows the scoring criteria of one assessment detail, one row per scoreboard entry, each with its
 * title, its weight as a percentage and its average over its score. There are exactly as many rows
 * as entries, with no summary row, and every row uses the same scoreboard layout. The caller's
 * list is kept as given and read by position on each bind.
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
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseAssessmentDetail;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;

import java.util.ArrayList;

public class ProjectAssesmentDetailScoreboardAdapter extends RecyclerView.Adapter<ProjectAssesmentDetailScoreboardAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<ResponseAssessmentDetail.Scoreboard> getScoreList;
    Double overallValue = 0.0;
    int projectId, challengeId;
    private MessageUtil messageUtil;
    private String UserID;
    MessageRefressListner messageRefressListner;


    /**
     * The context must be an Activity, since it is cast to one for the message helper.
     */
    public ProjectAssesmentDetailScoreboardAdapter(Context mContext, ArrayList<ResponseAssessmentDetail.Scoreboard> getScoreList, Double overallValue) {
        this.mContext = mContext;
        this.getScoreList = getScoreList;
        this.overallValue = overallValue;
        messageUtil = new MessageUtil((Activity) mContext);
        UserID = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));

    }

    @Override
    public ProjectAssesmentDetailScoreboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same scoreboard row layout, so the view type never changes
        // which layout a row gets.
        View view = (viewType == R.layout.raw_assesment_scoreboard) ? LayoutInflater.from(mContext).inflate(R.layout.raw_assesment_scoreboard, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.raw_assesment_scoreboard, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProjectAssesmentDetailScoreboardAdapter.ViewHolder holder, final int position) {
        holder.txtScoreTitle1.setText(getScoreList.get(position).getTitle());
        // The weight is printed as returned, followed by a percent sign; a weight of 25 shows as
        // "25%".
        holder.txtPlanningPer.setText(getScoreList.get(position).getWeight() + "%");

        // Both values are wrapped in coloured font tags and parsed by Html.fromHtml, so an entry
        // with average 8 and score 10 reads "8 / 10" in two colours.
        String average = "<font color='#1CA965'>" + getScoreList.get(position).getAverage() + "</font>";
        String score = "<font color='#676767'>" + getScoreList.get(position).getScore() + "</font>";

        holder.txtPlanning.setText(Html.fromHtml(average + " / " + score));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return getScoreList.size();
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
