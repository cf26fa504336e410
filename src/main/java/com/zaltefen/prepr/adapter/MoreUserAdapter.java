/*
 * Shows a project's members as round profile images, each sized from the screen width, and opens a
 * member's profile when their row is tapped. The constructor reads the display size once;
 * onBindViewHolder then sizes each image, loads it with Picasso and attaches the click handler.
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
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreUserAdapter extends RecyclerView.Adapter {

    private Context context;
    int height, width;
    ArrayList<ProjectDetailsResponse.Data.Member> memberArrayList;

    public MoreUserAdapter(Context context, ArrayList<ProjectDetailsResponse.Data.Member> memberArrayList) {
        this.context = context;
        // context must be an Activity, since it is cast to reach the window manager; any other
        // Context type throws ClassCastException here.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel size of the default display; the image sizing below uses width.
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        this.memberArrayList = memberArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.raw_project_user, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Each side is a third of the screen width minus 15 px, using integer division: a 1080 px
        // screen gives 360 - 15 = 345 px. requestLayout makes the changed params take effect.
        viewHolder.imgUser.getLayoutParams().height = width / 3 - 15;
        viewHolder.imgUser.getLayoutParams().width = width / 3 - 15;
        viewHolder.imgUser.requestLayout();

        // An empty image string loads the bundled ic_temp_user drawable instead of a URL;
        // getProfileImage must not be null, since equalsIgnoreCase is called on it.
        if (memberArrayList.get(position).getProfileImage().equalsIgnoreCase("")){
            Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        }else {
            // Picasso shows ic_temp_user while loading and again if the load fails.
            Picasso.get().load(memberArrayList.get(position).getProfileImage()).placeholder(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        }


        viewHolder.layView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member's profile with "from" set to "other" and the id as text.
                Intent intent = new Intent(context, ProfileActivity_.class);
                intent.putExtra("from","other");
                intent.putExtra("id",String.valueOf(memberArrayList.get(position).getId()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return memberArrayList.size();
    }

    /**
     * Finds the image and row container once, so recycled rows reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomCircleImageView imgUser;
        LinearLayout layView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUser = (CustomCircleImageView) itemView.findViewById(R.id.imgUser);
            layView = (LinearLayout) itemView.findViewById(R.id.layView);
        }
    }
}
