package com.zaltefen.prepr.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.zaltefen.prepr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 4: the onboarding a new member sees after the first sign-in's referral step. */
@RunWith(RobolectricTestRunner.class)
public class OnboardTest {

    @Test
    public void theProfileSetUpSavesPersonalDataAndDoneOpensTheDashboard() {
        Store.User u = member("New Member");
        signIn(u);
        ReferralCodeActivity_ referral = open(ReferralCodeActivity_.class);
        click(referral, R.id.txtSkip);
        OnboardActivity_ onboard = next(referral, OnboardActivity_.class);
        assertEquals("Next", text(onboard, R.id.txtNext));
        click(onboard, R.id.txtNext);

        click(onboard, R.id.imgPersonal);
        Dialog personal = ShadowDialog.getLatestDialog();
        ((EditText) personal.findViewById(R.id.edtAbout)).setText("I build bridges.");
        ((EditText) personal.findViewById(R.id.edtDateOfBirth)).setText("1990-05-21");
        personal.findViewById(R.id.txtAddPersonal).performClick();
        waitFor(() -> "I build bridges.".equals(u.personal.get("about")));
        assertEquals("05-21-1990", u.personal.get("date_of_birth"));
        assertEquals("other", u.personal.get("language"));

        click(onboard, R.id.txtNext);
        click(onboard, R.id.txtNext);
        assertEquals("Done", text(onboard, R.id.txtNext));
        click(onboard, R.id.txtNext);
        next(onboard, DashboardActivity_.class);
    }
}
