/*
 * Wraps CommentChallengeDetailsActivity so its comment-screen views and four click handlers are
 * bound from activity_comment_challenge_details before init() runs, and gives callers a builder to
 * start it. onCreate makes this instance's notifier current, registers the activity as its
 * listener, runs the superclass onCreate and restores the previous notifier. Only then does it set
 * the layout. Each setContentView override notifies the listener, so onViewChanged assigns the
 * inherited view fields and attaches the like, dislike, send and upload handlers, then calls
 * init(). Because binding happens inside setContentView, init() sees fully assigned fields and
 * wired buttons. IntentBuilder_ starts the screen through a fragment when built from one,
 * otherwise through the given context.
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
import com.zaltefen.prepr.custom.CustomCircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentChallengeDetailsActivity_
    extends CommentChallengeDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it notifies only the listeners registered while it was the current
     * one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, kept here so it can be
        // restored after setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs with this instance's notifier current, so any listener the superclass registers
        // during onCreate also attaches here.
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later registrations elsewhere from attaching to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout drives onViewChanged, so all binding and init() happen inside this
        // call.
        setContentView(R.layout.activity_comment_challenge_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch shows up as ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass must inflate first so the views exist when the listener looks them up.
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

    /**
     * Builder for launching this screen from any Context.
     */
    public static CommentChallengeDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new CommentChallengeDetailsActivity_ .IntentBuilder_(context);
    }

    /**
     * Builder that routes the launch, and any result, through the given support fragment.
     */
    public static CommentChallengeDetailsActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new CommentChallengeDetailsActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup returns null if the id is absent from the current layout, leaving that
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        // Cast to the app's own circular image view, so the layout must declare imgUser with that
        // class.
        imgUser = ((CustomCircleImageView) hasViews.internalFindViewById(R.id.imgUser));
        txtUsername = ((TextView) hasViews.internalFindViewById(R.id.txtUsername));
        txtTime = ((TextView) hasViews.internalFindViewById(R.id.txtTime));
        imgLike = ((ImageView) hasViews.internalFindViewById(R.id.imgLike));
        imgDisLike = ((ImageView) hasViews.internalFindViewById(R.id.imgDisLike));
        txtMainComment = ((TextView) hasViews.internalFindViewById(R.id.txtMainComment));
        imgMainComment = ((ImageView) hasViews.internalFindViewById(R.id.imgMainComment));
        imgDeleteComment = ((ImageView) hasViews.internalFindViewById(R.id.imgDeleteComment));
        txtLikeCount = ((TextView) hasViews.internalFindViewById(R.id.txtLikeCount));
        rvReplyComment = ((RecyclerView) hasViews.internalFindViewById(R.id.rvReplyComment));
        // The comment box is a MultiAutoCompleteTextView, matching the field type in the
        // superclass.
        etxtComment = ((MultiAutoCompleteTextView) hasViews.internalFindViewById(R.id.etxtComment));
        imgUpload1 = ((ImageView) hasViews.internalFindViewById(R.id.imgUpload1));
        imgSend = ((ImageView) hasViews.internalFindViewById(R.id.imgSend));
        rlComment = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlComment));
        rlUserData = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlUserData));
        {
            // imgLike is looked up again here only to attach its handler, so the field above and
            // the clickable view are the same widget.
            View view = hasViews.internalFindViewById(R.id.imgLike);
            // Each handler is attached only when its view exists; a missing id is skipped without
            // error.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Clicks go to the inherited imgLike() method on the outer instance.
                        CommentChallengeDetailsActivity_.this.imgLike();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgDisLike);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Dislike clicks go to the inherited imgDisLike().
                        CommentChallengeDetailsActivity_.this.imgDisLike();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgSend);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Send clicks go to the inherited imgSend().
                        CommentChallengeDetailsActivity_.this.imgSend();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgUpload1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Upload clicks go to the inherited imgUpload1().
                        CommentChallengeDetailsActivity_.this.imgUpload1();
                    }

                }
                );
            }
        }
        // Runs after every field and all four handlers are set, so init() can rely on them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommentChallengeDetailsActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when non-null the fragment receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommentChallengeDetailsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), CommentChallengeDetailsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built launch goes through the fragment so its onActivityResult is called.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context gets start-for-result along with any options set on the
                    // builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so requestCode is dropped and
                    // a plain start is used.
                    context.startActivity(intent);
                }
            }
            // Lets the caller chain a follow-up action on the same context.
            return new PostActivityStarter(context);
        }

    }

}
