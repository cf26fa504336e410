/*
 * Adds view binding and a launch builder on top of TrophiesRedemptionActivity. onCreate installs
 * this activity's own OnViewChangedNotifier, registers the activity with it through init_, runs
 * the parent onCreate, restores the earlier notifier and then inflates activity_trophies_redem.
 * Every setContentView overload ends by notifying listeners, which calls onViewChanged.
 * onViewChanged looks up the views, connects the txtSend click to txtSend() and only then calls
 * init(), so init() always sees the view fields assigned.
 */
package com.zaltefen.prepr.activity.Trophies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public final class TrophiesRedemptionActivity_
    extends TrophiesRedemptionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current before. The static registration
        // in init_ goes to onViewChangedNotifier_ only because it is current at that moment, and
        // putting the old one back stops later registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set after the notifier is restored, so onViewChanged runs once the
        // views exist and the activity is already registered.
        setContentView(R.layout.activity_trophies_redem);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The caller's assignment target decides T, so asking for an id with the wrong view type
        // fails with a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This rebinds the fields and calls init() again after every content change, not only the
        // first one.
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

    public static TrophiesRedemptionActivity_ .IntentBuilder_ intent(Context context) {
        return new TrophiesRedemptionActivity_ .IntentBuilder_(context);
    }

    public static TrophiesRedemptionActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new TrophiesRedemptionActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        imgTrophies = ((ImageView) hasViews.internalFindViewById(R.id.imgTrophies));
        txtSend = ((TextView) hasViews.internalFindViewById(R.id.txtSend));
        // findViewById returns null when the layout has no such id, so the click listener is
        // attached only if the view exists.
        if (txtSend!= null) {
            txtSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TrophiesRedemptionActivity_.this.txtSend();
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrophiesRedemptionActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TrophiesRedemptionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context. The fragment itself is kept so
            // that startForResult can send the result back to it.
            super(fragment.getActivity(), TrophiesRedemptionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment launches deliver the result to the fragment. An Activity context uses
            // ActivityCompat together with the builder's lastOptions. Any other context falls back
            // to a plain startActivity, so requestCode is ignored there and no result comes back.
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
