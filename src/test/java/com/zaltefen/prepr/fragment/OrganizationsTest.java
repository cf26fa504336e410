/*
 * Robolectric test that follows and then unfollows an organization, and checks that the Following
 * page of the organizations section reflects it. Pages are found among the dashboard's fragments
 * by class once their views exist, and their rvOrg list is read with the row helpers from
 * NotificationsTest. The detail activity opened from a row stays in use while the section is
 * opened a second time, so the final unfollow is done on that first detail screen.
 */
package com.zaltefen.prepr.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Organization.OrganizationDetailActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileTest;
import com.zaltefen.prepr.fragment.Organization.AllOrgFragment;
import com.zaltefen.prepr.fragment.Organization.FollowingOrgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.covered;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.NotificationsTest.row;
import static com.zaltefen.prepr.fragment.NotificationsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The organizations section, All and Following, and an organization's page with its follow. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationsTest {

    /** The section's page of that class, once shown. */
    private static View page(DashboardActivity_ dashboard, Class<? extends Fragment> page) {
        // A fragment of the right class whose view is not yet created is skipped, so the result
        // stays null until the page is shown.
        for (Fragment f : Sections.fragments(dashboard)) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static RecyclerView list(DashboardActivity_ dashboard, Class<? extends Fragment> page) {
        View view = page(dashboard, page);
        // Null while the page has no view.
        return view == null ? null : view.findViewById(R.id.rvOrg);
    }

    private static DashboardActivity_ organizations() {
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navOrganizations);
        // settle lets the section's loading finish before callers read its pages.
        settle();
        return dashboard;
    }

    @Test
    public void followingAnOrganizationListsItUnderFollowing() {
        Store.User u = member("Olga Follower");
        signIn(u);
        DashboardActivity_ dashboard = organizations();
        // Position 1 of All is the organization this test follows, and the All list holds three
        // organizations.
        waitFor(() -> rowText(list(dashboard, AllOrgFragment.class), 1, R.id.txtOrgTitle).equals("City Health Network"));
        assertEquals(3, list(dashboard, AllOrgFragment.class).getAdapter().getItemCount());
        // A new member follows no organization, so the Following page shows its empty text view.
        waitFor(() -> page(dashboard, FollowingOrgFragment.class) != null
                && page(dashboard, FollowingOrgFragment.class).findViewById(R.id.txtNoChallenge).isShown());

        // The row's rlProject layout opens OrganizationDetailActivity_, which next then picks up
        // from the dashboard.
        row(list(dashboard, AllOrgFragment.class), 1).findViewById(R.id.rlProject).performClick();
        OrganizationDetailActivity_ org = next(dashboard, OrganizationDetailActivity_.class);
        waitFor(() -> text(org, R.id.txtUserName).equals("City Health Network"));
        assertEquals("Health", text(org, R.id.txtCategory));
        // Fails with its message if covered still reports the loading circle once the page has
        // loaded.
        assertFalse("the loading circle is left", covered());
        assertEquals("Follow", text(org, R.id.txtFollow));
        click(org, R.id.txtLabs);
        RecyclerView labs = org.findViewById(R.id.rvLabs);
        waitFor(() -> rowText(labs, 0, R.id.txtLabTitle).equals("Health Innovation Hub"));
        click(org, R.id.txtChallenges);
        RecyclerView challenges = org.findViewById(R.id.rvChallenges);
        waitFor(() -> rowText(challenges, 0, R.id.txtTitleProject).equals("Faster Emergency Triage"));

        click(org, R.id.txtFollow);
        waitFor(() -> text(org, R.id.txtFollow).equals("UnFollow"));
        // Organization 2 is then recorded on the member, and the label flips to UnFollow once the
        // backend has answered.
        assertTrue(u.followedOrgs.contains(2L));

        // A new dashboard reloads the section, so the Following list shows what the backend now
        // holds.
        DashboardActivity_ later = organizations();
        waitFor(() -> rowText(list(later, FollowingOrgFragment.class), 0, R.id.txtOrgTitle).equals("City Health Network"));
        assertEquals(1, list(later, FollowingOrgFragment.class).getAdapter().getItemCount());

        // Unfollowing from the earlier detail screen must empty the member's followed set again.
        click(org, R.id.txtFollow);
        waitFor(() -> text(org, R.id.txtFollow).equals("Follow"));
        assertTrue(u.followedOrgs.isEmpty());
    }
}
