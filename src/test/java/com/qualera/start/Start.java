package com.qualera.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start for a person (see README, "Start"): the host's part only. Starts the backend
 * stand-in, then the launcher activity (-Dstart.launcher, default ConverActivity) under
 * Robolectric as Android would, follows the activities the app starts (launch modes and
 * FLAG_ACTIVITY_CLEAR_TOP as the manifest and the intent give them), prints the texts that are on
 * screen and the toasts shown since the last step, writes the screen to target/screen.png and
 * takes actions from standard input: tap TEXT|ID, longtap TEXT|ID, scroll TEXT|ID [up|down],
 * type ID TEXT, back, open URI, wait [SECONDS], quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Start.OwnServices.class)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Intent> intents = new HashMap<>();
    /** The activity that is resumed (the top one, except while screens change). */
    private ActivityController<? extends Activity> resumed;
    /** The toasts printed so far. */
    private int toasts;

    public static void main(String[] args) {

        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) f.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // the device: trusts the server's certificate, and has a running task (RetrofitClient reads it)
        app.login.LoginTestSupport.setUp();
        String launcher = System.getProperty("start.launcher", "com.qualera.activity.ConverActivity");
        Intent first = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher);
        if (!launcher.equals("com.qualera.activity.ConverActivity")) {
            // another screen, as `adb shell am start` opens one on a device where the app ran
            // before: the privacy consent was given then, so the SDKs start as MyApplication does
            com.qualera.util.PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
            com.qualera.base.MyApplication.getInstance().caseSDKInit();
        }
        // extras as am start takes them: --es KEY TEXT, --ei KEY NUMBER, --ez KEY true|false
        String given = System.getProperty("start.extras", "").trim();
        String[] extras = given.isEmpty() ? new String[0] : given.split("\\s+");
        for (int i = 0; i < extras.length; i += 3) {
            switch (extras[i]) {
                case "--es": first.putExtra(extras[i + 1], extras[i + 2]); break;
                case "--ei": first.putExtra(extras[i + 1], Integer.parseInt(extras[i + 2])); break;
                case "--ez": first.putExtra(extras[i + 1], Boolean.parseBoolean(extras[i + 2])); break;
                default: throw new IllegalArgumentException("start.extras: " + extras[i]);
            }
        }
        open(first);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (true) {
            settle(300);
            if (stack.isEmpty()) {
                System.out.println("(the app closed its last screen)");
                return;
            }
            show();
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) return;
            String[] cmd = line.trim().split("\\s+", 3);
            try {
                act(cmd);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    private void act(String[] cmd) throws Exception {
        String rest = String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length));
        switch (cmd[0]) {
            case "tap":
            case "longtap":
                touch(reach(find(rest), rest), cmd[0].equals("longtap"));
                break;
            case "scroll":
                String key = rest.replaceFirst("\\s+(up|down)$", "");
                drag(reach(find(key), key), rest.endsWith("up") && !rest.equals(key) ? -1 : 1);
                break;
            case "type":
                View field = reach(find(cmd[1]), cmd[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException(cmd[1] + " is not a text field");
                field.requestFocus();
                ((EditText) field).setText(cmd.length > 2 ? cmd[2] : "");
                break;
            case "back":
                back();
                break;
            case "open": // a link tapped in another app
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "wait":
                settle(cmd.length > 1 ? (long) (Double.parseDouble(cmd[1]) * 1000) : 1000);
                break;
            case "":
                break;
            default:
                System.out.println("tap <text or id> | longtap <text or id> | scroll <text or id> [up|down] | type <id> <text> | back | open <uri> | wait [seconds] | quit");
        }
    }

    /**
     * Starts the activity an intent names (or resolves, for an implicit one), as the manifest's
     * launch mode and the intent's flags say: a singleTask activity, or one that FLAG_ACTIVITY_CLEAR_TOP
     * names, drops the screens above it; a singleTask or singleTop one then gets the intent
     * through onNewIntent, another one is started again.
     */
    private void open(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("! no activity for " + intent);
                return;
            }
            name = ri.activityInfo.name;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("! " + name + " is not in the build yet");
            return;
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0).launchMode;
        } catch (PackageManager.NameNotFoundException notInManifest) {
        }
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (running == null && c.get().getClass() == cls) running = c;
        }
        boolean clear = running != null && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (clear) {
            while (stack.peek() != running) {
                stack.peek().get().finish();
                drop(stack.peek());
            }
        }
        if (running != null && (singleTask || singleTop) && running == stack.peek()) {
            if (running == resumed) running.pause();
            running.newIntent(intent);
            (running == resumed ? running : running.restart()).resume();
            resumed = running;
            System.out.println("== " + cls.getSimpleName() + " (new intent)");
            return;
        }
        if (clear) {
            running.get().finish();
            drop(running);
        }
        if (resumed != null) resumed.pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        resumed = stack.peek();
        intents.put(stack.peek().get(), intent);
        System.out.println("== " + cls.getSimpleName());
    }

    /** Destroys an activity, stopping it first if it is resumed, and takes it off the stack. */
    private void drop(ActivityController<? extends Activity> c) {
        if (c == resumed) {
            c.pause().stop();
            resumed = null;
        }
        c.destroy();
        stack.remove(c);
    }

    /** Lets the app run: real time for its network threads, the main looper and its clock. */
    private void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            // a finished activity is destroyed at once, wherever it is in the stack
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) drop(c);
            }
            if (resumed == null && !stack.isEmpty()) {
                if (top != stack.peek()) {
                    Activity done = top.get();
                    try { // onActivityResult, if the screen below started it for a result
                        shadowOf(stack.peek().get()).receiveResult(intents.remove(done),
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                    }
                }
                resumed = stack.peek().restart().resume();
                System.out.println("== " + stack.peek().get().getClass().getSimpleName());
            }
            Thread.sleep(millis == 0 ? 0 : 100);
        }
    }

    /**
     * The windows of the top activity, bottom first: the activity, then the dialogs and popups
     * that it shows (those shown while it was being created too), in the order they came.
     */
    private List<View> windows() {
        Activity top = stack.peek().get();
        View decor = top.getWindow().getDecorView();
        List<View> out = new ArrayList<>();
        out.add(decor);
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (v != decor && c == top && v.isShown()) out.add(v);
        }
        return out;
    }

    /** Where a window lies on the screen: a dialog or popup where its gravity and offsets put it. */
    private Rect frame(View w) {
        View root = stack.peek().get().getWindow().getDecorView();
        Rect at = new Rect(0, 0, w.getWidth(), w.getHeight());
        if (w != root && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(),
                    new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
        }
        return at;
    }

    private void show() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) list(w, sb);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            sb.append("  toast: ").append(text != null ? text : texts(toast.getView())).append('\n');
        }
        System.out.print(sb);
        View root = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows()) {
            // a dialog or popup over a dimmed screen
            Rect at = frame(w);
            if (w != root && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (((WindowManager.LayoutParams) w.getLayoutParams()).dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen: " + png.getPath() + ")");
    }

    /** Shown, with a size, and at least in part inside its window (not scrolled or clipped away). */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** One line for each text, field, switch and id-only clickable view that is on screen. */
    private static void list(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = idName(v);
        if (!onScreen(v)) {
            // off screen; its children may still lie inside it
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            sb.append("  [").append(id).append("] ").append(e.getText())
                    .append(e.getText().length() == 0 && e.getHint() != null ? "(" + e.getHint() + ")" : "").append('\n');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append(state(v)).append('\n');
        } else if ((v.hasOnClickListeners() || v instanceof Checkable) && id != null) {
            sb.append("  [").append(id).append("]").append(state(v)).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** A switch's or check box's state, as it shows. */
    private static String state(View v) {
        return v instanceof Checkable ? (((Checkable) v).isChecked() ? " (on)" : " (off)") : "";
    }

    /** The texts of a toast's own view. */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(sb.length() > 0 ? " " : "").append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString().trim();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The shown view whose id name is key, else whose text is key (then contains key); top window
     * first, and one on screen before one that a scrolling view holds off screen.
     */
    private View find(String key) {
        List<View> ws = windows();
        for (boolean seen : new boolean[]{true, false}) {
            for (int pass = 0; pass < 3; pass++) {
                for (int i = ws.size() - 1; i >= 0; i--) {
                    View found = find(ws.get(i), key, pass, seen);
                    if (found != null) return found;
                }
            }
        }
        throw new IllegalArgumentException("nothing shown is called " + key);
    }

    private static View find(View v, String key, int pass, boolean seen) {
        if (!v.isShown()) return null;
        if (!seen || onScreen(v)) {
            if (pass == 0 && key.equals(idName(v))) return v;
            if (pass > 0 && v instanceof TextView) {
                String text = ((TextView) v).getText().toString();
                if (pass == 1 ? text.equals(key) : text.contains(key)) return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, pass, seen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view on screen: one that a scrolling view holds off screen is scrolled to, as a swipe
     * would: the scrolling views that hold it bring it in (as a focus or a swipe does), and a
     * pager is swiped across, a page at a time, towards it.
     */
    private static View reach(View v, String key) {
        if (onScreen(v)) return v;
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        for (int swipes = 0; swipes < 10 && !onScreen(v); swipes++) {
            int[] at = new int[2];
            int[] in = new int[2];
            v.getLocationInWindow(at);
            View pager = null;
            int dx = 0;
            int dy = 0;
            for (View p = v; pager == null && p.getParent() instanceof View; ) {
                p = (View) p.getParent();
                p.getLocationInWindow(in);
                dx = at[0] >= in[0] + p.getWidth() ? 1 : at[0] + v.getWidth() <= in[0] ? -1 : 0;
                dy = at[1] >= in[1] + p.getHeight() ? 1 : at[1] + v.getHeight() <= in[1] ? -1 : 0;
                if (dx != 0 && p.canScrollHorizontally(dx) || dy != 0 && p.canScrollVertically(dy)) pager = p;
            }
            if (pager == null) break;
            swipe(pager, dx, dy);
        }
        if (!onScreen(v)) throw new IllegalArgumentException(key + " is not on screen (" + v.getWidth() + "x" + v.getHeight() + " px)");
        System.out.println("(scrolled to " + key + ")");
        return v;
    }

    /** A finger drawn across the scrolling view, against the direction it scrolls to, then lifted; the view settles. */
    private static void swipe(View scroller, int dx, int dy) {
        View root = scroller.getRootView();
        Rect r = new Rect();
        scroller.getGlobalVisibleRect(r);
        float x = r.exactCenterX() + dx * r.width() / 3f;
        float y = r.exactCenterY() + dy * r.height() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x - step * dx * r.width() / 15f, y - step * dy * r.height() / 15f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // the settling scroll runs frame by frame; a pager's scroller moves as it is drawn
        Canvas scratch = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(scratch);
        }
    }

    /**
     * A finger drawn up (dy 1, to see what lies below) or down (dy -1) across the nearest view that
     * scrolls and holds v (or v itself), over most of its height, held still and lifted: it moves
     * about a screen and does not fling.
     */
    private static void drag(View v, int dy) {
        View scroller = v;
        while (!scroller.canScrollVertically(1) && !scroller.canScrollVertically(-1)) {
            if (!(scroller.getParent() instanceof View)) throw new IllegalArgumentException("nothing there scrolls");
            scroller = (View) scroller.getParent();
        }
        if (!scroller.canScrollVertically(dy)) {
            System.out.println("(" + (idName(scroller) != null ? idName(scroller) : scroller.getClass().getSimpleName()) + " is at its " + (dy > 0 ? "end" : "start") + ")");
            return;
        }
        View root = scroller.getRootView();
        Rect r = new Rect();
        scroller.getGlobalVisibleRect(r);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 12; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, r.exactCenterX(),
                    r.exactCenterY() + dy * r.height() * (0.4f - Math.min(step, 10) * 0.08f), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            // the last steps hold the finger still, so it lifts with no speed left
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step < 10 ? 16 : 150));
        }
    }

    /**
     * A finger on the middle of the view's part on screen, lifted at once (or after the long-press
     * time): the window that the touch lands on gets it, as a device dispatches it. A view under
     * another window, or a disabled one, takes no touch, and that is said.
     */
    private void touch(View v, boolean longPress) {
        List<View> ws = windows();
        View window = v.getRootView();
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        Rect at = frame(window);
        for (View w : ws.subList(ws.indexOf(window) + 1, ws.size())) {
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                    && (modal || frame(w).contains(at.left + r.centerX(), at.top + r.centerY()))) {
                System.out.println("! it lies under another window (" + describe(w) + "): nothing happens");
                return;
            }
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.isClickable() || c.isLongClickable()) {
                if (!c.isEnabled()) {
                    System.out.println("! it is disabled: nothing happens");
                    return;
                }
                break;
            }
        }
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        boolean taken = window.dispatchTouchEvent(press);
        if (longPress) {
            // held as long as a list row needs (tap, then long-press time); frames move the clock
            // only as the hold does, not by a frame each as they are asked for
            boolean paused = ShadowChoreographer.isPaused();
            ShadowChoreographer.setPaused(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
            ShadowChoreographer.setPaused(paused);
        }
        // a tap is lifted before the looper runs again: nothing that moves the clock meanwhile makes it a long press
        MotionEvent lift = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        window.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        if (!taken) System.out.println("! nothing there takes a touch");
    }

    /** What a window is: its dialog's or popup's class, and its size. */
    private static String describe(View w) {
        Object owner = w;
        try {
            owner = ((android.view.Window) ReflectionHelpers.getField(w, "mWindow")).getCallback();
        } catch (RuntimeException noWindow) { // a popup window's own view
        }
        return owner.getClass().getName() + ", " + w.getWidth() + "x" + w.getHeight() + " px";
    }

    /** The back key, down and up, to the window that has the focus: a dialog or focusable popup before the activity. */
    private void back() {
        List<View> ws = windows();
        View focused = ws.get(0);
        for (View w : ws) {
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) focused = w;
        }
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * bindService on one of the app's own services, as Android does: the service is created and
     * bound once, each new connection gets its binder, and the last unbind ends it. Other
     * services are left to Robolectric.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class OwnServices extends ShadowContextImpl {
        private static final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
        private static final Map<ComponentName, IBinder> binders = new HashMap<>();
        private static final Map<ServiceConnection, ComponentName> connections = new HashMap<>();

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            Context app = RuntimeEnvironment.getApplication();
            ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.serviceInfo.packageName)) {
                return super.bindService(intent, connection, flags);
            }
            ComponentName name = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            if (name.equals(connections.get(connection))) return true;
            if (!services.containsKey(name)) {
                try {
                    ServiceController<? extends Service> service = Robolectric.buildService(
                            Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
                    services.put(name, service);
                    binders.put(name, service.get().onBind(intent));
                } catch (ClassNotFoundException e) {
                    return false;
                }
            }
            connections.put(connection, name);
            IBinder binder = binders.get(name);
            new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
            return true;
        }

        @Implementation
        protected void unbindService(ServiceConnection connection) {
            ComponentName name = connections.remove(connection);
            if (name == null) {
                super.unbindService(connection);
            } else if (!connections.containsValue(name)) {
                binders.remove(name);
                services.remove(name).unbind().destroy();
            }
        }
    }
}
