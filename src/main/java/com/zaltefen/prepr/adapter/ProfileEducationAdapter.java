/*
 * Shows a profile's education entries as RecyclerView rows and lets the user edit or delete them
 * when ProfileActivity.isProfileEditable is true. Tapping the edit icon opens a dialog prefilled
 * from that entry; once it passes validation, editEducation rebuilds the whole list as a form map
 * and sends it. Tapping the delete icon opens a confirmation dialog that leads to deleteEducation,
 * which sends only the entry id. Both requests show a progress dialog first and, on a "success"
 * status, call the updateProfile listener so the owner can reload. The adapter reads the list it
 * was given but never changes it, so new data only shows up through the listener.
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

/**
 * Holds the list passed in by the caller, not a copy, so getItemCount and every bind reflect
 * whatever that list holds at that moment.
 */
public class ProfileEducationAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<ProfileResponse.Data.Education> arrayListEdu;
    FastSave fastSave;
    MessageUtil messageUtil;
    /**
     * Called after any successful edit or delete; the owner is expected to refetch the profile and
     * refresh this adapter.
     */
    updateProfile updateProfileListner;
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgExperience, imgExperienceDelete;
        /**
         * The edit icon's layout size from the inflated row, kept so it can be restored after a
         * non-editable bind has shrunk the icon to 0x0 on a recycled holder.
         */
        int imgExperienceWidth, imgExperienceHeight;
        TextView txtCapitolInc, txtCapitolCity, txtCapitolDate, txtCapitalDetail, txtCapitolSiminery, txtEnrolled, txtLine;
        public ViewHolder(View view) {
            super(view);
            imgExperience = (ImageView) view.findViewById(R.id.imgExperience);
            // Read once, before any bind changes the params, so these hold the layout's own
            // values.
            imgExperienceWidth = imgExperience.getLayoutParams().width;
            imgExperienceHeight = imgExperience.getLayoutParams().height;
            txtCapitolInc = (TextView) view.findViewById(R.id.txtCapitolInc);
            txtCapitalDetail = (TextView) view.findViewById(R.id.txtCapitalDetail);
            txtCapitolDate = (TextView) view.findViewById(R.id.txtCapitolDate);
            txtCapitolCity = (TextView) view.findViewById(R.id.txtCapitolCity);
            txtCapitolSiminery = (TextView) view.findViewById(R.id.txtCapitolSiminery);
            imgExperienceDelete = (ImageView) view.findViewById(R.id.imgExperienceDelete);
            txtEnrolled = (TextView) view.findViewById(R.id.txtEnrolled);
            txtLine = (TextView) view.findViewById(R.id.txtLine);
        }
    }

    /**
     * The context must be an Activity, since MessageUtil is built from a cast that throws
     * ClassCastException for any other Context.
     */
    public ProfileEducationAdapter(Context context, ArrayList<ProfileResponse.Data.Education> arrayListEdu, updateProfile updateProfile) {
        this.mContext = context;
        this.arrayListEdu = arrayListEdu;
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil((Activity) context);
        updateProfileListner = updateProfile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_education, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        final ViewHolder holder = (ViewHolder) h;
        // The divider line is hidden only on the last row. For a list of 3, position 2 hides it
        // and positions 0 and 1 show it.
        if (arrayListEdu.size() - 1 == position) {
            holder.txtLine.setVisibility(View.GONE);

        } else {
            holder.txtLine.setVisibility(View.VISIBLE);
        }
        holder.txtCapitolInc.setText(arrayListEdu.get(position).getUniversity().toString());
        holder.txtCapitalDetail.setText(arrayListEdu.get(position).getDegree().toString());
        // Shows the two dates joined by " to ", e.g. "2015-09-01 to 2019-06-30", using the stored
        // strings as they are.
        holder.txtCapitolDate.setText(arrayListEdu.get(position).getStartDate().toString() + " to " + arrayListEdu.get(position).getEndDate().toString());
        holder.txtCapitolCity.setText(arrayListEdu.get(position).getAddress().toString());
        holder.txtCapitolSiminery.setText(arrayListEdu.get(position).getDescription().toString());
        holder.imgExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so it refers to the row's index when it
                // was last bound.
                showEditEducationDialog(position, arrayListEdu.get(position));
            }
        });

        holder.imgExperienceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model type is always "education" here, and the entry id is sent as a string.
                deleteProfileDataConfirmationDialog("education", String.valueOf(arrayListEdu.get(position).getId()));
            }
        });

        // Visibility alone does not free the icon's space here, so its params are also zeroed and
        // later restored from the saved size. Both branches run on every bind because holders are
        // recycled between editable and read-only states.
        if (!ProfileActivity.isProfileEditable) {
            holder.imgExperienceDelete.setVisibility(View.GONE);
            holder.imgExperience.setVisibility(View.GONE);
            holder.imgExperience.getLayoutParams().height = 0;
            holder.imgExperience.getLayoutParams().width = 0;
            holder.imgExperience.requestLayout();
        } else {
            holder.imgExperienceDelete.setVisibility(View.VISIBLE);
            holder.imgExperience.setVisibility(View.VISIBLE);
            holder.imgExperience.getLayoutParams().height = holder.imgExperienceHeight;
            holder.imgExperience.getLayoutParams().width = holder.imgExperienceWidth;
            holder.imgExperience.requestLayout();
        }

    }

    @Override
    public int getItemCount() {
        return arrayListEdu.size();
    }

    /**
     * Fills the shared education dialog from one entry. Its header TextView is relabeled and also
     * acts as the save button.
     */
    public void showEditEducationDialog(int position, ProfileResponse.Data.Education educationData) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_profile_education);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // A transparent window background lets the layout's own background define the dialog's
        // shape. The window is then stretched to full width and wraps its content height.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edtUniversity = (EditText) dialog.findViewById(R.id.edtUniversity);
        final EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        final EditText edtFrom = (EditText) dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = (EditText) dialog.findViewById(R.id.edtTo);
        final EditText edtDegree = (EditText) dialog.findViewById(R.id.edtDegree);
        final EditText edtAddress = (EditText) dialog.findViewById(R.id.edtAddress);

        TextView addExperienceView = (TextView) dialog.findViewById(R.id.txtAddExperience);
        addExperienceView.setText("Edit Education");
        edtUniversity.setText(educationData.getUniversity());
        edtDescription.setText(educationData.getDescription());
        edtFrom.setText(educationData.getStartDate());
        edtTo.setText(educationData.getEndDate());
        edtDegree.setText(educationData.getDegree());
        edtAddress.setText(educationData.getAddress());
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start date has no limits on its picker.
                Utility.showDatePicker(mContext, edtFrom);
            }
        });
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-date picker is bounded below by the start date, which must parse as
                // yyyy-MM-dd, e.g. "2015-09-01". If the start field is empty or in another format,
                // parse throws ParseException, which is caught, and no picker opens.
                String myFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                try {
                    Date fromDate = sdf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(mContext, edtTo, fromDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        addExperienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first empty field gets an error, checked in this order. Address is
                // optional. A field of only spaces passes, since length counts whitespace, but is
                // then sent as an empty string after trim.
                if (edtUniversity.getText().length() == 0) {
                    edtUniversity.setError("University is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is requried");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("Startdate is required");
                } else if (edtTo.getText().length() == 0) {
                    edtTo.setError("Enddate is required");
                } else if (edtDegree.getText().length() == 0) {
                    edtDegree.setError("Degree is required");
                } else {
                    // The dialog closes before the request, so the entered values are not kept if
                    // the request fails.
                    dialog.dismiss();

                    editEducation(position, edtUniversity.getText().toString().trim(),
                            edtDescription.getText().toString().trim(),
                            edtFrom.getText().toString().trim(),
                            edtTo.getText().toString().trim(),
                            edtDegree.getText().toString().trim(),
                            edtAddress.getText().toString().trim());
                }
            }
        });

        ImageView image = (ImageView) dialog.findViewById(R.id.imgCancle);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    // Edit Education: sends the whole list with the entry at pos replaced
    public void editEducation(int pos, String university, String description, String from, String end, String degree, String address) {
        VLogger.infoLog("-->ProfileDetail-->Add Education<--");
        // With no connection nothing is sent and no progress dialog or message appears.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            // The user id is read from FastSave but is not added to the request map.
            String userId = String.valueOf(fastSave.getLong(Constant.USERID));
            Map<String, String> map = new HashMap<>();

            // Keys are indexed by list position. For 3 entries with pos 1, the map gets
            // university[0..2], description[0..2], from_date[0..2], to_date[0..2], degree[0..2]
            // and address[0..2], with index 1 taken from the dialog, plus one "type" key, for 19
            // entries in all.
            for (int i = 0; i < arrayListEdu.size(); i++) {
                if (pos == i) {
                    map.put("type", "education");
                    map.put("university" + "[" + i + "]", university);
                    map.put("description" + "[" + i + "]", description);
                    map.put("from_date" + "[" + i + "]", from);
                    map.put("to_date" + "[" + i + "]", end);
                    map.put("degree" + "[" + i + "]", degree);
                    map.put("address" + "[" + i + "]", address);
                } else {
                    // Unedited entries are copied from the list as they are, so any null value
                    // there is put into the map unchanged.
                    map.put("type", "education");
                    map.put("university" + "[" + i + "]", arrayListEdu.get(i).getUniversity());
                    map.put("description" + "[" + i + "]", arrayListEdu.get(i).getDescription());
                    map.put("from_date" + "[" + i + "]", arrayListEdu.get(i).getStartDate());
                    map.put("to_date" + "[" + i + "]", arrayListEdu.get(i).getEndDate());
                    map.put("degree" + "[" + i + "]", arrayListEdu.get(i).getDegree());
                    map.put("address" + "[" + i + "]", arrayListEdu.get(i).getAddress());
                }
            }
            RetrofitClient.getInstance().getmRestClient().addEducation(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse signUpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only the exact statuses "success" and "fail" are acted on, ignoring case.
                    // Any other status only hides the progress dialog, with no toast and no
                    // refresh.
                    if (signUpResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(signUpResponse.getMessage());
                        // The local list is not updated here; the new data reaches the adapter
                        // only through the owner's refresh.
                        updateProfileListner.updateProfile();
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
                    messageUtil.showErrorToast("Could not save education, please try again");
                }
            });
        }
    }

    /**
     * Sends only the entry id as ref_id and the type as model. Connection handling, status
     * handling and the refresh are the same as for an edit.
     */
    public void deleteEducation(String type, String id) {
        VLogger.infoLog("-->deleteProfileData<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("ref_id", id);
            map.put("model", type);
            RetrofitClient.getInstance().getmRestClient().deleteProfileData(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // After a delete the list still holds the removed entry until the owner
                        // refreshes the adapter.
                        updateProfileListner.updateProfile();
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to delete education");
                }
            });
        }
    }

    private void deleteProfileDataConfirmationDialog(final String type, final String id) {
        // A translucent full-screen theme without a title bar is used. The dialog can be dismissed
        // with back but not by touching outside, so a stray tap can't close it by mistake.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView dialogAlert = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView cancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView ok = (TextView) dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Learnly");
        dialogAlert.setText("Are you sure want to delete this education?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request so it is not left open behind the
                // progress dialog.
                dialog.dismiss();
                deleteEducation(type, id);
            }
        });
        dialog.show();
    }


}
