/*
 * Robolectric tests for the My Labs, Popular Labs and Lab Invitations sections of the dashboard, a
 * lab's details screen and its settings screen. Tests put labs, memberships and invitations
 * straight into the backend's store under its lock, open a section as a member, and poll the rows
 * until the asynchronous loads show the expected titles. Labs that the tests reuse by id are tied
 * to titles by the assertions: 2 shows as Health Innovation Hub, 3 as Fintech Makers (public) and
 * 4 as Design for Everyone (private). To test failures, a test reaches the backend's route map
 * through reflection, swaps one route for one that throws, and restores the original route in a
 * finally block.
 */
package com.zaltefen.prepr.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Labs.LabSettingActivity_;
import com.zaltefen.prepr.activity.Labs.LabTagDetailActivity_;
import com.zaltefen.prepr.activity.Labs.PopularLabsActivity_;
import com.zaltefen.prepr.activity.Labs.UploadLabComment_;
import com.zaltefen.prepr.activity.MoreMember.MoreMemberActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.Labs.InvitedLabsFragment;
import com.zaltefen.prepr.fragment.Labs.MyLabsFragment;
import com.zaltefen.prepr.fragment.Labs.PopularLabsFragment;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.utills.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.covered;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.Sections.choose;
import static com.zaltefen.prepr.fragment.Sections.fragment;
import static com.zaltefen.prepr.fragment.Sections.row;
import static com.zaltefen.prepr.fragment.Sections.rows;
import static com.zaltefen.prepr.fragment.Sections.section;
import static com.zaltefen.prepr.fragment.Sections.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The labs sections of the dashboard, a lab's details and its settings. */
@RunWith(RobolectricTestRunner.class)
public class LabsTest {

    /**
     * This is the store the backend serves from. Every test here changes it only while holding its
     * monitor.
     */
    private final Store store = backend().store;

    @Test
    public void myLabsListTheLabsTheMemberJoinedAlsoOffline() {
        Store.User me = member("Lab Regular");
        synchronized (store) {
            // Joining lab 2 by hand, without the app, checks that My Labs lists labs joined by any
            // means. Lab 2 is the one shown as Health Innovation Hub.
            store.lab(2).members.add(me.id);
        }
        // A private lab still shows in My Labs because lab() adds its creator as a member.
        Store.Lab own = lab(me, "Robotics Garage " + me.id, "private");
        DashboardActivity_ dashboard = section(me, R.id.navMyLabs);
        RecyclerView list = list(dashboard, MyLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> shows(list, "Health Innovation Hub") && shows(list, own.title));
        // Campus Sustainability Lab exists but this member never joined it, so it must be absent.
        assertFalse(shows(list, "Campus Sustainability Lab"));

        click(dashboard, R.id.imgFilter);
        PopularLabsActivity_ filter = next(dashboard, PopularLabsActivity_.class);
        // The category picker lives on PopularLabsActivity_, which the filter icon starts. The
        // chosen category must show in txtAssociatedLab.
        click(filter, R.id.txtAssociatedLab);
        choose("Business");
        assertEquals("Business", text(filter, R.id.txtAssociatedLab));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the reopened My Labs list is checked at once with no wait. It must show the
        // labs cached from the online load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView offline = list(section(me, R.id.navMyLabs), MyLabsFragment.class, R.id.rvMyLabs);
        assertTrue(shows(offline, "Health Innovation Hub") && shows(offline, own.title));
    }

    @Test
    public void joiningAPopularLabMovesItToMyLabsAndAPrivateOneIsRequested() {
        Store.User me = member("Lab Joiner");
        DashboardActivity_ dashboard = section(me, R.id.navPopularLabs);
        RecyclerView popular = list(dashboard, PopularLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> shows(popular, "Fintech Makers") && shows(popular, "Design for Everyone"));

        TextView publicJoin = row(popular, "Fintech Makers").findViewById(R.id.txtVote);
        // Joining a public lab adds the member at once, so the button turns to "Unjoin" and lab 3
        // lists the member.
        publicJoin.performClick();
        waitFor(() -> "Unjoin".equals(publicJoin.getText().toString()));
        assertTrue(store.lab(3).members.contains(me.id));
        TextView privateJoin = row(popular, "Design for Everyone").findViewById(R.id.txtVote);
        // Joining a private lab only records a request. The member goes into lab 4's requests and
        // not its members, and the button reads "Requested".
        privateJoin.performClick();
        waitFor(() -> "Requested".equals(privateJoin.getText().toString()));
        assertTrue(store.lab(4).requests.contains(me.id));
        assertFalse(store.lab(4).members.contains(me.id));

        RecyclerView mine = list(section(me, R.id.navMyLabs), MyLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> shows(mine, "Fintech Makers"));
        // Only a lab the member actually joined moves to My Labs. The pending request does not.
        assertFalse(shows(mine, "Design for Everyone"));
    }

    @Test
    public void aLabsDetailsShowItsMembersAndAPostedComment() throws Exception {
        Store.User me = member("Lab Talker");
        Store.User other = member("Lab Friend");
        Store.Lab lab = lab(other, "Maker Space " + other.id, "public");
        Store.Project project = Sections.project(other, "Solar Kiln " + other.id, Store.now());
        // The lab gets tag, resource and challenge 1 and is linked to a project. The detail tabs
        // checked below then have one entry each.
        synchronized (store) {
            lab.members.add(me.id);
            lab.tags.add(1L);
            lab.resources.add(1L);
            lab.challenges.add(1L);
            project.labs.add(lab.id);
        }
        DashboardActivity_ dashboard = section(me, R.id.navMyLabs);
        RecyclerView list = list(dashboard, MyLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> shows(list, lab.title));
        // Advances the main looper's clock by two seconds, so work posted with a delay runs before
        // the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, lab.title).findViewById(R.id.rlMyLabs).performClick();
        LabDetailsActivity_ details = next(dashboard, LabDetailsActivity_.class);
        waitFor(() -> text(details, R.id.txtLabsTitle).equals(lab.title));
        // The count is 2 because lab() added the creator and the block above added this member.
        assertEquals("2 members", text(details, R.id.txtMember));
        assertEquals("Unjoin", text(details, R.id.txtJoin));

        View bar = details.findViewById(R.id.rlComment);
        // Sending with an empty field must only toast and post nothing.
        bar.findViewById(R.id.imgSend).performClick();
        assertEquals("Please type comment.", lastToast());
        ((EditText) bar.findViewById(R.id.etxtComment)).setText("Who brings the 3D printer?");
        bar.findViewById(R.id.imgSend).performClick();
        RecyclerView comments = details.findViewById(R.id.rvComments);
        waitFor(() -> shows(comments, "Who brings the 3D printer?"));

        bar.findViewById(R.id.imgUpload1).performClick();
        Intent picker = shadowOf(details).getNextStartedActivity();
        // The attachment icon starts UploadLabComment_. Its result is faked below instead of
        // driving that screen.
        assertEquals(UploadLabComment_.class.getName(), picker.getComponent().getClassName());
        File sketch = new File(details.getFilesDir(), "layout.png");
        try (FileOutputStream out = new FileOutputStream(sketch)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> photos = new ArrayList<>(List.of(sketch.getPath()));
        // The result carries the file path under "photos". The handler must post a comment whose
        // attachment is set on this lab.
        shadowOf(details).receiveResult(picker, 1313, new Intent().putExtra("photos", photos));
        waitFor(() -> store.comments.stream().anyMatch(c -> c.refId == lab.id && c.attachment != null));
        // Two rows are expected: the typed comment and the one with the attachment.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);

        click(details, R.id.txtMember);
        Intent members = shadowOf(details).getNextStartedActivity();
        assertEquals(MoreMemberActivity_.class.getName(), members.getComponent().getClassName());
        List<Long> ids = new ArrayList<>();
        for (Object user : (List<?>) members.getSerializableExtra("member")) {
            ids.add(((LabDetailsResponse.Data.LabUser) user).getUser().getId());
        }
        // The member list goes to MoreMemberActivity_ as a serializable extra, ordered creator
        // first and then the member who joined.
        assertEquals(List.of(other.id, me.id), ids);
        // Opening that activity with the same intent must lay out both members in its grid.
        RecyclerView grid = open(MoreMemberActivity_.class, members).findViewById(R.id.rvMoreMember);
        assertEquals(2, grid.getAdapter().getItemCount());

        click(details, R.id.txtChallenges);
        assertTrue(shows(details.findViewById(R.id.rvChallenge), "Zero Waste Campus"));
        click(details, R.id.txtAssociatedResources);
        assertTrue(shows(details.findViewById(R.id.rvAssociatedResources), "Waste Audit Basics"));
        click(details, R.id.txtAssociatedProjects);
        assertTrue(shows(details.findViewById(R.id.rvAssociatedProjects), project.title));
        click(details, R.id.txtLabDetails);
        // The tag row shown as Sustainability must start LabTagDetailActivity_ with "ID" "1", the
        // tag id added above.
        row(details.findViewById(R.id.rvTags), "Sustainability").findViewById(R.id.txtTag).performClick();
        Intent tag = shadowOf(details).getNextStartedActivity();
        assertEquals(LabTagDetailActivity_.class.getName(), tag.getComponent().getClassName());
        assertEquals("1", tag.getStringExtra("ID"));

        click(details, R.id.imgUpload);
        // The share icon starts a chooser, so the share intent with the link text sits inside it
        // under EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(backend().baseUrl + "share?type=lab&id=" + lab.id, share.getStringExtra(Intent.EXTRA_TEXT));
        click(details, R.id.imgReportAbouse);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etxtDesc)).setText("Spam links in the comments");
        report.findViewById(R.id.txtOK).performClick();
        // The report is found in the store by reporter, ref_type "lab" and the lab's id as a
        // string under ref_id.
        waitFor(() -> store.reports.stream().anyMatch(r -> r.userId == me.id && "lab".equals(r.fields.get("ref_type"))
                && String.valueOf(lab.id).equals(r.fields.get("ref_id"))));
    }

    @Test
    public void anInvitationAcceptedJoinsTheLab() {
        Store.User me = member("Lab Guest");
        Store.Lab lab = lab(member("Lab Host"), "Quiet Room " + me.id, "private");
        synchronized (store) {
            // A pending invitation is planted directly, so the Lab Invitations list has this lab
            // to show.
            lab.invitations.put(me.id, "pending");
        }
        View page = fragment(section(me, R.id.navLabInvitations), InvitedLabsFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvInvitedLabs);
        waitFor(() -> shows(list, lab.title));
        row(list, lab.title).findViewById(R.id.txtAccept).performClick();
        // Accepting must add the member to the lab and mark the invitation "accepted".
        waitFor(() -> lab.members.contains(me.id));
        assertEquals("accepted", lab.invitations.get(me.id));
        waitFor(() -> !shows(list, lab.title));
        // Once its only invitation is gone, the list hides the row and shows the empty-state text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.txtNoLabs).getVisibility());
    }

    @Test
    public void aFailedInvitationsLoadLeavesNoLoadingCircle() throws Exception {
        Store.User me = member("Lab Waiter");
        java.util.Map<String, Backend.Route> routes = routes();
        Backend.Route invitations = routes.get("GET /labInvitationList");
        // The swapped route throws on every call to the invitations endpoint. The original route
        // is kept for restoring.
        routes.put("GET /labInvitationList", req -> {
            throw new IllegalStateException("service unavailable");
        });
        try {
            section(me, R.id.navLabInvitations);
            // covered() must turn false, so a failed load must not leave the screen covered.
            waitFor(() -> !covered());
        } finally {
            // Restoring the route in finally keeps the failure from leaking into other tests that
            // share this backend.
            routes.put("GET /labInvitationList", invitations);
        }
    }

    @Test
    public void aCategoryChosenAmongTheInvitationsListsOnlyItsLabs() {
        Store.User me = member("Lab Sorter");
        Store.Lab design = lab(member("Lab Designer"), "Sketch Club " + me.id, "private");
        synchronized (store) {
            design.category = "Design";
            design.invitations.put(me.id, "pending");
            // Two pending invitations in different categories, Design and lab 2's own, give the
            // category row something to narrow.
            store.lab(2).invitations.put(me.id, "pending");
        }
        View page = fragment(section(me, R.id.navLabInvitations), InvitedLabsFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rvInvitedLabs);
        RecyclerView categories = page.findViewById(R.id.rvInvitedPoularCategory);
        // The Design entry in the category list is part of the wait, so the tap below finds a row.
        waitFor(() -> shows(list, design.title) && shows(list, "Health Innovation Hub") && shows(categories, "Design"));
        // Tapping a category row must drop lab 2 and keep the Design lab.
        row(categories, "Design").findViewById(R.id.txtPopularLab).performClick();
        waitFor(() -> !shows(list, "Health Innovation Hub"));
        assertTrue(shows(list, design.title));
    }

    @Test
    public void myLabsStillLoadWhenTheCategoriesFail() throws Exception {
        Store.User me = member("Lab Patient");
        synchronized (store) {
            store.lab(3).members.add(me.id);
        }
        java.util.Map<String, Backend.Route> routes = routes();
        Backend.Route categories = routes.get("GET /popularCategories");
        // Only the categories call fails. The labs call still works, so the list must load and the
        // failure is reported as a toast.
        routes.put("GET /popularCategories", req -> {
            throw new IllegalStateException("service unavailable");
        });
        try {
            RecyclerView list = list(section(me, R.id.navMyLabs), MyLabsFragment.class, R.id.rvMyLabs);
            waitFor(() -> shows(list, "Fintech Makers"));
            assertEquals("Unable to load categories", lastToast());
        } finally {
            routes.put("GET /popularCategories", categories);
        }
    }

    @Test
    public void aPageThatFailedAndIsAskedForAgainKeepsEveryLab() throws Exception {
        Store.User me = member("Lab Collector");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Twelve labs of the member's own exceed the first page. The wait below shows that
            // page holds 10.
            titles.add(lab(me, "Shelf " + i + " " + me.id, "public").title);
        }
        MyLabsFragment page = fragment(section(me, R.id.navMyLabs), MyLabsFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rvMyLabs);
        waitFor(() -> rows(list).size() == 10);
        java.util.Map<String, Backend.Route> routes = routes();
        Backend.Route labs = routes.get("GET /myLabs");
        java.util.concurrent.atomic.AtomicBoolean refused = new java.util.concurrent.atomic.AtomicBoolean();
        // The flag records that the failing route was actually reached. The wait can then go on
        // once the app has asked and failed.
        routes.put("GET /myLabs", req -> {
            refused.set(true);
            throw new IllegalStateException("service unavailable");
        });
        try {
            // what scrolling to the end asks for, once while the service fails and once after
            page.getMyLabs(1, "next");
            waitFor(refused::get);
            // settle() lets the app handle the failure before the real route comes back.
            settle();
        } finally {
            routes.put("GET /myLabs", labs);
        }
        try {
            page.getMyLabs(1, "next");
            // After the retry, at least 11 rows must show and every one of the twelve titles must
            // be present. A page lost to the failure would show up here as a missing lab.
            waitFor(() -> rows(list).size() >= 11);
            settle();
            for (String title : titles) {
                assertTrue(title, shows(list, title));
            }
        } finally {
            // so many new labs would push the seed's off the first page of the popular list
            synchronized (store) {
                // The twelve labs are removed by title while holding the store's lock.
                store.labs.removeIf(lab -> titles.contains(lab.title));
            }
        }
    }

    @Test
    public void theCategoryFilterNarrowsThePopularList() {
        Store.User me = member("Lab Browser");
        DashboardActivity_ dashboard = section(me, R.id.navPopularLabs);
        PopularLabsFragment popular = fragment(dashboard, PopularLabsFragment.class);
        RecyclerView list = popular.getView().findViewById(R.id.rvMyLabs);
        RecyclerView categories = popular.getView().findViewById(R.id.rvPoularCategory);
        waitFor(() -> shows(list, "Campus Sustainability Lab") && shows(categories, "Business"));
        // Tapping the Business category row narrows the list to Fintech Makers and Health
        // Innovation Hub.
        row(categories, "Business").findViewById(R.id.txtPopularLab).performClick();
        waitFor(() -> !shows(list, "Campus Sustainability Lab"));
        assertTrue(shows(list, "Fintech Makers") && shows(list, "Health Innovation Hub"));

        click(dashboard, R.id.imgFilter);
        PopularLabsActivity_ filter = next(dashboard, PopularLabsActivity_.class);
        click(filter, R.id.txtAssociatedLab);
        choose("Design");
        ((Switch) filter.findViewById(R.id.swiPublic)).setChecked(false);
        click(filter, R.id.txtApply);
        // Apply must close the filter activity. The list must then hold exactly one row, Design
        // for Everyone.
        assertTrue(filter.isFinishing());
        waitFor(() -> shows(list, "Design for Everyone") && !shows(list, "Fintech Makers"));
        assertEquals(1, rows(list).size());
    }

    @Test
    public void aSettingSavedIsStoredOnlyForTheLabsCreator() {
        Store.User me = member("Lab Founder");
        Store.Lab own = lab(me, "Night Studio " + me.id, "public");
        LabDetailsActivity_ details = details(me, own);
        click(details, R.id.imgSetting);
        LabSettingActivity_ settings = next(details, LabSettingActivity_.class);
        // The switch starts on because lab() stores "public" as "1" for a public lab.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchPublic)).isChecked());
        ((SwitchCompat) settings.findViewById(R.id.switchPublic)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.switchLocation)).setChecked(false);
        click(settings, R.id.txtSave);
        waitFor(settings::isFinishing);
        // Saving as the creator writes privacy "private" and location "0". The "challenge" setting
        // that lab() put as "1" must stay untouched.
        assertEquals("private", own.privacy);
        assertEquals("0", own.settings.get("location"));
        assertEquals("1", own.settings.get("challenge"));
        // With location switched off, the details screen's location text must become empty once it
        // reloads.
        waitFor(() -> text(details, R.id.txtLocation).isEmpty());

        Store.Lab theirs = lab(member("Lab Owner"), "Day Studio " + me.id, "public");
        synchronized (store) {
            // This member joins a lab someone else created. They can open its settings, but saving
            // must be refused.
            theirs.members.add(me.id);
        }
        LabDetailsActivity_ other = details(me, theirs);
        click(other, R.id.imgSetting);
        LabSettingActivity_ refused = next(other, LabSettingActivity_.class);
        ((SwitchCompat) refused.findViewById(R.id.switchPublic)).setChecked(false);
        click(refused, R.id.txtSave);
        // The refusal toast starts with "Only the creator". The settings screen stays open and the
        // lab keeps its privacy.
        waitFor(() -> lastToast() != null && lastToast().startsWith("Only the creator"));
        assertFalse(refused.isFinishing());
        assertEquals("public", theirs.privacy);
    }

    @Test
    public void anEndedSessionOnThePopularLabsLogsOut() {
        Store.User me = member("Lab Sleeper");
        DashboardActivity_ dashboard = section(me, R.id.navPopularLabs);
        RecyclerView list = list(dashboard, PopularLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> !rows(list).isEmpty());
        synchronized (store) {
            // The tokens are revoked only after the list has loaded, so only the reset request
            // fails for the ended session.
            store.tokens.values().removeIf(owner -> owner == me);
        }
        click(dashboard, R.id.imgFilter);
        // Reset in the filter activity sends a request with the revoked token.
        click(next(dashboard, PopularLabsActivity_.class), R.id.txtResetFilter);
        // The app must log out on its own: IS_LOGIN becomes false and TOKEN is cleared from
        // FastSave.
        waitFor(() -> !FastSave.getInstance().getBoolean(Constant.IS_LOGIN));
        assertNull(FastSave.getInstance().getString(Constant.TOKEN));
        // After the logout, the Facebook SDK must still report that it is initialized.
        assertTrue(FacebookSdk.isInitialized());
    }

    /** A lab a member made, with the member in it. */
    private Store.Lab lab(Store.User creator, String title, String privacy) {
        synchronized (store) {
            Store.Lab lab = new Store.Lab();
            // The id comes from store.nextId(), and the lab is built and added under one hold of
            // the lock.
            lab.id = store.nextId();
            lab.title = title;
            lab.description = "About " + title;
            lab.privacy = privacy;
            lab.category = "Technology";
            lab.address = "Toronto, ON";
            lab.creatorId = creator.id;
            lab.createdAt = Store.now();
            // The creator is added as a member, which makes a new lab count as joined by its
            // creator.
            lab.members.add(creator.id);
            lab.settings.put("challenge", "1");
            // The "public" setting mirrors the privacy string as "1" or "0", so settings and
            // privacy agree from the start.
            lab.settings.put("public", "public".equals(privacy) ? "1" : "0");
            lab.settings.put("location", "1");
            // Adding the lab to store.labs makes it visible to the backend's lab endpoints.
            store.labs.add(lab);
            return lab;
        }
    }

    /** The lab's details as the lab lists open them. */
    private static LabDetailsActivity_ details(Store.User member, Store.Lab lab) {
        // Signs the member in before opening, so the details request carries that member's token.
        signIn(member);
        // The extras match the ones a My Labs row passes: "from" set to "my", the id as a string
        // under "data" and as a long under "id".
        LabDetailsActivity_ details = open(LabDetailsActivity_.class, new Intent()
                .putExtra("from", "my").putExtra("data", String.valueOf(lab.id)).putExtra("id", lab.id));
        // Returns only after the lab's title shows, which means the details have loaded.
        waitFor(() -> text(details, R.id.txtLabsTitle).equals(lab.title));
        return details;
    }

    /** The stand-in's routes, for a test to make one fail. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Backend.Route> routes() throws Exception {
        // Reads the private routes field of Backend through reflection. The map returned is the
        // backend's own, so a put on it changes how requests are answered. Keys have the form "GET
        // /path".
        java.lang.reflect.Field field = Backend.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (java.util.Map<String, Backend.Route>) field.get(backend());
    }

    private static RecyclerView list(DashboardActivity_ dashboard, Class<? extends androidx.fragment.app.Fragment> page, int id) {
        // Finds the fragment of the given class in the dashboard and returns the view with the
        // given id from its layout.
        return fragment(dashboard, page).getView().findViewById(id);
    }

    @Test
    public void backingOutOfThePickerKeepsTheLabAndAChosenDocumentIsPosted() throws Exception {
        Store.User me = member("Lab Writer");
        Store.Lab lab = lab(member("Lab Keeper"), "Paper Room " + me.id, "public");
        synchronized (store) {
            lab.members.add(me.id);
        }
        LabDetailsActivity_ details = details(me, lab);
        View bar = details.findViewById(R.id.rlComment);
        bar.findViewById(R.id.imgUpload1).performClick();
        // Backing out of the picker gives RESULT_CANCELED with no data. The details screen must
        // stay open and post nothing.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        assertFalse(details.isFinishing());

        bar.findViewById(R.id.imgUpload1).performClick();
        Intent picker = shadowOf(details).getNextStartedActivity();
        File plan = new File(details.getFilesDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write("%PDF-1.4".getBytes());
        }
        // what UploadLabComment_ hands back when a document was chosen: an empty photo list and the document
        shadowOf(details).receiveResult(picker, 1313, new Intent()
                .putExtra("photos", new ArrayList<String>()).putExtra("docs", new ArrayList<>(List.of(plan.getPath()))));
        // The posted comment on this lab must carry an attachment that ends in the document's file
        // name.
        waitFor(() -> store.comments.stream().anyMatch(c -> c.refId == lab.id && c.attachment != null && c.attachment.endsWith("plan.pdf")));
    }

    @Test
    public void aRequestedPrivateLabStaysRequestedWhenTappedAgain() {
        Store.User me = member("Lab Asker");
        DashboardActivity_ dashboard = section(me, R.id.navPopularLabs);
        RecyclerView popular = list(dashboard, PopularLabsFragment.class, R.id.rvMyLabs);
        waitFor(() -> shows(popular, "Design for Everyone"));
        TextView join = row(popular, "Design for Everyone").findViewById(R.id.txtVote);
        join.performClick();
        waitFor(() -> "Requested".equals(join.getText().toString()));

        // The row is looked up again after the wait, so the check reads the button as it is now
        // bound.
        TextView again = row(popular, "Design for Everyone").findViewById(R.id.txtVote);
        assertEquals("Requested", again.getText().toString());
        // A second tap on "Requested" must leave the member's request in lab 4's requests.
        // settle() lets any request from that tap finish before the check.
        again.performClick();
        settle();
        assertTrue(store.lab(4).requests.contains(me.id));
    }
}
