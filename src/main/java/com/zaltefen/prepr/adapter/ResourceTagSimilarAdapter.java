/*
 * Lists resources related to a tag as cards showing a title, creation-time text and an image, and
 * opens the resource details screen when a card is tapped. The adapter keeps a reference to the
 * list it is given and binds each row straight from it in onBindViewHolder. It reuses the
 * associate-lab row layout and that layout's view ids.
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
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ResourceTagSimilarAdapter extends RecyclerView.Adapter<ResourceTagSimilarAdapter.ViewHolder> {
    private Context context;
    private final List<TagDetailsResponse.Data.Res> popularCategoryDatumList;


    public ResourceTagSimilarAdapter(Context context, List<TagDetailsResponse.Data.Res> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;

    }

    @NonNull
    @Override
    public ResourceTagSimilarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_associate_lab, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceTagSimilarAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txtSubmissionName.setText(popularCategoryDatumList.get(position).getResTitle());
        // The getCreatedAt value is shown exactly as returned; no date formatting happens here.
        holder.txtSubmissionDetail.setText(popularCategoryDatumList.get(position).getCreatedAt());
        // getResGuid is used as the image URL. An empty string shows the placeholder, any other
        // value is loaded by Picasso, and a null throws NullPointerException here.
        if (popularCategoryDatumList.get(position).getResGuid().equalsIgnoreCase("")) {
            holder.imgAssociateLab.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        } else {
            Picasso.get().load(popularCategoryDatumList.get(position).getResGuid()).into(holder.imgAssociateLab);
        }
        holder.rlResource.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the resource ID is passed, as a string. Unlike the tag adapters, no TYPE or
                // TAG extras are sent.
                Intent intent=new Intent(context, ResourceDetailsActivity_.class);
                intent.putExtra("ID",popularCategoryDatumList.get(position).getId()+"");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Ids come from the associate-lab layout: the resource title goes into txtSubmissionName
         * and the creation time into txtSubmissionDetail.
         */
        private ImageView imgAssociateLab;
        private TextView txtSubmissionName, txtSubmissionDetail;
        private RelativeLayout rlResource;

        public ViewHolder(View v) {
            super(v);
            imgAssociateLab = v.findViewById(R.id.imgAssociateLab);
            txtSubmissionName = v.findViewById(R.id.txtSubmissionName);
            txtSubmissionDetail = v.findViewById(R.id.txtSubmissionDetail);
            rlResource = v.findViewById(R.id.rlResource);
        }
    }


}
