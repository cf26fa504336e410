/*
 * Shows a project's pitch sections as rows with a name field and a description field, and lets the
 * user edit, add and remove them. Every instance works on one static list: binding reads it, each
 * holder's text watchers write typed text back into it, addSection appends to it, and removal
 * swaps in a copy without the removed row. Rows whose pitch template id is 0 are custom rows. They
 * get an editable name and, in editable mode, a delete control. Template rows get a "n. " number
 * prefix and a locked name. Deleting a custom row that has a nonzero id goes through the server
 * call in deletePitch; one with id 0 is dropped locally.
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

import androidx.annotation.NonNull;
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

public class ProjectPitchEditAdapter extends RecyclerView.Adapter {

    private Context context;
    private boolean isProjectEditable;
    private String projectId;
    /**
     * The list is static, so it is shared by every instance and by any code reading it through the
     * class. Removal assigns a new list, so after a removal a caller that kept the list passed to
     * the constructor no longer sees the adapter's rows.
     */
    public static ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> templatepitchArrayList;
    MessageUtil messageUtil;
    String Name;
    DeletePitch deletePitchListner;

    public ProjectPitchEditAdapter(Context context, boolean isProjectEditable, ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> pitchArrayList, String projectId, DeletePitch deletePitchListner, String Name) {
        this.context = context;
        this.Name = Name;
        this.isProjectEditable = isProjectEditable;
        this.projectId = projectId;
        this.deletePitchListner = deletePitchListner;
        templatepitchArrayList = pitchArrayList;
        // The cast means the constructor needs an Activity context; any other Context throws
        // ClassCastException here.
        messageUtil = new MessageUtil((Activity) context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_project_pitch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The delete control appears only for custom rows (template id 0), and only when the
        // project is editable.
        if (templatepitchArrayList.get(position).getPitchTemplateId()==0 &&this.isProjectEditable  ) {
            viewHolder.lntDeleteSection.setVisibility(View.VISIBLE);
            viewHolder.lntDeleteSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero id marks a row that is stored on the server, so removing it needs
                    // the server call. An id of 0 marks a row added by addSection and not yet
                    // stored, so it is removed locally by copying every other row. For example,
                    // with 3 rows and position 1, the new list holds rows 0 and 2.
                    if (templatepitchArrayList.get(position).getId() != 0) {
                        deletePitch(position, "" + templatepitchArrayList.get(position).getId());
                    } else {
                        ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> newList = new ArrayList<>();
                        for (int i = 0; i < templatepitchArrayList.size(); i++) {
                            if (i != position) {
                                newList.add(templatepitchArrayList.get(i));
                            }
                        }
                        templatepitchArrayList = newList;
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            viewHolder.lntDeleteSection.setVisibility(View.GONE);
        }
        if (isProjectEditable) {
            viewHolder.txtDescription.setEnabled(true);



            // Template rows keep a fixed, borderless name. Custom rows get an enabled name field
            // with a gray border.
            if (templatepitchArrayList.get(position).getPitchTemplateId()==0){
                viewHolder.txtPitch.setEnabled(true);
                viewHolder.txtPitch.setBackground(context.getResources().getDrawable(R.drawable.square_border_gray));
            }else{
                viewHolder.txtPitch.setEnabled(false);
                viewHolder.txtPitch.setBackground(null);
            }
            viewHolder.txtDescription.setBackground(context.getResources().getDrawable(R.drawable.square_border_gray));

            // The pitch watcher copies the field's text into the name, so custom rows show the
            // bare name and no prefix is saved with it. Template rows read, for example, "3. Name"
            // at position 2.
            if (templatepitchArrayList.get(position).getPitchTemplateId()==0){
                viewHolder.txtPitch.setText(templatepitchArrayList.get(position).getName());
            }else{
                viewHolder.txtPitch.setText((position + 1) + ". " + templatepitchArrayList.get(position).getName());
            }
        } else {
            viewHolder.txtDescription.setEnabled(false);
            viewHolder.txtPitch.setEnabled(false);
            viewHolder.txtPitch.setBackground(null);
            viewHolder.txtDescription.setBackground(null);
            viewHolder.txtPitch.setText((position + 1) + ". " + templatepitchArrayList.get(position).getName());
        }

        // Clearing focus makes the description watcher, which writes back only while the field has
        // focus, skip the programmatic setText below.
        viewHolder.txtDescription.clearFocus();
        viewHolder.txtDescription.setText(templatepitchArrayList.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return templatepitchArrayList.size();
    }

    /**
     * Does nothing when there is no connection. On "success" it drops the row at the given
     * position. On "fail" it shows the server message. Any other status only hides the progress
     * dialog; a network failure also shows the error.
     */
    public void deletePitch(int position, String pitchId) {
        VLogger.infoLog("-->DELETE PITCH<--");
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", projectId);
            map.put("pitch_id", pitchId);

            RetrofitClient.getInstance().getmRestClient().removePitch(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response2) {
                    messageUtil.hideProgressDialog();
                    // "fail" is checked first and returns, so the success branch runs only for a
                    // status other than "fail".
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(response.getMessage());
                        return;
                    }

                    if (response.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(response.getMessage());

                        // The row removed is the position captured when the delete control was
                        // bound.
                        ArrayList<ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue> newList = new ArrayList<>();
                        for (int i = 0; i < templatepitchArrayList.size(); i++) {
                            if (i != position) {
                                newList.add(templatepitchArrayList.get(i));
                            }
                        }
                        templatepitchArrayList = newList;
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    String message = error.getMessage();
                    // RetrofitError may carry no message; the fixed text is shown in that case.
                    messageUtil.showMessageDialog(message != null ? message : "Unable to delete pitch.");
                }
            });
        }

    }

    /**
     * Each holder attaches its two watchers once, at creation. They write into whatever row
     * getAdapterPosition reports at the moment of typing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText txtDescription, txtPitch;
        LinearLayout lntDeleteSection;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtPitch = itemView.findViewById(R.id.txtPitch);
            lntDeleteSection = itemView.findViewById(R.id.lntDeleteSection);

            txtPitch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only text typed while the field has focus reaches the model. It is trimmed
                    // there, so surrounding spaces stay in the field but not in the name.
                    if (txtPitch.hasFocus()) {
                        templatepitchArrayList.get(getAdapterPosition()).setName(editable.toString().trim());
                    }
                }
            });
            txtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (txtDescription.hasFocus()) {
                        templatepitchArrayList.get(getAdapterPosition()).setDescription(editable.toString().trim());
                    }
                }
            });


        }

    }

    /**
     * The blank row (id 0, template id 0) is always appended at the end, and onBind shows it as an
     * editable, deletable custom row. The position argument is used only for notifyItemInserted,
     * so the insert animation matches only when it equals the list size before the add.
     */
    public void addSection(int position) {
        // PitchTemplateValue is an inner class nested three levels deep, so each enclosing
        // instance has to be created in turn.
        ProjectDetailsResponse.Data.PitchTemplate.PitchTemplateValue projectPitch = new ProjectDetailsResponse().new Data().new PitchTemplate().new PitchTemplateValue();
        projectPitch.setId(0l);
        projectPitch.setPitchTemplateId(0l);
        projectPitch.setName("");
        projectPitch.setDescription("");
        templatepitchArrayList.add(projectPitch);
        notifyItemInserted(position);
    }
}
