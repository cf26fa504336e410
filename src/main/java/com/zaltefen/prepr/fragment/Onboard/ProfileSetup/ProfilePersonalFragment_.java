/*
 * Subclass of ProfilePersonalFragment that binds its views and click handler around the fragment
 * lifecycle. onCreate registers this instance with its own view-change notifier; onCreateView
 * keeps the inflated root and falls back to inflating fragment_setup_profile_personal.
 * onViewCreated triggers onViewChanged, which assigns ten view fields from that root, wires
 * imgPersonal to imgPersonal() and then calls init(). The call order matters: init runs only after
 * the fields are assigned. onDestroyView clears the root and all ten fields, so the next view
 * creation binds them again. builder() creates instances with arguments attached.
 */
package com.zaltefen.prepr.fragment.Onboard.ProfileSetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfilePersonalFragment_
		extends ProfilePersonalFragment
		implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so registration targets this fragment's
        // own notifier; the previous one is restored afterward to leave other instances
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so every lookup made then returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Used only if the parent's onCreateView returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_setup_profile_personal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and all ten bound views, so the destroyed view hierarchy is not kept;
        // onViewChanged reassigns them on the next view creation.
        contentView_ = null;
        imgPersonal = null;
        txtNoPer = null;
        rltPerAbout = null;
        rltPerAge = null;
        rltPerStatus = null;
        txtAboutContent = null;
        txtAgeContent = null;
        txtStatusContent = null;
        rvPerFiles = null;
        rltPerFiles = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfilePersonalFragment_.FragmentBuilder_ builder() {
        return new ProfilePersonalFragment_.FragmentBuilder_();
    }

    @Override
	public void onViewChanged(HasViews hasViews) {
        // A view whose id is absent from the layout leaves its field null; only imgPersonal is
        // checked before use here.
        imgPersonal = hasViews.internalFindViewById(R.id.imgPersonal);
        txtNoPer = hasViews.internalFindViewById(R.id.txtNoPer);
        rltPerAbout = hasViews.internalFindViewById(R.id.rltPerAbout);
        rltPerAge = hasViews.internalFindViewById(R.id.rltPerAge);
        rltPerStatus = hasViews.internalFindViewById(R.id.rltPerStatus);
        txtAboutContent = hasViews.internalFindViewById(R.id.txtAboutContent);
        txtAgeContent = hasViews.internalFindViewById(R.id.txtAgeContent);
        txtStatusContent = hasViews.internalFindViewById(R.id.txtStatusContent);
        rvPerFiles = hasViews.internalFindViewById(R.id.rvPerFiles);
        rltPerFiles = hasViews.internalFindViewById(R.id.rltPerFiles);
        // The click handler is attached only when imgPersonal exists in the layout.
        if (imgPersonal != null) {
            imgPersonal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfilePersonalFragment_.this.imgPersonal();
                }
            });
        }
        // Called after every view creation, once the fields above are set, so init can rely on
        // them.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<ProfilePersonalFragment_.FragmentBuilder_, ProfilePersonalFragment> {

        @Override
        public ProfilePersonalFragment build() {
            // Attaches the arguments gathered by the FragmentBuilder to the new instance.
            ProfilePersonalFragment_ fragment_ = new ProfilePersonalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
