/*
 * Shows a list of resource tags as tappable text chips and opens the tag detail screen for the
 * tapped tag. onCreateViewHolder inflates one chip per row, and onBindViewHolder sets its text and
 * installs a click listener. All listeners of one adapter instance share mLastClickTime, so rapid
 * taps on any of its chips start at most one screen.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Resource.ResourceTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceListResponse;

import java.util.List;

public class ResourceTagListAdapter extends RecyclerView.Adapter<ResourceTagListAdapter.ViewHolder> {
    private Context context;
    private final List<ResourceListResponse.Datum.Resource.ResTag> popularCategoryDatumList;
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime() milliseconds, or 0 until the
     * first accepted tap.
     */
    private long mLastClickTime = 0;

    public ResourceTagListAdapter(Context context, List<ResourceListResponse.Datum.Resource.ResTag> popularCategoryDatumList) {

        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
    }

    @NonNull
    @Override
    public ResourceTagListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceTagListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.txtTag.setText(popularCategoryDatumList.get(position).getTag());
        holder.txtTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps less than 2000 ms after the last accepted one are dropped. For example,
                // after a tap accepted at 9000, a tap at 10500 is ignored (1500 < 2000) and one at
                // 11000 goes through. Ignored taps do not move the stored time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(context, ResourceTagDetailActivity_.class);
                // ID and TAG are sent as strings through the +"" concatenation, and TYPE is always
                // the fixed value "res".
                intent.putExtra("ID", popularCategoryDatumList.get(position).getTagId() + "");
                intent.putExtra("TYPE", "res");
                intent.putExtra("TAG", popularCategoryDatumList.get(position).getTag() + "");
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

        public ViewHolder(View v) {
            super(v);
            txtTag = v.findViewById(R.id.txtTag);

        }
    }


}
