/*
 * Subclass of SelectionMethodActivity that finds its three TextViews, attaches their click
 * listeners and then runs init, all set off by setting the content view. onCreate registers this
 * instance as a listener on its own notifier. Each setContentView overload fires that notifier,
 * which calls onViewChanged. The nested IntentBuilder_ starts the screen from a Context or a
 * Fragment, with or without a request code.
 */
package com.zaltefen.prepr.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectionMethodActivity_
        extends SelectionMethodActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier while init_ runs, so
        // registerOnViewChangedListener attaches to onViewChangedNotifier_. The previous notifier
        // is restored after super.onCreate, so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the views are bound and init runs only after the base
        // onCreate has finished.
        setContentView(R.layout.activity_selection_otp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type fails only where the result is used as
        // that type.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the views exist. A second setContentView call therefore
        // rebinds the fields, reattaches the listeners and runs init again.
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

    public static SelectionMethodActivity_.IntentBuilder_ intent(Context context) {
        return new SelectionMethodActivity_.IntentBuilder_(context);
    }

    public static SelectionMethodActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectionMethodActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtPhone = ((TextView) hasViews.internalFindViewById(R.id.txtPhone));
        txtEmail = ((TextView) hasViews.internalFindViewById(R.id.txtEmail));
        txtSubmit = ((TextView) hasViews.internalFindViewById(R.id.txtSubmit));
        // A view whose id is missing from the layout leaves its field null and gets no listener.
        if (txtPhone!= null) {
            txtPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectionMethodActivity_ .this.txtPhone();
                }
            });
        }
        if (txtEmail!= null) {
            txtEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectionMethodActivity_ .this.txtEmail();
                }
            });
        }
        if (txtSubmit!= null) {
            txtSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectionMethodActivity_ .this.txtSubmit();
                }
            });
        }
        // init runs last, once all three fields have been assigned.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectionMethodActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectionMethodActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectionMethodActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An intent built from a fragment starts through that fragment, so the fragment's
            // onActivityResult gets the result. A non-Activity context cannot receive a result, so
            // it falls back to startActivity and the request code is dropped.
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
