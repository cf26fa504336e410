/*
 * Puts ImageViewerActivity on activity_image_viewer and connects it to its views. onCreate
 * registers this activity with its own notifier and sets the layout. Each setContentView override
 * fires that notifier. onViewChanged then fills fourteen view fields, forwards clicks on six icons
 * to the parent methods of the same names, and finally calls init(). Every lookup goes through
 * internalFindViewById, so it searches whatever content view is current.
 */
package com.zaltefen.prepr.activity.ImageViewer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.MembersCompletionView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class ImageViewerActivity_ extends ImageViewerActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds only this activity as listener; notifyViewChanged on it calls onViewChanged below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration targets the notifier current at that moment, so ours is swapped in first;
        // restoring the previous one after super.onCreate leaves the shared slot unchanged for
        // other activities.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Until this line runs every view field is null, so code in the parent's onCreate cannot
        // use them.
        setContentView(R.layout.activity_image_viewer);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's findViewById, which returns null before a content view
        // exists or when the id is absent.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires the notifier, so each one reruns the bindings and
        // init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        imgLike = ((ImageView) hasViews.internalFindViewById(R.id.imgLike));
        imgShare = ((ImageView) hasViews.internalFindViewById(R.id.imgShare));
        imgMessage = ((ImageView) hasViews.internalFindViewById(R.id.imgMessage));
        imgTag = ((ImageView) hasViews.internalFindViewById(R.id.imgTag));
        txtTag = ((TextView) hasViews.internalFindViewById(R.id.txtTag));
        imgDelete = ((ImageView) hasViews.internalFindViewById(R.id.imgDelete));
        rvPhotos = ((RecyclerView) hasViews.internalFindViewById(R.id.rvPhotos));
        rvComments = ((RecyclerView) hasViews.internalFindViewById(R.id.rvComments));
        // Casts to the app's own CustomViewPager and MembersCompletionView types, so the layout
        // must declare those exact classes for these ids or a ClassCastException is thrown.
        viewPagerPhotos = ((CustomViewPager) hasViews.internalFindViewById(R.id.viewPagerPhotos));
        etxtTagPersonName = ((MembersCompletionView) hasViews.internalFindViewById(R.id.etxtTagPersonName));
        txtLikesCount = ((TextView) hasViews.internalFindViewById(R.id.txtLikesCount));
        txtCommentsCounts = ((TextView) hasViews.internalFindViewById(R.id.txtCommentsCounts));
        txtLikeTitle = ((TextView) hasViews.internalFindViewById(R.id.txtLikeTitle));
        // Each clickable view is fetched a second time for its listener; a null result skips the
        // listener rather than throwing.
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        if (view_imgBack != null) {
            // Each listener calls back through ImageViewerActivity_.this, so the parent's method
            // of the same name runs on this activity.
            view_imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgBack();
                }
            });
        }
        View view_imgLike = hasViews.internalFindViewById(R.id.imgLike);
        if (view_imgLike != null) {
            view_imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgLike();
                }
            });
        }
        View view_imgShare = hasViews.internalFindViewById(R.id.imgShare);
        if (view_imgShare != null) {
            view_imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgShare();
                }
            });
        }
        View view_imgMessage = hasViews.internalFindViewById(R.id.imgMessage);
        if (view_imgMessage != null) {
            view_imgMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgMessage();
                }
            });
        }
        View view_imgTag = hasViews.internalFindViewById(R.id.imgTag);
        if (view_imgTag != null) {
            view_imgTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgTag();
                }
            });
        }
        View view_imgDelete = hasViews.internalFindViewById(R.id.imgDelete);
        if (view_imgDelete != null) {
            view_imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewerActivity_.this.imgDelete();
                }
            });
        }
        // init() comes after all fourteen fields and six click hooks are in place.
        init();
    }
}
