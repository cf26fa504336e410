/*
 * Lists the tags of one challenge, each as a text view. Tapping a tag opens the tag detail screen
 * with the tag's id and text and an empty type as String extras. MyChallengesAdapter builds one of
 * these for each bound row from that row's tag list.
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
import com.zaltefen.prepr.newmodel.ChallengeModule.MyChallengeResponse;

import java.util.List;

public class MyChallengesTagAdapter extends RecyclerView.Adapter<MyChallengesTagAdapter.MovieViewHolder> {

    /**
     * Kept as the given list object; its size and order define the rows.
     */
    private List<MyChallengeResponse.Datum.ChallangeTag> tagList;
    private Context context;

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTag;

        public MovieViewHolder(View view) {
            super(view);
            txtTag = (TextView) view.findViewById(R.id.txtTag);
        }
    }

    public MyChallengesTagAdapter(List<MyChallengeResponse.Datum.ChallangeTag> tagList, Context context) {
        this.tagList = tagList;
        this.context = context;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.raw_challenge_tag, parent, false);
        return new MovieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        MyChallengeResponse.Datum.ChallangeTag tag = tagList.get(position);
        holder.txtTag.setText(tag.getTag());
        // The listener reads the tag at the bound position. Concatenating with "" sends each value
        // as a String, so a null id or tag arrives as the text "null".
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
                intent.putExtra("ID", "" + tagList.get(position).getId());
                intent.putExtra("TAG", "" + tagList.get(position).getTag());
                // TYPE is always the empty string from this list.
                intent.putExtra("TYPE", "");
                // MyChallengesAdapter passes its Activity context here, so startActivity needs no
                // new-task flag.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }
}
