/*
 * Wraps ChallengeFromProjectDetailsActivity so its view fields and click handler are filled in
 * from the layout, and gives callers a builder to start it. onCreate makes this instance's
 * notifier the current one, so init_ registers the activity as its listener. It then restores the
 * previous notifier and sets the layout. Each setContentView override notifies that listener, so
 * onViewChanged binds the inherited view fields, attaches the txtAssesment click handler and only
 * then calls init(). IntentBuilder_ starts the activity through the fragment when built from one,
 * otherwise through the context.
 */
package com.zaltefen.prepr.activity.Challenge;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChallengeFromProjectDetailsActivity_
    extends ChallengeFromProjectDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; listeners reach it only by registering while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once this
        // activity's setup has registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate runs while this instance's notifier is still current, so any
        // listener registered during it attaches here as well.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations made elsewhere from attaching
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the setContentView override, so view
        // fields are bound as the last step of onCreate.
        setContentView(R.layout.activity_challenge_fromproject);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type is assumed, so a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass inflates first so the views exist before listeners look them up.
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

    /**
     * Entry point for starting this activity from any Context.
     */
    public static ChallengeFromProjectDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new ChallengeFromProjectDetailsActivity_ .IntentBuilder_(context);
    }

    /**
     * Entry point from a support Fragment, so that a result goes back to that fragment.
     */
    public static ChallengeFromProjectDetailsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ChallengeFromProjectDetailsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is absent from the current layout.
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtNoChallenge = ((TextView) hasViews.internalFindViewById(R.id.txtNoChallenge));
        rvAllChallenge = ((RecyclerView) hasViews.internalFindViewById(R.id.rvAllChallenge));
        srlAllChall = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srlAllChall));
        {
            View view = hasViews.internalFindViewById(R.id.txtAssesment);
            // The handler is attached only when the layout contains txtAssesment; otherwise it is
            // skipped silently.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChallengeFromProjectDetailsActivity_.this.txtAssesment();
                    }

                }
                );
            }
        }
        // init() runs after every field above is assigned, so it can use them directly.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChallengeFromProjectDetailsActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when non-null it decides who receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChallengeFromProjectDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached to
            // an activity when this runs.
            super(fragment.getActivity(), ChallengeFromProjectDetailsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built builder launches through the fragment so onActivityResult arrives
            // there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // An Activity context gets a real start-for-result, passing any options set on the
                // builder.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so requestCode is dropped and
                    // a plain start is used.
                    context.startActivity(intent);
                }
            }
            // Returned so the caller can chain a follow-up on the same context.
            return new PostActivityStarter(context);
        }

    }

}
