/*
 * Wraps ChallengeTagDetailActivity so its view fields are bound from activity_challenge_tag_detail
 * before init() runs, and gives callers a builder to start it. During onCreate this instance's
 * notifier is made current only long enough to register the activity as its listener. Setting the
 * layout fires onViewChanged through the setContentView overrides. That method assigns the nine
 * inherited view fields and then calls init(), which starts the tag-details request.
 * IntentBuilder_ routes the launch through a fragment or a context, depending on which constructor
 * built it.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class ChallengeTagDetailActivity_
    extends ChallengeTagDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it reaches only listeners registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back after registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring it stops later registrations from attaching to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and so init() with its network call.
        setContentView(R.layout.activity_challenge_tag_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong expected type fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass inflates first so the lookups in onViewChanged find the views.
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
     * Builder for starting this screen from a Context.
     */
    public static ChallengeTagDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ChallengeTagDetailActivity_ .IntentBuilder_(context);
    }

    /**
     * Builder that sends any result back to the given fragment.
     */
    public static ChallengeTagDetailActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ChallengeTagDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if its id is missing from the current layout.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtRequirement = ((TextView) hasViews.internalFindViewById(R.id.txtRequirement));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rlMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMain));
        rvWorkshopChallenges = ((RecyclerView) hasViews.internalFindViewById(R.id.rvWorkshopChallenges));
        rvMoreCategories = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMoreCategories));
        txtNoChallenge = ((TextView) hasViews.internalFindViewById(R.id.txtNoChallenge));
        txtNoCategory = ((TextView) hasViews.internalFindViewById(R.id.txtNoCategory));
        // Called last because init() and getChallegeTag use these fields at once.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChallengeTagDetailActivity_ .IntentBuilder_>
    {

        /**
         * Non-null only for fragment-built builders.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChallengeTagDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached.
            super(fragment.getActivity(), ChallengeTagDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built launch goes through the fragment so it receives the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context starts for a result, along with any options set on the
                    // builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Other contexts cannot take results, so requestCode is dropped and a plain
                    // start is used.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
