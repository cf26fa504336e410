/*
 * Subclass of LabDetailsActivity that binds its views and click handlers through
 * AndroidAnnotations view-change notification and provides a builder for launching it. onCreate
 * makes its own notifier the current one, registers itself on it, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView override notifies
 * listeners after the view hierarchy changes. That calls onViewChanged, which looks up every view
 * field, attaches click listeners to the views it finds and ends with init(). IntentBuilder_
 * starts the activity from a fragment, an activity or a plain context.
 */
package com.zaltefen.prepr.activity.Labs;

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

/**
 * Final subclass that adds the generated binding to the hand-written screen logic in
 * LabDetailsActivity.
 */
public final class LabDetailsActivity_
  extends LabDetailsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * A notifier for each instance; listeners registered while it is the current notifier attach
   * here and are called from setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this instance's notifier so the registration in init_ lands on it, and keeps the
    // old one so it can be put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The parent onCreate runs while this notifier is still current.
    super.onCreate(savedInstanceState);
    // Puts the previous notifier back so later registrations elsewhere are not sent to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Sets the layout after the notifier is restored; the override below then triggers
    // onViewChanged, so init() runs after the parent onCreate with all views bound.
    setContentView(R.layout.activity_lab_details);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: T is inferred from the field being assigned, so a view of the wrong type
    // fails with ClassCastException at that assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after super has installed the layout, so the lookups in onViewChanged see the
    // new views.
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
   * Entry point for callers, returning a builder that launches this subclass rather than the
   * parent activity.
   */
  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is filled from the current layout; an id the layout lacks leaves the field null,
    // which is why each listener below is guarded.
    txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
    txtLabDetails = hasViews.internalFindViewById(R.id.txtLabDetails);
    txtLabsSummary = hasViews.internalFindViewById(R.id.txtLabsSummary);
    txtLabsTitle = hasViews.internalFindViewById(R.id.txtLabsTitle);
    txtMember = hasViews.internalFindViewById(R.id.txtMember);
    txtChallenges = hasViews.internalFindViewById(R.id.txtChallenges);
    txtAssociatedProjects = hasViews.internalFindViewById(R.id.txtAssociatedProjects);
    txtAssociatedResources = hasViews.internalFindViewById(R.id.txtAssociatedResources);
    imgBack = hasViews.internalFindViewById(R.id.imgBack);
    rlLayout = hasViews.internalFindViewById(R.id.rlLayout);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    rlLabDetails = hasViews.internalFindViewById(R.id.rlLabDetails);
    rlChallanges = hasViews.internalFindViewById(R.id.rlChallanges);
    rlAssociatedProjects = hasViews.internalFindViewById(R.id.rlAssociatedProjects);
    rlAssociatedResources = hasViews.internalFindViewById(R.id.rlAssociatedResources);
    rlTab = hasViews.internalFindViewById(R.id.rlTab);
    rvComments = hasViews.internalFindViewById(R.id.rvComments);
    rvAssociatedProjects = hasViews.internalFindViewById(R.id.rvAssociatedProjects);
    rvAssociatedResources = hasViews.internalFindViewById(R.id.rvAssociatedResources);
    rlSubReply = hasViews.internalFindViewById(R.id.rlSubReply);
    imgSetting = hasViews.internalFindViewById(R.id.imgSetting);
    txtLocation = hasViews.internalFindViewById(R.id.txtLocation);
    etxtComment = hasViews.internalFindViewById(R.id.etxtComment);
    imgSend = hasViews.internalFindViewById(R.id.imgSend);
    imgProject = hasViews.internalFindViewById(R.id.imgProject);
    txtJoin = hasViews.internalFindViewById(R.id.txtJoin);
    txtTags = hasViews.internalFindViewById(R.id.txtTags);
    txtTopComment = hasViews.internalFindViewById(R.id.txtTopComment);
    txtAllComments = hasViews.internalFindViewById(R.id.txtAllcomments);
    txtCreateTime = hasViews.internalFindViewById(R.id.txtCreateTime);
    rlComment = hasViews.internalFindViewById(R.id.rlComment);
    rvChallenge = hasViews.internalFindViewById(R.id.rvChallenge);
    txtNoChall = hasViews.internalFindViewById(R.id.txtNoChall);
    txtNoAssociatedProjects = hasViews.internalFindViewById(R.id.txtNoAssociatedProjects);
    txtNoAssociatedResources = hasViews.internalFindViewById(R.id.txtNoAssociatedResources);
    rvTags = hasViews.internalFindViewById(R.id.rvTags);
    imgUpload1 = hasViews.internalFindViewById(R.id.imgUpload1);
    imgThumbnil = hasViews.internalFindViewById(R.id.imgThumbnil);
    // These two views only need click handlers, so they are held in locals rather than fields.
    View view_imgReportAbouse = hasViews.internalFindViewById(R.id.imgReportAbouse);
    View view_imgUpload = hasViews.internalFindViewById(R.id.imgUpload);
    // Each clickable view that was found routes its click to the parent method of the same name.
    if (txtLocation!= null) {
      txtLocation.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtLocation();
        }

      }
      );
    }
    if (imgUpload1!= null) {
      imgUpload1.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgUpload1();
        }

      }
      );
    }
    if (imgSetting!= null) {
      imgSetting.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgSetting();
        }

      }
      );
    }
    if (txtChallenges!= null) {
      txtChallenges.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtChallenges();
        }

      }
      );
    }
    if (txtLabDetails!= null) {
      txtLabDetails.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtLabDetails();
        }

      }
      );
    }
    if (txtAssociatedProjects!= null) {
      txtAssociatedProjects.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtAssociatedProjects();
        }

      }
      );
    }
    if (txtAssociatedResources!= null) {
      txtAssociatedResources.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtAssociatedResources();
        }

      }
      );
    }
    if (imgProject!= null) {
      imgProject.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgProject();
        }

      }
      );
    }
    if (imgSend!= null) {
      imgSend.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgSend();
        }

      }
      );
    }
    if (txtJoin!= null) {
      txtJoin.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtJoin();
        }

      }
      );
    }
    if (view_imgReportAbouse!= null) {
      view_imgReportAbouse.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgReportAbouse();
        }

      }
      );
    }
    if (view_imgUpload!= null) {
      view_imgUpload.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          imgUpload();
        }

      }
      );
    }
    // Runs last, after every field and listener is in place, so init() can use the bound views.
    init();
  }

  /**
   * Intent builder for this activity; fragmentSupport_ is set only by the fragment constructor and
   * chooses how startForResult launches.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LabDetailsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity is used as the context for building the intent.
      super(fragment.getActivity(), LabDetailsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launching through the fragment delivers the result to that fragment rather than to its
      // host activity.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          // From an activity, the launch also passes any options bundle the builder holds.
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          // A context that is not an activity cannot receive a result, so it uses a plain start
          // and requestCode has no effect.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
