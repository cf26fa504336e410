/*
 * Puts ChatGroupDetailsActivity on activity_chat_group_details. onCreate points the shared
 * notifier slot at this activity's own notifier just long enough to register, then restores it and
 * sets the layout. Each setContentView override fires the notifier. onViewChanged then fills
 * sixteen view fields, routes imgAdd clicks to imgAdd() and txtSave clicks to txtSave(), and calls
 * init() last. imgBack is looked up but gets no listener here.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.ContactsCompletionView;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets the layout, binds the views and clicks, then runs init(). Start this class.
 */
public final class ChatGroupDetailsActivity_ extends ChatGroupDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * The only notifier this activity registers with; the setContentView overrides below fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to the current notifier, so ours is installed first and the previous
        // one put back once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so fields are null during the parent's onCreate;
        // this call binds them and then runs init().
        setContentView(R.layout.activity_chat_group_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById, so lookups see only the current content view and yield null for ids
        // it lacks.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Another setContentView would repeat every lookup and call init() a second time.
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtGroupMember = ((TextView) hasViews.internalFindViewById(R.id.txtGroupMember));
        rvMemberList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvMemberList));
        // edtMemberName must be a ContactsCompletionView in the layout, and imgUser below a
        // CustomCircleImageView, or the cast throws ClassCastException.
        edtMemberName = ((ContactsCompletionView) hasViews.internalFindViewById(R.id.edtMemberName));
        // The field name etxtGroupNAme and its id match exactly; renaming one without the other
        // breaks the lookup.
        etxtGroupNAme = ((EditText) hasViews.internalFindViewById(R.id.etxtGroupNAme));
        txtSave = ((TextView) hasViews.internalFindViewById(R.id.txtSave));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        swNotification = ((Switch) hasViews.internalFindViewById(R.id.swNotification));
        imgUser = ((CustomCircleImageView) hasViews.internalFindViewById(R.id.imgUser));
        txtUsername = ((TextView) hasViews.internalFindViewById(R.id.txtUsername));
        rlGroup = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlGroup));
        rlNormalUser = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlNormalUser));
        gvAttachments = ((GridView) hasViews.internalFindViewById(R.id.gvAttachments));
        imgAdd = ((ImageView) hasViews.internalFindViewById(R.id.imgAdd));
        // imgAdd is fetched again for its listener; a missing view skips the hook rather than
        // failing.
        View view_imgAdd = hasViews.internalFindViewById(R.id.imgAdd);
        if (view_imgAdd != null) {
            view_imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatGroupDetailsActivity_.this.imgAdd();
                }
            });
        }
        View view_txtSave = hasViews.internalFindViewById(R.id.txtSave);
        if (view_txtSave != null) {
            // Clicks forward through ChatGroupDetailsActivity_.this to the parent's txtSave().
            view_txtSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatGroupDetailsActivity_.this.txtSave();
                }
            });
        }
        // Called only after both click hooks and all sixteen fields are set.
        init();
    }
}
