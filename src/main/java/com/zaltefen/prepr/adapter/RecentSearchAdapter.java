/*
 * Shows recent search strings as a list and passes a tapped string to the SearchListner through
 * searchFilter. The adapter keeps a reference to the caller's list, so changes to that list show
 * up once the caller notifies the adapter.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.SearchListner;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder must cast the holder. The cast holds
 * because onCreateViewHolder only creates this ViewHolder.
 */
public class RecentSearchAdapter extends RecyclerView.Adapter {
    private final Context context;
    ArrayList<String> recentSearchItems;
    SearchListner searchListner;

    public RecentSearchAdapter(Context context, ArrayList<String> recentSearchItems, SearchListner searchListner) {
        this.context = context;
        this.recentSearchItems = recentSearchItems;
        this.searchListner = searchListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.raw_recent_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtRecentSearchItem.setText(recentSearchItems.get(position));

        viewHolder.txtRecentSearchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and the list is read again when the row is
                // clicked, so the string sent is whatever sits at that index at tap time.
                searchListner.searchFilter(recentSearchItems.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return recentSearchItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRecentSearchItem;

        public ViewHolder(View itemView) {
            super(itemView);

            txtRecentSearchItem = itemView.findViewById(R.id.txtRecentSerchItem);
        }
    }
}
