/*
 * Subclass of LabDetailsPrivateActivity that binds its views through AndroidAnnotations
 * view-change notification and provides a builder for launching it. onCreate makes its own
 * notifier the current one, registers itself on it, runs the parent onCreate, restores the
 * previous notifier and sets the layout. Each setContentView override then calls onViewChanged,
 * which fills the parent's view fields, attaches the join click handler and calls init().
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

public final class LabDetailsPrivateActivity_
  extends LabDetailsPrivateActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier current so the registration in init_ lands on it; the old one
    // is kept so it can be restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the restore triggers onViewChanged, so the fields are bound before
    // init() runs.
    setContentView(R.layout.activity_lab_details_private);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies after super so the lookups see the newly installed views.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null; init() uses toolbar, txtTitle and
    // imgBack without checks.
    imgBack = hasViews.internalFindViewById(R.id.imgBack);
    txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    txtLabTitle = hasViews.internalFindViewById(R.id.txtLabTitle);
    txtLabDetails = hasViews.internalFindViewById(R.id.txtLabDetails);
    txtLabMembers = hasViews.internalFindViewById(R.id.txtLabMembers);
    txtLabCreated = hasViews.internalFindViewById(R.id.txtLabCreated);
    imgPrivateLab = hasViews.internalFindViewById(R.id.imgPrivateLab);
    txtPrivateLab = hasViews.internalFindViewById(R.id.txtPrivateLab);
    txtJoin = hasViews.internalFindViewById(R.id.txtJoin);
    // The listener is attached only if the switch was found, and clicks go to the parent's
    // txtJoin().
    if (txtJoin!= null) {
      txtJoin.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          txtJoin();
        }

      }
      );
    }
    // Called last so init() sees every bound field.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LabDetailsPrivateActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), LabDetailsPrivateActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment launch sends the result to the fragment; otherwise an activity launch passes
      // any held options, and a plain context starts without a result.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
