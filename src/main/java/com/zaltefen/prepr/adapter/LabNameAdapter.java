/*
 * Backs a dropdown of lab names and filters them by a case-insensitive substring match.
 * labnameList holds the rows shown and mOriginalValues holds the full set. ArrayFilter builds a
 * new list from the full set, and publishResults swaps it into labnameList. getCount, getItem and
 * getView are overridden to read labnameList instead of ArrayAdapter's own storage, which is what
 * makes the swap visible.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltefen.prepr.R;

import java.util.ArrayList;

public class LabNameAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> labnameList = new ArrayList<>();

    private Context context;
    private LabNameAdapter.ArrayFilter mFilter;

    private ArrayList<String> mOriginalValues = new ArrayList<>();

    public LabNameAdapter(Context context, int textViewResourceId, ArrayList<String> projectTypes) {
        super(context, textViewResourceId, projectTypes);
        this.context = context;
        this.labnameList = projectTypes;
        // Both fields start out pointing at the caller's list. Filtering never edits that list; it
        // only reassigns labnameList to new lists.
        this.mOriginalValues = projectTypes;
    }

    @Override
    public int getCount() {
        return labnameList.size();
    }

    @Override
    public String getItem(int position) {
        return labnameList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row view is inflated on every call and convertView is not reused. The text is
        // forced to black.
        View view = inflater.inflate(R.layout.raw_project_data, parent, false);

        TextView names = (TextView) view.findViewById(R.id.txtData);
        names.setTextColor(Color.BLACK);
        names.setText(labnameList.get(position));

        return view;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and the same instance is returned afterwards.
        if (mFilter == null) {
            mFilter = new LabNameAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Rebuilds the full list from the rows shown only when no full list has been kept.
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<String>(labnameList);
                }
            }

            // A null or empty query returns a copy of the full list, so every name shows again.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<String> list = new ArrayList<String>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The query and each item are compared in lower case. For example, "ab" matches
                // "Lab One" and "ABC Lab".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values = mOriginalValues;
                int count = values.size();

                // The capacity is set to the full size, which is the most items that can match.
                ArrayList<String> newValues = new ArrayList<String>(count);

                for (int i = 0; i < count; i++) {
                    String item = values.get(i);
                    if (item.toLowerCase().contains(prefixString)) {
                        newValues.add(item);
                    }

                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            if (results.values != null) {
                labnameList = (ArrayList<String>) results.values;
            } else {
                labnameList = new ArrayList<String>();
            }
            // With zero matches the adapter calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
