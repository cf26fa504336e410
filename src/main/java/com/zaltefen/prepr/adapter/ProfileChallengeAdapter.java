/*
 * Shows a user's challenges in a RecyclerView: title, description, comment and like counts, a
 * cover image loaded with Picasso, and a medal for won entries. Rows are display-only, with no
 * click handlers, and the adapter only reads the list it is given.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileChallengeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored by reference; getItemCount and every bind read it directly.
     */
    private ArrayList<ProfileResponse.Data.Challenge> arrayListEdu;
    FastSave fastSave;
    MessageUtil messageUtil;

    public ProfileChallengeAdapter(Context mContext, ArrayList<ProfileResponse.Data.Challenge> arrayListEdu) {
        this.mContext = mContext;
        this.arrayListEdu = arrayListEdu;
        fastSave = FastSave.getInstance();
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_challenge_profile, parent, false);
        return new ProfileChallengeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // toString is called on title, description and both counts, so each must be non-null.
        viewHolder.txtChallengeName.setText(arrayListEdu.get(position).getTitle().toString());
        viewHolder.txtDesc.setText(arrayListEdu.get(position).getDescription().toString());
        viewHolder.txtCommentCount.setText(arrayListEdu.get(position).getTotalComment().toString());
        viewHolder.txtLikeCount.setText(arrayListEdu.get(position).getTotalLike().toString());

        // An empty cover string loads the placeholder drawable; the cover must be non-null because
        // equalsIgnoreCase is called on it.
        if (arrayListEdu.get(position).getCoverImage().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(viewHolder.imgChallengesUpload);
        } else {
            // If the cover URL fails to load, Picasso shows the placeholder instead.
            Picasso.get()
                    .load(arrayListEdu.get(position).getCoverImage())
                    .error(R.drawable.ic_placeholder)
                    .into(viewHolder.imgChallengesUpload);
        }
        // The medal shows only when isWin equals "1"; null or any other value hides it. Every
        // branch sets visibility so a reused row never keeps a medal from an earlier item.
        if (arrayListEdu.get(position).getIsWin() != null) {
            if (arrayListEdu.get(position).getIsWin().equals("1")) {
                viewHolder.imgProjectMedal.setVisibility(View.VISIBLE);
                if(arrayListEdu.get(position).getTrophyPic() != null){
                    // A missing trophy object, a null trophy or an empty trophy string all fall
                    // back to the green medal drawable; otherwise the trophy URL is loaded with
                    // that drawable as the error image.
                    if(arrayListEdu.get(position).getTrophyPic().getTrophy() == null  || arrayListEdu.get(position).getTrophyPic().getTrophy().equalsIgnoreCase("")) {
                        Picasso.get()
                                .load(R.drawable.ic_medal_green)
                                .error(R.drawable.ic_medal_green)
                                .into(viewHolder.imgProjectMedal);
                    }else{
                        Picasso.get()
                                .load(arrayListEdu.get(position).getTrophyPic().getTrophy())
                                .error(R.drawable.ic_medal_green)
                                .into(viewHolder.imgProjectMedal);
                    }
                }else{
                    Picasso.get()
                            .load(R.drawable.ic_medal_green)
                            .error(R.drawable.ic_medal_green)
                            .into(viewHolder.imgProjectMedal);
                }

            } else {
                viewHolder.imgProjectMedal.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imgProjectMedal.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayListEdu.size();
    }

    /**
     * Looks up each row view once so binds can set text and images without searching the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgChallengesUpload, imgProjectMedal;
        TextView txtDesc, txtCommentCount, txtLikeCount, txtChallengeName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgChallengesUpload = itemView.findViewById(R.id.imgChallengesUpload);
            imgProjectMedal = itemView.findViewById(R.id.imgProjectMedal);
            txtCommentCount = itemView.findViewById(R.id.txtCommentCount);
            txtLikeCount = itemView.findViewById(R.id.txtLikeCount);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            txtChallengeName = itemView.findViewById(R.id.txtChallengeName);
        }
    }
}
