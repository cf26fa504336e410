/*
 * Binds AllTrophiesActivity to activity_all_trophies and starts it through an intent builder.
 * During onCreate the activity registers itself on its own notifier, which is swapped in around
 * super.onCreate. Inflating the layout afterwards fires that notifier. onViewChanged then assigns
 * txtTitle, imgBack, toolbar and gvTrophies before calling init(), which sets the adapter and
 * starts the trophy request.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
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

public final class AllTrophiesActivity_
    extends AllTrophiesActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier, since registration
        // attaches to the current one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation goes through the override below, which notifies onViewChangedNotifier_ and so
        // runs onViewChanged and init() once the base onCreate is complete.
        setContentView(R.layout.activity_all_trophies);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AllTrophiesActivity_ .IntentBuilder_ intent(Context context) {
        return new AllTrophiesActivity_ .IntentBuilder_(context);
    }

    public static AllTrophiesActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new AllTrophiesActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // gvTrophies must be bound before init(), which sets its adapter straight away.
        gvTrophies = ((GridView) hasViews.internalFindViewById(R.id.gvTrophies));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllTrophiesActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AllTrophiesActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment should be
            // attached when the builder is made.
            super(fragment.getActivity(), AllTrophiesActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result delivery follows the origin: the fragment first, then an Activity with
            // lastOptions, else a plain startActivity with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
