/*
 * Lists resource documents by title. A tap tries to open the document's getResGuid value as a PDF
 * through a chooser and falls back to a plain view intent for the same URI. clearData empties the
 * shared document list and tells the RecyclerView which range was removed.
 */
package com.zaltefen.prepr.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;

import java.util.List;

public class ResourceDetailsAdapter extends RecyclerView.Adapter<ResourceDetailsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<ResourceDetailsResponse.Data.ResourceDocument> documentList;

    public ResourceDetailsAdapter(Context mContext, List<ResourceDetailsResponse.Data.ResourceDocument> documentList) {
        this.mContext = mContext;
        this.documentList = documentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_resources_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtResourceList.setText(documentList.get(position).getResTitle());

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent target = new Intent(Intent.ACTION_VIEW);
                // The getResGuid value is parsed as the document URI. The fixed PDF MIME type
                // limits matches to apps that declare they handle that type.
                target.setDataAndType(Uri.parse(documentList.get(position).getResGuid()), "application/pdf");
                // NO_HISTORY keeps the opened viewer out of the back stack, so leaving it returns
                // to this screen.
                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                Intent intent = Intent.createChooser(target, "Open File");
                try {
                    // Resolution is checked on target rather than on the chooser intent, because
                    // the chooser itself can be started even when nothing handles PDFs. Throwing
                    // here sends that case into the same fallback as a failed start.
                    if (target.resolveActivity(mContext.getPackageManager()) == null) {
                        throw new ActivityNotFoundException();
                    }
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No PDF viewer available: open the document URL with any viewer
                    String url = documentList.get(position).getResGuid();
                    // With no type set, any app that handles the URI's scheme can match, for
                    // example a browser for an http address.
                    Intent intentChrome = new Intent(Intent.ACTION_VIEW);
                    intentChrome.setData(Uri.parse(url));
                    try {
                        mContext.startActivity(intentChrome);
                    } catch (ActivityNotFoundException ignored) {
                        // No app can open this URI at all; nothing to open.
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rowView;
        TextView txtResourceList;

        private ViewHolder(View itemView) {
            super(itemView);

            rowView = itemView.findViewById(R.id.rowView);
            txtResourceList = itemView.findViewById(R.id.txtResourceList);
        }
    }

    /**
     * Empties, in place, the list given to the constructor by removing index 0 once per original
     * element, then sends a single range notification. Example: with three items, remove(0) runs
     * three times, then notifyItemRangeRemoved(0, 3) is called. An empty list sends no
     * notification. The caller's list must support remove.
     */
    public void clearData() {
        int size = documentList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                documentList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }
}
