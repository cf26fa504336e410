/*
 * Hosts the profile step of onboarding: onCreateView inflates onboard2 and, through the child
 * fragment manager, places an OnboardFragmentProfileContent into its content_frame. onPause
 * removes any ProfileExperienceFragment listed among this fragment's own children. onResume adds a
 * new content fragment only when content_frame is empty.
 */
package com.zaltefen.prepr.fragment.Onboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.fragment.Onboard.ProfileSetup.ProfileExperienceFragment;

public class OnboardFragmentProfile extends BaseFragment  {

    public static OnboardFragmentProfile newInstance(String param1) {
        return new OnboardFragmentProfile();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle savedInstanceState) {
        View container = inflater.inflate(
                R.layout.onboard2, container2, false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // addToBackStack(null) records this replace without a name on the child back stack, so
        // popping that stack reverses it and leaves content_frame empty.
        fragmentTransaction.replace(R.id.content_frame, OnboardFragmentProfileContent.newInstance("1"));
        fragmentTransaction.addToBackStack(null);
        // commit() does not run the replace at once; the child manager executes it later on the
        // main thread, after this method has returned the inflated view.
        fragmentTransaction.commit();

        return container;
    }

    @Override
    public void onPause() {
        super.onPause();
        // getFragments() lists only fragments added directly to this fragment's child manager.
        // Each match is removed in its own transaction, which is also committed rather than
        // executed immediately.
        for (Fragment frag : this.getChildFragmentManager().getFragments()) {
            if (frag instanceof ProfileExperienceFragment) {
                this.getChildFragmentManager().beginTransaction().remove(frag).commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Puts a new content fragment in place only when content_frame holds no child; an
        // existing child and its entered data are kept.
        if (getChildFragmentManager().findFragmentById(R.id.content_frame) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, OnboardFragmentProfileContent.newInstance("1"));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
