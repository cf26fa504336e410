/*
 * Shows a news feed list. Each row shows the author's name in bold black followed by the
 * description, rendered from HTML, plus a timestamp, the author's avatar and an optional post
 * image. Tapping a row opens a project, challenge or lab details screen, chosen by the item's
 * type, after checking for an internet connection. The adapter keeps the caller's list object, so
 * clearData empties that same list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.NewsFeedResponse.NewsFeedResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {

    private final Activity mContext;
    /**
     * The caller's list, kept by reference with no copy.
     */
    private final List<NewsFeedResponse.Datum> dummyNewsFeedList;
    private MessageUtil messageUtil;

    public NewsFeedAdapter(Activity mContext, List<NewsFeedResponse.Datum> dummyNewsFeedList) {
        this.mContext = mContext;
        this.dummyNewsFeedList = dummyNewsFeedList;

        messageUtil = new MessageUtil(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_newsfeed, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Html.fromHtml turns this into styled text: the name in bold black, then a space, then
        // the description in the default style.
        String body_text =  "<html><b><font color='black'>" + dummyNewsFeedList.get(position).getName()+
                "</font></b></html> " +dummyNewsFeedList.get(position).getDescription();
        holder.txtNewsfeedType.setText(Html.fromHtml(body_text), TextView.BufferType.SPANNABLE);

        holder.txtUserName.setText(dummyNewsFeedList.get(position).getName());
        // The name is set but hidden, because it already appears in bold inside txtNewsfeedType.
        holder.txtUserName.setVisibility(View.GONE);
        holder.txtTime.setText(dummyNewsFeedList.get(position).getCreateDate());

        Gson gson = new Gson();

        // Convert from object to JSON-formatted string.
        String json = gson.toJson(dummyNewsFeedList.get(position));
        // contains is a plain substring test on the whole JSON text, so it also passes when
        // "image" appears inside another key or a value; obj.has below checks for the exact key.
        // Gson by default leaves out fields whose value is null, so a null field adds no key.
        if (json.contains("image")) {
            try {
                JSONObject obj = new JSONObject(new Gson().toJson(dummyNewsFeedList.get(position)));
                if (obj.has("image")) {
                    // An empty image hides the view, although the placeholder is still loaded into
                    // it below.
                    if (obj.getString("image").equalsIgnoreCase("")) {
                        holder.imgData.setVisibility(View.GONE);
                    } else {
                        holder.imgData.setVisibility(View.VISIBLE);
                    }

                    if (dummyNewsFeedList.get(position).getImage().equalsIgnoreCase("")) {
                        Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).
                                into(holder.imgData);
                    } else {
                        Picasso.get().load(dummyNewsFeedList.get(position).getImage())
                                .placeholder(R.drawable.ic_placeholder).into(holder.imgData);
                    }
                }else {
                    holder.imgData.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.imgData.setVisibility(View.GONE);
        }

        // The profile picture is loaded for every row, with or without an image.
        if (dummyNewsFeedList.get(position).getProfileImage().equalsIgnoreCase("")) {
            // An empty profile image shows the default user drawable, which is also shown as the
            // placeholder while a URL loads.
            Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).into(holder.imgUser);
        } else {
            Picasso.get().load(dummyNewsFeedList.get(position).getProfileImage())
                    .placeholder(R.drawable.ic_temp_user).into(holder.imgUser);
        }

        holder.rlNewsFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A null type makes the tap do nothing, and so does any type other than project,
                // challenge or lab.
                if (dummyNewsFeedList.get(position).getPType() != null) {
                    switch (dummyNewsFeedList.get(position).getPType()) {
                        case "project":
                            if (Utility.checkInternetConnection(mContext)) {
                                intent = new Intent(mContext, ProjectDetailsActivity_.class);
                                // Each target receives the reference id as text under its own
                                // extra key: "ID" here, "id" for challenges, and "data" for labs
                                // together with "from" set to "explore".
                                intent.putExtra("ID", "" + dummyNewsFeedList.get(position).getRefId());
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                            break;
                        case "challenge":
                            if (Utility.checkInternetConnection(mContext)) {
                                intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                                intent.putExtra("id", "" + dummyNewsFeedList.get(position).getRefId());
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                            break;
                        case "lab":
                            if (Utility.checkInternetConnection(mContext)) {
                                intent = new Intent(mContext, LabDetailsActivity_.class).putExtra("from","explore")
                                        .putExtra("data", "" + dummyNewsFeedList.get(position).getRefId());
                                mContext.startActivity(intent);
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                            break;
                    }
                }
            }
        }
        );
    }


    @Override
    public int getItemCount() {
        return dummyNewsFeedList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUserName = null;
        private TextView txtTime = null;
        CustomCircleImageView imgUser;
        private ImageView imgData;

        private TextView txtNewsfeedType;
        private RelativeLayout rlNewsFeed;

        private ViewHolder(View view) {
            super(view);

            txtUserName = (TextView) view.findViewById(R.id.txtUsername);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgData = (ImageView) view.findViewById(R.id.imgData);
            imgUser = (CustomCircleImageView) view.findViewById(R.id.imgUser);

            txtNewsfeedType = (TextView) view.findViewById(R.id.txtNewsfeedType);
            rlNewsFeed = (RelativeLayout) view.findViewById(R.id.rlNewsFeed);
        }
    }

    /**
     * The size is read once because each remove(0) shrinks the list. Example: with 3 items, index
     * 0 is removed three times, and then one notification covers positions 0 to 2.
     */
    public void clearData() {
        int size = dummyNewsFeedList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNewsFeedList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

}
