/*
 * Subclass of ProfileSkillsFragment that finds its views and attaches the add-button click, then
 * starts loading. onCreate registers it with a per-instance OnViewChangedNotifier, and
 * onCreateView keeps the root view. onViewCreated fires that notifier, which runs onViewChanged to
 * look up views in the stored root, wire imgSkills and call init. onDestroyView drops the view
 * references so the next view creation binds fresh ones.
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

public final class ProfileSkillsFragment_
    extends ProfileSkillsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener, then restores
        // the previous one, so the listener lands only on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The inflation here is only a fallback for when the parent returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_setup_profile_skills, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references to destroyed views; onViewChanged reassigns them for the next view.
        contentView_ = null;
        imgSkills = null;
        txtNoSkill = null;
        rvProfileSkills = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged once per created view, so init and the profile load repeat each time
        // the view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfileSkillsFragment_ .FragmentBuilder_ builder() {
        return new ProfileSkillsFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgSkills = ((ImageView) hasViews.internalFindViewById(R.id.imgSkills));
        txtNoSkill = ((TextView) hasViews.internalFindViewById(R.id.txtNoSkill));
        rvProfileSkills = ((RecyclerView) hasViews.internalFindViewById(R.id.rvProfileSkills));
        if (imgSkills!= null) {
            imgSkills.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileSkillsFragment_.this.imgSkills();
                }

            });
        }
        // Runs last because setupData writes to txtNoSkill and rvProfileSkills, which are assigned
        // just above.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfileSkillsFragment_.FragmentBuilder_, ProfileSkillsFragment>
    {


        @Override
        public ProfileSkillsFragment build() {
             // Builds the subclass so that view binding and init still take place, and passes on
             // the builder's arguments.
             ProfileSkillsFragment_ fragment_ = new  ProfileSkillsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
