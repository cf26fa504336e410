/*
 * Adds view binding, click wiring and a start builder to ChatDetailsActivity. In onCreate, init_
 * registers this activity as a view-change listener on the activity's own notifier. super.onCreate
 * runs, and then the layout is set. Each setContentView override fires notifyViewChanged, which
 * calls onViewChanged. That method looks up the views, attaches click handlers that forward to the
 * parent's methods and then calls init(). IntentBuilder_ launches the screen from either a Context
 * or a Fragment.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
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

public final class ChatDetailsActivity_
    extends ChatDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance. Listeners registered while it is the current notifier
     * are attached here, and notifyViewChanged fires only these.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier current, so the registration in init_
        // lands on it. The previous notifier is restored right after super.onCreate so that later
        // registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. This call goes through the override below, so it
        // triggers onViewChanged.
        setContentView(R.layout.activity_chat_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever way the content
        // is set.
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

    public static ChatDetailsActivity_ .IntentBuilder_ intent(Context context) {
        return new ChatDetailsActivity_ .IntentBuilder_(context);
    }

    public static ChatDetailsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ChatDetailsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no view with that id. That is why the click
        // handlers below are attached only after a null check.
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgSend = ((ImageView) hasViews.internalFindViewById(R.id.imgSend));
        imgAttachment = ((ImageView) hasViews.internalFindViewById(R.id.imgAttachment));
        view = ((View) hasViews.internalFindViewById(R.id.view));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        rvChats = ((RecyclerView) hasViews.internalFindViewById(R.id.rvChats));
        edtWriteMessage = ((MultiAutoCompleteTextView) hasViews.internalFindViewById(R.id.edtWriteMessage));
        if (txtTitle != null) {
            txtTitle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatDetailsActivity_ .this.txtTitle();
                }

            }
            );
        }
        if (imgSend != null) {
            imgSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatDetailsActivity_ .this.imgSend();
                }

            }
            );
        }
        if (imgAttachment != null) {
            imgAttachment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChatDetailsActivity_ .this.imgAttachment();
                }

            }
            );
        }
        // init() runs last, so it sees every bound field and every attached listener.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChatDetailsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChatDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // startForResult can start from the fragment.
            super(fragment.getActivity(), ChatDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is used first. Otherwise an Activity context starts for a result with
            // the last options. Any other context uses plain startActivity, which takes no request
            // code.
            if (fragmentSupport_!= null) {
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
