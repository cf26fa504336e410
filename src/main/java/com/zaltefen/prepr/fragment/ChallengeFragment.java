/*
 * Hosts four challenge lists (Browse, Following, Invited and Submitted) in a CustomViewPager
 * switched by a SegmentedTab. The fragments and their titles are built in two parallel lists, so
 * index i of each describes the same tab, and the order of the adds sets the tab order.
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
import com.zaltefen.prepr.custom.Segment.SegmentedTab;
import com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.FollowingChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.InvitedChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.SubmittedChallengeFragment;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class ChallengeFragment extends BaseFragment {
    private SegmentedTab segmentedTab;
    private SubTabAdapter subTabAdapter;
    private CustomViewPager viewPager;

    public ChallengeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChallengeFragment.
     */
    public static ChallengeFragment newInstance(String title) {
        return new ChallengeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_challenge, container, false);
        // Sets the fastSave field inherited from BaseFragment.
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        segmentedTab = (SegmentedTab) view.findViewById(R.id.segmentedTab);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        viewPager.disableScroll(true);
        // These two lists must stay the same length and in the same order, because the adapter
        // takes the fragments and the tab takes the titles separately.
        List<Fragment> fragments = new ArrayList<>();
        List<String> fragmentTitles = new ArrayList<>();
        fragments.add(BrowseChallengeFragment.createFragment("Browse"));
        fragmentTitles.add("Browse");
        fragments.add(FollowingChallengeFragment.createFragment("Following"));
        fragmentTitles.add("Following");
        fragments.add(InvitedChallengeFragment.createFragment("Invited"));
        fragmentTitles.add("Invited");
        fragments.add(SubmittedChallengeFragment.createFragment("Submitted"));
        fragmentTitles.add("Submitted");


        // The adapter is given this fragment's child FragmentManager, not the activity's support
        // manager.
        subTabAdapter = new SubTabAdapter(getChildFragmentManager(), getActivity(), fragments);
        // The pager gets its adapter first; then the tab is linked to the pager and given the
        // titles in the same order as the fragments.
        viewPager.setAdapter(subTabAdapter);
        segmentedTab.setupWithViewPager(viewPager);
        segmentedTab.setup(fragmentTitles);
        return view;
    }


}
