/*
 * Robolectric tests of the notifications section, where another member acts through the backend's
 * HTTP interface and the signed-in member's lists are then read. The helpers read bound
 * RecyclerView rows by adapter position. as sends a form request under a fresh bearer token
 * registered in the Store, so a second member can act without being signed in to the app. Tests
 * seed the store either that way or directly through Store.notify, open the drawer section,
 * settle, and poll rows with waitFor.
 */
package com.zaltefen.prepr.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileTest;
import com.zaltefen.prepr.adapter.SubTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notifications section of the dashboard drawer, its general, challenge, lab and project pages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** A row of a list, once bound. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null while the row is not laid out, so callers
        // polling with waitFor get null instead of an exception.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // An unbound row reads as an empty string, so waitFor conditions built on contains or
        // endsWith just fail and retry.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What another member does through the service with their own session. */
    static String as(Store.User who, String method, String path, String form) throws Exception {
        // A random token per call gives each request its own session, mapped to the member in the
        // store's token table.
        String token = UUID.randomUUID().toString();
        synchronized (backend().store) {
            backend().store.tokens.put(token, who);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        // setDoOutput is on, so the form is sent as the request body whatever the method.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws an IOException on an error status, so a failed request fails the
        // test instead of returning text.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aFriendRequestShowsAndAcceptingItMakesAFriend() throws Exception {
        Store.User asker = member("Ada Asker");
        Store.User u = member("Nora Notified");
        // The sender's request must answer with text containing 'success' before the app is opened
        // as the receiver.
        assertTrue(as(asker, "POST", "sendRequest", "ref_id=" + u.id).contains("success"));
        signIn(u);
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navNotifications);
        settle();
        RecyclerView requests = dashboard.findViewById(R.id.rvFriendRequest);
        waitFor(() -> rowText(requests, 0, R.id.txtNotiDetails).contains("sent you a friend request"));
        // Exactly one row is in the request list, and the general list shows its empty text, so
        // the request appears only among friend requests.
        assertEquals(1, requests.getAdapter().getItemCount());
        assertTrue(rowText(requests, 0, R.id.txtNotiDetails).startsWith(asker.username));
        assertEquals("You haven't got any general notifications yet",
                ((TextView) dashboard.findViewById(R.id.txtNoNoti)).getText().toString());

        row(requests, 0).findViewById(R.id.txtAccept).performClick();
        // Polled on the receiver's side; the sender's list is then checked at once, since
        // accepting must update both members.
        waitFor(() -> u.friends.contains(asker.id));
        assertTrue(asker.friends.contains(u.id));
    }

    @Test
    public void eachKindOfNotificationHasItsPage() {
        Store.User u = member("Kim Kinds");
        Store.User sender = member("Sam Sender");
        synchronized (backend().store) {
            // One notification of each type, in the order of the pager's pages, so page i expects
            // expected[i].
            backend().store.notify(u.id, sender.id, "genral", "started following you", sender.id);
            backend().store.notify(u.id, sender.id, "challenge", "invited you to a challenge", 1L);
            backend().store.notify(u.id, sender.id, "lab", "invited you to a lab", 1L);
            backend().store.notify(u.id, sender.id, "project", "invited you to a project", 1L);
        }
        signIn(u);
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navNotifications);
        settle();
        ViewPager pager = dashboard.findViewById(R.id.viewPager);
        String[] expected = {"started following you", "invited you to a challenge", "invited you to a lab",
                "invited you to a project"};
        for (int page = 0; page < expected.length; page++) {
            pager.setCurrentItem(page);
            // The page's fragment is taken from the pager's adapter, and its view exists only once
            // the pager has shown it, which is why the waitFor checks for null.
            Fragment shown = ((SubTabAdapter) pager.getAdapter()).getItem(page);
            String text = expected[page];
            // The general page has its own list id, while the challenge, lab and project pages all
            // use rvLabNotification.
            int list = page == 0 ? R.id.rvGeneralNotification : R.id.rvLabNotification;
            waitFor(() -> shown.getView() != null
                    && rowText(shown.getView().findViewById(list), 0, R.id.txtNotiDetails).endsWith(text));
            // Each page holds exactly one row, so no notification of another type reaches it.
            assertEquals(1, ((RecyclerView) shown.getView().findViewById(list)).getAdapter().getItemCount());
        }
    }
}
