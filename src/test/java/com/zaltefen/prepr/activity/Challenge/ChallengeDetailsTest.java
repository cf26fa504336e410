/*
 * Robolectric tests that drive the challenge screens end to end: each test makes a member, seeds
 * or edits the shared store while holding its lock, signs in, opens an activity and then taps
 * views and polls with waitFor until the screen or the store shows the expected result. Helper
 * methods below open a loaded details screen, reach a page of the dashboard's Challenges pager,
 * and find a RecyclerView row by its visible text after forcing a layout so that rows get bound.
 * Comment, reply, submission, report, unlock code, upload and offline tests chain these helpers.
 * Each test checks both what is shown and what was stored.
 */
package com.zaltefen.prepr.activity.Challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.fragment.Sections;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;
import com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.SubmittedChallengeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A challenge's screen, its comments, submissions, tags and report abuse. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeDetailsTest {

    /** The challenge's screen, loaded, as the member opens it. */
    private static ChallengeDetailsActivity_ details(Store.User me, long challenge) {
        // The member is signed in before the screen is opened, so the screen loads as that member.
        signIn(me);
        // The extra is read as a string, so the numeric id is turned into text: challenge 1
        // becomes "1".
        ChallengeDetailsActivity_ details = open(ChallengeDetailsActivity_.class, new Intent().putExtra("id", "" + challenge));
        // The details layout becoming visible is taken as the sign that loading finished, so
        // callers can read the views at once.
        waitFor(() -> details.findViewById(R.id.rlLabDetails).getVisibility() == View.VISIBLE);
        return details;
    }

    /** The list of a page of the dashboard's Challenges section, shown from the drawer. */
    private static RecyclerView challenges(DashboardActivity_ dashboard, int page, Class<? extends Fragment> type, int list) {
        NavigationView navigation = dashboard.findViewById(R.id.navigationView);
        // The navigation callback is called directly with the Challenges menu item, as a tap in
        // the drawer would.
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navChallenges));
        // Settling after each step lets the fragment switch and the page change run before the
        // fragments are searched.
        settle();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(page);
        settle();
        // The first shown fragment of the requested type supplies the list. If none matches, the
        // AssertionError below ends the test.
        for (Fragment f : Sections.fragments(dashboard)) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The row of the list that shows the text, laid out and bound. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView has no child rows until it is measured and laid out. The width is fixed
        // at 1000 pixels, and the height is left unspecified and then used as measured.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each TextView's text is followed by '|', so a search text without '|' matches only
            // within one TextView's text.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Collects, depth first, the text of every visible TextView under the view, each text followed
     * by '|'. A row showing "A" then "B" gives "A|B|". Only the TextView's own visibility is
     * checked, so text inside a hidden parent still counts.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Turns a failed row lookup into false so the check can be polled by waitFor. A list with no
     * adapter yet returns false before any layout is attempted.
     */
    private static boolean shows(RecyclerView list, String text) {
        try {
            return list.getAdapter() != null && row(list, text) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Posts a comment in the details' discussion and returns the list once it shows it. */
    private static RecyclerView postComment(ChallengeDetailsActivity_ details, String comment) {
        // The discussion tab is opened first, so the comment box and the list are the ones in that
        // tab.
        click(details, R.id.txtDiscussion);
        ((EditText) details.findViewById(R.id.etxtComment)).setText(comment);
        click(details, R.id.imgSend);
        RecyclerView discussion = details.findViewById(R.id.rvDisscusions);
        // The list is returned only after it shows the new comment, so callers can find its row at
        // once.
        waitFor(() -> shows(discussion, comment));
        return discussion;
    }

    /** Replies to the listed comment, then opens its thread and waits for it to show the comment. */
    private static CommentChallengeDetailsActivity_ replyAndOpenThread(ChallengeDetailsActivity_ details,
            RecyclerView discussion, String comment, String reply) {
        // The reply link, box and send button are looked up inside the comment's row, not in the
        // activity.
        View row = row(discussion, comment);
        row.findViewById(R.id.txtReply).performClick();
        ((EditText) row.findViewById(R.id.etxtComment)).setText(reply);
        row.findViewById(R.id.imgSend).performClick();
        // The row's link reads "View all 1 replies" once the single reply is counted, and that
        // link opens the thread.
        waitFor(() -> shows(discussion, "View all 1 replies"));
        row(discussion, "View all 1 replies").findViewById(R.id.txtViewReply).performClick();
        CommentChallengeDetailsActivity_ thread = next(details, CommentChallengeDetailsActivity_.class);
        // The thread's main comment matching the posted text shows that the thread opened for the
        // right comment.
        waitFor(() -> text(thread, R.id.txtMainComment).equals(comment));
        return thread;
    }

    /** A complete project (an image and all six picks), so it can be submitted. */
    private static Store.Project project(Store.User owner, String title) {
        Store.Project p = Sections.project(owner, title, Store.now());
        // The project is changed while holding the store's lock, as every other store change in
        // these tests is.
        synchronized (backend().store) {
            p.image = "";
            // Each of the six pick keys is set to 1.
            for (String pick : new String[]{"category", "stage", "status", "type", "industry", "verticals"}) {
                p.picks.put(pick, 1L);
            }
        }
        return p;
    }

    @Test
    public void theDetailsShowTheChallengeAndACommentPostedAppearsWithItsReply() {
        Store.User me = member("Commenter");
        synchronized (backend().store) {
            // The member joins challenge 1 before the dashboard opens.
            backend().store.challenge(1).members.add(me.id);
        }
        signIn(me);
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        RecyclerView challenges = challenges(dashboard, 0, BrowseChallengeFragment.class, R.id.rvAllChallenge);
        waitFor(() -> shows(challenges, "Zero Waste Campus"));
        // Three seconds of main looper time pass, so anything the list posts with a delay of up to
        // three seconds has run before the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row(challenges, "Zero Waste Campus").findViewById(R.id.rlChallanges).performClick();
        ChallengeDetailsActivity_ details = next(dashboard, ChallengeDetailsActivity_.class);
        waitFor(() -> text(details, R.id.txtChallengeName).equals("Zero Waste Campus"));
        assertEquals("Sustainability", text(details, R.id.txtCategoryName));
        assertEquals("Apply before 2027-06-30", text(details, R.id.txtDeadLineDate));
        // A set sponsors adapter is the only wait. The list assertions that follow read their
        // lists straight away.
        waitFor(() -> ((RecyclerView) details.findViewById(R.id.rvSponsors)).getAdapter() != null);
        // The step view is read through texts, not shows, so each milestone's date and title are
        // matched as they appear in a single TextView.
        assertTrue(texts(details.findViewById(R.id.vertical_step_view)).contains("2027-03-01 - Mid-point check-in"));
        assertTrue(shows(details.findViewById(R.id.rvSponsors), "Green Future Foundation"));
        assertTrue(shows(details.findViewById(R.id.rvAssociateLab), "Campus Sustainability Lab"));
        assertTrue(shows(details.findViewById(R.id.rvIncentive), "First place $2,000 - 500pts"));
        assertTrue(shows(details.findViewById(R.id.rvChallengeSkills), "Project Management"));
        assertTrue(shows(details.findViewById(R.id.rvSupportingResources), "Waste Audit Basics"));

        click(details, R.id.imgLike);
        // The like is checked in the store, by the member's id in the challenge's likes.
        waitFor(() -> backend().store.challenge(1).likes.contains(me.id));

        // postComment runs first and returns the discussion list in which the reply is then made.
        CommentChallengeDetailsActivity_ thread = replyAndOpenThread(details,
                postComment(details, "Bins by every door"), "Bins by every door", "And a compost corner");
        waitFor(() -> shows(thread.findViewById(R.id.rvReplyComment), "And a compost corner"));
    }

    @Test
    public void submittingAProjectListsItUnderSubmitted() {
        Store.User me = member("Submitter");
        Store.Project p = project(me, "Sort It Out");
        ChallengeDetailsActivity_ details = details(me, 1);
        // The test waits until the button reads "Submit" before tapping it.
        waitFor(() -> text(details, R.id.txtSubmit).equals("Submit"));
        click(details, R.id.txtSubmit);
        // txtOk1 confirms the dialog that comes before the project list.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        ProjectChallangeListActivity_ projects = next(details, ProjectChallangeListActivity_.class);
        RecyclerView mine = projects.findViewById(R.id.rvMyProject);
        waitFor(() -> shows(mine, "Sort It Out"));
        row(mine, "Sort It Out").findViewById(R.id.txtSubmit).performClick();
        // The project list finishing marks the submission as done. The store keys submissions by
        // project id and records the submitter.
        waitFor(projects::isFinishing);
        assertEquals(me.id, backend().store.challenge(1).submissions.get(p.id).userId);
        // The details screen that is still open relabels its button to "Submitted".
        waitFor(() -> text(details, R.id.txtSubmit).equals("Submitted"));

        // A new dashboard is opened on page 3, the submitted challenges. The count check below
        // shows that only this challenge is listed.
        RecyclerView list = challenges(open(DashboardActivity_.class), 3, SubmittedChallengeFragment.class, R.id.rvMyChallenge);
        waitFor(() -> shows(list, "Zero Waste Campus"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aClosedChallengeTakesALateSubmissionThatWaitsForAnAnswer() {
        Store.User me = member("Latecomer");
        Store.Project p = project(me, "Late Maps");
        ChallengeDetailsActivity_ details = details(me, 4);
        // For challenge 4 the normal Submit button is gone and only the late submission button is
        // offered.
        assertEquals(View.GONE, details.findViewById(R.id.txtSubmit).getVisibility());
        assertEquals("Late Submission", text(details, R.id.txtLateSubmission));
        click(details, R.id.txtLateSubmission);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        ProjectChallangeListActivity_ projects = next(details, ProjectChallangeListActivity_.class);
        RecyclerView mine = projects.findViewById(R.id.rvMyProject);
        waitFor(() -> shows(mine, "Late Maps"));
        row(mine, "Late Maps").findViewById(R.id.txtSubmit).performClick();
        // A late submission asks for a reason in another dialog before it is sent.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etxtDesc)).setText("Our tester was ill");
        reason.findViewById(R.id.txtOK).performClick();
        waitFor(projects::isFinishing);
        assertTrue(backend().store.challenge(4).submissions.get(p.id).late);

        // A new details screen is started from the project list, and it shows the late submission
        // as pending.
        ChallengeDetailsActivity_ again = next(projects, ChallengeDetailsActivity_.class);
        waitFor(() -> text(again, R.id.txtLateSubmission).equals("Submission Pending"));
    }

    @Test
    public void aTagOpensTheOtherChallengesWithIt() {
        ChallengeDetailsActivity_ details = details(member("Tag Reader"), 1);
        RecyclerView tags = details.findViewById(R.id.rvTags);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The tag row is tapped after the same three-second idle that the challenge list needs.
        row(tags, "Social Impact").findViewById(R.id.txtTag).performClick();
        ChallengeTagDetailActivity_ tag = next(details, ChallengeTagDetailActivity_.class);
        // The heading is the tag name followed by " Challenges".
        assertEquals("Social Impact Challenges", text(tag, R.id.txtRequirement));
        RecyclerView others = tag.findViewById(R.id.rvWorkshopChallenges);
        waitFor(() -> shows(others, "Banking for Newcomers"));
        // The challenge the tag was opened from is not among the others.
        assertTrue(!shows(others, "Zero Waste Campus"));
    }

    @Test
    public void aReportIsStored() {
        Store.User me = member("Reporter");
        ChallengeDetailsActivity_ details = details(me, 2);
        click(details, R.id.imgReportAbouse);
        Dialog report = ShadowDialog.getLatestDialog();
        // OK with an empty description is refused with a toast, and the same dialog stays usable
        // for the second try.
        report.findViewById(R.id.txtOK).performClick();
        assertEquals("Please enter description", lastToast());
        ((EditText) report.findViewById(R.id.etxtDesc)).setText("Spam in the description");
        report.findViewById(R.id.txtOK).performClick();
        waitFor(() -> "Thank you, your report was sent.".equals(lastToast()));
        // The newest report is the last one in the store's list.
        Store.Report stored = backend().store.reports.get(backend().store.reports.size() - 1);
        assertEquals(me.id, stored.userId);
        assertEquals("challenge", stored.fields.get("ref_type"));
        // The challenge id is stored as the string "2".
        assertEquals("2", stored.fields.get("ref_id"));
        assertEquals("Spam in the description", stored.fields.get("description"));
    }

    @Test
    public void theUnlockCodeIsRefused() {
        Store.User me = member("Code Holder");
        ChallengeDetailsActivity_ details = details(me, 5);
        // The unlock popup is shown by calling it directly. Its code button opens a second dialog,
        // whose code box has the id edtEmail.
        details.showUnlockChallengePopup();
        ShadowDialog.getLatestDialog().findViewById(R.id.codeBtn).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edtEmail)).setText("FREE-ACCESS");
        code.findViewById(R.id.txtSubmit).performClick();
        waitFor(() -> "This code does not unlock AI Tutor for Math.".equals(lastToast()));
        // A refused code leaves the code dialog showing and the challenge with no unlocks.
        assertTrue(code.isShowing());
        assertTrue(backend().store.challenge(5).unlocked.isEmpty());
    }

    @Test
    public void aPhotoAttachedToTheDiscussionIsUploadedAndListed() throws Exception {
        Store.User me = member("Photographer");
        synchronized (backend().store) {
            backend().store.challenge(2).members.add(me.id);
        }
        // The storage permission is granted before the upload flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ChallengeDetailsActivity_ details = details(me, 2);
        click(details, R.id.txtDiscussion);
        click(details, R.id.imgUpload1);
        UploadChallengeComment_ upload = next(details, UploadChallengeComment_.class);
        click(upload, R.id.rlDirect);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPhoto).performClick();
        // The intent the picker was started with is kept, so its result can be delivered back to
        // the upload screen.
        Intent picker = shadowOf(upload).getNextStartedActivity();
        // A small file is written, so the path handed back as the picked photo exists.
        File picture = new File(upload.getFilesDir(), "triage-board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // The picked path goes back in a string list extra under the picker's selected media key.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(picture.getPath()))));
        click(upload, R.id.txtUpload);
        // The upload screen finishes as soon as upload is tapped. Robolectric does not pass its
        // result back by itself, so the result is handed to the details screen by hand.
        assertTrue(upload.isFinishing());
        // An intent naming the upload screen lets the shadow find the request code that the
        // details screen started it with.
        shadowOf(details).receiveResult(new Intent(details, UploadChallengeComment_.class), shadowOf(upload).getResultCode(),
                shadowOf(upload).getResultIntent());

        // The store is polled for a comment on challenge 2 by this member that has an attachment.
        waitFor(() -> backend().store.comments.stream().anyMatch(c -> c.refId == 2 && c.userId == me.id && c.attachment != null));
        RecyclerView discussion = details.findViewById(R.id.rvDisscusions);
        waitFor(() -> discussion.getAdapter() != null && discussion.getAdapter().getItemCount() == 1);
        // The single row is laid out by hand, as row does, so the row's views exist.
        discussion.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        discussion.layout(0, 0, 1000, discussion.getMeasuredHeight());
        // The comment's image view is visible for a comment that has an attachment.
        assertEquals(View.VISIBLE, discussion.getChildAt(0).findViewById(R.id.imgMainComment).getVisibility());
    }

    @Test
    public void aHostWithoutAProfilePictureStillOpensItsOrganization() {
        Store.User me = member("Host Visitor");
        // The seed item for organization 3 is changed in place, and its picture is put back in the
        // finally block even if an assertion fails.
        JsonObject host = backend().store.seedItem("organizations", 3);
        JsonElement picture = host.get("profile_image");
        host.addProperty("profile_image", "");
        try {
            ChallengeDetailsActivity_ details = details(me, 3);
            // The host name sits in the host block under the id txtSubmissionName.
            TextView name = details.findViewById(R.id.rlHost).findViewById(R.id.txtSubmissionName);
            waitFor(() -> name.getText().toString().equals("Open Finance Lab"));
            click(details, R.id.rlHost);
            // The tap on the host starts an activity whose "ord_id" extra is the organization id
            // as a string.
            assertEquals("3", shadowOf(details).getNextStartedActivity().getStringExtra("ord_id"));
        } finally {
            host.add("profile_image", picture);
        }
    }

    @Test
    public void aPrivateChallengeTakesNoProjectFromANonMember() {
        Store.User me = member("Outsider");
        Store.Project p = project(me, "Math Buddy");
        // Challenge 5 is opened by a member who was never added to its members.
        ChallengeDetailsActivity_ details = details(me, 5);
        waitFor(() -> text(details, R.id.txtSubmit).equals("Submit"));
        click(details, R.id.txtSubmit);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        ProjectChallangeListActivity_ projects = next(details, ProjectChallangeListActivity_.class);
        RecyclerView mine = projects.findViewById(R.id.rvMyProject);
        waitFor(() -> shows(mine, "Math Buddy"));
        row(mine, "Math Buddy").findViewById(R.id.txtSubmit).performClick();
        waitFor(() -> "This challenge is private: only its members can submit a project.".equals(lastToast()));
        // After the refusal the project list stays open and challenge 5 records no submission for
        // the project.
        assertTrue(!projects.isFinishing());
        assertTrue(backend().store.challenge(5).submissions.get(p.id) == null);
    }

    @Test
    public void aProjectSubmittedFromItsOwnScreenJoinsTheChallenge() {
        Store.User me = member("Project Lead");
        Store.Project p = project(me, "Triage Timer");
        signIn(me);
        // The screen is opened directly with the challenge and project ids passed as strings.
        SubmitProjectToChallengeActivity_ submit = open(SubmitProjectToChallengeActivity_.class, new Intent()
                .putExtra("challenge_id", "2").putExtra("project_id", "" + p.id)
                .putExtra("challenge_name", "Faster Emergency Triage").putExtra("challenge_desc", "Cut the waiting time"));
        assertEquals("Faster Emergency Triage", text(submit, R.id.edtChallengeName));
        click(submit, R.id.txtSubmitProject);
        waitFor(submit::isFinishing);
        // The screen finishes with result code 102.
        assertEquals(102, shadowOf(submit).getResultCode());
        assertTrue(backend().store.challenge(2).members.contains(me.id));
        // Submitting also joins the member to challenge 2 and sets the project's challenge id to
        // 2.
        assertEquals(Long.valueOf(2), p.challengeId);
    }

    @Test
    public void backingOutOfTheReplyUploadLeavesTheThreadOpen() {
        Store.User me = member("Back Out");
        synchronized (backend().store) {
            backend().store.challenge(3).members.add(me.id);
        }
        ChallengeDetailsActivity_ details = details(me, 3);
        CommentChallengeDetailsActivity_ thread = replyAndOpenThread(details,
                postComment(details, "Where is the form?"), "Where is the form?", "On the notice board");

        click(thread, R.id.imgUpload1);
        UploadChallengeComment_ upload = next(thread, UploadChallengeComment_.class);
        // Backing out finishes the upload screen, and its result is handed to the thread by hand,
        // as in the photo test.
        upload.onBackPressed();
        assertTrue(upload.isFinishing());
        shadowOf(thread).receiveResult(new Intent(thread, UploadChallengeComment_.class), shadowOf(upload).getResultCode(),
                shadowOf(upload).getResultIntent());
        // Settling runs any work the delivered result posts before the thread is checked.
        settle();
        assertTrue(!thread.isFinishing());
        assertEquals("Where is the form?", text(thread, R.id.txtMainComment));
    }

    @Test
    public void aCommentLikeTappedOfflineLeavesNoLoadingCircle() {
        Store.User me = member("Offline Liker");
        synchronized (backend().store) {
            backend().store.challenge(4).members.add(me.id);
        }
        ChallengeDetailsActivity_ details = details(me, 4);
        RecyclerView discussion = postComment(details, "Refill stations please");
        // The loading circle from posting the comment must be gone first, so the final check is
        // about the like tap alone.
        waitFor(() -> !covered());
        ConnectivityManager cm = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline when the like is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(discussion, "Refill stations please").findViewById(R.id.imgLike).performClick();
        settle();
        assertFalse("the loading circle is left", covered());
    }
}
