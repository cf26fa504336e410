/*
 * Binds the project-editing screen's views to the fields of EditProjectActivity, wires their
 * clicks to its handler methods, and then lets the activity run its own init(). onCreate makes
 * this instance's notifier current while this activity registers itself and while the superclass's
 * onCreate runs. It then restores the previous notifier and sets the layout. Every setContentView
 * overload fires the notifier, which calls onViewChanged to look up each view by id, attach click
 * listeners and call init(). The nested IntentBuilder_ builds intents aimed at this class and
 * starts it from a context or from a fragment.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditProjectActivity_ extends EditProjectActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects the listeners registered during onCreate; each
     * setContentView overload fires it so onViewChanged runs once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the one it replaced, so the registration in
        // init_ and any made during super.onCreate reach this activity; without the swap they
        // would go to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back before the layout is set, so it is no longer current
        // after this point. Setting the layout afterwards is what triggers onViewChanged and thus
        // init().
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_edit_project);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast where the caller's target type decides T: a view whose class does not
        // match the receiving field fails with ClassCastException at the assignment, and an id
        // absent from the layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity as a listener of the notifier made current in onCreate, so
        // onViewChanged runs when the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is inflated so onViewChanged can find the views; every later call
        // to any setContentView overload rebinds all fields and calls init() again.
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

    /**
     * Builder for starting this activity from a context; with a context that is not an activity,
     * startForResult cannot deliver a result.
     */
    public static EditProjectActivity_.IntentBuilder_ intent(Context context) {
        return new EditProjectActivity_.IntentBuilder_(context);
    }

    /**
     * Built from a fragment so that startForResult sends the result back to the fragment rather
     * than to its host activity.
     */
    public static EditProjectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditProjectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null, so a view missing from the layout
        // leaves its field null; the click wiring below checks for that, but init() gets the
        // fields as they are.
        imgTemp = hasViews.internalFindViewById(R.id.imgTemp);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgFileDownload = hasViews.internalFindViewById(R.id.imgFileDownload);
        txtChangeCoverPhoto = hasViews.internalFindViewById(R.id.txtChangeCoverPhoto);
        imgProject = hasViews.internalFindViewById(R.id.imgProject);
        txtUpload = hasViews.internalFindViewById(R.id.txtUpload);
        txtStage = hasViews.internalFindViewById(R.id.txtStage);
        txtStatus = hasViews.internalFindViewById(R.id.txtStatus);
        txtType = hasViews.internalFindViewById(R.id.txtType);
        txtIndustry = hasViews.internalFindViewById(R.id.txtIndustry);
        txtVerticals = hasViews.internalFindViewById(R.id.txtVerticals);
        txtCategory = hasViews.internalFindViewById(R.id.txtCategory);
        txtAssociatedLabs = hasViews.internalFindViewById(R.id.txtAssociatedLabs);
        txtActiveChallenge = hasViews.internalFindViewById(R.id.txtActiveChallenge);
        txtSeekingSkills = hasViews.internalFindViewById(R.id.txtSeekingSkills);
        txtRecruitingStatus = hasViews.internalFindViewById(R.id.txtRecruitingStatus);
        rvExternalLink = hasViews.internalFindViewById(R.id.rvExternalLink);
        txtTeamMember = hasViews.internalFindViewById(R.id.txtTeamMember);
        txtAdditinoal = hasViews.internalFindViewById(R.id.txtAdditinoal);
        txtTeamSettings = hasViews.internalFindViewById(R.id.txtTeamSettings);
        rlAdditional = hasViews.internalFindViewById(R.id.rlAdditional);
        llTeam = hasViews.internalFindViewById(R.id.llTeam);
        imgEditProjectName = hasViews.internalFindViewById(R.id.imgEditProjectName);
        edtProjectName = hasViews.internalFindViewById(R.id.edtProjectName);
        imgCatInfo = hasViews.internalFindViewById(R.id.imgCatInfo);
        imgStageInfo = hasViews.internalFindViewById(R.id.imgStageInfo);
        imgStatusInfo = hasViews.internalFindViewById(R.id.imgStatusInfo);
        imgTypeInfo = hasViews.internalFindViewById(R.id.imgTypeInfo);
        imgIndustryInfo = hasViews.internalFindViewById(R.id.imgIndustryInfo);
        imgVerticleInfo = hasViews.internalFindViewById(R.id.imgVerticleInfo);
        imgAssociate = hasViews.internalFindViewById(R.id.imgAssociate);
        imgActive = hasViews.internalFindViewById(R.id.imgActive);
        imgPublicPrivate = hasViews.internalFindViewById(R.id.imgPublicPrivate);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        scrollView = hasViews.internalFindViewById(R.id.scrollview);
        textContainer = hasViews.internalFindViewById(R.id.textContainer);
        edtMemberName = hasViews.internalFindViewById(R.id.edtMemberName);
        edtProjectOverView = hasViews.internalFindViewById(R.id.edtProjectOverView);
        edtLeaderName = hasViews.internalFindViewById(R.id.edtLeaderName);
        txtAdd = hasViews.internalFindViewById(R.id.txtAdd);
        rbPublic = hasViews.internalFindViewById(R.id.rbPublic);
        rbPrivate = hasViews.internalFindViewById(R.id.rbPrivate);
        rbEnable = hasViews.internalFindViewById(R.id.rbEnable);
        rbDisable = hasViews.internalFindViewById(R.id.rbDisable);
        rbYes = hasViews.internalFindViewById(R.id.rbYes);
        rbNo = hasViews.internalFindViewById(R.id.rbNo);
        rgGroupChat = hasViews.internalFindViewById(R.id.rgGroupChat);
        rvMemberAdd = hasViews.internalFindViewById(R.id.rvMemberAdd);
        // These two views are kept only as locals, since only their click handlers are needed.
        View viewtxtAddMoreLink = hasViews.internalFindViewById(R.id.txtAddMoreLink);
        View viewtxtAddMoreMember = hasViews.internalFindViewById(R.id.txtAddMoreMember);
        // Each listener is attached only when its view exists. Some handlers receive the clicked
        // view and others take no argument, matching the handler signatures in
        // EditProjectActivity.
        if (txtAdditinoal != null) {
            txtAdditinoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtAdditinoal();
                }
            });
        }
        if (txtTeamSettings != null) {
            txtTeamSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtTeamSettings();
                }
            });
        }
        if (txtRecruitingStatus != null) {
            txtRecruitingStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtRecruitingStatus(view);
                }
            });
        }
        if (txtStage != null) {
            txtStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtStage(view);
                }
            });
        }
        if (txtCategory != null) {
            txtCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtCategory(view);
                }
            });
        }
        if (txtStatus != null) {
            txtStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtStatus(view);
                }
            });
        }
        if (txtType != null) {
            txtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtType(view);
                }
            });
        }
        if (txtIndustry != null) {
            txtIndustry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtIndustry(view);
                }
            });
        }
        if (txtVerticals != null) {
            txtVerticals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtVerticals(view);
                }
            });
        }
        if (txtActiveChallenge != null) {
            txtActiveChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtActiveChallenge(view);
                }
            });
        }
        if (txtAssociatedLabs != null) {
            txtAssociatedLabs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtAssociatedLabs(view);
                }
            });
        }
        if (txtSeekingSkills != null) {
            txtSeekingSkills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtSeekingSkills();
                }
            });
        }
        if (txtChangeCoverPhoto != null) {
            txtChangeCoverPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtChangeCoverPhoto();
                }
            });
        }
        if (txtAdd != null) {
            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtAdd();
                }
            });
        }
        if (viewtxtAddMoreLink != null) {
            viewtxtAddMoreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtAddMoreLink();
                }
            });
        }
        if (viewtxtAddMoreMember != null) {
            viewtxtAddMoreMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProjectActivity_.this.txtAddMoreMember();
                }
            });
        }
        // Runs last so the activity's init() sees every field and click listener already in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditProjectActivity_.IntentBuilder_> {

        /**
         * Null when built from a context; set only by the fragment constructor, and it decides
         * which start path startForResult takes.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditProjectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), EditProjectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result arrives in the fragment's onActivityResult with this
            // requestCode.
            if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // From an activity context, starts for a result and passes any options set on
                    // the builder.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot receive a result, so requestCode is
                    // dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
