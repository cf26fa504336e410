/*
 * Fills a list with exactly ten rows from raw_tab_related_lab_layout and binds no data to them, so
 * each row shows the layout as inflated.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

public class TagRelatedLabAdapter extends RecyclerView.Adapter {

    private Context context;

    public TagRelatedLabAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_tab_related_lab_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only casts the holder; nothing is set on it.
        final ViewHolder viewHolder = (ViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    /**
     * The constructor looks up no child views, so txtTag stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
