/*
 * Wires ResourceTagDetailActivity to its layout through the AndroidAnnotations view-change
 * mechanism, and offers an intent builder to start it. onCreate makes this instance's notifier the
 * current one so that init_ can register the activity as its listener. It then restores the
 * previous notifier and inflates activity_challenge_tag_detail. Each setContentView overload fires
 * the notifier, which calls onViewChanged to look up the toolbar, text, image, layout and two
 * RecyclerView fields and then run the parent's init().
 */
package com.zaltefen.prepr.activity.Resource;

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

public final class ResourceTagDetailActivity_ extends ResourceTagDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * this activity's view-change callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ and super.onCreate, because registration attaches to
        // whichever notifier is current; putting the previous one back keeps the swap local to
        // this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires notifyViewChanged, so the view fields are bound and init() runs
        // only after super.onCreate has finished.
        setContentView(R.layout.activity_challenge_tag_detail);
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

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ResourceTagDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new ResourceTagDetailActivity_ .IntentBuilder_(context);
    }

    public static ResourceTagDetailActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new ResourceTagDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's requested type; an id whose view has another type fails
        // with ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the inflated layout leaves its field null; init() is called last so
        // that it sees every field already assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtRequirement = ((TextView) hasViews.internalFindViewById(R.id.txtRequirement));
        txtMoreCategories = ((TextView) hasViews.internalFindViewById(R.id.txtMoreCategories));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rlMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMain));
        rvWorkshopChallenges = ((RecyclerView) hasViews.internalFindViewById(R.id.rvWorkshopChallenges));
        rvMoreCategories = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMoreCategories));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ResourceTagDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ResourceTagDetailActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ResourceTagDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An intent built from a fragment starts from that fragment so the result returns to
            // it; otherwise an Activity context starts for result with any stored options, and a
            // plain Context can only start without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
