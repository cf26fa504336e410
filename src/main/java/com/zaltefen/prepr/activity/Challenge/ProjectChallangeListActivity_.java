/*
 * Adds view binding and launch helpers to ProjectChallangeListActivity through the
 * AndroidAnnotations API. onCreate makes this activity's notifier current while the superclass
 * onCreate runs, restores the earlier one, then sets the layout. Every setContentView overload
 * notifies the registered listener, which is this activity, so onViewChanged looks up the toolbar
 * and text views, wires the create-project click and calls init(). The nested IntentBuilder_
 * starts the screen from a Fragment, an Activity or any other Context.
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

public final class ProjectChallangeListActivity_
        extends ProjectChallangeListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one and returns the previous
        // one, so the registration in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before the layout is set keeps registrations made
        // elsewhere off this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means view binding and init() happen only after super.onCreate
        // has finished.
        setContentView(R.layout.activity_project_challange_list);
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

    public static ProjectChallangeListActivity_.IntentBuilder_ intent(Context context) {
        return new ProjectChallangeListActivity_.IntentBuilder_(context);
    }

    public static ProjectChallangeListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ProjectChallangeListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id; only txtCreateNewProject is
        // null-checked before it is used.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        txtNoProjects = hasViews.internalFindViewById(R.id.txtNoProjects);
        txtCreateNewProject = hasViews.internalFindViewById(R.id.txtCreateNewProject);
        if (txtCreateNewProject != null) {
            txtCreateNewProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectChallangeListActivity_.this.txtCreateNewProject();
                }
            });
        }
        // init() runs after every field is assigned, and again on each later setContentView call,
        // since all three overloads notify.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProjectChallangeListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProjectChallangeListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProjectChallangeListActivity_.class);
            // Keeping the fragment makes startForResult deliver the result to the fragment rather
            // than to its host activity.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the fragment receives onActivityResult; with an Activity context,
            // ActivityCompat starts it with lastOptions; any other Context uses a plain
            // startActivity, which ignores requestCode and returns no result.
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
