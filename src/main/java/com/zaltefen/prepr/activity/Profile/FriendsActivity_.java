/*
 * Binds the views of the activity_friends_follower layout into fields inherited from
 * FriendsActivity. onCreate installs a per-instance notifier and sets the layout, and each
 * setContentView fires onViewChanged. That method looks up every view by id, wires clicks on the
 * two labels and then calls init(). IntentBuilder_ and the intent() factories start this subclass
 * from either a Context or a Fragment.
 */
package com.zaltefen.prepr.activity.Profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsActivity_ extends FriendsActivity implements HasViews, OnViewChangedListener {

    /**
     * Targets FriendsActivity_ rather than its parent, so the view binding in this class runs;
     * fragmentSupport_ is set only by the Fragment constructor.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragmentSupport_;

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A Fragment-built request is started by the fragment, so the result reaches that
            // fragment; lastOptions is not passed on this path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // here.
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, FriendsActivity_.class);
        }

        /**
         * getActivity() is null for a detached fragment, so the fragment must already be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FriendsActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier lets init_ register this activity as its listener;
        // the previous notifier is restored after super.onCreate, so other instances are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged and binds the fields after super.onCreate has returned.
        setContentView(R.layout.activity_friends_follower);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the content is in place, so replacing the content rebinds the
     * fields and reruns init().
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

    public static FriendsActivity_.IntentBuilder_ intent(Context context) {
        return new FriendsActivity_.IntentBuilder_(context);
    }

    public static FriendsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FriendsActivity_.IntentBuilder_(fragment);
    }

    /**
     * A missing id yields null, and a view of another type under that id makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        txtFriends = (TextView) hasViews.internalFindViewById(R.id.txtFriends);
        txtFollower = (TextView) hasViews.internalFindViewById(R.id.txtFollower);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        gvFriends = (GridView) hasViews.internalFindViewById(R.id.gvFriends);
        gvFollowers = (GridView) hasViews.internalFindViewById(R.id.gvFollowers);
        txtNoFriends = (TextView) hasViews.internalFindViewById(R.id.txtNoFriends);
        txtNoFollowers = (TextView) hasViews.internalFindViewById(R.id.txtNoFollowers);
        // Listeners are attached only to views that were found, so a layout without these labels
        // leaves them unwired.
        if (txtFriends != null) {
            txtFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendsActivity_.this.txtFriends();
                }
            });
        }
        if (txtFollower != null) {
            txtFollower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FriendsActivity_.this.txtFollower();
                }
            });
        }
        // Runs last so it sees every field bound and both listeners attached.
        init();
    }

}
