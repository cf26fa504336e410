/*
 * Displays incentive entries from a challenge's details in a RecyclerView, each row showing a
 * trophy image and a one-line summary of name, prize and points. The constructor takes an Activity
 * rather than a plain Context because it reads the default display's size through that activity's
 * window manager. Each bind reads the entry at its position straight from the list passed in,
 * which the adapter keeps by reference.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class IncentiveAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<ChallengeDetailsResponse.Data.GetIncentive>  memberArrayList;
    int width, height;
    MessageUtil messageUtil;
    MessageRefressListner messageRefressListner;

    public IncentiveAdapter(Activity activity, ArrayList<ChallengeDetailsResponse.Data.GetIncentive> memberArrayList, MessageUtil messageUtil) {
        this.context = activity;

        // The screen height and width in pixels are read once here, so they reflect the display as
        // it was when the adapter was created.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        this.messageUtil = new MessageUtil(activity);
        this.memberArrayList = memberArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.raw_incentive_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        final ViewHolder holder = (ViewHolder) mainHolder;

        // An empty trophy string loads the bundled green medal; otherwise Picasso loads the trophy
        // string as an image location, falling back to the same medal on error.
        if (memberArrayList.get(position).getTrophy().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_medal_green).error(R.drawable.ic_medal_green).into(holder.imgTrophy);
        } else {
            Picasso.get().load(memberArrayList.get(position).getTrophy()).error(R.drawable.ic_medal_green).into(holder.imgTrophy);

        }



        // For example, name "Gold", prize "$50" and points 100 give "Gold $50 - 100pts".
        holder.text1.setText(memberArrayList.get(position).getName() + " " + memberArrayList.get(position).getPrize() + " - " + memberArrayList.get(position).getPoints() + "pts");

    }

    @Override
    public int getItemCount() {
        // As with the other list adapters, the count tracks the shared list, so edits to it need a
        // notify call on this adapter.
        return memberArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text1;
        ImageView imgTrophy;

        public ViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            imgTrophy = (ImageView) itemView.findViewById(R.id.imgTrophy);
        }
    }
}
