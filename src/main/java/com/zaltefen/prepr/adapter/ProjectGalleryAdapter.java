/*
 * Shows a project's gallery of images and videos as a RecyclerView grid of square cells sized from
 * the screen width. Images load through Picasso from their name. A video row gets a play icon and,
 * as its thumbnail, a frame read off the UI thread. When isFileViewOrNot is true, tapping an image
 * opens ImageEnlargeActivity_ with the whole list and tapping the play icon offers a chooser of
 * video players; otherwise a toast says the project is private. When the project is editable, the
 * close icon runs confirmToDeleteFile and then removeGalleryFile, which deletes the item on the
 * server and removes it from galleryArrayList.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProjectGalleryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    int height;
    int width;
    private boolean isProjectEditable;
    /**
     * A boxed Boolean that is unboxed in each check. The constructor assigns it from a primitive,
     * so it is never null.
     */
    private Boolean isFileViewOrNot;
    /**
     * Held by reference. removeGalleryFile removes entries from this same list.
     */
    private ArrayList<ProjectDetailsResponse.Data.Gallery> galleryArrayList;
    MessageUtil messageUtil;

    public ProjectGalleryAdapter(Context mContext, ArrayList<ProjectDetailsResponse.Data.Gallery> data, boolean isProjectEditable, boolean isFileViewOrNot) {
        this.mContext = mContext;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        this.isProjectEditable = isProjectEditable;
        this.isFileViewOrNot = isFileViewOrNot;
        this.galleryArrayList = data;
        messageUtil = new MessageUtil((Activity) this.mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_project_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Integer division: on a 1080 px wide screen each image becomes 1080 / 3 - 40 = 320 px on
        // each side.
        viewHolder.img1.getLayoutParams().height = width / 3 - 40;
        viewHolder.img1.getLayoutParams().width = width / 3 - 40;
        viewHolder.img1.requestLayout();

        if (isProjectEditable) {
            viewHolder.imgClose.setVisibility(View.VISIBLE);
            viewHolder.imgClose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_close_new));
        } else {
            viewHolder.imgClose.setVisibility(View.INVISIBLE);
        }

        // The image check is case-sensitive and matches only "image", while the video check
        // ignores case. Any other type leaves img1 and the play icon untouched.
        if (galleryArrayList.get(position).getType().equals("image")) {
            viewHolder.imgVideoPlay.setVisibility(View.GONE);
            if (!galleryArrayList.get(position).getName().equals("")) {
                // An empty name skips the Picasso load altogether.
                Picasso.get().load(galleryArrayList.get(position).getName()).into(viewHolder.img1);
            }
        } else if (galleryArrayList.get(position).getType().equalsIgnoreCase("video")) {
            viewHolder.imgVideoPlay.setVisibility(View.VISIBLE);
            // Show a frame of the video as its thumbnail
            final String videoPath = galleryArrayList.get(position).getName();
            // Each bind of a video row starts a new thread to read the frame. Only setImageBitmap
            // is posted back through runOnUiThread, because views may only be touched on the UI
            // thread. Any Throwable, including errors, is printed and the thumbnail stays unset.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final Bitmap frame = Utility.retriveVideoFrameFromVideo(videoPath);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                viewHolder.img1.setImageBitmap(frame);
                            }
                        });
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }).start();
        }

        viewHolder.imgVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFileViewOrNot) {
                    // Only video rows react. For image rows the play icon is GONE, so there is
                    // nothing to tap.
                    if (galleryArrayList.get(position).getType().equalsIgnoreCase("video")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(galleryArrayList.get(position).getName()), "video/*");
                        Intent chooser = Intent.createChooser(intent, "Select");
                        mContext.startActivity(chooser);
                    }
                } else {
                    Toast.makeText(mContext, "Project is private so you can't view.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmToDeleteFile(position, "" + galleryArrayList.get(position).getProjectId(), String.valueOf(galleryArrayList.get(position).getId()));
            }
        });

        // The image listener is attached only when viewing is allowed, so in a private project a
        // tap on the image does nothing.
        if (isFileViewOrNot) {
            viewHolder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFileViewOrNot) {
                        if (galleryArrayList.get(position).getType().equals("image")) {
                            Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                            intent.putExtra("from", "gallery");
                            // The whole galleryArrayList is sent as the data extra through the
                            // Serializable overload, so its Gallery elements must be serializable
                            // too. The tapped position is not sent.
                            intent.putExtra("data", galleryArrayList);
                            mContext.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(mContext, "Project is private so you can't view.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return galleryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img1, imgClose;
        ImageView imgVideoPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img1 = itemView.findViewById(R.id.img1);
            imgClose = itemView.findViewById(R.id.imgClose);
            imgVideoPlay = itemView.findViewById(R.id.imgVideoPlay);
        }
    }

    /**
     * The connectivity check comes first, so when offline nothing is sent and no progress dialog
     * or message appears. The map sends str_newImagePath as project_id and str_newFileName as
     * project_gallary_id.
     */
    public void removeGalleryFile(final int pos, final String str_newImagePath, final String str_newFileName) {
        VLogger.infoLog("-->DELETE FILE<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("project_id", str_newImagePath);
            map.put("project_gallary_id", str_newFileName);

            RetrofitClient.getInstance().getmRestClient().removeFileGallery(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse removeFilesResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Statuses are compared ignoring case. Any other status only hides the
                    // progress dialog and leaves the gallery unchanged.
                    if (removeFilesResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(removeFilesResponse.getMessage());
                    } else if (removeFilesResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(removeFilesResponse.getMessage());
                        galleryArrayList.remove(pos);
                        // pos is the position captured at bind time. notifyItemRemoved tells
                        // RecyclerView to drop just that row.
                        notifyItemRemoved(pos);
                        // Rebind the following rows so their click listeners use the shifted positions
                        notifyItemRangeChanged(pos, galleryArrayList.size());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network failure shows a message dialog and leaves galleryArrayList
                    // unchanged.
                    messageUtil.showMessageDialog("Unable to delete the file. Please try again.");
                }
            });
        }
    }

    /**
     * Same confirmation flow as the files grid: back closes the dialog, an outside touch does not,
     * and only OK calls removeGalleryFile after dismissing the dialog.
     */
    public void confirmToDeleteFile(final int pos, final String str_newImagePath, String str_newFileName) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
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
                removeGalleryFile(pos, str_newImagePath, str_newFileName);
            }
        });
        dialog.show();
    }
}
