/*
 * Connects TrophiesDetailsActivity to activity_trophies_details and offers an intent builder for
 * starting it. onCreate registers this activity on its own notifier while that notifier is swapped
 * in around super.onCreate, and then inflates the layout. Inflation fires the notifier, and
 * onViewChanged binds eight view fields, attaches the txtGetIt click listener and calls init().
 * init dereferences the TROPHIES_IMG and IS_GET extras, so the built intent must carry both.
 */
package com.zaltefen.prepr.activity.Trophies;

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

public final class TrophiesDetailsActivity_
    extends TrophiesDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is the current one receive the callbacks fired
     * by setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back once super.onCreate
        // returns so the swap stays local to this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires onViewChanged, so the fields are bound and init() runs after the base
        // onCreate has completed.
        setContentView(R.layout.activity_trophies_details);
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
        // Each overload notifies after the parent inflates; a repeat call rebinds the fields, sets
        // a new click listener and re-runs init, which starts another request.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TrophiesDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new TrophiesDetailsActivity_ .IntentBuilder_(context);
    }

    public static TrophiesDetailsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new TrophiesDetailsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the requested type; a mismatched view type fails at the explicit cast
        // in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        imgTrophies = ((ImageView) hasViews.internalFindViewById(R.id.imgTrophies));
        txtTrophiesPoint = ((TextView) hasViews.internalFindViewById(R.id.txtTrophiesPoint));
        txtTrophiesDetails = ((TextView) hasViews.internalFindViewById(R.id.txtTrophiesDetails));
        txtGetIt = ((TextView) hasViews.internalFindViewById(R.id.txtGetIt));
        rvOtherTrophies = ((RecyclerView) hasViews.internalFindViewById(R.id.rvOtherTrophies));
        // The click listener is attached only when the layout contains txtGetIt.
        if (txtGetIt!= null) {
            txtGetIt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls the outer activity's txtGetIt method, which bounces the tapped view.
                    TrophiesDetailsActivity_.this.txtGetIt();
                }

            }
            );
        }
        // init runs last because it reads txtGetIt, imgTrophies and the other bound fields.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrophiesDetailsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TrophiesDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment should be attached
            // when the builder is made.
            super(fragment.getActivity(), TrophiesDetailsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the fragment when there is one, otherwise to an Activity
            // context with lastOptions; a plain Context starts the activity without a result.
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
