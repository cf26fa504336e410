/*
 * Pages through image strings, one full page each, and reports taps to a clickTagPhoto listener
 * with the page position. Each page view is both added to the container and returned as its key.
 * So isViewFromObject is an identity check, and destroyItem removes that same view.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.clickTagPhoto;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final clickTagPhoto clickTagPhotoListner;
    ArrayList<String> galleryArrayList;
    private String type;

    public PhotoPagerAdapter(Context context, String type, ArrayList<String> galleryArrayList, clickTagPhoto clickTagPhotoListner) {
        this.context = context;
        this.clickTagPhotoListner = clickTagPhotoListner;
        this.galleryArrayList = galleryArrayList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return galleryArrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and added to the container by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_photo_pager, null);
        final ImageView imgPhoto = view.findViewById(R.id.imgPhotoPager);
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed action "click" along with the index of this page.
                clickTagPhotoListner.clickPHoto("click", position);
            }
        });

        // An empty string and a failed load both end with the placeholder image.
        if (galleryArrayList.get(position).equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(imgPhoto);
        } else {
            Picasso.get().load(galleryArrayList.get(position))
                    .error(R.drawable.ic_placeholder)
                    .into(imgPhoto);
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of raw_photo_pager to be a LinearLayout; otherwise a
        // ClassCastException is thrown.
        container.removeView( (LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
