/*
 * Shows profile files as square tiles sized from the screen width, each with a type icon and the
 * file's original name. A tapped file opens either in the in-app image viewer or in whatever app
 * handles its URI. The constructor reads display metrics once, so tile sizes follow the width at
 * creation time. The stored name field is used for the icon choice, the extension test and the
 * target that gets opened.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import java.util.ArrayList;

public class PersonalFilesGridAdapter extends RecyclerView.Adapter {
    private Context context;
    int width;
    int height;
    ArrayList<ProfileResponse.Data.GetFile> getFiles;
    MessageUtil messageUtil;

    /**
     * The context must be an Activity, since both the display metrics lookup and MessageUtil cast
     * it.
     */
    public PersonalFilesGridAdapter(Context context, ArrayList<ProfileResponse.Data.GetFile> getFiles) {
        this.context = context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        this.getFiles = getFiles;
        messageUtil = new MessageUtil((Activity) context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_personal_files, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Uses integer division of the full screen width. With 1080 pixels the tile is 320 square,
        // the name 300 wide and the icon 290 wide.
        viewHolder.rowView.getLayoutParams().height = width / 3 - 40;
        viewHolder.rowView.getLayoutParams().width = width / 3 - 40;
        viewHolder.txtName.getLayoutParams().width = width / 3 - 60;
        viewHolder.img1.getLayoutParams().width = width / 3 - 70;

        // Changing LayoutParams fields in place does not trigger a new layout, so each resized
        // view is asked to lay out again.
        viewHolder.img1.requestLayout();
        viewHolder.txtName.requestLayout();
        viewHolder.rowView.requestLayout();

        viewHolder.txtDate.setVisibility(View.GONE);
        // With an empty stored name, the icon and label are cleared in this bind.
        if (!getFiles.get(position).getName().isEmpty()) {
            // The icon is chosen from the stored name, while the label shows the original name.
            Utility.setImageTypefile(context, viewHolder.img1, getFiles.get(position).getName());
            String name = getFiles.get(position).getOriginal();
            viewHolder.txtName.setText(name);
        } else {
            viewHolder.img1.setImageDrawable(null);
            viewHolder.txtName.setText("");
        }

        viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name without a dot has an empty extension. The extension keeps the dot, so "a.b.JPG"
                // gives ".JPG".
                String fileName = getFiles.get(position).getName();
                int dot = fileName.lastIndexOf(".");
                String extension = dot >= 0 ? fileName.substring(dot) : "";
                // The comparison ignores case, so the upper- and lower-case pairs match the same
                // thing. Only .png, .jpg and .jpeg open in the in-app viewer, and "x.Jpeg" does
                // too.
                if (extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".PNG") || extension.equalsIgnoreCase(".JPG") || extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg") || extension.equalsIgnoreCase(".JPEG")) {
                    Intent it = new Intent(context, ImageEnlargeActivity_.class);
                    it.putExtra("from", "Files");
                    it.putExtra("img_link", getFiles.get(position).getName());
                    context.startActivity(it);
                } else {
                    // Every other file, including a name with no extension, goes to the system as
                    // a view intent on the parsed name. If no app can handle it, the exception is
                    // logged and nothing is shown.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFiles.get(position).getName()));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("=====>", "No app can open this file", e);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img1;
        TextView txtDate, txtName;
        RelativeLayout rowView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img1 = itemView.findViewById(R.id.img1);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtName = itemView.findViewById(R.id.txtName);
            rowView = itemView.findViewById(R.id.rowView);
        }
    }
}
