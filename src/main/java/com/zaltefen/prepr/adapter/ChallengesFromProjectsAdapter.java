/*
 * Lists challenges as rows with a title and a cover image, and opens the project assessment screen
 * for a tapped challenge. Each launch passes two things: the project ID given at construction and
 * the ID of the tapped challenge. Binding reads straight from the list handed to the constructor,
 * so changes to that list need an adapter notification before they show. Cover images go through
 * setCoverImage, which chooses between a bundled placeholder and a Picasso load.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentActivity_;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.ChallengeModule.ResponseChallengeList;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChallengesFromProjectsAdapter extends RecyclerView.Adapter {

    Context mContext;
    private ArrayList<ResponseChallengeList.ModelChallengeData> datumArrayList, filterChallengeData = new ArrayList<>();
    private long mLastClickTime = 0;
    MessageRefressListner messageRefressListner;
    /**
     * Starts as "0" but is always overwritten by the constructor argument; it is forwarded
     * unchanged to every assessment launch.
     */
    String currentProjectID = "0";

    public ChallengesFromProjectsAdapter(Context mContext, ArrayList<ResponseChallengeList.ModelChallengeData> datumArrayList, MessageRefressListner messageRefressListner, String currentProjectID) {
        this.mContext = mContext;
        // The context is cast to Activity here, so constructing the adapter with a non-Activity
        // context throws ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
        this.datumArrayList = datumArrayList;
        this.messageRefressListner = messageRefressListner;
        this.currentProjectID = currentProjectID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_challenge_from_project, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtName.setText(datumArrayList.get(position).getTitle());

        // The cover image must be non-null. An empty value sets the placeholder directly;
        // otherwise setCoverImage loads it, repeating the empty check on its own.
        if (!datumArrayList.get(position).getCoverImage().isEmpty()) {
            setCoverImage(viewHolder.imgData, datumArrayList.get(position).getCoverImage());
        } else {
            viewHolder.imgData.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }

        // Both IDs are sent as strings: a challenge id of 7 arrives as "7" under "challange_id",
        // next to the constructor's project ID under "currentProjectID".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent( mContext, ProjectAssesmentActivity_.class);
            intent.putExtra( "currentProjectID",currentProjectID );
            intent.putExtra("challange_id",String.valueOf(datumArrayList.get(position).getId()));
            mContext.startActivity(intent);
        });
    }


    @Override
    public int getItemCount() {
        return datumArrayList.size();
    }

    /**
     * An empty string sets the placeholder resource at once. Any other value is loaded by Picasso,
     * with the placeholder shown until the image arrives.
     */
    public void setCoverImage(ImageView imgProfile, String image) {
        if (image.equalsIgnoreCase("")) {
            imgProfile.setImageResource(R.drawable.ic_placeholder);
        } else {
            Picasso.get().load(image).placeholder(R.drawable.ic_placeholder).into(imgProfile);
        }
    }

    private MessageUtil messageUtil;


    /**
     * Holds the title and image views of one row, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView imgData;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            imgData = itemView.findViewById(R.id.imgData);
        }

    }


}
