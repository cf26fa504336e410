/*
 * Extends the earn-points screen so that its view fields are filled and its click handlers are
 * wired once a layout is set. onCreate makes this instance's notifier current while super.onCreate
 * runs, restores the previous one, and then sets the activity_ach_points layout. Every
 * setContentView overload fires the notifier, which calls back onViewChanged to look up each view,
 * attach the listeners and finally call init. The nested builder creates intents that open this
 * subclass from a context or a fragment.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class AchEarnActivity_ extends AchEarnActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; the registration made in init_ lands on it only because onCreate
     * makes it the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier before init_ routes the static registerOnViewChangedListener call
        // to this instance's notifier; the saved one is put back after super.onCreate so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the overridden setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_ach_points);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, and an id missing from the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification must follow super.setContentView, because views exist only after
        // inflation; calling setContentView again reruns the lookup and init.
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

    public static AchEarnActivity_.IntentBuilder_ intent(Context context) {
        return new AchEarnActivity_.IntentBuilder_(context);
    }

    public static AchEarnActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AchEarnActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout leave the field null; only the four clickable views are
        // null-checked below.
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        txtDownload = (TextView) hasViews.internalFindViewById(R.id.txtDownload);
        imgFacebook = (ImageView) hasViews.internalFindViewById(R.id.imgFacebook);
        txtFacebook = (TextView) hasViews.internalFindViewById(R.id.txtFacebook);
        txtFacebookPoints = (TextView) hasViews.internalFindViewById(R.id.txtFacebookPoints);
        imgGmail = (ImageView) hasViews.internalFindViewById(R.id.imgGmail);
        txtGmail = (TextView) hasViews.internalFindViewById(R.id.txtGmail);
        txtGmailPoints = (TextView) hasViews.internalFindViewById(R.id.txtGmailPoints);
        imgLinkedin = (ImageView) hasViews.internalFindViewById(R.id.imgLinkedin);
        txtLinkedin = (TextView) hasViews.internalFindViewById(R.id.txtLinkedin);
        txtLinkedinPoints = (TextView) hasViews.internalFindViewById(R.id.txtLinkedinPoints);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        // Each listener forwards to the same-named superclass method, so these handlers become
        // active only once a layout has been set.
        if (txtDownload != null) {
            txtDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AchEarnActivity_.this.txtDownload();
                }
            });
        }
        if (imgFacebook != null) {
            imgFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AchEarnActivity_.this.imgFacebook();
                }
            });
        }
        if (imgGmail != null) {
            imgGmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AchEarnActivity_.this.imgGmail();
                }
            });
        }
        if (imgLinkedin != null) {
            imgLinkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AchEarnActivity_.this.imgLinkedin();
                }
            });
        }
        // init runs last so it can rely on every view field and click listener already being
        // assigned.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AchEarnActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AchEarnActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is read once at construction, so the fragment must already be attached
            // or the builder gets a null context.
            super(fragment.getActivity(), AchEarnActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment builder starts through the fragment so the result returns to it.
            // Otherwise an Activity context receives the result, with any stored options, and a
            // plain context just starts the activity, dropping requestCode so no result comes
            // back.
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
