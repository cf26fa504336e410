/*
 * Robolectric tests of the dashboard's news feed and of the offline caches, run against the
 * backend Store that AppHarness serves. Each test creates members and projects in the store, opens
 * a drawer section through Sections.section, and polls the bound RecyclerView with waitFor until
 * the expected row text appears. The offline test takes the OfflineDataService intent the
 * dashboard started and runs it by hand. It then advances the main looper's clock past the
 * service's delay, waits for every cache key to fill, and cuts the network, so the lists can only
 * come from FastSave.
 */
package com.zaltefen.prepr.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.Explore.AllFragment;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.NewsFeedResponse.NewsFeedResponse;
import com.zaltefen.prepr.services.OfflineDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.fragment;
import static com.zaltefen.prepr.fragment.Sections.project;
import static com.zaltefen.prepr.fragment.Sections.row;
import static com.zaltefen.prepr.fragment.Sections.rows;
import static com.zaltefen.prepr.fragment.Sections.section;
import static com.zaltefen.prepr.fragment.Sections.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news feed: the drawer's "News Feed" lists what members did, and the offline
 * service the dashboard starts fills the caches that the lists show without a connection.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * Finds the list inside the view of the NewsFeedFragment the dashboard shows; getView is
     * assumed non-null, so call this only after the section is open.
     */
    private static RecyclerView feed(DashboardActivity_ dashboard) {
        return fragment(dashboard, NewsFeedFragment.class).getView().findViewById(R.id.rvNewsFeed);
    }

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which pushes the
        // later section openings onto cached data.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void theNewsFeedListsAProjectJustCreated() {
        Store.User me = member("Feed Reader");
        Store.User friend = member("Fay Friend");
        Store.User hidden = member("Quiet Friend");
        // The store is shared with the thread answering the app's requests, so friend lists and
        // settings are changed under its lock.
        synchronized (backend().store) {
            me.friends.add(friend.id);
            me.friends.add(hidden.id);
            // With 'Only Me' set, this friend's project must stay out of the feed even though the
            // two members are friends.
            hidden.settings.put("newsfeed", "Only Me");
        }
        project(hidden, "Quiet Garden", Store.now());
        project(friend, "Rain Barrels", Store.now());

        RecyclerView list = feed(section(me, R.id.navNewsFeed));
        waitFor(() -> shows(list, "Fay Friend created the project Rain Barrels"));
        // Checked only after the visible row has appeared, so the feed has loaded and the missing
        // row means it was filtered, not slow.
        assertFalse("an 'Only Me' member's activity is not shown", shows(list, "Quiet Garden"));
    }

    @Test
    public void aRowShowsItsMembersProfilePicture() {
        Store.User me = member("Pictured Maker");
        synchronized (backend().store) {
            me.image = "uploads/seed-face.png";
        }
        project(me, "Sun Shades", Store.now());

        RecyclerView list = feed(section(me, R.id.navNewsFeed));
        // The row must be bound before its picture view can be looked up.
        waitFor(() -> shows(list, "Sun Shades"));
        ImageView user = row(list, "Sun Shades").findViewById(R.id.imgUser);
        // The stand-in's picture is 96 pixels wide; the placeholder is 24.
        waitFor(() -> user.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) user.getDrawable()).getBitmap().getWidth() == 96);
    }

    @Test
    public void theOfflineServiceFillsTheCachesAndTheListsShowThemWithoutAConnection() {
        Store.User me = member("Offline Maker");
        project(me, "Offline Kiosk", Store.now());
        section(me, R.id.navHome);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Drains the queue of started services, skipping any other service the dashboard started,
        // until the offline service's intent or the end of the queue (null) is reached.
        while (started != null && !started.getComponent().getClassName().equals(OfflineDataService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("the dashboard starts the offline service", started != null);
        // Robolectric does not run a started service by itself, so the service is built from that
        // intent and given its start command here.
        Robolectric.buildService(OfflineDataService.class, started).create().startCommand(0, 1);

        FastSave cache = FastSave.getInstance();
        // After 29 seconds of looper time nothing is cached yet, and one more second lets the work
        // run, so the caches fill only once about 30 seconds have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(cache.getObjectsList("allExplorerList", AllExplorerResponse.Data.class).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !cache.getObjectsList("projectsExplorerList", AllExplorerResponse.Data.class).isEmpty());
        // allExplorerList is read once projectsExplorerList is non-empty, and its first entry is
        // the project created above.
        assertEquals("Offline Kiosk", cache.getObjectsList("allExplorerList", AllExplorerResponse.Data.class).get(0).getTitle());
        assertFalse(cache.getObjectsList("challangeExplorerList", AllExplorerResponse.Data.class).isEmpty());
        assertFalse(cache.getObjectsList("labsExplorerList", AllExplorerResponse.Data.class).isEmpty());

        // The member has no chats; the chain still goes on to the loaders, its last steps.
        waitFor(() -> !cache.getObjectsList("newsfeed_list", NewsFeedResponse.Datum.class).isEmpty()
                && cache.getString("settting_data") != null);

        // The network is cut only after every cache key is filled, so the rows checked below come
        // from the saved copies.
        offline();
        RecyclerView feed = feed(section(me, R.id.navNewsFeed));
        // No waitFor here, because the cached rows must show as soon as the section opens.
        assertTrue(shows(feed, "Offline Maker created the project Offline Kiosk"));
        RecyclerView explore = fragment(section(me, R.id.navExplore), AllFragment.class).getView().findViewById(R.id.rvAllExplore);
        assertTrue(rows(explore).get(0).contains("Offline Kiosk"));
    }
}
