/*
 * Adds view binding and launch helpers to the challenge-details screen. During onCreate it
 * registers itself on its own notifier, so each later setContentView call triggers onViewChanged.
 * That method looks up every widget by id into the inherited fields, attaches click handlers that
 * forward to the parent's methods of the same name, and finally calls init(). The order matters:
 * init() runs only after the layout is set and the fields are filled. The nested builder makes the
 * Intent that opens this screen from a Context or a Fragment, and starts it for a result when the
 * caller can receive one.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.vinay.stepview.VerticalStepView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChallengeDetailsActivity_
    extends ChallengeDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It holds the listener that init_ registers and is fired by
     * each setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current before init_ runs, so the static register call
        // inside init_ attaches to it rather than to whatever notifier was current. The previous
        // notifier is put back right after super.onCreate, so an enclosing notifier keeps its own
        // listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, yet it still reaches
        // onViewChanged, because the listener is already stored in onViewChangedNotifier_. This
        // step binds the views and ends by calling init().
        setContentView(R.layout.activity_challenge_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup hook used by onViewChanged. It searches the activity's current content view, so
        // an id that is not in the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies only after the parent has installed the new content, so the
        // lookups in onViewChanged see the new views. Calling setContentView a second time rebinds
        // every field, adds the click handlers again and runs init() again.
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
     * Returns a builder whose startForResult opens this screen from any Context.
     */
    public static ChallengeDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ChallengeDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment variant. The builder keeps the fragment so that the result goes to the fragment
     * rather than to its host activity.
     */
    public static ChallengeDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChallengeDetailsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id and cast to its expected widget type. An id missing from the
        // layout leaves the field null, while a view of another type throws ClassCastException at
        // this point.
        txtPosition = ((TextView) hasViews.internalFindViewById(R.id.txtPosition));
        txtType = ((TextView) hasViews.internalFindViewById(R.id.txtType));
        txtNoOfPos = ((TextView) hasViews.internalFindViewById(R.id.txtNoOfPos));
        txtQualification = ((TextView) hasViews.internalFindViewById(R.id.txtQualification));
        txtPlacement = ((TextView) hasViews.internalFindViewById(R.id.txtPlacement));
        txtWage = ((TextView) hasViews.internalFindViewById(R.id.txtWage));
        rlOverview = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlOverview));
        rlCampusConnect = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlCampusConnect));
        txtNoProjectWhen = ((TextView) hasViews.internalFindViewById(R.id.txtNoProjectWhen));
        txtLateSubmission = ((TextView) hasViews.internalFindViewById(R.id.txtLateSubmission));
        txtCreateProject = ((TextView) hasViews.internalFindViewById(R.id.txtCreateProject));
        // The field and layout id names differ here: rlDiscussions binds R.id.rlDiscussion, and
        // txtPoints below binds R.id.txtEarn. A rename on either side has to keep this pairing.
        rlDiscussions = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlDiscussion));
        rlSubmissions = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlSubmissions));
        rlMembers = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMembers));
        txtOngoingProjects = ((TextView) hasViews.internalFindViewById(R.id.txtOngoingProjects));
        txtSubmittedProjects = ((TextView) hasViews.internalFindViewById(R.id.txtSubmittedProjects));
        txtNoSupportingResources = ((TextView) hasViews.internalFindViewById(R.id.txtNoSupportingResources));
        rlSupportingResources = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlSupportingResources));
        rvOngoing = ((RecyclerView) hasViews.internalFindViewById(R.id.rvOngoing));
        rvSubmissions = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSubmissions));
        rvSupportingResources = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSupportingResources));
        rvDisscusions = ((RecyclerView) hasViews.internalFindViewById(R.id.rvDisscusions));
        rvMemberList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMemberList));
        txtSubmit = ((TextView) hasViews.internalFindViewById(R.id.txtSubmit));
        txtStartChallenge = ((TextView) hasViews.internalFindViewById(R.id.txtStartChallenge));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtLink = ((TextView) hasViews.internalFindViewById(R.id.txtLink));
        txtTopComment = ((TextView) hasViews.internalFindViewById(R.id.txtTopComment));
        txtAddress = ((TextView) hasViews.internalFindViewById(R.id.txtAddress));
        txtOverview = ((TextView) hasViews.internalFindViewById(R.id.txtOverview));
        txtDiscussion = ((TextView) hasViews.internalFindViewById(R.id.txtDiscussion));
        txtSubmissions = ((TextView) hasViews.internalFindViewById(R.id.txtSubmissions));
        txtMembers = ((TextView) hasViews.internalFindViewById(R.id.txtMembers));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rvAssociateLab = ((RecyclerView) hasViews.internalFindViewById(R.id.rvAssociateLab));
        rvSimilarChallenges = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSimilarChallenges));
        rvSponsors = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSponsors));
        imgChallenge = ((ImageView) hasViews.internalFindViewById(R.id.imgChallenge));
        txtChallengeName = ((TextView) hasViews.internalFindViewById(R.id.txtChallengeName));
        txtLabStatus = ((TextView) hasViews.internalFindViewById(R.id.txtLabStatus));
        txtDetailsData = ((TextView) hasViews.internalFindViewById(R.id.txtDetailsData));
        txtDeadLineDate = ((TextView) hasViews.internalFindViewById(R.id.txtDeadLineDate));
        imgCampus = ((ImageView) hasViews.internalFindViewById(R.id.imgCampus));
        txtRank = ((TextView) hasViews.internalFindViewById(R.id.txtRank));
        txtPoints = ((TextView) hasViews.internalFindViewById(R.id.txtEarn));
        rvIncentive = ((RecyclerView) hasViews.internalFindViewById(R.id.rvIncentive));
        txtRequreData = ((TextView) hasViews.internalFindViewById(R.id.txtRequreData));
        imgAddHost = ((ImageView) hasViews.internalFindViewById(R.id.imgAddHost));
        txtCategoryName = ((TextView) hasViews.internalFindViewById(R.id.txtCategoryName));
        txtChallengeStatus = ((TextView) hasViews.internalFindViewById(R.id.txtChallengeStatus));
        rlAssociateLab = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAssociateLab));
        rlSponsors = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlSponsors));
        rlSimilarChallenge = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlSimilarChallenge));
        rvChallengeSkills = ((RecyclerView) hasViews.internalFindViewById(R.id.rvChallengeSkills));
        imgHost = ((ImageView) hasViews.internalFindViewById(R.id.imgHost));
        rlHost = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlHost));
        txtNoMembers = ((TextView) hasViews.internalFindViewById(R.id.txtNoMembers));
        txtSubmissionName = ((TextView) hasViews.internalFindViewById(R.id.txtSubmissionName));
        txtSubmissionDetail = ((TextView) hasViews.internalFindViewById(R.id.txtSubmissionDetail));
        txtDate = ((TextView) hasViews.internalFindViewById(R.id.txtDate));
        txtTime = ((TextView) hasViews.internalFindViewById(R.id.txtTime));
        txtNoSubmission = ((TextView) hasViews.internalFindViewById(R.id.txtNoSubmission));
        txtAllcomments = ((TextView) hasViews.internalFindViewById(R.id.txtAllcomments));
        etxtComment = ((MultiAutoCompleteTextView) hasViews.internalFindViewById(R.id.etxtComment));
        imgSend = ((ImageView) hasViews.internalFindViewById(R.id.imgSend));
        txtFollow = ((TextView) hasViews.internalFindViewById(R.id.txtFollow));
        txtReqToJoin = ((TextView) hasViews.internalFindViewById(R.id.txtReqToJoin));
        imgUpload = ((ImageView) hasViews.internalFindViewById(R.id.imgUpload));
        imgLike = ((ImageView) hasViews.internalFindViewById(R.id.imgLike));
        rlLabDetails = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLabDetails));
        rvTags = ((RecyclerView) hasViews.internalFindViewById(R.id.rvTags));
        vertical_step_view = ((VerticalStepView) hasViews.internalFindViewById(R.id.vertical_step_view));
        imgUpload1 = ((ImageView) hasViews.internalFindViewById(R.id.imgUpload1));
        txtTagsTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTagsTitle));
        txtChallengeSkills = ((TextView) hasViews.internalFindViewById(R.id.txtChallengeSkills));
        txtAssesment = ((TextView) hasViews.internalFindViewById(R.id.txtAssesment));
        rlComment = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlComment));
        // This view has no field. It is held in a local only so that it can receive its click
        // handler further down.
        View view_imgReportAbouse = hasViews.internalFindViewById(R.id.imgReportAbouse);
        // Each handler is attached only when its view exists, so a layout without that id skips
        // the handler instead of crashing. Every handler calls the parent's method of the same
        // name on this activity.
        if (txtFollow!= null) {
            txtFollow.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtFollow();
                }

            }
            );
        }
        if (imgUpload1 != null) {
            imgUpload1.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.imgUpload1();
                }

            }
            );
        }
        if (rlHost != null) {
            rlHost.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.rlHost();
                }

            }
            );
        }
        if (imgAddHost != null) {
            imgAddHost.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.imgAddHost();
                }

            }
            );
        }
        if (imgSend != null) {
            imgSend.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.imgSend();
                }

            }
            );
        }
        if (txtSubmit!= null) {
            txtSubmit.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtSubmit();
                }

            }
            );
        }
        if (txtStartChallenge!= null) {
            txtStartChallenge.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtStartChallenge();
                }

            }
            );
        }
        if (txtReqToJoin!= null) {
            txtReqToJoin.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtReqToJoin();
                }

            }
            );
        }
        if (txtMembers!= null) {
            txtMembers.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtMembers();
                }

            }
            );
        }
        if (txtSubmissions!= null) {
            txtSubmissions.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtSubmissions();
                }

            }
            );
        }
        if (txtDiscussion!= null) {
            txtDiscussion.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtDiscussion();
                }

            }
            );
        }
        if (txtOverview!= null) {
            txtOverview.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtOverview();
                }

            }
            );
        }
        if (txtCreateProject!= null) {
            txtCreateProject.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtCreateProject();
                }

            }
            );
        }
        if (txtLateSubmission!= null) {
            txtLateSubmission.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtLateSubmission();
                }

            }
            );
        }
        if (imgChallenge!= null) {
            imgChallenge.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.imgChallenge();
                }

            }
            );
        }
        // The report view can only be reached through this local, so this handler is its only
        // wiring.
        if (view_imgReportAbouse!= null) {
            view_imgReportAbouse.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.imgReportAbouse();
                }

            }
            );
        }
        if (txtAssesment!= null) {
            txtAssesment.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChallengeDetailsActivity_.this.txtAssesment();
                }

            }
            );
        }
        // The parent's setup runs only after all fields and handlers are in place. Code in init()
        // may use these fields, but it must allow for null wherever a layout omits an id.
        init();
    }

    /**
     * Builds an Intent that targets this class. The intent, context and lastOptions it uses come
     * from the library base class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChallengeDetailsActivity_.IntentBuilder_>
    {

        /**
         * Non-null only when the builder was created from a Fragment. It decides which component
         * receives the activity result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChallengeDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be
            // attached; getActivity() returns null when it is not.
            super(fragment.getActivity(), ChallengeDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes the result by caller type. A fragment gets onActivityResult through its own
            // startActivityForResult. An Activity context goes through ActivityCompat so that the
            // stored options are passed along. Any other context, such as an application context,
            // cannot receive results, so it falls back to a plain startActivity and the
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
            // Returned so the caller can chain follow-up calls after the launch, using the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
