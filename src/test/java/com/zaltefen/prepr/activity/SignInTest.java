/*
 * Drives the sign-up, login and one-time-code screens under Robolectric against the backend Store,
 * then checks both which screen comes next and what the Store or FastSave holds afterwards. Three
 * private helpers do the screen work: one types into fields, one picks the first row of a choice
 * dialog, and one reads the latest alert's message. Each test opens a screen and acts through
 * these helpers and the AppHarness calls. It then waits on a condition before asserting. Error
 * paths are judged by the message shown and by no next activity having been started.
 */
package com.zaltefen.prepr.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.utills.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.Store;
import standin.launcher.StartApp;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, then log in with a one-time code. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Sets the text straight on the EditText with that id, so the cast throws if the id names
     * another kind of view.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the first choice of the user type or status dialog. */
    private static void pickFirst(android.app.Activity activity, int id) {
        // The dialog opened by this click is then fetched as the latest dialog, so nothing else
        // may open a dialog in between.
        click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rvPRojectData);
        // RecyclerView only creates view holders for rows it has laid out, so without this measure
        // and layout at 1000 by 2000 the holder for position 0 would be null and the click line
        // would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtData).performClick();
    }

    private static String alertMessage() {
        // The cast throws if the most recent dialog is not an AlertDialog, which is why callers
        // first wait until it is one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aNewMemberSignsUpAndIsSentToTheLogin() {
        backend();
        // System.nanoTime makes the username differ on every run, so this sign-up never collides
        // with a name already in the Store.
        String username = "newcomer" + System.nanoTime();
        SignUpActivity_ signUp = open(SignUpActivity_.class);
        type(signUp, R.id.edtFullName, "New Comer");
        type(signUp, R.id.edtUsername, username);
        type(signUp, R.id.edtEmail, username + "@example.org");
        type(signUp, R.id.edtPassword, "Secret#123");
        type(signUp, R.id.edtConfirmPass, "Secret#123");
        // Taking the first row of each dialog is what the last assertions rely on: the first user
        // type is stored as student and the first status as looking_mentor.
        pickFirst(signUp, R.id.txtUserType);
        pickFirst(signUp, R.id.txtStatus);
        click(signUp, R.id.txtSignUp);
        // The sign-up answer arrives asynchronously, so the test waits for any started activity
        // before next checks that it is LoginActivity_.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        next(signUp, LoginActivity_.class);
        Store.User stored = backend().store.userByName(username);
        assertEquals("student", stored.userType);
        assertEquals("looking_mentor", stored.status);
    }

    @Test
    public void signUpWithATakenUsernameShowsTheServersMessage() {
        // The existing member's username is reused below while only the email is made unique, so
        // the name is the only thing that clashes.
        Store.User taken = member("Taken Name");
        SignUpActivity_ signUp = open(SignUpActivity_.class);
        type(signUp, R.id.edtFullName, "Someone Else");
        type(signUp, R.id.edtUsername, taken.username);
        type(signUp, R.id.edtEmail, "other" + System.nanoTime() + "@example.org");
        type(signUp, R.id.edtPassword, "Secret#123");
        type(signUp, R.id.edtConfirmPass, "Secret#123");
        click(signUp, R.id.txtSignUp);
        waitFor(() -> "The username has already been taken.".equals(com.zaltefen.prepr.AppHarness.lastToast()));
        // A null next activity shows the screen stayed on sign-up after the refusal.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void aMemberLogsInWithTheCodeAndReachesTheDashboard() throws Exception {
        Store.User u = member("Code Reader");
        LoginActivity_ login = open(LoginActivity_.class);
        type(login, R.id.edtUsername, u.username);
        type(login, R.id.edtPassword, u.password);
        click(login, R.id.txtLogin);
        // USERID is saved by the time login moves on, but IS_LOGIN is asserted only after the code
        // step below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(u.id, FastSave.getInstance().getLong(Constant.USERID));

        SelectionMethodActivity_ method = next(login, SelectionMethodActivity_.class);
        click(method, R.id.txtEmail);
        click(method, R.id.txtSubmit);
        waitFor(() -> shadowOf(method).peekNextStartedActivity() != null);
        // The code is expected to exist on the member once the email method has been submitted,
        // and it is typed in on the next screen.
        assertNotNull(u.code);

        VerifyOtpActivity_ verify = next(method, VerifyOtpActivity_.class);
        type(verify, R.id.edtOTP, u.code);
        click(verify, R.id.txtSubmit);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // IS_LOGIN turns true only after the code is accepted, not at the password step.
        assertTrue(FastSave.getInstance().getBoolean(Constant.IS_LOGIN));

        ReferralCodeActivity_ referral = next(verify, ReferralCodeActivity_.class);
        click(referral, R.id.txtSkip);
        OnboardActivity_ onboarding = next(referral, OnboardActivity_.class);
        click(onboarding, R.id.txtSkip);
        next(onboarding, DashboardActivity_.class);

        // With the login flag saved, reopening the splash screen and letting five seconds of work
        // run should lead straight to the dashboard.
        SplashActivity_ later = open(SplashActivity_.class);
        StartApp.settle(Duration.ofSeconds(5));
        next(later, DashboardActivity_.class);
    }

    @Test
    public void anEmptyUsernameIsCaughtBeforeSending() {
        LoginActivity_ login = open(LoginActivity_.class);
        // Nothing is typed, so the empty username must be flagged locally by a field error, with
        // no screen started.
        click(login, R.id.txtLogin);
        assertNotNull(((EditText) login.findViewById(R.id.edtUsername)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Store.User u = member("Wrong Password");
        LoginActivity_ login = open(LoginActivity_.class);
        type(login, R.id.edtUsername, u.username);
        type(login, R.id.edtPassword, "not-the-password");
        click(login, R.id.txtLogin);
        // Unlike the sign-up refusal, which is a toast, a wrong password is reported in an
        // AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("These credentials do not match our records.", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeIsRefusedAndLeavesTheMemberLoggedOut() {
        Store.User u = member("Wrong Code");
        com.zaltefen.prepr.AppHarness.signIn(u);
        // signIn saves the member's session, then IS_LOGIN is forced back to false so the test
        // starts between the password step and the code step.
        FastSave.getInstance().saveBoolean(Constant.IS_LOGIN, false);
        // The stored code differs from the one typed below, so the submit must be refused.
        u.code = "123456";
        VerifyOtpActivity_ verify = open(VerifyOtpActivity_.class,
                new android.content.Intent().putExtra("from", "normal").putExtra("type", "email"));
        type(verify, R.id.edtOTP, "654321");
        click(verify, R.id.txtSubmit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("The code is invalid.", alertMessage());
        assertTrue(!FastSave.getInstance().getBoolean(Constant.IS_LOGIN));
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
