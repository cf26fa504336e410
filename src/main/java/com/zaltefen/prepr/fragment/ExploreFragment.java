/*
 * Builds the explore screen: a view pager holding four child fragments (All, Challenges, Labs,
 * Projects) with a segmented tab bar bound to it, plus a two-step intro showcase pointed at that
 * tab bar. onCreateView looks up the views, starts the showcase, then fills the page list and the
 * title list in matching order, so pager positions 0 to 3 line up with the tab labels. The static
 * selectCurrentItem picks the page shown when the view is built.
 */
package com.zaltefen.prepr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SubTabAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.custom.Segment.SegmentedTab;
import com.zaltefen.prepr.fragment.Explore.AllFragment;
import com.zaltefen.prepr.fragment.Explore.ChallengesFragment;
import com.zaltefen.prepr.fragment.Explore.ProjectsFragment;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment {


    /**
     * Static, so it is shared by every instance and outlives the view; it is read once per
     * onCreateView, where 0 is All, 1 Challenges, 2 Labs and 3 Projects.
     */
    public static int selectCurrentItem = 0;
    private SubTabAdapter subTabAdapter;

    private SegmentedTab segmentedTab;
    private CustomViewPager viewPager;

    public static ExploreFragment newInstance(String text) {
        return new ExploreFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_explore, container, false);
        fastSave = FastSave.getInstance();
        // Shows the Intercom launcher while this screen is up; the inbox screen hides it again.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);


        segmentedTab = rootView.findViewById(R.id.segmentedTab);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.disableScroll(true);


        // Called only after segmentedTab is looked up, because both showcase items use it as their
        // target.
        presentShowcaseSequence();
        List<Fragment> fragments = new ArrayList<Fragment>();

        // Each title is added right after its fragment so that position i in tabList names page i
        // in fragments.
        List<String> tabList = new ArrayList<>();
        fragments.add(AllFragment.createFragment("All"));
        tabList.add("All");
        fragments.add(ChallengesFragment.createFragment("Challenges"));
        tabList.add("Challenges");
        fragments.add(com.zaltefen.prepr.fragment.Explore.LabsFragment.createFragment("Labs"));
        tabList.add("Labs");
        fragments.add(ProjectsFragment.createFragment("Projects"));
        tabList.add("Projects");
        subTabAdapter = new SubTabAdapter(getChildFragmentManager(), getActivity(), fragments);
        viewPager.setAdapter(subTabAdapter);
        // A limit of 4 with four pages keeps every page loaded, since no page has more than three
        // others on one side.
        viewPager.setOffscreenPageLimit(4);
        segmentedTab.setupWithViewPager(viewPager);
        segmentedTab.setup(tabList);
        // The shared selection is applied last, once the adapter already holds all four pages.
        viewPager.setCurrentItem(selectCurrentItem);
        return rootView;
    }

    private static final String SHOWCASE_ID = "seq1";
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        // The ID "seq1" keys this tour; the help screen builds its own sequence with a different
        // ID.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);

        // Both items target the tab bar with a rectangle outline and differ only in their text;
        // the shared config supplies the delay.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(segmentedTab)
                .setDismissText("CONTINUE")
                .setContentText("Hey there! \n Welcome to the Prepr app, where you can co-LEARN, LAB and SOLVE new and exciting challenges every day, and get rewarded for it. Let me show you around.")
                .withRectangleShape(true)
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(segmentedTab)
                .setDismissText("CONTINUE")
                .setContentText("When you first open the app, you will be greeted with the explore page, where you can explore new and popular challenges, labs, and projects posted by your friends, or other members of the Prepr Community.")
                .withRectangleShape(true)
                .build());
        // Started only after the config and both items are set on the sequence.
        sequence.start();
    }
}
