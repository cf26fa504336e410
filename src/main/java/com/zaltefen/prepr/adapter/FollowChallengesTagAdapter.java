/*
 * Fills the horizontal tag strip inside a challenge card with one text item per tag. Tapping a tag
 * opens the tag detail screen with that tag's id and text as String extras and an empty TYPE.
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
import com.zaltefen.prepr.activity.Challenge.ChallengeTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyFollowChallengeResponse;

import java.util.List;

public class FollowChallengesTagAdapter  extends RecyclerView.Adapter<FollowChallengesTagAdapter.MovieViewHolder> {

    /**
     * The list passed in is used directly, not copied, and its size is what the strip displays.
     */
    private List<MyFollowChallengeResponse.Datum.ChallangeTag> tagList;
    private Context context;

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTag;

        public MovieViewHolder(View view) {
            super(view);
            txtTag = (TextView) view.findViewById(R.id.txtTag);
        }
    }


    public FollowChallengesTagAdapter(List<MyFollowChallengeResponse.Datum.ChallangeTag> tagList, Context context) {
        this.tagList = tagList;
        this.context = context;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        // The tag is read at the bound position, and the click handler below also reads from the
        // list at that same captured position.
        final MyFollowChallengeResponse.Datum.ChallangeTag tag = tagList.get(position);
        holder.txtTag.setText(tag.getTag());
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
                    // Both values are converted to Strings by concatenation, so a null id or tag
                    // is sent as the text "null".
                    intent.putExtra("ID", tagList.get(position)
                            .getId() + "");
                    intent.putExtra("TAG", tagList.get(position)
                            .getTag() + "");
                    // TYPE is always an empty string when the detail screen is opened from this
                    // strip.
                    intent.putExtra("TYPE", "");

                    context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }
}
