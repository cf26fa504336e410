package standin.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.willy.ratingbar.BaseRatingBar;
import com.zaltefen.prepr.custom.FilePicker.FilePickerActivity;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;
import com.zaltefen.prepr.utills.LinkPreviewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * suggestions; a toggle; pressed, as under a finger), "check TEXT" (the check box beside that
 * text), "type HINT = TEXT" (focuses the field and keys TEXT in; {code} stands
 * for the one-time code the stand-in printed last; with no hint, the focused or first hintless
 * field), "key search|done|enter" (the keyboard's action key), "pick FILE" (answers the last
 * gallery or file picker with that file of this machine), "stars N" (touches the n-th star of the
 * rating bar), "push KEY=VALUE ..." (a push message), "notification" (taps the one posted last),
 * "offline", "online", "preview URL" (README's link preview), "menu TITLE" (a drawer entry),
 * "back", "wait SECONDS", "restart" (a later start from the launcher). Permission requests are
 * answered as the user who taps Allow; the services the app starts are run.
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
    /** The phone's connection, off after "offline". */
    private NetworkInfo network;
    /** The services the app started, by class, each created once as Android does. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    /** The notification posted last, which "notification" taps. */
    private Notification lastNotification;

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
        network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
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

    /**
     * The screen the app asked for last, within the app; a permission request is answered, and
     * another request that leaves the app is kept for "pick".
     */
    private IntentForResult started() throws Exception {
        runServices();
        Activity activity = screens.peek().controller.get();
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
            allow(activity, next);
            settle(Duration.ofSeconds(1));
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        if (next != null && next.intent.getComponent() == null) {
            System.out.println("--> leaves the app: " + next.intent);
            outside = next;
            return null;
        }
        return next;
    }

    /** Creates each service that the app started and not yet running, and hands it each start. */
    private void runServices() throws Exception {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create());
                System.out.println("--> service started: " + name);
            }
            services.get(name).withIntent(start).startCommand(0, ++serviceStarts);
        }
    }

    /**
     * Answers a permission request as the user who taps Allow: what the manifest declares is
     * granted, the rest is refused as the phone does, and the app gets its answer.
     */
    private static void allow(Activity activity, IntentForResult request) throws Exception {
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        List<String> declared = Arrays.asList(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            boolean granted = declared.contains(asked[i]);
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
            answers[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            System.out.println("--> permission " + asked[i] + (granted ? ": allowed" : ": not declared, refused"));
        }
        activity.onRequestPermissionsResult(request.requestCode, asked, answers);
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
        PopupWindow popup = popupOf(activity);
        if (verb.equals("tap")) {
            List<View> shown = new ArrayList<>();
            if (popup != null) {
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
        } else if (verb.equals("check")) {
            List<View> shown = new ArrayList<>();
            find(root, rest, false, shown);
            View box = null;
            for (int i = 0; i < shown.size() && box == null; i++) {
                box = shown.get(i) instanceof Checkable ? shown.get(i) : findType((View) shown.get(i).getParent(), Checkable.class);
            }
            if (box == null || !tap(box)) {
                throw new IllegalStateException("no check box beside \"" + rest + "\"");
            }
        } else if (verb.equals("type")) {
            String[] field = rest.split("=", 2);
            List<View> shown = new ArrayList<>();
            find(root, field[0].trim(), true, shown);
            View view = field[0].trim().isEmpty() && root.findFocus() instanceof EditText ? root.findFocus()
                    : shown.isEmpty() ? null : shown.get(0);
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
            if (popup != null) {
                popup.dismiss();
            } else if (root != activity.getWindow().getDecorView()) {
                dialogOf(activity).onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (verb.equals("push")) {
            push(rest);
        } else if (verb.equals("notification")) {
            if (lastNotification == null) {
                throw new IllegalStateException("no notification is posted");
            }
            lastNotification.contentIntent.send();
        } else if (verb.equals("offline") || verb.equals("online")) {
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(verb.equals("online") ? network : null);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (verb.equals("preview")) {
            preview(activity, rest);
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

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Hands the app a data message ("KEY=VALUE ...") as Play services does, through the service
     * that the manifest names for push messages, and prints the notifications it posts.
     */
    private void push(String data) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no service for push messages");
        }
        RemoteMessage.Builder message = new RemoteMessage.Builder("launcher@fcm.googleapis.com").setMessageId("m-" + SystemClock.uptimeMillis());
        for (String pair : data.split("\\s+(?=\\w+=)")) {
            String[] entry = pair.split("=", 2);
            message.addData(entry[0], entry[1]);
        }
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        List<Notification> before = shadowOf(notifications()).getAllNotifications();
        ((FirebaseMessagingService) Robolectric.buildService(type).create().get()).onMessageReceived(message.build());
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            if (!before.contains(notification)) {
                System.out.println("--> notification: " + shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
                lastNotification = notification;
            }
        }
    }

    /**
     * Runs README's example of a link preview on the screen's context, and prints the title,
     * description and size of the image it shows; the preview's picture is saved.
     */
    private void preview(Activity activity, String url) throws Exception {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        RelativeLayout layout = new RelativeLayout(activity);
        TextView title = new TextView(activity);
        TextView description = new TextView(activity);
        ImageView image = new ImageView(activity);
        new LinkPreviewUtils(url, layout, title, description, image, ImageLoader.getInstance());
        for (int i = 0; i < 100 && layout.getVisibility() == View.VISIBLE && (title.length() == 0 || image.getDrawable() == null); i++) {
            settle(Duration.ofMillis(100));
        }
        if (layout.getVisibility() != View.VISIBLE) {
            System.out.println("--> preview: nothing found");
            return;
        }
        System.out.println("--> preview: " + title.getText() + " / " + description.getText() + " / image "
                + (image.getDrawable() == null ? "none" : image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight()));
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        for (View view : new View[]{image, title, description}) {
            card.addView(view);
        }
        layout.addView(card);
        save(drawn(laidOut(layout)), "preview");
    }

    /** Taps the view as a finger does, pressing it: the clickable view under it, or the row of its list. */
    private static boolean tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.setPressed(true);
                boolean clicked = v.performClick() || v instanceof Checkable;
                v.setPressed(false);
                return clicked;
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
            return store.lastCode;
        }
    }

    /** The dialog of the screen shown last and still showing, or null. */
    private static Dialog dialogOf(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && isOf(dialogs.get(i).getContext(), activity)) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The popup, such as a suggestion list, shown last if it is showing on the screen, or null. */
    private static PopupWindow popupOf(Activity activity) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && isOf(popup.getContentView().getContext(), activity) ? popup : null;
    }

    private static boolean isOf(Context context, Activity activity) {
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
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
        if (view instanceof TextView && (!field || view instanceof EditText)) {
            TextView text = (TextView) view;
            CharSequence shown = field || text.length() == 0 ? text.getHint() : text.getText();
            if (plain(shown == null ? "" : shown).equals(plain(label))) {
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
            bitmap = drawn(root);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        PopupWindow popup = popupOf(activity);
        List<String> suggestions = new ArrayList<>();
        if (popup != null) {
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
            save(bitmap, name);
        }
    }

    private static Bitmap drawn(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void save(Bitmap bitmap, String name) throws Exception {
        File file = new File(dir, String.format("%02d-%s.png", screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (saved " + file.getPath() + ")");
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add((view instanceof Checkable && ((Checkable) view).isChecked() ? "(on) " : "") + plain(text.getText()));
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
