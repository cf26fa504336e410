/*
 * Lists a challenge's sponsors, showing each one's name and logo from the raw_challenge_sponsor
 * layout. Logos load through Picasso, and an empty image string shows the bundled placeholder
 * instead. Tapping a sponsor row hands that sponsor's stored link to whichever installed app
 * handles an ACTION_VIEW intent.
 */
package com.zaltefen.prepr.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChallengeSponsorAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list, held as given; binding and the item count read it directly by position.
     */
    ArrayList<ChallengeDetailsResponse.Data.Sponser> arraySponser;

    public ChallengeSponsorAdapter(Context context, ArrayList<ChallengeDetailsResponse.Data.Sponser> categoriesList) {
        this.context = context;
        this.arraySponser = categoriesList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_sponsor, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtSubmissionDetail.setText(arraySponser.get(position).getName());
        // An empty string selects the bundled placeholder, and no error drawable is set for the
        // URL branch. getImage must not return null, because equalsIgnoreCase is called on it.
        if (arraySponser.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(viewHolder.imgSponsor);
        } else {
            Picasso.get().load(arraySponser.get(position).getImage()).into(viewHolder.imgSponsor);
        }
        // The handler reads the sponsor at the position captured when this row was bound.
        viewHolder.rlSponspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before the link check, so a null link returns without
                // starting anything.
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                // The link is parsed exactly as stored. A missing link, or a URI that no installed
                // app handles, is ignored.
                String link = arraySponser.get(position).getLink();
                if (link == null) {
                    return;
                }
                // Uri.parse does not validate its input, so a link stored without a scheme still
                // parses but may match no app and end in the catch below.
                openURL.setData(Uri.parse(link));
                try {
                    context.startActivity(openURL);
                } catch (ActivityNotFoundException e) {
                    // No app can open this link.
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arraySponser.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSponsor;
        RelativeLayout rlSponspor;
        TextView txtSubmissionDetail;

        public ViewHolder(View item) {
            super(item);
            imgSponsor = (ImageView) item.findViewById(R.id.imgSponsor);
            rlSponspor = (RelativeLayout) item.findViewById(R.id.rlSponspor);
            txtSubmissionDetail = (TextView) item.findViewById(R.id.txtSubmissionDetail);
        }
    }


}
