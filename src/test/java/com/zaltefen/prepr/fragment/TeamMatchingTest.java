package com.zaltefen.prepr.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.fragment;
import static com.zaltefen.prepr.fragment.Sections.project;
import static com.zaltefen.prepr.fragment.Sections.section;
import static com.zaltefen.prepr.fragment.Sections.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Team matching, the teams whose projects need the member's skills. */
@RunWith(RobolectricTestRunner.class)
public class TeamMatchingTest {

    private static final long ANDROID = 2;
    private static final long UX_DESIGN = 5;
    private static final long FINANCE = 10;

    @Test
    public void teamMatchingListsTheProjectsThatNeedTheMembersSkills() {
        Store.User me = member("Skilled Sam");
        Store.User lead = member("Team Lead");
        // Each title ends in a member id, so shows() cannot match a project titled the same way
        // for some other member.
        String needed = "Needs Android " + lead.id;
        String other = "Needs Finance " + lead.id;
        String own = "Own Android App " + me.id;
        // Seeding takes the store's lock; the member's skill is a name ("Android") while projects
        // hold ids, so matching depends on that name and id naming the same skill.
        synchronized (backend().store) {
            me.skills.add("Android");
            project(lead, needed, Store.now(), ANDROID, UX_DESIGN);
            project(lead, other, Store.now(), FINANCE);
            project(me, own, Store.now(), ANDROID);
        }

        // Signs in, opens the Team Matching section, and takes the TeamMatchingFragment's root
        // view.
        View screen = fragment(section(me, R.id.navTeamMatching), TeamMatchingFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.rvProjectsExplore);
        waitFor(() -> shows(list, needed));
        assertTrue(shows(list, "Looking for: Android, UX Design"));
        // The Finance project has no skill the member holds, so it must not be listed.
        assertFalse(shows(list, other));
        // The member's own project needs Android, a skill the member has, and must still be
        // excluded.
        assertFalse("the member's own team", shows(list, own));
    }

    @Test
    public void aChosenSkillAndRecruitingNarrowTheTeams() {
        // A member with no skills gets no matches at first, which the test detects through the "No
        // Matching Data found" toast.
        Store.User me = member("No Skills Yet");
        Store.User lead = member("Recruiter");
        String recruiting = "Recruiting Finance " + lead.id;
        String full = "Full Finance Team " + lead.id;
        synchronized (backend().store) {
            // Only this project is marked recruiting; the other Finance project differs from it in
            // nothing else.
            project(lead, recruiting, Store.now(), FINANCE).recruitingStatus = 1;
            project(lead, full, Store.now(), FINANCE);
        }

        TeamMatchingFragment matching = fragment(section(me, R.id.navTeamMatching), TeamMatchingFragment.class);
        waitFor(() -> "No Matching Data found".equals(lastToast()));
        View screen = matching.getView();
        screen.findViewById(R.id.imgFilter).performClick();
        screen.findViewById(R.id.txtSkillsData).performClick();
        // the choice the skills list offers for the seed's skill 10 (the list itself comes from /getProjectData)
        matching.selectProjectData("Skills", String.valueOf(FINANCE), "Finance");
        // The "currently recruiting" radio button, applied together with the Finance skill.
        screen.findViewById(R.id.rbCurrently).performClick();
        screen.findViewById(R.id.txtApplyFilter).performClick();
        RecyclerView list = screen.findViewById(R.id.rvProjectsExplore);
        waitFor(() -> shows(list, recruiting));
        assertTrue(shows(list, "Currently Recruiting"));
        // The full Finance team needs the chosen skill but is not recruiting, so its absence shows
        // that both conditions apply.
        assertFalse(shows(list, full));
    }

    @Test
    public void aSavedChallengeFilterStillNarrowsTheTeamsWhenTheScreenOpensAgain() {
        Store.User me = member("Challenge Seeker");
        Store.User lead = member("Challenge Lead");
        // Both projects need Android, so the member matches both until the challenge filter is
        // applied.
        String onChallenge = "Android for Zero Waste " + lead.id;
        String elsewhere = "Android Elsewhere " + lead.id;
        synchronized (backend().store) {
            me.skills.add("Android");
            // Only this project is tied to challenge 1, the id chosen below.
            project(lead, onChallenge, Store.now(), ANDROID).challengeId = 1L;
            project(lead, elsewhere, Store.now(), ANDROID);
        }

        TeamMatchingFragment matching = fragment(section(me, R.id.navTeamMatching), TeamMatchingFragment.class);
        RecyclerView first = matching.getView().findViewById(R.id.rvProjectsExplore);
        // Before filtering, the project outside the challenge must be listed.
        waitFor(() -> shows(first, elsewhere));
        matching.getView().findViewById(R.id.imgFilter).performClick();
        matching.getView().findViewById(R.id.txtWorkingOnData).performClick();
        matching.selectProjectData("Active Challenges", "1", "Zero Waste Campus");
        matching.getView().findViewById(R.id.txtApplyFilter).performClick();
        // The same list instance is polled until the project outside the challenge disappears.
        waitFor(() -> !shows(first, elsewhere));

        // A new dashboard and fragment are opened; the filter must come back from what was saved,
        // not from the old fragment.
        RecyclerView again = fragment(section(me, R.id.navTeamMatching), TeamMatchingFragment.class).getView().findViewById(R.id.rvProjectsExplore);
        waitFor(() -> shows(again, onChallenge));
        assertFalse(shows(again, elsewhere));
    }
}
