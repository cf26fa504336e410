/*
 * Subclass of ProfileExperienceFragment that binds its views and click handler around the fragment
 * lifecycle. onCreate registers this instance with its own view-change notifier; onCreateView
 * keeps the inflated root; onViewCreated then triggers onViewChanged. onViewChanged looks up the
 * three views, wires the add image to imgExperience(), and calls init(). onDestroyView clears
 * every view reference, so the next view creation binds them again. builder() creates instances
 * with arguments attached.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileExperienceFragment_
		extends ProfileExperienceFragment
		implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of init_, so
        // registerOnViewChangedListener attaches this fragment to its own notifier. Restoring the
        // previous one afterward leaves other instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then leave the
        // fields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself only if the parent returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_setup_profile_experience, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references after the view is destroyed keeps no stale views;
        // onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        imgExperience = null;
        txtNoExp = null;
        rvProfileExperience = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileExperienceFragment_.FragmentBuilder_ builder() {
        return new ProfileExperienceFragment_.FragmentBuilder_();
    }

    @Override
	public void onViewChanged(HasViews hasViews) {
        imgExperience = hasViews.internalFindViewById(R.id.imgExperience);
        txtNoExp = hasViews.internalFindViewById(R.id.txtNoExp);
        rvProfileExperience = hasViews.internalFindViewById(R.id.rvProfileExperience);
        // The click handler is wired only if the layout contains that id.
        if (imgExperience != null) {
            imgExperience.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileExperienceFragment_.this.imgExperience();
                }
            });
        }
        // Runs after every view creation, so a recreated view reloads the profile.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ProfileExperienceFragment_.FragmentBuilder_, ProfileExperienceFragment> {

        @Override
        public ProfileExperienceFragment build() {
            ProfileExperienceFragment_ fragment_ = new ProfileExperienceFragment_();
            // args holds whatever was collected by the FragmentBuilder before build.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
