/*
 * Backs a place-prediction dropdown whose filter keeps the predictions whose description contains
 * the typed text, ignoring case. The constructor keeps the caller's list as fullList and a copy as
 * mOriginalValues. getCount, getItem and both view methods read only fullList. ArrayFilter always
 * matches against mOriginalValues and, on publish, swaps its result in as the new fullList. So
 * every query searches the full set taken at construction, not the previous result, and the shown
 * list changes only through publishResults.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<PlaceLocationResponse.Prediction> implements Filterable {
    /**
     * The list currently shown; it is replaced as a whole by each published filter result.
     */
    private ArrayList<PlaceLocationResponse.Prediction> fullList;
    private ArrayList<PlaceLocationResponse.Prediction> mOriginalValues;
    private Context context;
    private ArrayFilter mFilter;

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId,
                               List<PlaceLocationResponse.Prediction> countryList) {
        super(context, resource, textViewResourceId, countryList);
        // The caller must pass an ArrayList, since this cast throws ClassCastException for any
        // other List type.
        fullList = (ArrayList<PlaceLocationResponse.Prediction>) countryList;
        // The snapshot that every filter pass starts from; it is taken once, so later changes to
        // the caller's list are not searched.
        mOriginalValues = new ArrayList<PlaceLocationResponse.Prediction>(fullList);

        this.context = context;
    }

    /**
     * Counts fullList rather than the superclass's list, so the count follows the last published
     * filter result.
     */
    @Override
    public int getCount() {
        return fullList.size();
    }

    @Override
    public PlaceLocationResponse.Prediction getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView; the row shows only the
        // prediction's description.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.layout_spinner_item, parent, false);

        TextView strName = convertView.findViewById(R.id.txtItem);
        strName.setText(getItem(position).getDescription());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.layout_spinner_item, parent, false);

        TextView strName = view.findViewById(R.id.txtItem);
        strName.setText(getItem(position).getDescription());
        return view;
    }

    /**
     * <p>An array filter constrains the content of the array adapter to
     * the items whose description contains the supplied text,
     * ignoring case.</p>
     */
    private class ArrayFilter extends Filter {
        private Object lock;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<PlaceLocationResponse.Prediction>(fullList);
                }
            }

            // A null or empty query restores the whole snapshot, copied so that the snapshot
            // itself never becomes fullList.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<PlaceLocationResponse.Prediction> list = new ArrayList<PlaceLocationResponse.Prediction>(mOriginalValues);
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<PlaceLocationResponse.Prediction> values = mOriginalValues;
                int count = values.size();

                ArrayList<PlaceLocationResponse.Prediction> newValues = new ArrayList<PlaceLocationResponse.Prediction>(count);

                for (int i = 0; i < count; i++) {
                    final PlaceLocationResponse.Prediction value = values.get(i);

                    // Example: the query "TOR" becomes "tor" and matches "Toronto, ON" or
                    // "Victoria, Ontario", because contains matches at any position, not only at
                    // the start.
                    final String valueText = value.getDescription().toLowerCase();
                    if (valueText.contains(prefixString)) {
                        newValues.add(values.get(i));
                    }
                }

                results.values = newValues;
                results.count = newValues.size();


            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            if (results.values != null) {
                // Filter calls publishResults on the UI thread after performFiltering, so fullList
                // is swapped only there.
                fullList = (ArrayList<PlaceLocationResponse.Prediction>) results.values;
            } else {
                fullList = new ArrayList<PlaceLocationResponse.Prediction>();
            }
            // With zero matches the adapter is invalidated rather than just changed, telling
            // attached views the data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every query goes through the same filter
        // instance.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }
}
