/*
 * Builds NewChatActivity's views. onCreate makes this instance's notifier current while the base
 * onCreate runs, then sets activity_new_chat. Each setContentView overload passes the change to
 * that notifier, which calls onViewChanged. That method fills the view fields, attaches four click
 * handlers that forward to base methods, and calls init() last.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.ContactsCompletionViewForChat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class NewChatActivity_ extends NewChatActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier with this activity registered as a listener, so each notifyViewChanged
     * call ends in onViewChanged below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is the static current one, the registration on the next line and any
        // made during the base onCreate attach to this instance. The previous notifier is put back
        // right after, so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The binding runs from inside this call, so the views and init() are ready only once it
        // returns.
        setContentView(R.layout.activity_new_chat);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout has no view with that id.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds: calling any setContentView overload again refreshes the
        // fields, adds new click listeners and runs init() once more.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain casts: a missing id leaves the field null, and a view of another type throws
        // ClassCastException here.
        txtSend = ((TextView) hasViews.internalFindViewById(R.id.txtSend));
        rlImage = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlImage));
        rlGroup = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlGroup));
        etxtGroupName = ((EditText) hasViews.internalFindViewById(R.id.etxtGroupName));
        edtMessage = ((EditText) hasViews.internalFindViewById(R.id.edtMessage));
        imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        imgMessage = ((ImageView) hasViews.internalFindViewById(R.id.imgMessage));
        // The base class never looks up its member token field, so it is bound here with the rest.
        serchView = ((ContactsCompletionViewForChat) hasViews.internalFindViewById(R.id.serchView));
        // The same id is looked up again only to attach the click; the null check means an absent
        // view simply gets no handler.
        View view_txtSend = hasViews.internalFindViewById(R.id.txtSend);
        if (view_txtSend != null) {
            view_txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewChatActivity_.this.txtSend();
                }
            });
        }
        // imgAttachment and imgCancle are looked up only for their clicks; no field keeps them
        // here.
        View view_imgAttachment = hasViews.internalFindViewById(R.id.imgAttachment);
        if (view_imgAttachment != null) {
            view_imgAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewChatActivity_.this.imgAttachment();
                }
            });
        }
        View view_imgClose = hasViews.internalFindViewById(R.id.imgClose);
        if (view_imgClose != null) {
            // The close icon forwards to deleteImage(), not to a method of its own name.
            view_imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewChatActivity_.this.deleteImage();
                }
            });
        }
        View view_imgCancle = hasViews.internalFindViewById(R.id.imgCancle);
        if (view_imgCancle != null) {
            view_imgCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewChatActivity_.this.imgCancle();
                }
            });
        }
        // Called last, so init() can rely on every field above being set.
        init();
    }
}
