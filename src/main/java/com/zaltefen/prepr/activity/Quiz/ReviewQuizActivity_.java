/*
 * Binds the quiz review screen's views and offers a builder for launching it. onCreate makes a
 * private OnViewChangedNotifier current, registers this activity with it, runs the parent
 * onCreate, then restores the previous notifier before inflating activity_review_quiz. Each
 * setContentView overload notifies that private notifier, which calls onViewChanged. onViewChanged
 * looks up the six view fields by id and then calls the parent's init, so init runs only after the
 * layout exists. IntentBuilder_ picks how to start the activity depending on whether it was built
 * from a fragment or from a context.
 */
package com.zaltefen.prepr.activity.Quiz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewQuizActivity_ extends ReviewQuizActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration in init_ goes to whichever notifier is current, so this swap must come
    // first; restoring the previous one afterwards leaves that notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here, after the notifier is restored, goes through the overridden setContentView
    // and so triggers onViewChanged and init.
    setContentView(R.layout.activity_review_quiz);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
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

  public static ReviewQuizActivity_.IntentBuilder_ intent(Context context) {
    return new ReviewQuizActivity_.IntentBuilder_(context);
  }

  public static ReviewQuizActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new ReviewQuizActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id absent from the inflated layout; init is called only
    // after all six fields have been assigned.
    txtTitle = (TextView) hasViews.internalFindViewById(R.id.txtTitle);
    imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    rvQuestionAns = (RecyclerView) hasViews.internalFindViewById(R.id.rvQuestionAns);
    txtPercentage = (TextView) hasViews.internalFindViewById(R.id.txtPercentage);
    txtQuestionRight = (TextView) hasViews.internalFindViewById(R.id.txtQuestionRight);
    init();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<ReviewQuizActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ReviewQuizActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ReviewQuizActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment-built builder starts through the fragment so the result returns to it; a
      // context that is not an Activity cannot receive a result, so requestCode is dropped and the
      // activity is started normally.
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
