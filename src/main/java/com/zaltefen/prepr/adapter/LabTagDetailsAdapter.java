/*
 * Renders the labs linked to a tag as cards showing the title, member count, last-active text,
 * category name and image. Tapping a card opens the lab detail screen. Binding reads straight from
 * the list given to the constructor and never modifies it. The tap passes "tags" under "from" and
 * the lab id as a string under a lowercase "id", unlike LabTagAdapter's "ID".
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
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LabTagDetailsAdapter extends RecyclerView.Adapter<LabTagDetailsAdapter.ViewHolder> {

    private final List<TagDetailsResponse.Data.Lab> popularCategoryDatumList;
    private Context context;

    public LabTagDetailsAdapter(Context context, List<TagDetailsResponse.Data.Lab> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_tab_related_lab_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.txtLabsTitle.setText(popularCategoryDatumList.get(position).getTitle());
        // Shows the size of the member list, not a stored count, e.g. three members gives "Members
        // : 3".
        holder.txtMember.setText("Members : " + popularCategoryDatumList.get(position).getMember().size());
        holder.txtCreateTime.setText("Last Active : " + popularCategoryDatumList.get(position).getLastActive());
        // The count label is always hidden in this list; the star image is looked up but never
        // changed here.
        holder.txtCount.setVisibility(View.GONE);
        // The category name comes from the nested category object returned by getGetCategory.
        holder.txtCategory.setText(popularCategoryDatumList.get(position).getGetCategory().getName());

        // An empty image string sets the bundled placeholder directly; any other value is loaded
        // by Picasso as a URL, with no placeholder or error image configured.
        if (popularCategoryDatumList.get(position).getImage().equalsIgnoreCase("")) {
            holder.imgLab.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        } else {
            Picasso.get()
                    .load(popularCategoryDatumList.get(position).getImage())
                    .into(holder.imgLab);
        }

        // The listener captures the bind-time position, so it reads whichever lab sits at that
        // index when tapped.
        holder.rlLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabDetailsActivity_.class);
                intent.putExtra("from", "tags");
                intent.putExtra("id", popularCategoryDatumList.get(position).getId() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    /**
     * Holds the card's views, looked up once per inflated row, so rebinding a recycled row skips
     * repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgLab;
        private TextView txtMember;
        private TextView txtCreateTime;
        private TextView txtLabsTitle;
        private TextView txtCount;
        private ImageView imgStar;
        private RelativeLayout rlLab;
        private TextView txtCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgLab = itemView.findViewById(R.id.imgLab);
            rlLab = itemView.findViewById(R.id.rlLab);
            imgStar = itemView.findViewById(R.id.imgStar);
            txtLabsTitle = itemView.findViewById(R.id.txtLabsTitle);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtMember = itemView.findViewById(R.id.txtMember);
            txtCreateTime = itemView.findViewById(R.id.txtCreateTime);
            txtCategory = itemView.findViewById(R.id.txtCategory);
        }
    }
}
