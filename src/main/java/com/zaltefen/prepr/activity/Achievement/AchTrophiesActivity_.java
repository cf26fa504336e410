package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Class AchTrophiesActivity_.
 */
public final class AchTrophiesActivity_ extends AchTrophiesActivity implements HasViews, OnViewChangedListener {

    /** The on view changed notifier. */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    /**
     * On create.
     *
     * @param bundle the bundle
     */
    public void onCreate(Bundle bundle) {
        // Makes this activity's notifier current while init_ and super.onCreate run, so the
        // listener registered there attaches to it. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout fires notifyViewChanged, which binds all view fields and then calls
        // init(). Before this point the fields are null.
        setContentView(R.layout.activity_ach_trophies);
    }

    @Override
    /**
     * Internal find view by id.
     *
     * @param <T> the generic type
     * @param id the id
     * @return the t
     */
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The assigned field type must match the view's class, or a
        // ClassCastException is thrown.
        return (T) findViewById(id);
    }

    /**
     * Inits the_.
     *
     * @param savedInstanceState the saved instance state
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    /**
     * Sets the content view.
     *
     * @param layoutResID the new content view
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound after any content change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    /**
     * Sets the content view.
     *
     * @param view the view
     * @param params the params
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    /**
     * Sets the content view.
     *
     * @param view the new content view
     */
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Intent.
     *
     * @param context the context
     * @return the intent builder_
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Intent.
     *
     * @param fragment the fragment
     * @return the intent builder_
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    /**
     * On view changed.
     *
     * @param hasViews the has views
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        // The view with id txtUnlockTrophy is bound to txtUnlock first. The click listener is
        // attached only if the view exists.
        txtUnlock = hasViews.internalFindViewById(R.id.txtUnlockTrophy);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        gvTrophies = hasViews.internalFindViewById(R.id.gvTrophies);
        txtNoChallenge = hasViews.internalFindViewById(R.id.txtNoChallenge);
        txtNoSkills = hasViews.internalFindViewById(R.id.txtNoSkills);
        txtNoAwarded = hasViews.internalFindViewById(R.id.txtNoAwarded);
        txtNoParticipantTrophy = hasViews.internalFindViewById(R.id.txtNoParticipantTrophy);
        txtSkillsLabel = hasViews.internalFindViewById(R.id.txtSkillsLabel);
        txtChallengeLabel = hasViews.internalFindViewById(R.id.txtChallengeLabel);
        txtPTLabel = hasViews.internalFindViewById(R.id.txtPTLabel);
        txtAwardedLabel = hasViews.internalFindViewById(R.id.txtAwardedLabel);

        rvChallange = hasViews.internalFindViewById(R.id.rvChallange);
        rvSkillsTrophies = hasViews.internalFindViewById(R.id.rvSkillsTrophies);
        rvAwarded = hasViews.internalFindViewById(R.id.rvAwarded);
        rvParticipntTrophies = hasViews.internalFindViewById(R.id.rvParticipntTrophies);
        if (txtUnlock != null) {
            txtUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txtUnlockTrophy();
                }
            });
        }
        // txtUnlockTrophy points at the same view, so bounceAnimView animates the clicked view.
        txtUnlockTrophy = txtUnlock;

        // Runs last because init() and setupEarnedData use the toolbar, labels and RecyclerViews
        // bound above.
        init();
    }

    /**
     * The Class IntentBuilder_.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /** The fragment support_. */
        private Fragment fragmentSupport_;

        /**
         * Instantiates a new intent builder_.
         *
         * @param context the context
         */
        public IntentBuilder_(Context context) {
            super(context, AchTrophiesActivity_.class);
        }

        /**
         * Instantiates a new intent builder_.
         *
         * @param fragment the fragment
         */
        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity is used as the context.
            super(fragment.getActivity(), AchTrophiesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        /**
         * Start for result.
         *
         * @param requestCode the request code
         * @return the post activity starter
         */
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment path comes first so the result reaches the fragment's onActivityResult.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context drops requestCode and lastOptions, and no result is
                    // returned.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
