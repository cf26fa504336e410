/*
 * Shows a grid of attachment image URLs, each cell drawn as a square one third of the screen
 * width. Rows are inflated from the caller's layout and reused through a tag-stored holder. Empty
 * entries and images still loading show a placeholder drawable. setGridData swaps in a new list
 * and redraws.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zaltefen.prepr.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GropDetailAttachmentAdapter extends ArrayAdapter<String> {
    private int layoutResourceId;
    private Context mContext;
    private ArrayList<String> mGridData = new ArrayList<String>();

    /**
     * Screen size in pixels, read once in the constructor; width drives the cell size.
     */
    int height, width;

    public GropDetailAttachmentAdapter(Context mContext, int layoutResourceId, ArrayList<String> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        // Reading the display metrics needs mContext to be an Activity, because the window manager
        // is taken from it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }


    /**
     * getCount and getView read mGridData, so the grid's size and content follow the new list.
     */
    public void setGridData(ArrayList<String> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final GropDetailAttachmentAdapter.ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new GropDetailAttachmentAdapter.ViewHolder();
            holder.imgAttachment = (ImageView) row.findViewById(R.id.imgAttachment);
            // On a 1080-pixel-wide screen each image becomes 360 by 360. This is set only at
            // inflation, because recycled rows keep their layout params. requestLayout applies the
            // change.
            holder.imgAttachment.getLayoutParams().height = width / 3;
            holder.imgAttachment.getLayoutParams().width = width / 3;
            holder.imgAttachment.requestLayout();
            row.setTag(holder);
        } else {
            holder = (GropDetailAttachmentAdapter.ViewHolder) row.getTag();
        }

            // Elements must not be null. An empty string loads the placeholder drawable itself,
            // while a URL shows the placeholder until Picasso finishes.
            if (mGridData.get(position).equalsIgnoreCase("")) {
                Picasso.get()
                        .load(R.drawable.ic_placeholder)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.imgAttachment);
            } else {
                Picasso.get()
                        .load(mGridData.get(position))
                        .placeholder(R.drawable.ic_placeholder)
                        .into(holder.imgAttachment);
            }
        return row;
    }

    static class ViewHolder {
        ImageView imgAttachment;
    }
}
