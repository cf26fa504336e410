package com.zaltefen.prepr.activity.Achievement;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Trophies.AllTrophiesActivity_;
import com.zaltefen.prepr.activity.Trophies.TrophiesDetailsActivity_;
import com.zaltefen.prepr.activity.Trophies.TrophiesRedemptionActivity_;
import com.zaltefen.prepr.activity.Trophies.YourAchievementsActivity_;
import com.zaltefen.prepr.custom.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points, rank and trophies of the achievements section and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /** A project the member created, as the projects screens would store it. */
    private static Store.Project project(Store.User u, String title) {
        Store store = backend().store;
        synchronized (store) {
            Store.Project p = new Store.Project();
            p.id = store.nextId();
            p.creatorId = u.id;
            p.title = title;
            p.createdAt = Store.now();
            store.projects.add(p);
            return p;
        }
    }

    /** The dashboard with the achievements section shown, as the drawer opens it. */
    private static View section(DashboardActivity_ dashboard) {
        NavigationView navigation = dashboard.findViewById(R.id.navigationView);
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navAchievements));
        settle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view of every row of a list. */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(shown(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void promo(AchTrophiesActivity_ trophies, String code) {
        click(trophies, R.id.txtUnlockTrophy);
        trophies.etxtPRomoCode.setText(code);
        trophies.etxtPRomoCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theSectionShowsThePointsOfWhatTheMemberDidAndKeepsThemOffline() {
        Store.User u = member("Point Earner");
        project(u, "Solar Bench");
        signIn(u);
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        View section = section(dashboard);
        ArcProgress arc = section.findViewById(R.id.arc_progress);
        waitFor(() -> arc.getProgress() == 10);
        assertEquals(100, arc.getMax());
        assertEquals("Need 90 PTS", arc.getBottomText());
        assertTrue(shown(section, R.id.txtRank).matches("Learn Rank : \\d+"));
        String rank = shown(section, R.id.txtRank).substring("Learn Rank : ".length());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        View offline = section(dashboard);
        ArcProgress cached = offline.findViewById(R.id.arc_progress);
        waitFor(() -> cached.getProgress() == 10);
        assertEquals("Rank " + rank, shown(offline, R.id.txtRank));
        offline.findViewById(R.id.txtTrophies).performClick();
        assertEquals("Please Turn on Internet to go to detail page.", lastToast());
    }

    @Test
    public void aTrophyUnlocksWhenItsActionsAreDoneAndCountsAsUnseenUntilTheMedalsShowIt() {
        Store.User u = member("Challenge Entrant");
        Store.Project p = project(u, "Compost Map");
        Store.Challenge challenge = backend().store.challenge(1);
        synchronized (backend().store) {
            Store.Submission s = new Store.Submission();
            s.projectId = p.id;
            s.userId = u.id;
            s.date = Store.now();
            challenge.submissions.put(p.id, s);
        }
        signIn(u);
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        View section = section(dashboard);
        waitFor(() -> ((ArcProgress) section.findViewById(R.id.arc_progress)).getProgress() == 60);
        assertEquals(View.VISIBLE, section.findViewById(R.id.txtEarnTrophyCounter).getVisibility());
        assertEquals("1", shown(section, R.id.txtEarnTrophyCounter));

        section.findViewById(R.id.txtTrophies).performClick();
        AchTrophiesActivity_ trophies = next(dashboard, AchTrophiesActivity_.class);
        waitFor(() -> count(trophies.rvSkillsTrophies) == 1);
        assertEquals("Skills Trophies(1 Trophies)", shown(trophies.getWindow().getDecorView(), R.id.txtSkillsLabel));
        assertEquals("[Challenger]", rows(trophies.rvSkillsTrophies, R.id.txtName).toString());
        assertEquals("[" + challenge.str("title") + "]", rows(trophies.rvParticipntTrophies, R.id.txtTitle).toString());
        assertEquals(View.VISIBLE, trophies.txtNoChallenge.getVisibility());

        trophies.rvSkillsTrophies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlCommunity).performClick();
        TrophyClickActivity_ trophy = next(trophies, TrophyClickActivity_.class);
        waitFor(() -> "/50".equals(shown(trophy.getWindow().getDecorView(), R.id.txtSubmitProjectPoint)));
        assertEquals("Challenger", shown(trophy.getWindow().getDecorView(), R.id.txtChangeCatalyst));
        assertEquals(View.GONE, trophy.findViewById(R.id.txtFb).getVisibility());

        section.findViewById(R.id.txtMedal).performClick();
        AchMedalActivity_ medals = next(dashboard, AchMedalActivity_.class);
        waitFor(() -> medals.txtNoAwarded.getVisibility() == View.VISIBLE);
        assertTrue(rows(medals.rvCommunity, R.id.txtFb).contains("Challenger"));
        assertEquals(View.GONE, section.findViewById(R.id.txtEarnTrophyCounter).getVisibility());
        View again = section(dashboard);
        waitFor(() -> ((ArcProgress) again.findViewById(R.id.arc_progress)).getProgress() == 60);
        assertEquals(View.GONE, again.findViewById(R.id.txtEarnTrophyCounter).getVisibility());
    }

    @Test
    public void aChallengePlaceWonGivesItsMedalTrophyAndPoints() {
        Store.User u = member("Winner");
        Store.Project p = project(u, "Triage Board");
        Store.Challenge challenge = backend().store.challenge(1);
        synchronized (backend().store) {
            Store.Submission s = new Store.Submission();
            s.projectId = p.id;
            s.userId = u.id;
            s.date = Store.now();
            s.status = "First place";
            challenge.submissions.put(p.id, s);
        }
        signIn(u);
        AchTrophiesActivity_ trophies = open(AchTrophiesActivity_.class);
        waitFor(() -> count(trophies.rvChallange) == 1);
        trophies.rvChallange.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlCommunity).performClick();
        ChallengeWinClickActivity_ win = next(trophies, ChallengeWinClickActivity_.class);
        assertEquals("500", shown(win.getWindow().getDecorView(), R.id.txtChPoints));
        assertEquals(challenge.str("title"), shown(win.getWindow().getDecorView(), R.id.txtChNameData));

        AchMedalActivity_ medals = open(AchMedalActivity_.class);
        waitFor(() -> count(medals.rvChallenge) == 3);
        assertEquals("[+ 500 POINTS, + 0 POINTS, + 0 POINTS]", rows(medals.rvChallenge, R.id.txtFacebookPoints).toString());
    }

    @Test
    public void aPromoCodeGivesItsTrophyOnceAndAnUnknownCodeFails() {
        Store.User u = member("Early Bird");
        signIn(u);
        AchTrophiesActivity_ trophies = open(AchTrophiesActivity_.class);
        promo(trophies, "WELCOME2027");
        waitFor(() -> "The promo code has been applied.".equals(lastToast()));
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals("Early Adopter", ((TextView) found.findViewById(R.id.txtTrophyName)).getText().toString());
        found.findViewById(R.id.imgCancle).performClick();
        waitFor(() -> count(trophies.rvAwarded) == 1);
        assertEquals("Awarded Trophies(1 Trophies)", shown(trophies.getWindow().getDecorView(), R.id.txtAwardedLabel));

        promo(trophies, "WELCOME2027");
        waitFor(() -> "You have already used this promo code.".equals(lastToast()));
        promo(trophies, "NOT-A-CODE");
        waitFor(() -> "This promo code is not valid.".equals(lastToast()));
        assertEquals(1, u.trophies.size());
    }

    @Test
    public void anAwardedTrophyShowsItsNameOnItsRow() {
        Store.User u = member("Trophy Holder");
        u.trophies.add(6L);
        signIn(u);
        AchTrophiesActivity_ trophies = open(AchTrophiesActivity_.class);
        waitFor(() -> count(trophies.rvAwarded) == 1);
        assertEquals("[Early Adopter]", rows(trophies.rvAwarded, R.id.txtName).toString());
    }

    @Test
    public void anImportedBadgeIsListedWithTheMedals() {
        Store.User u = member("Badge Holder");
        signIn(u);
        AchMedalActivity_ medals = open(AchMedalActivity_.class);
        waitFor(() -> medals.txtNoImported.getVisibility() == View.VISIBLE);
        click(medals, R.id.txtImportLink);
        ImportBedgeActivity_ form = next(medals, ImportBedgeActivity_.class);
        click(form, R.id.txtSubmit);
        assertEquals("Badge type is required", lastToast());

        click(form, R.id.txtBadgeType);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rvPRojectData);
        rows(types, R.id.txtData);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtData).performClick();
        ((EditText) form.findViewById(R.id.edtBadgeTitle)).setText("Data Basics");
        ((EditText) form.findViewById(R.id.edtBadgeOrganization)).setText("Open Learning");
        ((EditText) form.findViewById(R.id.edtBadgeImageUrl)).setText(backend().url("uploads/seed-badge.png"));
        ((EditText) form.findViewById(R.id.edtBadgeLink)).setText(backend().baseUrl + "badges/data-basics");
        click(form, R.id.txtSubmit);
        waitFor(form::isFinishing);
        assertEquals("accredible", u.badges.get(0).get("badge_type"));

        AchMedalActivity_ back = open(AchMedalActivity_.class);
        waitFor(() -> count(back.rvImported) == 1);
        assertEquals("[Data Basics]", rows(back.rvImported, R.id.txtFb).toString());
        assertEquals(View.GONE, back.txtNoImported.getVisibility());
    }

    @Test
    public void theSectionOpensTheTrophyScreensAndATrophyShareLink() {
        signIn(member("Trophy Browser"));
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        View section = section(dashboard);
        int seed = backend().store.array("trophies").size();

        section.findViewById(R.id.txtAllTrophies).performClick();
        AllTrophiesActivity_ all = next(dashboard, AllTrophiesActivity_.class);
        GridView grid = all.findViewById(R.id.gvTrophies);
        waitFor(() -> grid.getAdapter().getCount() == seed);

        section.findViewById(R.id.txtYourAchievements).performClick();
        YourAchievementsActivity_ yours = next(dashboard, YourAchievementsActivity_.class);
        GridView own = yours.findViewById(R.id.gvTrophies);
        waitFor(() -> own.getAdapter().getCount() == seed);
        View first = own.getAdapter().getView(0, null, own);
        assertEquals("Have 20\n points", shown(first, R.id.txtEarn));
        first.findViewById(R.id.rlTrophies).performClick();
        TrophiesDetailsActivity_ details = next(yours, TrophiesDetailsActivity_.class);
        assertEquals("Have 20 points", shown(details.getWindow().getDecorView(), R.id.txtTrophiesPoint));

        section.findViewById(R.id.txtTrophyRedemption).performClick();
        next(dashboard, TrophiesRedemptionActivity_.class);
        section.findViewById(R.id.txtRedeem).performClick();
        next(dashboard, AchRedeemActivity_.class);

        AchMedalActivity_ medals = open(AchMedalActivity_.class);
        waitFor(() -> count(medals.rvCommunity) == seed);
        rows(medals.rvCommunity, R.id.txtFb);
        medals.rvCommunity.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlCommunity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtShare).performClick();
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.txtLinks);
        waitFor(() -> link.getText().toString().startsWith("http"));
        assertEquals(backend().baseUrl + "share?type=skill&id=1", link.getText().toString());
    }
}
