/*
 * Shows a lab's tags as tappable text chips, one per list entry. Tapping a chip opens the tag
 * detail screen, passing the tag's id as a string under "ID" and its text under "TITLE".
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Labs.LabTagDetailActivity_;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;

import java.util.List;

public class LabTagAdapter extends RecyclerView.Adapter<LabTagAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the adapter only reads it, and the row count follows its
     * current size.
     */
    private final List<LabDetailsResponse.Data.LabTag> popularCategoryDatumList;
    private Context context;

    public LabTagAdapter(Context context, List<LabDetailsResponse.Data.LabTag> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The same tag text is shown here and sent as the title extra on tap.
        holder.txtTag.setText(popularCategoryDatumList.get(position).getTag());

        // The listener captures the bind-time position, so it reads whichever tag sits at that
        // index when tapped.
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabTagDetailActivity_.class);
                // The id is turned into a string by concatenating it with an empty string, e.g. an
                // id of 12 becomes "12".
                intent.putExtra("ID", popularCategoryDatumList.get(position).getId() + "");
                intent.putExtra("TITLE", popularCategoryDatumList.get(position).getTag());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTag = itemView.findViewById(R.id.txtTag);
        }
    }
}
