/*
 * Shows each challenge skill as a tappable tag from the raw_challenge_tag layout. Tapping a tag
 * opens the skills-related challenges screen, and both its "ID" and "TITLE" extras carry the skill
 * text itself.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.SkillsRelatedChallengesActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;

import java.util.List;

public class ChallengeSkillAdapter extends RecyclerView.Adapter<ChallengeSkillAdapter.ViewHolder> {
    private Context context;
    /**
     * Final reference to the caller's list; positions index it directly and the count is its size.
     */
    private final List<ChallengeDetailsResponse.Data.ChallengeSkill> popularCategoryDatumList;

    public ChallengeSkillAdapter(Context context, List<ChallengeDetailsResponse.Data.ChallengeSkill> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The skill text is the only data shown for a row.
        viewHolder.txtTag.setText(popularCategoryDatumList.get(position).getSkill());

        // The click handler reads the list at the position captured by this bind.
        viewHolder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SkillsRelatedChallengesActivity_.class);
                // Prefixing "" makes the extra a String; a null skill becomes the four-letter text
                // "null", not a missing extra.
                intent.putExtra("ID", "" + popularCategoryDatumList.get(position).getSkill());
                intent.putExtra("TITLE", "" + popularCategoryDatumList.get(position).getSkill());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        public ViewHolder(View view) {
            super(view);
            txtTag = (TextView) view.findViewById(R.id.txtTag);
        }
    }


}
