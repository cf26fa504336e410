/*
 * Shows the labs linked to a challenge as rows with title, description and image, and opens a
 * lab's detail screen on tap. Each bind reads its entry from arrayLabs by position and attaches a
 * click listener. All rows share one mLastClickTime, so the two-second tap guard applies across
 * the whole list rather than per row.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChallengeAssociateLabAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<ChallengeDetailsResponse.Data.AssociateLab> arrayLabs;
    /**
     * Elapsed real time of the last accepted tap; it starts at 0, so a first tap more than two
     * seconds after boot is accepted.
     */
    private long mLastClickTime = 0;

    public ChallengeAssociateLabAdapter(Context context, ArrayList<ChallengeDetailsResponse.Data.AssociateLab> arrayLabs) {
        this.context = context;
        this.arrayLabs = arrayLabs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_associate_lab, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtSubmissionName.setText(arrayLabs.get(position).getTitle());
        viewHolder.txtSubmissionDetail.setText(arrayLabs.get(position).getDescription());

        // An empty image string loads the bundled placeholder directly. Any other value is loaded
        // as a URL, with the same placeholder while loading and on error.
        if (arrayLabs.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgAssociateLab);
        } else {

            Picasso.get().load(arrayLabs.get(position).getImage())
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(viewHolder.imgAssociateLab);
        }
        viewHolder.rlSimilarChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                // Recorded only for accepted taps, so ignored taps do not extend the window.
                // Example: a tap accepted at 50,000 ms blocks taps until 52,000 ms; one at 51,500
                // ms gives 1,500 < 2,000 and returns.
                mLastClickTime = SystemClock.elapsedRealtime();

                // The lab id reaches the detail screen as a string under "data", along with an
                // empty "from" extra.
                Intent intent = new Intent(context, LabDetailsActivity_.class)
                        .putExtra("from", "").putExtra("data", "" + arrayLabs.get(position).getId());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayLabs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubmissionName, txtSubmissionDetail;
        RelativeLayout rlSimilarChallenge;
        ImageView imgAssociateLab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSubmissionDetail = itemView.findViewById(R.id.txtSubmissionDetail);
            rlSimilarChallenge = itemView.findViewById(R.id.rlSimilarChallenge);
            txtSubmissionName = itemView.findViewById(R.id.txtSubmissionName);
            imgAssociateLab = itemView.findViewById(R.id.imgAssociateLab);


        }
    }
}
