package standin.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Backend;
import standin.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's launcher and touch screen, with Robolectric as the Android host:
 * starts the backend stand-in, launches the activity the manifest marks MAIN/LAUNCHER, lets time
 * pass, and follows each screen the app opens. For each it prints the activity and its visible
 * texts and saves a picture under target/screens/. Without steps it stops when the app waits for
 * the user; the property "prepr.taps" gives the user's steps, separated by ";":
 * "tap TEXT" (the view showing that text or description), "type HINT = TEXT" ({code} stands for
 * the one-time code the stand-in printed last), "menu TITLE" (a drawer entry), "back",
 * "wait SECONDS", "restart" (a later start from the launcher).
 * Run: mvn test -Dtest=StartApp (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 10;
    private final File dir = new File("target/screens");
    private int screen;

    @Test
    public void start() throws Exception {
        Backend.shared();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest marks no MAIN/LAUNCHER activity");
        }
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        dir.mkdirs();
        Activity current = follow(launch);
        for (String step : System.getProperty("prepr.taps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- " + step.trim());
            current = step.trim().equals("restart") ? follow(launch) : act(current, step.trim());
        }
        System.out.println("== the app waits for the user");
    }

    /** Opens the screen and each screen it opens by itself; returns the last one. */
    private Activity follow(Intent next) throws Exception {
        Activity activity = null;
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle(Duration.ofMillis(500));
            show(activity);
            settle(Duration.ofSeconds(5));
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("--> leaves the app: " + next);
                next = null;
            }
        }
        return activity;
    }

    /** Does one step of the user on the screen, then follows what it opens. */
    private Activity act(Activity activity, String step) throws Exception {
        String verb = step.split(" ")[0];
        String rest = step.substring(verb.length()).trim();
        View root = topWindow(activity);
        if (verb.equals("tap")) {
            View view = null;
            List<View> shown = new ArrayList<>();
            find(root, rest, false, shown);
            for (int i = 0; i < shown.size() && view == null; i++) {
                view = shown.get(i);
                while (view != null && !view.isClickable()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
            }
            if (view == null) {
                throw new IllegalStateException("nothing to tap shows \"" + rest + "\"");
            }
            view.performClick();
        } else if (verb.equals("type")) {
            String[] field = rest.split("=", 2);
            List<View> shown = new ArrayList<>();
            find(root, field[0].trim(), true, shown);
            View view = shown.isEmpty() ? null : shown.get(0);
            if (!(view instanceof EditText)) {
                throw new IllegalStateException("no field \"" + field[0].trim() + "\"");
            }
            ((EditText) view).setText(field[1].trim().replace("{code}", lastCode()));
        } else if (verb.equals("menu")) {
            NavigationView navigation = (NavigationView) findType(activity.getWindow().getDecorView(), NavigationView.class);
            MenuItem item = null;
            for (int i = 0; navigation != null && i < navigation.getMenu().size(); i++) {
                if (navigation.getMenu().getItem(i).getTitle().toString().equals(rest)) {
                    item = navigation.getMenu().getItem(i);
                }
            }
            if (item == null) {
                throw new IllegalStateException("no drawer entry \"" + rest + "\"");
            }
            navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
        } else if (verb.equals("back")) {
            activity.onBackPressed();
        } else if (verb.equals("wait")) {
            settle(Duration.ofSeconds(Long.parseLong(rest)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            return follow(next);
        }
        show(activity);
        return activity;
    }

    /** The code the stand-in printed last, as a member would read it on its console. */
    private static String lastCode() throws Exception {
        Store store = Backend.shared().store;
        synchronized (store) {
            for (int i = store.users.size() - 1; i >= 0; i--) {
                if (store.users.get(i).code != null) {
                    return store.users.get(i).code;
                }
            }
        }
        return "";
    }

    /** The dialog shown over the screen, else the screen; laid out so its lists hold their rows. */
    private static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    /** The shown views whose text (a field's hint) or description is the given one, in order. */
    private static void find(View view, String label, boolean field, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = field ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().equals(label)) {
                found.add(view);
            }
        }
        if (!field && view.getContentDescription() != null && view.getContentDescription().toString().equals(label)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), label, field, found);
            }
        }
    }

    private static View findType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the given time pass, running what the main thread has due and what the network answers. */
    public static void settle(Duration time) throws InterruptedException {
        long steps = Math.max(1, time.toMillis() / 100);
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void show(Activity activity) throws Exception {
        screen++;
        View root = topWindow(activity);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", screen, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (saved " + file.getPath() + ")");
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
