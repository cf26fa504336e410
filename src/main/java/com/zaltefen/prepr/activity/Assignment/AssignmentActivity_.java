/*
 * Subclass of AssignmentActivity that does the view binding and click wiring the annotations ask
 * for. onCreate installs this instance's OnViewChangedNotifier, registers itself as listener, runs
 * the base onCreate, restores the previous notifier and then sets the layout. Every setContentView
 * overload notifies the listener, and onViewChanged looks up each annotated view, assigns the
 * fields and hooks clicks to the handler methods. IntentBuilder_ builds Intents that start this
 * class from a Context or a Fragment.
 */
package com.zaltefen.prepr.activity.Assignment;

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

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AssignmentActivity_ extends AssignmentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static, so this activity's notifier must be installed
        // before init_ runs for the listener to land on it. The previous notifier is restored
        // afterwards so that later components are not tied to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and the overridden setContentView triggers onViewChanged. All
        // view fields are therefore null until this line runs, including during super.onCreate.
        setContentView(R.layout.activity_assignment);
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

    public static AssignmentActivity_.IntentBuilder_ intent(Context context) {
        return new AssignmentActivity_.IntentBuilder_(context);
    }

    public static AssignmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AssignmentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before listeners are attached. A view missing from the layout leaves
        // its field null, and for the three option views the listener is simply skipped.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtDirect = ((TextView) hasViews.internalFindViewById(R.id.txtDirect));
        txtDropbox = ((TextView) hasViews.internalFindViewById(R.id.txtDropbox));
        txtDrive = ((TextView) hasViews.internalFindViewById(R.id.txtDrive));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        if (txtDropbox!= null) {
            txtDropbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssignmentActivity_.this.txtDropbox();
                }
            });
        }
        if (txtDrive!= null) {
            txtDrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssignmentActivity_.this.txtDrive();
                }
            });
        }
        if (txtDirect!= null) {
            txtDirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AssignmentActivity_.this.txtDirect();
                }
            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AssignmentActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AssignmentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, and the Fragment is kept so
            // startForResult can route the result through it.
            super(fragment.getActivity(), AssignmentActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
