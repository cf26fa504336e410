/*
 * Binds views and launches the TagRelatedLabsActivity screen through AndroidAnnotations'
 * view-change mechanism. onCreate makes this activity's own notifier current while init_ registers
 * the activity as a listener, then restores the previous notifier and sets the layout. Each
 * setContentView variant fires the notifier, which calls onViewChanged to look up the four view
 * fields and then run init(). As a result, init() always runs after super.onCreate and after the
 * views are bound. IntentBuilder_ starts the activity from a Context or a support Fragment.
 */
package com.zaltefen.prepr.activity.Labs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagRelatedLabsActivity_
    extends TagRelatedLabsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate and calls them back each time a content view
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registerOnViewChangedListener call in init_ goes to whichever notifier is
        // current, so this one must be swapped in first. The previous notifier is put back after
        // super.onCreate so that later registrations do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, then onViewChanged, which binds the
        // fields and calls init().
        setContentView(R.layout.activity_tag_related_labs);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners look up views by id through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are bound again whenever the
        // content is replaced.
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

    public static TagRelatedLabsActivity_.IntentBuilder_ intent(Context context) {
        return new TagRelatedLabsActivity_.IntentBuilder_(context);
    }

    public static TagRelatedLabsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TagRelatedLabsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, because findViewById
        // returns null.
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        rvTagRelatedLabs = (RecyclerView) hasViews.internalFindViewById(R.id.rvTagRelatedLabs);
        // init() runs only after all four fields are assigned, so it can use them directly.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TagRelatedLabsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TagRelatedLabsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, and the fragment itself is kept so the
            // result can be routed back to it.
            super(fragment.getActivity(), TagRelatedLabsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment has priority. Otherwise an Activity context starts for a result with
            // any stored options, and any other context does a plain start, where the request code
            // is dropped and no result comes back.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
