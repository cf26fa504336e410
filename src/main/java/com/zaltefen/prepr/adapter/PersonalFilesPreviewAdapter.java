/*
 * Previews a list of picked or uploaded files as thumbnails, each with a delete button, and draws
 * them by type. "create" loads local files, "edit" loads path strings, and "doc" shows a fixed PDF
 * icon. A delete removes the entry from the caller's list in place and records it under the shared
 * IS_DELETE key in FastSave.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PersonalFilesPreviewAdapter extends RecyclerView.Adapter {

    int width;
    int height;
    private Context context;
    private ArrayList<String> pathsArrayList;
    private String type;
    private FastSave fastSave;

    public PersonalFilesPreviewAdapter(Context context, ArrayList<String> pathsArrayList, String type, FastSave fastSave) {
        this.context = context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        this.pathsArrayList = pathsArrayList;
        this.type = type;
        // The field is set from FastSave.getInstance(), and each new adapter resets IS_DELETE to
        // "0".
        this.fastSave = FastSave.getInstance();
        this.fastSave.saveString("IS_DELETE", "0");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_uploded_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // IS_DELETE is written as "0" when the adapter is created and as "1" on a delete, so the
        // stored value reflects whichever of these writes ran last.


        switch (type) {
            case "create":
                Picasso.get()
                        .load(new File(pathsArrayList.get(position)))
                        .into(viewHolder.imgPhoto);
                break;
            case "edit":
                // In edit mode an empty string collapses the thumbnail. The else branch restores
                // visibility because a recycled holder may have been hidden by an earlier empty
                // entry.
                if (pathsArrayList.get(position).equalsIgnoreCase("")) {
                    viewHolder.imgPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.imgPhoto.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(pathsArrayList.get(position))
                            .into(viewHolder.imgPhoto);
                }
                break;
            case "doc":
                // Document entries all show the same PDF drawable; the path itself is not read.
                Picasso.get()
                        .load(R.drawable.ic_project_file_pdf)
                        .into(viewHolder.imgPhoto);
                break;
        }

        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the position captured at bind, then notifyDataSetChanged rebinds every
                // row so each delete listener gets the shifted positions.
                fastSave.saveString("IS_DELETE", "1");
                pathsArrayList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto, imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgUploaded);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
