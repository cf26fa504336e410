package com.zaltefen.prepr.custom.Chip;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ArrayAdapter for token fields whose filter keeps the objects for which keepObject(object, mask)
 * is true. The mask is the text typed for the current token; an empty mask keeps every object.
 * Null entries of the source array are never shown.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    private final List<T> sourceObjects;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, T[] objects) {
        super(context, resource, new ArrayList<T>(Arrays.asList(objects)));
        sourceObjects = Collections.unmodifiableList(new ArrayList<T>(Arrays.asList(objects)));
    }

    /**
     * Decides whether an object stays in the suggestions for the typed mask. Called on the
     * filtering thread.
     */
    protected abstract boolean keepObject(T obj, String mask);

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new KeepObjectFilter();
        }
        return filter;
    }

    /**
     * Runs keepObject over the full source list, never over the previously filtered content.
     */
    private class KeepObjectFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String mask = constraint == null ? "" : constraint.toString();
            List<T> kept = new ArrayList<>();
            for (T object : sourceObjects) {
                if (object != null && (mask.isEmpty() || keepObject(object, mask))) {
                    kept.add(object);
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear and addAll notify the list themselves; an empty result also invalidates it so
            // the drop-down closes.
            clear();
            if (results.count > 0) {
                addAll((List<T>) results.values);
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
