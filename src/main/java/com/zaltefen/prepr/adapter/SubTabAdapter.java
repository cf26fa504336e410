package com.zaltefen.prepr.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of page fragments, one page per fragment in list order. The
 * tab labels are set on the SegmentedTab, not here. Pages get setUserVisibleHint calls as they
 * become current, which several pages use to reload.
 */
public class SubTabAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The context is accepted for the callers' convenience; the pages need nothing from it.
     */
    @SuppressWarnings("deprecation")
    public SubTabAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments != null ? new ArrayList<>(fragments) : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
