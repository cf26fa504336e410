/*
 * Lists profile files as rows showing the original file name, a preview chosen by the type string,
 * a delete icon and a public checkbox. Deleting a row asks the server, through removeFile, to
 * remove the file by its id; that call shows a progress dialog and then a toast from the reply.
 * The row is then dropped locally and the list redrawn. Toggling the checkbox sends a local
 * "public-check" broadcast carrying the file's original name and "1" or "0". The shared FastSave
 * flag IS_DELETE records whether a delete has happened since the adapter was created.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddPersonalFilesAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ProfileResponse.Data.GetFile> filesArrayList;
    private String type;
    int width, height;
    private FastSave fastSave;

    /**
     * The context must be an Activity, since it is cast to read the default display's pixel size
     * into width and height.
     */
    public AddPersonalFilesAdapter(Context context, ArrayList<ProfileResponse.Data.GetFile> filesArrayList, String type, FastSave fastSave) {
        this.context = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        this.filesArrayList = filesArrayList;
        this.type = type;
        this.fastSave = FastSave.getInstance();
        this.fastSave.saveString("IS_DELETE", "0");


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_personal_upload, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Creating the adapter resets IS_DELETE to "0", and a delete click sets it to "1".
        viewHolder.txtName.setText(filesArrayList.get(position).getOriginal());
        // "create" loads the name as a local file, "edit" loads it as a path or URL and hides the
        // preview when it is empty, and "doc" shows the PDF icon. Any other type leaves whatever
        // image the recycled row already had. The "edit" branch sets the view visible again
        // because a reused row may have been hidden.
        switch (type) {
            case "create":
                Picasso.get().
                        load(new File(filesArrayList.get(position).getName())).
                        into(viewHolder.imgPhoto);
                break;
            case "edit":
                if (filesArrayList.get(position).getName().equalsIgnoreCase("")) {
                    viewHolder.imgPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.imgPhoto.setVisibility(View.VISIBLE);
                    Picasso.get().
                            load(filesArrayList.get(position).getName()).
                            into(viewHolder.imgPhoto);
                }
                break;
            case "doc":
                Picasso.get().
                        load(R.drawable.ic_project_file_pdf).
                        into(viewHolder.imgPhoto);
                break;
        }
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastSave.saveString("IS_DELETE", "1");
                // removeFile reads the id at position synchronously to build its request, so it
                // must run before the local remove shifts the list. The row is dropped locally
                // whatever the server answers, and also offline, when removeFile sends nothing.
                // The full redraw rebinds every row so its listeners capture fresh positions.
                removeFile(position);
                filesArrayList.remove(position);
                notifyDataSetChanged();
            }
        });
        // getIsPublic must not be null, and only the exact string "1" counts as public.
        boolean isPublic = filesArrayList.get(position).getIsPublic().equals("1");
        // Detaching the old listener first keeps setChecked from firing it and broadcasting a
        // change the user never made, which would happen when a recycled row flips state.
        viewHolder.cbPublic.setOnCheckedChangeListener(null);
        viewHolder.cbPublic.setChecked(isPublic);
        viewHolder.cbPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String fileName = filesArrayList.get(position).getOriginal();
                Intent intent = new Intent("public-check");
                // extra string
                intent.putExtra("name", fileName);
                intent.putExtra("checked", isChecked ? "1" : "0");
                // send/broadcast the intent
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * Does nothing without a connection. Otherwise it posts the file id under the key "id" and
     * closes the progress dialog on every reply. A "success" or "fail" status (case ignored) also
     * shows the server's message as a success or error toast, and any other status shows nothing.
     * A network failure is only logged before the dialog closes.
     */
    public void removeFile(int position) {
        VLogger.infoLog("-->ProfileDetail-->Add Certificate<--");
        Log.d("TAG", "ProfileDetail: " + fastSave.getLong(Constant.USERID));
        MessageUtil messageUtil = new MessageUtil((Activity) context);
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);

            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(filesArrayList.get(position).getId()));


            RetrofitClient.getInstance().getmRestClient().removePersonalFile(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    Log.d("TAG", "success: " + new Gson().toJson(successResponse));
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(successResponse.getMessage());
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.filesArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        ImageView imgDelete;
        TextView txtName;
        CheckBox cbPublic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgUploaded);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            txtName = (TextView) itemView.findViewById(R.id.txtFileName);
            cbPublic = (CheckBox) itemView.findViewById(R.id.cbPublic);

        }
    }
}
