/*
 * Subclass of UploadProjectComment, in the AndroidAnnotations style, that binds the layout's views
 * into the parent's fields, attaches click handlers and supplies an intent builder. onCreate()
 * installs this instance's OnViewChangedNotifier while registering itself, then sets the layout.
 * setContentView() fires onViewChanged(), which looks up the views, attaches listeners and calls
 * init() last, so init() runs with views bound. The static intent() methods return an
 * IntentBuilder_ aimed at this class.
 */
package com.zaltefen.prepr.activity.MyProject;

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

public final class UploadProjectComment_ extends UploadProjectComment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; every setContentView override fires it once the view tree exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous global notifier, so the registration in init_()
        // goes to this instance's notifier; the previous one is restored after super.onCreate().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_upload_project);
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
        // Notifying after super.setContentView() means the lookups see the new layout; setting
        // content again would rebind the fields and run init() again.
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

    public static UploadProjectComment_.IntentBuilder_ intent(Context context) {
        return new UploadProjectComment_.IntentBuilder_(context);
    }

    public static UploadProjectComment_.IntentBuilder_ intent(Fragment fragment) {
        return new UploadProjectComment_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        imgTemp = (ImageView) hasViews.internalFindViewById(R.id.imgTemp);
        txtUpload = (TextView) hasViews.internalFindViewById(R.id.txtUpload);
        rvUploadImg = (RecyclerView) hasViews.internalFindViewById(R.id.rvUploadImg);
        // These views are only given click listeners and are not stored; each listener is attached
        // only if the layout contains that id.
        View view_rlDirect = hasViews.internalFindViewById(R.id.rlDirect);
        View view_txtPhoto = hasViews.internalFindViewById(R.id.txtPhoto);
        View view_txtDoc = hasViews.internalFindViewById(R.id.txtDoc);
        View view_rlDropbox = hasViews.internalFindViewById(R.id.rlDropbox);
        View view_rlDrive = hasViews.internalFindViewById(R.id.rlDrive);

        if (view_rlDirect != null) {
            view_rlDirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.rlDirect();
                }
            });
        }
        if (view_txtPhoto != null) {
            view_txtPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.txtPhoto();
                }
            });
        }if (view_txtDoc != null) {
            view_txtDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.txtDoc();
                }
            });
        }
        if (txtUpload != null) {
            txtUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.txtUpload();
                }
            });
        }
        if (view_rlDropbox != null) {
            view_rlDropbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.rlDropbox();
                }
            });
        }
        if (view_rlDrive != null) {
            view_rlDrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UploadProjectComment_.this.rlDrive();
                }
            });
        }
        // Called after every field above is set, since setupToolbar() in init() uses toolbar,
        // txtTitle and imgBack.
        init();
    }

    /**
     * Builds the Intent for UploadProjectComment_ and decides who receives the activity result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<UploadProjectComment_.IntentBuilder_> {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, UploadProjectComment_.class);
        }

        /**
         * Takes its Context from fragment.getActivity() and keeps the fragment so that
         * startForResult() starts from it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UploadProjectComment_.class);
            this.fragment = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
