/*
 * Hosts the tag-following step of onboarding. onCreateView inflates onboard3 and, through the
 * child fragment manager, replaces content_frame with an OnboardFragmentTagsContent, recording the
 * change on the child back stack.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.fragment.BaseFragment;

public class OnboardFragmentTags extends BaseFragment  {

    public static OnboardFragmentTags newInstance(String param1) {
        return new OnboardFragmentTags();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle savedInstanceState) {
        View container = inflater.inflate(
                R.layout.onboard3, container2, false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, OnboardFragmentTagsContent.newInstance("1"));
        // With the unnamed back-stack entry, popping the child back stack removes the tags content
        // again and leaves content_frame empty.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        return container;
    }

}
