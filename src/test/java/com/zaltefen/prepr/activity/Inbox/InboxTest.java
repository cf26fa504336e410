/*
 * Drives chat flows through the inbox. start() signs a member in and runs the splash, checks that
 * it cached the member list, and takes the dashboard it started. inbox() then selects the Inbox
 * drawer item and waits for a new InboxFragment. chat() seeds a chat with one message straight
 * into the backend store under its lock. list(), row() and rowText() lay a RecyclerView out at a
 * fixed size so that view holders exist before texts are read, while count() reads only the
 * adapter. Tests act through the screens, then check the views and the store; they often open a
 * second member's dashboard to see the other side of a chat.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.SplashActivity_;
import com.zaltefen.prepr.custom.ContactsCompletionViewForChat;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.InboxFragment;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.services.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.lastToast;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox, a chat, new chats and groups. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /** The app's start for the signed-in member: the splash caches the member list and opens the dashboard. */
    private static DashboardActivity_ start(Store.User u) {
        signIn(u);
        // The user count is taken before the splash runs, so the cached member list can be checked
        // to hold at least every user the store had.
        int members = backend().store.users.size();
        SplashActivity_ splash = open(SplashActivity_.class);
        // peekNextStartedActivity leaves the started intent in place, so next() can still take it
        // below.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Uses >= rather than ==, because the cache only has to cover at least the users present
        // when the count was taken.
        assertTrue(FastSave.getInstance().getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class).size() >= members);
        return next(splash, DashboardActivity_.class);
    }

    /** Shows the drawer's Inbox section on the dashboard. */
    private static DashboardActivity_ inbox(DashboardActivity_ dashboard) {
        // Keeping the fragment shown before lets the wait tell a freshly shown inbox from one
        // already on screen, as when inbox() is called again on the same dashboard.
        Fragment before = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        NavigationView navigation = dashboard.findViewById(R.id.navigationView);
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(R.id.navInbox));
        waitFor(() -> {
            Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // A new fragment is not enough; it must also be an InboxFragment.
            return shown != before && shown instanceof InboxFragment;
        });
        return dashboard;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Measures the list at exactly 1000 wide and at most 4000 high, then lays it out so that
        // holders are bound for the rows that fit. A row below that height has no holder, and
        // row() would then throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static int count(android.app.Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list with no adapter yet counts as zero rows, so waits on the count can start before
        // the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(android.app.Activity activity, int id, int position) {
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // callers wait for the count first.
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(android.app.Activity activity, int list, int position, int id) {
        return ((TextView) row(activity, list, position).findViewById(id)).getText().toString();
    }

    /** Types the member's username in the "To" field and ends it with a comma, which makes it a token. */
    private static void addMember(NewChatActivity_ screen, Store.User u) {
        ContactsCompletionViewForChat to = screen.findViewById(R.id.serchView);
        // Typing the username fills the suggestions. The wait needs exactly one match before the
        // comma turns the text into a token, so the typed name must match one member only.
        to.append(u.username);
        waitFor(() -> to.getAdapter().getCount() == 1);
        to.append(",");
    }

    private static NewChatActivity_ newChat(DashboardActivity_ dashboard) {
        dashboard.findViewById(R.id.fabNewChat).performClick();
        return next(dashboard, NewChatActivity_.class);
    }

    /** A chat the first member started with the others, holding the first member's message. */
    private static Store.Chat chat(String groupName, String text, Store.User... members) {
        // The chat and its message get ids from nextId() and are added to store.chats inside one
        // synchronized block, so the chat never appears without its message.
        Store store = backend().store;
        synchronized (store) {
            Store.Chat c = new Store.Chat();
            c.id = store.nextId();
            // The slug comes from the id: for example, id 42 gives "chat-42".
            c.slug = "chat-" + c.id;
            // A null name makes a one-to-one chat; any name makes a group.
            c.group = groupName != null;
            c.groupName = groupName;
            for (Store.User u : members) {
                c.members.add(u.id);
            }
            Store.Message m = new Store.Message();
            m.id = store.nextId();
            // members[0] is the sender, so callers pass the member who starts the chat first. An
            // empty members array throws ArrayIndexOutOfBoundsException here.
            m.userId = members[0].id;
            m.text = text;
            m.createdAt = Store.now();
            c.messages.add(m);
            store.chats.add(c);
            return c;
        }
    }

    /** Opens the inbox's first chat. */
    private static ChatDetailsActivity_ openChat(DashboardActivity_ dashboard) {
        // Waits for at least one inbox row before tapping the first row's rlInbox area.
        waitFor(() -> count(dashboard, R.id.rvInbox) > 0);
        row(dashboard, R.id.rvInbox, 0).findViewById(R.id.rlInbox).performClick();
        ChatDetailsActivity_ chat = next(dashboard, ChatDetailsActivity_.class);
        // The chat screen counts as open only once its message list has rows.
        waitFor(() -> count(chat, R.id.rvChats) > 0);
        return chat;
    }

    private static ChatGroupDetailsActivity_ groupDetails(ChatDetailsActivity_ chat) {
        // Tapping the chat's title opens the group details.
        click(chat, R.id.txtTitle);
        return next(chat, ChatGroupDetailsActivity_.class);
    }

    @Test
    public void startingAChatWithAMemberListsItInBothInboxes() {
        Store.User ann = member("Ann Chat");
        Store.User bob = member("Bob Chat");
        DashboardActivity_ dashboard = inbox(start(ann));
        NewChatActivity_ compose = newChat(dashboard);
        addMember(compose, bob);
        ((EditText) compose.findViewById(R.id.edtMessage)).setText("Hello Bob");
        click(compose, R.id.txtSend);
        waitFor(compose::isFinishing);
        // The compose screen finishing marks the send as done; the inbox then lists exactly one
        // chat, named after the other member.
        waitFor(() -> count(dashboard, R.id.rvInbox) == 1);
        assertEquals("Bob Chat", rowText(dashboard, R.id.rvInbox, 0, R.id.txtUserName));
        assertEquals("Hello Bob", rowText(dashboard, R.id.rvInbox, 0, R.id.txtNotiDetails));

        DashboardActivity_ bobs = inbox(start(bob));
        waitFor(() -> count(bobs, R.id.rvInbox) == 1);
        assertEquals("Ann Chat", rowText(bobs, R.id.rvInbox, 0, R.id.txtUserName));
        // The other member sees the chat with one unread message.
        assertEquals("1", rowText(bobs, R.id.rvInbox, 0, R.id.txtUnreadCounter));
    }

    @Test
    public void aMessageSentShowsInTheChat() {
        Store.User ann = member("Ann Talk");
        Store.User bob = member("Bob Talk");
        // The other member is passed first, so they sent the seeded message.
        Store.Chat c = chat(null, "Hi Ann", bob, ann);
        ChatDetailsActivity_ screen = openChat(inbox(start(ann)));
        assertEquals("Bob Talk", text(screen, R.id.txtTitle));
        assertEquals("Hi Ann", rowText(screen, R.id.rvChats, 0, R.id.txtChatMessage));

        ((EditText) screen.findViewById(R.id.edtWriteMessage)).setText("Hi Bob");
        click(screen, R.id.imgSend);
        waitFor(() -> count(screen, R.id.rvChats) == 2);
        assertEquals("Hi Bob", rowText(screen, R.id.rvChats, 1, R.id.txtChatMessage));
        // The input field is cleared after a send.
        assertEquals("", text(screen, R.id.edtWriteMessage));
        // The sent message is the store's second message in the chat, after the seeded one.
        assertEquals("Hi Bob", c.messages.get(1).text);

        // A reply is put straight into the store under its lock, as if the other member had sent
        // it.
        synchronized (backend().store) {
            Store.Message reply = new Store.Message();
            reply.id = backend().store.nextId();
            reply.userId = bob.id;
            reply.text = "How are you?";
            reply.createdAt = Store.now();
            c.messages.add(reply);
        }
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The app has scheduled a job with id 0 that runs MessageService.
        assertEquals(MessageService.class.getName(), jobs.getPendingJob(0).getService().getClassName());
        // Runs the job by hand with null parameters. The open chat must then show the reply, so
        // this job is what brings new messages into it.
        Robolectric.buildService(MessageService.class).create().get().onStartJob((JobParameters) null);
        waitFor(() -> count(screen, R.id.rvChats) == 3);
        assertEquals("How are you?", rowText(screen, R.id.rvChats, 2, R.id.txtChatMessage));
    }

    @Test
    public void aGroupOfThreeNeedsANameAndCanBeRenamed() {
        Store.User ann = member("Ann Group");
        Store.User bob = member("Bob Group");
        Store.User cy = member("Cy Group");
        DashboardActivity_ dashboard = inbox(start(ann));
        NewChatActivity_ compose = newChat(dashboard);
        addMember(compose, bob);
        addMember(compose, cy);
        // With two members added, the group-name section is shown.
        assertEquals(View.VISIBLE, compose.findViewById(R.id.rlGroup).getVisibility());
        ((EditText) compose.findViewById(R.id.edtMessage)).setText("Welcome");
        click(compose, R.id.txtSend);
        // Sending a group without a name shows this toast and creates no chat that includes the
        // sender.
        assertEquals("Enter group name", lastToast());
        assertTrue(backend().store.chats.stream().noneMatch(c -> c.members.contains(ann.id)));

        ((EditText) compose.findViewById(R.id.etxtGroupName)).setText("Team");
        click(compose, R.id.txtSend);
        waitFor(compose::isFinishing);
        ChatDetailsActivity_ chat = openChat(dashboard);
        assertEquals("Team", text(chat, R.id.txtTitle));

        ChatGroupDetailsActivity_ details = groupDetails(chat);
        waitFor(() -> "Team".equals(text(details, R.id.txtTitle)));
        // The member line starts with "You", followed by the other members in the order they were
        // added.
        assertEquals("You, Bob Group, Cy Group", text(details, R.id.txtGroupMember));
        assertTrue(((Switch) details.findViewById(R.id.swNotification)).isChecked());
        ((EditText) details.findViewById(R.id.etxtGroupNAme)).setText("Dream Team");
        ((Switch) details.findViewById(R.id.swNotification)).setChecked(false);
        // imgAdd saves the edits. The details screen finishes and starts a fresh details screen,
        // which next() takes below.
        click(details, R.id.imgAdd);
        waitFor(details::isFinishing);
        ChatGroupDetailsActivity_ reopened = next(details, ChatGroupDetailsActivity_.class);
        waitFor(() -> "Dream Team".equals(text(reopened, R.id.txtTitle)));
        // The notification switch stays off after the reload, so the setting was saved.
        assertFalse(((Switch) reopened.findViewById(R.id.swNotification)).isChecked());
        DashboardActivity_ cys = inbox(start(cy));
        waitFor(() -> count(cys, R.id.rvInbox) == 1);
        // A third member's inbox already shows the new name.
        assertEquals("Dream Team", rowText(cys, R.id.rvInbox, 0, R.id.txtUserName));
    }

    @Test
    public void removingAMemberRemovesThemFromTheGroup() {
        Store.User ann = member("Ann Remove");
        Store.User bob = member("Bob Remove");
        Store.User cy = member("Cy Remove");
        // The signed-in member is passed first, so they sent the seeded message. The member list
        // shows only the two other members.
        Store.Chat c = chat("Crew", "Hi all", ann, bob, cy);
        ChatGroupDetailsActivity_ details = groupDetails(openChat(inbox(start(ann))));
        waitFor(() -> count(details, R.id.rvMemberList) == 2);
        assertEquals("Bob Remove", rowText(details, R.id.rvMemberList, 0, R.id.txtUsername));
        row(details, R.id.rvMemberList, 0).findViewById(R.id.imgRemove).performClick();
        // Waits on the store first and then on the list, since the list refreshes after the
        // removal is stored.
        waitFor(() -> !c.members.contains(bob.id));
        waitFor(() -> count(details, R.id.rvMemberList) == 1);
        assertEquals("Cy Remove", rowText(details, R.id.rvMemberList, 0, R.id.txtUsername));

        DashboardActivity_ bobs = inbox(start(bob));
        // The removed member's inbox shows the empty-inbox text and no rows.
        waitFor(() -> bobs.findViewById(R.id.txtNoMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, count(bobs, R.id.rvInbox));
    }

    /** A picture on the device, as the picker hands it back. */
    private static String picture() throws IOException {
        // nanoTime in the name gives each call its own file, so two pictures in one test do not
        // overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + System.nanoTime() + ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file.getPath();
    }

    /** Taps the attachment icon, "direct", "Image", and answers the picker with the picture. */
    private static void attach(Activity screen, String path) {
        click(screen, R.id.imgAttachment);
        // Each tap opens another dialog, and getLatestDialog returns the newest one, so the taps
        // go through "direct" and then "Image" in order.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlDirect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPhoto).performClick();
        // Takes the picker intent the screen started for a result and answers it with the path
        // under "SELECTED_PHOTOS".
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(path);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    }

    @Test
    public void aPictureSentInAChatOrANewChatToTheSameMemberGoesToTheirOneChat() throws IOException {
        Store.User ann = member("Ann Picture");
        Store.User bob = member("Bob Picture");
        Store.Chat c = chat(null, "Hi Ann", bob, ann);
        DashboardActivity_ dashboard = inbox(start(ann));
        ChatDetailsActivity_ screen = openChat(dashboard);
        attach(screen, picture());
        // The list on screen, not only its adapter, shows the picture's row.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rvChats)).getChildCount() == 2);
        // The picture's message is stored second, and its attachment URL must sit under the
        // backend's uploads path and keep the .png ending.
        String url = c.messages.get(1).attachment;
        assertTrue(url, url.startsWith(backend().baseUrl + "uploads/") && url.endsWith(".png"));
        assertEquals(View.VISIBLE, row(screen, R.id.rvChats, 1).findViewById(R.id.imgChatAttachment).getVisibility());

        // A new chat to the same member is started from the dashboard this time.
        NewChatActivity_ compose = newChat(dashboard);
        addMember(compose, bob);
        attach(compose, picture());
        assertEquals(View.VISIBLE, compose.findViewById(R.id.rlImage).getVisibility());
        click(compose, R.id.txtSend);
        waitFor(compose::isFinishing);
        // Three messages: the seeded one, the picture from the open chat and the picture from the
        // new chat. So a new chat to a member already chatted with adds to the existing chat.
        assertEquals(3, c.messages.size());
        // The member still belongs to only one chat.
        assertEquals(1, backend().store.chats.stream().filter(each -> each.members.contains(ann.id)).count());
    }

    @Test
    public void aDeletedChatLeavesTheInboxOfTheMemberWhoDeletedIt() {
        Store.User ann = member("Ann Delete");
        Store.User bob = member("Bob Delete");
        chat(null, "Old news", bob, ann);
        DashboardActivity_ dashboard = inbox(start(ann));
        waitFor(() -> count(dashboard, R.id.rvInbox) == 1);
        // Tapping delete opens a confirmation dialog; txtOk1 confirms it.
        row(dashboard, R.id.rvInbox, 0).findViewById(R.id.delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtOk1).performClick();
        waitFor(() -> count(dashboard, R.id.rvInbox) == 0);
        // Selecting the inbox again reloads it, and the empty-inbox text must show.
        DashboardActivity_ again = inbox(dashboard);
        waitFor(() -> again.findViewById(R.id.txtNoMessage).getVisibility() == View.VISIBLE);

        // The other member still has the chat, so deleting only removes it from the inbox of the
        // member who deleted it.
        DashboardActivity_ bobs = inbox(start(bob));
        waitFor(() -> count(bobs, R.id.rvInbox) == 1);
    }

    @Test
    public void theInboxIsEmptyAfterItsOnlyChatIsDeletedWhileItReloads() {
        Store.User ann = member("Ann Only");
        chat(null, "Just one", member("Bob Only"), ann);
        DashboardActivity_ dashboard = inbox(start(ann));
        waitFor(() -> count(dashboard, R.id.rvInbox) == 1);
        RecyclerView list = dashboard.findViewById(R.id.rvInbox);
        // Keeps the current adapter so the test can tell when the list gets a new one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        row(dashboard, R.id.rvInbox, 0).findViewById(R.id.delete_layout).performClick();
        // The delete tap is followed by a new adapter on the list. Waiting for it places the
        // confirmation after that reload has begun, and the inbox must still end up empty.
        waitFor(() -> list.getAdapter() != shown);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk1).performClick();
        waitFor(() -> dashboard.findViewById(R.id.txtNoMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, count(dashboard, R.id.rvInbox));
    }

    @Test
    public void offlineTheInboxShowsTheChatsLoadedBefore() {
        Store.User ann = member("Ann Offline");
        Store.User bob = member("Bob Offline");
        chat(null, "Saved for later", bob, ann);
        DashboardActivity_ online = inbox(start(ann));
        waitFor(() -> count(online, R.id.rvInbox) == 1);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network info leaves the device with no active network; the inbox
        // selected next must still show the chat loaded while online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DashboardActivity_ offline = inbox(online);
        waitFor(() -> count(offline, R.id.rvInbox) == 1);
        assertEquals("Saved for later", rowText(offline, R.id.rvInbox, 0, R.id.txtNotiDetails));
    }
}
