/*
 * Shows lab members as square avatars sized to a third of the screen width, each opening that
 * member's profile when tapped. The constructor reads the screen size from the Activity's default
 * display once. onBindViewHolder uses the stored width to size each image, loads the avatar
 * through Picasso with a placeholder, and attaches a click listener that opens ProfileActivity_
 * for rows that have a user.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MoreMemberLabsAdapter extends RecyclerView.Adapter {
    /**
     * Screen size in pixels, read once in the constructor from the default display's metrics.
     */
    int height;
    int width;
    private Context context;
    private List<LabDetailsResponse.Data.LabUser> memberList;
    private Context mContext;

    /**
     * The constructor casts context to Activity to reach the window manager, so a non-Activity
     * context throws ClassCastException.
     */
    public MoreMemberLabsAdapter(Context context, ArrayList<LabDetailsResponse.Data.LabUser> memberList) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height = metrics.heightPixels;
        width = metrics.widthPixels;

        this.memberList = memberList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MoreMemberLabsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Three avatars per row
        viewHolder.imgUser.getLayoutParams().height = width / 3 - 15;
        // On a 1080-pixel-wide screen each side is 1080 / 3 - 15 = 345 pixels. Integer division
        // drops any remainder.
        viewHolder.imgUser.getLayoutParams().width = width / 3 - 15;
        // requestLayout is needed so that the changed layout params take effect on a recycled
        // view.
        viewHolder.imgUser.requestLayout();

        if (memberList.get(position).getUser() != null) {

            // An empty profile image loads the placeholder drawable directly instead of requesting
            // an empty path. A null user gets the placeholder drawable.
            if (memberList.get(position).getUser().getProfileImage().equalsIgnoreCase("")) {
                Picasso.get()
                        .load(R.drawable.ic_temp_user)
                        .placeholder(R.drawable.ic_temp_user)
                        .error(R.drawable.ic_temp_user)
                        .into(viewHolder.imgUser);
            } else {
                Picasso.get()
                        .load(memberList.get(position).getUser().getProfileImage())
                        .placeholder(R.drawable.ic_temp_user)
                        .error(R.drawable.ic_temp_user)
                        .into(viewHolder.imgUser);
            }
        } else {
            // Cancelling any pending request keeps a recycled view from being overwritten later by
            // an image loaded for a different member.
            Picasso.get().cancelRequest(viewHolder.imgUser);
            viewHolder.imgUser.setImageResource(R.drawable.ic_temp_user);
        }


        viewHolder.layView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a user does not react to taps.
                if (memberList.get(position).getUser() == null) {
                    return;
                }
                Intent intent = new Intent(context, ProfileActivity_.class);
                intent.putExtra("from", "other");
                // Opens the profile with from="other" and the user's id converted to a string.
                intent.putExtra("id", String.valueOf(memberList.get(position).getUser().getId()));
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return memberList.size();
    }

    /**
     * Holds the avatar image and the clickable container from raw_project_user.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomCircleImageView imgUser;
        LinearLayout layView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.imgUser);
            layView = itemView.findViewById(R.id.layView);
        }
    }

}
