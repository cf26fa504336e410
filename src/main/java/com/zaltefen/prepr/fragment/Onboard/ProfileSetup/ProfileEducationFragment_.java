/*
 * Subclass of ProfileEducationFragment that binds its views and click handler. onCreate registers
 * this instance with its own notifier, onCreateView keeps the root view, and onViewCreated fires
 * the notifier. That leads to onViewChanged, which finds the three views, wires the imgEducation
 * click and then calls init. onDestroyView drops every view reference. builder() creates instances
 * of this subclass so that the binding runs.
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

public final class ProfileEducationFragment_
    extends ProfileEducationFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ registers this fragment, then the previous
        // one is restored so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, which leaves the bound fields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    /**
     * The Android Annotations Fragment Builder.
     * This class helps create a fragment with arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProfileEducationFragment>
    {


        @Override
        public ProfileEducationFragment build() {
            // Builds this subclass rather than the base class so view binding and init take place,
            // and passes the builder's arguments on.
            ProfileEducationFragment_ fragment_ = new ProfileEducationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass already inflates the layout. The fallback inflation runs only if it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_setup_profile_education, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps the fragment from holding a destroyed view hierarchy.
        contentView_ = null;
        imgEducation = null;
        txtNoEdu = null;
        rvProfileEducation = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * init is called last because it uses rvProfileEducation and txtNoEdu, which must already be
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imgEducation = hasViews.internalFindViewById(R.id.imgEducation);
        txtNoEdu = hasViews.internalFindViewById(R.id.txtNoEdu);
        rvProfileEducation = hasViews.internalFindViewById(R.id.rvProfileEducation);
        if (imgEducation!= null) {
            imgEducation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileEducationFragment_.this.imgEducation();
                }

            }
            );
        }
        init();
    }

}
