/*
 * Adds view binding and a launch builder on top of YourAchievementsActivity. onCreate puts this
 * activity's OnViewChangedNotifier in place, registers the activity as its listener, runs the
 * parent onCreate and restores the earlier notifier before inflating activity_your_achievement.
 * The resulting notification reaches onViewChanged, which assigns txtSort, the grid, the three
 * summary text views and the toolbar views. It then routes taps on txtSort to txtSort() and
 * finally calls init(), which relies on gvTrophies, toolbar, txtTitle and imgBack already being
 * set.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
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

public final class YourAchievementsActivity_
    extends YourAchievementsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current. Swapping this
        // one in around init_ makes the activity listen to its own notifier, and restoring the
        // previous one afterwards keeps other registrations out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the swap is undone means the notification reaches this activity through
        // onViewChangedNotifier_.
        setContentView(R.layout.activity_your_achievement);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the assignment, so a mismatch between the layout's view type and the
        // field type throws a ClassCastException there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change calls onViewChanged again, so the fields are re-read and init() runs
        // again, which starts another trophy fetch.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static YourAchievementsActivity_ .IntentBuilder_ intent(Context context) {
        return new YourAchievementsActivity_ .IntentBuilder_(context);
    }

    public static YourAchievementsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new YourAchievementsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the inflated layout lacks that id. Only txtSort is checked
        // before use, so init() needs the other views to be present.
        txtSort = ((TextView) hasViews.internalFindViewById(R.id.txtSort));
        gvTrophies = ((GridView) hasViews.internalFindViewById(R.id.gvTrophies));
        txtRankData = ((TextView) hasViews.internalFindViewById(R.id.txtRankData));
        txtTrophiesData = ((TextView) hasViews.internalFindViewById(R.id.txtTrophiesData));
        txtPointsData = ((TextView) hasViews.internalFindViewById(R.id.txtPointsData));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // The tap listener here works alongside the context-menu registration in init(): a tap
        // opens the common dialog and a long press opens the context menu.
        if (txtSort!= null) {
            txtSort.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YourAchievementsActivity_.this.txtSort();
                }

            }
            );
        }
        // init() comes last because it uses the fields assigned just above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<YourAchievementsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, YourAchievementsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, while the fragment is kept so that a
            // result returns to it rather than to the activity.
            super(fragment.getActivity(), YourAchievementsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment the result goes to that fragment. With an Activity context
            // ActivityCompat applies lastOptions. Any other context just starts the activity,
            // which drops requestCode.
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
