/*
 * Binds the add-project screen's views to the fields inherited from AddProjectActivity, attaches
 * their click handlers, and provides a builder that launches the screen. In onCreate, the activity
 * installs its own view-change notifier, registers itself with it, runs the parent setup and then
 * restores the previous notifier. Only after that does it inflate activity_add_project. Each
 * setContentView override fires the notifier, which calls onViewChanged; that method looks up
 * every view, wires the click listeners and finally calls init(). IntentBuilder_ is built from a
 * Context or a Fragment, and its startForResult picks how the activity is started.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.custom.NoChangingBackgroundTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddProjectActivity_ extends AddProjectActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * This per-instance notifier collects the listeners registered while it is the current
     * notifier. Each setContentView overload fires it, so binding waits until a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current static one and returns the
        // notifier it replaced. The registration in init_ therefore attaches to this activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs while this activity's notifier is current, and before the parent onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored right after the parent setup, so later registrations
        // elsewhere do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated only here, so every view field stays null until this call. The
        // setContentView override then fires onViewChanged.
        setContentView(R.layout.activity_add_project);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked. A missing id yields null, and a view of the wrong class fails at
        // the explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration is what lets notifyViewChanged reach onViewChanged on this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the parent has attached the layout, so the lookups can find the
        // views. Calling any overload again rebinds all fields, reattaches every listener and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * This is the entry point for launching from any Context. The returned builder carries an
     * intent aimed at this class.
     */
    public static AddProjectActivity_.IntentBuilder_ intent(Context context) {
        return new AddProjectActivity_.IntentBuilder_(context);
    }

    /**
     * With this variant, startForResult goes through the fragment, so the fragment receives the
     * result.
     */
    public static AddProjectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddProjectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null. The click wiring below
        // checks for null and skips such views.
        imgTemp = ((ImageView) hasViews.internalFindViewById(R.id.imgTemp));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgFileDownload = ((ImageView) hasViews.internalFindViewById(R.id.imgFileDownload));
        txtUpload = ((TextView) hasViews.internalFindViewById(R.id.txtUpload));
        txtStage = ((TextView) hasViews.internalFindViewById(R.id.txtStage));
        txtStatus = ((TextView) hasViews.internalFindViewById(R.id.txtStatus));
        txtType = ((TextView) hasViews.internalFindViewById(R.id.txtType));
        txtIndustry = ((TextView) hasViews.internalFindViewById(R.id.txtIndustry));
        txtVerticals = ((TextView) hasViews.internalFindViewById(R.id.txtVerticals));
        txtCategory = ((TextView) hasViews.internalFindViewById(R.id.txtCategory));
        txtAssociatedLabs = ((TextView) hasViews.internalFindViewById(R.id.txtAssociatedLabs));
        txtActiveChallenge = ((TextView) hasViews.internalFindViewById(R.id.txtActiveChallenge));
        txtSeekingSkills = ((TextView) hasViews.internalFindViewById(R.id.txtSeekingSkills));
        rvExternalLink = ((RecyclerView) hasViews.internalFindViewById(R.id.rvExternalLink));
        txtTeamMember = ((TextView) hasViews.internalFindViewById(R.id.txtTeamMember));
        txtAdditinoal = ((TextView) hasViews.internalFindViewById(R.id.txtAdditinoal));
        rlAdditional = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAdditional));
        imgCatInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgCatInfo));
        imgStageInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgStageInfo));
        imgStatusInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgStatusInfo));
        imgTypeInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgTypeInfo));
        imgIndustryInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgIndustryInfo));
        imgVerticleInfo = ((ImageView) hasViews.internalFindViewById(R.id.imgVerticleInfo));
        imgAssociate = ((ImageView) hasViews.internalFindViewById(R.id.imgAssociate));
        imgActive = ((ImageView) hasViews.internalFindViewById(R.id.imgActive));
        imgPublicPrivate = ((ImageView) hasViews.internalFindViewById(R.id.imgPublicPrivate));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollview));
        textContainer = ((NoChangingBackgroundTextInputLayout) hasViews.internalFindViewById(R.id.textContainer));
        // Field names do not always match ids; edtProjectName is bound to R.id.edtName, and
        // scrollView to R.id.scrollview.
        edtProjectName = ((EditText) hasViews.internalFindViewById(R.id.edtName));
        edtMemberName = ((MembersCompletionView) hasViews.internalFindViewById(R.id.edtMemberName));
        edtProjectOverView = ((TextInputEditText) hasViews.internalFindViewById(R.id.edtProjectOverView));
        edtLeaderName = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.edtLeaderName));
        txtAdd = ((TextView) hasViews.internalFindViewById(R.id.txtAdd));
        rbPublic = ((RadioButton) hasViews.internalFindViewById(R.id.rbPublic));
        rbPrivate = ((RadioButton) hasViews.internalFindViewById(R.id.rbPrivate));
        rbEnable = ((RadioButton) hasViews.internalFindViewById(R.id.rbEnable));
        rbDisable = ((RadioButton) hasViews.internalFindViewById(R.id.rbDisable));
        rbYes = ((RadioButton) hasViews.internalFindViewById(R.id.rbYes));
        rbNo = ((RadioButton) hasViews.internalFindViewById(R.id.rbNo));
        rgGroupChat = ((RadioGroup) hasViews.internalFindViewById(R.id.rgGroupChat));
        rvFiles = ((RecyclerView) hasViews.internalFindViewById(R.id.rvFiles));
        rvMemberAdd = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMemberAdd));
        // These two views are only needed to attach listeners, so they are held as locals rather
        // than fields.
        View view_txtAddMoreLink = hasViews.internalFindViewById(R.id.txtAddMoreLink);
        View view_txtAddMoreMember = hasViews.internalFindViewById(R.id.txtAddMoreMember);

        // Each null check lets a layout without that view load without error; that view's handler
        // is simply not attached.
        if (txtAdditinoal != null) {
            txtAdditinoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // txtAdditinoal() takes no argument, while the handlers such as txtStage
                    // receive the clicked view.
                    txtAdditinoal();
                }
            });
        }
        if (txtStage != null) {
            txtStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view passed in is the clicked view, which here is txtStage itself.
                    txtStage(view);
                }
            });
        }
        if (txtCategory != null) {
            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtCategory(view);
                }
            });
        }
        if (txtStatus != null) {
            txtStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtStatus(view);
                }
            });
        }
        if (txtType != null) {
            txtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtType(view);
                }
            });
        }
        if (txtIndustry != null) {
            txtIndustry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtIndustry(view);
                }
            });
        }
        if (txtVerticals != null) {
            txtVerticals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtVerticals(view);
                }
            });
        }
        if (txtActiveChallenge != null) {
            txtActiveChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtActiveChallenge(view);
                }
            });
        }
        if (txtAssociatedLabs != null) {
            txtAssociatedLabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtAssociatedLabs(view);
                }
            });
        }
        if (txtSeekingSkills != null) {
            txtSeekingSkills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The seeking-skills, upload, add and add-more handlers are called with no
                    // argument.
                    txtSeekingSkills();
                }
            });
        }
        if (txtUpload != null) {
            txtUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtUpload();
                }
            });
        }
        if (txtAdd != null) {
            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtAdd();
                }
            });
        }
        if (view_txtAddMoreLink != null) {
            view_txtAddMoreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This handler is reached only through the local view found by
                    // R.id.txtAddMoreLink, which has no field.
                    txtAddMoreLink();
                }
            });
        }
        if (view_txtAddMoreMember != null) {
            view_txtAddMoreMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtAddMoreMember();
                }
            });
        }
        // init() runs last, after every field is bound and every listener is set, so it can use
        // the views. It runs again on each later setContentView.
        init();
    }

    /**
     * The builder accumulates an intent and launch options before starting AddProjectActivity_.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddProjectActivity_.IntentBuilder_> {

        /**
         * This field is set only by the Fragment constructor, and startForResult uses it to choose
         * the fragment route.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddProjectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Context comes from the fragment's host activity at the moment the builder is
            // created.
            super(fragment.getActivity(), AddProjectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three routes. A fragment starts the activity itself, so its
            // onActivityResult receives the result. An Activity context goes through
            // ActivityCompat with the builder's lastOptions. Any other Context falls back to a
            // plain startActivity.
            if (fragmentSupport_!= null) {
                // This route does not pass lastOptions, so any options set on the builder are not
                // used for fragment launches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes lastOptions as the options bundle and requestCode as
                    // the key for onActivityResult.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // The requestCode is dropped here because startActivity cannot return a
                    // result. A non-Activity context therefore never gets onActivityResult for
                    // this launch.
                    context.startActivity(intent);

                }
            }
            // A PostActivityStarter wrapping the builder's context is returned for calls made
            // after the launch, whichever route was taken.
            return new PostActivityStarter(context);
        }

    }

}
