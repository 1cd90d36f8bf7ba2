package com.qualera.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start for a person (see README, "Start"): the host's part only. Starts the backend
 * stand-in, then the launcher activity (-Dstart.launcher, default ConverActivity) under
 * Robolectric as Android would, follows the activities the app starts, prints the visible texts
 * of the screen, writes it to target/screen.png and takes actions from standard input:
 * tap TEXT|ID, type ID TEXT, back, wait [SECONDS], quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Intent> intents = new HashMap<>();

    public static void main(String[] args) {
        server.StubServer.start();
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) f.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String launcher = System.getProperty("start.launcher", "com.qualera.activity.ConverActivity");
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher));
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
        Activity top = stack.peek().get();
        switch (cmd[0]) {
            case "tap":
                tap(find(String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length))));
                break;
            case "type":
                View field = find(cmd[1]);
                if (!(field instanceof EditText)) throw new IllegalArgumentException(cmd[1] + " is not a text field");
                field.requestFocus();
                ((EditText) field).setText(cmd.length > 2 ? cmd[2] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                settle(cmd.length > 1 ? (long) (Double.parseDouble(cmd[1]) * 1000) : 1000);
                break;
            case "":
                break;
            default:
                System.out.println("tap <text or id> | type <id> <text> | back | wait [seconds] | quit");
        }
    }

    /** Starts the activity an intent names (or resolves, for an implicit one) on top. */
    private void open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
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
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        intents.put(stack.peek().get(), intent);
        System.out.println("== " + cls.getSimpleName());
    }

    /** Lets the app run: real time for its network threads, the main looper and its clock. */
    private void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    try { // onActivityResult, if the screen below started it for a result
                        shadowOf(stack.peek().get()).receiveResult(intents.remove(done),
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                    }
                    stack.peek().restart().resume();
                    System.out.println("== " + stack.peek().get().getClass().getSimpleName());
                }
            }
            Thread.sleep(millis == 0 ? 0 : 100);
        }
    }

    /** The windows of the top activity, bottom first: the activity, then its dialogs and popups. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        int from = Math.max(0, all.lastIndexOf(stack.peek().get().getWindow().getDecorView()));
        List<View> out = new ArrayList<>();
        for (View v : all.subList(from, all.size())) if (v.isShown()) out.add(v);
        return out;
    }

    private void show() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) list(w, sb);
        System.out.print(sb);
        View root = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows()) {
            // a dialog or popup: where its window's gravity and offsets put it, over a dimmed screen
            Rect at = new Rect(0, 0, w.getWidth(), w.getHeight());
            if (w != root && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(),
                        new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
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

    /** One line for each text, field and id-only clickable view that is shown. */
    private static void list(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = idName(v);
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            sb.append("  [").append(id).append("] ").append(e.getText())
                    .append(e.getText().length() == 0 && e.getHint() != null ? "(" + e.getHint() + ")" : "").append('\n');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        } else if (v.hasOnClickListeners() && id != null) {
            sb.append("  [").append(id).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The shown view whose id name is key, else whose text is key (then contains key); top window first. */
    private View find(String key) {
        List<View> ws = windows();
        for (int pass = 0; pass < 3; pass++) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                View found = find(ws.get(i), key, pass);
                if (found != null) return found;
            }
        }
        throw new IllegalArgumentException("nothing shown is called " + key);
    }

    private static View find(View v, String key, int pass) {
        if (!v.isShown()) return null;
        if (pass == 0 && key.equals(idName(v))) return v;
        if (pass > 0 && v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if (pass == 1 ? text.equals(key) : text.contains(key)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, pass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable parent, or the list row it sits in. */
    private static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing clickable there");
    }
}
