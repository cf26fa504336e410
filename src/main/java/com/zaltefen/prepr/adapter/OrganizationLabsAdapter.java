/*
 * Lists an organization's labs with title, description, creation time as received, a member count
 * and an image. Tapping a row opens LabDetailsActivity_ with "from" set to "challenge" and the lab
 * id as a string under "data". Each bind runs inside a try/catch, so any exception is printed and
 * that row keeps only the fields set before the failure.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.newmodel.OrganizationModule.OrgDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrganizationLabsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list reference, and rows follow its order.
     */
    ArrayList<OrgDetailsResponse.Data.Lab> arrayLab;
    private Context context;

    public OrganizationLabsAdapter(Context orgDetailActivity, ArrayList<OrgDetailsResponse.Data.Lab> data) {
        this.context = orgDetailActivity;
        this.arrayLab = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_organization_lab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If a getter returns null and a call on it throws, the later fields and the click
        // listener are not set for this row, and a recycled holder keeps the earlier row's values
        // for those parts.
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txtLabTitle.setText(arrayLab.get(position).getTitle());
            viewHolder.labSubDetails.setText(arrayLab.get(position).getDescription());
            viewHolder.txtTime.setText(arrayLab.get(position).getCreatedAt());
            // The label depends on the member list's size but shows getMembercount. Example: a
            // list of 3 with a membercount of 3 gives "Members: 3", while an empty list always
            // gives the literal "Member: 0" whatever the count says.
            if (arrayLab.get(position).getMember().size() > 0) {
                viewHolder.txtMember.setText("Members: " + arrayLab.get(position).getMembercount());
            } else {
                viewHolder.txtMember.setText("Member: 0");
            }

            // Fixed text that is set on every row and not taken from the lab data.
            viewHolder.txtTagDetails.setText("Coworking Space");

            // An empty image URL loads the placeholder resource; other URLs load with no
            // placeholder or error drawable set.
            if (arrayLab.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgLabs);
            } else {
                Picasso.get().load(arrayLab.get(position).getImage()).into(viewHolder.imgLabs);
            }
            viewHolder.rlMyLabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LabDetailsActivity_.class);
                    // "from" tells the detail screen which flow opened it, and "data" carries the
                    // lab id made into text with "" +.
                    intent.putExtra("from", "challenge");
                    intent.putExtra("data", "" + arrayLab.get(position).getId());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per lab; a null list throws here.
        return arrayLab.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLabTitle;
        private TextView labSubDetails;
        private TextView txtMember;
        private TextView txtTagDetails;
        private TextView txtMoreMember;
        private TextView txtVote;
        private TextView txtTime;
        private ImageView imgLabs;
        private RelativeLayout rlMyLabs;

        /**
         * Looks up every view once per holder, so binds reuse these references instead of
         * searching the row again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtLabTitle = itemView.findViewById(R.id.txtLabTitle);
            labSubDetails = itemView.findViewById(R.id.labSubDetails);
            txtMember = itemView.findViewById(R.id.txtMember);
            txtTagDetails = itemView.findViewById(R.id.txtTagDetails);
            txtMoreMember = itemView.findViewById(R.id.txtMoreMember);
            txtVote = itemView.findViewById(R.id.txtVote);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgLabs = itemView.findViewById(R.id.imgLabs);
            rlMyLabs = itemView.findViewById(R.id.rlMyLabs);

        }
    }
}
