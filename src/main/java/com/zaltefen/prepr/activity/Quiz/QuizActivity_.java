/*
 * Binds the views, wires the two click handlers and builds start intents for QuizActivity. During
 * onCreate it makes its own notifier current, so init_ registers this activity as a listener, then
 * restores the previous notifier. The setContentView call that follows fires the notifier.
 * onViewChanged then finds each view by id, attaches the txtBack and txtNext click listeners and
 * calls init. Any later setContentView call notifies again, which rebinds the views and reloads
 * the quiz. The nested builder starts this class from a Context or a support Fragment.
 */
package com.zaltefen.prepr.activity.Quiz;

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

public final class QuizActivity_ extends QuizActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ only reaches onViewChangedNotifier_ while it is the current
        // notifier, so the swap must wrap init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires onViewChanged, which ends by
        // calling init and loading the quiz.
        setContentView(R.layout.activity_quiz);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        txtCountQuestion = hasViews.internalFindViewById(R.id.txtCountQuestion);
        txtBack = hasViews.internalFindViewById(R.id.txtBack);
        txtNext = hasViews.internalFindViewById(R.id.txtNext);
        // A listener is attached only when its view is found, so a layout without txtBack or
        // txtNext leaves that button inert.
        if (txtBack != null) {
            txtBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActivity_.this.txtBack();
                }
            });
        }
        if (txtNext != null) {
            txtNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuizActivity_.this.txtNext();
                }
            });
        }
        init();
    }

    /**
     * Builds an intent for QuizActivity_; callers add the "quiz_id" and "res_id" extras that
     * getIntentData reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuizActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity supplies the context; keeping the
            // fragment sends results back to it.
            super(fragment.getActivity(), QuizActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
