/*
 * Robolectric tests that drive the project screens against the backend's in-memory store and check
 * both the store records and what the lists show. Each test first creates members and projects in
 * the store. It then signs one member in and opens a screen, either directly or through the splash
 * and dashboard. Drawer sections are picked by calling the dashboard's item handler. The
 * my-projects and invitations lists share one RecyclerView, so the helpers read that view's
 * adapter to see which list is shown and its titles. The asynchronous steps are paced with waitFor
 * and settle, which block until a condition holds or work settles.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.fragment.Sections;
import com.zaltefen.prepr.activity.Challenge.ChallengeCreateProjectActivity_;
import com.zaltefen.prepr.activity.Challenge.EditProjectActivity_;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.SplashActivity_;
import com.zaltefen.prepr.adapter.InvitedProjectAdapter;
import com.zaltefen.prepr.adapter.MyProjectAdapter;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Store;
import standin.launcher.StartApp;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my / invited project lists, and creating and editing a project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    /** Starts the app signed in as the member, as far as the dashboard. */
    private static DashboardActivity_ dashboard(Store.User u) throws Exception {
        // The member is signed in before the splash opens, so the splash routes to the dashboard,
        // which next() then returns.
        signIn(u);
        SplashActivity_ splash = open(SplashActivity_.class);
        StartApp.settle(Duration.ofSeconds(5));
        return next(splash, DashboardActivity_.class);
    }

    /** Picks a drawer section, as tapping it in the navigation drawer does. */
    private static void section(DashboardActivity_ dashboard, int item) {
        NavigationView nav = dashboard.findViewById(R.id.navigationView);
        // The handler is called directly with the menu item, the same way a tap in the drawer
        // would reach it.
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(item));
    }

    /**
     * Both project sections fill this one RecyclerView, so the adapter's class shows which list is
     * current, and it is null before either loads.
     */
    private static RecyclerView.Adapter<?> list(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rvMyProject)).getAdapter();
    }

    private static List<String> myTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        MyProjectAdapter adapter = (MyProjectAdapter) list(activity);
        // The null check returns an empty list while no adapter is attached yet, so a waitFor on
        // the titles just keeps waiting instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    /** The row view at the position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // The width is fixed at 1000 and the height is left unspecified, so every row measures at
        // full height and gets laid out. Without this a Robolectric list that was never drawn has
        // no view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        // The position must be one the layout produced. Otherwise findViewHolderForAdapterPosition
        // gives null and .itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first choice of the pick list dialog the click opened. */
    private static void pickFirst(Activity activity, int id) {
        click(activity, id);
        // The click is expected to open a dialog holding a rvPRojectData list, and the latest
        // shown dialog is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.rvPRojectData), 0).findViewById(R.id.txtData).performClick();
    }

    /** Types into a member row and picks the member the suggestions offer. */
    private static void chooseMember(AutoCompleteTextView field, String name) {
        field.requestFocus();
        field.setText(name);
        // The suggestions are filtered asynchronously, so the dropdown is shown only once the
        // adapter has at least one entry.
        waitFor(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // A click on item 0 of the latest list popup stands in for the user choosing the first
        // suggestion.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    private static Store.Project project(Store.User owner, String title) {
        // Each project is stamped with the store's current time. The tests then find these
        // projects through the backend lists.
        return Sections.project(owner, title, Store.now());
    }

    /** What the project's details hand to the edit screen (ProjectDetailsActivity.imgSetting). */
    private static Intent editing(Store.Project p) {
        // Each extra carries one of the project's fields under the key the edit screen reads. The
        // list extras are empty, so the screen starts with no team, labs, skills, links or
        // members.
        Intent intent = new Intent().putExtra("from", "edit").putExtra("id", String.valueOf(p.id))
                .putExtra("projectName", p.title).putExtra("desc", p.description).putExtra("privacy", p.privacy)
                .putExtra("file_download_privacy", p.fileDownloadPrivacy).putExtra("startDate", p.startDate)
                .putExtra("challenge", p.challengeId + "").putExtra("recruiting_status", p.recruitingStatus + "")
                .putExtra("team", new ArrayList<>()).putExtra("associate_lab", new ArrayList<>())
                .putExtra("skills", new ArrayList<>()).putExtra("social_links", new ArrayList<>())
                .putExtra("team_members", new ArrayList<>());
        for (String pick : new String[]{"category", "stage", "status", "type", "industry", "verticals"}) {
            // Each pick id goes over as a string through + "", so a pick the project lacks arrives
            // as the text "null".
            intent.putExtra(pick, p.picks.get(pick) + "");
        }
        return intent;
    }

    private static File cover() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are written to a file named cover.png in the app's files dir, and its
            // path is handed to the upload screen as the selected media.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return file;
    }

    @Test
    public void aProjectWithTwoMembersALinkAndACoverIsListedAndTheMembersInvited() throws Exception {
        Store.User alice = member("Alice Teammate");
        Store.User bob = member("Bob Teammate");
        Store.User owner = member("Olive Owner");
        DashboardActivity_ dashboard = dashboard(owner);
        section(dashboard, R.id.navMyProjects);
        // The owner is new and has no projects, so the list is expected to show its empty view
        // first.
        waitFor(() -> dashboard.findViewById(R.id.txtNoProject).getVisibility() == View.VISIBLE);

        click(dashboard, R.id.txtAddProject);
        AddProjectActivity_ add = next(dashboard, AddProjectActivity_.class);
        // The link list's adapter is set up after the screen opens, so the test waits before
        // touching link rows.
        waitFor(() -> ((RecyclerView) add.findViewById(R.id.rvExternalLink)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.edtName)).setText("Solar Bikes");
        ((EditText) add.findViewById(R.id.edtProjectOverView)).setText("Bikes that charge in the sun.");
        pickFirst(add, R.id.txtCategory);
        // The first choice in the category dialog shows as "Software", and it is later stored as
        // category id 1.
        assertEquals("Software", ((TextView) add.findViewById(R.id.txtCategory)).getText().toString());

        RecyclerView members = add.findViewById(R.id.rvMemberAdd);
        click(add, R.id.txtAddMoreMember);
        // Two clicks add two empty member rows, numbered 0 and 1, before either is filled.
        click(add, R.id.txtAddMoreMember);
        chooseMember(row(members, 0).findViewById(R.id.edtMemberName), "Alice");
        ((EditText) row(members, 0).findViewById(R.id.edtPosition)).setText("Designer");
        chooseMember(row(members, 1).findViewById(R.id.edtMemberName), "Bob");

        RecyclerView links = add.findViewById(R.id.rvExternalLink);
        click(add, R.id.txtAddMoreLink);
        row(links, 0).findViewById(R.id.txtSocialLink).performClick();
        // Picks the third entry (index 2) of the link-type dialog, which the store assertion later
        // expects under key "3".
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rvPRojectData), 2).findViewById(R.id.txtData).performClick();
        ((EditText) row(links, 0).findViewById(R.id.edtLink)).setText("https://example.org/solar-bikes");

        click(add, R.id.txtUpload);
        UploadProject_ upload = next(add, UploadProject_.class);
        click(upload, R.id.rlDirect);
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // The file picker's result is faked with one selected path, as if the user had chosen
        // cover.png.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(cover().getPath()))));
        click(upload, R.id.txtUpload);
        // Tapping upload must finish the upload screen. Its result code and intent are then handed
        // back to the add screen by hand, since Robolectric does not route one activity's result
        // to another.
        assertTrue(upload.isFinishing());
        shadowOf(add).receiveResult(new Intent(add, UploadProject_.class), shadowOf(upload).getResultCode(),
                shadowOf(upload).getResultIntent());

        click(add, R.id.txtAdd);
        // A started activity is the sign that the save came back, and it must be the new project's
        // details screen.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(ProjectDetailsActivity_.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // The project just saved is the last one in the store's list.
        Store.Project stored = backend().store.projects.get(backend().store.projects.size() - 1);
        assertEquals("Solar Bikes", stored.title);
        assertEquals(Long.valueOf(1), stored.picks.get("category"));
        // Both members, whether picked through suggestions, end up as pending invitations keyed by
        // their user id. Only Alice's row had a position typed in.
        assertEquals("pending", stored.invitations.get(alice.id));
        assertEquals("pending", stored.invitations.get(bob.id));
        assertEquals("Designer", stored.invitedRoles.get(alice.id).get("position"));
        assertEquals("https://example.org/solar-bikes", stored.socialLinks.get("3"));
        assertTrue(stored.image.endsWith("cover.png"));
        // The upload is keyed by the image's last path segment, so an image path ending in
        // "/cover.png" is looked up as "cover.png".
        assertNotNull(backend().store.uploads.get(stored.image.substring(stored.image.lastIndexOf('/') + 1)));
        int invited = 0;
        for (Store.Notification n : backend().store.notifications) {
            // Only notifications about this project that go to Alice or Bob are counted, and the
            // test expects exactly two.
            if (Long.valueOf(stored.id).equals(n.refId) && (n.userId == alice.id || n.userId == bob.id)) {
                invited++;
            }
        }
        assertEquals(2, invited);

        // Selecting the section again reloads the list, which must now include the new project.
        section(dashboard, R.id.navMyProjects);
        waitFor(() -> myTitles(dashboard).contains("Solar Bikes"));
    }

    @Test
    public void aTypedMemberEmailIsInvited() throws Exception {
        Store.User typed = member("Tess Typed");
        signIn(member("Tim Typist"));
        // The add screen is opened straight in create mode, skipping the dashboard.
        AddProjectActivity_ add = open(AddProjectActivity_.class, new Intent().putExtra("from", "create"));
        ((EditText) add.findViewById(R.id.edtName)).setText("Typed Team");
        ((EditText) add.findViewById(R.id.edtProjectOverView)).setText("A member typed by e-mail.");
        click(add, R.id.txtAddMoreMember);
        ((EditText) row(add.findViewById(R.id.rvMemberAdd), 0).findViewById(R.id.edtMemberName)).setText(typed.email);
        click(add, R.id.txtAdd);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Store.Project stored = backend().store.projects.get(backend().store.projects.size() - 1);
        assertEquals("Typed Team", stored.title);
        assertEquals("pending", stored.invitations.get(typed.id));
    }

    @Test
    public void aTypedMemberStaysWhenARowAboveIsRemoved() throws Exception {
        signIn(member("Rhea Remover"));
        AddProjectActivity_ add = open(AddProjectActivity_.class, new Intent().putExtra("from", "create"));
        RecyclerView members = add.findViewById(R.id.rvMemberAdd);
        click(add, R.id.txtAddMoreMember);
        click(add, R.id.txtAddMoreMember);
        ((EditText) row(members, 0).findViewById(R.id.edtMemberName)).setText("someone");
        ((EditText) row(members, 1).findViewById(R.id.edtMemberName)).setText("friend@example.org");
        // Deleting row 0 shifts the email row up. The field must then show that row's own text,
        // not what was typed in the removed row.
        row(members, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals("friend@example.org", ((EditText) row(members, 0).findViewById(R.id.edtMemberName)).getText().toString());
    }

    @Test
    public void aLinkClearedBeforeSavingIsNotKept() throws Exception {
        signIn(member("Clara Clearer"));
        AddProjectActivity_ add = open(AddProjectActivity_.class, new Intent().putExtra("from", "create"));
        waitFor(() -> ((RecyclerView) add.findViewById(R.id.rvExternalLink)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.edtName)).setText("Cleared Link");
        ((EditText) add.findViewById(R.id.edtProjectOverView)).setText("A link typed, then cleared.");
        RecyclerView links = add.findViewById(R.id.rvExternalLink);
        click(add, R.id.txtAddMoreLink);
        row(links, 0).findViewById(R.id.txtSocialLink).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rvPRojectData), 2).findViewById(R.id.txtData).performClick();
        EditText link = row(links, 0).findViewById(R.id.edtLink);
        link.setText("https://example.org/old-link");
        // The link is typed and then cleared, and the saved project must end up with no social
        // links at all.
        link.setText("");
        click(add, R.id.txtAdd);
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Store.Project stored = backend().store.projects.get(backend().store.projects.size() - 1);
        assertEquals("Cleared Link", stored.title);
        assertTrue(stored.socialLinks.isEmpty());
    }

    @Test
    public void anInvitedMemberFindsTheProjectInTheInvitations() throws Exception {
        Store.User owner = member("Ivy Owner");
        Store.User guest = member("Gus Guest");
        Store.Project p = project(owner, "Rain Garden");
        p.invitations.put(guest.id, "pending");
        // The guest is not invited to this second project, so the invitations list must leave it
        // out.
        project(owner, "Not For Gus");
        DashboardActivity_ dashboard = dashboard(guest);
        section(dashboard, R.id.navProjectInvitations);
        // The adapter is null or empty until the invitations load, so both conditions are checked.
        waitFor(() -> list(dashboard) != null && list(dashboard).getItemCount() > 0);
        InvitedProjectAdapter adapter = (InvitedProjectAdapter) list(dashboard);
        assertEquals("Rain Garden", adapter.getItem(0).getTitle());
        View row = row(dashboard.findViewById(R.id.rvMyProject), 0);
        assertEquals("Rain Garden", ((TextView) row.findViewById(R.id.txtProjectTitle)).getText().toString());
        // A pending invitation shows its accept action on the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtAccept).getVisibility());
    }

    @Test
    public void anEmptyProjectNameIsCaughtBeforeSending() throws Exception {
        Store.User owner = member("Empty Name");
        signIn(owner);
        AddProjectActivity_ add = open(AddProjectActivity_.class, new Intent().putExtra("from", "create"));
        ((EditText) add.findViewById(R.id.edtProjectOverView)).setText("An overview without a name.");
        // The project count is taken before the click to show that a missing name stops the save
        // before anything reaches the store.
        int before = backend().store.projects.size();
        click(add, R.id.txtAdd);
        assertEquals("Project name is required", ((EditText) add.findViewById(R.id.edtName)).getError().toString());
        // Only the name field gets an error. The filled overview must stay without one.
        assertNull(((EditText) add.findViewById(R.id.edtProjectOverView)).getError());
        assertEquals(before, backend().store.projects.size());
    }

    @Test
    public void editingTheTitleChangesItInTheList() throws Exception {
        Store.User owner = member("Eddie Editor");
        Store.Project p = project(owner, "Old Title");
        signIn(owner);
        // The dashboard is built through a controller, unlike open, so the test can later pause,
        // stop and resume it.
        ActivityController<DashboardActivity_> controller = Robolectric.buildActivity(DashboardActivity_.class).setup();
        DashboardActivity_ dashboard = controller.get();
        // The home's answers land first: one arriving after the switch finds its fragment detached.
        settle();
        section(dashboard, R.id.navMyProjects);
        waitFor(() -> myTitles(dashboard).contains("Old Title"));

        // Stopping the dashboard while editing lets the later restart and resume reload the list,
        // the way returning to the screen does.
        controller.pause().stop();
        EditProjectActivity_ edit = open(EditProjectActivity_.class, editing(p));
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rvMemberAdd)).getAdapter() != null);
        assertEquals("Old Title", ((EditText) edit.findViewById(R.id.edtProjectName)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtProjectName)).setText("New Title");
        click(edit, R.id.txtAdd);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        // The test reads the title off the same Project object it created, so the save must have
        // updated that stored record.
        assertEquals("New Title", p.title);

        // Back on the list, which reloads as it shows again.
        controller.restart().start().resume();
        waitFor(() -> myTitles(dashboard).contains("New Title"));
        assertTrue(!myTitles(dashboard).contains("Old Title"));
    }

    @Test
    public void onlyTheCreatorOrLeaderMayEditAndTheServersMessageShows() throws Exception {
        Store.User owner = member("Owen Owner");
        Store.User other = member("Otto Other");
        Store.Project p = project(owner, "Guarded");
        signIn(other);
        EditProjectActivity_ edit = open(EditProjectActivity_.class, editing(p));
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.rvMemberAdd)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.edtProjectName)).setText("Taken Over");
        click(edit, R.id.txtAdd);
        // The server refuses an edit from someone who is not the creator or leader. The test waits
        // for that message as a toast, and the title must stay and no screen may open.
        waitFor(() -> "Only the project's creator or team leader can edit it.".equals(lastToast()));
        assertEquals("Guarded", p.title);
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void offlineBothListsShowTheCachedProjects() throws Exception {
        Store.User owner = member("Otis Offline");
        project(owner, "Cached Project");
        // The invitation is attached to another member's project so it appears only in the owner's
        // invitations list.
        project(member("Host"), "Cached Invitation").invitations.put(owner.id, "pending");
        DashboardActivity_ dashboard = dashboard(owner);
        section(dashboard, R.id.navMyProjects);
        waitFor(() -> myTitles(dashboard).contains("Cached Project"));
        section(dashboard, R.id.navProjectInvitations);
        // Both lists are loaded once online first, which fills whatever the offline load will
        // show.
        waitFor(() -> list(dashboard) instanceof InvitedProjectAdapter && list(dashboard).getItemCount() > 0);

        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is marked as disconnected Wi-Fi, so the next loads run as offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        section(dashboard, R.id.navMyProjects);
        // The adapter type is checked as well, because after a switch the shared view may still
        // hold the other section's adapter.
        waitFor(() -> list(dashboard) instanceof MyProjectAdapter && myTitles(dashboard).contains("Cached Project"));
        section(dashboard, R.id.navProjectInvitations);
        waitFor(() -> list(dashboard) instanceof InvitedProjectAdapter && list(dashboard).getItemCount() > 0);
        assertEquals("Cached Invitation", ((InvitedProjectAdapter) list(dashboard)).getItem(0).getTitle());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        Store.User owner = member("Paige Pager");
        for (int i = 1; i <= 12; i++) {
            project(owner, "Paged " + i);
        }
        DashboardActivity_ dashboard = dashboard(owner);
        section(dashboard, R.id.navMyProjects);
        // The first page reaches "Paged 3" but not "Paged 2". The test relies on Paged 1 and 2
        // coming only with the next page.
        waitFor(() -> myTitles(dashboard).contains("Paged 3"));
        assertTrue(!myTitles(dashboard).contains("Paged 2"));
        ((RecyclerView) dashboard.findViewById(R.id.rvMyProject)).scrollBy(0, 100000);
        waitFor(() -> myTitles(dashboard).containsAll(Arrays.asList("Paged 12", "Paged 2", "Paged 1")));
    }

    @Test
    public void aProjectCreatedForAChallengeBelongsToIt() throws Exception {
        Store.User owner = member("Chet Challenger");
        signIn(owner);
        // The challenge id goes as the string "1", and the stored project must carry it as the
        // Long 1.
        ChallengeCreateProjectActivity_ create = open(ChallengeCreateProjectActivity_.class, new Intent().putExtra("challenge_id", "1").putExtra("challenge_name", "Zero Waste Campus"));
        ((EditText) create.findViewById(R.id.edtProjectName)).setText("Compost Crew");
        click(create, R.id.txtCreateProject);
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Store.Project stored = backend().store.projects.get(backend().store.projects.size() - 1);
        assertEquals("Compost Crew", stored.title);
        assertEquals(Long.valueOf(1), stored.challengeId);
        // The screen opened after creating receives the new project's id as a string under "ID".
        assertEquals(String.valueOf(stored.id), shadowOf(create).getNextStartedActivity().getStringExtra("ID"));
    }
}
