/*
 * Shows the welcome step of onboarding by inflating the static onboard1 layout and returning it.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SubTabAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.custom.Segment.SegmentedTab;
import com.zaltefen.prepr.fragment.BaseFragment;

public class OnboardFragmentWelcome extends BaseFragment {

    private SegmentedTab segmentedTab;
    private CustomViewPager viewPager;
    private SubTabAdapter subTabAdapter;

    public static OnboardFragmentWelcome newInstance(String param1) {
        return new OnboardFragmentWelcome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        return inflater.inflate(R.layout.onboard1, container, false);
    }


}
