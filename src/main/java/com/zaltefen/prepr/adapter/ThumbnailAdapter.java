/*
 * Shows photos from a list of URL strings and reports each tap to a clickTagPhoto listener. The
 * listener receives the type string given to the constructor and the tapped position.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.clickTagPhoto;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private final Context context;
    private clickTagPhoto clickTagPhotoListner;
    private ArrayList<String> galleryArrayList;
    private String type;

    public ThumbnailAdapter(Context context, String type, ArrayList<String> galleryArrayList,
                            clickTagPhoto clickTagPhotoListner) {
        this.context = context;
        this.type = type;
        this.galleryArrayList = galleryArrayList;
        this.clickTagPhotoListner = clickTagPhotoListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates raw_photo using the adapter's context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        Random random = new Random();
        // An empty string loads the placeholder directly. A URL that fails to load also falls back
        // to the placeholder through error.
        if (galleryArrayList.get(position).equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgPhoto);
        } else {
            Picasso.get().load(galleryArrayList.get(position)).error(R.drawable.ic_placeholder).into(viewHolder.imgPhoto);
        }

        // The listener receives the position captured at bind time together with the adapter's
        // type, so the receiver can tell which gallery the tap came from.
        viewHolder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickTagPhotoListner.clickPHoto(type, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, which this adapter holds by reference.
        return galleryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
