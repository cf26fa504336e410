/*
 * Builds the four-page profile setup screen. Personal, Experience, Education and Skills fragments
 * are created through their generated builders, paired by position with their titles, and handed
 * to a SubTabAdapter on a CustomViewPager that has disableScroll(true) set on it. The SegmentedTab
 * is then linked to that pager and labelled with the titles.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SubTabAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.Segment.SegmentedTab;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileEducationFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileEducationFragment_;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileExperienceFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileExperienceFragment_;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfilePersonalFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfilePersonalFragment_;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileSkillsFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileSkillsFragment_;

import java.util.ArrayList;
import java.util.List;

public class OnboardFragmentProfileContent extends BaseFragment {

    private SegmentedTab segmentedTab;
    private CustomViewPager viewPager;
    private SubTabAdapter subTabAdapter;

    public static OnboardFragmentProfileContent newInstance(String param1) {
        return new OnboardFragmentProfileContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_profile, container, false);
        fastSave = FastSave.getInstance();

        // Keeps this instance, and so its fields, across activity configuration changes.
        // onCreateView still runs again for each new view, so the pages, adapter and tab links are
        // rebuilt each time.
        setRetainInstance(true);

        segmentedTab = (SegmentedTab) view.findViewById(R.id.segmentedTab);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        viewPager.disableScroll(true);

        // The two lists are parallel: subTabTitles at index i names the page at index i of
        // fragments. A new page must be added to both at the same position, or the labels shift
        // against the pages.
        List<String> subTabTitles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        //SETUP PROFILE TABS
        ProfilePersonalFragment profilePersonalFragment = ProfilePersonalFragment_.builder().build();
        // Adding order is the tab order: Personal is index 0, Experience 1, Education 2 and Skills
        // 3.
        fragments.add(profilePersonalFragment);
        subTabTitles.add("Personal");
        ProfileExperienceFragment profileExperience = ProfileExperienceFragment_.builder().build();
        fragments.add(profileExperience);
        subTabTitles.add("Experience");
        ProfileEducationFragment profileEducation = ProfileEducationFragment_.builder().build();
        fragments.add(profileEducation);
        subTabTitles.add("Education");
        ProfileSkillsFragment profileSkills = ProfileSkillsFragment_.builder().build();
        fragments.add(profileSkills);
        subTabTitles.add("Skills");

        // The adapter gets getChildFragmentManager(), so the tab pages are nested in this
        // fragment rather than in the manager this fragment belongs to.
        subTabAdapter = new SubTabAdapter(getChildFragmentManager(), getActivity(), fragments);
        // The pager gets its adapter before the SegmentedTab is linked to it. setup(subTabTitles)
        // then labels the segments in the same order as the fragments list.
        viewPager.setAdapter(subTabAdapter);
        segmentedTab.setupWithViewPager(viewPager);
        segmentedTab.setup(subTabTitles);

        return view;
    }

}
