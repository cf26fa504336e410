/*
 * Extends SignUpActivity with AndroidAnnotations view wiring. onCreate routes listener
 * registration to this instance's notifier, then setContentView inflates activity_signup and fires
 * that notifier. onViewChanged then looks up the sign-up form views into the inherited fields and
 * attaches click listeners that call the parent's handler methods of the same names. It calls
 * init() last, so init() always runs after the fields are assigned. The nested IntentBuilder_
 * builds an Intent for this class and chooses how to launch it, from either a Context or a support
 * Fragment.
 */
package com.zaltefen.prepr.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpActivity_
    extends SignUpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It holds this activity as its listener once init_ has run, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one and keeps the old one. The static
        // registration in init_ then lands on onViewChangedNotifier_ and not on whichever notifier
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier after super.onCreate, so later registrations made elsewhere
        // are not captured by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the notifier setup. This call triggers onViewChanged, which binds the
        // views and runs init(); without the registration above, init() would never run.
        setContentView(R.layout.activity_signup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners resolve ids against this activity's content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, so a second setContentView rebinds all
        // fields and calls init() again.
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

    public static SignUpActivity_.IntentBuilder_ intent(Context context) {
        return new SignUpActivity_.IntentBuilder_(context);
    }

    public static SignUpActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SignUpActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Calls {@link #init()} on view change
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the current layout has no view with that id. The field then
        // stays null and the checks below skip its listener.
        edtFullName = ((EditText) hasViews.internalFindViewById(R.id.edtFullName));
        edtUsername = ((EditText) hasViews.internalFindViewById(R.id.edtUsername));
        edtPassword = ((EditText) hasViews.internalFindViewById(R.id.edtPassword));
        password_strength = ((TextView) hasViews.internalFindViewById(R.id.password_strength));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        edtConfirmPass = ((EditText) hasViews.internalFindViewById(R.id.edtConfirmPass));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        txtUserType = ((TextView) hasViews.internalFindViewById(R.id.txtUserType));
        txtStatus = ((TextView) hasViews.internalFindViewById(R.id.txtStatus));
        txtSignUp = ((TextView) hasViews.internalFindViewById(R.id.txtSignUp));
        rlLogin = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLogin));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rlPassStrength = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlPassStrength));
        // Held only in a local variable because the terms view is needed just to attach its click
        // listener.
        View view_txtTerms = hasViews.internalFindViewById(R.id.txtTerms);
        if (imgBack!= null) {
            imgBack.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified call reaches the activity's handler from inside the anonymous
                    // listener.
                    SignUpActivity_.this.imgBack();
                }

            }
            );
        }
        if (rlLogin!= null) {
            rlLogin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.rlLogin();
                }

            }
            );
        }
        if (txtSignUp!= null) {
            txtSignUp.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.txtSignUp();
                }

            }
            );
        }
        if (view_txtTerms!= null) {
            view_txtTerms.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.txtTerms();
                }

            }
            );
        }
        if (txtUserType!= null) {
            txtUserType.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.txtUserType();
                }

            }
            );
        }
        if (txtStatus!= null) {
            txtStatus.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.txtStatus();
                }

            }
            );
        }
        // Runs last so init() sees every field assigned above.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignUpActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when non-null, startForResult launches through the
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignUpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context, so the fragment must be non-null
            // here.
            super(fragment.getActivity(), SignUpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment-built intents use the fragment's startActivityForResult, so the result is
            // delivered to that fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // Activity contexts go through ActivityCompat so the request code and any
                    // options held in lastOptions are passed along.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive results, so the request code is dropped and
                    // the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
