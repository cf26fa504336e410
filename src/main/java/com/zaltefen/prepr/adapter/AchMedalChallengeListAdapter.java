/*
 * Lists the places of one challenge, each row showing the challenge name and date from an
 * AchChallengeResponse.Datum.Place in raw_medal_challenge_layout. AchMedalChallengeyAdapter
 * creates it inside its row dialog.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.AchievementModule.AchChallengeResponse;

import java.util.ArrayList;

public class AchMedalChallengeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<AchChallengeResponse.Datum.Place> datum_arrayList = new ArrayList<>();


    public AchMedalChallengeListAdapter(Context context, ArrayList<AchChallengeResponse.Datum.Place> datum_arrayList) {
        this.context = context;
        // The default empty list is replaced by the caller's list reference. A null argument
        // therefore makes getItemCount throw a NullPointerException.
        this.datum_arrayList = datum_arrayList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AchMedalChallengeListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_medal_challenge_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtChallengeName.setText(datum_arrayList.get(position).getChallengeName());
        viewHolder.txtDate.setText(datum_arrayList.get(position).getChallengeDate());

    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list as it stands at each call.
        return datum_arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView txtChallengeName;
        TextView txtDate;


        public ViewHolder(View view) {
            super(view);

            txtChallengeName = (TextView) view.findViewById(R.id.txtChallengeName);
            txtDate = (TextView) view.findViewById(R.id.txtDate);


        }
    }


}
