/*
 * Backs a RecyclerView of attached files given as path strings: each row shows a type icon for
 * documents or an 80-pixel Picasso thumbnail for images, plus a delete button. The adapter holds
 * the caller's list itself, so deleting a row or calling clearData empties that same list and then
 * tells the RecyclerView what changed.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class UplodedImageAdapter extends RecyclerView.Adapter<UplodedImageAdapter.ViewHolder> {

    /**
     * Same list object the constructor received, not a copy; items removed here disappear from the
     * caller's list too.
     */
    private final List<String> dummyNotificationList;
    private final Context mContext;
    private ImageView imgCancle;
    private ImageView imgChangeCatalystl;
    private TextView txtChangeCatalyst;

    public UplodedImageAdapter(Context context, List<String> dummyNoticationLists) {
        mContext = context;
        dummyNotificationList = dummyNoticationLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.raw_uploded_pic, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Holders are not reused, so each bind starts from a freshly inflated row; an extension
        // that matches no branch below leaves the layout's own image rather than one left over
        // from an earlier row.
        viewHolder.setIsRecyclable(false);
        // A path without a dot is taken whole, so it matches no extension. The extension keeps
        // its dot and only the last one counts, so "scan.v2.PDF" gives ".PDF".
        String fileType = dummyNotificationList.get(position).substring(Math.max(0, dummyNotificationList.get(position).lastIndexOf(".")));
        // Comparison ignores case, so ".Pdf" also matches. PDF gets its own icon, Word and
        // plain-text files share the doc icon, Excel files share the excel icon, and png, jpg and
        // jpeg load a thumbnail.
        if (fileType.equalsIgnoreCase(".pdf") ||
                fileType.equalsIgnoreCase(".PDF")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_pdf);

        } else if (fileType.equalsIgnoreCase(".doc") ||
                fileType.equalsIgnoreCase(".DOC")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_doc);

        } else if (fileType.equalsIgnoreCase(".docx") ||
                fileType.equalsIgnoreCase(".DOCX")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_doc);

        } else if (fileType.equalsIgnoreCase(".xls") ||
                fileType.equalsIgnoreCase(".XLS")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_excel);

        } else if (fileType.equalsIgnoreCase(".xlsx") ||
                fileType.equalsIgnoreCase(".XLSX")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_excel);

        } else if (fileType.equalsIgnoreCase(".txt") ||
                fileType.equalsIgnoreCase(".TXT")) {

            viewHolder.imgUploaded.setImageResource(R.drawable.ic_project_file_doc);

        } else if (fileType.equalsIgnoreCase(".png") ||
                fileType.equalsIgnoreCase(".PNG")) {

            setImageThumbNail(position, viewHolder);

        } else if (fileType.equalsIgnoreCase(".jpg") ||
                fileType.equalsIgnoreCase(".JPG")) {

            setImageThumbNail(position, viewHolder);

        } else if (fileType.equalsIgnoreCase(".jpeg") ||
                fileType.equalsIgnoreCase(".JPEG")) {

            setImageThumbNail(position, viewHolder);

        }


        // The click handler keeps the position from bind time; notifyDataSetChanged then rebinds
        // every row, so each remaining delete button gets its new index.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dummyNotificationList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Picasso reads the path as a local file and scales it to 80 by 80 pixels before placing it in
     * the row's image view.
     */
    public void setImageThumbNail(int position, ViewHolder viewHolder) {
        Picasso.get()
                .load(new File(dummyNotificationList.get(position)))
                .resize(80, 80)
                .into(viewHolder.imgUploaded);
    }

    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgUploaded;
        private ImageView imgDelete;

        private ViewHolder(View itemView) {
            super(itemView);

            imgUploaded = itemView.findViewById(R.id.imgUploaded);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }

    /**
     * Removing index 0 once per original item empties the list from the front; for size 3 it
     * removes three times. A single range notification then covers positions 0 to size-1, and an
     * empty list sends none.
     */
    public void clearData() {
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }
}
