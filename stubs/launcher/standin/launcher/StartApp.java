package standin.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.willy.ratingbar.BaseRatingBar;
import com.zaltefen.prepr.custom.FilePicker.FilePickerActivity;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import standin.backend.Backend;
import standin.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's launcher and touch screen, with Robolectric as the Android host:
 * starts the backend stand-in, launches the activity the manifest marks MAIN/LAUNCHER, lets time
 * pass, and follows each screen the app opens, keeping the screens below as the phone's back stack.
 * For each it prints the activity and its visible texts (with a shown suggestion list, field errors
 * and toasts) and saves a picture under target/screens/. Without steps it stops when the app waits
 * for the user; the property "prepr.taps" gives the user's steps, separated by ";":
 * "tap TEXT" (the view on screen showing that text, description or hint; a row of a list or of
 * suggestions), "type HINT = TEXT" (focuses the field and keys TEXT in; {code} stands for the
 * one-time code the stand-in printed last), "key search|done|enter" (the keyboard's action key),
 * "pick FILE" (answers the last gallery or file picker with that file of this machine),
 * "stars N" (touches the n-th star of the rating bar), "menu TITLE" (a drawer entry), "back",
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
    /** The screens opened and not yet closed, the one in front first. */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /** The last request that left the app, such as another app's file picker. */
    private IntentForResult outside;
    private int toastsShown;

    /** A screen the launcher opened, with the request that opened it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult request;

        Screen(ActivityController<? extends Activity> controller, IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }
    }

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
        Activity current = follow(new IntentForResult(launch, -1, null));
        for (String step : System.getProperty("prepr.taps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- " + step.trim());
            if (step.trim().equals("restart")) {
                closeAll();
                current = follow(new IntentForResult(launch, -1, null));
            } else if (current == null) {
                throw new IllegalStateException("the app is closed");
            } else {
                current = act(current, step.trim());
            }
        }
        System.out.println("== the app waits for the user");
    }

    /** Opens the screen and each screen it opens by itself; returns the last one. */
    private Activity follow(IntentForResult next) throws Exception {
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                closeAll();
            } else if (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
                screens.pop().controller.pause().stop().destroy();
            } else if (!screens.isEmpty()) {
                screens.peek().controller.pause().stop();
            }
            Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(new Screen(Robolectric.buildActivity(type, next.intent).setup(), next));
            settle(Duration.ofMillis(500));
            show(screens.peek().controller.get());
            settle(Duration.ofSeconds(5));
            next = started();
        }
        return screens.peek().controller.get();
    }

    /** Closes every screen: the one in front is running, the ones below it are stopped. */
    private void closeAll() {
        for (boolean front = true; !screens.isEmpty(); front = false) {
            ActivityController<? extends Activity> controller = screens.pop().controller;
            (front ? controller.pause().stop() : controller).destroy();
        }
    }

    /** The screen the app asked for last, within the app; a request that leaves it is kept for "pick". */
    private IntentForResult started() {
        IntentForResult next = shadowOf(screens.peek().controller.get()).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() == null) {
            System.out.println("--> leaves the app: " + next.intent);
            outside = next;
            return null;
        }
        return next;
    }

    /** Closes the finished screens in front, handing each one's result to the screen below. */
    private Activity uncover() throws Exception {
        while (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
            Screen gone = screens.pop();
            gone.controller.pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("== the app is closed");
                return null;
            }
            Screen below = screens.peek();
            below.controller.restart();
            if (gone.request.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(gone.request.intent,
                        shadowOf(gone.controller.get()).getResultCode(), shadowOf(gone.controller.get()).getResultIntent());
            }
            below.controller.resume();
            settle(Duration.ofSeconds(2));
            IntentForResult next = started();
            if (next != null) {
                return follow(next);
            }
        }
        show(screens.peek().controller.get());
        return screens.peek().controller.get();
    }

    /** Does one step of the user on the screen, then follows what it opens or returns to. */
    private Activity act(Activity activity, String step) throws Exception {
        String verb = step.split(" ")[0];
        String rest = step.substring(verb.length()).trim();
        View root = topWindow(activity);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (verb.equals("tap")) {
            List<View> shown = new ArrayList<>();
            if (popup != null && popup.isShowing()) {
                find(laidOut(popup.getContentView().getRootView()), rest, false, shown);
            }
            find(root, rest, false, shown);
            boolean tapped = false;
            for (int i = 0; i < shown.size() && !tapped; i++) {
                tapped = tap(shown.get(i));
            }
            if (!tapped) {
                throw new IllegalStateException("nothing to tap shows \"" + rest + "\"");
            }
        } else if (verb.equals("type")) {
            String[] field = rest.split("=", 2);
            List<View> shown = new ArrayList<>();
            find(root, field[0].trim(), true, shown);
            View view = shown.isEmpty() ? null : shown.get(0);
            if (!(view instanceof EditText)) {
                throw new IllegalStateException("no field \"" + field[0].trim() + "\"");
            }
            EditText edit = (EditText) view;
            edit.requestFocus();
            edit.setSelection(edit.length());
            InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
            for (char c : field[1].trim().replace("{code}", lastCode()).toCharArray()) {
                keyboard.commitText(String.valueOf(c), 1);
                settle(Duration.ofMillis(100));
            }
        } else if (verb.equals("key")) {
            View focus = root.findFocus();
            if (!(focus instanceof TextView)) {
                throw new IllegalStateException("no field has the keyboard");
            }
            if (rest.equals("enter")) {
                focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            } else {
                int action = rest.equals("search") ? EditorInfo.IME_ACTION_SEARCH : EditorInfo.IME_ACTION_DONE;
                focus.onCreateInputConnection(new EditorInfo()).performEditorAction(action);
            }
        } else if (verb.equals("pick")) {
            pick(activity, rest);
        } else if (verb.equals("stars")) {
            BaseRatingBar bar = (BaseRatingBar) findType(root, BaseRatingBar.class);
            if (bar == null) {
                throw new IllegalStateException("no rating bar on screen");
            }
            float gap = 4 * bar.getResources().getDisplayMetrics().density;
            float size = Math.min((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 4 * gap) / 5,
                    bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
            float x = bar.getPaddingLeft() + (Integer.parseInt(rest) - 1) * (size + gap) + size / 2;
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
                bar.dispatchTouchEvent(touch);
                touch.recycle();
            }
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
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            } else if (root != activity.getWindow().getDecorView()) {
                dialogOf(activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (verb.equals("wait")) {
            settle(Duration.ofSeconds(Long.parseLong(rest)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(Duration.ofSeconds(2));
        IntentForResult next = started();
        if (next != null) {
            return follow(next);
        }
        return uncover();
    }

    /** Taps the view as a finger does: the clickable view under it, or the row of its list. */
    private static boolean tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v.performClick();
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /**
     * Puts the file on the phone and answers the picker with it: the app's own picker screen as
     * its "Done" would, or another app's picker that the app asked last.
     */
    private void pick(Activity activity, String path) throws Exception {
        File source = new File(path);
        File onPhone = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), source.getName());
        onPhone.getParentFile().mkdirs();
        Files.copy(source.toPath(), onPhone.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (activity instanceof FilePickerActivity) {
            boolean documents = activity.getIntent().getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, 0) == FilePickerConst.DOC_PICKER;
            activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(documents
                    ? FilePickerConst.KEY_SELECTED_DOCS : FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(onPhone.getPath()))));
            activity.finish();
        } else if (outside != null) {
            shadowOf(activity).receiveResult(outside.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(onPhone)));
            outside = null;
        } else {
            throw new IllegalStateException("no picker is open");
        }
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

    /** The dialog of the screen shown last and still showing, or null. */
    private static Dialog dialogOf(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == activity) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * The dialog shown over the screen, else the screen; laid out so its lists hold their rows,
     * and shown and focused, as the phone's window manager does with the window in front.
     */
    private static View topWindow(Activity activity) {
        Dialog dialog = dialogOf(activity);
        View root = laidOut(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
        ViewRootImpl window = root.getViewRootImpl();
        if (window != null && root.getWindowVisibility() != View.VISIBLE) {
            window.dispatchAppVisibility(true);
        }
        if (window != null && !root.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        }
        return root;
    }

    private static View laidOut(View root) {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    /** The views on screen whose text or description (for a field, or an empty text: its hint) is the given one, in order. */
    private static void find(View view, String label, boolean field, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = field || text.length() == 0 ? text.getHint() : text.getText();
            if (shown != null && plain(shown).equals(plain(label))) {
                found.add(view);
            }
        }
        if (!field && view.getContentDescription() != null && plain(view.getContentDescription()).equals(plain(label))) {
            found.add(view);
        }
        for (View child : onScreen(view)) {
            find(child, label, field, found);
        }
    }

    /** The text on one line, as a step gives it. */
    private static String plain(CharSequence text) {
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    /** The children of the view that are on screen: of a pager, only the page it shows. */
    private static List<View> onScreen(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager) || child.getRight() > group.getScrollX()
                        && child.getLeft() < group.getScrollX() + group.getWidth()) {
                    children.add(child);
                }
            }
        }
        return children;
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
        Bitmap bitmap = null;
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // Drawn first: a drawing ends what scrolls by itself, such as a pager moving to a tab.
            bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> suggestions = new ArrayList<>();
        if (popup != null && popup.isShowing()) {
            collect(laidOut(popup.getContentView().getRootView()), suggestions);
        }
        if (!suggestions.isEmpty()) {
            texts.add("(suggestions)");
            texts.addAll(suggestions);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            texts.add("(toast) " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
        }
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (bitmap != null) {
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
                texts.add(plain(text.getText()));
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
            if (text.getError() != null) {
                texts.add("(error) " + text.getError());
            }
        }
        for (View child : onScreen(view)) {
            collect(child, texts);
        }
    }
}
