/*
 * Lists popular lab categories by name. Tapping a name hands the category id to a selectCategory
 * callback, but only when Utility reports an internet connection; otherwise MessageUtil shows a
 * toast. The adapter works directly on the list it is given. clearData empties that list and then
 * tells RecyclerView which range was removed.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.selectCategory;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import java.util.List;

public class PopularLabsAdapter extends RecyclerView.Adapter<PopularLabsAdapter.ViewHolder> {

    private final List<PopularCategoryResponse.Datum> popularCategoryDatumList;
    private final Context mContext;
    selectCategory selectCategoryListner;
    private final MessageUtil messageUtil;
    private boolean isSelectedCategory;

    public PopularLabsAdapter(Context context, List<PopularCategoryResponse.Datum> data, selectCategory selectedCategory) {
        mContext = context;
        this.popularCategoryDatumList = data;
        this.selectCategoryListner = selectedCategory;
        // MessageUtil receives the context cast to Activity, so the adapter must be built with an
        // Activity context, or this line throws ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public PopularLabsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.raw_popular_lab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtPopularLab.setText(popularCategoryDatumList.get(position).getName());
        holder.txtPopularLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when the row is tapped, not when it is bound. A row
                // bound while online still shows the toast if the connection has dropped by the
                // time of the tap.
                if (Utility.checkInternetConnection(mContext)) {
                    // The id comes from the position captured at bind time.
                    selectCategoryListner.selectCategroy(popularCategoryDatumList.get(position).getId());
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomCircleImageView userImage;
        private TextView txtPopularLab = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        private RelativeLayout rlNotification;

        private ViewHolder(View view) {
            super(view);
            // Only txtPopularLab is looked up in raw_popular_lab; the other fields keep their
            // initial values.
            txtPopularLab = (TextView) view.findViewById(R.id.txtPopularLab);
        }
    }

    public void clearData() {
        // The size is read before the loop because each removal shrinks the list. For three items,
        // index 0 is removed three times, and one notification then covers positions 0 to 2. An
        // empty list skips both steps.
        int size = this.popularCategoryDatumList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.popularCategoryDatumList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }
}
