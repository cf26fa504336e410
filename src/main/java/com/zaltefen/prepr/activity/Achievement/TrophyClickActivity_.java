/*
 * Binds the trophy screen's views, drives its startup and builds the intents that launch it.
 * onCreate makes its own notifier current, registers itself as a listener, runs the base onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView overload then calls
 * onViewChanged, which looks up every view by id and finally calls init. IntentBuilder_ starts the
 * screen from a context or a fragment, so a result goes back to whichever one started it.
 */
package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class TrophyClickActivity_
    extends TrophyClickActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier that receives this activity's registration in init_. The setContentView
     * overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current. So this one is made
        // current first, and the previous one is put back after super.onCreate, leaving any outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the overloads below call this instance's notifier directly. This is where the views get
        // bound and init runs.
        setContentView(R.layout.activity_trophy_click);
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
     * Launch entry point for an Activity or another Context. startForResult shows how the kind of
     * context decides the launch path.
     */
    public static TrophyClickActivity_.IntentBuilder_ intent(Context context) {
        return new TrophyClickActivity_.IntentBuilder_(context);
    }

    public static TrophyClickActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TrophyClickActivity_.IntentBuilder_(fragment);
    }

    /**
     * Every view is assigned before init is called, because setupToolbar in init and the request
     * callbacks use these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rvSkillsTrophies = ((RecyclerView) hasViews.internalFindViewById(R.id.rvSkillsTrophies));
        txtNoSkills = ((TextView) hasViews.internalFindViewById(R.id.txtNoSkills));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgDownload = ((ImageView) hasViews.internalFindViewById(R.id.imgDownload));
        imgCancle = ((ImageView) hasViews.internalFindViewById(R.id.imgCancle));
        txtShare = ((TextView) hasViews.internalFindViewById(R.id.txtShare));
        imgChangeCatalystl = ((ImageView) hasViews.internalFindViewById(R.id.imgChangeCatalystl));
        txtChangeCatalyst = ((TextView) hasViews.internalFindViewById(R.id.txtChangeCatalyst));
        txtNeeded = ((TextView) hasViews.internalFindViewById(R.id.txtNeeded));
        rlCommentsPoints = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlCommentsPoints));
        txtFbPointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtFbPointGreen));
        txtFbPoint = ((TextView) hasViews.internalFindViewById(R.id.txtFbPoint));
        txtGooglePointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtGooglePointGreen));
        txtGooglePoint = ((TextView) hasViews.internalFindViewById(R.id.txtGooglePoint));
        txtLinkedinPointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtLinkedinPointGreen));
        txtLinkedinPoint = ((TextView) hasViews.internalFindViewById(R.id.txtLinkedinPoint));
        txtLoginPointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtLoginPointGreen));
        txtLoginPoint = ((TextView) hasViews.internalFindViewById(R.id.txtLoginPoint));
        txtCreateProjectPointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtCreateProjectPointGreen));
        txtCreateProjectPoint = ((TextView) hasViews.internalFindViewById(R.id.txtCreateProjectPoint));
        txtJoinLabGreen = ((TextView) hasViews.internalFindViewById(R.id.txtJoinLabGreen));
        txtJoinLabPoint = ((TextView) hasViews.internalFindViewById(R.id.txtJoinLabPoint));
        txtSubmitProjectPointGreen = ((TextView) hasViews.internalFindViewById(R.id.txtSubmitProjectPointGreen));
        txtSubmitProjectPoint = ((TextView) hasViews.internalFindViewById(R.id.txtSubmitProjectPoint));
        txtSuccefullProjectGreen = ((TextView) hasViews.internalFindViewById(R.id.txtSuccefullProjectGreen));
        txtSucessfullProjectPoint = ((TextView) hasViews.internalFindViewById(R.id.txtSucessfullProjectPoint));
        txtAddMemberGreen = ((TextView) hasViews.internalFindViewById(R.id.txtAddMemberGreen));
        txtAddMemberPoint = ((TextView) hasViews.internalFindViewById(R.id.txtAddMemberPoint));
        txtVoteProjectGreen = ((TextView) hasViews.internalFindViewById(R.id.txtVoteProjectGreen));
        txtVoteProjectPoint = ((TextView) hasViews.internalFindViewById(R.id.txtVoteProjectPoint));
        txtReplyChatGreen = ((TextView) hasViews.internalFindViewById(R.id.txtReplyChatGreen));
        txtReplyChatPoint = ((TextView) hasViews.internalFindViewById(R.id.txtReplyChatPoint));
        txtCreatChatGreen = ((TextView) hasViews.internalFindViewById(R.id.txtCreatChatGreen));
        txtCreatChatPoint = ((TextView) hasViews.internalFindViewById(R.id.txtCreatChatPoint));
        txtFb = ((TextView) hasViews.internalFindViewById(R.id.txtFb));
        txtGoogle = ((TextView) hasViews.internalFindViewById(R.id.txtGoogle));
        txtLinkedin = ((TextView) hasViews.internalFindViewById(R.id.txtLinkedin));
        txtLogin = ((TextView) hasViews.internalFindViewById(R.id.txtLogin));
        txtCreateProject = ((TextView) hasViews.internalFindViewById(R.id.txtCreateProject));
        txtJoinLab = ((TextView) hasViews.internalFindViewById(R.id.txtJoinLab));
        txtSubmitProject = ((TextView) hasViews.internalFindViewById(R.id.txtSubmitProject));
        txtSubmitSuccessfullProject = ((TextView) hasViews.internalFindViewById(R.id.txtSubmitSuccessfullProject));
        txtAddMember = ((TextView) hasViews.internalFindViewById(R.id.txtAddMember));
        txtVoteProject = ((TextView) hasViews.internalFindViewById(R.id.txtVoteProject));
        txtReplyChat = ((TextView) hasViews.internalFindViewById(R.id.txtReplyChat));
        txtCreateChat = ((TextView) hasViews.internalFindViewById(R.id.txtCreateChat));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TrophyClickActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. When present, launches go through the fragment so
         * that its onActivityResult gets the result.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TrophyClickActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, so the fragment must be attached when the
         * builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TrophyClickActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the same context for any follow-up call the caller chains
            // on.
            return new PostActivityStarter(context);
        }

    }

}
