/*
 * Attaches layout activity_earn_ch_details to EarnedChallengeDetailsActivity, assigns its thirteen
 * view fields from that layout, and then calls its init(). In onCreate the activity registers as a
 * listener on its own OnViewChangedNotifier. Each setContentView overload then notifies that
 * notifier, so view binding follows every content change made through them. IntentBuilder_ lets a
 * Context or a Fragment start this activity, optionally for a result.
 */
package com.zaltefen.prepr.activity.Profile;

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

public final class EarnedChallengeDetailsActivity_ extends EarnedChallengeDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only for the span of init_ and super.onCreate, so the
        // registration made in init_ targets this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes last because the parent's init() writes Intent extras into these views. The
        // layout must exist and the fields must be bound first, and the notification from this
        // call does both.
        setContentView(R.layout.activity_earn_ch_details);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type lets callers assign the result without a cast. Because the cast
        // is unchecked, a mismatched type throws only at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying here is what triggers onViewChanged. Without it the fields would stay
        // unassigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EarnedChallengeDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new EarnedChallengeDetailsActivity_.IntentBuilder_(context);
    }

    public static EarnedChallengeDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EarnedChallengeDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Assigns each field by its layout id, with no null checks, before init() uses them.
     */
    public void onViewChanged(HasViews hasViews) {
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
        // init() uses these fields without checking them, so every id looked up above must exist
        // in the layout.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EarnedChallengeDetailsActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor. It decides in startForResult whether the fragment
         * or the context launches the activity.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EarnedChallengeDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Requires an attached fragment, because its activity becomes the builder's context.
            super(fragment.getActivity(), EarnedChallengeDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * requestCode takes effect only for a fragment or an Activity context. A plain Context
         * falls back to startActivity and no result comes back.
         */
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
