/*
 * Shows tags as image-and-name tiles, reusing the trophies row layout, and opens the tag detail
 * screen for the tapped tile. onBindViewHolder shows either the bundled placeholder or a Picasso
 * load of the tag's image URL. It then wires the tile's container to start
 * ResourceTagDetailActivity_ with the same three extras ResourceTagListAdapter sends, taking ID
 * from getId rather than getTagId. Unlike ResourceTagListAdapter, these tiles have no tap
 * debounce.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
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
import com.zaltefen.prepr.activity.Resource.ResourceTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ResourceTagMoreAdapter extends RecyclerView.Adapter<ResourceTagMoreAdapter.ViewHolder> {
    private Context context;

    private List<TagDetailsResponse.Data.Tag> popularCategoryDatumList;

    public ResourceTagMoreAdapter(Context context, List<TagDetailsResponse.Data.Tag> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
    }

    @NonNull
    @Override
    public ResourceTagMoreAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_trophies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceTagMoreAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txtCategoryName.setText(popularCategoryDatumList.get(position).getTag());
        // An empty image string means there is no image, so the placeholder is shown instead of
        // asking Picasso to load it. A null from getTagImage throws NullPointerException at this
        // call.
        if (popularCategoryDatumList.get(position).getTagImage().equalsIgnoreCase("")) {
            holder.imgCategories.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        } else {
            Picasso.get().load(popularCategoryDatumList.get(position).getTagImage()).into(holder.imgCategories);
        }
        // The listener reads the list at the bind-time position when tapped, so it opens whatever
        // tag sits at that index at that moment.
        holder.rlTrophies.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, ResourceTagDetailActivity_.class);
                intent.putExtra("ID", popularCategoryDatumList.get(position).getId() + "");
                intent.putExtra("TYPE", "res");
                intent.putExtra("TAG", popularCategoryDatumList.get(position).getTag() + "");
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

        public ViewHolder(View v) {
            super(v);
            // The ids come from the trophies layout, so the tag name goes into txtEarn and the tag
            // image into imgTrophies.
            imgCategories = v.findViewById(R.id.imgTrophies);
            txtCategoryName = v.findViewById(R.id.txtEarn);
            rlTrophies = v.findViewById(R.id.rlTrophies);
        }
    }


}
