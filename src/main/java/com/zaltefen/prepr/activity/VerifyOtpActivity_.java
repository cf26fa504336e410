/*
 * Extends VerifyOtpActivity with AndroidAnnotations view wiring. onCreate registers this activity
 * on its own notifier, and setContentView with activity_verify_otp fires it. onViewChanged then
 * fills the four inherited view fields and points the rlLogin and txtSubmit views at the parent's
 * handlers of the same names. It calls init() last, because init() sets txtTitle's text.
 * IntentBuilder_ launches this class from a Context or a support Fragment.
 */
package com.zaltefen.prepr.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class VerifyOtpActivity_
    extends VerifyOtpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so its static registration lands on this instance's
        // notifier; the old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, so field binding and init() happen here, after super.onCreate.
        setContentView(R.layout.activity_verify_otp);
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
        // A repeated setContentView rebinds the fields and runs init() again.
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

    public static VerifyOtpActivity_.IntentBuilder_ intent(Context context) {
        return new VerifyOtpActivity_.IntentBuilder_(context);
    }

    public static VerifyOtpActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new VerifyOtpActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Calls {@link #init()} on view change
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids give null fields, and the checks below then skip those listeners.
        rlLogin = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLogin));
        txtSubmit = ((TextView) hasViews.internalFindViewById(R.id.txtSubmit));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        edtOTP = ((EditText) hasViews.internalFindViewById(R.id.edtOTP));
        if (rlLogin!= null) {
            rlLogin.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A tap on rlLogin runs the parent's rlLogin(), which asks for the code again.
                    VerifyOtpActivity_.this.rlLogin();
                }

            }
            );
        }
        if (txtSubmit!= null) {
            txtSubmit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs the parent's check of the code field before verification.
                    VerifyOtpActivity_.this.txtSubmit();
                }

            }
            );
        }
        // Comes last so init() can write to txtTitle.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VerifyOtpActivity_.IntentBuilder_>
    {

        /**
         * Non-null only for builders created from a fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VerifyOtpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VerifyOtpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Results then go to the fragment's onActivityResult.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // No request code can be used from a non-Activity context.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
