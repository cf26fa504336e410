/*
 * Suggests members whose name starts with the typed text, ignoring case. tempItems is a copy of
 * the constructor list, taken once, and memberFilter always matches against it. publishResults
 * empties and refills the live list through clear() and add(). That list is the same `items` that
 * getItem and getCount read. Choosing a suggestion writes the member's name into the text field
 * through convertResultToString.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;

import java.util.ArrayList;

public class AutoCompleteMemberAdapter extends ArrayAdapter<BasicMemberResponse.Datum> {

    private Context context;
    private int resourceId;
    /**
     * items is the live list also held by the superclass; tempItems is the fixed source that every
     * query searches.
     */
    private ArrayList<BasicMemberResponse.Datum> items, tempItems, suggestions;

    public AutoCompleteMemberAdapter(Context context, int resourceId, ArrayList<BasicMemberResponse.Datum> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        // Copied here so that clearing and refilling items while filtering never shrinks the set
        // later queries search.
        tempItems = new ArrayList<BasicMemberResponse.Datum>(items);
        suggestions = new ArrayList<BasicMemberResponse.Datum>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Rows are reused when given. A new row is inflated with the inflater of the context
            // cast to Activity, so the context must be an Activity.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(resourceId, parent, false);
            }
            BasicMemberResponse.Datum member = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.textView);
            name.setText(member.getName());

        } catch (Exception e) {
            // Any failure while binding is printed, and convertView is returned as it stands.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return memberFilter;
    }

    private Filter memberFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((BasicMemberResponse.Datum) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A null query yields empty results with count zero, which publishResults treats as no
            // match and so clears the list.
            if (charSequence != null) {
                // A new suggestions list is built on each pass and handed out as the result values.
                ArrayList<BasicMemberResponse.Datum> suggestions = new ArrayList<BasicMemberResponse.Datum>();
                // Example: the query "an" matches "Anna" and "ANDY" but not "Joanna", since only
                // the start of the name is compared.
                for (BasicMemberResponse.Datum member : tempItems) {
                    //Compare item in original list if it starts with the constraint.
                    if (member.getName().toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                        //If TRUE add item in Suggestions.
                        suggestions.add(member);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //Here we are getting the result of the above performed filter method.

            ArrayList<BasicMemberResponse.Datum> filterList = (ArrayList<BasicMemberResponse.Datum>) results.values;

            // Both branches clear the live list; with matches it is refilled one by one, e.g. "jo"
            // over [John, Mary, Joe] leaves items as [John, Joe].
            if (results != null && results.count > 0) {
                clear();
                for (BasicMemberResponse.Datum member : filterList) {
                    add(member);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }


        }
    };


    @Override
    public BasicMemberResponse.Datum getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a member's id changes whenever filtering changes its
        // place in the list.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
