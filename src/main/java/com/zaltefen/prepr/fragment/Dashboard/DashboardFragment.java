/*
 * Builds a home dashboard of six sections (projects, challenges, labs, inbox, discussions and
 * recommendations), each opened by tapping its tile, which hides every section, shows its own
 * layout and fills a tabbed pager. One request fetches summary counts and keeps the response in a
 * field, which feeds the tile badges and the inbox and discussion tab badges. Project, challenge,
 * lab and recommendation data each come from their own request, and a successful answer builds
 * that section's pager from the response. A loader's answer is applied only while no other section
 * is visible. Every tab strip uses custom tab views that setActiveTab recolours on selection. A
 * local "dash_refresh" broadcast, registered from onResume until onDestroy, reloads the counts
 * and, depending on its type extra, one section.
 */
package com.zaltefen.prepr.fragment.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.AddProjectActivity_;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.fragment.Challenge.DashboardInviteChallengesFragment;
import com.zaltefen.prepr.fragment.Challenge.DashboardMyChallengesFragment;
import com.zaltefen.prepr.fragment.Dashboard.Discussion.DiscussionChallengeFragment;
import com.zaltefen.prepr.fragment.Dashboard.Discussion.DiscussionLabsFragment;
import com.zaltefen.prepr.fragment.Dashboard.Discussion.DiscussionProjectsFragment;
import com.zaltefen.prepr.fragment.Dashboard.Inbox.FriendRequestFragment;
import com.zaltefen.prepr.fragment.Dashboard.Inbox.MyChatsFragment;
import com.zaltefen.prepr.fragment.Labs.DashboardInvitedLabsFragment;
import com.zaltefen.prepr.fragment.Labs.DashboardMyLabsFragment;
import com.zaltefen.prepr.fragment.Labs.DashboardRecommendationChallengeFragment;
import com.zaltefen.prepr.fragment.Labs.DashboardRecommendationLabsFragment;
import com.zaltefen.prepr.fragment.Labs.DashboardRecommendationResourceFragment;
import com.zaltefen.prepr.fragment.Projects.DashboardInviteProjectFragment;
import com.zaltefen.prepr.fragment.Projects.DashboardMyProjectFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.DashboardChallengeResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.DashboardCountResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.DashboardLabResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.DashboardProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.DashboardRecommendationResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.google.android.material.tabs.TabLayout;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds one layout, tab strip, pager and adapter per section. At most one section is meant to be
 * visible at a time, and that visible section is the one isSectionWanted checks late network
 * answers against.
 */
public class DashboardFragment extends BaseFragment {

    View v, layoutProject, layoutChallenge, layoutInbox, layoutRecommendations, layoutDiscussions, layoutLabs;
    TextView txtProjectCount, txtCreateProject, txtChallengeCount, txtLabCount, txtDiscussionCount, txtRecommendationCount, txtInboxCount;
    FrameLayout flInbox, flRecommentation, flDiscussions, flProject, flChallenges, flLabs;
    /**
     * Each tab strip is passed to setActiveTab, which takes a TabLayout, so these strips are
     * TabLayout subtypes.
     */
    CustomTabLayout tabLayoutChallenge, tabLayoutInbox, tabLayoutDiscussion;
    CustomViewPager viewPagerChallenge, viewPagerInbox, viewPagerDiscussion;
    LinearLayout layInbox;
    CustomTabLayout tabLayoutProject, tabLayoutLab, tabLayoutRecommendations;
    CustomViewPager viewPagerProject, viewPagerLab;
    /**
     * Each adapter is replaced with a new one every time its section is rebuilt, so the child
     * fragments are new instances on every rebuild.
     */
    private ViewPagerAdapter viewPagerAdapterProject, viewPagerAdapterChallenge, viewPagerAdapterInbox, viewPagerAdapterDiscussion, viewPagerAdapterLab, viewPagerAdapterRecommendation;
    private CustomViewPager viewPagerRecommendations;

    List<Fragment> fragmentList;
    List<String> titles;
    /**
     * Null until the first count response arrives. It is set even when that response's status is
     * not "success". setInbox and setDiscussion read their tab badges from it, so sections opened
     * before the counts return show no tab badges.
     */
    public DashboardCountResponse dashboardCountResponseGloble;


    /**
     * Looks up every view of the six sections, starts the counts and project requests, and wires
     * each tile so that it hides all sections, shows its own and reloads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // messageUtil and fastSave are not declared in this class, so they come from BaseFragment.
        fastSave = FastSave.getInstance();
        // Makes the Intercom launcher visible each time this view is created.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        txtProjectCount = v.findViewById(R.id.txtProjectCount);
        txtChallengeCount = v.findViewById(R.id.txtChallengeCount);
        txtLabCount = v.findViewById(R.id.txtLabCount);
        txtInboxCount = v.findViewById(R.id.txtInboxCount);
        txtDiscussionCount = v.findViewById(R.id.txtDiscussionCount);
        txtRecommendationCount = v.findViewById(R.id.txtRecommendationCount);
        txtCreateProject = v.findViewById(R.id.txtCreateProject);

        flProject = v.findViewById(R.id.flProject);
        flChallenges = v.findViewById(R.id.flChallenges);
        flLabs = v.findViewById(R.id.flLabs);
        flInbox = v.findViewById(R.id.flInbox);
        flDiscussions = v.findViewById(R.id.flDiscussions);
        flRecommentation = v.findViewById(R.id.flRecommentation);


        layoutProject = v.findViewById(R.id.layoutProject);
        layoutChallenge = v.findViewById(R.id.layoutChallenge);
        layoutLabs = v.findViewById(R.id.layoutLabs);
        layoutInbox = v.findViewById(R.id.layoutInbox);
        layoutDiscussions = v.findViewById(R.id.layoutDiscussions);
        layoutRecommendations = v.findViewById(R.id.layoutRecommendations);


        // The challenge, lab, recommendation and project strips and pagers are looked up inside
        // their section layouts, while the inbox and discussion ones are looked up from the root
        // view.
        tabLayoutChallenge = layoutChallenge.findViewById(R.id.segmentedTabChallenge);
        tabLayoutLab = layoutLabs.findViewById(R.id.tabLayoutLab);
        tabLayoutRecommendations = layoutRecommendations.findViewById(R.id.segmentedTabRecommendations);
        tabLayoutInbox =  v.findViewById(R.id.tabLayoutInbox);
        tabLayoutDiscussion =  v.findViewById(R.id.tabLayoutDiscussion);
        tabLayoutInbox = v.findViewById(R.id.tabLayoutInbox);

        tabLayoutProject = layoutProject.findViewById(R.id.tabLayoutProject);

        viewPagerChallenge = (CustomViewPager) layoutChallenge.findViewById(R.id.viewPagerChallenge);
        viewPagerLab = (CustomViewPager) layoutLabs.findViewById(R.id.viewPagerLab);
        viewPagerRecommendations = (CustomViewPager) layoutRecommendations.findViewById(R.id.viewPagerRecommendations);
        viewPagerInbox = (CustomViewPager) v.findViewById(R.id.viewPagerInbox);
        viewPagerProject =  layoutProject.findViewById(R.id.viewPagerProject);

        viewPagerInbox = (CustomViewPager) v.findViewById(R.id.viewPagerInbox);
        viewPagerDiscussion = (CustomViewPager) v.findViewById(R.id.viewPagerDiscussion);

        // disableScroll is called only for the project, challenge, lab and recommendation pagers;
        // the inbox and discussion pagers are left as inflated.
        viewPagerProject.disableScroll(true);
        viewPagerChallenge.disableScroll(true);
        viewPagerLab.disableScroll(true);
        viewPagerRecommendations.disableScroll(true);

        // Must be created before the two loaders below, because both use messageUtil to show the
        // progress dialog at once.
        messageUtil = new MessageUtil(getActivity());
        // Both requests start together, each shows the progress dialog, and each callback hides
        // it. Projects is the section loaded at start.
        getDashboardCount();
        getProjectData();
        // Opens the project creation screen with the extra "from" set to "create".
        txtCreateProject.setOnClickListener(view ->
        {
            Intent i = new Intent(getActivity(), AddProjectActivity_.class).putExtra("from", "create");
            startActivity(i);
        });

        // clearAll and then showing the project layout happen before the request starts. When the
        // answer comes, isSectionWanted finds no other section visible and accepts it, unless
        // another tile was tapped in the meantime.
        flProject.setOnClickListener(view -> {

            clearAll();
            layoutProject.setVisibility(View.VISIBLE);
            getProjectData();
        });

        flChallenges.setOnClickListener(view -> {
            clearAll();
            layoutChallenge.setVisibility(View.VISIBLE);
            getChallengeData();
        });

        flLabs.setOnClickListener(view -> {
            clearAll();
            layoutLabs.setVisibility(View.VISIBLE);
            getLabData();
        });

        flInbox.setOnClickListener(view -> {
            clearAll();
            layoutInbox.setVisibility(View.VISIBLE);
            setInbox();
        });

        flDiscussions.setOnClickListener(view -> {
            clearAll();
            layoutDiscussions.setVisibility(View.VISIBLE);
            setDiscussion();
        });


        flRecommentation.setOnClickListener(view -> {
            clearAll();
            layoutRecommendations.setVisibility(View.VISIBLE);
            getRecommendationData();
        });

        return v;
    }

    /**
     * Builds the discussion pager with three child fragments that receive no dashboard response.
     * Tab badges come from dashboardCountResponseGloble, and a badge is only shown when its
     * comment count is above zero.
     */
    private void setDiscussion() {

        layoutDiscussions.setVisibility(View.VISIBLE);


        // A new adapter on the child fragment manager replaces whatever the pager held before.
        viewPagerAdapterDiscussion = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapterDiscussion.addFrag(new DiscussionProjectsFragment(), "Projects");
        viewPagerAdapterDiscussion.addFrag(new DiscussionChallengeFragment(), "Challenges");
        viewPagerAdapterDiscussion.addFrag(new DiscussionLabsFragment(), "Labs");

        viewPagerDiscussion.setAdapter(viewPagerAdapterDiscussion);
        // The discussion pager is given a page limit of 0, while the other pagers use 2 or 3.
        viewPagerDiscussion.setOffscreenPageLimit(0);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below need it
        // to run first. Before it, the tabs they index do not exist.
        tabLayoutDiscussion.setupWithViewPager(viewPagerDiscussion);

        synchronized (this) {
            // Each tab gets the dashboard_tab view with its name set. The count view is only made
            // visible and filled for a positive count, so a count of 0 leaves the badge as the tab
            // layout inflates it.
            tabLayoutDiscussion.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutDiscussion.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText("Projects");
            // The counts response may not have arrived yet. In that case only the tab names are
            // set.
            if(dashboardCountResponseGloble != null)
            {
                if(dashboardCountResponseGloble.getData().getProjectCommentsCount() > 0)
                {
                    ((TextView) tabLayoutDiscussion.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutDiscussion.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardCountResponseGloble.getData().getProjectCommentsCount());
                }
            }
            tabLayoutDiscussion.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutDiscussion.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Challenges");
            if(dashboardCountResponseGloble != null)
            {
                if(dashboardCountResponseGloble.getData().getChallengeCommentsCount() > 0)
                {
                    ((TextView) tabLayoutDiscussion.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutDiscussion.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardCountResponseGloble.getData().getChallengeCommentsCount());
                }
            }
            tabLayoutDiscussion.getTabAt(2).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutDiscussion.getTabAt(2).getCustomView().findViewById(R.id.txtTabName)).setText("Labs");
            if(dashboardCountResponseGloble != null)
            {
                if(dashboardCountResponseGloble.getData().getLabCommentsCount() > 0)
                {
                    ((TextView) tabLayoutDiscussion.getTabAt(2).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutDiscussion.getTabAt(2).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardCountResponseGloble.getData().getLabCommentsCount());
                }
            }

            // Runs after all three custom views are set, because setActiveTab reads txtTabName and
            // viewBottom from every tab's custom view.
            setActiveTab(tabLayoutDiscussion, 0, "discussion");
            // The pager switch itself comes from setupWithViewPager. This listener only recolours
            // the tabs, making the selected one accent and the rest plain.
            tabLayoutDiscussion.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutDiscussion, tab.getPosition(), "discussion");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Builds the recommendation pager with Labs, Challenges and Resources fragments, each created
     * from the same response, which is null when offline. It sets no badges and does not change
     * section visibility itself. When opened from a tile, the tile handler has already shown the
     * layout.
     */
    private void setRecommendations(DashboardRecommendationResponse dashboardRecommendationResponse) {

        viewPagerAdapterRecommendation = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapterRecommendation.addFrag(DashboardRecommendationLabsFragment.createFragment("Labs",dashboardRecommendationResponse), "Labs");
        viewPagerAdapterRecommendation.addFrag(DashboardRecommendationChallengeFragment.createFragment("Challenges",dashboardRecommendationResponse), "Challenges");
        viewPagerAdapterRecommendation.addFrag(DashboardRecommendationResourceFragment.createFragment("Resources",dashboardRecommendationResponse), "Resources");

        viewPagerRecommendations.setAdapter(viewPagerAdapterRecommendation);
        // A limit of 3 keeps all three pages attached, so switching tabs does not recreate them.
        viewPagerRecommendations.setOffscreenPageLimit(3);

        // Needed before getTabAt below, because it creates the three tabs from the adapter.
        tabLayoutRecommendations.setupWithViewPager(viewPagerRecommendations);

        synchronized (this) {
            tabLayoutRecommendations.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutRecommendations.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText("Labs");
            tabLayoutRecommendations.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutRecommendations.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Challenges");
            tabLayoutRecommendations.getTabAt(2).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutRecommendations.getTabAt(2).getCustomView().findViewById(R.id.txtTabName)).setText("Resources");
            // Tab 0 starts selected and styled. The listener restyles on each later selection.
            setActiveTab(tabLayoutRecommendations, 0, "recommendation");
            tabLayoutRecommendations.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutRecommendations, tab.getPosition(), "recommendation");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Builds the challenge pager with "My Challenges" and "Invited" pages. A null response (the
     * offline path) gives tabs with names but no badges, and child fragments built from null.
     */
    private void setChallenges(DashboardChallengeResponse dashboardChallengeResponse)
    {
        // Shows the challenge layout directly without calling clearAll. Other sections stay as
        // they are unless the caller hid them.
        layoutChallenge.setVisibility(View.VISIBLE);
        viewPagerAdapterChallenge = new ViewPagerAdapter(getChildFragmentManager());
        // The same string resource serves as both the fragment's title argument and the tab's page
        // title.
        viewPagerAdapterChallenge.addFrag(
                DashboardMyChallengesFragment.createFragment(getString(R.string.tool_my_challenges),dashboardChallengeResponse), getResources().getString(R.string.tool_my_challenges));
        viewPagerAdapterChallenge.addFrag(DashboardInviteChallengesFragment.createFragment("Invited",dashboardChallengeResponse), "Invited");

        viewPagerChallenge.setAdapter(viewPagerAdapterChallenge);
        // With two pages, a limit of 2 keeps both attached.
        viewPagerChallenge.setOffscreenPageLimit(2);

        tabLayoutChallenge.setupWithViewPager(viewPagerChallenge);

        synchronized (this) {
                tabLayoutChallenge.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutChallenge.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText(getResources().getString(R.string.tool_my_challenges));
            if(dashboardChallengeResponse != null) {
                // The badge is the size of the challenge list. For example, three challenges show
                // "3", and an empty list leaves the badge as inflated.
                if (dashboardChallengeResponse.getData().getChallengeData().getChallenge().size()>0) {
                    ((TextView) tabLayoutChallenge.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutChallenge.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardChallengeResponse.getData().getChallengeData().getChallenge().size());
                }
            }
            tabLayoutChallenge.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutChallenge.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Invited");
            if(dashboardChallengeResponse != null)
            {
                // The Invited badge counts the invited challenge list the same way.
                if(dashboardChallengeResponse.getData().getChallengeData().getInvitedChallengeData().size()>0)
                {
                    ((TextView) tabLayoutChallenge.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutChallenge.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardChallengeResponse.getData().getChallengeData().getInvitedChallengeData().size());
                }
            }
            // Styles tab 0 as active only after both custom views exist. If a view were missing,
            // setActiveTab would catch the failure and log it.
            setActiveTab(tabLayoutChallenge, 0, "challenge");
            tabLayoutChallenge.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutChallenge, tab.getPosition(), "challenge");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Hides all six section layouts with GONE. Every tile handler and every accepted loader answer
     * calls this before showing its one section.
     */
    private void clearAll() {
        layoutProject.setVisibility(View.GONE);
        layoutChallenge.setVisibility(View.GONE);
        layoutLabs.setVisibility(View.GONE);
        layoutInbox.setVisibility(View.GONE);
        layoutDiscussions.setVisibility(View.GONE);
        layoutRecommendations.setVisibility(View.GONE);
    }

    /**
     * Returns true when no section other than the given one is visible, whether or not the given
     * one is visible itself. It returns true, for example, when nothing is shown or when only this
     * section is shown.
     */
    private boolean isSectionWanted(View layout) {
        View[] all = {layoutProject, layoutChallenge, layoutLabs, layoutInbox, layoutDiscussions, layoutRecommendations};
        for (View section : all) {
            // Example: if a project answer arrives while the challenge layout is visible, the
            // check for layoutProject hits layoutChallenge here and returns false, and the project
            // answer is dropped.
            if (section != layout && section.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        // Reached only when every other section is hidden.
        return true;
    }

    /**
     * Colours the tab at position with the accent colour for its name and bottom bar. All other
     * tabs get black names and bg_color bars. The tabType argument does not affect the result.
     */
    public void setActiveTab(TabLayout mSegmentedTabs, int position, String tabType) {

        try {
            // Example: position 1 in a three-tab strip makes tab 1 accent and tabs 0 and 2 plain.
            for (int i = 0; i < mSegmentedTabs.getTabCount(); i++) {
                // Every tab must already have a custom view containing txtTabName and viewBottom.
                // A missing view throws inside the loop, and tabs styled before that point keep
                // their new colours.
                if(i==position)
                {
                    ((TextView) mSegmentedTabs.getTabAt(i).getCustomView().findViewById(R.id.txtTabName)).setTextColor(getResources().getColor(R.color.colorAccent));
                    mSegmentedTabs.getTabAt(i).getCustomView().findViewById(R.id.viewBottom).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                else
                {
                    ((TextView) mSegmentedTabs.getTabAt(i).getCustomView().findViewById(R.id.txtTabName)).setTextColor(getResources().getColor(R.color.black));
                    mSegmentedTabs.getTabAt(i).getCustomView().findViewById(R.id.viewBottom).setBackgroundColor(getResources().getColor(R.color.bg_color));
                }

            }
        }
        catch (Exception e)
        {
            // Any failure, including getResources on a fragment that is no longer attached, is
            // only logged here. Nothing is rethrown.
            Log.e("TAG", "setActiveTab: "+e.getLocalizedMessage() );
        }

    }

    /**
     * Shows the inbox layout and rebuilds its pager with "My Chats" and "Friend Requests" pages.
     * Badges come from the inbox count and the requested users count in
     * dashboardCountResponseGloble.
     */
    public void setInbox() {
        layoutInbox.setVisibility(View.VISIBLE);
        // Each call builds new child fragments, so a refresh of the inbox replaces both pages.
        viewPagerAdapterInbox = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapterInbox.addFrag(new MyChatsFragment(), "My Chats");
        viewPagerAdapterInbox.addFrag(new FriendRequestFragment(), "Friend Requests");

        viewPagerInbox.setAdapter(viewPagerAdapterInbox);
        // A limit of 2 keeps both inbox pages attached.
        viewPagerInbox.setOffscreenPageLimit(2);
        tabLayoutInbox.setupWithViewPager(viewPagerInbox);

        synchronized (this) {
            tabLayoutInbox.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutInbox.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText("My Chats");
            // The inbox badge uses the same inbox count as the tile badge, so the two match when
            // both are shown.
            if(dashboardCountResponseGloble != null)
            {
                if(dashboardCountResponseGloble.getData().getInboxCount()>0)
                {
                    ((TextView) tabLayoutInbox.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutInbox.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardCountResponseGloble.getData().getInboxCount());
                }
            }

            tabLayoutInbox.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutInbox.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Friend Requests");
            if(dashboardCountResponseGloble != null)
            {
                if(dashboardCountResponseGloble.getData().getRequestedUsersCount()>0)
                {
                    ((TextView) tabLayoutInbox.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) tabLayoutInbox.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardCountResponseGloble.getData().getRequestedUsersCount());
                }
            }


            // Applied after both custom views are set, since setActiveTab styles every tab in the
            // strip.
            setActiveTab(tabLayoutInbox, 0, "inbox");
            tabLayoutInbox.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutInbox, tab.getPosition(), "inbox");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    /**
     * Shows the project layout and rebuilds its pager with "My Projects" and "Invited" pages
     * created from the response. A null response gives named tabs without badges.
     */
    public void setProject(DashboardProjectResponse dashboardProjectResponse) {

        layoutProject.setVisibility(View.VISIBLE);
        viewPagerAdapterProject = new ViewPagerAdapter(getChildFragmentManager());
        // Both child fragments receive the whole response and are given no title.
        viewPagerAdapterProject.addFrag(DashboardMyProjectFragment.createFragment(dashboardProjectResponse), "My Projects");
        viewPagerAdapterProject.addFrag(DashboardInviteProjectFragment.createFragment(dashboardProjectResponse), "Invited");

        viewPagerProject.setAdapter(viewPagerAdapterProject);
        // Two pages with a limit of 2 keeps both attached.
        viewPagerProject.setOffscreenPageLimit(2);
        tabLayoutProject.setupWithViewPager(viewPagerProject);

        synchronized (this) {
            tabLayoutProject.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutProject.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText("My Projects");
            if(dashboardProjectResponse!=null)
            {
                // The badge is the size of the projects list. For example, five projects set the
                // text "5" and then make it visible.
                if(dashboardProjectResponse.getData().getProjectData().getProjects().size()>0)
                {
                    ((TextView) tabLayoutProject.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardProjectResponse.getData().getProjectData().getProjects().size());
                    ((TextView) tabLayoutProject.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                }
            }
            tabLayoutProject.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutProject.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Invited");
            if(dashboardProjectResponse!=null)
            {
                if(dashboardProjectResponse.getData().getProjectData().getInvitedProjects().size()>0)
                {
                    ((TextView) tabLayoutProject.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardProjectResponse.getData().getProjectData().getInvitedProjects().size());
                    ((TextView) tabLayoutProject.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                }
            }
            // Tab 0 is styled active after both tab views exist. Later selections go through the
            // listener below.
            setActiveTab(tabLayoutProject, 0, "project");
            tabLayoutProject.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutProject, tab.getPosition(), "project");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Shows the lab layout and rebuilds its pager with "My Labs" and "Invited" pages. A null
     * response, which only the offline path passes, gives tabs without badges.
     */
    public void setLab(DashboardLabResponse dashboardLabResponse) {

        layoutLabs.setVisibility(View.VISIBLE);
        viewPagerAdapterLab = new ViewPagerAdapter(getChildFragmentManager());
        // The title passed to each lab fragment matches its tab name.
        viewPagerAdapterLab.addFrag(DashboardMyLabsFragment.createFragment("My Labs",dashboardLabResponse), "My Labs");
        viewPagerAdapterLab.addFrag(DashboardInvitedLabsFragment.createFragment("Invited", dashboardLabResponse), "Invited");

        viewPagerLab.setAdapter(viewPagerAdapterLab);
        viewPagerLab.setOffscreenPageLimit(2);
        tabLayoutLab.setupWithViewPager(viewPagerLab);

        synchronized (this) {
            tabLayoutLab.getTabAt(0).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutLab.getTabAt(0).getCustomView().findViewById(R.id.txtTabName)).setText("My Labs");
            if(dashboardLabResponse != null)
            {
                // The badge is the size of the labs list. An empty list leaves it as inflated.
                if(dashboardLabResponse.getData().getLabData().getLabs().size()>0)
                {
                    ((TextView) tabLayoutLab.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardLabResponse.getData().getLabData().getLabs().size());
                    ((TextView) tabLayoutLab.getTabAt(0).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                }
            }
            tabLayoutLab.getTabAt(1).setCustomView(R.layout.dashboard_tab);
            ((TextView) tabLayoutLab.getTabAt(1).getCustomView().findViewById(R.id.txtTabName)).setText("Invited");
            if(dashboardLabResponse != null)
            {
                // The Invited badge counts the invited labs list.
                if(dashboardLabResponse.getData().getLabData().getInvitedLabsData().size()>0)
                {
                    ((TextView) tabLayoutLab.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setText(""+dashboardLabResponse.getData().getLabData().getInvitedLabsData().size());
                    ((TextView) tabLayoutLab.getTabAt(1).getCustomView().findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                }
            }
            setActiveTab(tabLayoutLab, 0, "lab");
            tabLayoutLab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setActiveTab(tabLayoutLab, tab.getPosition(), "lab");

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Fetches the summary counts when a connection is available. With no connection it does
     * nothing, so badges and the stored response stay as they were.
     */
    public void getDashboardCount() {
        VLogger.infoLog("-->getDashboardCount<--");
        // No dialog is shown and no request is made while offline.
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            RetrofitClient.getInstance().getmRestClient().getDashboardCount(new Callback<DashboardCountResponse>() {
                @Override
                public void success(DashboardCountResponse dashboardCountResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Stored before the status is checked, so the inbox and discussion tabs use
                    // this response whatever its status.
                    dashboardCountResponseGloble = dashboardCountResponse;
                    // Only a "success" status, in any letter case, fills the tile badges. Each
                    // badge is made visible only for a positive count, and no badge is hidden
                    // here.
                    if (dashboardCountResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        // Example: a project count of 4 shows the badge with "4", while a count of
                        // 0 leaves the badge in whatever state it already had.
                        if(dashboardCountResponse.getData().getProjectDataCount() > 0)
                        {
                            txtProjectCount.setVisibility(View.VISIBLE);
                            txtProjectCount.setText(""+dashboardCountResponse.getData().getProjectDataCount());
                        }
                        if(dashboardCountResponse.getData().getChallengeDataCount() > 0)
                        {
                            txtChallengeCount.setVisibility(View.VISIBLE);
                            txtChallengeCount.setText(""+dashboardCountResponse.getData().getChallengeDataCount());
                        }
                        if(dashboardCountResponse.getData().getLabDataCount() > 0)
                        {
                            txtLabCount.setVisibility(View.VISIBLE);
                            txtLabCount.setText(""+dashboardCountResponse.getData().getLabDataCount());
                        }
                        if(dashboardCountResponse.getData().getDiscussionCount() > 0)
                        {
                            txtDiscussionCount.setVisibility(View.VISIBLE);
                            txtDiscussionCount.setText(""+dashboardCountResponse.getData().getDiscussionCount());
                        }

                        if(dashboardCountResponse.getData().getInboxCount() > 0)
                        {
                            txtInboxCount.setVisibility(View.VISIBLE);
                            txtInboxCount.setText(""+dashboardCountResponse.getData().getInboxCount());
                        }


                    }
                    // A "fail" status shows the server message as an error toast. Any other status
                    // only hides the dialog.
                    if (dashboardCountResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(dashboardCountResponse.getMessage());
                    }

                }

                // A transport or parse failure only hides the dialog. The tiles keep their earlier
                // badges.
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }


    /**
     * Requests the project data with the query slug "projectData". It builds the section on
     * success, and builds it from null at once when offline.
     */
    public void getProjectData() {
        if (Utility.checkInternetConnection(getActivity())) {
            // The dialog is hidden in both callbacks, whatever the outcome.
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("slug", "projectData");
            RetrofitClient.getInstance().getmRestClient().getDashboardProjectData(queryMap, new Callback<DashboardProjectResponse>() {
                @Override
                public void success(DashboardProjectResponse dashboardProjectResponse, Response response) {
                    // Hidden before the isAdded check, so the dialog does not stay on screen when
                    // the fragment has left.
                    messageUtil.hideProgressDialog();
                    // The answer can come after the member has left the home section.
                    if (!isAdded()) {
                        return;
                    }
                    // Both a "success" status and no other visible section are required. Otherwise
                    // the answer is dropped and the current section stays.
                    if (dashboardProjectResponse.getStatus().equalsIgnoreCase("success") && isSectionWanted(layoutProject)) {

                        // Every loader hides all sections and shows its own when a successful
                        // response arrives, unless another section is already shown by then.
                        clearAll();
                        layoutProject.setVisibility(View.VISIBLE);
                        // setProject shows the layout again and rebuilds the pager and tabs from
                        // this response.
                        setProject(dashboardProjectResponse);


                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {

            // Offline path: builds empty project tabs at once with no visibility check. At start
            // this is what fills the default section.
            setProject(null);
        }
    }


    /**
     * Same flow as getProjectData for labs, using the query slug "labData".
     */
    public void getLabData() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("slug", "labData");
            RetrofitClient.getInstance().getmRestClient().getDashboardLabData(queryMap, new Callback<DashboardLabResponse>() {
                @Override
                public void success(DashboardLabResponse dashboardLabResponse, Response response) {
                    // Hidden first, so the dialog closes even if the fragment is no longer added.
                    messageUtil.hideProgressDialog();
                    if (!isAdded()) {
                        return;
                    }
                    // The lab answer is applied only when no other section is visible at the time
                    // it arrives.
                    if (dashboardLabResponse.getStatus().equalsIgnoreCase("success") && isSectionWanted(layoutLabs)) {

                        clearAll();
                        layoutLabs.setVisibility(View.VISIBLE);
                        setLab(dashboardLabResponse);


                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {

            // Offline path: setLab(null) shows the lab layout with tabs that have no badges.
            setLab(null);
        }
    }

    /**
     * Same flow for challenges, using the query slug "challengeData".
     */
    public void getChallengeData() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("slug", "challengeData");
            RetrofitClient.getInstance().getmRestClient().getDashboardChallengeData(queryMap, new Callback<DashboardChallengeResponse>() {
                @Override
                public void success(DashboardChallengeResponse dashboardChallengeResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (!isAdded()) {
                        return;
                    }
                    // A late challenge answer is dropped if the member has since opened another
                    // section.
                    if (dashboardChallengeResponse.getStatus().equalsIgnoreCase("success") && isSectionWanted(layoutChallenge)) {

                        clearAll();
                        layoutChallenge.setVisibility(View.VISIBLE);
                        setChallenges(dashboardChallengeResponse);


                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {

            // Offline path: challenge tabs are built without badges from a null response.
            setChallenges(null);
        }
    }

    /**
     * Same flow for recommendations, using the query slug "recommendations". Only this loader logs
     * the failure message.
     */
    public void getRecommendationData() {
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("slug", "recommendations");
            RetrofitClient.getInstance().getmRestClient().getDashboardRecommendationData(queryMap, new Callback<DashboardRecommendationResponse>() {
                @Override
                public void success(DashboardRecommendationResponse dashboardRecommendationResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (!isAdded()) {
                        return;
                    }
                    // On acceptance the layout is shown here, because setRecommendations itself
                    // does not change visibility.
                    if (dashboardRecommendationResponse.getStatus().equalsIgnoreCase("success") && isSectionWanted(layoutRecommendations)) {

                        clearAll();
                        layoutRecommendations.setVisibility(View.VISIBLE);
                        setRecommendations(dashboardRecommendationResponse);


                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: "+error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Offline path: fragments are built from null, and visibility is left to the tile
            // handler that called this.
            setRecommendations(null);
        }
    }


    /**
     * Handles "dash_refresh" broadcasts. It always reloads the counts, then reloads one section
     * chosen by the "type" extra.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to an empty string because switching on a null String throws
            // NullPointerException. With no type, only the counts are reloaded.
            String type = "";

            if (intent.getStringExtra("type") != null)
                type = intent.getStringExtra("type");

            // Runs before the section reload. Because it is asynchronous, an inbox rebuild below
            // still uses the previous stored counts for its badges.
            getDashboardCount();
            switch (type) {
                case "project":
                    getProjectData();
                    break;
                case "challenge":
                    getChallengeData();
                    break;
                case "lab":
                    getLabData();
                    break;
                // A "discussion" type reloads only the counts above.
                case "discussion":

                    break;
                case "inbox":
                    // The inbox is rebuilt only when no other section is visible. Since setInbox
                    // shows the inbox layout, this also opens the inbox when every section is
                    // hidden.
                    if (isSectionWanted(layoutInbox))
                        setInbox();
                    break;
            }


        }
    };

    /**
     * Unregisters before registering, so repeated resumes leave one registration.
     * LocalBroadcastManager ignores unregistering a receiver that is not registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is not removed on pause, so broadcasts sent while the fragment is paused
        // still trigger reloads.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("dash_refresh"));
    }

    /**
     * Removes the receiver added in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }


    /**
     * Passes every activity result on to each fragment currently held by the child fragment
     * manager, including pages of sections that are now hidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers the child pages of all pagers built so far, because every section adapter uses
        // getChildFragmentManager.
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        for (Fragment f : fragList) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

}
