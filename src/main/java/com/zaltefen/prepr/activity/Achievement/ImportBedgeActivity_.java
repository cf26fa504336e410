/*
 * Subclass launched in place of ImportBedgeActivity that binds its widgets and click handlers.
 * onCreate registers the activity with its own notifier while that notifier is current, restores
 * the previous one, then inflates the import layout. Each setContentView variant fires
 * onViewChanged, which looks up the toolbar, title, type field, four inputs and back button, wires
 * the type field and the submit view to txtBadgeType and txtSubmit, and finally calls init(). The
 * nested builder launches this class from a context or a fragment.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ImportBedgeActivity_ extends ImportBedgeActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier whose listeners are those registered while it was current, here only
     * this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach to this instance's notifier; restoring
        // the previous notifier after super.onCreate keeps other registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate triggers the binding below; the inherited widget fields
        // are null until this call, so nothing earlier may touch them.
        setContentView(R.layout.activity_import_bedge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type expected at each call site in onViewChanged must match the
        // layout's widget or a ClassCastException is thrown there.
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

    public static ImportBedgeActivity_.IntentBuilder_ intent(Context context) {
        return new ImportBedgeActivity_.IntentBuilder_(context);
    }

    public static ImportBedgeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImportBedgeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtBadgeType = ((TextView) hasViews.internalFindViewById(R.id.txtBadgeType));
        edtBadgeTitle = ((EditText) hasViews.internalFindViewById(R.id.edtBadgeTitle));
        edtBadgeOrganization = ((EditText) hasViews.internalFindViewById(R.id.edtBadgeOrganization));
        edtBadgeImageUrl = ((EditText) hasViews.internalFindViewById(R.id.edtBadgeImageUrl));
        edtBadgeLink = ((EditText) hasViews.internalFindViewById(R.id.edtBadgeLink));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        // Kept as a local plain View because only its click listener is needed, not a field.
        View view_txtSubmit = hasViews.internalFindViewById(R.id.txtSubmit);
        // The null checks skip listener wiring when the layout lacks an id instead of failing
        // here; the field lookups above have no such guard.
        if (txtBadgeType != null) {
            txtBadgeType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImportBedgeActivity_.this.txtBadgeType(view);
                }
            });
        }
        if (view_txtSubmit != null) {
            view_txtSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImportBedgeActivity_.this.txtSubmit();
                }
            });
        }
        // init() runs last, after every field and listener is in place, because setupToolbar
        // inside it uses toolbar, txtTitle and imgBack.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ImportBedgeActivity_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ImportBedgeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ImportBedgeActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch delivers the result to that fragment; an Activity context gets it
            // through ActivityCompat with any options set on the builder; any other context starts
            // the screen with no request code, so no result returns.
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
