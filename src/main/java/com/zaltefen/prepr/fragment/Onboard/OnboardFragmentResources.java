/*
 * Hosts the resources step of onboarding. onCreateView inflates onboard4 and, through the child
 * fragment manager, replaces content_frame with a new OnboardFragmentResourcesContent, recording
 * the change on the child back stack. The content is constructed directly here, not through a
 * newInstance factory.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.fragment.BaseFragment;

public class OnboardFragmentResources extends BaseFragment  {

    public static OnboardFragmentResources newInstance(String param1) {
        return new OnboardFragmentResources();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
        View container = inflater.inflate(
                R.layout.onboard4, container1, false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new OnboardFragmentResourcesContent());
        fragmentTransaction.addToBackStack(null);
        // The commit is queued rather than run at once, so the child is attached only after the
        // inflated view holding content_frame has been returned.
        fragmentTransaction.commit();

        return container;
    }

}
