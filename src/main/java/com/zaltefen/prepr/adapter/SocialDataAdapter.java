/*
 * Lists the available social link types by name inside the selection dialog that SocialLinkAdapter
 * opens. parentPosition is the index of the outer row being edited and is fixed for each adapter
 * instance. A tap sends it back through the selectSocial callback together with the tapped type's
 * name and full datum, so the listener knows which outer row to update.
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
import com.zaltefen.prepr.interfaces.selectSocial;
import com.zaltefen.prepr.newmodel.ProjectModule.SocialLinkResponse;

import java.util.ArrayList;

public class SocialDataAdapter extends RecyclerView.Adapter {

    private Context context;

    ArrayList<SocialLinkResponse.Datum> socialArrayList = new ArrayList<>();
 selectSocial selectSocialListner;
 /**
  * Index in the outer list, not in socialArrayList; it is the same for every row of this adapter.
  */
 int parentPosition;

    public SocialDataAdapter(Context context, ArrayList<SocialLinkResponse.Datum> socialArrayList, selectSocial selectSocialListner, int parentPosition) {
        this.context = context;
        this.socialArrayList = socialArrayList;
        this.selectSocialListner=selectSocialListner;
        this.parentPosition=parentPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate( R.layout.raw_project_data , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtData.setText(socialArrayList.get(position).getLinkName());

        viewHolder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SocialLinkAdapter stores the name as the row's social type and takes the id and
                // icon from the datum.
                selectSocialListner.socialMedia(parentPosition,socialArrayList.get(position).getLinkName(), socialArrayList.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return socialArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtData;

        public ViewHolder(@NonNull View itemView ) {
            super(itemView);
            txtData = itemView.findViewById(R.id.txtData);



        }
    }
}
