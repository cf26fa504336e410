package com.zaltefen.prepr.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.SubTabAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.fragment.Onboard.OnboardFragmentProfile;
import com.zaltefen.prepr.fragment.Onboard.OnboardFragmentResources;
import com.zaltefen.prepr.fragment.Onboard.OnboardFragmentTags;
import com.zaltefen.prepr.fragment.Onboard.OnboardFragmentWelcome;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding a new member sees right after the first sign-in (after the referral code step):
 * welcome, profile set-up (personal, experience, education, skills), tags to follow and resources
 * to start with. The set-up pages save through the signed-in member's token. Skip, or Done on the
 * last page, opens the dashboard.
 */
@EActivity(R.layout.activity_onboard)
public class OnboardActivity extends BaseActivity {

    @ViewById
    CustomViewPager vpOnboard;

    @ViewById
    TextView txtSkip, txtNext;

    public void init() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(OnboardFragmentWelcome.newInstance(""));
        pages.add(OnboardFragmentProfile.newInstance(""));
        pages.add(OnboardFragmentTags.newInstance(""));
        pages.add(OnboardFragmentResources.newInstance(""));
        // Every page stays alive: the profile page changes its child fragments when it pauses,
        // which fails once a pager has saved and dropped the page.
        vpOnboard.setOffscreenPageLimit(pages.size() - 1);
        vpOnboard.setAdapter(new SubTabAdapter(getSupportFragmentManager(), this, pages));
        vpOnboard.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showButtons();
            }
        });
        showButtons();
    }

    private void showButtons() {
        boolean last = vpOnboard.getCurrentItem() == vpOnboard.getAdapter().getCount() - 1;
        txtNext.setText(last ? R.string.onboard_done : R.string.onboard_next);
    }

    @Click
    public void txtNext() {
        bounceAnimView(txtNext);
        if (vpOnboard.getCurrentItem() < vpOnboard.getAdapter().getCount() - 1) {
            vpOnboard.setCurrentItem(vpOnboard.getCurrentItem() + 1);
        } else {
            openDashboard();
        }
    }

    @Click
    public void txtSkip() {
        openDashboard();
    }

    private void openDashboard() {
        startActivity(new Intent(OnboardActivity.this, DashboardActivity_.class));
        finish();
    }
}
