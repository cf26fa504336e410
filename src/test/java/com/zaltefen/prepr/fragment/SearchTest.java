/*
 * Robolectric tests of the dashboard's global search: a plain text search over members and labs,
 * and the filter screen narrowing results to profiles by username or projects by stage. Each test
 * creates its members through AppHarness, opens the search section with Sections.section, drives
 * the SearchFragment's views by clicks and text, and polls the results list with waitFor. The
 * filter tests also check that the static DashboardActivity title switches between the filter
 * screen and the results. They check as well that a filter value is still set when the section is
 * opened again.
 */
package com.zaltefen.prepr.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.fragment;
import static com.zaltefen.prepr.fragment.Sections.project;
import static com.zaltefen.prepr.fragment.Sections.row;
import static com.zaltefen.prepr.fragment.Sections.section;
import static com.zaltefen.prepr.fragment.Sections.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The global search of the dashboard, with its filters. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSearchFindsAMemberAndALabByName() {
        Store.User found = member("Fintech Fiona");
        // A second member runs the search, so the member found is someone else's profile.
        DashboardActivity_ dashboard = section(member("Searcher"), R.id.navSearch);
        View screen = fragment(dashboard, SearchFragment.class).getView();
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("fintech");
        // The search runs on the tap of imgSearch, not on typing.
        screen.findViewById(R.id.imgSearch).performClick();
        RecyclerView results = screen.findViewById(R.id.rvSerachResults);
        waitFor(() -> shows(results, found.username) && shows(results, "Fintech Makers"));
        // A lab that does not match 'fintech' stays out of the results.
        assertFalse(shows(results, "Zero Waste Campus"));
        // The typed term also shows in the rvSerach list.
        assertTrue(shows(screen.findViewById(R.id.rvSerach), "fintech"));

        row(results, found.username).findViewById(R.id.layView).performClick();
        // The row's layView starts ProfileActivity_ with the member's id as a string extra; the
        // shadow records the intent without launching the activity.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(found.id), opened.getStringExtra("id"));
    }

    @Test
    public void aProfileFilterNarrowsTheSearchAndIsRemembered() {
        Store.User me = member("Filter Searcher");
        Store.User wanted = member("Nadia Wanted");
        Store.User other = member("Nadia Other");
        View screen = fragment(section(me, R.id.navSearch), SearchFragment.class).getView();
        screen.findViewById(R.id.imgFilter).performClick();
        // txtTitle is a static view of DashboardActivity, so it is read without an instance.
        assertEquals("Search Filters", DashboardActivity.txtTitle.getText().toString());
        screen.findViewById(R.id.txtProfile).performClick();
        ((EditText) screen.findViewById(R.id.edtUsername)).setText(wanted.username);
        screen.findViewById(R.id.txtApplyFilter).performClick();
        assertEquals("Search", DashboardActivity.txtTitle.getText().toString());
        RecyclerView results = screen.findViewById(R.id.rvSerachResults);
        waitFor(() -> shows(results, wanted.username));
        // The other member shares the first name yet is left out.
        assertFalse(shows(results, other.username));

        // Opening the section again must keep the username typed into the filter.
        View later = fragment(section(me, R.id.navSearch), SearchFragment.class).getView();
        assertEquals(wanted.username, ((EditText) later.findViewById(R.id.edtUsername)).getText().toString());
    }

    @Test
    public void aProjectFilterFindsTheProjectsAtTheStageChosen() {
        Store.User me = member("Stage Watcher");
        // The titles carry the member's id, so they differ from the titles any other test creates
        // in the shared store.
        String prototype = "Prototype Rig " + me.id;
        String idea = "Idea Sketch " + me.id;
        synchronized (backend().store) {
            // Stage picks 2 and 1 are set on the returned projects while holding the store lock.
            project(me, prototype, Store.now()).picks.put("stage", 2L);
            project(me, idea, Store.now()).picks.put("stage", 1L);
        }
        SearchFragment search = fragment(section(me, R.id.navSearch), SearchFragment.class);
        View screen = search.getView();
        screen.findViewById(R.id.imgFilter).performClick();
        screen.findViewById(R.id.txtProject).performClick();
        screen.findViewById(R.id.rlStage).performClick();
        // the choice the stage list offers for the seed's stage 2 (the list itself comes from /getProjectData)
        search.selectProjectData("Stage", "2", "Prototype");
        // Applying the filter with stage 2 chosen must return the prototype project and leave out
        // the stage 1 one.
        screen.findViewById(R.id.txtApplyFilter).performClick();
        RecyclerView results = screen.findViewById(R.id.rvSerachResults);
        waitFor(() -> shows(results, prototype));
        assertFalse(shows(results, idea));
    }
}
