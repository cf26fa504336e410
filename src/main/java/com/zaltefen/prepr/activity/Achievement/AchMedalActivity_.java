/*
 * Binds the medals screen: it sets the activity_ach_medal layout, fills the superclass view fields
 * from it, links the import link's click to txtImportLink and then calls init, which starts the
 * network chain. onCreate makes this instance's notifier current only while super.onCreate runs,
 * so init_ registers on it. Each setContentView overload fires that notifier, which calls
 * onViewChanged. The nested builder opens this subclass from a context or a fragment.
 */
package com.zaltefen.prepr.activity.Achievement;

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

public final class AchMedalActivity_ extends AchMedalActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and therefore init, so the network chain
        // starts inside onCreate, before onResume starts it again.
        setContentView(R.layout.activity_ach_medal);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the layout; the cast is unchecked, so a type mismatch
        // surfaces as ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only after super.setContentView, so the notification must follow it; another
        // setContentView call rebinds the fields and reruns init.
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

    public static AchMedalActivity_.IntentBuilder_ intent(Context context) {
        return new AchMedalActivity_.IntentBuilder_(context);
    }

    public static AchMedalActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AchMedalActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        txtCommunity = (TextView) hasViews.internalFindViewById(R.id.txtCommunity);
        rvCommunity = (RecyclerView) hasViews.internalFindViewById(R.id.rvCommunity);
        rvChallenge = (RecyclerView) hasViews.internalFindViewById(R.id.rvChallenge);
        rvRank = (RecyclerView) hasViews.internalFindViewById(R.id.rvRank);
        txtImportLink = (TextView) hasViews.internalFindViewById(R.id.txtImportLink);
        rvImported = (RecyclerView) hasViews.internalFindViewById(R.id.rvImported);
        rvAwarded = (RecyclerView) hasViews.internalFindViewById(R.id.rvAwarded);
        // Only txtImportLink is null-checked; the superclass callbacks use rlPoints, the recycler
        // views and the placeholder texts directly, so the layout must contain each of these ids.
        rlPoints = (RelativeLayout) hasViews.internalFindViewById(R.id.rlPoints);
        txtNoImported = (TextView) hasViews.internalFindViewById(R.id.txtNoImported);
        txtNoAwarded = (TextView) hasViews.internalFindViewById(R.id.txtNoAwarded);
        if (txtImportLink != null) {
            txtImportLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AchMedalActivity_.this.txtImportLink();
                }
            });
        }
        // init runs after every field and the click listener are set, since setupToolbar and the
        // network callbacks use them.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AchMedalActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AchMedalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read once here, so the fragment must be attached when the builder
            // is created.
            super(fragment.getActivity(), AchMedalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment delivers the result to it; a context that is not an
            // Activity falls back to startActivity, which ignores requestCode.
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
