/*
 * Shows a list of challenge tags in a RecyclerView, one text row per tag, and opens the tag detail
 * screen when a tag is tapped. The tag list, context and challenge id come in through the
 * constructor and are shared by row creation, binding and the click handler.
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
import com.zaltefen.prepr.newmodel.ChallengeModule.InvitedChallengeResponse;

import java.util.List;

public class InvitationChallengesTagAdapter  extends RecyclerView.Adapter<InvitationChallengesTagAdapter.MovieViewHolder> {

    private Context context;
    private String ch_id;
    private List<InvitedChallengeResponse.Datum.ChallangeTag> tagList;

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTag;

        public MovieViewHolder(View view) {
            super(view);

            txtTag = (TextView) view.findViewById(R.id.txtTag);

        }
    }


    public InvitationChallengesTagAdapter(List<InvitedChallengeResponse.Datum.ChallangeTag> tagList, Context context, String ch_id) {
        this.tagList = tagList;
        this.context = context;
        this.ch_id = ch_id;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, so the parent's layout params
        // apply while RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.raw_challenge_tag, parent, false);

        return new MovieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        InvitedChallengeResponse.Datum.ChallangeTag data = tagList.get(position);
        holder.txtTag.setText(data.getTag());

        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
                // Id and tag become strings by concatenation with "", so a null tag arrives as the
                // text "null"; TYPE is always sent empty and CH_ID carries the constructor's
                // challenge id.
                intent.putExtra("ID", "" + tagList.get(position).getId());
                intent.putExtra("TAG", "" + tagList.get(position).getTag());
                intent.putExtra("TYPE", "");
                intent.putExtra("CH_ID", ch_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the tag list's size, so an empty list shows no rows.
        return tagList.size();
    }
}
