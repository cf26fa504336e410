/*
 * Shows a project's files as a RecyclerView grid. Each cell is sized from the screen width,
 * labelled with the part of the name after the last slash, and opened on tap. The constructor
 * reads the display width once and builds a MessageUtil from the context, so the context has to be
 * an Activity or the casts throw. A cell tap opens images in ImageEnlargeActivity_ and hands any
 * other name to an ACTION_VIEW intent, but only when isFileViewOrNot is true. When the project is
 * editable, the close icon leads through confirmToDeleteFile to removeFile, which asks the server
 * to delete the file and, on success, drops it from getFiles.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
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

public class ProjectFilesGridAdapter extends RecyclerView.Adapter {
    private Context context;
    boolean isProjectEditable;
    int height;
    int width;
    boolean isFileViewOrNot;
    MessageUtil messageUtil;
    String currentProjectID;
    /**
     * Held by reference, not copied. removeFile removes entries from this same list, so the list
     * the caller passed in shrinks as well.
     */
    ArrayList<ProjectDetailsResponse.Data.GetFile> getFiles;

    public ProjectFilesGridAdapter(Context context, boolean isProjectEditable, ArrayList<ProjectDetailsResponse.Data.GetFile> getFiles, String currentProjectID, boolean isFileViewOrNot) {
        this.context = context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        // Screen width in pixels, read once here. Every bind sizes the cell, label and icon from a
        // third of it, so a later rotation does not change the cell size.
        width = displaymetrics.widthPixels;
        this.isProjectEditable = isProjectEditable;
        this.isFileViewOrNot = isFileViewOrNot;
        this.getFiles = getFiles;
        this.currentProjectID = currentProjectID;
        messageUtil = new MessageUtil((Activity) this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_files, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Integer arithmetic. On a 1080 px wide screen the cell is 1080 / 3 - 40 = 320 px square,
        // the label is 1080 / 3 - 60 = 300 px and the icon is 290 px wide, so the label and icon
        // fit inside the cell.
        viewHolder.rowView.getLayoutParams().height = width / 3 - 40;
        viewHolder.rowView.getLayoutParams().width = width / 3 - 40;

        viewHolder.txtName.getLayoutParams().width = width / 3 - 60;

        viewHolder.img1.getLayoutParams().width = width / 3 - 70;
        // The layout params were changed in place, so requestLayout is needed for the new sizes to
        // be measured. Without it a recycled view could keep its previous size.
        viewHolder.img1.requestLayout();
        viewHolder.txtName.requestLayout();
        viewHolder.rowView.requestLayout();

        if (isProjectEditable) {
            viewHolder.imgClose.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the close icon takes in the layout.
            viewHolder.imgClose.setVisibility(View.INVISIBLE);
        }

        viewHolder.txtDate.setVisibility(View.GONE);

        // With an empty name, the label is cleared and the icon reset to the document icon.
        if (!getFiles.get(position).getName().isEmpty()) {
            Utility.setImageTypefile(context, viewHolder.img1, getFiles.get(position).getName());
            // lastIndexOf returns -1 when there is no slash, so the whole name is shown. For
            // "docs/report.pdf" the label becomes "report.pdf".
            String substrFile = getFiles.get(position).getName().substring(getFiles.get(position).getName().lastIndexOf("/") + 1);
            viewHolder.txtName.setText(substrFile);
        } else {
            viewHolder.img1.setImageResource(R.drawable.ic_document);
            viewHolder.txtName.setText("");
        }

        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound. The project id is turned
                // into a string with "" + and the file id with String.valueOf, and both are passed
                // on to the confirmation dialog.
                confirmToDeleteFile(position, "" + getFiles.get(position).getProjectId(), String.valueOf(getFiles.get(position).getId()));
            }
        });

        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFileViewOrNot) {
                    // The extension is taken from the last ".". For example, "a/photo.JPG" gives
                    // ".JPG". A name with no "." gives an empty extension.
                    int dotIndex = getFiles.get(position).getName().lastIndexOf(".");
                    String endString = dotIndex < 0 ? "" : getFiles.get(position).getName().substring(dotIndex);
                    if (!endString.equalsIgnoreCase(".png") && !endString.equalsIgnoreCase(".PNG") && !endString.equalsIgnoreCase(".JPG") && !endString.equalsIgnoreCase(".jpg") && !endString.equalsIgnoreCase(".jpeg") && !endString.equalsIgnoreCase(".JPEG")) {
                        //not image file
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFiles.get(position).getName()));
                        try {
                            // A name that is not an image is parsed as a URI and passed to
                            // whatever app handles ACTION_VIEW. If no app does, only a warning is
                            // logged and the user sees nothing.
                            context.startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Log.w("=====>", "No app can open this file", e);
                        }
                    } else {
                        //image file
                        Intent intent = new Intent(context, ImageEnlargeActivity_.class);
                        intent.putExtra("from", "Files");
                        // The full name, not just the label text, goes to ImageEnlargeActivity_ as
                        // img_link, with "Files" as from.
                        intent.putExtra("img_link", getFiles.get(position).getName());
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "Project is private so you can't view.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img1, imgClose;
        TextView txtDate, txtName;
        RelativeLayout rowView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img1 = itemView.findViewById(R.id.img1);
            imgClose = itemView.findViewById(R.id.imgClose);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtName = itemView.findViewById(R.id.txtName);
            rowView = itemView.findViewById(R.id.rowView);
        }
    }

    /**
     * Builds a confirmation dialog from R.layout.dialog_confirm. The back key closes it because it
     * is cancelable, but touching outside does not. Only the OK text calls removeFile, after the
     * dialog is dismissed.
     */
    public void confirmToDeleteFile(final int pos, final String str_newImagePath, String str_newFileName) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = (TextView) dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want to delete this?");

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txtOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeFile(pos, str_newImagePath, str_newFileName);
            }
        });
        dialog.show();
    }

    /**
     * The progress dialog is shown before the connectivity check, so the offline branch has to
     * hide it again. Offline, nothing is sent and no message is shown. The map sends
     * str_newImagePath as project_id and str_newFileName as file_id.
     */
    public void removeFile(final int pos, final String str_newImagePath, final String str_newFileName) {
        VLogger.infoLog("-->DELETE FILE<--");
        messageUtil.showProgressDialog(context);
        if (Utility.checkInternetConnection(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("project_id", str_newImagePath);
            map.put("file_id", str_newFileName);

            RetrofitClient.getInstance().getmRestClient().removeFiles(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse removeFilesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Statuses are compared ignoring case. Any status other than "fail" or
                    // "success" only hides the progress dialog and leaves the list unchanged.
                    if (removeFilesResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(removeFilesResponse.getMessage());
                    } else if (removeFilesResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(removeFilesResponse.getMessage());
                        // pos is the position captured at bind time. notifyDataSetChanged rebinds
                        // every row, so their click listeners pick up the shifted positions after
                        // the removal.
                        getFiles.remove(pos);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure hides the progress dialog and shows an error toast. The
                    // list is unchanged.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Unable to delete file. Please try again.");
                }
            });
        } else {
            messageUtil.hideProgressDialog();
        }
    }
}
