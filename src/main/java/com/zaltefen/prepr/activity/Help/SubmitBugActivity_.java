/*
 * Adds view binding, click wiring and intent builders to SubmitBugActivity. onCreate makes its own
 * notifier current, registers itself, runs the parent onCreate, restores the previous notifier and
 * then sets the submit-bug layout. Every setContentView overload then notifies, so onViewChanged
 * assigns the ten view fields, attaches the send, category and upload click handlers, and calls
 * init(). IntentBuilder_ starts the screen from a Context or a support Fragment.
 */
package com.zaltefen.prepr.activity.Help;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubmitBugActivity_ extends SubmitBugActivity implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_ register this activity on it; the previous
        // notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the work init() starts (toolbar setup,
        // data loading) runs only after the views are bound.
        setContentView(R.layout.activity_submit_bug);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the lookups in onViewChanged find the
        // inflated views.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These are the fields SubmitBugActivity reads; an id missing from the layout leaves its
        // field null.
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        edtName = hasViews.internalFindViewById(R.id.edtName);
        edtEmail = hasViews.internalFindViewById(R.id.edtEmail);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        txtCategory = hasViews.internalFindViewById(R.id.txtCategory);
        edtMessage = hasViews.internalFindViewById(R.id.edtMessage);
        txtUpload = hasViews.internalFindViewById(R.id.txtUpload);
        txtSendMessage = hasViews.internalFindViewById(R.id.txtSendMessage);
        imgPhoto = hasViews.internalFindViewById(R.id.imgPhoto);
        // Each click target is looked up again and null-checked, so a view missing from the layout
        // gets no listener instead of throwing.
        View view_txtSendMessage = hasViews.internalFindViewById(R.id.txtSendMessage);
        if (view_txtSendMessage!= null) {
            view_txtSendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Send starts validation; the message goes out only if every rule passes.
                    SubmitBugActivity_.this.txtSendMessage();
                }
            });
        }
        View view_txtCategory = hasViews.internalFindViewById(R.id.txtCategory);
        if (view_txtCategory!= null) {
            view_txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubmitBugActivity_.this.txtCategory();
                }
            });
        }
        View view_txtUpload = hasViews.internalFindViewById(R.id.txtUpload);
        if (view_txtUpload!= null) {
            view_txtUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Upload opens the photo picker with request code 1.
                    SubmitBugActivity_.this.txtUpload();
                }
            });
        }
        // init() runs after every field and listener is set, because setupToolbar reads several of
        // these views.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SubmitBugActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubmitBugActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            // The fragment's activity supplies the Context, and the fragment is kept so that a
            // result goes back to it.
            super(fragment.getActivity(), SubmitBugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result goes to the fragment if there is one, otherwise to the activity; a plain
            // Context can only start the activity, so requestCode is dropped there.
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
