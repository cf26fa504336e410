package com.zaltefen.prepr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.utills.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;
import standin.backend.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend stand-in, screens, waiting for answers, a signed-in member. */
public final class AppHarness {

    private AppHarness() {
    }

    public static Backend backend() {
        try {
            return Backend.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        forgetFileProviderRoots();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache; each test has a new data folder,
     * so the roots of an earlier test must go.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the activity started last, and checks it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was opened", intent != null);
        assertTrue("opened " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return open(expected, intent);
    }

    /** Runs what is due on the main thread, and waits a little for the network. */
    public static void settle() {
        waitUntil(() -> false, Duration.ofMillis(300));
    }

    /** Idles the main thread until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", waitUntil(condition, Duration.ofSeconds(10)));
    }

    private static boolean waitUntil(BooleanSupplier condition, Duration limit) {
        long end = System.currentTimeMillis() + limit.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a dialog shows over the screens, so that a finger can't reach them. */
    public static boolean covered() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static void click(Activity activity, int id) {
        assertTrue("a dialog covers the screen", waitUntil(() -> !covered(), Duration.ofSeconds(10)));
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new member in the stand-in's store, with a unique username. */
    public static Store.User member(String name) {
        Store store = backend().store;
        synchronized (store) {
            Store.User u = new Store.User();
            u.id = store.nextId();
            u.username = name.toLowerCase().replace(' ', '_') + "_" + u.id;
            u.email = u.username + "@example.org";
            u.name = name;
            u.password = "Secret#123";
            store.users.add(u);
            return u;
        }
    }

    /** Signs the member in on this device as the login and the one-time code would. */
    public static void signIn(Store.User u) {
        String token = UUID.randomUUID().toString();
        synchronized (backend().store) {
            backend().store.tokens.put(token, u);
        }
        FastSave fastSave = FastSave.getInstance();
        fastSave.saveString(Constant.TOKEN, token);
        fastSave.saveLong(Constant.USERID, u.id);
        fastSave.saveString(Constant.USERNAME, u.username);
        fastSave.saveString(Constant.EMAIL, u.email);
        fastSave.saveString(Constant.FULL_NAME, u.name);
        fastSave.saveString(Constant.IMAGE, u.image);
        fastSave.saveString(Constant.USER_PHONE_NUMBER, u.phone);
        fastSave.saveString(Constant.IS_REFERRAL_OPEN, "1");
        fastSave.saveBoolean("is_into", true);
        fastSave.saveBoolean(Constant.IS_LOGIN, true);
    }
}
