/*
 * Lists a project's members as tappable names and, for the owner, lets a member be removed through
 * a server call. onBindViewHolder chooses each row's behaviour from the isMyProject flag. When the
 * flag is "1", the first row opens that member's profile, and every other row shows a close icon
 * and calls deleteMember; otherwise every row opens the profile. deleteMember posts the project
 * and member ids, and on a success status it drops the row from the list, refreshes the view and
 * tells the deleteProjectMemmber listener. Both clearData and deleteMember edit the constructor's
 * list in place.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.deleteProjectMemmber;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectMemberNewAdapter extends RecyclerView.Adapter<ProjectMemberNewAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ProjectDetailsResponse.Data.Member> popularCategoryDatumList;
    selectCategory selectCategoryListner;
    private String isMyProject;
    private MessageUtil messageUtil;
    private Long project_id;
    deleteProjectMemmber deleteProjectMemmberListner;
    @SuppressWarnings("unused")
    private boolean isSelectedCategory;

    public ProjectMemberNewAdapter(Context context, List<ProjectDetailsResponse.Data.Member> popularCategoryDatumList, String isMyProject, MessageUtil messageUtil, Long project_id, deleteProjectMemmber deleteProjectMemmberListner) {
        this.mContext = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
        this.selectCategoryListner = selectCategoryListner;
        this.isMyProject = isMyProject;
        this.project_id = project_id;
        this.messageUtil = messageUtil;
        this.deleteProjectMemmberListner = deleteProjectMemmberListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_project_member_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // isMyProject must be non-null here. The comparison ignores case, and any value other than
        // "1" is treated as a project the user does not own.
        if (isMyProject.equalsIgnoreCase("1")) {

            holder.txtUserName.setText(popularCategoryDatumList.get(position).getUsername());
            holder.txtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_12, 0);

            // Row 0 gets no close icon and opens the profile instead of deleting, so the member in
            // the first slot cannot be removed from this list.
            if (position == 0) {
                holder.txtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.txtUserName.setClickable(false);
                holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, ProfileActivity_.class);
                        i.putExtra("from", "other");
                        i.putExtra("showFriends", false);
                        i.putExtra("id", "" + popularCategoryDatumList.get(position).getId());
                        mContext.startActivity(i);
                    }
                });
            } else {
                holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when the row was bound, and deleteMember
                        // reads the member id from the list at that index.
                        deleteMember(position, project_id);
                    }
                });
            }

        } else {

            holder.txtUserName.setText(popularCategoryDatumList.get(position).getUsername());
            holder.txtUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ProfileActivity_.class);
                    i.putExtra("from", "other");
                    i.putExtra("showFriends", false);
                    i.putExtra("id", "" + popularCategoryDatumList.get(position).getId());
                    mContext.startActivity(i);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    /**
     * Removes from the front one element at a time, size times, then sends a single range-removed
     * event. For three members, three remove(0) calls empty the list, followed by one
     * notifyItemRangeRemoved(0, 3).
     */
    public void clearData() {
        int size = this.popularCategoryDatumList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.popularCategoryDatumList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Does nothing when Utility.checkInternetConnection reports no connection. Otherwise it shows
     * a progress dialog and sends project_id and member_id as strings, and every callback path
     * hides the dialog.
     */
    public void deleteMember(final int position, final long project_id) {
        VLogger.infoLog("-->DeleteMember<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);


            Map<String, String> map = new HashMap<>();
            map.put("project_id", String.valueOf(project_id));
            map.put("member_id", String.valueOf(popularCategoryDatumList.get(position).getId()));

            RetrofitClient.getInstance().getmRestClient().deleteProjectMember(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {

                    messageUtil.hideProgressDialog();

                    // Status is compared without case. A status that is neither success nor fail
                    // only hides the dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The row is removed before the view is notified, so getItemCount already
                        // returns the smaller count when the list refreshes; the listener runs
                        // last.
                        popularCategoryDatumList.remove(position);
                        notifyDataSetChanged();
                        deleteProjectMemmberListner.deleteProjectMember();
                    }

                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or conversion failure only hides the dialog. No message is shown
                    // and the list is left unchanged.
                    messageUtil.hideProgressDialog();

                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUserName = null;
        private RelativeLayout rlNotification;
        private CustomCircleImageView userImage;

        private ViewHolder(View itemView) {
            super(itemView);
            txtUserName = itemView.findViewById(R.id.txtUserName);
        }
    }
}
