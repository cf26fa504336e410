/*
 * Shows tags from a tag-details response as image tiles, reusing the raw_trophies layout and
 * mapping its trophy-named views to the tag image and name. Tapping a tile opens the tag detail
 * screen with the same four extras that ChallengeTagAdapter sends: tag id, tag text, an empty type
 * and the constructor's challenge id. This adapter has no tap time window.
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
import com.zaltefen.prepr.activity.Challenge.ChallengeTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChallengeTagMoreCategoriesAdapter extends RecyclerView.Adapter<ChallengeTagMoreCategoriesAdapter.ViewHolder> {
    private Context context;
    /**
     * Final reference to the caller's list; rows index it directly by position.
     */
    private final List<TagDetailsResponse.Data.Tag> popularCategoryDatumList;
    /**
     * Challenge id passed unchanged as the "CH_ID" extra.
     */
    private String ch_id;

    public ChallengeTagMoreCategoriesAdapter(Context context, List<TagDetailsResponse.Data.Tag> popularCategoryDatumList, String ch_id) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
        this.ch_id = ch_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile layout comes from trophies, so the holder looks up that layout's view ids.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_trophies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtCategoryName.setText(popularCategoryDatumList.get(position).getTag());
        // An empty tag image string sets the placeholder directly from resources, without Picasso.
        // getTagImage must not return null, since equalsIgnoreCase is called on it.
        if (popularCategoryDatumList.get(position).getTagImage().equalsIgnoreCase("")) {
            viewHolder.imgCategories.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        } else {
            // Picasso loads the URL asynchronously into the tile, with no placeholder or error
            // drawable set.
            Picasso.get().load(popularCategoryDatumList.get(position).getTagImage()).into(viewHolder.imgCategories);
        }
        // The handler uses the position captured by this bind, and a new handler replaces it on
        // every bind.
        viewHolder.rlTrophies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
                // The "" prefix makes each extra a String; null values become the text "null".
                intent.putExtra("ID", "" + popularCategoryDatumList.get(position).getId());
                intent.putExtra("TAG", "" + popularCategoryDatumList.get(position).getTag());
                intent.putExtra("TYPE", "");
                intent.putExtra("CH_ID", ch_id);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCategories;
        TextView txtCategoryName;
        RelativeLayout rlTrophies;

        public ViewHolder(View view) {
            super(view);
            // The trophy image and earn-text views hold the tag image and tag name.
            imgCategories = (ImageView) view.findViewById(R.id.imgTrophies);
            txtCategoryName = (TextView) view.findViewById(R.id.txtEarn);
            rlTrophies = (RelativeLayout) view.findViewById(R.id.rlTrophies);
        }
    }


}
