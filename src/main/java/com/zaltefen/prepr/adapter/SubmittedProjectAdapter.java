/*
 * Renders submitted projects as cards from the raw_explore layout, each showing the project image,
 * creator avatar and name, type, created and submission dates, title and description. The
 * constructor stores the context, the list and one title string; onBindViewHolder reads the list
 * by position and getItemCount uses its size, so a caller that changes the list must notify the
 * adapter itself. Tapping a card starts ProjectDetailsActivity_ with that row's id as the string
 * extra "ID".
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ProjectModule.SubmittedProjectResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubmittedProjectAdapter extends RecyclerView.Adapter<SubmittedProjectAdapter.ViewHolder> {

    private Context context;
    private String title;
    /**
     * Stored exactly as passed in, so later changes the caller makes to this list show up here on
     * the next bind.
     */
    private final List<SubmittedProjectResponse.Datum> popularCategoryDatumList;

    public SubmittedProjectAdapter(Context context, List<SubmittedProjectResponse.Datum> popularCategoryDatumList, String title) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
        this.title = title;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_explore, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both lines are set visible on each bind, since this adapter fills them with text below.
        holder.txtDateTime.setVisibility(View.VISIBLE);
        holder.txtSkillName.setVisibility(View.VISIBLE);

        // An empty image string shows the bundled placeholder at once; any other value goes to
        // Picasso as a URL and loads into imgData asynchronously.
        if (popularCategoryDatumList.get(position).getImage().equalsIgnoreCase(""))
            holder.imgData.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_placeholder));
        else
            Picasso.get().load(popularCategoryDatumList.get(position).getImage()).into(holder.imgData);

        // The comparison ignores case, so "Challenges" also gets the dark-blue dot as txtType's
        // left drawable; any other type gets the dark-primary dot.
        if (popularCategoryDatumList.get(position).getPType().equalsIgnoreCase("challenges")) {
            holder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_blue_10dp, 0, 0, 0);
        } else {
            holder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_primary_10dp, 0, 0, 0);
        }

        // A null or empty avatar loads the bundled ic_temp_user; otherwise the remote URL loads
        // with ic_temp_user shown meanwhile. Exceptions thrown here are caught and ignored, so the
        // text fields below still get bound.
        try {
            if (popularCategoryDatumList.get(position).getCreatorProfileImage() == null || popularCategoryDatumList.get(position).getCreatorProfileImage().equalsIgnoreCase(""))
                Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).into(holder.imgUser);
            else
                Picasso.get().load(popularCategoryDatumList.get(position).getCreatorProfileImage()).placeholder(R.drawable.ic_temp_user).into(holder.imgUser);
        } catch (Exception exception) {
        }

        holder.txtUsername.setText(popularCategoryDatumList.get(position).getCreatorUsername());
        holder.txtType.setText(popularCategoryDatumList.get(position).getPType());
        holder.txtDate.setText(popularCategoryDatumList.get(position).getCreatedDate());
        holder.txtTitleProject.setText(popularCategoryDatumList.get(position).getTitle());
        holder.txtTitleSub.setText(popularCategoryDatumList.get(position).getDescription());

        // The same title string from the constructor is shown on every row.
        holder.txtSkillName.setText("Skills Name : " + title);
        holder.txtDateTime.setText("Date Time : " + popularCategoryDatumList.get(position).getSumissionDate());

        // The listener keeps the position from this bind, so the click reads the item that was at
        // that index when the row was bound.
        holder.rlExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                // Prefixing "" turns the id into a string, e.g. 42 becomes "42".
                intent.putExtra("ID", "" + popularCategoryDatumList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    /**
     * Looks up every child view once per inflated row so that each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgData;
        private CustomCircleImageView imgUser;
        private TextView txtUsername, txtDate, txtType, txtSkillName, txtDateTime, txtTitleProject, txtTitleSub, txtView;
        private RelativeLayout rlExplore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgData = itemView.findViewById(R.id.imgData);
            rlExplore = itemView.findViewById(R.id.rlExplore);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtUsername = itemView.findViewById(R.id.txtUsername);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtType = itemView.findViewById(R.id.txtType);
            txtTitleProject = itemView.findViewById(R.id.txtTitleProject);
            txtSkillName = itemView.findViewById(R.id.txtSkillName);
            txtDateTime = itemView.findViewById(R.id.txtDateTime);
            txtTitleSub = itemView.findViewById(R.id.txtTitleSub);
            txtView = itemView.findViewById(R.id.txtView);
        }
    }
}
