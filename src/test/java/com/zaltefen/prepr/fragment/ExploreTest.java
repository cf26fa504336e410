/*
 * Robolectric tests that drive the dashboard's Explore section against the in-process backend's
 * store and check what the member sees. Each test adds members and projects to the store through
 * helper calls, opens the section as one member, and then polls the rendered RecyclerView rows
 * with waitFor until the asynchronous loads land. The lists load page by page, so several tests
 * scroll far past the bottom and wait for the adapter count to grow. Other tests check what
 * outlives a reopened section: the remembered category, the saved location and the list shown
 * offline.
 */
package com.zaltefen.prepr.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.fragment.Explore.AllFragment;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.Explore.ChallengesFragment;
import com.zaltefen.prepr.fragment.Explore.LabsFragment;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.choose;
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

/** The Explore section of the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void exploreListsChallengesLabsAndProjectsPageByPage() {
        // One member browses and another owns the projects, so the list shows content that the
        // viewer did not create.
        Store.User me = member("Explorer");
        Store.User other = member("Team Owner");
        String newest = "Solar Bikes " + other.id;
        // A 2099 timestamp sorts this project ahead of the rest, so it should be on the first
        // page.
        project(other, newest, "2099-01-01 10:00:00");
        String oldest = "First Sketch " + other.id;
        // Twelve projects are stamped 10:00:10 through 10:00:21 on the same day. The one at i == 0
        // gets 10:00:10, which makes it the oldest of them and pushes it past the first page.
        for (int i = 0; i < 12; i++) {
            project(other, i == 0 ? oldest : "Old Idea " + i, "2000-01-01 10:00:" + (10 + i));
        }
        DashboardActivity_ dashboard = section(me, R.id.navExplore);
        RecyclerView list = fragment(dashboard, AllFragment.class).getView().findViewById(R.id.rvAllExplore);
        waitFor(() -> shows(list, newest));
        // This confirms that paging is needed at all. If the first page already held the oldest
        // project, the scrolling loop below would prove nothing.
        assertFalse(shows(list, oldest));
        // Each pass records the adapter count and scrolls by far more than the list's height to
        // reach the end, which asks for the next page. It then waits for the count to grow or for
        // the target row to appear. The 30-pass cap keeps a stalled pager from looping forever,
        // and the assertion after the loop reports that case.
        for (int pages = 0; pages < 30 && !shows(list, oldest); pages++) {
            int rows = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() > rows || shows(list, oldest));
        }
        assertTrue(shows(list, oldest));
        assertTrue(shows(list, "Zero Waste Campus"));
        assertTrue(shows(list, "Campus Sustainability Lab"));
        // A challenge must be hidden from Explore even though it exists in the store.
        assertFalse("a private challenge", shows(list, "AI Tutor for Math"));

        // Tapping a lab row must start LabDetailsActivity_ with the lab's id as a string under
        // "data". The labs tests' details helper builds the same extra.
        row(list, "Campus Sustainability Lab").findViewById(R.id.rlExplore).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LabDetailsActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("data"));
    }

    @Test
    public void aKeywordNarrowsTheChallenges() {
        DashboardActivity_ dashboard = section(member("Keyword Seeker"), R.id.navExplore);
        ChallengesFragment challenges = fragment(dashboard, ChallengesFragment.class);
        RecyclerView list = challenges.getView().findViewById(R.id.rvChallangeExplore);
        // Waiting for the unfiltered list first means the later disappearance is caused by the
        // search, not by a load that had not finished yet.
        waitFor(() -> shows(list, "Zero Waste Campus"));
        ((EditText) challenges.getView().findViewById(R.id.edtSearch)).setText("transit");
        challenges.getView().findViewById(R.id.imgSearch).performClick();
        // Waiting for the removal before checking the match ensures the filtered response has
        // replaced the old rows.
        waitFor(() -> !shows(list, "Zero Waste Campus"));
        assertTrue(shows(list, "Accessible Transit Maps"));
    }

    @Test
    public void aTypedKeywordShowsItsSingleMatch() {
        Store.User me = member("Kelp Farmer");
        String title = "Kelp Farm " + me.id;
        // A 2100 timestamp puts this project at the top of the first page, so it is visible before
        // any search.
        project(me, title, "2100-01-01 10:00:00");
        View page = fragment(section(me, R.id.navExplore), AllFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvAllExplore);
        waitFor(() -> shows(list, title));
        ((EditText) page.findViewById(R.id.edtSearch)).setText(title.toLowerCase());
        // The list must shrink to this one project, so no other row may match the member-specific
        // title.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains(title));
    }

    @Test
    public void aCategoryFilterNarrowsTheLabsAndIsRemembered() {
        Store.User me = member("Filter Fan");
        View page = fragment(section(me, R.id.navExplore), AllFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvAllExplore);
        waitFor(() -> !rows(list).isEmpty());
        page.findViewById(R.id.imgFilter).performClick();
        // The category picker is filled from the static AllFragment.categoryArrayList. Tapping
        // txtCategory before that list is loaded would leave nothing to choose.
        waitFor(() -> !AllFragment.categoryArrayList.isEmpty());
        page.findViewById(R.id.txtCategory).performClick();
        choose("Business");
        page.findViewById(R.id.txtApplyFilter).performClick();
        waitFor(() -> shows(list, "Fintech Makers") && !shows(list, "Campus Sustainability Lab"));

        // Reopening the section builds a new fragment. The chosen category must still be shown
        // there, and tapping search must apply it to the new list.
        View later = fragment(section(me, R.id.navExplore), AllFragment.class).getView();
        assertEquals("Business", ((TextView) later.findViewById(R.id.txtCategory)).getText().toString());
        RecyclerView laterList = later.findViewById(R.id.rvAllExplore);
        waitFor(() -> !rows(laterList).isEmpty());
        later.findViewById(R.id.imgSearch).performClick();
        waitFor(() -> shows(laterList, "Fintech Makers") && !shows(laterList, "Campus Sustainability Lab"));
    }

    @Test
    public void aPlaceTypedShowsSuggestionsAndPickingOneNarrowsTheLabs() {
        DashboardActivity_ dashboard = section(member("Place Finder"), R.id.navExplore);
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        View page = fragment(dashboard, LabsFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvLabExplore);
        waitFor(() -> !rows(list).isEmpty());
        page.findViewById(R.id.imgFilter).performClick();
        AutoCompleteTextView place = page.findViewById(R.id.edtLocation);
        place.setText("toro");
        // Place suggestions arrive asynchronously, so this waits for the autocomplete adapter to
        // exist and hold at least one prediction.
        waitFor(() -> place.getAdapter() != null && place.getAdapter().getCount() > 0);
        List<String> suggestions = new ArrayList<>();
        ListAdapter adapter = place.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            suggestions.add(((PlaceLocationResponse.Prediction) adapter.getItem(i)).getDescription());
        }
        // Both the descriptions and their order must match exactly, so position 0 below is the
        // city entry.
        assertEquals(List.of("Toronto, ON, Canada", "27 King's College Cir, Toronto, ON, Canada"), suggestions);

        // The listener is called directly with null views, which relies on it reading only the
        // position. settle() then runs the work that the pick posted.
        place.getOnItemClickListener().onItemClick(null, null, 0, 0);
        settle();
        assertEquals("Toronto, ON, Canada", place.getText().toString());
        page.findViewById(R.id.txtApplyFilter).performClick();
        waitFor(() -> shows(list, "Campus Sustainability Lab") && !shows(list, "Health Innovation Hub"));
        // The chosen place is stored under "lab_location" in FastSave.
        assertEquals("Toronto, ON, Canada", FastSave.getInstance().getString("lab_location"));
    }

    @Test
    public void offlineTheListLoadedLastIsShown() {
        Store.User me = member("Offline Reader");
        RecyclerView online = fragment(section(me, R.id.navExplore), AllFragment.class).getView().findViewById(R.id.rvAllExplore);
        waitFor(() -> !rows(online).isEmpty());
        String first = rows(online).get(0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, reopening the section has nothing to fetch. The first row must
        // equal the one loaded while online, and it is checked with no wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView offline = fragment(section(me, R.id.navExplore), AllFragment.class).getView().findViewById(R.id.rvAllExplore);
        assertEquals(first, rows(offline).get(0));
    }

    @Test
    public void anEndedSessionIsAskedToLogInAgain() {
        Store.User me = member("Ended Session");
        DashboardActivity_ dashboard = section(me, R.id.navHome);
        // Removing every token owned by this member ends the session. The store's lock is held, as
        // every mutation of the store in these tests does.
        synchronized (backend().store) {
            backend().store.tokens.values().removeIf(owner -> owner == me);
        }
        // Selecting the Explore menu item directly sends requests with the revoked token. The app
        // must answer them with the re-login toast.
        dashboard.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                dashboard.findViewById(R.id.navigationView)).getMenu().findItem(R.id.navExplore));
        waitFor(() -> "Please logout and login again.".equals(lastToast()));
    }

    @Test
    public void afterAResetTheListPagesToItsEndAgain() {
        Store.User me = member("Reset Scroller");
        String oldest = "Oldest Draft " + me.id;
        // These projects are dated in 1999, earlier than any the other tests here add, so the
        // oldest one sits at the very end of the list.
        for (int i = 0; i < 12; i++) {
            project(me, i == 0 ? oldest : "Early Draft " + i, "1999-01-01 10:00:" + (10 + i));
        }
        View page = fragment(section(me, R.id.navExplore), AllFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvAllExplore);
        waitFor(() -> !rows(list).isEmpty());
        scrollUntilShown(list, oldest);

        page.findViewById(R.id.imgFilter).performClick();
        // Resetting the filter reloads from the first page. The wait requires rows that no longer
        // include the oldest draft, and that proves the list went back to the start.
        page.findViewById(R.id.txtResetFilter).performClick();
        waitFor(() -> !rows(list).isEmpty() && !shows(list, oldest));
        // Paging to the end a second time shows that the reset also restarted the page counter, so
        // later pages are still requested.
        scrollUntilShown(list, oldest);
    }

    /**
     * Scrolls page by page until the text appears, in the same way as the loop in the first test.
     * It asserts the text is shown after at most 30 passes.
     */
    private static void scrollUntilShown(RecyclerView list, String text) {
        for (int pages = 0; pages < 30 && !shows(list, text); pages++) {
            int rows = list.getAdapter().getItemCount();
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() > rows || shows(list, text));
        }
        assertTrue(shows(list, text));
    }
}
