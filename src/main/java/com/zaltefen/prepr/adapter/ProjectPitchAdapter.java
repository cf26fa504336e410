/*
 * Shows a project's pitch entries as numbered, editable rows and writes description edits back
 * into the pitch list as the user types. The pitch and template lists are static fields, so every
 * instance shares them and each new adapter replaces them; other code can read the edited pitches
 * from there. When the project is editable, rows after the eighth can be deleted. deletePitch asks
 * the server to remove the pitch and, on success, drops it from the list, refreshes the view and
 * notifies the DeletePitch listener.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.DeletePitch;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectPitchAdapter extends RecyclerView.Adapter {
    public static ArrayList<ProjectDetailsResponse.Data.GetPitch> pitchArrayList;
    public static ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> templatepitchArrayList;
    DeletePitch deletePitchListner;
    MessageUtil messageUtil;
    private Context context;
    private boolean isProjectEditable;
    private String projectId;
    private ArrayList<ProjectDetailsResponse.Data.GetPitch> tempGetPitchArrayList;

    public ProjectPitchAdapter(Context context, boolean isProjectEditable, ArrayList<ProjectDetailsResponse.Data.GetPitch> pitchArrayList, ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> templatepitchArrayList, String projectId, DeletePitch deletePitchListner) {
        this.context = context;
        this.isProjectEditable = isProjectEditable;
        ProjectPitchAdapter.pitchArrayList = pitchArrayList;
        this.tempGetPitchArrayList = pitchArrayList;
        this.projectId = projectId;
        this.deletePitchListner = deletePitchListner;
        ProjectPitchAdapter.templatepitchArrayList = templatepitchArrayList;

        // Requires an Activity context; any other Context throws ClassCastException here.
        messageUtil = new MessageUtil((Activity) context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_project_pitch_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Positions 0 to 7 never show the delete section. With an editable project, position 8,
        // shown as number 9, is the first row that does.
        if (position > 7 && isProjectEditable) {
            viewHolder.lntDeleteSection.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lntDeleteSection.setVisibility(View.GONE);
        }

        viewHolder.lntDeleteSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, and turns the pitch id into a
                // string by concatenation before sending it.
                deletePitch(position, pitchArrayList.get(position).getPitchId() + "");
            }
        });

        // Editing is switched on or off on every bind because holders are reused across rows that
        // may differ.
        if (isProjectEditable) {
            viewHolder.txtDescription.setEnabled(true);
            viewHolder.txtPitch.setEnabled(true);
        } else {
            viewHolder.txtDescription.setEnabled(false);
            viewHolder.txtPitch.setEnabled(false);
        }

        // Numbering starts at one, so position 2 shows as "3. " followed by the pitch name.
        viewHolder.txtPitch.setText((position + 1) + ". " + pitchArrayList.get(position).getPitchName());
        // Focus is cleared before setText because the previous position's watcher is still
        // attached at this point. With focus gone, that watcher's hasFocus check skips the write,
        // so the old pitch's description is not overwritten with this row's text.
        viewHolder.txtDescription.clearFocus();
        viewHolder.txtDescription.setText(pitchArrayList.get(position).getDescription());

        // A recycled holder still carries the watcher of its previous position
        if (viewHolder.descriptionWatcher != null) {
            viewHolder.txtDescription.removeTextChangedListener(viewHolder.descriptionWatcher);
        }
        viewHolder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits made while the field has focus are stored, so text set during binding
                // never writes back. The value is trimmed before it is saved.
                if (viewHolder.txtDescription.hasFocus()) {
                    pitchArrayList.get(position).setDescription(editable.toString().trim());
                }
            }
        };
        viewHolder.txtDescription.addTextChangedListener(viewHolder.descriptionWatcher);

    }

    @Override
    public int getItemCount() {
        return pitchArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText txtDescription, txtPitch;
        LinearLayout lntDeleteSection;
        TextWatcher descriptionWatcher;


        public ViewHolder(View view) {
            super(view);
            txtDescription = view.findViewById(R.id.txtDescription);
            txtPitch = view.findViewById(R.id.txtPitch);
            lntDeleteSection = view.findViewById(R.id.lntDeleteSection);

        }
    }

    /**
     * Nothing is sent without a connection. The map carries project_id from the constructor and
     * the given pitch id, and the progress dialog is hidden before the status is checked.
     */
    public void deletePitch(final int position, String pitchId) {

        VLogger.infoLog("-->DELETE PITCH<--");

        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);

            Map<String, String> map = new HashMap<>();

            map.put("project_id", projectId);
            map.put("pitch_id", pitchId);

            RetrofitClient.getInstance().getmRestClient().removePitch(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {

                    messageUtil.hideProgressDialog();


                    // A fail status shows the server message in a dialog and stops. A status that
                    // is neither fail nor success changes nothing.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(successResponse.getMessage());
                        return;
                    }

                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Removes by the captured position from the static list, so every adapter
                        // that shares the list sees the removal.
                        pitchArrayList.remove(position);
                        notifyDataSetChanged();
                        deletePitchListner.deletePitch();
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    String message = error.getMessage();
                    // Falls back to a fixed message when the error carries none.
                    messageUtil.showMessageDialog(message != null ? message : "Unable to delete pitch.");
                }
            });
        }
    }
}
