/*
 * Shows a project's files as a grid of square tiles, each with an icon chosen from the file name,
 * the last path segment of that name, and the creation date. Tapping a tile opens images in the
 * app's full-screen viewer and hands any other file to an external app through a view intent on
 * the name. When the project is editable, a close icon opens a confirmation dialog, then sends the
 * project and file ids to the remove-files call, and on success drops the item from the list the
 * adapter shares with its caller. The constructor casts the context to Activity, so the adapter
 * must be built with an Activity.
 */
package com.zaltefen.prepr.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.ImageViewer.ImageFullScreenActivity_;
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

public class ProjectCoommonFilesAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Screen size in pixels, read once in the constructor; tile sizes are derived from width.
     */
    int width, height;
    boolean isProjectEditable = false;
    /**
     * The caller's list is stored by reference, not copied, so removals made here also shrink the
     * caller's list.
     */
    ArrayList<ProjectDetailsResponse.Data.GetFile> getFiles = new ArrayList<>();
    String currentProjectID = "";
    MessageUtil messageUtil;

    public ProjectCoommonFilesAdapter(Context context, boolean isProjectEditable, ArrayList<ProjectDetailsResponse.Data.GetFile> getFiles, String currentProjectID) {
        this.context = context;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        this.isProjectEditable = isProjectEditable;
        this.getFiles = getFiles;
        this.currentProjectID = currentProjectID;
        // Shows the progress dialog, error dialog and success toast for the delete request.
        messageUtil = new MessageUtil((Activity) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectCoommonFilesAdapter.ViewHolder holder = new ProjectCoommonFilesAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_files, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Three tiles per screen width
        viewHolder.rowView.getLayoutParams().height = (width / 3) - 40;
        // On a 1080 px wide screen each tile is 1080 / 3 - 40 = 320 px square, the name is 300 px
        // wide and the icon 290 px wide.
        viewHolder.rowView.getLayoutParams().width = (width / 3) - 40;
        viewHolder.txtName.getLayoutParams().width = (width / 3) - 60;
        viewHolder.img1.getLayoutParams().width = (width / 3) - 70;
        // Changing LayoutParams in place does not trigger a layout pass by itself, so each changed
        // view is asked to lay out again, which matters for recycled rows.
        viewHolder.img1.requestLayout();
        viewHolder.txtName.requestLayout();
        viewHolder.rowView.requestLayout();

        Log.d("=====>", String.valueOf(isProjectEditable));
        // INVISIBLE rather than GONE keeps the icon's space, so tiles line up the same way in both
        // modes.
        if (isProjectEditable) {
            viewHolder.imgClose.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgClose.setVisibility(View.INVISIBLE);
        }

        viewHolder.txtDate.setText(getFiles.get(position).getCreatedDate());
        // With an empty name, the name text is cleared and the icon reset to the document icon.
        if (!getFiles.get(position).getName().isEmpty()) {
            Utility.setImageTypefile(context, viewHolder.img1, getFiles.get(position).getName());

            // Keeps the text after the last slash: "a/b/report.pdf" gives "report.pdf", and a name
            // with no slash gives lastIndexOf -1 + 1 = 0, so the whole name.
            String newstring1 = getFiles.get(position).getName().substring(getFiles.get(position).getName().lastIndexOf("/") + 1);
            viewHolder.txtName.setText(newstring1);
        } else {
            viewHolder.img1.setImageResource(R.drawable.ic_document);
            viewHolder.txtName.setText("");
        }

        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete sends the project id and the file id of the bound item, both turned
                // into strings.
                confirmToDeleteFile(position,""+getFiles.get(position).getProjectId(),String.valueOf(getFiles.get(position).getId()));
            }
        });

        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extension is taken from the last dot, dot included, e.g. "photo.JPG" gives
                // ".JPG". A name without a dot is taken whole, so it opens as another file.
                String f = getFiles.get(position).getName().substring(Math.max(0, getFiles.get(position).getName().lastIndexOf(".")));
                // Images open in the built-in viewer, other files in an external app
                if ((f.equalsIgnoreCase(".png")) || (f.equalsIgnoreCase(".PNG")) || (f.equalsIgnoreCase(".JPG") || (f.equalsIgnoreCase(".jpg")) || (f.equalsIgnoreCase(".jpeg")) || (f.equalsIgnoreCase(".JPEG")))) {
                    Intent intent = new Intent(context, ImageFullScreenActivity_.class);
                    // The viewer receives the source tag "Files" and the file name as the image
                    // link.
                    intent.putExtra("from", "Files");
                    intent.putExtra("img_link", getFiles.get(position).getName());
                    context.startActivity(intent);
                } else {
                    // The file name is parsed as a URI, and the system picks an app for it; if
                    // none can handle it, the exception is caught and logged, and the tap has no
                    // other effect.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(getFiles.get(position).getName()));
                    try {
                        context.startActivity(in);
                    } catch (ActivityNotFoundException e) {
                        Log.w("=====>", "No app can open this file", e);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows removals, because it reads the same list that removeFile edits.
        return getFiles.size();
    }

    /**
     * Looks up the row's views once per inflated raw_project_files layout so binding does not
     * search again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img1, imgClose;
        TextView txtDate, txtName;
        RelativeLayout rowView;

        public ViewHolder(View itemView) {
            super(itemView);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
            imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            rowView = itemView.findViewById(R.id.rowView);

        }
    }


    /**
     * Asks for confirmation in a translucent dialog with no title. The back key dismisses it, but
     * a touch outside does not. The cancel text only closes the dialog, while the OK text closes
     * it and calls removeFile with the same three arguments, so nothing is deleted without
     * confirmation. The third argument carries the file id despite its name.
     */
    public void confirmToDeleteFile(int position, String projectID, String projectGalleryID) {
        final Dialog mDialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setContentView(R.layout.dialog_confirm);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) mDialog.findViewById(R.id.dialogTitle);
        TextView dilogMesage = (TextView) mDialog.findViewById(R.id.txtDialogMessage);
        TextView CanceldialogMesage = (TextView) mDialog.findViewById(R.id.txtCancel);
        TextView CanceldialogTitle = (TextView) mDialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Demo App");
        dilogMesage.setText("Are you sure want to delete this?");

        CanceldialogMesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        CanceldialogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                removeFile(position,projectID,projectGalleryID);
            }
        });
        mDialog.show();
    }


    /**
     * Shows the progress dialog first, so every path below must hide it. Without a connection it
     * hides the dialog and returns without sending anything or showing a message.
     */
    public void removeFile(int position, String projectID, String projectGalleryID) {
        VLogger.infoLog("-->DELETE FILE<--");
        messageUtil.showProgressDialog(context);
        if (Utility.checkInternetConnection(context)) {
            Map<String, String> map = new HashMap<>();
            // The request body pairs "project_id" and "file_id" with the ids received from the
            // dialog.
            map.put("project_id", projectID);
            map.put("file_id", projectGalleryID);

            RetrofitClient.getInstance().getmRestClient().removeFiles(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse SuccessResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Status is compared ignoring case. On "fail" the server message is shown in a
                    // dialog and the list is left as it is. On "success" a toast is shown, the
                    // item at the bound position is removed, and the whole list is redrawn. Any
                    // other status only hides the progress dialog.
                    if (SuccessResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(SuccessResponse.getMessage());
                    } else if (SuccessResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(SuccessResponse.getMessage());
                        getFiles.remove(position);
                        notifyDataSetChanged();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or HTTP failure only the progress dialog is hidden; no message
                    // is shown and the list is unchanged.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            messageUtil.hideProgressDialog();
        }
    }
}
