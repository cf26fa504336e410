/*
 * Lists verified skills as rows that show each skill with its count and open a screen of
 * challenges related to that skill. It reuses the editable skill list's row layout but hides the
 * close icon on every bind. Tapping a row starts SkillsRelatedChallengesActivity_ with the skill's
 * id and title and the user id given to the constructor. It also holds the same delete request and
 * confirmation dialog as the skill list; here the dialog sends the signed-in user's id as ref_id.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.SkillsRelatedChallengesActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.updateProfile;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileVerifiedSkillAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference as passed in; getItemCount reads its current size.
     */
    private ArrayList<ProfileResponse.Data.ChallengeSkill> arrayListSkill;
    private MessageUtil messageUtil;
    updateProfile updateProfileListner;
    private FastSave fastSave;
    /**
     * Forwarded unchanged to the challenges screen for every row tapped.
     */
    private String user_id;

    public ProfileVerifiedSkillAdapter(Context mContext, ArrayList<ProfileResponse.Data.ChallengeSkill> arrayListSkill, FastSave fastSave, MessageUtil messageUtil, updateProfile updateProfileListner, String user_id) {
        this.mContext = mContext;
        this.arrayListSkill = arrayListSkill;
        this.messageUtil = messageUtil;

        this.updateProfileListner = updateProfileListner;
        // The field is set to the FastSave singleton from getInstance(); the confirmation dialog
        // reads the signed-in user id from it.
        this.fastSave = FastSave.getInstance();
        this.user_id = user_id;
    }
 
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_skill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw Adapter type makes this cast necessary; the holder always comes from
        // onCreateViewHolder.
        final ViewHolder myHolder = (ViewHolder) holder;
        // The row layout is shared with the editable skill list, so the close icon is hidden on
        // every bind.
        myHolder.imgClose.setVisibility(View.GONE);
        // Example: skill "Java" with count 3 shows as "Java + 3".
        myHolder.txtSkill.setText(arrayListSkill.get(position).getSkill() +" + "+arrayListSkill.get(position).getCount());
        myHolder.rlSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SkillsRelatedChallengesActivity_.class);
                // The extras use the keys "ID", "TITLE" and "user_id", which the receiving screen
                // must read by these exact names; the id is turned into text by concatenating it
                // with "".
                intent.putExtra("ID",""+arrayListSkill.get(position).getId());
                intent.putExtra("TITLE",arrayListSkill.get(position).getSkill());
                intent.putExtra("user_id",user_id);
                mContext.startActivity(intent);
            }
        });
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
     * Sends model, skill and ref_id as a form map; with no connection nothing is sent and no
     * message is shown.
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
                    // Status is compared case-insensitively; "success" shows a toast and calls
                    // updateProfile, "fail" shows an error toast, and any other status only hides
                    // the progress dialog.
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        updateProfileListner.updateProfile();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed call only closes the progress dialog; the user sees no message.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Back can close the dialog but a touch outside cannot; dismissing before the request leaves
     * only the progress dialog showing.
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
                dialog.dismiss();
                // Reads USERID from FastSave as a long and turns it into decimal text; that value
                // goes to deleteExperience as ref_id, and the dialog's own ref_id argument goes
                // unused.
                String userId = String.valueOf(fastSave.getLong(Constant.USERID));
                deleteExperience("skill",userId ,skill);
            }
        });

        dialog.show();
    }
}
