/*
 * Binds the activity_profile layout into the many view fields inherited from ProfileActivity and
 * routes clicks to its handler methods. onCreate swaps in this instance's OnViewChangedNotifier,
 * registers the activity, runs the parent's onCreate, restores the previous notifier and sets the
 * layout. setContentView then notifies, and onViewChanged looks up each view by id, attaches click
 * listeners to the clickable ones and calls init() last. IntentBuilder_ and the two intent()
 * factories build the Intent for this subclass, and startForResult picks how to launch it from the
 * fragment or context the builder was made with.
 */
package com.zaltefen.prepr.activity.Profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity_ extends ProfileActivity implements HasViews, OnViewChangedListener {

    /**
     * Launching ProfileActivity_ rather than ProfileActivity is what makes the binding in this
     * class run; callers get a builder from intent(...), add extras or flags through the inherited
     * methods and then launch it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        /**
         * Non-null only when the builder came from the Fragment constructor; it then owns the
         * launch, so the fragment, not its host activity, receives the result.
         */
        private Fragment fragmentSupport_;

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Example: intent(fragment).startForResult(7) calls fragment.startActivityForResult,
            // so request 7 is answered in that fragment's onActivityResult; any options bundle in
            // lastOptions is not used on this path, unlike the Activity path below.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // ActivityCompat forwards lastOptions along with the request code, so the
                    // result comes back to this Activity's onActivityResult.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // Any other Context, for example an application context, has no result
                    // callback, so requestCode is discarded and the screen is simply started.
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the launching context so the caller can chain follow-up
            // calls on it.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity serves as the Intent's context, so the fragment must be attached;
            // for a detached fragment getActivity() returns null.
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

    /**
     * One notifier per instance keeps this activity's listener apart from whatever notifier is
     * globally current; it is the one that every setContentView override below fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the notifier must be current when init_ registers this activity, it stays
        // current through super.onCreate, and it is swapped back afterwards so other activities'
        // registrations go to their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, binding the fields and listeners after
        // super.onCreate has returned.
        setContentView(R.layout.activity_profile);
    }

    /**
     * Lookup hook that onViewChanged calls through its HasViews argument; it searches this
     * activity's current content and yields null for an id not present there.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called while this instance's notifier is current, so the listener lands on
     * onViewChangedNotifier_; the saved state is not used here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after super.setContentView guarantees the new views exist when the fields are
     * looked up; all three overloads do this, so any way of setting content rebinds everything and
     * reruns init().
     */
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

    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs on each setContentView and reassigns every field from the current content: an id
     * missing from the layout leaves its field null, and a view of another type under an id makes
     * the cast throw ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        txtCurrentInstitute = (TextView) hasViews.internalFindViewById(R.id.txtCurrentInstitute);
        txtCurrentProgramOfStudy = (TextView) hasViews.internalFindViewById(R.id.txtCurrentProgramOfStudy);
        txtDegreeType = (TextView) hasViews.internalFindViewById(R.id.txtDegreeType);
        llEnrollDetails = (LinearLayout) hasViews.internalFindViewById(R.id.llEnrollDetails);
        imgDone = (ImageView) hasViews.internalFindViewById(R.id.imgDone);
        imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        searchViewTags = (SearchView) hasViews.internalFindViewById(R.id.searchViewTags);
        txtUserName = (TextView) hasViews.internalFindViewById(R.id.txtUserName);
        txtUserEmail = (TextView) hasViews.internalFindViewById(R.id.txtUserEmail);
        edtName = (EditText) hasViews.internalFindViewById(R.id.edtName);
        edtEmail = (EditText) hasViews.internalFindViewById(R.id.edtEmail);
        edtMessage = (EditText) hasViews.internalFindViewById(R.id.edtMessage);
        txtUpload = (TextView) hasViews.internalFindViewById(R.id.txtUpload);
        txtSendMessage = (TextView) hasViews.internalFindViewById(R.id.txtSendMessage);
        txtUserProfile = (TextView) hasViews.internalFindViewById(R.id.txtUserProfile);
        txtChallenge = (TextView) hasViews.internalFindViewById(R.id.txtChallenge);
        txtChallNoData = (TextView) hasViews.internalFindViewById(R.id.txtChallNoData);
        txtProject = (TextView) hasViews.internalFindViewById(R.id.txtProject);
        txtEarnTrophies = (TextView) hasViews.internalFindViewById(R.id.txtEarnTrophies);
        txtTags = (TextView) hasViews.internalFindViewById(R.id.txtTags);
        rlUserProfile = (RelativeLayout) hasViews.internalFindViewById(R.id.rlUserProfile);
        rlTrophies = (RelativeLayout) hasViews.internalFindViewById(R.id.rlTrophies);
        rlChallangeHistory = (RelativeLayout) hasViews.internalFindViewById(R.id.rlChallangeHistory);
        rlProject = (RelativeLayout) hasViews.internalFindViewById(R.id.rlProject);
        rltPerAbout = (RelativeLayout) hasViews.internalFindViewById(R.id.rltPerAbout);
        rltPerAge = (RelativeLayout) hasViews.internalFindViewById(R.id.rltPerAge);
        rltPerStatus = (RelativeLayout) hasViews.internalFindViewById(R.id.rltPerStatus);
        rltPerFiles = (RelativeLayout) hasViews.internalFindViewById(R.id.rltPerFiles);
        rlTags = (RelativeLayout) hasViews.internalFindViewById(R.id.rlTags);
        imgProfile = (CustomCircleImageView) hasViews.internalFindViewById(R.id.imgProfile);
        imgPersonal = (ImageView) hasViews.internalFindViewById(R.id.imgPersonal);
        imgExperience = (ImageView) hasViews.internalFindViewById(R.id.imgExperience);
        rvPerFiles = (RecyclerView) hasViews.internalFindViewById(R.id.rvPerFiles);
        rvProfileExperience = (RecyclerView) hasViews.internalFindViewById(R.id.rvProfileExperience);
        rvProfileEducation = (RecyclerView) hasViews.internalFindViewById(R.id.rvProfileEducation);
        rvProfileCertification = (RecyclerView) hasViews.internalFindViewById(R.id.rvProfileCertification);
        rvProfilePatents = (RecyclerView) hasViews.internalFindViewById(R.id.rvProfilePatents);
        rvProfileSkills = (RecyclerView) hasViews.internalFindViewById(R.id.rvProfileSkills);
        rvVerifiedSkills = (RecyclerView) hasViews.internalFindViewById(R.id.rvVerifiedSkills);
        txtNoPer = (TextView) hasViews.internalFindViewById(R.id.txtNoPer);
        txtAboutContent = (TextView) hasViews.internalFindViewById(R.id.txtAboutContent);
        txtAgeContent = (TextView) hasViews.internalFindViewById(R.id.txtAgeContent);
        txtStatusContent = (TextView) hasViews.internalFindViewById(R.id.txtStatusContent);
        txtNoExp = (TextView) hasViews.internalFindViewById(R.id.txtNoExp);
        txtNoEdu = (TextView) hasViews.internalFindViewById(R.id.txtNoEdu);
        txtNoCerti = (TextView) hasViews.internalFindViewById(R.id.txtNoCerti);
        txtNoPatent = (TextView) hasViews.internalFindViewById(R.id.txtNoPatent);
        txtNoSkill = (TextView) hasViews.internalFindViewById(R.id.txtNoSkill);
        txtNoVerifiedSkill = (TextView) hasViews.internalFindViewById(R.id.txtNoVerifiedSkill);
        imgEducation = (ImageView) hasViews.internalFindViewById(R.id.imgEducation);
        imgCertifications = (ImageView) hasViews.internalFindViewById(R.id.imgCertifications);
        imgPatents = (ImageView) hasViews.internalFindViewById(R.id.imgPatents);
        imgSkills = (ImageView) hasViews.internalFindViewById(R.id.imgSkills);
        rvProjects = (RecyclerView) hasViews.internalFindViewById(R.id.rvProjects);
        rvChallenge = (RecyclerView) hasViews.internalFindViewById(R.id.rvChallenge);
        imgAddMember = (ImageView) hasViews.internalFindViewById(R.id.imgAddMember);
        imgStar = (ImageView) hasViews.internalFindViewById(R.id.imgStar);
        imgMessage = (ImageView) hasViews.internalFindViewById(R.id.imgMessage);
        imgMember = (ImageView) hasViews.internalFindViewById(R.id.imgMember);
        txtTotalChallengesCount = (TextView) hasViews.internalFindViewById(R.id.txtTotalChallengesCount);
        txtAddress = (TextView) hasViews.internalFindViewById(R.id.txtAddress);
        // Field and id names differ here: txtAddProject holds the view with id txtAdd, and its
        // click below calls txtAdd(), so renaming the id or the handler must keep this pairing.
        txtAddProject = (TextView) hasViews.internalFindViewById(R.id.txtAdd);
        txtTotalChallengesWonCount = (TextView) hasViews.internalFindViewById(R.id.txtTotalChallengesWonCount);
        txtPreprPointsCount = (TextView) hasViews.internalFindViewById(R.id.txtPreprPointsCount);
        txtProjectNoData = (TextView) hasViews.internalFindViewById(R.id.txtProjectNoData);
        // imgReportAbuse is looked up under the id imgReportAbouse, and its click calls
        // imgReportAbouse(); the field's spelling differs from the id's and the handler's.
        imgReportAbuse = (ImageView) hasViews.internalFindViewById(R.id.imgReportAbouse);
        // rvChallange is a separate field from rvChallenge and is bound from its own id, so each
        // field gets a different view.
        rvChallange = (RecyclerView) hasViews.internalFindViewById(R.id.rvChallange);
        rvSkillsTrophies = (RecyclerView) hasViews.internalFindViewById(R.id.rvSkillsTrophies);
        rvImported = (RecyclerView) hasViews.internalFindViewById(R.id.rvImported);
        rvAwarded = (RecyclerView) hasViews.internalFindViewById(R.id.rvAwarded);
        rvTags = (RecyclerView) hasViews.internalFindViewById(R.id.rvTags);
        txtNoChallenge = (TextView) hasViews.internalFindViewById(R.id.txtNoChallenge);
        txtNoSkills = (TextView) hasViews.internalFindViewById(R.id.txtNoSkills);
        txtNoImported = (TextView) hasViews.internalFindViewById(R.id.txtNoImported);
        txtNoAwarded = (TextView) hasViews.internalFindViewById(R.id.txtNoAwarded);
        rvParticipntTrophies = (RecyclerView) hasViews.internalFindViewById(R.id.rvParticipntTrophies);
        txtNoParticipantTrophy = (TextView) hasViews.internalFindViewById(R.id.txtNoParticipantTrophy);
        txtImportBadge = (TextView) hasViews.internalFindViewById(R.id.txtImportBadge);
        txtNoTags = (TextView) hasViews.internalFindViewById(R.id.txtNoTags);
        // Each listener is attached only if its view was found, so a layout lacking one of these
        // views leaves that action without a handler instead of failing; every listener forwards
        // to the ProfileActivity method named after the view's id.
        if (txtImportBadge != null) {
            txtImportBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Qualifying with ProfileActivity_.this reaches the activity from inside the
                    // anonymous listener; the clicked View is not passed on.
                    ProfileActivity_.this.txtImportBadge();
                }
            });
        }
        if (txtProject != null) {
            txtProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtProject();
                }
            });
        }
        if (txtChallenge != null) {
            txtChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtChallenge();
                }
            });
        }
        if (txtEarnTrophies != null) {
            txtEarnTrophies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtEarnTrophies();
                }
            });
        }
        if (txtUserProfile != null) {
            txtUserProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtUserProfile();
                }
            });
        }
        if (txtTags != null) {
            txtTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtTags();
                }
            });
        }
        if (imgPersonal != null) {
            imgPersonal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgPersonal();
                }
            });
        }
        if (imgExperience != null) {
            imgExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgExperience();
                }
            });
        }
        if (imgCertifications != null) {
            imgCertifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgCertifications();
                }
            });
        }
        if (imgEducation != null) {
            imgEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgEducation();
                }
            });
        }
        if (imgPatents != null) {
            imgPatents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgPatents();
                }
            });
        }
        if (imgSkills != null) {
            imgSkills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgSkills();
                }
            });
        }
        // The id-based handler name txtAdd() is used here, not one based on the field name.
        if (txtAddProject != null) {
            txtAddProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.txtAdd();
                }
            });
        }
        if (imgAddMember != null) {
            imgAddMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgAddMember();
                }
            });
        }
        if (imgStar != null) {
            imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgStar();
                }
            });
        }
        if (imgMessage != null) {
            imgMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgMessage();
                }
            });
        }
        if (imgMember != null) {
            imgMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgMember();
                }
            });
        }
        // The handler again follows the id spelling imgReportAbouse rather than the field's.
        if (imgReportAbuse != null) {
            imgReportAbuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgReportAbouse();
                }
            });
        }
        // setOnClickListener replaces any earlier listener, so rerunning onViewChanged swaps in
        // fresh listeners instead of stacking them.
        if (imgProfile != null) {
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.imgProfile();
                }
            });
        }
        // init() is called last so every field it reads and every listener is already in place;
        // because onViewChanged reruns on each setContentView, init() runs again each time too.
        init();
    }

}
