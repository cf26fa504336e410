/*
 * Checks which screen the splash opens at launch, based on the flags saved in FastSave: with no
 * flags it opens the intro, with the intro flag it opens the login, and with the intro and login
 * flags it opens the dashboard. screenAfterSplash() sets up the splash and calls StartApp.settle
 * with five seconds. It then reads the splash's next started intent and sets up that screen too,
 * returning its class for the test to compare.
 */
package com.zaltefen.prepr.activity;

import android.app.Activity;
import android.content.Intent;

import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.utills.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.Backend;
import standin.launcher.StartApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() throws Exception {
        // Backend.shared() runs before each test, ahead of any screen being built.
        Backend.shared();
    }

    private Class<?> screenAfterSplash() throws Exception {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        StartApp.settle(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building the next screen from the same intent also checks that it sets up without
        // throwing.
        Robolectric.buildActivity(screen, next).setup();
        return screen;
    }

    @Test
    public void firstStartShowsTheIntro() throws Exception {
        assertEquals(IntroActivity_.class, screenAfterSplash());
    }

    @Test
    public void startAfterTheIntroShowsTheLogin() throws Exception {
        FastSave.getInstance().saveBoolean("is_into", true);
        assertEquals(LoginActivity_.class, screenAfterSplash());
    }

    @Test
    public void startWhenLoggedInShowsTheDashboard() throws Exception {
        FastSave.getInstance().saveBoolean("is_into", true);
        FastSave.getInstance().saveBoolean(Constant.IS_LOGIN, true);
        assertEquals(DashboardActivity_.class, screenAfterSplash());
    }
}
