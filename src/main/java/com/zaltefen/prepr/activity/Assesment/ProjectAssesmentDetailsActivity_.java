/*
 * Binds the assessment detail screen's views to their fields and provides a launcher for it.
 * onCreate registers this instance with its own notifier and then inflates
 * activity_project_assesment_details. The notification from setContentView calls onViewChanged,
 * which looks up the header views and the score list and then runs init. IntentBuilder_ starts the
 * screen from a Context or an attached Fragment.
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

public final class ProjectAssesmentDetailsActivity_
    extends ProjectAssesmentDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this instance's notifier is made
        // current just for that step and the earlier one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so init runs only once all views can be found.
        setContentView(R.layout.activity_project_assesment_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Any of the three overloads re-runs the lookup and init, and with it a new request.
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

    public static ProjectAssesmentDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ProjectAssesmentDetailsActivity_.IntentBuilder_(context);
    }

    public static ProjectAssesmentDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProjectAssesmentDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * init uses toolbar, txtTitle, imgBack and rvScore right away, and the header views in the
     * response callback, so all of them must be found before the init call.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        imgUser = hasViews.internalFindViewById(R.id.imgUser);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        txtMainComment = hasViews.internalFindViewById(R.id.txtMainComment);
        txtUsername = hasViews.internalFindViewById(R.id.txtUsername);
        txtTime = hasViews.internalFindViewById(R.id.txtTime);
        rvScore = hasViews.internalFindViewById(R.id.rvScore);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProjectAssesmentDetailsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProjectAssesmentDetailsActivity_.class);
        }

        /**
         * The fragment has to be attached, since its activity is used as the intent's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProjectAssesmentDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the fragment when there is one, to an Activity context through
            // ActivityCompat with any stored options, and otherwise the screen starts with no
            // result returned.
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
