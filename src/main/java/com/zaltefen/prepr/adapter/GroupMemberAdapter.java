/*
 * Lists group chat members with a picture and a display name, using the name and falling back to
 * the username. Tapping a member opens their profile. Tapping the remove icon posts the group id,
 * read from ChatGroupDetailsActivity's static id field, and the member id. On a success reply the
 * member is dropped from the list, the rows are redrawn and the refresh listener is told, so the
 * caller can refresh too.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Inbox.ChatGroupDetailsActivity;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChatModule.GroupDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Declared with the raw Adapter type, so binding casts the holder back to this class's ViewHolder.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList<GroupDetailsResponse.Data.Member> memberArrayList;
    MessageRefressListner messageRefressListner;
    MessageUtil messageUtil;
    int height, width;

    /**
     * The screen's pixel size is read at construction from the Activity's window manager.
     */
    public GroupMemberAdapter(Activity context, ArrayList<GroupDetailsResponse.Data.Member> memberArrayList, MessageUtil messageUtil, MessageRefressListner messageRefressListner) {
        this.context = context;
        //Get device dimmentions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        this.messageUtil = messageUtil;
        this.memberArrayList = memberArrayList;
        this.messageRefressListner = messageRefressListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.raw_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // getProfileImage must not be null. An empty string loads the bundled drawable instead of
        // fetching.
        if (memberArrayList.get(position).getProfileImage().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(R.drawable.ic_temp_user)
                    .placeholder(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        } else {
            Picasso.get()
                    .load(memberArrayList.get(position).getProfileImage())
                    .placeholder(R.drawable.ic_temp_user)
                    .error(R.drawable.ic_temp_user)
                    .into(viewHolder.imgUser);
        }

        // A null or empty name falls back to the username, so "" with username "sam99" shows
        // "sam99".
        if (memberArrayList.get(position).getName() != null && !memberArrayList.get(position).getName().equalsIgnoreCase("")) {
            viewHolder.txtUsername.setText(memberArrayList.get(position).getName());
        }else{
            viewHolder.txtUsername.setText(memberArrayList.get(position).getUsername());
        }
        viewHolder.rlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ProfileActivity_.class)
                        .putExtra("from", "other")
                        .putExtra("id", String.valueOf(memberArrayList.get(position).getId())));
            }
        });
        viewHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position bound at this moment, which removeMember later uses as the
                // list index.
                removeMember(ChatGroupDetailsActivity.id, memberArrayList.get(position).getId() + "", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return memberArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomCircleImageView imgUser;
        RelativeLayout rlMember;
        ImageView imgRemove;
        TextView txtUsername;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.imgUser);
            rlMember = itemView.findViewById(R.id.rlMember);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            txtUsername = itemView.findViewById(R.id.txtUsername);
        }
    }

    /**
     * Posts chat_id and member. The progress dialog is shown only when the request is sent, and
     * both callbacks hide it.
     */
    public void removeMember(final String chat_id, String member, int position) {
        VLogger.infoLog("-->Remove Member<--");
        // When offline, no request is sent and no message is shown.
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);
            Map<String, String> params = new HashMap<>();
            params.put("chat_id", chat_id);
            params.put("member", member);
            RetrofitClient.getInstance().getmRestClient().removeMember(params, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // "fail" shows the server's message in a dialog. Any status other than "fail"
                    // or "success" only clears the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Removes by index and then redraws every row, so later rows rebind with
                        // their new positions. Removing index 2 of 5 moves the old items 3 and 4
                        // to indexes 2 and 3.
                        memberArrayList.remove(position);
                        notifyDataSetChanged();
                        // The listener is told after the list changes, so the caller sees the
                        // shortened member list.
                        messageRefressListner.refreshMessage();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            messageUtil.hideProgressDialog();
        }
    }
}
