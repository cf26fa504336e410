/*
 * Shows a user's work experience entries as RecyclerView rows and lets the user edit or delete
 * them through dialogs that call the server. Each row binds one Experience from the list passed
 * in. Its edit and delete icons appear only while ProfileActivity.isProfileEditable is true. An
 * edit opens a prefilled form, checks it, then posts every entry with the edited one swapped in. A
 * delete asks for confirmation and posts the entry's id. After a "success" reply the adapter calls
 * the updateProfile listener and does not change its own list, so the rows change only through
 * what that listener does.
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

public class ProfileExperienceAdapter extends RecyclerView.Adapter {

    MessageUtil messageUtil;
    FastSave fastSave;
    private Context mContext;
    updateProfile updateProfileListner;
    /**
     * Kept as the same list object the caller passed. Its indices are the adapter positions, and
     * they are also the bracketed indices in the keys sent when editing.
     */
    private ArrayList<ProfileResponse.Data.Experience> arrayListExp;

    public ProfileExperienceAdapter(Context context, ArrayList<ProfileResponse.Data.Experience> arrayListExp, updateProfile updateProfileListner) {
        this.mContext = context;
        this.arrayListExp = arrayListExp;
        fastSave = FastSave.getInstance();
        // The cast means the constructor needs an Activity as its context; any other Context type
        // throws ClassCastException here.
        messageUtil = new MessageUtil((Activity) mContext);
        this.updateProfileListner = updateProfileListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the row's layout params are resolved against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_experience, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // The separator line is hidden on the last row only. For example, with three entries,
        // positions 0 and 1 show it and position 2 does not.
        if (arrayListExp.size() - 1 == position) {
            viewHolder.txtLine.setVisibility(View.GONE);
        } else {
            viewHolder.txtLine.setVisibility(View.VISIBLE);
        }
        viewHolder.txtCapitolInc.setText(arrayListExp.get(position).getCompany().toString());
        viewHolder.txtCapitalDetail.setText(arrayListExp.get(position).getPosition().toString());

        // An end date of "0000-00-00", compared after trimming, marks an ongoing job and is shown
        // as "start to Present". Any other end date prints as, say, "2019-01-01 to 2020-06-30".
        if (arrayListExp.get(position).getEndDate().trim().equalsIgnoreCase("0000-00-00")) {
            viewHolder.txtCapitolDate.setText(arrayListExp.get(position).getStartDate().toString() + " to " + "Present");
        } else {
            viewHolder.txtCapitolDate.setText(arrayListExp.get(position).getStartDate().toString() + " to " + arrayListExp.get(position).getEndDate().toString());
        }


        // The location reads "state,country" only when the state is non-null, and a null state
        // blanks the text. When the state is set, the country must be non-null too, because
        // toString is called on it.
        viewHolder.txtCapitolCity.setText(arrayListExp.get(position).getState() != null ? arrayListExp.get(position).getState() + "," + arrayListExp.get(position).getCountry().toString() : "");
        viewHolder.txtCapitolSiminery.setText(arrayListExp.get(position).getDescription().toString());

        // Rows are recycled, so both branches set visibility and size. Otherwise a row bound while
        // editing was off would keep a zero-sized icon. Zero width and height collapse the edit
        // icon's space, and the else branch restores the size recorded in the ViewHolder
        // constructor.
        if (ProfileActivity.isProfileEditable == false) {
            viewHolder.imgExperienceDelete.setVisibility(View.GONE);
            viewHolder.imgExperience.setVisibility(View.GONE);
            viewHolder.imgExperience.getLayoutParams().height = 0;
            viewHolder.imgExperience.getLayoutParams().width = 0;
            viewHolder.imgExperience.requestLayout();
        } else {
            viewHolder.imgExperienceDelete.setVisibility(View.VISIBLE);
            viewHolder.imgExperience.setVisibility(View.VISIBLE);
            viewHolder.imgExperience.getLayoutParams().height = viewHolder.imgExperienceHeight;
            viewHolder.imgExperience.getLayoutParams().width = viewHolder.imgExperienceWidth;
            viewHolder.imgExperience.requestLayout();
        }


        // Both listeners capture the position and the entry id as they were at this bind call, not
        // at the moment of the click.
        viewHolder.imgExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditExperienceDialog(position, arrayListExp.get(position));
            }
        });

        viewHolder.imgExperienceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteProfileDataConfirmationDialog("experience", String.valueOf(arrayListExp.get(position).getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListExp.size();
    }

    /**
     * Reuses the add-experience layout. Its txtAddExperience view is retitled "Edit experience"
     * and also acts as the save button. The fields are prefilled from the given entry, and
     * position is passed through so editExperience knows which index to replace.
     */
    public void showEditExperienceDialog(final int position, ProfileResponse.Data.Experience experience) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_profile_experience);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The window size is set after show() so the dialog spans the screen width instead of its
        // default width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edtCompanyName = (EditText) dialog.findViewById(R.id.edtCompanyName);
        final EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        final EditText edtFrom = (EditText) dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = (EditText) dialog.findViewById(R.id.edtTo);
        final EditText edtDesignation = (EditText) dialog.findViewById(R.id.edtDesignation);
        EditText edtState = (EditText) dialog.findViewById(R.id.edtState);
        EditText edtCountry = (EditText) dialog.findViewById(R.id.edtCountry);

        TextView txtAddExperience = dialog.findViewById(R.id.txtAddExperience);
        txtAddExperience.setText("Edit experience");


        // Tapping the From field opens a date picker, which writes the chosen date into that
        // field.
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(mContext, edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The From text is parsed as yyyy-MM-dd so the To picker cannot go earlier than
                // the From date. If From is empty or in another format, parse throws
                // ParseException, the catch logs it and no picker opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date strDate = null;
                try {
                    strDate = sdf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(mContext, edtTo, strDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Prefilling happens after the listeners are attached. setText does not fire click
        // listeners, so the order does not matter here.
        edtCompanyName.setText(experience.getCompany());
        edtDescription.setText(experience.getDescription());
        edtFrom.setText(experience.getStartDate());
        edtTo.setText(experience.getEndDate());
        edtDesignation.setText(experience.getPosition());
        edtState.setText(experience.getState());
        edtCountry.setText(experience.getCountry());


        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty required field gets an error, in the order company,
                // description, from date, designation. To date, state and country may be empty.
                // Lengths are checked before trimming, so a field holding only spaces counts as
                // filled.
                if (edtCompanyName.getText().length() == 0) {
                    edtCompanyName.setError("Company name is required");
                } else if (edtDescription.getText().length() == 0) {
                    edtDescription.setError("Description is required");
                } else if (edtFrom.getText().length() == 0) {
                    edtFrom.setError("From date is required");
                } else if (edtDesignation.getText().length() == 0) {
                    edtDesignation.setError("Designation is required");
                } else {
                    // The dialog closes before the request starts, so the progress dialog from
                    // editExperience is not covered by it.
                    dialog.dismiss();
                    editExperience(position, edtCompanyName.getText().toString().trim(), edtDescription.getText().toString().trim(), edtFrom.getText().toString().trim(), edtTo.getText().toString().trim(),
                            edtDesignation.getText().toString().trim(), edtState.getText().toString().trim(), edtCountry.getText().toString());
                }
            }
        });
        ImageView imgCancle = (ImageView) dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the full experience list, replacing the entry at mPosition with the form values.
     * Nothing happens and no message shows when Utility.checkInternetConnection reports no
     * connection.
     */
    public void editExperience(int mPosition, String companyName, String description, String fromDate, String toDate, String designation, String state, String country) {
        VLogger.infoLog("-->ProfileDetail-->Add Experience<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            long userID = fastSave.getLong(Constant.USERID);
            String userIdString = String.valueOf(userID);

            // The server expects the whole experience list, with the edited entry replaced
            Map map = new HashMap();
            // For three entries with mPosition 1, the map gets company_name[0], company_name[1]
            // and company_name[2], and the same for each field. Only index 1 takes the form
            // values. "type" is put on every pass with the same value, so the map holds it once.
            for (int position = 0; position < arrayListExp.size(); position++) {
                if (position == mPosition) {
                    map.put("type", "experience");
                    map.put("company_name[" + position + "]", companyName);
                    map.put("description[" + position + "]", description);
                    map.put("from_date[" + position + "]", fromDate);
                    map.put("to_date[" + position + "]", toDate);
                    map.put("job_designation[" + position + "]", designation);
                    map.put("country[" + position + "]", country);
                    map.put("state[" + position + "]", state);
                } else {
                    map.put("type", "experience");
                    map.put("company_name[" + position + "]", arrayListExp.get(position).getCompany());
                    map.put("description[" + position + "]", arrayListExp.get(position).getDescription());
                    map.put("from_date[" + position + "]", arrayListExp.get(position).getStartDate());
                    map.put("to_date[" + position + "]", arrayListExp.get(position).getEndDate());
                    map.put("job_designation[" + position + "]", arrayListExp.get(position).getPosition());
                    map.put("country[" + position + "]", arrayListExp.get(position).getCountry());
                    map.put("state[" + position + "]", arrayListExp.get(position).getState());
                }
            }

            // A "success" or "fail" status produces a toast, and so does a network failure. Any
            // other status just hides the progress dialog.
            RetrofitClient.getInstance().getmRestClient().addExperience(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // A successful save leaves arrayListExp unchanged; refreshing the rows is
                        // left to the listener.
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
                    messageUtil.showErrorToast("Could not save experience, please try again");
                }
            });
        }
    }

    /**
     * model becomes the "model" field and ref_id the "ref_id" field of the delete request. The
     * confirmation dialog passes "experience" and the entry's id as a string. On a network failure
     * the progress dialog is hidden and no message is shown.
     */
    public void deleteExperience(String model, String ref_id) {
        VLogger.infoLog("-->deleteProfileData<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<String, String>();
            map.put("ref_id", ref_id);
            map.put("model", model);

            RetrofitClient.getInstance().getmRestClient().deleteProfileData(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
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
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    private void deleteProfileDataConfirmationDialog(final String type, final String ref_id) {
        // Uses a translucent, untitled theme so the dialog_confirm layout draws its own frame.
        // Back dismisses it, but a touch outside does not.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);


        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this experience?");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation closes first, then the delete request starts with its own
                // progress dialog.
                dialog.dismiss();
                deleteExperience(type, ref_id);
            }
        });
        dialog.show();
    }

    /**
     * Holds the views of one row. It also keeps the edit icon's original layout size so that
     * onBindViewHolder can collapse the icon and later restore it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgExperience;
        int imgExperienceWidth;
        int imgExperienceHeight;
        TextView txtCapitolInc;
        TextView txtCapitalDetail;
        TextView txtCapitolDate;
        TextView txtCapitolCity;
        TextView txtCapitolSiminery;
        ImageView imgExperienceDelete;
        TextView txtLine;

        public ViewHolder(View itemView) {
            super(itemView);
            imgExperience = (ImageView) itemView.findViewById(R.id.imgExperience);
            // The size is read here, at creation and before any bind can set it to zero. The
            // values come straight from the layout, so they may be fixed pixel sizes or the
            // special MATCH_PARENT or WRAP_CONTENT constants.
            imgExperienceWidth = imgExperience.getLayoutParams().width;
            imgExperienceHeight = imgExperience.getLayoutParams().height;
            txtCapitolInc = (TextView) itemView.findViewById(R.id.txtCapitolInc);
            txtCapitalDetail = (TextView) itemView.findViewById(R.id.txtCapitalDetail);
            txtCapitolDate = (TextView) itemView.findViewById(R.id.txtCapitolDate);
            txtCapitolCity = (TextView) itemView.findViewById(R.id.txtCapitolCity);
            txtCapitolSiminery = (TextView) itemView.findViewById(R.id.txtCapitolSiminery);
            imgExperienceDelete = (ImageView) itemView.findViewById(R.id.imgExperienceDelete);
            txtLine = (TextView) itemView.findViewById(R.id.txtLine);

        }
    }
}
