/*
 * Extends PopularLabsActivity with view wiring from org.androidannotations. onCreate() sets the
 * filter layout, and each setContentView fires the notifier. onViewChanged() then binds the view
 * fields and attaches click handlers to five views before calling init(). That order lets init()
 * and setFilter() touch every view. IntentBuilder_ opens this class from a Context or a Fragment
 * and chooses how to start it.
 */
package com.zaltefen.prepr.activity.Labs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopularLabsActivity_ extends PopularLabsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier while the base onCreate runs, so the listener
        // registered in init_ attaches to it. The previous notifier is restored afterwards. The
        // layout is set only after that, so binding and init() follow the base setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_popular_labs);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView form notifies after the layout changes. Any later call rebinds views,
     * re-attaches listeners and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static PopularLabsActivity_.IntentBuilder_ intent(Context context) {
        return new PopularLabsActivity_.IntentBuilder_(context);
    }

    public static PopularLabsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PopularLabsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id in the new layout. An id missing from it leaves the field
        // null.
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        edtSearch = ((EditText) hasViews.internalFindViewById(R.id.edtSearch));
        imgSetting = ((ImageView) hasViews.internalFindViewById(R.id.imgSetting));
        imgSearch = ((ImageView) hasViews.internalFindViewById(R.id.imgSearch));
        txtAssociatedLab = ((TextView) hasViews.internalFindViewById(R.id.txtAssociatedLab));
        txtAll = ((TextView) hasViews.internalFindViewById(R.id.txtAll));
        txtLocal = ((TextView) hasViews.internalFindViewById(R.id.txtLocal));
        swiPublic = ((Switch) hasViews.internalFindViewById(R.id.swiPublic));
        llAllLocal = ((LinearLayout) hasViews.internalFindViewById(R.id.llAllLocal));
        txtApply = ((TextView) hasViews.internalFindViewById(R.id.txtApply));
        txtResetFilter = ((TextView) hasViews.internalFindViewById(R.id.txtResetFilter));
        {
            // Each block looks the view up again and attaches a listener only if the view exists.
            // A missing view gets no handler and causes no error here. The handlers call
            // txtApply(), txtResetFilter(), txtAssociatedLab(), txtAll() and txtLocal().
            View view = hasViews.internalFindViewById(R.id.txtApply);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        txtApply();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtResetFilter);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        txtResetFilter();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtAssociatedLab);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        txtAssociatedLab();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtAll);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        txtAll();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtLocal);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        txtLocal();
                    }

                }
                );
            }
        }
        // Runs after all fields and listeners are set, because init() may call setFilter(), which
        // writes to these views.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PopularLabsActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PopularLabsActivity_.class);
        }

        /**
         * Uses fragment.getActivity() as the context and keeps the fragment for result routing, so
         * the fragment needs to be attached when this is called.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PopularLabsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
