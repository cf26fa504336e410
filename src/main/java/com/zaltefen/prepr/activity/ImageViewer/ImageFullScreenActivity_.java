/*
 * Hosts ImageFullScreenActivity on activity_image_full_screen. onCreate installs this activity's
 * notifier just long enough to register with it, then sets the layout. The setContentView override
 * fires the notifier, so onViewChanged binds imgBack, txtTitle and imgFullScreen, wires imgBack to
 * imgBack() and calls init(). init() then sets the title from the "from" extra and loads the image
 * or the placeholder.
 */
package com.zaltefen.prepr.activity.ImageViewer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.zaltefen.prepr.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class ImageFullScreenActivity_ extends ImageFullScreenActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot is swapped so the registration below lands on
        // onViewChangedNotifier_, then put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow super.onCreate; this is the call that binds the views and runs init().
        setContentView(R.layout.activity_image_full_screen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again repeats the lookups and init(), reloading the image.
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
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        // init() writes txtTitle and imgFullScreen straight away, so both ids must be in the
        // layout.
        imgFullScreen = ((ImageView) hasViews.internalFindViewById(R.id.imgFullScreen));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // Without an imgBack view the listener is skipped rather than failing.
        if (view_imgBack != null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageFullScreenActivity_.this.imgBack();
                }
            });
        }
        // Runs last so the title and image target are already assigned.
        init();
    }
}
