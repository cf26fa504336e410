/*
 * Binds the views of MoreMemberActivity from activity_more_member and offers a builder for the
 * Intent that opens it. onCreate registers this instance with its own notifier, puts back the
 * previous notifier, and then sets the layout. Each setContentView overload reports the change, so
 * onViewChanged fills the four view fields and only then calls init(), which relies on them.
 * IntentBuilder_ starts the activity from a Context or from a support Fragment, so a result goes
 * back to the caller that asked for it.
 */
package com.zaltefen.prepr.activity.MoreMember;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class MoreMemberActivity_
    extends MoreMemberActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that init_ registers on it, and keeps the old one
        // to put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means init() runs only after the base class's
        // onCreate has finished.
        setContentView(R.layout.activity_more_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it searches this activity's content view.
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

    public static MoreMemberActivity_.IntentBuilder_ intent(Context context) {
        return new MoreMemberActivity_.IntentBuilder_(context);
    }

    public static MoreMemberActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MoreMemberActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        // rvMoreMember must be bound before init(), since getIntentData sets its adapter and
        // layout manager.
        rvMoreMember = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMoreMember));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MoreMemberActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MoreMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the Context for the Intent, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MoreMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When built from a fragment, the activity is started through it so that
            // onActivityResult reaches the fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity Context cannot receive a result, so requestCode and
                    // lastOptions are not used on this path.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
