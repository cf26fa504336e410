/*
 * Shows a list of image strings as swipeable pages, one page per entry, each loaded into an
 * ImageView by Picasso. instantiateItem inflates and attaches a page and returns that same view as
 * the page key, which isViewFromObject matches by equality and destroyItem removes from the
 * container.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zaltefen.prepr.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageEnlargeAdapter extends PagerAdapter {
    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public ImageEnlargeAdapter(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.raw_enlage_image, view, false);

        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // An empty string loads the bundled placeholder drawable; any other entry goes to Picasso
        // as the image location, with the placeholder shown while loading and on error.
        if (IMAGES.get(position).equalsIgnoreCase("")){
            Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imageView);
        }else {

            Picasso.get().load(IMAGES.get(position)).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imageView);
        }
        // The page is attached here because the pager expects instantiateItem to add it to the
        // container itself.
        view.addView(imageLayout, 0);


        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null, paired with an empty restoreState, means pages are always rebuilt from the
     * list rather than restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
