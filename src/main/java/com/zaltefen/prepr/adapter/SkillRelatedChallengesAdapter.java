/*
 * Shows challenges related to a skill, each row with a title, description and cover image. Two
 * parts of a row lead to different screens. The view-submission text opens
 * SkillRelatedProjectActivity_ with the challenge id plus the title, skill id and user id given to
 * the constructor. The rest of the row opens ChallengeDetailsActivity_ with just the challenge id.
 * The constructor values are the same for every row; only the id varies per row.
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
import com.zaltefen.prepr.activity.MyProject.SkillRelatedProjectActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.SkillRelatedChallengeResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SkillRelatedChallengesAdapter extends RecyclerView.Adapter<SkillRelatedChallengesAdapter.ViewHolder>{

    private Context context;
    private final List<SkillRelatedChallengeResponse.Datum> popularCategoryDatumList;
    /**
     * Passed unchanged to SkillRelatedProjectActivity_ from every row's view-submission tap.
     */
    private  String title,skill_id, user_id;



    public SkillRelatedChallengesAdapter(final Context context,
                                         final List<SkillRelatedChallengeResponse.Datum> popularCategoryDatumList,
                                         final String title, final String skill_id, final String user_id)
    {
        this.context =context;
        this.popularCategoryDatumList = popularCategoryDatumList;
        this.title = title;
        this.skill_id = skill_id;
        this.user_id = user_id;
    }

    @Override
    public SkillRelatedChallengesAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i)
    {
        View itemView =LayoutInflater.from(context).inflate(R.layout.raw_skillrelatedchallenge,viewGroup,false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder listHolder, final int position)
    {
        listHolder.txtChallengeName.setText(popularCategoryDatumList.get(position).getTitle());
        listHolder.txtDesc.setText(popularCategoryDatumList.get(position).getDescription());

        listHolder.txtViewSubmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SkillRelatedProjectActivity_.class);
                // This screen receives the id under "ID" in upper case, while the details screen
                // below receives it under "id". Both get it as a String, so 7 becomes "7".
                intent.putExtra("ID",""+popularCategoryDatumList.get(position).getId());
                intent.putExtra("TITLE",title);
                intent.putExtra("skill_id",skill_id);
                intent.putExtra("user_id",user_id);
                context.startActivity(intent);
            }
        });
        // The whole row container opens the challenge details.
        listHolder.rlChallanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                intent.putExtra("id",""+popularCategoryDatumList.get(position).getId());
                context.startActivity(intent);
            }
        });
        // An empty cover URL sets the placeholder drawable directly; any other value is handed to
        // Picasso as the image URL. getCoverImage must not return null here.
        if (popularCategoryDatumList.get(position).getCoverImage().equalsIgnoreCase("")){
            listHolder.imgData.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        }else {
            Picasso.get().load(popularCategoryDatumList.get(position).getCoverImage())
                    .into(listHolder.imgData);
        }

    }

    @Override
    public int getItemCount()
    {
        return popularCategoryDatumList.size();
    }

    /**
     * The casts on findViewById must match the view types in raw_skillrelatedchallenge, or
     * construction throws ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        ImageView imgData;
        TextView txtChallengeName,txtDesc,txtViewSubmission;
        RelativeLayout rlChallanges;

        public ViewHolder(View view)
        {
            super(view);

            imgData = (ImageView) view.findViewById(R.id.imgData);
            txtChallengeName =  (TextView) view.findViewById(R.id.txtChallengeName);
            txtDesc = (TextView) view.findViewById(R.id.txtDesc);
            txtViewSubmission = (TextView) view.findViewById(R.id.txtViewSubmission);
            rlChallanges = (RelativeLayout) view.findViewById(R.id.rlChallanges);


        }
    }


}
