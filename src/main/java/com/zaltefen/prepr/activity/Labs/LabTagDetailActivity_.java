/*
 * Extends LabTagDetailActivity with the view wiring from org.androidannotations. onCreate() sets
 * the layout, and each setContentView override then fires the notifier. That makes onViewChanged()
 * look up every view field by id and finally call init(). So the parent's init() always runs after
 * its views exist. IntentBuilder_ builds the intent that opens this class, from either a Context
 * or a Fragment.
 */
package com.zaltefen.prepr.activity.Labs;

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

public final class LabTagDetailActivity_ extends LabTagDetailActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while super.onCreate runs, so the
        // listener registered in init_ attaches to it. The previous notifier is put back
        // afterwards, so a nested activity does not keep this one. setContentView is called only
        // after that, so view binding and init() happen once, after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_challenge_tag_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast to whatever type the caller expects. A wrong id or type shows up as a
        // ClassCastException at the call site, not here.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView forms notify after the layout is set. Each call, including a later
     * one, rebinds the fields and calls init() again.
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

    public static LabTagDetailActivity_.IntentBuilder_ intent(Context context) {
        return new LabTagDetailActivity_.IntentBuilder_(context);
    }

    public static LabTagDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LabTagDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's package-visible fields by id. A view missing from the layout leaves
        // its field null, and init() then fails when it uses it.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtRequirement = ((TextView) hasViews.internalFindViewById(R.id.txtRequirement));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rlMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMain));
        rvWorkshopChallenges = ((RecyclerView) hasViews.internalFindViewById(R.id.rvWorkshopChallenges));
        rvMoreCategories = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMoreCategories));
        rlBelow = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlBelow));
        // Called last, so every field above is set before the screen starts its request.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LabTagDetailActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        /**
         * With a Context, the builder starts the activity from that context.
         */
        public IntentBuilder_(Context context) {
            super(context, LabTagDetailActivity_.class);
        }

        /**
         * The builder takes its context from fragment.getActivity(), so the fragment should be
         * attached when this runs. It also keeps the fragment so that results go back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LabTagDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
