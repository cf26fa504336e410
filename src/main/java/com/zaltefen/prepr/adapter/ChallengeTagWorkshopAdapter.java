/*
 * Shows a list of challenge entries, each with a title, a shortened application deadline and a
 * cover image, and opens the challenge details screen when a row is tapped. The adapter keeps the
 * list reference passed to its constructor and reads from it on every bind and count, so the
 * caller owns that list and must notify the adapter after changing it. Each row inflates one
 * layout, whose views the holder looks up once and binding then fills by position.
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
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChallengeTagWorkshopAdapter extends RecyclerView.Adapter<ChallengeTagWorkshopAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to read the placeholder drawable and to start the details activity
     * from a click.
     */
    private Context context;
    private final List<TagDetailsResponse.Data.Challange> popularCategoryDatumList;


    public ChallengeTagWorkshopAdapter(Context context, List<TagDetailsResponse.Data.Challange> categoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = categoryDatumList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_associate_lab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The deadline must be non-null. An empty deadline gives blank text, and any other value
        // is cut to its first ten characters, so a non-empty deadline shorter than ten characters
        // throws StringIndexOutOfBoundsException here.
        if (popularCategoryDatumList.get(position).getApplicationDeadline().equalsIgnoreCase("")){
            holder.txtSubmissionDetail.setText("");
        }else {
            holder.txtSubmissionDetail.setText(popularCategoryDatumList.get(position).getApplicationDeadline().substring(0,10));
        }
        holder.txtSubmissionName.setText(popularCategoryDatumList.get(position).getTitle());

        // The cover image must be non-null as well. An empty value shows the bundled placeholder,
        // and anything else is handed to Picasso as a path to load into the image view.
        if (popularCategoryDatumList.get(position).getCoverImage().equalsIgnoreCase("")){
            holder.imgAssociateLab.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        }else {
            Picasso.get().load(popularCategoryDatumList.get(position).getCoverImage())
                    .into(holder.imgAssociateLab);
        }

        // The listener is replaced on every bind, so a recycled row opens the challenge it
        // currently shows.
        holder.rlSimilarChallenge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                // The id becomes a string through concatenation (42 becomes "42") and is sent
                // under the extra key "id".
                intent.putExtra( "id", popularCategoryDatumList.get(position).getId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    /**
     * Caches the row's views so binding doesn't search the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtSubmissionName,txtSubmissionDetail;
        private ImageView imgAssociateLab;
        private RelativeLayout rlSimilarChallenge;

        public ViewHolder(View view) {
            super(view);
            imgAssociateLab = view.findViewById(R.id.imgAssociateLab);
            txtSubmissionName = view.findViewById(R.id.txtSubmissionName);
            txtSubmissionDetail = view.findViewById(R.id.txtSubmissionDetail);
            rlSimilarChallenge = view.findViewById(R.id.rlSimilarChallenge);

        }
    }
}
