/*
 * Shows project social links as round icons. Picasso loads each icon from its URL, or a
 * placeholder drawable when the icon string is empty. Tapping an icon opens the link with an
 * ACTION_VIEW intent, after a scheme is added when the link lacks one. clearData empties the
 * caller's list in place and tells the view which range went away.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProjectSocialLinkAdapter extends RecyclerView.Adapter<ProjectSocialLinkAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ProjectDetailsResponse.Data.SocialLink> popularCategoryDatumList;
    private String url_new;

    public ProjectSocialLinkAdapter(Context mContext, List<ProjectDetailsResponse.Data.SocialLink> popularCategoryDatumList) {
        this.mContext = mContext;
        this.popularCategoryDatumList = popularCategoryDatumList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_social_links, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getGetIcon and its link icon must be non-null here, because equalsIgnoreCase is called
        // on the icon string.
        if (popularCategoryDatumList.get(position).getGetIcon().getLinkIcon().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgSocial);
        } else {
            Picasso.get().load(popularCategoryDatumList.get(position).getGetIcon().getLinkIcon()).into(holder.imgSocial);
        }

        holder.imgSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popularCategoryDatumList.get(position).getLinkUrl().startsWith("http://")
                        || popularCategoryDatumList.get(position).getLinkUrl().startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(popularCategoryDatumList.get(position).getLinkUrl()));
                    mContext.startActivity(intent);
                } else {
                    String link = popularCategoryDatumList.get(position).getLinkUrl();
                    url_new = (link.regionMatches(true, 0, "www.", 0, 4) ? "http://" : "http://www.") + link;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_new));
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    /**
     * The field is final and holds the caller's list, so removing index 0 size times empties that
     * same list. One range notification then covers all the removed rows, and an empty list sends
     * no notification.
     */
    public void clearData() {
        int size = this.popularCategoryDatumList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.popularCategoryDatumList.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomCircleImageView imgSocial;

        private ViewHolder(View itemView) {
            super(itemView);
            imgSocial = itemView.findViewById(R.id.imgSocial);
        }
    }
}
