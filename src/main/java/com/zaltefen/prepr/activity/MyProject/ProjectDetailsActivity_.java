/*
 * Wires the project-details screen to its layout and provides an intent builder for launching it,
 * as a final subclass of ProjectDetailsActivity. onCreate registers this activity with its own
 * OnViewChangedNotifier, runs the parent's onCreate, then inflates activity_project_details. The
 * setContentView override fires the notifier, which calls onViewChanged to look up each view into
 * the parent's fields, attach click listeners that forward to same-named parent methods, and
 * finally call init(). The parent's view fields are therefore still null while super.onCreate runs
 * and are usable only from init() onward. IntentBuilder_ starts the activity from a Context or a
 * Fragment and chooses how a result is delivered.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.custom.NoChangingBackgroundTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look views up through this activity, and
 * OnViewChangedListener so it is called back once a layout has been set.
 */
public final class ProjectDetailsActivity_
  extends ProjectDetailsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; only listeners registered while it is the current static notifier (see
   * onCreate) are called when this activity sets a layout.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one and keeps the old one so it can be put back;
    // registrations made during init_ and super.onCreate land on onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Must run after the swap above, otherwise this activity would register on whatever notifier
    // was current before, and onViewChanged would never fire for its own layout.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so later registrations made elsewhere do not attach to this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the swap is undone; this setContentView override triggers onViewChanged, so views
    // are bound and init() runs here, after super.onCreate has returned.
    setContentView(R.layout.activity_project_details);
  }

  /**
   * Lookup used by onViewChanged through the HasViews interface; delegates to the activity's own
   * findViewById, which returns null for an id not in the current layout.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * The Bundle is accepted but not read; the only step is registering this activity as a listener
   * on the notifier that is current at that moment.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each setContentView overload notifies after the parent has installed the layout, so
   * onViewChanged's lookups see the new views; calling any overload again rebinds all fields,
   * reattaches the listeners and runs init() again.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Same notification as the layout-resource overload, for a view supplied with explicit layout
   * parameters.
   */
  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Same notification, for a view supplied without parameters.
   */
  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for starting this screen from any Context; extras or options are chained on the
   * returned builder before starting.
   */
  public static ProjectDetailsActivity_.IntentBuilder_ intent(Context context) {
    return new ProjectDetailsActivity_.IntentBuilder_(context);
  }

  /**
   * Variant for starting from a support Fragment, so that startForResult routes the result back to
   * that fragment.
   */
  public static ProjectDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ProjectDetailsActivity_.IntentBuilder_(fragment);
  }

  /**
   * Runs on each notification and binds each listed id to its parent field by cast: a view of
   * another type under that id throws ClassCastException here, while an id absent from the layout
   * leaves the field null.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
    txtViewAssessment = ((TextView) hasViews.internalFindViewById(R.id.txtViewAssessment));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
    rvMember = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMember));
    rvSocial = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSocial));
    txtPitch = ((TextView) hasViews.internalFindViewById(R.id.txtPitch));
    txtAssesment = ((TextView) hasViews.internalFindViewById(R.id.txtAssesment));
    txtGallery = ((TextView) hasViews.internalFindViewById(R.id.txtGallery));
    txtFiles = ((TextView) hasViews.internalFindViewById(R.id.txtFiles));
    txtEngagements = ((TextView) hasViews.internalFindViewById(R.id.txtEngagements));
    txtOverview = ((TextView) hasViews.internalFindViewById(R.id.txtOverview));
    txtMember = ((TextView) hasViews.internalFindViewById(R.id.txtMember));
    txtProjectLog = ((TextView) hasViews.internalFindViewById(R.id.txtProjectLog));
    rlFiles = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlFiles));
    rlMembers = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMembers));
    imgList = ((ImageView) hasViews.internalFindViewById(R.id.imgList));
    imgGrid = ((ImageView) hasViews.internalFindViewById(R.id.imgGrid));
    llView = ((LinearLayout) hasViews.internalFindViewById(R.id.llView));
    rlProjectDetails = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProjectDetails));
    txtReportAbuse = ((TextView) hasViews.internalFindViewById(R.id.txtReportAbuse));
    txtCreatedTime = ((TextView) hasViews.internalFindViewById(R.id.txtCreatedTime));
    imgUser = ((CustomCircleImageView) hasViews.internalFindViewById(R.id.imgUser));
    txtVote = ((TextView) hasViews.internalFindViewById(R.id.txtVote));
    rlChallengeInfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlChallengeInfo));
    rlChallengeNameInfo = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlChallengeNameInfo));
    txtContactTeam = ((TextView) hasViews.internalFindViewById(R.id.txtContactTeam));
    txtComment = ((TextView) hasViews.internalFindViewById(R.id.txtComment));
    txtNoFile = ((TextView) hasViews.internalFindViewById(R.id.txtNoFile));
    imgProject = ((ImageView) hasViews.internalFindViewById(R.id.imgProject));
    rlPitch = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlPitch));
    rvPitch = ((RecyclerView) hasViews.internalFindViewById(R.id.rvPitch));
    txtPitchTemplete = ((TextView) hasViews.internalFindViewById(R.id.txtPitchTemplete));
    rvGallery = ((RecyclerView) hasViews.internalFindViewById(R.id.rvGallery));
    rlGallery = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlGallery));
    rlEngagement = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEngagement));
    rvEngagement = ((RecyclerView) hasViews.internalFindViewById(R.id.rvEngagement));
    txtGalleryUpload = ((TextView) hasViews.internalFindViewById(R.id.txtGalleryUpload));
    // Field txtGallerySave is bound to the id txtGallarySave; the spellings differ, so renaming
    // either side must be matched in the layout or the parent field.
    txtGallerySave = ((TextView) hasViews.internalFindViewById(R.id.txtGallarySave));
    txtFilesUpload = ((TextView) hasViews.internalFindViewById(R.id.txtFilesUpload));
    txtFilesSave = ((TextView) hasViews.internalFindViewById(R.id.txtFilesSave));
    txtPitchSave = ((TextView) hasViews.internalFindViewById(R.id.txtPitchSave));
    rlProjectLog = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProjectLog));
    rvProjectLog = ((RecyclerView) hasViews.internalFindViewById(R.id.rvProjectLog));
    txtNoProjectLog = ((TextView) hasViews.internalFindViewById(R.id.txtNoProjectLog));
    txtChangeCoverPhoto = ((TextView) hasViews.internalFindViewById(R.id.txtChangeCoverPhoto));
    edtProjectName = ((EditText) hasViews.internalFindViewById(R.id.edtProjectName));
    txtDescription = ((TextView) hasViews.internalFindViewById(R.id.txtDescription));
    textContainer = ((NoChangingBackgroundTextInputLayout) hasViews.internalFindViewById(R.id.textContainer));
    edtDescription = ((TextInputEditText) hasViews.internalFindViewById(R.id.edtDescription));
    imgEditProjectName = ((ImageView) hasViews.internalFindViewById(R.id.imgEditProjectName));
    rlVoteLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlVoteLayout));
    txtEdit = ((TextView) hasViews.internalFindViewById(R.id.txtEdit));
    txtSubmitChallenge = ((TextView) hasViews.internalFindViewById(R.id.txtSubmitChallenge));
    txtChallengeName = ((TextView) hasViews.internalFindViewById(R.id.txtChallengeName));
    txtChallengeStatus = ((TextView) hasViews.internalFindViewById(R.id.txtChallengeStatus));
    edtAddMember = ((MembersCompletionView) hasViews.internalFindViewById(R.id.edtAddMember));
    imgTemp = ((ImageView) hasViews.internalFindViewById(R.id.imgTemp));
    etxtComment = ((MultiAutoCompleteTextView) hasViews.internalFindViewById(R.id.etxtComment));
    rlComment = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlComment));
    // These five TextView fields take the ids ImgEngagementStar, ImgEngagementHeart,
    // ImgEngagementComment, ImgEngagementShow and ImgEngagementShare, so the casts require those
    // layout views to be TextViews or subclasses, whatever the id names suggest.
    txtEngageVote = ((TextView) hasViews.internalFindViewById(R.id.ImgEngagementStar));
    txtEngageLike = ((TextView) hasViews.internalFindViewById(R.id.ImgEngagementHeart));
    txtEngageComment = ((TextView) hasViews.internalFindViewById(R.id.ImgEngagementComment));
    txtEngageView = ((TextView) hasViews.internalFindViewById(R.id.ImgEngagementShow));
    txtEngageShare = ((TextView) hasViews.internalFindViewById(R.id.ImgEngagementShare));
    rvExpGeneral = ((RecyclerView) hasViews.internalFindViewById(R.id.rvExpGeneral));
    txtExpGenrNoFile = ((TextView) hasViews.internalFindViewById(R.id.txtExpGenrNoFile));
    txtExpFilesUploadGenr = ((TextView) hasViews.internalFindViewById(R.id.txtExpFilesUploadGenr));
    txtTopComment = ((TextView) hasViews.internalFindViewById(R.id.txtTopComment));
    txtAllComments = ((TextView) hasViews.internalFindViewById(R.id.txtAllcomments));
    imgHeart = ((ImageView) hasViews.internalFindViewById(R.id.ImgHeart));
    imgSend = ((ImageView) hasViews.internalFindViewById(R.id.imgSend));
    txtNoFileGallery = ((TextView) hasViews.internalFindViewById(R.id.txtNoFileGallery));
    txtStatusName = ((TextView) hasViews.internalFindViewById(R.id.txtStatusName));
    rlLabDetails = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLabDetails));
    lnrAddSection = ((LinearLayout) hasViews.internalFindViewById(R.id.lnrAddSection));
    lnrAddSection1 = ((LinearLayout) hasViews.internalFindViewById(R.id.lnrAddSection1));
    lntDeleteSection = ((LinearLayout) hasViews.internalFindViewById(R.id.lntDeleteSection));
    lnrAddSectionDetail = ((LinearLayout) hasViews.internalFindViewById(R.id.lnrAddSectionDetail));
    txtAddSection = ((EditText) hasViews.internalFindViewById(R.id.txtAddSection));
    txtAddSectionDesc = ((EditText) hasViews.internalFindViewById(R.id.txtAddSectionDesc));
    imgSetting = ((ImageView) hasViews.internalFindViewById(R.id.imgSetting));
    imgUpload = ((ImageView) hasViews.internalFindViewById(R.id.imgUpload));
    imgPitchSucess = ((ImageView) hasViews.internalFindViewById(R.id.imgPitchSucess));
    imgGallerySucess = ((ImageView) hasViews.internalFindViewById(R.id.imgGallerySucess));
    imgFilesSucess = ((ImageView) hasViews.internalFindViewById(R.id.imgFilesSucess));
    rlPitchNew = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlPitchNew));
    rlGallaryNew = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlGallaryNew));
    rlFilesNew = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlFilesNew));
    rlEngagementNew = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlEngagementNew));
    rlProjectLogNew = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlProjectLogNew));
    // Each listener below is attached only when its view was found, so a layout lacking one of
    // these ids leaves that click unhandled instead of failing; each listener forwards to the
    // parent method of the same name and ignores the clicked View.
    if (imgUpload!= null) {
      imgUpload.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgUpload();
        }

      }

      )
      ;
    }
    if (rlProjectDetails!= null) {
      rlProjectDetails.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          rlProjectDetails();
        }

      }

      )
      ;
    }
    if (txtPitch!= null) {
      txtPitch.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtPitch();
        }

      }

      )
      ;
    }
    if (txtGallery!= null) {
      txtGallery.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtGallery();
        }

      }

      )
      ;
    }
    if (imgGrid!= null) {
      imgGrid.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgGrid();
        }

      }

      )
      ;
    }
    if (imgList!= null) {
      imgList.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgList();
        }

      }

      )
      ;
    }
    if (txtFiles!= null) {
      txtFiles.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtFiles();
        }

      }

      )
      ;
    }
    if (txtEngagements!= null) {
      txtEngagements.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtEngagements();
        }

      }

      )
      ;
    }
    if (txtProjectLog!= null) {
      txtProjectLog.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtProjectLog();
        }

      }

      )
      ;
    }
    if (imgProject!= null) {
      imgProject.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgProject();
        }

      }

      )
      ;
    }
    if (txtEdit!= null) {
      txtEdit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtEdit();
        }

      }

      )
      ;
    }
    if (txtSubmitChallenge!= null) {
      txtSubmitChallenge.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtSubmitChallenge();
        }

      }

      )
      ;
    }
    if (txtFilesUpload!= null) {
      txtFilesUpload.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtFilesUpload();
        }

      }

      )
      ;
    }
    if (txtExpFilesUploadGenr!= null) {
      txtExpFilesUploadGenr.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtExpFilesUploadGenr();
        }

      }

      )
      ;
    }
    if (txtFilesSave!= null) {
      txtFilesSave.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtFilesSave();
        }

      }

      )
      ;
    }
    if (txtGallerySave!= null) {
      txtGallerySave.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The handler is the parent's txtGallarySave, spelled like the layout id rather than
          // like the field.
          txtGallarySave();
        }

      }

      )
      ;
    }
    if (txtPitchSave!= null) {
      txtPitchSave.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtPitchSave();
        }

      }

      )
      ;
    }
    if (lnrAddSection!= null) {
      lnrAddSection.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          lnrAddSection();
        }

      }

      )
      ;
    }
    if (txtGalleryUpload!= null) {
      txtGalleryUpload.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtGalleryUpload();
        }

      }

      )
      ;
    }
    if (txtChangeCoverPhoto!= null) {
      txtChangeCoverPhoto.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtChangeCoverPhoto();
        }

      }

      )
      ;
    }
    if (lntDeleteSection!= null) {
      lntDeleteSection.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          lntDeleteSection();
        }

      }

      )
      ;
    }
    if (imgHeart!= null) {
      imgHeart.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The heart icon forwards to the parent's ImgHeart method, which starts with a capital
          // I, unlike the field.
          ImgHeart();
        }

      }

      )
      ;
    }
    if (imgSend!= null) {
      imgSend.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgSend();
        }

      }

      )
      ;
    }
    if (txtVote!= null) {
      txtVote.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtVote();
        }

      }

      )
      ;
    }
    if (txtContactTeam!= null) {
      txtContactTeam.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtContactTeam();
        }

      }

      )
      ;
    }
    if (imgSetting!= null) {
      imgSetting.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          imgSetting();
        }

      }

      )
      ;
    }
    if (txtReportAbuse!= null) {
      txtReportAbuse.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtReportAbuse();
        }

      }

      )
      ;
    }
    if (txtViewAssessment!= null) {
      txtViewAssessment.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          txtViewAssessment();
        }

      }

      )
      ;
    }
    // init() runs last, after all fields are bound and listeners attached, so the parent may use
    // any view there; it runs on every notification, which means on every setContentView call.
    init();
  }

  /**
   * Builds the launch Intent for ProjectDetailsActivity_ on top of ActivityIntentBuilder, which
   * holds the context, intent and lastOptions used by startForResult.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ProjectDetailsActivity_.IntentBuilder_> {

    /**
     * Non-null only when built from a Fragment; selects the fragment route in startForResult.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ProjectDetailsActivity_.class);
    }

    /**
     * Takes the fragment's host activity as the context, so the fragment must be attached when
     * this is built; getActivity() returns null otherwise.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ProjectDetailsActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks one of three launch paths and returns a PostActivityStarter for the same context,
     * whichever path ran.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Fragment path: the result comes back to the fragment's onActivityResult, and lastOptions
      // are not passed on this path.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        // Activity path: passes any options set on the builder (lastOptions) and delivers the
        // result to that activity.
        if ((context instanceof Activity)) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          // A non-activity context, for example an application context, cannot receive a result,
          // so the request code and options are dropped and the activity is simply started.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
