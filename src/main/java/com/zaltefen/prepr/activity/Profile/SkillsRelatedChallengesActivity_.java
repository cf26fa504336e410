/*
 * Binds the views and builds start intents for SkillsRelatedChallengesActivity. During onCreate it
 * makes its own notifier current, so init_ registers this activity as a listener, then restores
 * the previous notifier. The setContentView call that follows fires the notifier, and
 * onViewChanged looks up each view by id and then calls init. Every setContentView overload
 * notifies, so a later content change rebinds the fields and runs init again, which resends the
 * request. The nested builder starts this class from a Context or a support Fragment.
 */
package com.zaltefen.prepr.activity.Profile;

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

public final class SkillsRelatedChallengesActivity_ extends SkillsRelatedChallengesActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ only reaches onViewChangedNotifier_ while it is the current
        // notifier, so the swap must wrap both init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; this call is what triggers onViewChanged and
        // therefore init.
        setContentView(R.layout.activity_skills_related_challenges);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        rvSkillChallenges = hasViews.internalFindViewById(R.id.rvSkillChallenges);
        NoChallengeFound = hasViews.internalFindViewById(R.id.NoChallengeFound);
        init();
    }

    /**
     * Builds an intent for SkillsRelatedChallengesActivity_; callers add the extras the activity
     * reads, such as "TITLE", "ID" and "user_id".
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SkillsRelatedChallengesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the host activity from the fragment, so the fragment must be attached; the
            // fragment is kept so that results go back to it.
            super(fragment.getActivity(), SkillsRelatedChallengesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
