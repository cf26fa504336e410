/*
 * Tests a project's details screen and the screens it opens, using projects seeded straight into
 * the backend store. project() builds a project under the store's lock, with two pitch answers,
 * one file and one gallery picture; details() opens the screen by project id and waits for its
 * member list to get an adapter. rows() and texts() turn each list row into its visible texts by
 * creating and binding a holder through the adapter, including any nested lists. row() instead
 * lays the list out to get the view on screen so it can be tapped. Tests act on views, then check
 * the texts shown and the store's fields.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentActivity_;
import com.zaltefen.prepr.activity.Assesment.ProjectAssesmentDetailsActivity_;
import com.zaltefen.prepr.activity.Challenge.ChallengeFromProjectDetailsActivity_;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.ImageViewer.ImageViewerActivity_;
import com.zaltefen.prepr.activity.Inbox.NewChatActivity_;
import com.zaltefen.prepr.adapter.MyProjectAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;
import com.zaltefen.prepr.custom.MembersCompletionView;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.CommonModule.Person;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's details and what they change and open. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsTest {

    /**
     * The backend's store; every helper and test of an instance reads and seeds this one object.
     */
    private final Store store = backend().store;

    /** A project of the owner with a member, two pitch answers, a file and a gallery picture. */
    private Store.Project project(Store.User owner, Store.User member, String title) {
        synchronized (store) {
            Store.Project p = new Store.Project();
            p.id = store.nextId();
            p.creatorId = owner.id;
            p.title = title;
            p.description = "What " + title + " is about";
            p.createdAt = Store.now();
            // A null member gives a project with its creator only.
            if (member != null) {
                Map<String, String> role = new LinkedHashMap<>();
                role.put("position", "Designer");
                // Role values are strings; "0" marks the member as not a team leader.
                role.put("is_team_leader", "0");
                p.members.put(member.id, role);
            }
            // Answers are stored only under keys 1 and 2. The edit test fills a third pitch row
            // and expects it saved under key 3.
            p.pitchTemplateId = 1L;
            p.pitches.put(1L, answer("1", "Problem", "Bins overflow"));
            p.pitches.put(2L, answer("1", "Solution", "Sensors in bins"));
            p.files.add(item("plan.pdf", "general"));
            p.gallery.add(item("bins.png", "image"));
            store.projects.add(p);
            return p;
        }
    }

    private static Map<String, String> answer(String template, String name, String text) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("template", template);
        a.put("name", name);
        a.put("description", text);
        return a;
    }

    private Map<String, String> item(String name, String type) {
        Map<String, String> f = new LinkedHashMap<>();
        // Each item gets its own id from nextId(), which is why item() is an instance method.
        f.put("id", String.valueOf(store.nextId()));
        // The files list shows "seed-plan.pdf", so the name on screen comes from this URL and not
        // from file_name.
        f.put("name", backend().baseUrl + "uploads/seed-" + name);
        f.put("file_name", name);
        f.put("type", type);
        f.put("created_date", Store.now());
        return f;
    }

    /** The details screen as a row of the project lists opens it. */
    private static ProjectDetailsActivity_ details(Store.Project p) {
        ProjectDetailsActivity_ details = open(ProjectDetailsActivity_.class, new Intent().putExtra("ID", String.valueOf(p.id)));
        // The member list getting an adapter marks the details as loaded.
        waitFor(() -> ((RecyclerView) details.findViewById(R.id.rvMember)).getAdapter() != null);
        return details;
    }

    /** The texts of each row of the list, as its adapter binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Holders are created and bound through the adapter rather than taken from layout, so rows
        // outside the screen are read as well. A null adapter gives an empty list.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder text = new StringBuilder();
            texts(holder.itemView, text);
            // trim drops the space appended after the last text.
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE, together with everything inside it, adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a space. For example, a pitch row with the texts "1.",
            // "Problem" and "Bins overflow" reads "1. Problem Bins overflow".
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof RecyclerView) {
            for (String row : rows((RecyclerView) view)) {
                out.append(row).append(' ');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row view at the position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // An unspecified height lets the list grow as tall as all its rows, so every position has
        // a holder after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles My projects lists. */
    private static List<String> titles(DashboardActivity_ dashboard) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) dashboard.findViewById(R.id.rvMyProject)).getAdapter();
        // The instanceof guard makes a missing adapter, or an adapter of another type, give an
        // empty list.
        for (int i = 0; adapter instanceof MyProjectAdapter && i < adapter.getItemCount(); i++) {
            titles.add(((MyProjectAdapter) adapter).getItem(i).getTitle());
        }
        return titles;
    }

    private static int count(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // Returns -1 when there is no adapter, so "never loaded" is told apart from "loaded and
        // empty".
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The dashboard of the signed-in member with the My projects section shown. */
    private static DashboardActivity_ myProjects(Store.User u) {
        signIn(u);
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        NavigationView nav = dashboard.findViewById(R.id.navigationView);
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.navMyProjects));
        // settle() lets the section load before the test reads its list.
        settle();
        return dashboard;
    }

    /** The members the splash screen caches, offered for adding and tagging. */
    private static void cacheMembers(Store.User... members) {
        List<BasicMemberResponse.Datum> everyone = new ArrayList<>();
        for (Store.User u : members) {
            // Each cached entry is parsed by Gson from JSON holding the member's id, username,
            // name and email.
            everyone.add(new Gson().fromJson("{\"id\":" + u.id + ",\"username\":\"" + u.username
                    + "\",\"name\":\"" + u.name + "\",\"email\":\"" + u.email + "\"}", BasicMemberResponse.Datum.class));
        }
        // Saved under the same key the splash's member cache uses, which the add-member and tag
        // fields search.
        FastSave.getInstance().saveObjectsList("all_prepr_memberss", everyone);
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return file;
    }

    private static void typeInto(EditText field, String text) {
        // Focus is taken before the text is set, as it would be when a user types.
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void aRowOfMyProjectsOpensTheDetailsWithMembersPitchesAndFiles() throws Exception {
        Store.User owner = member("Paula Owner");
        Store.User mate = member("Max Mate");
        Store.Project p = project(owner, mate, "Smart Bins");
        DashboardActivity_ dashboard = myProjects(mate);
        waitFor(() -> titles(dashboard).contains("Smart Bins"));
        // The list ignores a tap within two seconds of the last one (counted from the start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Taps the first row's rlProject area to open the details.
        row(dashboard.findViewById(R.id.rvMyProject), 0).findViewById(R.id.rlProject).performClick();
        ProjectDetailsActivity_ details = next(dashboard, ProjectDetailsActivity_.class);
        // Two members: the creator and the seeded member.
        waitFor(() -> count(details, R.id.rvMember) == 2);

        assertEquals("Smart Bins", text(details, R.id.edtProjectName));
        assertEquals("What Smart Bins is about", text(details, R.id.txtDescription));
        // The creator is listed before the member.
        assertEquals(Arrays.asList(owner.username, mate.username), rows(details.findViewById(R.id.rvMember)));
        assertEquals(Arrays.asList("1. Problem Bins overflow", "2. Solution Sensors in bins"),
                rows(details.findViewById(R.id.rvPitch)));
        click(details, R.id.txtFiles);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlFiles).getVisibility());
        // The files tab shows only after txtFiles is tapped.
        assertEquals(Arrays.asList("seed-plan.pdf"), rows(details.findViewById(R.id.rvExpGeneral)));
        // Only the creator edits; others may report the project.
        assertEquals(View.GONE, details.findViewById(R.id.txtEdit).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.txtReportAbuse).getVisibility());
    }

    @Test
    public void votingAndFavouritingChangeTheCounts() {
        Store.User owner = member("Vera Owner");
        Store.User fan = member("Fay Fan");
        Store.Project p = project(owner, null, "Rain Barrels");
        signIn(fan);
        ProjectDetailsActivity_ details = details(p);
        // Waits for the starting vote count of zero before voting.
        waitFor(() -> "0".equals(text(details, R.id.ImgEngagementStar)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlVoteLayout).getVisibility());

        click(details, R.id.txtVote);
        waitFor(() -> "1".equals(text(details, R.id.ImgEngagementStar)));
        // The vote button's label changes to "Voted" once the vote is counted.
        assertEquals("Voted", text(details, R.id.txtVote));
        click(details, R.id.ImgHeart);
        waitFor(() -> "1".equals(text(details, R.id.ImgEngagementHeart)));
        // The store now holds the visitor in both the votes and the favourites.
        assertTrue(p.votes.contains(fan.id) && p.favorites.contains(fan.id));

        click(details, R.id.txtVote);
        waitFor(() -> "0".equals(text(details, R.id.ImgEngagementStar)));
        click(details, R.id.ImgHeart);
        waitFor(() -> "0".equals(text(details, R.id.ImgEngagementHeart)));
        // A second tap on each button takes the vote or the favourite back, leaving both sets
        // empty.
        assertTrue(p.votes.isEmpty() && p.favorites.isEmpty());
        // One visitor, however often the screen reloads; the visitor may contact the team.
        assertEquals("1", text(details, R.id.ImgEngagementShow));
        click(details, R.id.txtContactTeam);
        // Contacting the team starts a new chat addressed to the creator's email.
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(NewChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.email, chat.getStringExtra("email"));
    }

    @Test
    public void theOwnerCannotVoteForTheirOwnProject() {
        Store.User owner = member("Otto Owner");
        Store.Project p = project(owner, null, "Own Work");
        signIn(owner);
        ProjectDetailsActivity_ details = details(p);
        assertEquals(View.GONE, details.findViewById(R.id.rlVoteLayout).getVisibility());
        // The vote layout is hidden, so voteProject() is called directly; the owner's vote is
        // still refused with a toast and nothing is stored.
        details.voteProject();
        waitFor(() -> "You cannot vote for your own project.".equals(lastToast()));
        assertTrue(p.votes.isEmpty());
    }

    @Test
    public void aCommentWithAReplyAndAnAttachmentShow() throws Exception {
        Store.User owner = member("Cora Owner");
        Store.User guest = member("Gil Guest");
        Store.Project p = project(owner, null, "Tidy Parks");
        signIn(guest);
        ProjectDetailsActivity_ details = details(p);
        // The engagements tab shows the comment box.
        click(details, R.id.txtEngagements);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlComment).getVisibility());
        ((EditText) details.findViewById(R.id.etxtComment)).setText("Count me in");
        click(details, R.id.imgSend);
        waitFor(() -> count(details, R.id.rvEngagement) == 1);
        // The comment counter rises to one.
        assertEquals("1", text(details, R.id.ImgEngagementComment));

        View comment = row(details.findViewById(R.id.rvEngagement), 0);
        assertEquals("Count me in", ((TextView) comment.findViewById(R.id.txtMainComment)).getText().toString());
        // The reply is written in the comment row's own field, not in the screen-level one.
        comment.findViewById(R.id.txtReply).performClick();
        ((EditText) comment.findViewById(R.id.etxtComment)).setText("Welcome aboard");
        comment.findViewById(R.id.imgSend).performClick();
        // The reply appears as a count on its parent row, not as a row of its own.
        waitFor(() -> rows(details.findViewById(R.id.rvEngagement)).get(0).contains("View all 1 replies"));

        click(details, R.id.imgUpload);
        Intent upload = shadowOf(details).getNextStartedActivity();
        assertEquals(UploadProjectComment_.class.getName(), upload.getComponent().getClassName());
        // Answers the attachment screen with the picture's path under "photos".
        shadowOf(details).receiveResult(upload, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(picture("sketch.png").getPath()))));
        waitFor(() -> count(details, R.id.rvEngagement) == 2);
        // The stored comment for this project carries an attachment ending with the file name.
        assertTrue(store.comments.stream().anyMatch(c -> c.refId == p.id && c.attachment != null
                && c.attachment.endsWith("sketch.png")));

        // The older comment, now second: liked, then deleted with its reply.
        row(details.findViewById(R.id.rvEngagement), 1).findViewById(R.id.imgLike).performClick();
        // Liking the comment shows "1 Likes" on its row.
        waitFor(() -> rows(details.findViewById(R.id.rvEngagement)).get(1).contains("1 Likes"));
        row(details.findViewById(R.id.rvEngagement), 1).findViewById(R.id.imgDeleteComment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        waitFor(() -> count(details, R.id.rvEngagement) == 1);
        // Only the attachment comment remains for this project, so the reply was deleted along
        // with its parent.
        assertEquals(1, store.comments.stream().filter(c -> c.refId == p.id).count());
    }

    @Test
    public void aCommentAttachmentNamedWithoutADotShowsAndOpensAsNoImage() throws Exception {
        Store.User owner = member("Nora Owner");
        Store.Project p = project(owner, null, "Plain Notes");
        signIn(owner);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtEngagements);
        click(details, R.id.imgUpload);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(picture("notes").getPath()))));
        waitFor(() -> count(details, R.id.rvEngagement) == 1);
        row(details.findViewById(R.id.rvEngagement), 0).findViewById(R.id.imgMainComment).performClick();
        // Tapping the attachment starts no activity.
        assertTrue(shadowOf(details).getNextStartedActivity() == null);
    }

    @Test
    public void removingAMemberTakesThemOffTheTeamAndIntoTheHistory() {
        Store.User owner = member("Rita Owner");
        Store.User mate = member("Ron Mate");
        Store.Project p = project(owner, mate, "Bike Racks");
        signIn(owner);
        ProjectDetailsActivity_ details = details(p);
        waitFor(() -> count(details, R.id.rvMember) == 2);
        click(details, R.id.txtEdit);
        // In edit mode, tapping a member's name removes that member.
        row(details.findViewById(R.id.rvMember), 1).findViewById(R.id.txtUserName).performClick();
        waitFor(() -> count(details, R.id.rvMember) == 1);
        assertFalse(p.members.containsKey(mate.id));
        assertEquals(Arrays.asList(owner.username), rows(details.findViewById(R.id.rvMember)));

        click(details, R.id.txtProjectLog);
        // The removal adds one entry to the project's history.
        waitFor(() -> count(details, R.id.rvProjectLog) == 1);
        assertTrue(rows(details.findViewById(R.id.rvProjectLog)).get(0)
                .startsWith("Rita Owner removed Project Members"));
        assertTrue(rows(details.findViewById(R.id.rvProjectLog)).get(0).contains("Ron Mate"));
        String date = ((TextView) row(details.findViewById(R.id.rvProjectLog), 0).findViewById(R.id.txtDate)).getText().toString();
        // The date reads as a month name, a two-digit day, a four-digit year, then the hour,
        // minutes and AM or PM.
        assertTrue(date, date.matches("[A-Z][a-z]+ \\d{2}, \\d{4}, \\d{1,2}:\\d{2} [AP]M"));
    }

    @Test
    public void editingThePitchTitleAndTeamIsSavedAndShowsInTheHistory() {
        Store.User owner = member("Ed Owner");
        Store.User newbie = member("Nina Newbie");
        Store.Project p = project(owner, null, "Old Name");
        signIn(owner);
        // Caches both members so the add-member field can offer the new one.
        cacheMembers(owner, newbie);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtEdit);
        assertEquals(View.VISIBLE, details.findViewById(R.id.txtPitchSave).getVisibility());
        typeInto(details.findViewById(R.id.edtProjectName), "New Name");
        // Position 2 is the third pitch row, which has no seeded answer.
        typeInto(row(details.findViewById(R.id.rvPitch), 2).findViewById(R.id.txtDescription), "Schools");
        ((MembersCompletionView) details.findViewById(R.id.edtAddMember)).addObject(new Person(newbie.name, newbie.name));
        click(details, R.id.txtPitchSave);
        waitFor(() -> "New Name".equals(p.title));
        assertEquals("Schools", p.pitches.get(3L).get("description"));
        // Adding a member stores a pending invitation, not a membership.
        assertEquals("pending", p.invitations.get(newbie.id));
        waitFor(() -> rows(details.findViewById(R.id.rvPitch)).contains("3. Customers Schools"));

        click(details, R.id.txtProjectLog);
        // Two history entries, with the pitch update first and the member addition second.
        waitFor(() -> count(details, R.id.rvProjectLog) == 2);
        List<String> history = rows(details.findViewById(R.id.rvProjectLog));
        assertTrue(history.get(0), history.get(0).startsWith("Ed Owner updated the Pitch"));
        // The pitch entry shows the old and the new title side by side, as well as the new answer.
        assertTrue(history.get(0), history.get(0).contains("Old Name New Name") && history.get(0).contains("Schools"));
        assertTrue(history.get(1), history.get(1).startsWith("Ed Owner added new Project Members")
                && history.get(1).contains("Nina Newbie"));
    }

    @Test
    public void picturesAndFilesUploadedAreAddedAndRemoved() throws Exception {
        Store.User owner = member("Gina Owner");
        Store.Project p = project(owner, null, "Green Roofs");
        signIn(owner);
        // Granting storage permission before the upload keeps the flow from stopping to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtEdit);
        click(details, R.id.txtGallery);
        click(details, R.id.txtGalleryUpload);
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.rlDirect).performClick();
        // For the gallery, "direct" starts the picker at once. For files, a second dialog comes
        // first and txtPhoto starts the picker.
        Intent picker = shadowOf(details).getNextStartedActivity();
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(picture("roof.png").getPath()))));
        // The upload is sent from the source dialog only after the picker has answered.
        source.findViewById(R.id.txtUpload).performClick();
        // Two gallery items: the seeded picture and the new one.
        waitFor(() -> count(details, R.id.rvGallery) == 2);
        assertTrue(p.gallery.get(1).get("name").endsWith("roof.png"));

        click(details, R.id.txtEdit);
        // Edit is tapped again before the close icon on the new picture is used.
        row(details.findViewById(R.id.rvGallery), 1).findViewById(R.id.imgClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        waitFor(() -> p.gallery.size() == 1);

        click(details, R.id.txtFiles);
        click(details, R.id.txtExpFilesUploadGenr);
        source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.rlDirect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPhoto).performClick();
        picker = shadowOf(details).getNextStartedActivity();
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(picture("site.png").getPath()))));
        source.findViewById(R.id.txtUpload).performClick();
        // Two general files: the seeded one and the new picture, stored with type "general".
        waitFor(() -> count(details, R.id.rvExpGeneral) == 2);
        assertEquals("general", p.files.get(1).get("type"));
    }

    @Test
    public void theGalleryOpensInTheImageViewerAndALikeIsCounted() throws Exception {
        Store.User owner = member("Iris Owner");
        Store.User fan = member("Ian Fan");
        Store.Project p = project(owner, null, "Solar Benches");
        signIn(fan);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtGallery);
        row(details.findViewById(R.id.rvGallery), 0).findViewById(R.id.img1).performClick();
        ImageEnlargeActivity_ enlarged = next(details, ImageEnlargeActivity_.class);
        // The enlarged view has one page, for the project's single gallery picture.
        assertEquals(1, ((ViewPager) enlarged.findViewById(R.id.vpEnlargeImages)).getAdapter().getCount());

        // The viewer of the project's photos, with the details the screen loaded.
        java.lang.reflect.Field loaded = ProjectDetailsActivity.class.getDeclaredField("myProjectDetailInner");
        // The private field holds the details response the screen loaded. Reading it by reflection
        // hands the viewer the same data the details screen would.
        loaded.setAccessible(true);
        ProjectDetailsResponse response = (ProjectDetailsResponse) loaded.get(details);
        cacheMembers(owner, fan);
        ImageViewerActivity_ viewer = open(ImageViewerActivity_.class,
                new Intent().putExtra("from", "project").putExtra("data", response));
        MembersCompletionView tag = viewer.findViewById(R.id.etxtTagPersonName);
        tag.requestFocus();
        // The lowercase "iris" still matches the owner, whose email is on the single suggestion.
        tag.setText("iris");
        waitFor(() -> tag.getAdapter().getCount() == 1);
        assertEquals(owner.email, ((Person) tag.getAdapter().getItem(0)).getEmail());
        assertEquals(1, count(viewer, R.id.rvPhotos));
        assertEquals("0", text(viewer, R.id.txtLikesCount));
        click(viewer, R.id.imgLike);
        waitFor(() -> "1".equals(text(viewer, R.id.txtLikesCount)));
        // A like in the viewer adds the visitor to the project's favourites.
        assertTrue(p.favorites.contains(fan.id));

        click(viewer, R.id.imgMessage);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("Lovely benches");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1".equals(text(viewer, R.id.txtCommentsCounts)));
        assertEquals(1, count(viewer, R.id.rvComments));

        click(viewer, R.id.imgShare);
        // A share result with no data still counts as one share.
        shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> p.shares == 1);
    }

    @Test
    public void theAssessmentOfASubmittedProjectOpensFromTheDetails() {
        Store.User owner = member("Ada Owner");
        Store.Project p = project(owner, null, "Compost Hub");
        synchronized (store) {
            Store.Submission sub = new Store.Submission();
            sub.projectId = p.id;
            sub.userId = owner.id;
            sub.date = "2027-02-01 10:00:00";
            // The submission goes under challenge 1, keyed by the project's id.
            store.challenge(1).submissions.put(p.id, sub);
        }
        signIn(owner);
        ProjectDetailsActivity_ details = details(p);
        waitFor(() -> details.findViewById(R.id.txtViewAssessment).getVisibility() == View.VISIBLE);
        click(details, R.id.txtViewAssessment);
        ChallengeFromProjectDetailsActivity_ challenges = next(details, ChallengeFromProjectDetailsActivity_.class);
        waitFor(() -> count(challenges, R.id.rvAllChallenge) == 1);
        row(challenges.findViewById(R.id.rvAllChallenge), 0).performClick();

        ProjectAssesmentActivity_ assessment = next(challenges, ProjectAssesmentActivity_.class);
        // Four score rows: the three criteria and the overall score.
        waitFor(() -> count(assessment, R.id.rvScore) == 4);
        assertEquals("Zero Waste Campus", text(assessment, R.id.txtChallenge));
        assertEquals("Judges' panel", text(assessment, R.id.txtEvaluationType));
        // Two assessors. The overall weights the averaged criteria: 7 × 0.5 + 6 × 0.3 + 8 × 0.2 =
        // 6.9 of 10, shown as 69.0%.
        assertEquals("2", text(assessment, R.id.txtAssessors));
        // Impact (8 + 6) / 2 = 7 of 10 at 50 %, Feasibility 6 of 10 at 30 %, Presentation 8 of 10 at 20 %.
        assertEquals(Arrays.asList("Impact 50% 7.0 / 10", "Feasibility 30% 6.0 / 10", "Presentation 20% 8.0 / 10",
                "Overall 69.0%"), rows(assessment.findViewById(R.id.rvScore)));
        // The second assessment row's link opens that single assessment.
        row(assessment.findViewById(R.id.rvComments), 1).findViewById(R.id.txtAssesment).performClick();

        ProjectAssesmentDetailsActivity_ one = next(assessment, ProjectAssesmentDetailsActivity_.class);
        // A single assessment lists the three criteria without an overall row.
        waitFor(() -> count(one, R.id.rvScore) == 3);
        assertEquals("Assessed 2027-02-01 10:00:00", text(one, R.id.txtTime));
    }

    @Test
    public void theProjectsSubmittedForASkillListAndOpenTheirDetails() {
        Store.User owner = member("Sam Submitter");
        Store.Project p = project(owner, null, "Triage Board");
        synchronized (store) {
            Store.Submission sub = new Store.Submission();
            sub.projectId = p.id;
            sub.userId = owner.id;
            sub.date = "2027-03-01 09:00:00";
            store.challenge(2).submissions.put(p.id, sub);
        }
        signIn(owner);
        // Challenge ID "2" is where the submission was placed, so the skill screen lists that
        // project.
        SkillRelatedProjectActivity_ skill = open(SkillRelatedProjectActivity_.class, new Intent().putExtra("ID", "2")
                .putExtra("TITLE", "Data Analysis").putExtra("skill_id", "4").putExtra("user_id", String.valueOf(owner.id)));
        waitFor(() -> count(skill, R.id.rvSkillProject) == 1);
        View first = row(skill.findViewById(R.id.rvSkillProject), 0);
        assertEquals("Triage Board", ((TextView) first.findViewById(R.id.txtTitleProject)).getText().toString());
        first.findViewById(R.id.rlExplore).performClick();
        // Explore opens the details with the project's id as a string.
        assertEquals(String.valueOf(p.id), shadowOf(skill).getNextStartedActivity().getStringExtra("ID"));

        // Challenge "3" has no submissions, so the screen shows a toast and sets no adapter,
        // counted as -1.
        SkillRelatedProjectActivity_ none = open(SkillRelatedProjectActivity_.class, new Intent().putExtra("ID", "3")
                .putExtra("TITLE", "Data Analysis").putExtra("skill_id", "4").putExtra("user_id", String.valueOf(owner.id)));
        waitFor(() -> "No projects were submitted for this skill.".equals(lastToast()));
        assertEquals(-1, count(none, R.id.rvSkillProject));
    }

    @Test
    public void deletingTheProjectRemovesItFromMyProjects() {
        Store.User owner = member("Dee Owner");
        Store.Project p = project(owner, null, "Short Lived");
        DashboardActivity_ dashboard = myProjects(owner);
        waitFor(() -> titles(dashboard).contains("Short Lived"));
        // Deletes through the row's delete link, then confirms with txtOk1.
        row(dashboard.findViewById(R.id.rvMyProject), 0).findViewById(R.id.txtDeleteProject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        waitFor(() -> !titles(dashboard).contains("Short Lived"));
        // The project is gone from the store as well as from the list.
        assertTrue(store.project(p.id) == null);
        NavigationView nav = dashboard.findViewById(R.id.navigationView);
        // Selecting My projects again reloads the list, and the deleted title must stay away.
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.navMyProjects));
        settle();
        assertFalse(titles(dashboard).contains("Short Lived"));

        // Its details are gone too: the screen shows the service's message.
        open(ProjectDetailsActivity_.class, new Intent().putExtra("ID", String.valueOf(p.id)));
        // The details screen shows this toast for the deleted id.
        waitFor(() -> "Project not found".equals(lastToast()));
    }

    @Test
    public void backingOutOfTheCommentAttachmentScreenLeavesTheDetailsOpen() {
        Store.User owner = member("Bea Owner");
        Store.User guest = member("Ben Guest");
        Store.Project p = project(owner, null, "Quiet Streets");
        signIn(guest);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtEngagements);
        click(details, R.id.imgUpload);
        Intent upload = shadowOf(details).getNextStartedActivity();
        assertEquals(UploadProjectComment_.class.getName(), upload.getComponent().getClassName());
        // Back on the attachment screen: no result data comes back.
        shadowOf(details).receiveResult(upload, Activity.RESULT_CANCELED, null);
        // settle() lets any work from the canceled result run before the checks.
        settle();
        assertFalse(details.isFinishing());
        // A canceled attachment adds no comment to the project.
        assertTrue(store.comments.stream().noneMatch(c -> c.refId == p.id));
    }

    @Test
    public void anOverviewEditedInEditModeIsSavedWithTheGallery() {
        Store.User owner = member("Olga Owner");
        Store.Project p = project(owner, null, "River Clean");
        signIn(owner);
        ProjectDetailsActivity_ details = details(p);
        click(details, R.id.txtEdit);
        // The overview is edited in edit mode, then saved with the gallery's save button; the
        // description must be stored and also shown in the read view.
        typeInto(details.findViewById(R.id.edtDescription), "Clean the river banks");
        click(details, R.id.txtGallery);
        click(details, R.id.txtGallarySave);
        waitFor(() -> "Clean the river banks".equals(p.description));
        waitFor(() -> "Clean the river banks".equals(text(details, R.id.txtDescription)));
    }
}
