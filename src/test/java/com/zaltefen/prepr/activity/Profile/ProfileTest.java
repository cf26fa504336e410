/*
 * Tests the member profile screen end to end in Robolectric against a harness store. Each test
 * creates members and signs one in. It then opens either the own profile through the dashboard
 * drawer or another member's profile through intent extras, and waits until the shown user name
 * matches before acting. Actions go through clicks and dialogs taken from ShadowDialog. Results
 * are checked both in the profile's lists and in the store's records for entries, tags, friend
 * requests, notifications, reports and uploads. Small helpers lay lists out so rows can be read
 * and count a list that has no adapter yet as empty.
 */
package com.zaltefen.prepr.activity.Profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Inbox.NewChatActivity_;
import com.zaltefen.prepr.custom.SkillCompletionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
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
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's profile, its edits, tags, follows and friend requests. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Opens a section of the dashboard drawer and returns the dashboard. */
    public static DashboardActivity_ drawer(int item) {
        // Calls the dashboard's navigation handler with the menu item rather than opening the
        // drawer and tapping, so only the item's handling is exercised.
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        NavigationView nav = dashboard.findViewById(R.id.navigationView);
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(item));
        return dashboard;
    }

    /** The signed-in member's own profile, opened from the drawer's "My Profile", once it has loaded. */
    static ProfileActivity_ ownProfile(Store.User u) {
        ProfileActivity_ profile = next(drawer(R.id.navProfile), ProfileActivity_.class);
        // The shown name matching u.name marks the profile as loaded, and callers act only after
        // that.
        waitFor(() -> text(profile, R.id.txtUserName).equals(u.name));
        return profile;
    }

    /** Another member's profile, as a member row opens it. */
    static ProfileActivity_ profileOf(Store.User other) {
        // The from extra set to other, together with the member's id passed as text, selects
        // another member's profile.
        ProfileActivity_ profile = open(ProfileActivity_.class,
                new Intent().putExtra("from", "other").putExtra("id", String.valueOf(other.id)));
        waitFor(() -> text(profile, R.id.txtUserName).equals(other.name));
        return profile;
    }

    /** Lays a list out so its rows exist, and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // Measures at an exact width of 1000 and an unbounded height, then lays out at 1000 by
        // 4000, so the RecyclerView creates its view holders. Without a layout pass,
        // findViewHolderForAdapterPosition returns null, and rows past that height may still not
        // exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static int count(RecyclerView list) {
        // Zero when no adapter is set, so waitFor conditions can check a list before its data
        // arrives without a null error.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Goes through row, so each call lays the list out again before reading the text.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnProfileShowsWhatSignUpStored() {
        Store.User u = member("Ada Lovelace");
        // The stored status code looking_team must show as the phrase Looking for a team.
        u.status = "looking_team";
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        // The email field shows the stored username.
        assertEquals(u.username, text(profile, R.id.txtUserEmail));
        assertEquals("Looking for a team", text(profile, R.id.txtStatusContent));
        // On the own profile, the education add control is visible together with the
        // empty-education placeholder.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.imgEducation).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtNoEdu).getVisibility());
    }

    @Test
    public void addingAnEducationEntryAndASkillShowsThem() {
        Store.User u = member("Grace Hopper");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);

        click(profile, R.id.imgEducation);
        Dialog education = ShadowDialog.getLatestDialog();
        // The education dialog has its own list of entry forms. One press adds a form at position
        // 0, which is filled and then submitted.
        education.findViewById(R.id.txtAddExperience).performClick();
        View entry = row(education.findViewById(R.id.rvAddEducation), 0);
        ((EditText) entry.findViewById(R.id.edtUniversity)).setText("Yale");
        ((EditText) entry.findViewById(R.id.edtDescription)).setText("Mathematics");
        ((EditText) entry.findViewById(R.id.edtFrom)).setText("1928-09-01");
        ((EditText) entry.findViewById(R.id.edtTo)).setText("1934-06-01");
        ((EditText) entry.findViewById(R.id.edtDegree)).setText("PhD");
        ((EditText) entry.findViewById(R.id.edtAddress)).setText("New Haven");
        education.findViewById(R.id.txtSubmit).performClick();
        RecyclerView educationList = profile.findViewById(R.id.rvProfileEducation);
        waitFor(() -> count(educationList) == 1);
        assertEquals("Yale", rowText(educationList, 0, R.id.txtCapitolInc));
        // The row's date joins the from and to values with " to ".
        assertEquals("1928-09-01 to 1934-06-01", rowText(educationList, 0, R.id.txtCapitolDate));

        click(profile, R.id.imgSkills);
        Dialog skills = ShadowDialog.getLatestDialog();
        SkillCompletionView field = skills.findViewById(R.id.edtSkill);
        // Skills go in as tokens of the completion view rather than as typed text. Two tokens give
        // two rows, and the one added second is at position 1.
        field.addObject("COBOL");
        field.addObject("Compilers");
        skills.findViewById(R.id.txtAddSkill).performClick();
        RecyclerView skillList = profile.findViewById(R.id.rvProfileSkills);
        waitFor(() -> count(skillList) == 2);
        assertEquals("Compilers", rowText(skillList, 1, R.id.txtSkill));
        // Once skills exist, the no-skill placeholder is gone.
        assertEquals(View.GONE, profile.findViewById(R.id.txtNoSkill).getVisibility());
    }

    @Test
    public void aCurrentJobAndAPatentShowWithTheirFields() {
        Store.User u = member("Hedy Lamarr");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        click(profile, R.id.imgExperience);
        Dialog job = ShadowDialog.getLatestDialog();
        type(job, R.id.edtCompanyName, "MGM");
        type(job, R.id.edtDescription, "Films");
        // No end date is typed for the job, and its row shows the from date followed by "to
        // Present".
        type(job, R.id.edtFrom, "1938-01-01");
        type(job, R.id.edtDesignation, "Actress");
        type(job, R.id.edtState, "California");
        type(job, R.id.edtCountry, "USA");
        job.findViewById(R.id.txtAddExperience).performClick();
        RecyclerView jobs = profile.findViewById(R.id.rvProfileExperience);
        waitFor(() -> count(jobs) == 1);
        // The job's designation fills the detail text of its row.
        assertEquals("Actress", rowText(jobs, 0, R.id.txtCapitalDetail));
        assertEquals("1938-01-01 to Present", rowText(jobs, 0, R.id.txtCapitolDate));

        click(profile, R.id.imgPatents);
        Dialog patent = ShadowDialog.getLatestDialog();
        type(patent, R.id.edtTitle, "Secret communication system");
        type(patent, R.id.edtPatentCompany, "Markey and Antheil");
        type(patent, R.id.edtPatentDate, "1942-08-11");
        type(patent, R.id.edtDescription, "Frequency hopping");
        patent.findViewById(R.id.txtAddExperience).performClick();
        RecyclerView patents = profile.findViewById(R.id.rvProfilePatents);
        waitFor(() -> count(patents) == 1);
        // For a patent, the company fills the same text view the education row uses for the
        // university, and the title fills the detail text.
        assertEquals("Markey and Antheil", rowText(patents, 0, R.id.txtCapitolInc));
        assertEquals("Secret communication system", rowText(patents, 0, R.id.txtCapitalDetail));
    }

    @Test
    public void aProfileForItsOwnerOnlyShowsOthersTheNameAlone() {
        Store.User me = member("Curious Member");
        Store.User other = member("Private Person");
        other.skills.add("Secrets");
        // The other member has a skill but a profile setting of Only Me, so a visitor must see the
        // empty skill and personal placeholders.
        other.settings.put("profile", "Only Me");
        signIn(me);
        ProfileActivity_ profile = profileOf(other);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtNoSkill).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtNoPer).getVisibility());
    }

    @Test
    public void aRemovedSkillIsGoneAfterTheReload() {
        Store.User u = member("Edsger Dijkstra");
        u.skills.add("Algol");
        u.skills.add("Semaphores");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        RecyclerView skillList = profile.findViewById(R.id.rvProfileSkills);
        waitFor(() -> count(skillList) == 2);
        // Removal asks for confirmation first. After the list drops to one row, the second skill
        // sits at position 0.
        row(skillList, 0).findViewById(R.id.imgClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        waitFor(() -> count(skillList) == 1);
        assertEquals("Semaphores", rowText(skillList, 0, R.id.txtSkill));
    }

    @Test
    public void followingATagListsIt() {
        Store.User u = member("Tag Follower");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        click(profile, R.id.txtTags);
        RecyclerView tags = profile.findViewById(R.id.rvTags);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rlTags).getVisibility());
        // Eight tags are listed. The row at position 1 is followed, and the store's followed tags
        // then hold id 2.
        waitFor(() -> count(tags) == 8);
        TextView follow = row(tags, 1).findViewById(R.id.txtFollowTag);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "Unfollow".equals(rowText(tags, 1, R.id.txtFollowTag)));
        assertTrue(u.followedTags.contains(2L));

        // A fresh profile from the drawer loads the tags again, so its Unfollow label must come
        // from the stored follow, while row 0 stays Follow.
        ProfileActivity_ again = ownProfile(u);
        click(again, R.id.txtTags);
        RecyclerView reloaded = again.findViewById(R.id.rvTags);
        waitFor(() -> count(reloaded) == 8);
        assertEquals("Unfollow", rowText(reloaded, 1, R.id.txtFollowTag));
        assertEquals("Follow", rowText(reloaded, 0, R.id.txtFollowTag));
    }

    @Test
    public void aTagSearchMatchingNothingListsNoTags() {
        Store.User u = member("Tag Searcher");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        click(profile, R.id.txtTags);
        RecyclerView tags = profile.findViewById(R.id.rvTags);
        waitFor(() -> count(tags) == 8);
        ((SearchView) profile.findViewById(R.id.searchViewTags)).setQuery("zzz", false);
        waitFor(() -> count(tags) == 0);
    }

    @Test
    public void theReportDialogStillReportsTheMemberAfterARotation() {
        Store.User other = member("Reported Member");
        signIn(member("Reporting Member"));
        ActivityController<ProfileActivity_> screen = Robolectric.buildActivity(ProfileActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity_.class)
                        .putExtra("from", "other").putExtra("id", String.valueOf(other.id))).setup();
        waitFor(() -> text(screen.get(), R.id.txtUserName).equals(other.name));
        // Opens the report dialog, then recreates the activity as a rotation does. The dialog is
        // read back from the new instance's fragment manager and must still report the same
        // member.
        click(screen.get(), R.id.imgReportAbouse);
        screen.recreate();
        waitFor(() -> text(screen.get(), R.id.txtUserName).equals(other.name));
        Dialog report = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("")).getDialog();
        type(report, R.id.etxtDesc, "Spam links");
        report.findViewById(R.id.txtOK).performClick();
        waitFor(() -> "Thank you, your report was sent.".equals(lastToast()));
        // The last stored report must carry the reported member's id, as text, in ref_id.
        Store.Report sent = backend().store.reports.get(backend().store.reports.size() - 1);
        assertEquals(String.valueOf(other.id), sent.fields.get("ref_id"));
    }

    @Test
    public void aFriendRequestSentShowsUpForTheOtherMember() {
        Store.User me = member("Asking Member");
        Store.User other = member("Asked Member");
        signIn(me);
        ProfileActivity_ profile = profileOf(other);
        // On another member's profile, the education add control and the tags entry are hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.imgEducation).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.txtTags).getVisibility());
        click(profile, R.id.imgAddMember);
        waitFor(() -> "Friend request sent".equals(lastToast()));
        assertTrue(other.friendRequests.contains(me.id));
        // The newest notification is an fr_request addressed to the other member and sent by the
        // signed-in one.
        Store.Notification sent = backend().store.notifications.get(backend().store.notifications.size() - 1);
        assertEquals("fr_request", sent.type);
        assertEquals(other.id, sent.userId);
        assertEquals(me.id, sent.senderId);

        // A second press must not add a second request. The count from before is compared after
        // the app has settled.
        int requests = other.friendRequests.size();
        click(profile, R.id.imgAddMember);
        settleAndCheck(() -> assertEquals(requests, other.friendRequests.size()));

        click(profile, R.id.imgMessage);
        // The message button starts the new chat screen with the other member's id as its id
        // extra.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(other.id), chat.getStringExtra("id"));
    }

    @Test
    public void backFromMessageTheReloadedProfileTakesAFriendRequest() {
        Store.User other = member("Messaged Member");
        signIn(member("Returning Member"));
        ProfileActivity_ profile = profileOf(other);
        click(profile, R.id.imgMessage);
        // The started intent is peeked, so it stays queued, and it is kept to hand back as the
        // result below.
        Intent chat = shadowOf(profile).peekNextStartedActivity();
        NewChatActivity_ chatScreen = next(profile, NewChatActivity_.class);
        waitFor(() -> !covered());
        chatScreen.finish();
        // Back in front as the phone does it: restarted, given the result, then resumed.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnRestart(profile);
        shadowOf(profile).receiveResult(chat, Activity.RESULT_CANCELED, null);
        host.callActivityOnResume(profile);
        // After returning with a cancelled result, the friend request button must still reach the
        // store.
        click(profile, R.id.imgAddMember);
        waitFor(() -> !other.friendRequests.isEmpty());
    }

    @Test
    public void aPickedPhotoBecomesTheProfilePhoto() throws Exception {
        Store.User u = member("Photo Taker");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        // The test waits for the loaded profile object before granting storage permission and
        // tapping the photo.
        waitFor(() -> profile.profile != null);
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.imgProfile);
        // The picker's intent is taken so the result can be delivered to it, carrying the written
        // file's path in a SELECTED_PHOTOS list.
        Intent picker = shadowOf(profile).getNextStartedActivity();
        File photo = new File(profile.getFilesDir(), "me.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        waitFor(() -> u.image != null);
        // The upload is looked up by the last path segment of the member's new image value and
        // must hold exactly the bytes written.
        assertArrayEquals(bytes, backend().store.uploads.get(u.image.substring(u.image.lastIndexOf('/') + 1)));
    }

    @Test
    public void anAddressTypedShowsOnTheProfile() {
        Store.User u = member("Address Keeper");
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        assertEquals("Add Address", text(profile, R.id.txtAddress));
        click(profile, R.id.txtAddress);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The address goes into the activity's own field. The profile then shows only the second
        // and third comma-separated parts, Springfield,Ontario, while the store keeps the whole
        // string.
        profile.addressEditText.setText("12 Main St,Springfield,Ontario,Canada");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(profile, R.id.txtAddress).equals("Springfield,Ontario"));
        assertEquals("12 Main St,Springfield,Ontario,Canada", u.address);
    }

    @Test
    public void aMemberWhoTakesNoRequestsRefusesOne() {
        Store.User me = member("Hopeful Member");
        Store.User other = member("Private Member");
        // With an fr_request setting of No One, the request is refused with a toast naming the
        // member, and none is stored.
        other.settings.put("fr_request", "No One");
        signIn(me);
        ProfileActivity_ profile = profileOf(other);
        click(profile, R.id.imgAddMember);
        waitFor(() -> "Private Member does not accept friend requests from you.".equals(lastToast()));
        assertTrue(other.friendRequests.isEmpty());
    }

    @Test
    public void theStarFollowsAMemberAndShowsTheFollower() {
        Store.User me = member("Star Giver");
        Store.User other = member("Star Taker");
        signIn(me);
        ProfileActivity_ profile = profileOf(other);
        click(profile, R.id.imgStar);
        // The follow is checked both in the store's following set and in the toast text.
        waitFor(() -> me.following.contains(other.id));
        waitFor(() -> "You now follow Star Taker".equals(lastToast()));

        // Friendship is set both ways directly in the store, then the followed member signs in to
        // see their friends and followers.
        other.friends.add(me.id);
        me.friends.add(other.id);
        signIn(other);
        ProfileActivity_ own = ownProfile(other);
        click(own, R.id.imgMember);
        FriendsActivity_ friends = next(own, FriendsActivity_.class);
        GridView grid = friends.findViewById(R.id.gvFriends);
        // The grid adapter builds row 0 directly, so no layout pass is needed to read the friend's
        // name.
        View friend = grid.getAdapter().getView(0, null, grid);
        assertEquals("Star Giver", ((TextView) friend.findViewById(R.id.txtName)).getText().toString());
        click(friends, R.id.txtFollower);
        GridView followers = friends.findViewById(R.id.gvFollowers);
        // The followers tab lists exactly one member, the one who starred.
        assertEquals(1, followers.getAdapter().getCount());
    }

    @Test
    public void aVerifiedSkillOpensItsChallenges() {
        Store.User u = member("Skill Prover");
        Store.Challenge challenge = backend().store.challenge(1);
        // Under the store's lock, a submission by the member is keyed by a fresh id into challenge
        // 1's submissions.
        synchronized (backend().store) {
            Store.Submission submission = new Store.Submission();
            submission.projectId = backend().store.nextId();
            submission.userId = u.id;
            challenge.submissions.put(submission.projectId, submission);
        }
        signIn(u);
        ProfileActivity_ profile = ownProfile(u);
        RecyclerView verified = profile.findViewById(R.id.rvVerifiedSkills);
        waitFor(() -> count(verified) == 2);
        // With that one submission, two verified skill rows are listed, and the first reads Data
        // Analysis + 1.
        assertEquals("Data Analysis + 1", rowText(verified, 0, R.id.txtSkill));
        row(verified, 0).findViewById(R.id.rlSkills).performClick();
        // Tapping the skill opens its challenges screen, titled with the skill name and listing
        // one challenge whose name comes from the store.
        SkillsRelatedChallengesActivity_ related = next(profile, SkillsRelatedChallengesActivity_.class);
        RecyclerView list = related.findViewById(R.id.rvSkillChallenges);
        waitFor(() -> count(list) == 1);
        assertEquals("Data Analysis", text(related, R.id.txtTitle));
        assertEquals(challenge.str("title"), rowText(list, 0, R.id.txtChallengeName));
    }

    @Test
    public void theOwnProfileOpensOfflineBeforeAnyProfileWasLoaded() {
        signIn(member("Offline Opener"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the onboarding test, the active network here exists, as Wi-Fi in the disconnected
        // state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The from extra set to my opens the own profile without the drawer, and the screen must
        // not finish itself while no profile has been loaded.
        ProfileActivity_ profile = open(ProfileActivity_.class, new Intent().putExtra("from", "my"));
        assertTrue(!profile.isFinishing());
    }

    /**
     * Settles the app before running the check, so the check runs after the last click's work
     * rather than right away.
     */
    private static void settleAndCheck(Runnable check) {
        com.zaltefen.prepr.AppHarness.settle();
        check.run();
    }
}
