package com.zaltefen.prepr.activity;

import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;

import org.androidannotations.annotations.EActivity;

/**
 * The signed-in member's home: a drawer of the app's sections, each shown in content_frame under
 * the toolbar title.
 */
@EActivity(R.layout.activity_dashboard)
public class DashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /** The toolbar title of the dashboard shown last; sections retitle it. */
    public static TextView txtTitle;
    /** Set while team matching is opened for the skills of a challenge. */
    public static boolean isFromSkillRelatedChallenges = false;

    Toolbar toolbar;
    ImageView imgMenu;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    public void init() {
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);
        imgMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    /** Shows a section in place of the one shown now. */
    public void showSection(Fragment fragment, String title) {
        txtTitle.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
