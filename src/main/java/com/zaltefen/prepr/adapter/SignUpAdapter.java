/*
 * Shows one of two ModelStatus lists as tappable text rows. The type string given at construction
 * picks the list: "User Type" uses userTypeArrayList and "Status Type" uses statusTypeArrayList.
 * The constructor fixes the row count through setSize, and each bind sets the row text from the
 * chosen list's value. A tap hands the type, plus that entry's key and value, to the
 * SelectProjectData callback. Any other type leaves the count at 0, so no rows are shown.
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
import com.zaltefen.prepr.interfaces.SelectProjectData;
import com.zaltefen.prepr.newmodel.LoginModule.ModelStatus;

import java.util.ArrayList;

public class SignUpAdapter extends RecyclerView.Adapter {

    private Context context;

    ArrayList<ModelStatus> userTypeArrayList = new ArrayList<>();
    /**
     * Row count reported to RecyclerView. It is set only by setSize, so it stays at the length the
     * chosen list had when setSize last ran.
     */
    int size = 0;
    ArrayList<ModelStatus> statusTypeArrayList = new ArrayList<>();
    String type;
    SelectProjectData selectProjectData;
    public SignUpAdapter( Context context, ArrayList<ModelStatus> userTypeArrayList, ArrayList<ModelStatus> statusTypeArrayList, String type, SelectProjectData projectData) {
        this.context = context;
        this.userTypeArrayList = userTypeArrayList;
        this.statusTypeArrayList = statusTypeArrayList;
        this.type = type;
        // Must run after the lists and type are stored, since setSize reads both. A null type
        // would throw here, because switching on a null String throws NullPointerException.
        setSize(this.type);
        selectProjectData=projectData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate( R.layout.raw_project_data , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        switch (type) {
            case "User Type":
                viewHolder.txtData.setText(userTypeArrayList.get(position).getValue());

                break;
            case "Status Type":
                viewHolder.txtData.setText(statusTypeArrayList.get(position).getValue());
                break;
            default:
                break;
        }
        // The listener captures the bind position, so the callback reports the entry that was at
        // that index when the row was bound.
        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "User Type":
                        selectProjectData.selectProjectData(type, userTypeArrayList.get(position).getKey(),userTypeArrayList.get(position).getValue());
                        break;
                    case "Status Type":
                        selectProjectData.selectProjectData(type, statusTypeArrayList.get(position).getKey(),statusTypeArrayList.get(position).getValue());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return size;
    }
    /**
     * Picks the list length that matches type; for an unknown type, size is left unchanged. Call
     * it again after a list changes, because getItemCount does not read the lists.
     */
    public void setSize(String type) {
        switch (type) {
            case "User Type":
                size = userTypeArrayList.size();
                break;
            case "Status Type":
                size = statusTypeArrayList.size();
                break;
            default:
                break;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtData;
        public ViewHolder(View itemView ) {
            super(itemView);
            txtData= itemView.findViewById(R.id.txtData);

        }
    }

}
