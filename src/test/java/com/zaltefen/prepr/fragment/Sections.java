package com.zaltefen.prepr.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;

/** For the explore, search and team matching tests: the drawer's sections and what their lists show. */
public final class Sections {

    /**
     * Only static helpers, so there are no instances.
     */
    private Sections() {
    }

    /** The dashboard of the member, signed in, with the drawer's section shown. */
    static DashboardActivity_ section(Store.User member, int navItem) {
        // The member is signed in before the dashboard opens, so the activity starts with that
        // session.
        signIn(member);
        DashboardActivity_ dashboard = open(DashboardActivity_.class);
        NavigationView navigation = dashboard.findViewById(R.id.navigationView);
        // The item is passed straight to onNavigationItemSelected instead of tapping the drawer;
        // navItem must be an item of the navigation view's menu, since findItem gives null for any
        // other id.
        dashboard.onNavigationItemSelected(navigation.getMenu().findItem(navItem));
        settle();
        return dashboard;
    }

    /** The fragments of the activity, with the pages that each holds in its child manager. */
    public static List<Fragment> fragments(FragmentActivity activity) {
        // A new list is needed because the loop appends to it; the fragment manager's own list is
        // never written.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // The loop reads all.size() on every pass, so fragments appended here are visited too and
        // their children added, walking the whole tree breadth first. Example: the activity holds
        // A, and A's child manager holds B and C; pass 0 appends B and C, passes 1 and 2 append
        // their children, and the loop ends when a pass appends nothing.
        for (int i = 0; i < all.size(); i++) {
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return all;
    }

    /**
     * Returns the first match in that breadth-first order; isInstance also accepts subclasses of
     * type, and finding none fails the test.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : fragments(activity)) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The texts of each row of the list as its adapter binds them; loading rows have none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list) {
        // Every adapter position gets a row, including positions that are not on screen, because
        // each position is bound into a new holder.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter yields an empty list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String text = texts(holder.itemView);
            // A row with no visible non-empty TextView, such as a loading row, is dropped, so
            // indexes in the result need not equal adapter positions.
            if (!text.isEmpty()) {
                rows.add(text);
            }
        }
        return rows;
    }

    /**
     * A substring test over each joined row, so "Android" also matches a row reading "Needs
     * Android 12 | ...".
     */
    static boolean shows(RecyclerView list, String text) {
        for (String row : rows(list)) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The row's view as bound for the adapter position, for clicking. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, String text) {
        // Unlike rows, there is no null check on the adapter. The view returned is the freshly
        // bound holder's view and is not attached to the list, but its click listeners are those
        // the adapter bound.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks the choice of the selection dialog shown last (message dialogs may come on top). */
    static void choose(String choice) {
        // The search runs from the newest dialog to the oldest. The first dialog that holds the
        // rvPRojectData list is used, so message dialogs shown later are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            RecyclerView list = shown.get(i).findViewById(R.id.rvPRojectData);
            if (list != null) {
                // The click goes to the row's txtData view, not the row itself, and the row is
                // matched by substring.
                row(list, choice).findViewById(R.id.txtData).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no selection dialog shown");
    }

    /**
     * Depth first, each visible TextView with non-empty text adds its text followed by " | ". Only
     * the view's own visibility is checked, so a visible TextView inside a GONE group still
     * counts. Example: a row holding "Solar" and a GONE "Draft" label gives "Solar | ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A project of the member's team in the stand-in's store. */
    public static Store.Project project(Store.User owner, String title, String createdAt, long... skills) {
        // The lock is the same store monitor the tests take when seeding, and Java monitors are
        // reentrant, so calling this inside their synchronized block does not block.
        Store store = backend().store;
        synchronized (store) {
            Store.Project p = new Store.Project();
            // The id comes from the store's own counter.
            p.id = store.nextId();
            p.creatorId = owner.id;
            p.title = title;
            // The description is derived from the title, e.g. "About Needs Android 12".
            p.description = "About " + title;
            p.createdAt = createdAt;
            // Skills are added in the order the varargs give them; passing none leaves the project
            // without skills.
            for (long skill : skills) {
                p.skills.add(skill);
            }
            store.projects.add(p);
            return p;
        }
    }
}
