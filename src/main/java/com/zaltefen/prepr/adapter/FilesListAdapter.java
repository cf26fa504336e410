/*
 * Supplies rows inflated from raw_files_list to a RecyclerView. Each holder looks up the row's
 * container, user name, file name, time and user image views once. The adapter reports a fixed
 * count of ten rows, and binding writes nothing into them.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;

public class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewHolder> {

    private final Context mContext;

    public FilesListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inflates without attaching; RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.raw_files_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public void onBindViewHolder(FilesListAdapter.ViewHolder holder, final int position) {

    }

    //===================== View Holders ===========================//

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUsername = null;
        private TextView txtFileDesc = null;
        private TextView txtTime = null;
        private TextView txtFileName = null;
        private CustomCircleImageView imgUser;
        private RelativeLayout rlFilesList;

        /**
         * Caches the row's views by id, so binding need not search the layout again.
         */
        private ViewHolder(View view) {
            super(view);

            rlFilesList = (RelativeLayout) view.findViewById(R.id.rlFilesList);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            txtFileName = (TextView) view.findViewById(R.id.txtFileName);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgUser = (CustomCircleImageView) view.findViewById(R.id.imgUser);
        }
    }
}
