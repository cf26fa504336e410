/*
 * Exercises the four pages of the dashboard's Challenges section against the backend Store:
 * browsing with filter and search, following, accepting an invitation, searching an empty
 * Submitted page, and loading while offline. Static helpers fetch a page's RecyclerView, switch
 * the section's ViewPager, move the main looper's clock past the rows' tap guard, and report
 * whether a loading dialog is still up. Sections supplies the dashboard setup and row lookups.
 * Each test changes state by tapping rows or by editing the Store under its lock, then waits until
 * the list or the Store shows the change.
 */
package com.zaltefen.prepr.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.FollowingChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.InvitedChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.SubmittedChallengeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.fragment;
import static com.zaltefen.prepr.fragment.Sections.row;
import static com.zaltefen.prepr.fragment.Sections.section;
import static com.zaltefen.prepr.fragment.Sections.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Challenges section of the dashboard (Browse, Following, Invited, Submitted). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeListsTest {

    static RecyclerView list(Fragment page, int id) {
        // getView is null until the fragment has created its view, so this must only run once the
        // page has been built.
        return page.getView().findViewById(id);
    }

    /** Shows the page of the Challenges section (0 Browse, 1 Following, 2 Invited, 3 Submitted). */
    static void page(DashboardActivity_ dashboard, int index) {
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(index);
        // settle lets the page change and any loading it starts run before the caller inspects the
        // page.
        settle();
    }

    /** Rows ignore taps within two seconds of the clock's start. */
    static void letTheClockRun() {
        // Three seconds clears the two-second window with a second to spare, so the next row tap
        // is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** True when no list shows its loading dialog. */
    static boolean loaded() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only when it is showing and its content holds the loading frame, so
            // dismissed dialogs and others such as the filter options are ignored.
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_frame_loading) != null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void browseShowsTheSeedsChallengesAndTheFilterAndSearchNarrowThem() {
        Store.User me = member("Browser");
        DashboardActivity_ dashboard = section(me, R.id.navChallenges);
        BrowseChallengeFragment browse = fragment(dashboard, BrowseChallengeFragment.class);
        RecyclerView list = list(browse, R.id.rvAllChallenge);
        // Zero Waste Campus is waited on as the sign that the list has arrived; the other three
        // titles are checked only after settle.
        waitFor(() -> shows(list, "Zero Waste Campus"));
        settle();
        for (String title : new String[]{"Faster Emergency Triage", "Banking for Newcomers", "Accessible Transit Maps"}) {
            assertTrue(title, shows(list, title));
        }

        letTheClockRun();
        // Starring the row should add the member to challenge 2's favorites; the test then waits
        // until the Store shows it and any loading dialog from the reload has closed.
        row(list, "Faster Emergency Triage").findViewById(R.id.imgStar).performClick();
        waitFor(() -> backend().store.challenge(2).favorites.contains(me.id));
        waitFor(ChallengeListsTest::loaded);

        browse.getView().findViewById(R.id.imgFilter).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third filter option leaves out Zero Waste Campus, an open challenge, while
        // Accessible Transit Maps stays listed.
        shadowOf(options.getListView()).performItemClick(2);
        settle();
        assertTrue(shows(list, "Accessible Transit Maps"));
        assertFalse("an open challenge is not closed", shows(list, "Zero Waste Campus"));

        browse.getView().findViewById(R.id.imgFilter).performClick();
        // Option 0 is chosen before searching so the filter set above no longer narrows the list
        // and only the search does.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        EditText search = browse.getView().findViewById(R.id.edtSearch);
        search.setText("bank");
        // The search is started by sending IME_ACTION_SEARCH to the field after its text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shows(list, "Zero Waste Campus"));
        assertTrue(shows(list, "Banking for Newcomers"));
    }

    @Test
    public void followingAChallengeMovesItToFollowing() {
        Store.User me = member("Follower");
        signIn(me);
        // The controller is kept so the same dashboard can be paused and resumed after the details
        // screen closes.
        ActivityController<DashboardActivity_> controller = Robolectric.buildActivity(DashboardActivity_.class).setup();
        DashboardActivity_ dashboard = controller.get();
        NavigationView navigation = dashboard.findViewById(R.id.navigationView);
        // The Challenges item is chosen by calling the navigation listener directly instead of
        // tapping the drawer.
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navChallenges));
        settle();
        RecyclerView browse = list(fragment(dashboard, BrowseChallengeFragment.class), R.id.rvAllChallenge);
        waitFor(() -> shows(browse, "Faster Emergency Triage"));
        RecyclerView following = list(fragment(dashboard, FollowingChallengeFragment.class), R.id.rvMyChallenge);
        // Checking Following first shows the challenge was not followed before the tap.
        assertFalse(shows(following, "Faster Emergency Triage"));

        letTheClockRun();
        row(browse, "Faster Emergency Triage").findViewById(R.id.rlChallanges).performClick();
        ChallengeDetailsActivity_ details = next(dashboard, ChallengeDetailsActivity_.class);
        // The button reads exactly Follow once details load and UnFollow after the follow is sent,
        // and these strings are matched as they are.
        waitFor(() -> text(details, R.id.txtFollow).equals("Follow"));
        click(details, R.id.txtFollow);
        waitFor(() -> text(details, R.id.txtFollow).equals("UnFollow"));
        details.finish();

        // The dashboard is paused and resumed before page 1 is shown, and the Following list found
        // earlier is then expected to gain the challenge.
        controller.pause().resume();
        page(dashboard, 1);
        waitFor(() -> shows(following, "Faster Emergency Triage"));
        assertTrue(backend().store.challenge(2).followers.contains(me.id));
    }

    @Test
    public void anAcceptedInvitationMakesTheMemberJoin() {
        Store.User me = member("Invitee");
        // The Store is edited while holding its lock, as the other Store writes in these tests
        // are.
        synchronized (backend().store) {
            backend().store.challenge(3).invitations.put(me.id, "pending");
        }
        DashboardActivity_ dashboard = section(me, R.id.navChallenges);
        page(dashboard, 2);
        RecyclerView invited = list(fragment(dashboard, InvitedChallengeFragment.class), R.id.rvInvitedChallenge);
        waitFor(() -> shows(invited, "Banking for Newcomers"));
        row(invited, "Banking for Newcomers").findViewById(R.id.txtAccept).performClick();
        waitFor(() -> backend().store.challenge(3).members.contains(me.id));
        // Accepting both adds the member to challenge 3 and changes its invitation from pending to
        // accepted.
        assertTrue("accepted".equals(backend().store.challenge(3).invitations.get(me.id)));
    }

    @Test
    public void searchingSubmittedBeforeAnySubmissionKeepsTheEmptyList() {
        Store.User me = member("First Timer");
        DashboardActivity_ dashboard = section(me, R.id.navChallenges);
        page(dashboard, 3);
        android.view.View submitted = fragment(dashboard, SubmittedChallengeFragment.class).getView();
        // A new member has no submissions, so the empty-state text is visible before the search
        // and must still be visible after it.
        waitFor(() -> submitted.findViewById(R.id.txtNoChallenge).isShown());
        EditText search = submitted.findViewById(R.id.edtSearch);
        search.setText("zero");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(submitted.findViewById(R.id.txtNoChallenge).isShown());
    }

    @Test
    public void withoutAConnectionBrowseShowsTheListLastLoaded() {
        Store.User me = member("Commuter");
        DashboardActivity_ dashboard = section(me, R.id.navChallenges);
        waitFor(() -> shows(list(fragment(dashboard, BrowseChallengeFragment.class), R.id.rvAllChallenge), "Zero Waste Campus"));

        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a disconnected Wi-Fi network, and a second dashboard is opened so
        // Browse loads again offline and must show the list loaded above.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        DashboardActivity_ offline = section(me, R.id.navChallenges);
        RecyclerView cached = list(fragment(offline, BrowseChallengeFragment.class), R.id.rvAllChallenge);
        waitFor(() -> shows(cached, "Zero Waste Campus"));
    }
}
