/*
 * Lists popular categories as tappable text rows and passes the chosen category's id and name to a
 * SelectProjectData callback. Both binding and click handling switch on type, and only "Category
 * Associated" sets the row text and reports taps. With any other type, rows keep their layout text
 * and taps do nothing.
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
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;

import java.util.ArrayList;

public class LabFilterAdapter extends RecyclerView.Adapter {
    SelectProjectData selectProjectData;
    String type;
    ArrayList<PopularCategoryResponse.Datum> popularCategoryDatumArrayList = new ArrayList<>();
    private Context context;
    int size = 0;

    public LabFilterAdapter(Context context, String type, ArrayList<PopularCategoryResponse.Datum> popularCategoryDatumArrayList,SelectProjectData selectProjectData) {
        this.context = context;
        this.type = type;
        this.popularCategoryDatumArrayList = popularCategoryDatumArrayList;
        // The item count is fixed here at construction. Rows added to or removed from the list
        // later do not change getItemCount, so a changed list needs a new adapter.
        this.size = popularCategoryDatumArrayList.size();
        this.selectProjectData = selectProjectData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_data, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        switch (type) {
            case "Category Associated":
                viewHolder.txtData.setText(popularCategoryDatumArrayList.get(position).getName());
                break;

        }

        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case "Category Associated":
                        // The callback receives the type, the category id converted to a String,
                        // and the category name.
                        selectProjectData.selectProjectData(type, String.valueOf(popularCategoryDatumArrayList.get(position).getId()),popularCategoryDatumArrayList.get(position).getName());
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return size;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;

        public ViewHolder(View itemView) {
            super(itemView);
            txtData = (TextView) itemView.findViewById(R.id.txtData);
        }
    }

}
