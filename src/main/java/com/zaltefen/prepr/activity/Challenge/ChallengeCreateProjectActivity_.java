/*
 * Subclass of ChallengeCreateProjectActivity that binds its views and clicks and then starts the
 * form logic. onCreate installs this activity's OnViewChangedNotifier, registers the listener,
 * runs the base onCreate, restores the prior notifier and sets activity_challenge_create_project.
 * Each setContentView overload then notifies onViewChanged, which assigns the six view fields,
 * hooks txtCreateProject to its handler and finally calls init. IntentBuilder_ builds Intents for
 * this class from a Context or a Fragment.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ChallengeCreateProjectActivity_ extends ChallengeCreateProjectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs before any layout is set, so the view fields are still null during
        // it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what triggers onViewChanged and therefore init. Moving it ahead of init_
        // would leave the listener unregistered when the notification fires.
        setContentView(R.layout.activity_challenge_create_project);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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

    public static ChallengeCreateProjectActivity_.IntentBuilder_ intent(Context context) {
        return new ChallengeCreateProjectActivity_.IntentBuilder_(context);
    }

    public static ChallengeCreateProjectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChallengeCreateProjectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        edtChallengeName = ((EditText) hasViews.internalFindViewById(R.id.edtChallengeName));
        edtProjectName = ((EditText) hasViews.internalFindViewById(R.id.edtProjectName));
        edtStartDate = ((EditText) hasViews.internalFindViewById(R.id.edtStartDate));
        // The create button has no field; it is looked up only to attach the click handler, which
        // is skipped if the layout lacks it.
        View view_txtCreateProject = hasViews.internalFindViewById(R.id.txtCreateProject);
        if (view_txtCreateProject!= null) {
            view_txtCreateProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChallengeCreateProjectActivity_.this.txtCreateProject();
                }
            });
        }
        // init runs last, after every field is assigned, since it writes to edtStartDate, txtTitle
        // and the toolbar. It runs again on every later setContentView call.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChallengeCreateProjectActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ChallengeCreateProjectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChallengeCreateProjectActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
