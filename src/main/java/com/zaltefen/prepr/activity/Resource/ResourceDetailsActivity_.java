/*
 * Adds view binding and a launch builder to the resource detail screen. onCreate makes a private
 * OnViewChangedNotifier current while registering this activity and running the parent onCreate,
 * then restores the old notifier and inflates activity_resource_details. Each setContentView
 * overload notifies the private notifier, whose callback onViewChanged looks up the sixteen view
 * fields and then runs the parent's init, which starts the detail request. The nested
 * IntentBuilder_ starts the activity through a fragment, an activity or a plain context.
 */
package com.zaltefen.prepr.activity.Resource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.willy.ratingbar.ScaleRatingBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResourceDetailsActivity_ extends ResourceDetailsActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration in init_ goes to the notifier current at that moment, so this swap has to
    // come before it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the parent onCreate, so init and its detail request begin only once the layout is
    // inflated and the fields are bound.
    setContentView(R.layout.activity_resource_details);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked here; a view of the wrong type for an id surfaces as a
    // ClassCastException at the explicit casts in onViewChanged.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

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

  public static ResourceDetailsActivity_.IntentBuilder_ intent(Context context) {
    return new ResourceDetailsActivity_.IntentBuilder_(context);
  }

  public static ResourceDetailsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new ResourceDetailsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Every field is assigned before init, because init and the later network callbacks use
    // toolbar, txtTitle, imgBack, rlMain and the lists without null checks.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    rlMain = (CoordinatorLayout) hasViews.internalFindViewById(R.id.rlMain);
    txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
    imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
    txtFriends = (TextView) hasViews.internalFindViewById(R.id.txtFriends);
    imgData = (ImageView) hasViews.internalFindViewById(R.id.imgData);
    txtUsername = (TextView) hasViews.internalFindViewById(R.id.txtUsername);
    ratingFeedback = (ScaleRatingBar) hasViews.internalFindViewById(R.id.ratingFeedback);
    txtResourceContent = (TextView) hasViews.internalFindViewById(R.id.txtResourceContent);
    rvResourceList = (RecyclerView) hasViews.internalFindViewById(R.id.rvResourceList);
    rvAudio = (RecyclerView) hasViews.internalFindViewById(R.id.rvAudio);
    txtQuiz = (TextView) hasViews.internalFindViewById(R.id.txtQuiz);
    rvResourceQuiz = (RecyclerView) hasViews.internalFindViewById(R.id.rvResourceQuiz);
    rvVideo = (RecyclerView) hasViews.internalFindViewById(R.id.rvVideo);
    rvTags = (RecyclerView) hasViews.internalFindViewById(R.id.rvTags);
    txtTagHead = (TextView) hasViews.internalFindViewById(R.id.txtTagHead);
    init();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<ResourceDetailsActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ResourceDetailsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity becomes the context, so the fragment must be attached;
      // otherwise getActivity returns null.
      super(fragment.getActivity(), ResourceDetailsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment launch delivers the result to the fragment; an Activity context passes
      // lastOptions through ActivityCompat; any other context starts without a result and ignores
      // requestCode.
      if (fragmentSupport_ != null) {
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
