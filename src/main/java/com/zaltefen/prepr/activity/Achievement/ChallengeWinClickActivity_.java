/*
 * Concrete subclass that the app launches in place of ChallengeWinClickActivity, adding view
 * binding and an intent builder. During onCreate it makes its own notifier current just long
 * enough to register itself, then inflates the challenge-win layout. Each setContentView variant
 * fires that notifier, which calls onViewChanged to look up the widgets by id into the inherited
 * fields and then run init(). Callers start the screen through intent(...) and the nested builder,
 * which picks how to launch based on whether a fragment or a context was given.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ChallengeWinClickActivity_ extends ChallengeWinClickActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only listeners registered while it was the current notifier hear its
     * view-changed events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the process-wide current notifier and returns the old one, so the
        // registration in init_ lands on this instance's notifier; the old one is put back right
        // after super.onCreate so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after super.onCreate, goes through the override below and so triggers
        // the view binding and init(); the widget fields stay null until this line runs.
        setContentView(R.layout.activity_challengewin_click);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the widget in the layout, or a
        // ClassCastException surfaces at the assignment in onViewChanged.
        return (T)findViewById(id);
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

    public static ChallengeWinClickActivity_.IntentBuilder_ intent(Context context) {
        return new ChallengeWinClickActivity_.IntentBuilder_(context);
    }

    public static ChallengeWinClickActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChallengeWinClickActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null; init() runs only after all thirteen
        // lookups are done.
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgCoverProfile = ((ImageView) hasViews.internalFindViewById(R.id.imgCoverProfile));
        rlChPrize = ((LinearLayout) hasViews.internalFindViewById(R.id.rlChPrize));
        llChWinnerDeclate = ((LinearLayout) hasViews.internalFindViewById(R.id.llChWinnerDeclate));
        txtChPoints = ((TextView) hasViews.internalFindViewById(R.id.txtChPoints));
        txtShare = ((TextView) hasViews.internalFindViewById(R.id.txtShare));
        txtChNameData = ((TextView) hasViews.internalFindViewById(R.id.txtChNameData));
        txtChprizeData = ((TextView) hasViews.internalFindViewById(R.id.txtChprizeData));
        txtChPrjNameData = ((TextView) hasViews.internalFindViewById(R.id.txtChPrjNameData));
        txtChDeadLineData = ((TextView) hasViews.internalFindViewById(R.id.txtChDeadLineData));
        txtChWonDecidedData = ((TextView) hasViews.internalFindViewById(R.id.txtChWonDecidedData));
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ChallengeWinClickActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChallengeWinClickActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch delivers the result to that fragment; otherwise an Activity
            // context gets it through ActivityCompat with any options set on the builder, and any
            // other context starts the screen with no request code, so no result comes back.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
