/*
 * Shows a profile's skills as rows and lets the user delete one while the profile is in edit mode.
 * Each bind reads the static ProfileActivity.isProfileEditable flag to show or hide the row's
 * close icon. Tapping the icon opens a confirmation dialog, and confirming calls deleteExperience,
 * which posts the delete through the shared Retrofit client. On a "success" status the
 * updateProfile listener is called so the host can reload the profile; the adapter never removes
 * the row from its own list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileSkillAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference as passed in; getItemCount reads its current size, so whoever changes the
     * list must also notify the adapter.
     */
    private ArrayList<ProfileResponse.Data.Skill> arrayListSkill;
    private MessageUtil messageUtil;
    /**
     * Called only after the server reports "success" for a delete.
     */
    updateProfile updateProfileListner;
    private FastSave fastSave;

    public ProfileSkillAdapter(Context mContext, ArrayList<ProfileResponse.Data.Skill> arrayListSkill, FastSave fastSave, MessageUtil messageUtil, updateProfile updateProfileListner) {
        this.mContext = mContext;
        this.arrayListSkill = arrayListSkill;
        this.messageUtil = messageUtil;

        this.updateProfileListner = updateProfileListner;
        // The field is set to the FastSave singleton from getInstance(), not to the constructor
        // argument.
        this.fastSave = FastSave.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_skill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter uses the raw Adapter type, so the holder must be cast; it is always the
        // inner ViewHolder made in onCreateViewHolder.
        final ViewHolder myHolder = (ViewHolder) holder;
        myHolder.txtSkill.setText(arrayListSkill.get(position).getSkill());

        // The flag is read at bind time, so toggling edit mode changes the icons only after the
        // rows are bound again, for example through notifyDataSetChanged.
        if (!ProfileActivity.isProfileEditable) {
            myHolder.imgClose.setVisibility(View.GONE);
        } else if (ProfileActivity.isProfileEditable) {
            myHolder.imgClose.setVisibility(View.VISIBLE);
        }

        myHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the id and skill into strings whatever their type,
                // so a null value becomes the text "null".
                deleteProfileDataConfirmationDialog("skill", "" + arrayListSkill.get(position).getId(), "" + arrayListSkill.get(position).getSkill());
            }
        });

        // The check is made against the constructor's context, so every row gets the same outcome.
        if (mContext instanceof ProfileActivity) {
            myHolder.rlSkills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayListSkill.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtSkill;
        RelativeLayout rlSkills;
        ImageView imgClose;

        public ViewHolder(View itemView) {
            super(itemView);

            txtSkill = itemView.findViewById(R.id.txtSkill);
            rlSkills = itemView.findViewById(R.id.rlSkills);
            imgClose = itemView.findViewById(R.id.imgClose);
        }
    }


    /**
     * Sends model, skill and ref_id as a form map; when there is no connection nothing is sent and
     * no message is shown.
     */
    public void deleteExperience(String model, String ref_id, String Skill) {

        VLogger.infoLog("-->deleteProfileData<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> param = new HashMap<>();
            param.put("model", model);
            param.put("skill", Skill);
            param.put("ref_id", ref_id);

            RetrofitClient.getInstance().getmRestClient().deleteProfileData(param, new retrofit.Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    // Status is compared case-insensitively; a status other than "success" or
                    // "fail" only hides the progress dialog.
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Lets the host refresh the profile; this adapter's list is left as it
                        // was.
                        updateProfileListner.updateProfile();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or conversion failure shows the user nothing beyond closing the
                    // progress dialog.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Back can close the dialog but a touch outside cannot; the OK button always sends "skill" as
     * the model.
     */
    private void deleteProfileDataConfirmationDialog(String model, String ref_id, String skill) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk = dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this skill?");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first leaves only the progress dialog on screen while the request
                // runs.
                dialog.dismiss();
                deleteExperience("skill", ref_id, skill);
            }
        });

        dialog.show();
    }
}
