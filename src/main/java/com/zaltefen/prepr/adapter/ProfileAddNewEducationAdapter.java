/*
 * Shows a list of education entries as editable rows in a RecyclerView and lets one entry be
 * edited in a dialog or deleted on the server. The adapter stores the caller's list itself, so
 * addItem and removeItem change the caller's list too. editEducation sends that whole list,
 * indexed by position, as form fields. After the server reports success, the updateProfile
 * listener is called so its owner can reload the profile. holderlist maps each bound position to
 * its row holder so callers can reach the row's fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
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

public class ProfileAddNewEducationAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, building dialogs and date pickers, and checking connectivity. The
     * constructor casts it to Activity.
     */
    private Context mContext;
    /**
     * Row position and list index are the same number; editEducation relies on this when it builds
     * the indexed keys.
     */
    private ArrayList<ProfileResponse.Data.Education> arrayListEdu;
    FastSave fastSave;
    MessageUtil messageUtil;
    updateProfile updateProfileListner;
    /**
     * Keyed by adapter position and kept in step by onBindViewHolder and onViewRecycled.
     */
    HashMap<Integer, ViewHolder> holderlist;
    /**
     * Text typed into a row is never written back to the list, so reading the holder is the way to
     * reach it. Returns null when the map is empty or when no holder is bound at that position,
     * because HashMap.get returns null for a missing key.
     */
    public ViewHolder getViewByPosition(int position) {
        if(holderlist.size()>0)
            return holderlist.get(position);
        return null;
    }
    /**
     * Looks up the row's fields once, when the holder is created, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public EditText edtUniversity, edtDescription,
                edtFrom, edtTo, edtDegree, edtAddress;
        public TextView txtAddExperience,txtRemoveEducation;

        public ViewHolder(View view) {
            super(view);
            edtUniversity = (EditText)view.findViewById(R.id.edtUniversity);
            edtDescription  = (EditText)view.findViewById(R.id.edtDescription);

            edtFrom = (EditText)view.findViewById(R.id.edtFrom);
            edtTo = (EditText)view.findViewById(R.id.edtTo);
            edtDegree = (EditText)view.findViewById(R.id.edtDegree);
            edtAddress =(EditText)view.findViewById(R.id.edtAddress);
            txtAddExperience =(TextView) view.findViewById(R.id.txtAddExperience);
            txtRemoveEducation=(TextView) view.findViewById(R.id.txtRemoveEducation);

        }
    }

    /**
     * A Context that is not an Activity makes the cast for MessageUtil throw ClassCastException,
     * so the adapter must be built with an Activity.
     */
    public ProfileAddNewEducationAdapter(Context context, ArrayList<ProfileResponse.Data.Education> arrayListEdu, updateProfile updateProfileListner) {
        this.mContext = context;
        this.arrayListEdu = arrayListEdu;
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil((Activity) mContext);
        this.updateProfileListner = updateProfileListner;
        holderlist = new HashMap<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row the parent's layout params.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.raw_add_education, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * position must be from 0 to the list size. For example, addItem(getItemCount(), data)
     * appends, and anything larger throws IndexOutOfBoundsException.
     */
    public void addItem(int position, ProfileResponse.Data.Education data) {
        arrayListEdu.add(position, data);
        notifyItemInserted(position);
    }

    public ArrayList<ProfileResponse.Data.Education> getArrayList() {
        return arrayListEdu;
    }

    /**
     * Removes the entry only from the local list; no request is sent. notifyItemRangeChanged
     * rebinds the rows from position onward, because each row's listeners hold the position
     * captured at bind time. After removing row 1 of 3, the old row 2 is rebound as row 1.
     */
    public void removeItem(int position) {
        arrayListEdu.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayListEdu.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With an empty list there is nothing to show, so the holder is neither mapped nor filled.
        if(arrayListEdu.size()<=0)
            return;

        // The map holds the holder last bound at each position. A holder is dropped from its old
        // position when it is rebound, and from the map when it is recycled.
        holderlist.values().remove(viewHolder);
        holderlist.put(position, viewHolder);
        ProfileResponse.Data.Education dataModel = arrayListEdu.get(position);

        viewHolder.edtUniversity.setText(dataModel.getUniversity());
        viewHolder.edtDescription.setText(dataModel.getDescription());

        if (dataModel.getStartDate() != null) {
            // For a value of the form yyyy-MM-dd 00:00:00, the trim happens before the replace, so
            // the result is the date followed by a single space. The date pickers' parse ignores
            // that trailing text.
            String from = dataModel.getStartDate().trim().replace("00:00:00", "");
            viewHolder.edtFrom.setText(from);
        }

        if (dataModel.getEndDate() != null) {
            String to = dataModel.getEndDate().trim().replace("00:00:00","");
            viewHolder.edtTo.setText(to);
        }

        viewHolder.edtDegree.setText(dataModel.getDegree());
        viewHolder.edtAddress.setText(dataModel.getAddress());
        // The lambda captures position from this bind, so it stays correct only while later
        // removals rebind the row.
        viewHolder.txtRemoveEducation.setOnClickListener(v -> {
            removeItem(position);
        });

        viewHolder.edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(mContext, viewHolder.edtFrom);
            }
        });
        // The From date sets the earliest day the To picker allows. If From is empty or does not
        // start with a yyyy-MM-dd date, parse throws ParseException, which is caught and printed,
        // and no picker opens.
        viewHolder.edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click gets a new formatter. SimpleDateFormat.parse(String) reads from the
                // start and stops after the date, so trailing text is accepted.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateObj = sdf.parse(viewHolder.edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(mContext, viewHolder.edtTo, dateObj.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Without this, getViewByPosition could return a holder that is now showing a different
        // row or none at all.
        holderlist.values().remove(holder);
    }

    @Override
    public int getItemCount() {
        return arrayListEdu.size();
    }

    /**
     * Opens a dialog filled from data. Only editEducation sends the change, and it sends it for
     * the given position. Unlike the row binding, the dates are shown as they are stored, time
     * part included.
     */
    public void showEditEducationDialog(int position, ProfileResponse.Data.Education data) {

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_profile_education);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The window is made full width and as tall as its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText edtUniversity = (EditText) dialog.findViewById(R.id.edtUniversity);
        final EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        final EditText edtFrom = (EditText) dialog.findViewById(R.id.edtFrom);
        final EditText edtTo = (EditText) dialog.findViewById(R.id.edtTo);
        final EditText edtDegree = (EditText) dialog.findViewById(R.id.edtDegree);
        final EditText edtAddress = (EditText) dialog.findViewById(R.id.edtAddress);
        final TextView txtAddExperience = (TextView) dialog.findViewById(R.id.txtAddExperience);
        // The heading view also acts as the submit button, so its label and click handler are set
        // here.
        txtAddExperience.setText("Edit Education");
        edtUniversity.setText(data.getUniversity());
        edtDescription.setText(data.getDescription());
        edtFrom.setText(data.getStartDate());
        edtTo.setText(data.getEndDate());
        edtDegree.setText(data.getDegree());
        edtAddress.setText(data.getAddress());
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePicker(mContext, edtFrom);
            }
        });
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dateObj = sdf.parse(edtFrom.getText().toString());
                    Utility.showDatePickerWithMinDate(mContext, edtTo, dateObj.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Fields are checked in order, and only the first empty one gets an error; address may
        // stay empty. Connectivity is checked here as well as in editEducation.
        txtAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                } else if (!Utility.checkInternetConnection(mContext)) {
                    messageUtil.showErrorToast("No internet connection");
                } else {
                    // The dialog closes before the request. Without a connection it stays open
                    // with a message, so the edits are kept.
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
        // Closes the dialog without sending anything. The list and rows stay as they were.
        ImageView imgCancle = (ImageView)dialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one form field per value and per entry. For example, with two entries and position 1,
     * university[0] comes from the list and university[1] from the argument. The local list is not
     * updated, so the new values appear only after the listener reloads. Offline, the method
     * returns without showing anything.
     */
    public void editEducation(int position, String university, String description, String from, String to, String degree, String address) {
        VLogger.infoLog("-->ProfileDetail-->Add Education<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            String userID = String.valueOf(fastSave.getLong(Constant.USERID));

            // The whole education list is sent; the edited entry replaces the one at its position
            Map<String, String> param = new HashMap<>();

            for (int index = 0;index < arrayListEdu.size(); index++) {
                if(position == index){
                    // "type" is written on each pass with the same value, so the map ends up
                    // holding it once.
                    param.put("type", "education");
                    param.put("university[" + index + "]", university);
                    param.put("description[" + index + "]", description);
                    param.put("from_date[" + index + "]", from);
                    param.put("to_date[" + index + "]", to);
                    param.put("degree[" + index + "]", degree);
                    param.put("address[" + index + "]", address);
                }else {

                    param.put("type", "education");
                    param.put("university[" + index + "]", arrayListEdu.get(index).getUniversity());
                    param.put("description[" + index + "]", arrayListEdu.get(index).getDescription());
                    param.put("from_date[" + index + "]", arrayListEdu.get(index).getStartDate());
                    param.put("to_date[" + index + "]", arrayListEdu.get(index).getEndDate());
                    param.put("degree[" + index + "]", arrayListEdu.get(index).getDegree());
                    param.put("address[" + index + "]", arrayListEdu.get(index).getAddress());
                }
            }
            // Retrofit delivers the result asynchronously. A status of success shows the server
            // message and calls the listener, fail shows the message as an error, and any other
            // status only hides the progress dialog.
            RetrofitClient.getInstance().getmRestClient().addEducation(param, new Callback<SuccessResponse>() {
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
                    // A network failure hides the progress dialog and shows an error.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Could not save education, please try again");
                }
            });
        }
    }

    /**
     * Sends the entry's ref_id and model to the delete endpoint. The response is handled like
     * editEducation's: the listener is called only on success, and nothing is sent offline. The
     * local list and rows are not changed here.
     */
    public void deleteEducation(String model, String refId) {
        VLogger.infoLog("-->deleteProfileData<--");

        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> param = new HashMap<>();
            // model is the type passed on by deleteProfileDataConfirmationDialog.
            param.put("ref_id", refId);
            param.put("model", model);
            RetrofitClient.getInstance().getmRestClient().deleteProfileData(param, new Callback<SuccessResponse>() {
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
                    messageUtil.showErrorToast("Could not delete education, please try again");
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. Ok closes the dialog and calls deleteEducation with
     * type as the model. Cancel or the back key closes it, but a touch outside does not.
     */
    private void deleteProfileDataConfirmationDialog(String type, String refId) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk1);

        // The title and message are fixed strings, not resources.
        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this education?");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so the progress dialog shown by
                // deleteEducation is not covered by it.
                dialog.dismiss();
                deleteEducation(type, refId);
            }
        });
        dialog.show();
    }
}
