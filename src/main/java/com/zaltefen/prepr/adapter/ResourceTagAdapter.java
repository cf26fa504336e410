/*
 * Shows a resource's tags as tappable labels. A tap opens ResourceTagDetailActivity_ with the tag
 * id, the type "res" and the tag text as String extras. One timestamp shared by all rows drops
 * taps that arrive within two seconds of the last accepted one.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Resource.ResourceTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;

import java.util.List;

public class ResourceTagAdapter extends RecyclerView.Adapter<ResourceTagAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared by every row, so the two-second window spans the whole list. Starting at 0 lets the
     * first tap through whenever more than two seconds have passed since boot.
     */
    private long mLastClickTime = 0;

    private final List<ResourceDetailsResponse.Data.ResourceDatum.ResTag> popularCategoryDatumList;

    public ResourceTagAdapter(Context context,
                              List<ResourceDetailsResponse.Data.ResourceDatum.ResTag> popularCategoryDatumList) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtTag.setText(popularCategoryDatumList.get(position).getTag());
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an accepted tap at 10,000 ms means a tap at 11,500 (gap 1,500) is
                // ignored, and one at 12,100 passes. Ignored taps do not move the timestamp.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent =  new Intent(context, ResourceTagDetailActivity_.class);
                // String concatenation turns the tag id into a String, and a null id becomes the
                // text "null".
                intent.putExtra("ID",""+popularCategoryDatumList.get(position).getTagId());
                intent.putExtra("TYPE","res");
                intent.putExtra("TAG",""+popularCategoryDatumList.get(position).getTag());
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

        public ViewHolder(View view) {
            super(view);

            txtTag = view.findViewById(R.id.txtTag);

        }

    }
}
