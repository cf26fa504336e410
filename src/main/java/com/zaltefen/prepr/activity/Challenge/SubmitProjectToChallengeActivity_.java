/*
 * Binds the views of SubmitProjectToChallengeActivity and provides builders that launch it, using
 * the AndroidAnnotations notifier. During onCreate this activity's notifier is made current just
 * long enough to register the activity as listener and run the superclass onCreate. Once the
 * earlier notifier is restored the layout is set, and each setContentView overload then calls
 * onViewChanged, which looks up the seven views, hooks the submit button to txtSubmitProject() and
 * calls init(). IntentBuilder_ starts the screen for a result so the caller can receive code 102
 * after a successful submission.
 */
package com.zaltefen.prepr.activity.Challenge;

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

public final class SubmitProjectToChallengeActivity_
        extends SubmitProjectToChallengeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; the listener registered on it is this activity, via init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be put back once the superclass onCreate is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout is set after super.onCreate, so init() reads intent extras only when the activity
        // is fully created.
        setContentView(R.layout.activity_submit_project_to_challenge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Implements HasViews so onViewChanged can fetch views through this activity's
        // findViewById.
        return findViewById(id);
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

    public static SubmitProjectToChallengeActivity_.IntentBuilder_ intent(Context context) {
        return new SubmitProjectToChallengeActivity_.IntentBuilder_(context);
    }

    public static SubmitProjectToChallengeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SubmitProjectToChallengeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids absent from the layout; init() uses these fields without
        // checks.
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        edtChallengeName = hasViews.internalFindViewById(R.id.edtChallengeName);
        imgChallenge = hasViews.internalFindViewById(R.id.imgChallenge);
        txtDesc = hasViews.internalFindViewById(R.id.txtDesc);
        txtSubmitProject = hasViews.internalFindViewById(R.id.txtSubmitProject);
        // The submit click is wired only if the button exists in the layout.
        if (txtSubmitProject != null) {
            txtSubmitProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubmitProjectToChallengeActivity_.this.txtSubmitProject();
                }
            });
        }
        // Called after all fields are set, so init() can fill edtChallengeName, txtDesc and
        // imgChallenge; repeated on each further setContentView.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SubmitProjectToChallengeActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubmitProjectToChallengeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context, and the fragment is stored for
            // result routing.
            super(fragment.getActivity(), SubmitProjectToChallengeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result in its own onActivityResult; an Activity context uses
            // ActivityCompat with lastOptions; any other Context falls back to startActivity, so
            // no code 102 can be received.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }else {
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
