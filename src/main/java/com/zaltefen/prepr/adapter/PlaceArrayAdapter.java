package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.utills.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Dropdown adapter of place suggestions for an AutoCompleteTextView: each time the typed text
 * changes, its filter asks the place autocomplete service (GET place/autocomplete/json through
 * RetrofitClient.getPlaceInterface()) and shows the predictions, each with its place id and
 * description.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlaceArrayAdapter";
    /**
     * Search radius sent with every request, as the other place lookups of the app send it.
     */
    private static final String RADIUS = "10";

    private List<PlaceAutocomplete> mResultList = new ArrayList<>();

    /**
     * resource is the layout of one dropdown row; it must be a TextView (for example
     * android.R.layout.simple_list_item_1), which shows the description.
     */
    public PlaceArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on the filter's worker thread, so the request is made synchronously here. An
             * empty text, a failed request or a status other than "OK" gives no suggestions.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<PlaceAutocomplete> suggestions = new ArrayList<>();
                if (constraint != null && constraint.toString().trim().length() > 0) {
                    suggestions = getAutocomplete(constraint.toString());
                }
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mResultList = results != null && results.values != null
                        ? (List<PlaceAutocomplete>) results.values : new ArrayList<PlaceAutocomplete>();
                if (mResultList.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The field shows the description of the chosen place.
                return resultValue instanceof PlaceAutocomplete ? ((PlaceAutocomplete) resultValue).description : super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Asks the autocomplete service for the predictions of one input, with the places key saved
     * under Constant.KEY_SECRET_PLACE.
     */
    private List<PlaceAutocomplete> getAutocomplete(String input) {
        List<PlaceAutocomplete> suggestions = new ArrayList<>();
        try {
            Response<PlaceLocationResponse> response = RetrofitClient.getPlaceInterface()
                    .getplacesLocationList(input, RADIUS, FastSave.getInstance().getString(Constant.KEY_SECRET_PLACE))
                    .execute();
            PlaceLocationResponse body = response.body();
            if (body != null && "OK".equalsIgnoreCase(body.getStatus()) && body.getPredictions() != null) {
                for (PlaceLocationResponse.Prediction prediction : body.getPredictions()) {
                    suggestions.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getDescription()));
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Place autocomplete failed: " + e);
        }
        return suggestions;
    }

    /**
     * One suggested place: its id, used to look the place up, and the text shown for it.
     */
    public static class PlaceAutocomplete {

        public String placeId;
        public String description;

        public PlaceAutocomplete(String placeId, String description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
