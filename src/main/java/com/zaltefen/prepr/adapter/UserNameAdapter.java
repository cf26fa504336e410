/*
 * Supplies a list of name strings to an adapter view and narrows it with a case-insensitive
 * substring filter. The filter reads the full list in mOriginalValues off the UI thread, and
 * publishResults swaps in usernameList, which getCount, getItem and getView all read, then
 * notifies the view.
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

public class UserNameAdapter extends ArrayAdapter<String> implements Filterable {
    Context context;
    private ArrayList<String> usernameList = new ArrayList<>();
    private ArrayFilter mFilter;
    private ArrayList<String> mOriginalValues = new ArrayList<>();

    public UserNameAdapter(Context currentAct, int simple_dropdown_item, ArrayList<String> list) {
        super(currentAct, simple_dropdown_item, list);
        context = currentAct;
        // Both fields start as the caller's list object, so until the first filter result
        // usernameList and mOriginalValues are the same list.
        this.usernameList = list;
        this.mOriginalValues = list;
    }

    @Override
    public int getCount() {
        return usernameList.size();
    }

    @Override
    public String getItem(int i) {
        return usernameList.get(i);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated on every call; convertView is not reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.raw_project_data, parent, false);
        TextView txtData = v.findViewById(R.id.txtData);
        txtData.setTextColor(Color.BLACK);
        txtData.setText(usernameList.get(position));
        return v;
    }

    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        /**
         * Filter runs this off the UI thread; it always reads from mOriginalValues, so a later,
         * shorter search widens the results again after a narrower one.
         */
        protected FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<>(usernameList);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list;
                synchronized (lock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matches anywhere in the name, not only at the start, and both sides are
                // lowercased: "ann" keeps "Joanna" and "ANNE".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<String> values = mOriginalValues;
                int count = values.size();

                ArrayList<String> newValues = new ArrayList<>(count);


                for (int i = 0; i < count; i++) {
                    String data = values.get(i);
                    if (data.toLowerCase().contains(prefixString))
                        newValues.add(data);
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // Results arrive on the UI thread; a null result becomes an empty list so getCount
            // never sees null.
            if (results.values != null) {
                usernameList = (ArrayList<String>) results.values;
            } else {
                usernameList = new ArrayList<>();

            }
            // A non-empty result refreshes the view; zero matches invalidates it instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
