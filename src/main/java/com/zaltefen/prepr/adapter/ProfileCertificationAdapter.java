/*
 * Lists a user's certificates in a RecyclerView, one row per entry, with edit and delete icons
 * that appear only while ProfileActivity's static isProfileEditable flag is set. The edit icon
 * opens a dialog filled with the entry's values; on a valid submit, editCertificate sends every
 * certificate as indexed form fields, with the dialog's values at the edited index. The delete
 * icon opens a confirmation dialog, and only its OK button calls deleteProfileData with the
 * entry's id. Both requests show a progress dialog while pending and call the updateProfile
 * listener on a "success" status so the owner can reload; the shown code never changes
 * arrayListCerti itself.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileCertificationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored by reference, so the caller's changes appear on the next bind; editCertificate also
     * reads it to rebuild the full payload.
     */
    private ArrayList<ProfileResponse.Data.Certificate> arrayListCerti;
    FastSave fastSave;
    MessageUtil messageUtil;
    /**
     * Called after a successful edit or delete so the owner can fetch fresh profile data and
     * rebind.
     */
    updateProfile updateProfileLisnter;

    public ProfileCertificationAdapter(Context mContext, ArrayList<ProfileResponse.Data.Certificate> arrayListEdu, updateProfile updateProfileLisnter) {
        this.mContext = mContext;
        this.arrayListCerti = arrayListEdu;
        fastSave = FastSave.getInstance();
        // The cast means the context passed in must be an Activity, or construction throws
        // ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
        this.updateProfileLisnter = updateProfileLisnter;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the experience row layout, so certificate fields are mapped onto its company,
        // detail, date, city and summary views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_experience, parent, false);
        return new ProfileCertificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The divider is hidden only on the last row: with 3 certificates, position 2 hides
        // txtLine and positions 0 and 1 show it.
        if ((arrayListCerti.size() - 1) == position) {
            viewHolder.txtLine.setVisibility(View.GONE);
        } else {
            viewHolder.txtLine.setVisibility(View.VISIBLE);
        }
        // toString is called on each field, so company, name, both dates and description must be
        // non-null for the bind to succeed.
        viewHolder.txtCapitolInc.setText(arrayListCerti.get(position).getCompany().toString().toString());
        viewHolder.txtCapitalDetail.setText(arrayListCerti.get(position).getName().toString());
        // Shown as a plain range, for example "2019-01-01 to 2020-06-30", using the stored strings
        // unchanged.
        viewHolder.txtCapitolDate.setText(arrayListCerti.get(position).getStartDate().toString() + " to " + arrayListCerti.get(position).getEndDate().toString());
        // Certificates have no city, so the city view is always blank.
        viewHolder.txtCapitolCity.setText("");
        viewHolder.txtCapitolSiminery.setText(arrayListCerti.get(position).getDescription().toString());
        // The listener keeps the position from bind time and reads the list when clicked, so it
        // edits whichever entry sits at that index then.
        viewHolder.imgExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditCertificateDialog(position, arrayListCerti.get(position));
            }
        });

        // The static flag is read only while binding, so rows already on screen change only after
        // they are rebound.
        if (!ProfileActivity.isProfileEditable) {
            viewHolder.imgExperience.setVisibility(View.GONE);
            viewHolder.imgExperienceDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imgExperience.setVisibility(View.VISIBLE);
            viewHolder.imgExperienceDelete.setVisibility(View.VISIBLE);
        }

        viewHolder.imgExperienceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is sent as a string; the confirmation dialog must be accepted before any
                // request is made.
                deleteProfileDataConfirmationDialog("certificate", String.valueOf(arrayListCerti.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListCerti.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgExperience, imgExperienceDelete;
        TextView txtCapitolInc, txtLine, txtCapitalDetail, txtCapitolDate, txtCapitolCity, txtCapitolSiminery;

        public ViewHolder(View itemView) {
            super(itemView);
            imgExperience = itemView.findViewById(R.id.imgExperience);
            txtCapitolInc = itemView.findViewById(R.id.txtCapitolInc);
            txtCapitalDetail = itemView.findViewById(R.id.txtCapitalDetail);
            txtCapitolDate = itemView.findViewById(R.id.txtCapitolDate);
            txtCapitolCity = itemView.findViewById(R.id.txtCapitolCity);
            txtCapitolSiminery = itemView.findViewById(R.id.txtCapitolSiminery);
            imgExperienceDelete = itemView.findViewById(R.id.imgExperienceDelete);
            // The delete icon starts visible, but onBindViewHolder sets its final visibility from
            // the edit flag.
            imgExperienceDelete.setVisibility(View.VISIBLE);
            txtLine = itemView.findViewById(R.id.txtLine);
        }
    }

    /**
     * Builds the edit dialog for one entry; position is the index that editCertificate replaces in
     * the payload.
     */
    public void showEditCertificateDialog(int position, ProfileResponse.Data.Certificate certificate) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_profile_certificate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Setting the window size after show() makes the dialog span the full width while its
        // height wraps its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView txtAddCertificate = (TextView) dialog.findViewById(R.id.txtAddCertificate);
        EditText edtName = (EditText) dialog.findViewById(R.id.edtName);
        EditText edtCompnay = (EditText) dialog.findViewById(R.id.edtCompany);
        EditText edtFrom = (EditText) dialog.findViewById(R.id.edtFrom);
        EditText edtTo = (EditText) dialog.findViewById(R.id.edtTo);
        EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start-date picker has no lower bound.
                Utility.showDatePicker(mContext, edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end-date picker's minimum is the start date parsed as yyyy-MM-dd, for
                // example "2021-03-15" gives local midnight of that day; if the start field is
                // empty or in another format, parsing throws, the exception is only printed, and
                // no picker opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date mDate = sdf.parse(edtFrom.getText().toString());
                    long timeInMilliseconds = mDate.getTime();

                    Utility.showDatePickerWithMinDate(mContext, edtTo, timeInMilliseconds);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // The title view doubles as the submit button through the click listener set below.
        txtAddCertificate.setText("Edit Certificate");
        edtName.setText(certificate.getName());
        edtCompnay.setText(certificate.getCompany());
        edtFrom.setText(certificate.getStartDate());
        edtTo.setText(certificate.getEndDate());
        edtDescription.setText(certificate.getDescription());

        // Fields are checked in order and only the first empty one gets an error; a field holding
        // only spaces passes this check but is trimmed to empty before sending.
        txtAddCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtName.getText().length() == 0) {
                    edtName.setError("Name is required");
                } else if (edtCompnay.getText().length() == 0) {
                    edtCompnay.setError("Company is required");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("From date is required");
                } else if (edtTo.getText().length() == 0) {
                    edtTo.setError("To date is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else {
                    editCertificate(position, edtName.getText().toString().trim(), edtCompnay.getText().toString().trim(), edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(), edtDescription.getText().toString().trim());
                    // The dialog closes as soon as the request starts, whatever its result.
                    dialog.dismiss();
                }
            }
        });
        ImageView imgCancle = (ImageView) dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the whole certificate list with one entry replaced; the server receives the full set,
     * not a single change.
     */
    public void editCertificate(int position, String name, String company, String startDate, String endDate, String description) {
        VLogger.infoLog("-->ProfileDetail-->Add Certificate<--");
        // With no connection the method returns without any message to the user.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            String user_id = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> map = new HashMap<>();

            // Every certificate is sent; the edited one takes the new values
            for (int i = 0; i < arrayListCerti.size(); i++) {
                // Keys are indexed per entry: with 3 certificates and position 1, name[0] and
                // name[2] carry stored values and name[1] the new one, and the repeated "type" put
                // leaves a single key.
                if (i == position) {
                    map.put("type", "certificate");
                    map.put("name[" + i + "]", name);
                    map.put("company[" + i + "]", company);
                    map.put("from_date[" + i + "]", startDate);
                    map.put("to_date[" + i + "]", endDate);
                    map.put("description[" + i + "]", description);
                } else {
                    map.put("type", "certificate");
                    map.put("name[" + i + "]", arrayListCerti.get(i).getName());
                    map.put("company[" + i + "]", arrayListCerti.get(i).getCompany());
                    map.put("from_date[" + i + "]", arrayListCerti.get(i).getStartDate());
                    map.put("to_date[" + i + "]", arrayListCerti.get(i).getEndDate());
                    map.put("description[" + i + "]", arrayListCerti.get(i).getDescription());
                }
            }

            // The request goes through the addCertificate endpoint with the rebuilt list.
            RetrofitClient.getInstance().getmRestClient().addCertificate(map, new Callback<SuccessResponse>() {
                public void success(SuccessResponse signUpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is compared case-insensitively; a status other than "success" or
                    // "fail" only hides the progress dialog.
                    if (signUpResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(signUpResponse.getMessage());
                        updateProfileLisnter.updateProfile();
                    }
                    if (signUpResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(signUpResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure hides the progress dialog and shows an error.
                    messageUtil.hideProgressDialog();
                    // Unlike a "fail" status, this message is fixed text rather than a server
                    // message.
                    messageUtil.showErrorToast("Could not save certificate, please try again");
                }
            });
        }
    }

    /**
     * Deletes one certificate by its id and refreshes the profile through the listener on success.
     */
    public void deleteProfileData(String type, String ref_id) {
        VLogger.infoLog("-->deleteProfileData<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("ref_id", ref_id);
            // The model is always "certificate", whatever type the caller passes.
            map.put("model", "certificate");

            RetrofitClient.getInstance().getmRestClient().deleteProfileData(map, new Callback<SuccessResponse>() {
                public void success(SuccessResponse signUpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (signUpResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(signUpResponse.getMessage());
                        updateProfileLisnter.updateProfile();

                    }
                    if (signUpResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(signUpResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure only hides the progress dialog and shows nothing
                    // to the user.
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Back can close this dialog but touches outside it cannot; OK closes it before starting the
     * delete request.
     */
    private void deleteProfileDataConfirmationDialog(String type, String ref_id) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView txtDialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);
        txtDialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this certificate?");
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
                deleteProfileData(type, ref_id);

            }
        });
        dialog.show();
    }
}
