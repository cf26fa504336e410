/*
 * Hosts two child pages, all organizations and followed organizations, in a CustomViewPager linked
 * to a SegmentedTab, then shows a one-step showcase around the tab. The pages and their titles are
 * built as parallel lists and handed to SubTabAdapter and the tab. presentShowcaseSequence runs
 * after the tab is wired up, because the tab is the showcase's target.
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
import com.zaltefen.prepr.fragment.Organization.AllOrgFragment;
import com.zaltefen.prepr.fragment.Organization.FollowingOrgFragment;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates the challenge layout, so that layout must provide the segmentedTab and viewPager ids
 * looked up here.
 */
public class OrgFragment extends BaseFragment {

    /**
     * Passed to MaterialShowcaseSequence as the key that identifies this sequence.
     */
    private static final String SHOWCASE_ID = "seq_14";
    private SegmentedTab segmentedTab;
    private CustomViewPager viewPager;
    private SubTabAdapter subTabAdapter;



    public static OrgFragment newInstance(String param1) {
        OrgFragment fragment = new OrgFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        segmentedTab = (SegmentedTab) view.findViewById(R.id.segmentedTab);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        // Called with true before the adapter is attached.
        viewPager.disableScroll(true);
        // fragmentList and titleList are filled in step, so titleList.get(i) labels
        // fragmentList.get(i): "All" is page 0 and "Following" is page 1.
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        fragmentList.add(AllOrgFragment.createFragment("All"));
        titleList.add("All");
        fragmentList.add(FollowingOrgFragment.createFragment("Following"));
        titleList.add("Following");


        // Pages are held by this fragment's child manager, not the activity's fragment manager.
        subTabAdapter = new SubTabAdapter(getChildFragmentManager(), getActivity(), fragmentList);
        viewPager.setAdapter(subTabAdapter);
        segmentedTab.setupWithViewPager(viewPager);
        segmentedTab.setup(titleList);
        // Called last, once segmentedTab is set up, since the showcase item targets that view.
        presentShowcaseSequence();
        return view;
    }

    /**
     * Builds a sequence with a single item that highlights the whole segmented tab in a rectangle
     * and shows the explanatory text with a "CONTINUE" dismiss label.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {

            }
        });

        // The config is set before items are added, and the sequence starts only after its one
        // item has been added.
        sequence.setConfig(config);

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(segmentedTab)
                .setDismissText("CONTINUE")
                .setContentText("View organizations and explore their associated labs and challenges. Follow organizations you are interested in and receive updates whenever new challenges are created!")
                .withRectangleShape(true)
                .build());

        sequence.start();
    }

}
