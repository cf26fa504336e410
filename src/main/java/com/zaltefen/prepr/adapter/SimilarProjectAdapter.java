/*
 * Lists the similar challenges from a challenge details response as cards with a title,
 * description and cover image. Tapping a card opens ChallengeDetailsActivity_ for that challenge.
 * The list passed to the constructor is used directly, so its size is the row count and its
 * entries feed each bind.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SimilarProjectAdapter extends RecyclerView.Adapter {

    private Context context;

    ArrayList<ChallengeDetailsResponse.Data.SimilarChallenge> arrayLabs=new ArrayList<>();

    public SimilarProjectAdapter(Context context, ArrayList<ChallengeDetailsResponse.Data.SimilarChallenge> arrayLabs) {
        this.context = context;
        this.arrayLabs = arrayLabs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_associate_lab,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.txtSubmissionName.setText(arrayLabs.get(position).getTitle());
        viewHolder.txtSubmissionDetail.setText(arrayLabs.get(position).getDescription());
        // An empty cover URL shows the placeholder drawable; a non-empty one is loaded by Picasso
        // with the placeholder as the error image. getCoverImage must not return null, because
        // equalsIgnoreCase is called on it.
        if (arrayLabs.get(position).getCoverImage().equalsIgnoreCase("")){
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgAssociateLab);
        }else {
            Picasso.get().load(arrayLabs.get(position).getCoverImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgAssociateLab);
        }

        viewHolder.rlSimilarChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                // The id is turned into a String by concatenating it with an empty string, so the
                // details screen receives it under the key "id" as a String extra; for example, id
                // 42 becomes "42".
                intent.putExtra("id",""+arrayLabs.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayLabs.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that binds don't search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtSubmissionName;
        TextView txtSubmissionDetail;
        RelativeLayout rlSimilarChallenge;
        ImageView imgAssociateLab;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSubmissionDetail=itemView.findViewById(R.id.txtSubmissionDetail);
            rlSimilarChallenge=itemView.findViewById(R.id.rlSimilarChallenge);
            txtSubmissionName=itemView.findViewById(R.id.txtSubmissionName);
            imgAssociateLab=itemView.findViewById(R.id.imgAssociateLab);
        }
    }
}
