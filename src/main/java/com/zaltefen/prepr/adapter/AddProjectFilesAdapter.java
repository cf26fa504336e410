/*
 * Lists file paths as image rows with a delete icon, choosing how each preview loads from the type
 * string. Deleting removes the path only from the list passed in, with no server call, and sets
 * the shared FastSave flag IS_DELETE to "1", which the constructor resets to "0". The adapter
 * keeps the caller's list object rather than a copy, so the caller sees each removal.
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

public class AddProjectFilesAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> pathsArrayList;
    private String type;
    int width, height;

    private FastSave fastSave;

    /**
     * The context must be an Activity, since it is cast to read the display's pixel size into
     * width and height.
     */
    public AddProjectFilesAdapter(Context context, ArrayList<String> pathsArrayList, String type, FastSave fastSave) {
        this.context = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        this.pathsArrayList = pathsArrayList;
        this.type = type;
        this.fastSave = FastSave.getInstance();
        this.fastSave.saveString("IS_DELETE", "0");


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_uploded_pic, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Creating the adapter resets IS_DELETE to "0"; a delete click sets it to "1".
        // "create" loads a local file, "edit" loads a path or URI and hides an empty one, and
        // "doc" shows the PDF icon. Other types leave the image unchanged.
        switch (type) {
            case "create":
                Picasso.get().
                        load(new File(pathsArrayList.get(position))).
                        into(viewHolder.imgPhoto);
                break;
            case "edit":
                if (pathsArrayList.get(position).equalsIgnoreCase("")) {
                    viewHolder.imgPhoto.setVisibility(View.GONE);
                } else {
                    viewHolder.imgPhoto.setVisibility(View.VISIBLE);
                    Picasso.get().
                            load(pathsArrayList.get(position)).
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
                // position is the index captured at bind time. Redrawing every row afterwards
                // rebinds each listener with its new index: after deleting row 1 of three, the
                // former row 2 rebinds as row 1.
                pathsArrayList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.pathsArrayList.size();
    }

    /**
     * Holds the preview and delete views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        ImageView imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgUploaded);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);

        }
    }
}
