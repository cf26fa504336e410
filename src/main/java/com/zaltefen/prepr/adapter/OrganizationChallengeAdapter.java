/*
 * Lists an organization's challenges with title, description and cover image. Tapping either the
 * txtView label or the rlExplore layout opens ChallengeDetailsActivity_ with the challenge id
 * passed as a string under "id".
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
import com.zaltefen.prepr.newmodel.OrganizationModule.OrgDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrganizationChallengeAdapter extends RecyclerView.Adapter {
    View view;
    /**
     * The constructor stores the caller's list reference, and rows follow its order and size.
     */
    ArrayList<OrgDetailsResponse.Data.Challange> arrayChallange;
    private Context context;

    public OrganizationChallengeAdapter(Context activity, ArrayList<OrgDetailsResponse.Data.Challange> data) {
        this.context = activity;
        this.arrayChallange = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.raw_organization_challenge, parent, false);
        // Each holder gets a freshly inflated row, which is not attached to the parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_organization_challenge, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtTitleProject.setText(arrayChallange.get(position).getTitle());
        viewHolder.txtTitleSub.setText(arrayChallange.get(position).getDescription());
        // An empty cover URL loads the placeholder resource; otherwise the URL loads with the
        // placeholder only on error. A null URL throws because equalsIgnoreCase is called on it.
        if (arrayChallange.get(position).getCoverImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(viewHolder.imgData);
        } else {
            Picasso.get().load(arrayChallange.get(position).getCoverImage())
                    .error(R.drawable.ic_placeholder)
                    .into(viewHolder.imgData);
        }
        // Both click targets build the same intent, so either one opens the same challenge.
        viewHolder.txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                // "" + turns the id into a string whatever its declared type, and the detail
                // screen receives it under the key "id".
                intent.putExtra("id", "" + arrayChallange.get(position).getId());
                context.startActivity(intent);
            }
        });
        viewHolder.rlExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                intent.putExtra("id", "" + arrayChallange.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per challenge; a null list throws here.
        return arrayChallange.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgData;
        public TextView txtTitleProject;
        public TextView txtTitleSub;
        public TextView txtView;
        RelativeLayout rlExplore;

        public ViewHolder(View itemView) {
            super(itemView);
            imgData = itemView.findViewById(R.id.imgData);
            txtTitleProject = itemView.findViewById(R.id.txtTitleProject);
            txtTitleSub = itemView.findViewById(R.id.txtTitleSub);
            txtView = itemView.findViewById(R.id.txtView);
            rlExplore = itemView.findViewById(R.id.rlExplore);
        }
    }
}
