/*
 * Lists one of three sets of strings (gender, language or status), chosen by the type given at
 * construction. A tapped entry is reported to a SelectPersonalData callback together with that
 * type. The row count is fixed by setSize from the matching list, and binding and click dispatch
 * both switch on the same type to pick which list to read.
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
import com.zaltefen.prepr.interfaces.SelectPersonalData;

import java.util.ArrayList;

public class PersonalDataAdapter extends RecyclerView.Adapter {
    private Context context;
    private SelectPersonalData selectPersonalData;
    private ArrayList<String> genderArrayList;
    private ArrayList<String> statusArrayList;
    private ArrayList<String> languageArrayList;
    /**
     * Row count for the selected list. It stays 0 for any type other than the three handled ones,
     * so such an adapter shows no rows.
     */
    int size = 0;
    String type;


    public PersonalDataAdapter(Context context, ArrayList<String> genderArrayList, ArrayList<String> languageArrayList, ArrayList<String> statusArrayList, String type, SelectPersonalData selectPersonalData) {
        this.context = context;
        this.genderArrayList = genderArrayList;
        this.languageArrayList = languageArrayList;
        this.statusArrayList = statusArrayList;
        this.type = type;
        // setSize reads the lists, so it has to run after they are assigned.
        setSize(type);
        this.selectPersonalData = selectPersonalData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_personal_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        switch (type) {
            case "gender":
                viewHolder.txtData.setText(genderArrayList.get(position));
                break;
            case "language":
                viewHolder.txtData.setText(languageArrayList.get(position));
                break;
            case "status":
                viewHolder.txtData.setText(statusArrayList.get(position));
                break;
        }

        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is read again at tap time, using the position captured at bind, and
                // passed with the type, e.g. ("language", "French").
                switch (type) {
                    case "gender":
                        selectPersonalData.selectPersonalData(type, genderArrayList.get(position));
                        break;
                    case "language":
                        selectPersonalData.selectPersonalData(type, languageArrayList.get(position));
                        break;
                    case "status":
                        selectPersonalData.selectPersonalData(type, statusArrayList.get(position));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the cached count rather than the live list size, so items added or removed later
        // show up only after setSize is called again.
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);
        }
    }

    /**
     * Public so a caller can recompute the count. An unknown type leaves the previous size
     * unchanged.
     */
    public void setSize(String type) {
        switch (type) {
            case "gender":
                size = genderArrayList.size();
                break;
            case "language":
                size = languageArrayList.size();
                break;
            case "status":
                size = statusArrayList.size();
                break;
        }
    }
}
