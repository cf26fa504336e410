/*
 * Lists tags with an image and a Follow/Unfollow button in each row, and supports text filtering.
 * A row counts as followed when its id is in arrayListSelectedIds, a list shared by reference with
 * the caller. Tapping the button sends followTag or unfollowTag for userId; on a "success" status
 * the id is added or removed and every row is redrawn so the button flips. getFilter matches the
 * typed text case-insensitively against tag names in listTagsFiltered, which keeps the full list.
 * It publishes the matches into listTags, the list that binding and counting read.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.GetAllTagsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileTagsAdapter extends RecyclerView.Adapter<ProfileTagsAdapter.ViewHolder> implements Filterable {
    private Context context;
    private MessageUtil messageUtil;
    /**
     * listTags is what is shown and is replaced by each filter pass; listTagsFiltered keeps the
     * constructor list as the source for every pass, so clearing the text restores all rows. Both
     * start as the same object.
     */
    private List<GetAllTagsResponse> listTags, listTagsFiltered;
    /**
     * Ids of followed tags; this adapter adds and removes entries in place, so the caller's list
     * sees the changes.
     */
    private ArrayList<String> arrayListSelectedIds;
    private String userId = "";


    public ProfileTagsAdapter(Context context, List<GetAllTagsResponse> listTags, ArrayList<String> arrayListSelectedIds, String userId) {
        this.context = context;
        // The context is cast to Activity for MessageUtil, so passing any other kind of Context
        // throws ClassCastException here.
        this.messageUtil = new MessageUtil((Activity) context);
        this.listTags = listTags;
        this.listTagsFiltered = listTags;
        this.arrayListSelectedIds = arrayListSelectedIds;
        this.userId = userId;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_follow_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtTag.setText(listTags.get(position).getTag());

        String image = listTags.get(position).getTagImage();
        // An empty image string loads the bundled placeholder; otherwise Picasso loads the image
        // string into the row.
        if (image.equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgTag);
        } else {
            Picasso.get().load(image).into(holder.imgTag);
        }

        // getId yields a String (it goes into a String map), and contains compares with equals, so
        // the followed state depends on the exact id text.
        if (arrayListSelectedIds.contains(listTags.get(position).getId())) {
            holder.txtFollowTag.setBackgroundResource(R.drawable.rounded_gray);
            holder.txtFollowTag.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtFollowTag.setText("Unfollow");
            // A listener is set in both branches on every bind, so a recycled holder never keeps
            // the action from its previous state.
            holder.txtFollowTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VLogger.infoLog("-->ProfileDetail<--");
                    Log.d("TAG", "ProfileDetail: " + userId);
                    // With no connection the tap does nothing and no message is shown.
                    if (Utility.checkInternetConnection(context)) {
                        messageUtil.showProgressDialog(context);
                        Map<String, String> param = new HashMap<>();
                        param.put("user_id", userId);
                        param.put("tags_id", listTags.get(position).getId());
                        RetrofitClient.getInstance().getmRestClient().unfollowTag(param, new Callback<SuccessResponse>() {
                            @Override
                            public void success(SuccessResponse successResponse, Response response) {
                                messageUtil.hideProgressDialog();
                                // "fail" shows the server message in a dialog, "success" shows a
                                // toast; any other status only hides the progress dialog.
                                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showMessageDialog(successResponse.getMessage());
                                } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                    messageUtil.showSuccessToast(successResponse.getMessage());
                                    // Because the id is a String, remove(Object) is chosen rather
                                    // than remove(int), so the first equal id is removed, not an
                                    // index.
                                    arrayListSelectedIds.remove(listTags.get(position).getId());
                                    // Rebinding every row re-runs the contains check, which swaps
                                    // the button's style, text and listener.
                                    notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("TAG", "failure: " + error.getLocalizedMessage());
                                Log.d("TAG", "failure: " + error.getResponse());
                                Log.d("TAG", "failure: " + error.getCause());
                                Log.d("TAG", "failure: " + error.getMessage());
                                Log.d("TAG", "failure: " + error.getKind());
                                Log.d("TAG", "failure: " + error.getStackTrace());
                                messageUtil.hideProgressDialog();
                            }
                        });
                    }
                }
            });
        } else {
            holder.txtFollowTag.setBackgroundResource(R.drawable.rounded_border_green);
            holder.txtFollowTag.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.txtFollowTag.setText("Follow");

            holder.txtFollowTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VLogger.infoLog("-->ProfileDetail<--");
                    Log.d("TAG", "ProfileDetail: " + userId);
                    if (Utility.checkInternetConnection(context)) {
                        messageUtil.showProgressDialog(context);
                        Map<String, String> param = new HashMap<>();
                        param.put("user_id", userId);
                        param.put("tags_id", listTags.get(position).getId());

                        RetrofitClient.getInstance().getmRestClient().followTag(param, new Callback<SuccessResponse>() {
                            @Override
                            public void success(SuccessResponse successResponse, Response response) {
                                messageUtil.hideProgressDialog();
                                if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showMessageDialog(successResponse.getMessage());
                                } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                    messageUtil.showSuccessToast(successResponse.getMessage());
                                    // Appends the id so the next bind shows this row as followed.
                                    arrayListSelectedIds.add(listTags.get(position).getId());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.d("TAG", "failure: " + error.getLocalizedMessage());
                                Log.d("TAG", "failure: " + error.getResponse());
                                Log.d("TAG", "failure: " + error.getCause());
                                Log.d("TAG", "failure: " + error.getMessage());
                                Log.d("TAG", "failure: " + error.getKind());
                                Log.d("TAG", "failure: " + error.getStackTrace());

                                messageUtil.hideProgressDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    private long mLastClickTime = 0;

    @Override
    public int getItemCount() {
        // Counts listTags, so after filtering only the matches are shown.
        return listTags.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Example: typing "And" lowercases to "and", which matches the tags "android" and
                // "Handmade"; tags whose name is null are skipped.
                String filterText = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // Empty text returns the full source list itself, not a copy.
                if (filterText.isEmpty()) {
                    filterResults.values = listTagsFiltered;
                    filterResults.count = listTagsFiltered.size();
                } else {
                    List<GetAllTagsResponse> arrayList = new ArrayList<>();
                    filterResults = new FilterResults();
                    for (GetAllTagsResponse list : listTagsFiltered) {
                        if (list.getTag() != null)
                            if (list.getTag().toLowerCase().contains(filterText.toLowerCase())) {
                                arrayList.add(list);
                            }
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results replace listTags and trigger a redraw, so zero matches show no rows.
                listTags = new ArrayList<>();
                // The cast requires results.values to be an ArrayList; for empty text that object
                // is the list given to the constructor.
                listTags = (ArrayList<GetAllTagsResponse>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Caches the tag name, image and follow button views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;
        ImageView imgTag;
        TextView txtFollowTag;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTag = itemView.findViewById(R.id.txtTagName);
            txtFollowTag = itemView.findViewById(R.id.txtFollowTag);
            imgTag = itemView.findViewById(R.id.imgTag);
        }
    }
}
