/*
 * Tests that a friend-request setting changed from the drawer's Settings screen is stored in the
 * backend and shown again when the screen reopens, while another setting keeps its value.
 */
package com.zaltefen.prepr.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The member's settings, from the dashboard drawer's "Settings". */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The index of the friend-request row among llSettings' children; the test expects this row to
     * start at "Everyone" and to be stored under "fr_request".
     */
    private static final int FRIEND_REQUEST = 4;

    /**
     * Assumes llSettings holds one child per setting, each with a txtSettingValue view.
     */
    private static TextView value(DashboardActivity_ dashboard, int row) {
        LinearLayout rows = dashboard.findViewById(R.id.llSettings);
        return rows.getChildAt(row).findViewById(R.id.txtSettingValue);
    }

    @Test
    public void aSettingChangedStaysChanged() {
        Store.User u = member("Setting Changer");
        signIn(u);
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navSettings);
        // The test waits until the row shows the default before clicking.
        waitFor(() -> "Everyone".equals(value(dashboard, FRIEND_REQUEST).getText().toString()));

        ((View) value(dashboard, FRIEND_REQUEST).getParent()).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2, the third choice, is the one the next lines expect to read "No One".
        shadowOf(choices.getListView()).performItemClick(2);
        waitFor(() -> "No One".equals(value(dashboard, FRIEND_REQUEST).getText().toString()));
        assertEquals("No One", u.settings.get("fr_request"));

        // A second dashboard opened on Settings must show the stored choice.
        DashboardActivity_ later = ProfileTest.drawer(R.id.navSettings);
        waitFor(() -> "No One".equals(value(later, FRIEND_REQUEST).getText().toString()));
        settle();
        // Row 0 still reads "Everyone", so the change touched only the friend-request setting.
        assertEquals("Everyone", value(later, 0).getText().toString());
    }
}
