package com.zaltefen.prepr.fragment.Dashboard;

import android.app.Dialog;
import android.content.Context;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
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

/** Job 5: the dashboard home, its lists, invitations, friend requests and discussions. */
@RunWith(RobolectricTestRunner.class)
public class DashboardHomeTest {

    private final Store store = backend().store;

    private Store.Project project(long creatorId, String title) {
        synchronized (store) {
            Store.Project p = new Store.Project();
            p.id = store.nextId();
            p.creatorId = creatorId;
            p.title = title;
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
            c.createdAt = Store.now();
            store.comments.add(c);
            return c;
        }
    }

    /** The page of a dashboard section's pager, once its view is there. */
    private static View page(DashboardActivity_ home, int pagerId, int position) {
        ViewPager pager = home.findViewById(pagerId);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position
                && ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView();
    }

    private static RecyclerView shownList(View page, int listId, int items) {
        RecyclerView list = page.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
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
        waitFor(() -> "2".equals(text(home, R.id.txtProjectCount)));
        assertEquals("1", text(home, R.id.txtChallengeCount));
        assertEquals("2", text(home, R.id.txtLabCount));

        RecyclerView mine = shownList(page(home, R.id.viewPagerProject, 0), R.id.rvMyProject, 1);
        assertEquals("Solar Bench", rowText(mine, 0, R.id.txtProjectTitle));
        RecyclerView invitations = shownList(page(home, R.id.viewPagerProject, 1), R.id.rvMyProject, 1);
        assertEquals("Rain Garden", rowText(invitations, 0, R.id.txtProjectTitle));
        assertEquals("Team Lead", rowText(invitations, 0, R.id.txtSolver));

        home.findViewById(R.id.flLabs).performClick();
        RecyclerView labs = shownList(page(home, R.id.viewPagerLab, 0), R.id.rvMyProject, 1);
        assertEquals(store.lab(1).title, rowText(labs, 0, R.id.txtProjectTitle));
        RecyclerView labInvitations = shownList(page(home, R.id.viewPagerLab, 1), R.id.rvMyProject, 1);
        assertEquals(store.lab(2).title, rowText(labInvitations, 0, R.id.txtLabsTitle));
    }
}
