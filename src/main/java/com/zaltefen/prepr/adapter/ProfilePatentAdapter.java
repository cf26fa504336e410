/*
 * Shows a profile's patents as RecyclerView rows, each with name, title, date and description, and
 * lets the user edit or delete a row only while ProfileActivity.isProfileEditable is set. Tapping
 * the edit icon opens a prefilled dialog; confirming it calls editPatent, which sends every patent
 * in the list to addPatent with the edited entry substituted. Tapping delete asks for
 * confirmation, then calls deleteProfileData with the patent's server id. Both requests show a
 * progress dialog and toast the server message, and on "success" call
 * updateProfileListner.updateProfile() so the owner reloads the data; the adapter never changes
 * its own list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePatentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, not copied; row count, positions and the body built in editPatent all
     * come from this list, so it must match what is on screen.
     */
    private ArrayList<ProfileResponse.Data.Patent> arrayListPatent;
    FastSave fastSave;
    MessageUtil messageUtil;
    /**
     * Called after a successful edit or delete so the owner can refetch the profile and rebind
     * this adapter.
     */
    updateProfile updateProfileListner;

    /**
     * Reuses the experience row layout, so fields that patents lack (city, dot) are hidden in
     * onBindViewHolder rather than in the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCapitolDot;
        ImageView imgExperience;
        int imgExperienceWidth;
        int imgExperienceHeight;
        ImageView imgExperienceDelete;
        TextView txtCapitalDetail;
        TextView txtCapitolCity;
        TextView txtCapitolDate;
        TextView txtCapitolInc;
        TextView txtCapitolSiminery;
        TextView txtLine;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgExperience = (ImageView) itemView.findViewById(R.id.imgExperience);
            // The edit icon's size from the layout is captured once here, because read-only binds
            // overwrite the layout params with 0x0 and a recycled holder needs these values to
            // restore it.
            this.imgExperienceWidth = this.imgExperience.getLayoutParams().width;
            this.imgExperienceHeight = this.imgExperience.getLayoutParams().height;
            this.txtCapitolInc = (TextView) itemView.findViewById(R.id.txtCapitolInc);
            this.txtCapitalDetail = (TextView) itemView.findViewById(R.id.txtCapitalDetail);
            this.txtCapitolDate = (TextView) itemView.findViewById(R.id.txtCapitolDate);
            this.txtCapitolCity = (TextView) itemView.findViewById(R.id.txtCapitolCity);
            this.txtCapitolSiminery = (TextView) itemView.findViewById(R.id.txtCapitolSiminery);
            this.imgCapitolDot = (ImageView) itemView.findViewById(R.id.imgCapitolDot);
            this.imgExperienceDelete = (ImageView) itemView.findViewById(R.id.imgExperienceDelete);
            // Only a default; onBindViewHolder sets the delete icon's visibility on every bind
            // from the editable flag.
            this.imgExperienceDelete.setVisibility(View.VISIBLE);
            this.txtLine = (TextView) itemView.findViewById(R.id.txtLine);
        }
    }

    public ProfilePatentAdapter(Context mContext, ArrayList<ProfileResponse.Data.Patent> arrayListPatent, updateProfile updateProfileListner) {
        this.mContext = mContext;
        this.arrayListPatent = arrayListPatent;
        this.fastSave = FastSave.getInstance();
        // The cast requires the given Context to be an Activity, or construction throws
        // ClassCastException.
        this.messageUtil = new MessageUtil((Activity) mContext);
        this.updateProfileListner = updateProfileListner;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.raw_profile_experience, parent, false));
    }

    public int getItemCount() {
        return this.arrayListPatent.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder patentHolder = (ViewHolder) holder;
        // The divider is hidden on the last row only; with 3 patents, position 2 hides it and
        // positions 0 and 1 show it.
        if (this.arrayListPatent.size() - 1 == position) {
            patentHolder.txtLine.setVisibility(View.GONE);
        } else {
            patentHolder.txtLine.setVisibility(View.VISIBLE);
        }
        // toString() on each getter means name, title, patent date and description must be
        // non-null, or binding throws NullPointerException.
        patentHolder.txtCapitolInc.setText(this.arrayListPatent.get(position).getName().toString());
        patentHolder.txtCapitalDetail.setText(this.arrayListPatent.get(position).getTitle().toString());
        patentHolder.txtCapitolDate.setText(this.arrayListPatent.get(position).getPatentDate().toString());
        // Patents have no location, so the city text and the dot before it are hidden.
        patentHolder.txtCapitolCity.setVisibility(View.GONE);
        patentHolder.imgCapitolDot.setVisibility(View.GONE);
        patentHolder.txtCapitolSiminery.setText(this.arrayListPatent.get(position).getDescription().toString());
        patentHolder.imgExperience.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener captures the position from this bind; the patent is read from the
                // list at click time, at that index.
                ProfilePatentAdapter.this.showEditPatentDialog(position, ProfilePatentAdapter.this.arrayListPatent.get(position));
            }
        });
        // The static flag is read only at bind time, so toggling it takes effect only after the
        // adapter is rebound.
        if (ProfileActivity.isProfileEditable) {
            patentHolder.imgExperience.setVisibility(View.VISIBLE);
            patentHolder.imgExperienceDelete.setVisibility(View.VISIBLE);
            // Recycled holders may have been collapsed by a read-only bind, so the captured size
            // is written back before requesting layout.
            patentHolder.imgExperience.getLayoutParams().height = patentHolder.imgExperienceHeight;
            patentHolder.imgExperience.getLayoutParams().width = patentHolder.imgExperienceWidth;
            patentHolder.imgExperience.requestLayout();
        } else {
            patentHolder.imgExperience.setVisibility(View.GONE);
            patentHolder.imgExperienceDelete.setVisibility(View.GONE);
            // Setting the size to 0x0 as well as GONE keeps the collapsed icon from reserving
            // space.
            patentHolder.imgExperience.getLayoutParams().height = 0;
            patentHolder.imgExperience.getLayoutParams().width = 0;
            patentHolder.imgExperience.requestLayout();
        }
        patentHolder.imgExperienceDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Deletion is keyed by the patent's server id, not its position, and the model
                // type is the literal "patent".
                ProfilePatentAdapter.this.deleteProfileDataConfirmationDialog("patent", String.valueOf(ProfilePatentAdapter.this.arrayListPatent.get(position).getId()));
            }
        });
    }

    public void showEditPatentDialog(final int position, ProfileResponse.Data.Patent mPatent) {
        // Builds and shows the edit dialog each time; nothing is cached between opens.
        final Dialog dialog = new Dialog(this.mContext);
        dialog.setContentView(R.layout.dialog_profile_patent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and
        // fits its content height; the window exists once show() has been called.
        dialog.getWindow().setLayout(-1, -2);
        final EditText edtTitle = (EditText) dialog.findViewById(R.id.edtTitle);
        final EditText edtPatentCompnay = (EditText) dialog.findViewById(R.id.edtPatentCompany);
        final EditText edtPatentDate = (EditText) dialog.findViewById(R.id.edtPatentDate);
        final EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        TextView txtAddExperience = (TextView) dialog.findViewById(R.id.txtAddExperience);
        txtAddExperience.setText("Edit Patent");
        edtTitle.setText(mPatent.getTitle());
        // The patent's name is shown as the company field, matching editPatent, which sends
        // getName() as patent_company for unedited rows.
        edtPatentCompnay.setText(mPatent.getName());
        edtPatentDate.setText(mPatent.getPatentDate());
        edtDescription.setText(mPatent.getDescription());
        edtPatentDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The date field is filled by a date picker rather than typed input.
                Utility.showDatePicker(ProfilePatentAdapter.this.mContext, edtPatentDate);
            }
        });
        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one gets an error while the
                // dialog stays open; lengths are tested before trimming, so whitespace-only input
                // passes and is sent trimmed to empty.
                if (edtTitle.getText().length() == 0) {
                    edtTitle.setError("Title is required");
                } else if (edtPatentCompnay.getText().length() == 0) {
                    edtPatentCompnay.setError("Patentcompany is required");
                } else if (edtPatentDate.getText().length() == 0) {
                    edtPatentDate.setError("Patentdate is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else {
                    // The dialog is dismissed before the request starts, so a failed save loses
                    // the typed values.
                    dialog.dismiss();
                    ProfilePatentAdapter.this.editPatent(position, edtTitle.getText().toString().trim(), edtPatentCompnay.getText().toString().trim(), edtPatentDate.getText().toString().trim(), edtDescription.getText().toString().trim());
                }
            }
        });
        ((ImageView) dialog.findViewById(R.id.imgCancle)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void editPatent(int position, String title, String patent_company, String patent_date, String description) {
        VLogger.infoLog("-->ProfileDetail-->Add Patent<--");
        // When this check fails, no request is made.
        if (Utility.checkInternetConnection(this.mContext)) {
            this.messageUtil.showProgressDialog(this.mContext);
            String.valueOf(this.fastSave.getLong(Constant.USERID));
            // The whole patent list is sent, with the edited entry replaced at its index
            Map<String, String> data = new HashMap();
            // Keys are indexed form fields; with 2 patents and position 1 the map holds title[0],
            // patent_company[0], patent_date[0] and description[0] from the list and the same four
            // keys with [1] from the dialog. "type" is rewritten on every pass with the same
            // value, leaving one entry.
            for (int index = 0; index < this.arrayListPatent.size(); index++) {
                if (index == position) {
                    data.put("type", "patent");
                    data.put("title[" + index + "]", title);
                    data.put("patent_company[" + index + "]", patent_company);
                    data.put("patent_date[" + index + "]", patent_date);
                    data.put("description[" + index + "]", description);
                } else {
                    data.put("type", "patent");
                    data.put("title[" + index + "]", this.arrayListPatent.get(index).getTitle());
                    data.put("patent_company[" + index + "]", this.arrayListPatent.get(index).getName());
                    data.put("patent_date[" + index + "]", this.arrayListPatent.get(index).getPatentDate());
                    data.put("description[" + index + "]", this.arrayListPatent.get(index).getDescription());
                }
            }
            RetrofitClient.getInstance().getmRestClient().addPatent(data, new Callback<SuccessResponse>() {
                public void success(SuccessResponse mSuccessResponse, Response response) {
                    ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                    // Status is compared case-insensitively; any status other than "success" or
                    // "fail" only hides the progress dialog.
                    if (mSuccessResponse.getStatus().equalsIgnoreCase("success")) {
                        ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                        ProfilePatentAdapter.this.messageUtil.showSuccessToast(mSuccessResponse.getMessage());
                        // The adapter's list is not updated here; the new values appear only after
                        // the owner refreshes and rebinds.
                        ProfilePatentAdapter.this.updateProfileListner.updateProfile();
                    }
                    if (mSuccessResponse.getStatus().equalsIgnoreCase("fail")) {
                        ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                        ProfilePatentAdapter.this.messageUtil.showErrorToast(mSuccessResponse.getMessage());
                    }
                }

                // A network or HTTP error hides the progress dialog and shows an error.
                public void failure(RetrofitError error) {
                    ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                    ProfilePatentAdapter.this.messageUtil.showErrorToast("Could not save patent, please try again");
                }
            });
        }
    }

    /**
     * Sends the record id as ref_id and the type as model; the response is handled as in
     * editPatent.
     */
    public void deleteProfileData(String type, String ref_id) {
        VLogger.infoLog("-->deleteProfileData<--");
        if (Utility.checkInternetConnection(this.mContext)) {
            this.messageUtil.showProgressDialog(this.mContext);
            Map<String, String> data = new HashMap();
            data.put("ref_id", ref_id);
            data.put("model", type);
            RetrofitClient.getInstance().getmRestClient().deleteProfileData(data, new Callback<SuccessResponse>() {
                public void success(SuccessResponse mSuccessResponse, Response response) {
                    ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                    if (mSuccessResponse.getStatus().equalsIgnoreCase("success")) {
                        ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                        ProfilePatentAdapter.this.messageUtil.showSuccessToast(mSuccessResponse.getMessage());
                        ProfilePatentAdapter.this.updateProfileListner.updateProfile();
                    }
                    if (mSuccessResponse.getStatus().equalsIgnoreCase("fail")) {
                        ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                        ProfilePatentAdapter.this.messageUtil.showErrorToast(mSuccessResponse.getMessage());
                    }
                }

                // Unlike editPatent, a failed delete request only hides the progress dialog and
                // shows no message.
                public void failure(RetrofitError error) {
                    ProfilePatentAdapter.this.messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * The back button can cancel this dialog but a touch outside cannot; OK closes it before the
     * delete request runs.
     */
    private void deleteProfileDataConfirmationDialog(final String type, final String ref_id) {
        final Dialog mDialog = new Dialog(this.mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(R.layout.dialog_confirm);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        TextView txtDialogTitle = (TextView) mDialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) mDialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) mDialog.findViewById(R.id.txtOk1);
        txtDialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this patent?");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
                ProfilePatentAdapter.this.deleteProfileData(type, ref_id);
            }
        });
        mDialog.show();
    }
}
