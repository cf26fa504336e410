/*
 * Drives the onboarding screens in Robolectric for a member record from the harness store, then
 * checks both the screens and that record. Each test signs a fresh member in and reaches the
 * onboarding, either through the referral skip or by opening it directly. It then moves through
 * the pages with the Next button or the pager and fills dialogs whose save buttons write into the
 * member's personal data or entries. The offline test cuts the network before the screen opens, so
 * the tabs must come up with nothing loaded.
 */
package com.zaltefen.prepr.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.click;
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

/** The onboarding a new member sees after the first sign-in's referral step. */
@RunWith(RobolectricTestRunner.class)
public class OnboardTest {

    /** Signs the member in and skips the referral step, which opens the onboarding. */
    private static OnboardActivity_ onboard(Store.User u) {
        signIn(u);
        ReferralCodeActivity_ referral = open(ReferralCodeActivity_.class);
        click(referral, R.id.txtSkip);
        return next(referral, OnboardActivity_.class);
    }

    @Test
    public void theProfileSetUpSavesPersonalDataAndDoneOpensTheDashboard() {
        Store.User u = member("New Member");
        OnboardActivity_ onboard = onboard(u);
        // The first page labels its button Next, and one press moves past it before the profile
        // controls are reached.
        assertEquals("Next", text(onboard, R.id.txtNext));
        click(onboard, R.id.txtNext);

        click(onboard, R.id.imgPersonal);
        Dialog personal = ShadowDialog.getLatestDialog();
        ((EditText) personal.findViewById(R.id.edtAbout)).setText("I build bridges.");
        ((EditText) personal.findViewById(R.id.edtDateOfBirth)).setText("1990-05-21");
        personal.findViewById(R.id.txtAddPersonal).performClick();
        // Waits on the stored about text, so the other fields of the same save are read only after
        // it has reached the member record.
        waitFor(() -> "I build bridges.".equals(u.personal.get("about")));
        // The birth date typed as 1990-05-21 is stored as 05-21-1990, so the save reorders
        // year-month-day into month-day-year. Language was never typed and is stored as other.
        assertEquals("05-21-1990", u.personal.get("date_of_birth"));
        assertEquals("other", u.personal.get("language"));

        click(onboard, R.id.txtNext);
        click(onboard, R.id.txtNext);
        // After two more presses the same button reads Done, and pressing it leaves the onboarding
        // for the dashboard.
        assertEquals("Done", text(onboard, R.id.txtNext));
        click(onboard, R.id.txtNext);
        next(onboard, DashboardActivity_.class);
    }

    @Test
    public void theEducationStepAddsAnEntryAndListsIt() {
        Store.User u = member("New Student");
        OnboardActivity_ onboard = onboard(u);
        click(onboard, R.id.txtNext);
        ((ViewPager) onboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        settle();

        click(onboard, R.id.imgEducation);
        Dialog education = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.edtUniversity, R.id.edtDescription, R.id.edtFrom, R.id.edtTo, R.id.edtDegree, R.id.edtAddress};
        String[] values = {"University of Toronto", "Computer science", "2015-09-01", "2019-06-01", "BSc", "Toronto"};
        for (int i = 0; i < ids.length; i++) {
            EditText field = education.findViewById(ids[i]);
            // Each field must be on screen before it is filled, and a failure names the field by
            // its hint.
            assertTrue("field not shown: " + field.getHint(), field.isShown());
            field.setText(values[i]);
        }
        education.findViewById(R.id.txtAddExperience).performClick();
        RecyclerView list = onboard.findViewById(R.id.rvProfileEducation);
        // The adapter is checked for null first because the list may have none before the entry
        // arrives. A count of one matches the single entry added.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("University of Toronto", u.entries.get("education").get(0).get("university"));
        settle();
        // Reads the shown university from the first row's view holder after settling, so the row
        // has been built.
        TextView university = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCapitolInc);
        assertEquals("University of Toronto", university.getText().toString());
    }

    @Test
    public void offlineBeforeAnyProfileWasLoadedTheProfileTabsStillOpen() {
        signIn(member("Offline Newcomer"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the onboarding is opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Opened directly, without the referral step, so no profile has been loaded before the
        // network went away.
        OnboardActivity_ onboard = open(OnboardActivity_.class);
        click(onboard, R.id.txtNext);
        ViewPager tabs = onboard.findViewById(R.id.viewPager);
        // Walks tabs 1 to 3 one at a time. The asserts then check that the pager rests on 3 and
        // that the skills list on that tab is shown.
        for (int tab = 1; tab < 4; tab++) {
            tabs.setCurrentItem(tab);
            settle();
        }
        assertEquals(3, tabs.getCurrentItem());
        assertTrue(onboard.findViewById(R.id.rvProfileSkills).isShown());
    }
}
