package com.zaltefen.prepr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.adapter.PlaceArrayAdapter;
import com.zaltefen.prepr.fragment.AchievementsFragment;
import com.zaltefen.prepr.fragment.ChallengeFragment;
import com.zaltefen.prepr.fragment.Dashboard.DashboardFragment;
import com.zaltefen.prepr.fragment.ExploreFragment;
import com.zaltefen.prepr.fragment.HelpFragment;
import com.zaltefen.prepr.fragment.InboxFragment;
import com.zaltefen.prepr.fragment.Labs.InvitedLabsFragment;
import com.zaltefen.prepr.fragment.Labs.MyLabsFragment;
import com.zaltefen.prepr.fragment.Labs.PopularLabsFragment;
import com.zaltefen.prepr.fragment.NewsFeedFragment;
import com.zaltefen.prepr.fragment.NotificationFragment;
import com.zaltefen.prepr.fragment.OrgFragment;
import com.zaltefen.prepr.fragment.Projects.InviteProjectFragment;
import com.zaltefen.prepr.fragment.Projects.MyProjectFragment;
import com.zaltefen.prepr.fragment.ResourceFragment;
import com.zaltefen.prepr.fragment.SearchFragment;
import com.zaltefen.prepr.fragment.SettingFragment;
import com.zaltefen.prepr.fragment.TeamMatchingFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.services.OfflineDataService;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;

import org.androidannotations.annotations.EActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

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
    /** Connected client of the places service, for place lookups by id from the sections. */
    public static GoogleApiClient mGoogleApiClient;
    /** Place suggestions for the sections' location fields, filtered by the text typed. */
    public static PlaceArrayAdapter mPlaceArrayAdapter;

    Toolbar toolbar;
    ImageView imgMenu;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    private PlaceArrayAdapter placeArrayAdapter;

    public void init() {
        setSupportActionBar(toolbar);
        navigationView.setNavigationItemSelectedListener(this);
        imgMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        setUpPlaces();
        showSection(new DashboardFragment(), getString(R.string.dashboard));
        startService(new Intent(this, OfflineDataService.class));
        LocalBroadcastManager.getInstance(this).registerReceiver(goToInbox, new IntentFilter("go_to_inbox"));
        openNotified();
    }

    /**
     * A tapped push notification (MyFirebaseMessagingService) opens the dashboard with come_from,
     * type and id, and for a chat reply slug, groupname and group_id: what it is about opens over
     * the dashboard, with the extras the app's other callers give that screen. new_member's id
     * comes as like_project's does, a project's.
     */
    private void openNotified() {
        if (!"notification".equals(getIntent().getStringExtra("come_from"))) {
            return;
        }
        String id = getIntent().getStringExtra("id");
        switch (getIntent().getStringExtra("type")) {
            case "vote_project":
            case "fav_project":
            case "unfav_project":
            case "comment_project":
            case "like_project":
            case "unlike_project":
            case "new_member":
                startActivity(new Intent(this, ProjectDetailsActivity_.class).putExtra("ID", id));
                break;
            case "follow":
            case "unfollow":
                startActivity(new Intent(this, ProfileActivity_.class).putExtra("from", "other").putExtra("id", id));
                break;
            case "reply_thread":
                startActivity(new Intent(this, ChatDetailsActivity_.class).putExtra("CHAT_ID", getIntent().getStringExtra("slug"))
                        .putExtra("ID", id).putExtra("NAME", getIntent().getStringExtra("groupname"))
                        .putExtra("TYPE", "started").putExtra("GROUP_ID", getIntent().getStringExtra("group_id")));
                break;
        }
    }

    /** The home's "View all" of the member's chats opens the inbox section. */
    private final BroadcastReceiver goToInbox = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.navInbox));
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goToInbox);
        if (mPlaceArrayAdapter == placeArrayAdapter) {
            mPlaceArrayAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * The client is built once, on the application context, and kept connected for the process;
     * the suggestion adapter is rebuilt with each dashboard so its rows use this screen's theme.
     */
    private void setUpPlaces() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(Places.GEO_DATA_API)
                    .build();
        }
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
        placeArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1);
        mPlaceArrayAdapter = placeArrayAdapter;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        String title = item.getTitle().toString();
        int id = item.getItemId();
        if (id == R.id.navHome) {
            showSection(new DashboardFragment(), title);
        } else if (id == R.id.navExplore) {
            showSection(ExploreFragment.newInstance(title), title);
        } else if (id == R.id.navSearch) {
            showSection(SearchFragment.newInstance(""), title);
        } else if (id == R.id.navTeamMatching) {
            showSection(new TeamMatchingFragment(), title);
        } else if (id == R.id.navChallenges) {
            showSection(ChallengeFragment.newInstance(title), title);
        } else if (id == R.id.navMyLabs) {
            showSection(new MyLabsFragment(), title);
        } else if (id == R.id.navPopularLabs) {
            showSection(new PopularLabsFragment(), title);
        } else if (id == R.id.navLabInvitations) {
            showSection(new InvitedLabsFragment(), title);
        } else if (id == R.id.navMyProjects) {
            showSection(new MyProjectFragment(), title);
        } else if (id == R.id.navProjectInvitations) {
            showSection(new InviteProjectFragment(), title);
        } else if (id == R.id.navProfile) {
            startActivity(new Intent(this, ProfileActivity_.class).putExtra("from", "my"));
        } else if (id == R.id.navAchievements) {
            showSection(AchievementsFragment.newInstance(title), title);
        } else if (id == R.id.navInbox) {
            showSection(InboxFragment.newInstance(title), title);
        } else if (id == R.id.navNotifications) {
            showSection(NotificationFragment.newInstance(title), title);
        } else if (id == R.id.navOrganizations) {
            showSection(OrgFragment.newInstance(title), title);
        } else if (id == R.id.navResources) {
            showSection(ResourceFragment.newInstance(title), title);
        } else if (id == R.id.navNewsFeed) {
            showSection(new NewsFeedFragment(), title);
        } else if (id == R.id.navSettings) {
            showSection(new SettingFragment(), title);
        } else if (id == R.id.navHelp) {
            showSection(HelpFragment.newInstance(title), title);
        } else if (id == R.id.navLogout) {
            logout();
        }
        return true;
    }

    /** Ends the session on the server, forgets the member here and opens the login screen. */
    private void logout() {
        if (Utility.checkInternetConnection(this)) {
            RetrofitClient.getInstance().getmRestClient().logout(new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
        fastSave.saveString(Constant.TOKEN, null);
        fastSave.saveBoolean(Constant.IS_LOGIN, false);
        fastSave.saveBoolean(Constant.IS_SOCIAL_LOGIN, false);
        startActivity(new Intent(this, LoginActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Sections start some screens through this activity (the discussions' attachment picker), so
     * their results are handed on to the section shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (section != null) {
            section.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows a section in place of the one shown now. */
    public void showSection(Fragment fragment, String title) {
        txtTitle.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
