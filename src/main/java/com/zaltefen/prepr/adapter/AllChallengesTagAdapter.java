/*
 * Shows one challenge's tags as tappable labels inside a challenge card. Each tap opens the tag
 * detail screen, passing the tag's id and text and the id of the challenge that owns the card,
 * which the parent adapter hands in as ch_id.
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
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;

import java.util.List;

public class AllChallengesTagAdapter extends RecyclerView.Adapter<AllChallengesTagAdapter.MovieViewHolder> {

    /**
     * The tag list is used as given and indexed directly by binding and by the click handler.
     */
    private List<AllChallengeResponse.Datum.ChallangeTag> tagList;
    private Context context;
    /**
     * Id of the challenge whose card holds these tags, already turned into a string by the parent
     * adapter.
     */
    private String ch_id;

    public AllChallengesTagAdapter(List<AllChallengeResponse.Datum.ChallangeTag> tagList, Context context, String ch_id) {
        this.tagList = tagList;
        this.context = context;
        this.ch_id = ch_id;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // The tag text is shown as is; the click handler reads the same tag again by position when
        // tapped.
        final AllChallengeResponse.Datum.ChallangeTag challangeTag = tagList.get(position);
        holder.txtTag.setText(challangeTag.getTag());
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag detail screen gets the tag id and text as strings under "ID" and "TAG",
                // an empty "TYPE", and the owning challenge id under "CH_ID".
                Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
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
        return tagList.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTag;

        public MovieViewHolder(View itemView) {
            super(itemView);

            txtTag = itemView.findViewById(R.id.txtTag);
        }
    }

}
