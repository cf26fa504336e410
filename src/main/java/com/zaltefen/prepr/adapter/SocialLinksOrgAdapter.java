/*
 * Shows an organization's social links as icons that open the link through an ACTION_VIEW intent.
 * A link without a social link id takes its icon from a plain icon string; otherwise the icon
 * comes from the nested icon object. The context must be an Activity, because the constructor
 * casts it to read the display size.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.OrganizationModule.OrgDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SocialLinksOrgAdapter extends RecyclerView.Adapter<SocialLinksOrgAdapter.ViewHolder>{
    Context context;
    ArrayList<OrgDetailsResponse.Data.SocialLink> datumArrayList;
    int height,width;
    /**
     * Holds the last rewritten URL and is set only by the tap handler below.
     */
    private String url_new;


    public SocialLinksOrgAdapter(final Context context, final ArrayList<OrgDetailsResponse.Data.SocialLink> datumArrayList) {
        this.context = context;

        // The cast throws ClassCastException if the context is not an Activity.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        this.datumArrayList = datumArrayList;


    }

    @Override
    public SocialLinksOrgAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_social_links, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // getSocialLinkId must not return null. An empty id selects getGetIconString, and any
        // other id selects getGetIcon().getLinkIcon().
        if (datumArrayList.get(position).getSocialLinkId().equalsIgnoreCase("")){
            Picasso.get().load(datumArrayList.get(position).getGetIconString()).into(viewHolder.imgSocial);
        }else{
            Picasso.get().load(datumArrayList.get(position).getGetIcon().getLinkIcon()).into(viewHolder.imgSocial);
        }

        viewHolder.imgSocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!datumArrayList.get(position).getLinkUrl().startsWith("http://") && !datumArrayList.get(position).getLinkUrl().startsWith("https://")) {
                    String link = datumArrayList.get(position).getLinkUrl();
                    url_new = (link.regionMatches(true, 0, "www.", 0, 4) ? "http://" : "http://www.") + link;
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_new));
                    context.startActivity(intent);
                }
                else{
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(datumArrayList.get(position).getLinkUrl()));
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return datumArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSocial;

        public ViewHolder(final View view)
        {
            super(view);
            imgSocial = view.findViewById(R.id.imgSocial);
        }
    }
}
