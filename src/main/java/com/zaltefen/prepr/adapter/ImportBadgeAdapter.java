/*
 * Lists strings in a RecyclerView, one text row each, and reports a tapped row to a
 * SelectProjectData callback. The list, the type string and the callback are all fixed at
 * construction, and both the row text and the click handling depend on that type.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.SelectProjectData;

import java.util.ArrayList;

public class ImportBadgeAdapter extends RecyclerView.Adapter {
    private Context context;
    String type;
    ArrayList<String> bedgeArrayList = new ArrayList<>();
    SelectProjectData selectProjectData;

    public ImportBadgeAdapter(Context context, ArrayList<String> bedgeArrayList, String type, SelectProjectData selectProjectData) {
        this.context = context;
        this.bedgeArrayList = bedgeArrayList;
        this.type = type;
        this.selectProjectData = selectProjectData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.raw_project_data, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        final ViewHolder holder = (ViewHolder) mainHolder;


        // Only a type equal to "your Bedge Type ", with matching case and its trailing space, sets
        // the row text; any other type leaves the text unset by this method.
        switch (type) {
            case "your Bedge Type ":
                holder.txtData.setText(bedgeArrayList.get(position));
                break;
        }


        // A new listener is attached on every bind, replacing the one from the holder's previous
        // binding, and it uses the position captured at bind time.
        holder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (type) {
                    case "your Bedge Type ":
                        // The tapped string is passed as both the second and the third argument,
                        // after the type.
                        selectProjectData.selectProjectData(type, bedgeArrayList.get(position), bedgeArrayList.get(position));
                        break;

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list held by reference, so changes to that list show only after
        // this adapter is notified.
        return bedgeArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtData;

        public ViewHolder(View itemView) {
            super(itemView);
            txtData = (TextView) itemView.findViewById(R.id.txtData);
        }
    }

}
