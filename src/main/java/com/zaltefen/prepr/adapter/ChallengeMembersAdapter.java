/*
 * Lists a challenge's members with name, avatar and a follow toggle, and opens a member's profile
 * on row tap. Binding compares each member's user id with the signed-in user id from FastSave to
 * hide the toggle on the user's own row. It also sets the toggle's label from the member's follow
 * flag. A toggle tap picks followMember or unfollowMember from the label currently shown. Each
 * sends the member id to the server, shows a progress dialog until the reply, and on "success"
 * rebinds the list and calls the listener. Without a connection nothing is sent and no message
 * appears.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChallengeMembersAdapter extends RecyclerView.Adapter<ChallengeMembersAdapter.ViewHolder> {

    private final Context mContext;
    ArrayList<ChallengeDetailsResponse.Data.Member> arrayMember;
    /**
     * Called after each successful follow or unfollow; nothing shown here changes arrayMember
     * itself.
     */
    MessageRefressListner messageRefressListner;


    public ChallengeMembersAdapter(Context mContext, ArrayList<ChallengeDetailsResponse.Data.Member> arrayMember, MessageRefressListner messageRefressListner) {
        this.mContext = mContext;
        this.arrayMember = arrayMember;
        this.messageRefressListner = messageRefressListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_member, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A null display name falls back to the username.
        if (arrayMember.get(position).getName() == null) {
            holder.txtUsername.setText(arrayMember.get(position).getUsername());
        } else  holder.txtUsername.setText(arrayMember.get(position).getName());

        // An empty image string loads the bundled user icon; any other value is loaded as a URL,
        // with that icon on error.
        if (arrayMember.get(position).getProfileImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(holder.imgUser);
        } else {
            Picasso.get().load(arrayMember.get(position).getProfileImage())
                    .error(R.drawable.ic_temp_user)
                    .into(holder.imgUser);
        }

        // The stored long id is turned into a string before comparing, e.g. 42 becomes "42" and
        // matches only a member whose userId is exactly "42".
        if (arrayMember.get(position).getUserId().equals(String.valueOf(FastSave.getInstance().getLong(Constant.USERID)))) {
            holder.txtFollow.setVisibility(View.GONE);
        } else {
            holder.txtFollow.setVisibility(View.VISIBLE);
        }

        if (!arrayMember.get(position).getUserId().equals(String.valueOf(FastSave.getInstance().getLong(Constant.USERID)))) {
            // A flag of "0" shows "Follow"; any other value shows "Following".
            if (arrayMember.get(position).getIsFollowed().equalsIgnoreCase("0")) {
                holder.txtFollow.setText("Follow");
            } else {
                holder.txtFollow.setText("Following");
            }
        }

        holder.txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.bounceAnimView(holder.txtFollow);

                // The request is chosen from the label text, so the label set during binding
                // decides between follow and unfollow; any other text does nothing.
                if (holder.txtFollow.getText().toString().equalsIgnoreCase("Follow")) {
                    followMember(arrayMember.get(position).getUserId());
                } else if (holder.txtFollow.getText().toString().equalsIgnoreCase("Following")) {
                    unfollowMember(arrayMember.get(position).getUserId());
                }
            }
        });

        holder.rlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                intent.putExtra("from", "other");
                // The profile screen receives the member's user id as a string, with "other" as
                // the "from" extra.
                intent.putExtra("id", String.valueOf(arrayMember.get(position).getUserId()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayMember.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUsername = null;
        private TextView txtFollow = null;
        private RelativeLayout rlMember;
        private CustomCircleImageView imgUser;

        private ViewHolder(View view) {
            super(view);

            rlMember = view.findViewById(R.id.rlMember);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtFollow = view.findViewById(R.id.txtFollow);
            imgUser = view.findViewById(R.id.imgUser);
            rlMember = view.findViewById(R.id.rlMember);
        }
    }

    /**
     * Sends the given user id under the key "follower_id" to the follow endpoint; the reply
     * arrives in the callback below.
     */
    public void followMember(String followerId) {
        VLogger.infoLog("-->followMwmber<--");

        if (Utility.checkInternetConnection(mContext)) {
            BaseActivity.messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();

            map.put("follower_id", "" + followerId);
            RetrofitClient.getInstance()
                    .getmRestClient().followMwmber(map, new Callback<SuccessResponse>() {

                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    BaseActivity.messageUtil.hideProgressDialog();
                    // A status other than "success" or "fail" only closes the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                        // Rebinding reads arrayMember again, so a row's label changes only once
                        // that member's follow flag in the list has changed.
                        notifyDataSetChanged();
                        messageRefressListner.refreshMessage();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or HTTP errors close the dialog and show the error text in a message
                    // dialog rather than a toast.
                    BaseActivity.messageUtil.hideProgressDialog();
                    BaseActivity.messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Same flow and key as followMember, but against the unfollow endpoint.
     */
    public void unfollowMember(String followerId) {
        VLogger.infoLog("-->followMwmber<--");

        if (Utility.checkInternetConnection(mContext)) {
            BaseActivity.messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();

            map.put("follower_id", "" + followerId);
            RetrofitClient.getInstance()
                    .getmRestClient().unfollowMwmber(map, new Callback<SuccessResponse>() {

                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    BaseActivity.messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        BaseActivity.messageUtil.showSuccessToast(successResponse.getMessage());
                        notifyDataSetChanged();
                        messageRefressListner.refreshMessage();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        BaseActivity.messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    BaseActivity.messageUtil.hideProgressDialog();
                    BaseActivity.messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }
}
