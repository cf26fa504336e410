/*
 * Shows each tag as a pill whose colour and tap action depend on whether its id is in the
 * followed-id list passed in. Tapping a followed tag sends an unfollow request and tapping any
 * other tag sends a follow request, each with the user id and that tag's id, and only after a
 * connectivity check. A progress dialog covers each request. On a "success" status the adapter
 * edits the shared followed-id list in place and redraws every row, so the caller's list reflects
 * the new state. A "fail" status shows the server message in a dialog.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class OnboardingTagsAdapter extends RecyclerView.Adapter<OnboardingTagsAdapter.ViewHolder> {

    /**
     * Rows appear in this list's order, one per entry, and getItemCount reports its size.
     */
    private final List<GetAllTagsResponse> profileTagList;
    private Context context;
    private MessageUtil messageUtil;
    private long mLastClickTime = 0;
    /**
     * Same list object the caller passed in, so follow and unfollow results change the caller's
     * list too; rows are matched against it with contains on the tag id, i.e. by equals.
     */
    private ArrayList<String> followedTagIds;
    /**
     * Sent as "user_id" in every follow and unfollow request.
     */
    private String userId;

    /**
     * The context is cast to Activity for MessageUtil, so passing a non-Activity context throws
     * ClassCastException here; profileTagList must be non-null because its size is read on the
     * next lines.
     */
    public OnboardingTagsAdapter(Context context, List<GetAllTagsResponse> profileTagList, ArrayList<String> followedTags, String user_id) {
        this.context = context;
        this.messageUtil = new MessageUtil((Activity) context);
        this.profileTagList = profileTagList;
        this.followedTagIds= followedTags;
        this.userId= user_id;
        System.out.println("snakes "+this.profileTagList.size()+" "+profileTagList.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is only
        // used for layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.raw_follow_tag_onboard, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtFollowTag.setText(profileTagList.get(position).getTag());
        // Each bind picks one of two states: followed gives a green pill with white text that
        // unfollows on tap, otherwise a gray pill with black text that follows on tap. The
        // listener is replaced on every bind, so a recycled holder never keeps the previous row's
        // action.
        if(followedTagIds.contains(profileTagList.get(position).getId())){
            holder.txtFollowTag.setBackgroundResource(R.drawable.rounded_border_green);
            holder.txtFollowTag.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.txtFollowTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VLogger.infoLog("-->ProfileDetail<--");
                    Log.d("TAG", "ProfileDetail: "+userId);
                    // When offline the tap does nothing and shows no message.
                    if (Utility.checkInternetConnection(context)) {
                        // Shown before the request and hidden in both callbacks, so it stays up
                        // until the server answers or the call fails.
                        messageUtil.showProgressDialog(context);
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", userId);
                        params.put("tags_id", profileTagList.get(position).getId());
                        RetrofitClient.getInstance().getmRestClient().unfollowTag(params, new retrofit.Callback<SuccessResponse>() {
                            @Override
                            public void success(SuccessResponse OtpModel, retrofit.client.Response response) {
                                messageUtil.hideProgressDialog();
                                // The status is compared case-insensitively; any status other than
                                // "fail" or "success" only hides the dialog and leaves the follow
                                // state unchanged.
                                if (OtpModel.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showMessageDialog(OtpModel.getMessage());
                                } else if (OtpModel.getStatus().equalsIgnoreCase("success")) {
                                    messageUtil.showSuccessToast(OtpModel.getMessage());
                                    // remove(Object) drops only the first equal id;
                                    // notifyDataSetChanged then rebinds every row, so this pill
                                    // turns gray and its next tap follows again.
                                    followedTagIds.remove(profileTagList.get(position).getId());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Failure only logs the error and hides the dialog; the list and
                                // colours stay as they were, so the user can tap again.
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
        else{
            // Mirror of the followed branch: same request parameters, but it calls followTag and
            // adds the id on success.
            holder.txtFollowTag.setBackgroundResource(R.drawable.rounded_gray);
            holder.txtFollowTag.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtFollowTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VLogger.infoLog("-->ProfileDetail<--");
                    Log.d("TAG", "ProfileDetail: "+userId);
                    if (Utility.checkInternetConnection(context)) {
                        messageUtil.showProgressDialog(context);
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", userId);
                        params.put("tags_id", profileTagList.get(position).getId());
                        RetrofitClient.getInstance().getmRestClient().followTag(params, new retrofit.Callback<SuccessResponse>() {
                            @Override
                            public void success(SuccessResponse OtpModel, retrofit.client.Response response) {
                                messageUtil.hideProgressDialog();
                                if (OtpModel.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showMessageDialog(OtpModel.getMessage());
                                } else if (OtpModel.getStatus().equalsIgnoreCase("success")) {
                                    messageUtil.showSuccessToast(OtpModel.getMessage());
                                    // Appending the id makes contains true on the rebind that
                                    // follows, so this pill turns green and its next tap
                                    // unfollows.
                                    followedTagIds.add(profileTagList.get(position).getId());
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

    @Override
    public int getItemCount() {
        return profileTagList.size();
    }

    /**
     * Caches the single pill TextView so binds skip findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFollowTag;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFollowTag = itemView.findViewById(R.id.txtFollowTag);

        }
    }
}
