/*
 * Checks the dashboard home against the backend Store: its counts, the project, lab and challenge
 * pagers, invitations, friend requests, discussion likes, replies and picture uploads, and the
 * lists shown offline. project and comment add records to the Store under its lock with ids from
 * nextId. Tests seed invitations, memberships and requests the same way, then sign in and open the
 * dashboard. The list helper waits until a pager page exists and its RecyclerView holds exactly
 * the expected number of items, then lays it out so row can reach its view holders. confirm taps
 * OK on the latest dialog.
 */
package com.zaltefen.prepr.fragment.Dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.CommentChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.MyProject.UploadProjectComment_;
import com.zaltefen.prepr.fragment.InboxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard home, its lists, invitations, friend requests and discussions. */
@RunWith(RobolectricTestRunner.class)
public class DashboardHomeTest {

    /**
     * Every helper and assertion here reads and writes this one Store object.
     */
    private final Store store = backend().store;

    private Store.Project project(long creatorId, String title) {
        // Holding the store's lock keeps the nextId call and the add together with respect to any
        // other code locking the store.
        synchronized (store) {
            Store.Project p = new Store.Project();
            p.id = store.nextId();
            p.creatorId = creatorId;
            p.title = title;
            // The description is built from the title, so Solar Bench gets Solar Bench in a few
            // words.
            p.description = title + " in a few words.";
            store.projects.add(p);
            return p;
        }
    }

    private Store.Comment comment(Store.User by, String type, long refId, String text) {
        synchronized (store) {
            Store.Comment c = new Store.Comment();
            c.id = store.nextId();
            c.type = type;
            c.refId = refId;
            c.userId = by.id;
            c.text = text;
            // Each comment gets the Store's current time and its author's id, and the caller keeps
            // the returned object to check likes on it later.
            c.createdAt = Store.now();
            store.comments.add(c);
            return c;
        }
    }

    /** The list on a page of a dashboard section's pager, once it shows that many items. */
    private static RecyclerView list(DashboardActivity_ home, int pagerId, int position, int listId, int items) {
        ViewPager pager = home.findViewById(pagerId);
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            // A missing adapter or a position past the pager's count makes the check fail, and the
            // wait tries again.
            if (pager.getAdapter() == null || pager.getAdapter().getCount() <= position) {
                return false;
            }
            // The page's fragment view is null until that fragment is created, which is treated as
            // not found yet.
            View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
            // A one-element array carries the found list out of the lambda, since the lambda may
            // only capture effectively final locals.
            found[0] = page == null ? null : page.findViewById(listId);
            // The count must match exactly, so a wait for 0 items proves a row has gone, as after
            // an invitation is accepted.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == items;
        });
        // Laying out at 1000 by 4000 creates view holders for the rows, so row does not get null
        // for a row in that height.
        found[0].measure(0, 0);
        found[0].layout(0, 0, 1000, 4000);
        return found[0];
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the confirmation holding txtOk1; any other dialog gives a null
        // view and this throws.
        dialog.findViewById(R.id.txtOk1).performClick();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeShowsTheMembersCountsAndLists() {
        Store.User u = member("Home Owner");
        Store.User other = member("Team Lead");
        project(u.id, "Solar Bench");
        Store.Project invited = project(other.id, "Rain Garden");
        synchronized (store) {
            invited.invitations.put(u.id, "pending");
            store.challenge(1).members.add(u.id);
            store.lab(1).members.add(u.id);
            store.lab(2).invitations.put(u.id, "pending");
            u.friendRequests.add(other.id);
        }
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        // From the seeding above, 2 projects are Solar Bench plus the Rain Garden invitation, 1
        // challenge is the challenge 1 membership, and 2 labs are the lab 1 membership plus the
        // lab 2 invitation.
        waitFor(() -> "2".equals(text(home, R.id.txtProjectCount)));
        assertEquals("1", text(home, R.id.txtChallengeCount));
        assertEquals("2", text(home, R.id.txtLabCount));

        RecyclerView mine = list(home, R.id.viewPagerProject, 0, R.id.rvMyProject, 1);
        assertEquals("Solar Bench", rowText(mine, 0, R.id.txtProjectTitle));
        RecyclerView invitations = list(home, R.id.viewPagerProject, 1, R.id.rvMyProject, 1);
        assertEquals("Rain Garden", rowText(invitations, 0, R.id.txtProjectTitle));
        assertEquals("Team Lead", rowText(invitations, 0, R.id.txtSolver));

        // Tapping the labs tile brings up the lab pager, whose invitation rows show their title in
        // txtLabsTitle rather than txtProjectTitle.
        home.findViewById(R.id.flLabs).performClick();
        RecyclerView labs = list(home, R.id.viewPagerLab, 0, R.id.rvMyProject, 1);
        assertEquals(store.lab(1).title, rowText(labs, 0, R.id.txtProjectTitle));
        RecyclerView labInvitations = list(home, R.id.viewPagerLab, 1, R.id.rvMyProject, 1);
        assertEquals(store.lab(2).title, rowText(labInvitations, 0, R.id.txtLabsTitle));
    }

    @Test
    public void acceptingAnInvitationMovesTheChallengeToMyChallenges() {
        Store.User u = member("Invitee");
        synchronized (store) {
            store.challenge(3).invitations.put(u.id, "pending");
        }
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        home.findViewById(R.id.flChallenges).performClick();
        // Page 0 must be empty before accepting, so the later wait for one item there shows the
        // challenge moved.
        list(home, R.id.viewPagerChallenge, 0, R.id.rvMyProject, 0);
        RecyclerView invited = list(home, R.id.viewPagerChallenge, 1, R.id.rvMyProject, 1);
        assertEquals(store.challenge(3).str("title"), rowText(invited, 0, R.id.txtProjectTitle));

        row(invited, 0).findViewById(R.id.txtAccept).performClick();
        // The accept tap only opens a confirmation, and the request goes out once OK is tapped.
        confirm();
        waitFor(() -> store.challenge(3).members.contains(u.id));
        RecyclerView mine = list(home, R.id.viewPagerChallenge, 0, R.id.rvMyProject, 1);
        assertEquals(store.challenge(3).str("title"), rowText(mine, 0, R.id.txtProjectTitle));
        list(home, R.id.viewPagerChallenge, 1, R.id.rvMyProject, 0);
        assertEquals("accepted", store.challenge(3).invitations.get(u.id));
    }

    @Test
    public void anInvitationAnsweredElsewhereIsRefusedWithTheServersMessage() {
        Store.User u = member("Late Answer");
        Store.User lead = member("Project Lead");
        Store.Project p = project(lead.id, "Quiet Streets");
        synchronized (store) {
            p.invitations.put(u.id, "pending");
        }
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        RecyclerView invited = list(home, R.id.viewPagerProject, 1, R.id.rvMyProject, 1);
        synchronized (store) {
            // The invitation is declined in the Store after the list has loaded, so the screen
            // still offers Accept while the server now refuses it.
            p.invitations.put(u.id, "declined");
        }
        row(invited, 0).findViewById(R.id.txtAccept).performClick();
        confirm();
        waitFor(() -> ("There is no pending invitation to Quiet Streets.").equals(lastToast()));
        // A project's members are kept in a map, hence containsKey rather than contains.
        assertTrue(!p.members.containsKey(u.id));
    }

    /** The member's dashboard with the Inbox shown, where the asker's friend request waits. */
    private DashboardActivity_ friendRequestFrom(Store.User u, Store.User asker) {
        synchronized (store) {
            u.friendRequests.add(asker.id);
        }
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        // The Inbox tile is tapped so the inbox pager is shown before callers look up its lists.
        home.findViewById(R.id.flInbox).performClick();
        return home;
    }

    @Test
    public void anAcceptedFriendRequestLeavesTheList() {
        Store.User u = member("Popular One");
        Store.User asker = member("Asker");
        DashboardActivity_ home = friendRequestFrom(u, asker);
        // Page 1 of the inbox pager holds the friend requests.
        RecyclerView requests = list(home, R.id.viewPagerInbox, 1, R.id.rvFriendRequest, 1);
        assertEquals("Asker", rowText(requests, 0, R.id.txtFirstLastName));

        row(requests, 0).findViewById(R.id.txtAccept).performClick();
        confirm();
        waitFor(() -> u.friends.contains(asker.id));
        list(home, R.id.viewPagerInbox, 1, R.id.rvFriendRequest, 0);
        // Accepting makes the friendship both ways, so each member lists the other.
        assertTrue(asker.friends.contains(u.id));
    }

    @Test
    public void aFriendRequestAnsweredOfflineLeavesTheScreenUsable() {
        Store.User u = member("Offline Friend");
        Store.User asker = member("Hopeful Asker");
        DashboardActivity_ home = friendRequestFrom(u, asker);
        RecyclerView requests = list(home, R.id.viewPagerInbox, 1, R.id.rvFriendRequest, 1);
        // The screen must first be free of any covering spinner, so the later check shows the
        // offline attempt left none behind.
        waitFor(() -> !covered());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network models having no connection here, while ChallengeListsTest
        // reports a disconnected Wi-Fi network instead.
        shadowOf(network).setActiveNetworkInfo(null);
        row(requests, 0).findViewById(R.id.txtAccept).performClick();
        confirm();
        settle();
        assertTrue("a spinner blocks the screen", !covered());
        // With no connection the acceptance never reaches the Store, so no friendship is made.
        assertTrue(!u.friends.contains(asker.id));
    }

    @Test
    public void aDiscussionCommentIsLikedAndRepliedTo() {
        Store.User u = member("Discusser");
        Store.User mate = member("Team Mate");
        Store.Project p = project(u.id, "Bike Library");
        Store.Comment first = comment(mate, "project", p.id, "Shall we add cargo bikes?");
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        // The count of 1 comes from the single comment on the member's project.
        waitFor(() -> "1".equals(text(home, R.id.txtDiscussionCount)));
        home.findViewById(R.id.flDiscussions).performClick();
        RecyclerView projects = list(home, R.id.viewPagerDiscussion, 0, R.id.rvData, 1);
        assertEquals("Bike Library", rowText(projects, 0, R.id.txtName));
        // Each project row holds its own nested comment list, which needs its own measure and
        // layout before its view holders exist.
        RecyclerView comments = row(projects, 0).findViewById(R.id.rvComments);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        assertEquals("Shall we add cargo bikes?", rowText(comments, 0, R.id.txtMainComment));

        row(comments, 0).findViewById(R.id.imgLike).performClick();
        waitFor(() -> first.likes.contains(u.id));

        row(comments, 0).findViewById(R.id.txtReply).performClick();
        CommentChallengeDetailsActivity_ details = next(home, CommentChallengeDetailsActivity_.class);
        waitFor(() -> "Shall we add cargo bikes?".equals(text(details, R.id.txtMainComment)));
        // The like just sent shows on the details screen as 1 Likes.
        assertEquals("1 Likes", text(details, R.id.txtLikeCount));
        ((EditText) details.findViewById(R.id.etxtComment)).setText("Yes, two of them.");
        details.findViewById(R.id.imgSend).performClick();
        RecyclerView replies = details.findViewById(R.id.rvReplyComment);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
        replies.measure(0, 0);
        replies.layout(0, 0, 1000, 2000);
        assertEquals("Yes, two of them.", rowText(replies, 0, R.id.txtSubComment));
        // Comments are appended to the Store, so the last one is the reply; it must point back to
        // the first comment and be by this member.
        Store.Comment reply = store.comments.get(store.comments.size() - 1);
        assertEquals(Long.valueOf(first.id), reply.parentId);
        assertEquals(u.id, reply.userId);
    }

    @Test
    public void aPictureAttachedToAProjectDiscussionIsUploadedAndShown() throws Exception {
        Store.User u = member("Photographer");
        Store.Project p = project(u.id, "Mural Wall");
        signIn(u);
        DashboardActivity_ home = open(DashboardActivity_.class);
        home.findViewById(R.id.flDiscussions).performClick();
        RecyclerView projects = list(home, R.id.viewPagerDiscussion, 0, R.id.rvData, 1);
        row(projects, 0).findViewById(R.id.imgUpload1).performClick();
        settle();
        // The upload icon starts UploadProjectComment_, and the test answers that request itself
        // below instead of running it.
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(UploadProjectComment_.class.getName(), picker.getComponent().getClassName());

        File picture = new File(home.getFilesDir(), "sketch.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Four bytes are written, so the stored upload must be exactly 4 bytes long.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        // The result sends the file path under photos with come_from set to discuss_project, which
        // is what leads to a posted comment with an attachment.
        shadowOf(home).receiveResult(picker, 555, new Intent().putExtra("photos", photos).putExtra("come_from", "discuss_project"));
        waitFor(() -> store.comments.stream().anyMatch(c -> c.refId == p.id && c.attachment != null));
        Store.Comment posted = store.comments.stream().filter(c -> c.refId == p.id).findFirst().get();
        assertTrue(posted.attachment.endsWith("sketch.png"));
        // The upload key is the attachment's text after its last slash, so an attachment ending in
        // /sketch.png is looked up as sketch.png.
        assertEquals(4, store.uploads.get(posted.attachment.substring(posted.attachment.lastIndexOf('/') + 1)).length);
        // Layout is redone on every poll so the project row and its nested comment list reflect
        // the latest data before the count is read.
        waitFor(() -> {
            projects.measure(0, 0);
            projects.layout(0, 0, 1000, 4000);
            RecyclerView comments = row(projects, 0).findViewById(R.id.rvComments);
            return comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void offlineTheHomeShowsTheListsCachedLastTime() {
        Store.User u = member("Commuter");
        Store.User friend = member("Chat Friend");
        project(u.id, "Night Bus Map");
        synchronized (store) {
            Store.Chat chat = new Store.Chat();
            chat.id = store.nextId();
            // The slug is made from the id, so a chat with id 42 gets chat-42.
            chat.slug = "chat-" + chat.id;
            chat.members.add(u.id);
            chat.members.add(friend.id);
            Store.Message m = new Store.Message();
            m.id = store.nextId();
            m.userId = friend.id;
            m.text = "See you at the stop";
            m.createdAt = Store.now();
            chat.messages.add(m);
            store.chats.add(chat);
        }
        signIn(u);
        // The online dashboard loads the project and inbox lists first, giving the offline
        // dashboard below something to show from what was loaded last time.
        DashboardActivity_ online = open(DashboardActivity_.class);
        list(online, R.id.viewPagerProject, 0, R.id.rvMyProject, 1);
        online.findViewById(R.id.flInbox).performClick();
        list(online, R.id.viewPagerInbox, 0, R.id.rvInbox, 1);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        DashboardActivity_ offline = open(DashboardActivity_.class);
        RecyclerView projects = list(offline, R.id.viewPagerProject, 0, R.id.rvMyProject, 1);
        assertEquals("Night Bus Map", rowText(projects, 0, R.id.txtProjectTitle));
        offline.findViewById(R.id.flInbox).performClick();
        RecyclerView chats = list(offline, R.id.viewPagerInbox, 0, R.id.rvInbox, 1);
        assertEquals("Chat Friend", rowText(chats, 0, R.id.txtUsername));
        assertEquals("See you at the stop", rowText(chats, 0, R.id.txtComment));

        offline.findViewById(R.id.txtViewAll).performClick();
        settle();
        // View all still works offline and puts InboxFragment in the content frame.
        assertTrue(offline.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InboxFragment);
    }
}
