/*
 * Binds the organization detail screen's views once its layout is set, wires taps on four text
 * views to handler methods of OrganizationDetailActivity, and then hands off to that class's
 * init(). During onCreate the activity makes its own OnViewChangedNotifier current while it
 * registers itself as a listener. From then on, each setContentView call fires onViewChanged,
 * which looks up views through internalFindViewById and assigns the inherited fields. The nested
 * IntentBuilder_ builds the launch Intent from a Context or a Fragment and picks how to start the
 * activity for a result.
 */
package com.zaltefen.prepr.activity.Organization;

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
import com.zaltefen.prepr.custom.CustomCircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrganizationDetailActivity_ extends OrganizationDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier receive
     * onViewChanged from setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in before init_ so the registration inside init_ lands on
        // onViewChangedNotifier_ and not on whatever notifier was current. The previous notifier
        // is restored after super.onCreate, which leaves the static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. Its notification runs onViewChanged, so views are
        // bound and init() has run before onCreate returns.
        setContentView(R.layout.activity_organization_detail);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type at an id fails with ClassCastException
        // only where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so calling setContentView a second time rebinds all fields and
        // runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrganizationDetailActivity_.IntentBuilder_ intent(Context context) {
        return new OrganizationDetailActivity_.IntentBuilder_(context);
    }

    public static OrganizationDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrganizationDetailActivity_.IntentBuilder_(fragment);
    }

    /**
     * A lookup yields null when the id is not in the current layout. Fields are assigned either
     * way, but click listeners are attached only to views that were found.
     */
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtUserName = ((TextView) hasViews.internalFindViewById(R.id.txtUserName));
        txtTorontoCanada = ((TextView) hasViews.internalFindViewById(R.id.txtTorontoCanada));
        txtCryptoCurrency = ((TextView) hasViews.internalFindViewById(R.id.txtCategory));
        txtFollow = ((TextView) hasViews.internalFindViewById(R.id.txtFollow));
        txtProfile = ((TextView) hasViews.internalFindViewById(R.id.txtProfile));
        txtChallenges = ((TextView) hasViews.internalFindViewById(R.id.txtChallenges));
        txtLabs = ((TextView) hasViews.internalFindViewById(R.id.txtLabs));
        rlProfile = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProfile));
        rlChallenges = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlChallanges));
        rlLabs = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLabs));
        rvChallenges = ((RecyclerView) hasViews.internalFindViewById(R.id.rvChallenges));
        rvLabs = ((RecyclerView) hasViews.internalFindViewById(R.id.rvLabs));
        rlMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMain));
        imgCoverProfile = ((ImageView) hasViews.internalFindViewById(R.id.imgCoverProfile));
        imgProfile = ((CustomCircleImageView) hasViews.internalFindViewById(R.id.imgProfile));
        line12 = hasViews.internalFindViewById(R.id.line12);
        rvSocialLinks = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSocialLinks));
        txtAboutUsDetail = ((TextView) hasViews.internalFindViewById(R.id.txtAboutUsDetail));
        if (txtProfile!= null) {
            txtProfile.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OrganizationDetailActivity_.this.txtProfile();
                }

            });
        }
        if (txtChallenges!= null) {
            txtChallenges.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OrganizationDetailActivity_.this.txtChallenges();
                }

            });
        }
        if (txtLabs!= null) {
            txtLabs.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OrganizationDetailActivity_.this.txtLabs();
                }

            });
        }
        if (txtFollow!= null) {
            txtFollow.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    OrganizationDetailActivity_.this.txtFollow();
                }

            });
        }
        // Called last so init() can rely on every field above having been looked up.
        init();
    }

    /**
     * Holds the target class and, when built from a Fragment, that fragment, so a result can be
     * routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrganizationDetailActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrganizationDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is created.
            super(fragment.getActivity(), OrganizationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // There are three routes. A fragment starts the activity itself and receives the
            // result. An Activity context starts it for a result with the builder's lastOptions.
            // Any other Context cannot receive results, so it starts the activity plainly and
            // requestCode is dropped.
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
