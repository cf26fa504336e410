/*
 * Binds the assessment summary screen's views to their fields, runs its setup once they exist, and
 * provides a launcher for it. During onCreate it registers itself with its own
 * OnViewChangedNotifier and then inflates activity_project_assesment. That triggers onViewChanged,
 * which looks up every view field and then calls init. IntentBuilder_ builds the launch intent
 * from a Context or a Fragment and chooses how to start it.
 */
package com.zaltefen.prepr.activity.Assesment;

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

public final class ProjectAssesmentActivity_
    extends ProjectAssesmentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this instance's view-change listeners; every setContentView overload below fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in around init_ and the previous one is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the notification it fires reaches onViewChanged only after
        // registration is done and every view exists.
        setContentView(R.layout.activity_project_assesment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so any later setContentView call repeats the view lookup and init,
     * including a new network request.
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

    public static ProjectAssesmentActivity_.IntentBuilder_ intent(Context context) {
        return new ProjectAssesmentActivity_.IntentBuilder_(context);
    }

    public static ProjectAssesmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProjectAssesmentActivity_.IntentBuilder_(fragment);
    }

    /**
     * Every field that init reads must be assigned here before the init call at the end, or init
     * would dereference null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        txtTopComment = hasViews.internalFindViewById(R.id.txtTopComment);
        rvComments = hasViews.internalFindViewById(R.id.rvComments);
        rvScore = hasViews.internalFindViewById(R.id.rvScore);
        txtChallenge = hasViews.internalFindViewById(R.id.txtChallenge);
        txtProject = hasViews.internalFindViewById(R.id.txtProject);
        txtEvaluationType = hasViews.internalFindViewById(R.id.txtEvaluationType);
        txtAssessors = hasViews.internalFindViewById(R.id.txtAssessors);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProjectAssesmentActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProjectAssesmentActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity becomes the intent's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProjectAssesmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment the result goes back to it; with an Activity context the start goes
            // through ActivityCompat with any stored options; any other context gets a plain
            // start, and no result is delivered.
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
