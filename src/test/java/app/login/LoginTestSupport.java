package app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualera.activity.HomePageActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.PreferenceUtil;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.network.RetrofitClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;

/** What the login tests share: the stand-in server, a running task, waiting for OkHttp's answers. */
public final class LoginTestSupport {
    private LoginTestSupport() {
    }

    /**
     * Starts the server with its data as shipped (what an earlier test posted or marked read goes)
     * and gives ActivityManager the task that RetrofitClient's user agent reads.
     */
    public static void setUp() {
        trustServer(StubServer.start());
        try {
            Method load = Class.forName("server.Db").getDeclaredMethod("load");
            load.setAccessible(true);
            load.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Context app = MyApplication.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomePageActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf(am).setTasks(Collections.singletonList(task));
        PreferenceUtil.getInstance().putString("apikey", "");
        PreferenceUtil.getInstance().putString("third_part_apikey", "");
        routerOnThisRun();
    }

    /**
     * Logs out again: the preference store outlives a test, and other tests start logged out. The
     * test's work on other threads is let finish first: one request that the server answers 401
     * (its session ended, as a logout ends it) makes the app blank the token, which must not land
     * after the next test's login; and what such a thread hands the main thread after the test
     * would run in the next test's start, before Robolectric has its ActivityThread (an AnimatorSet,
     * as a reply that shows a loading dialog builds one, throws there).
     */
    public static void tearDown() {
        try {
            // ApiClient's client is MyApplication's (trustServer gave both the same)
            Field retrofit = RetrofitClient.class.getDeclaredField("okHttpClient");
            retrofit.setAccessible(true);
            Dispatcher[] calls = {MyApplication.okHttpClient.dispatcher(),
                    ((OkHttpClient) retrofit.get(RetrofitClient.getInstance())).dispatcher()};
            // ApiClient hands each call to OkHttp from its own pool; the router runs its
            // interceptors on its pool, then starts the page on the main thread
            ThreadPoolExecutor[] pools = {pool("app.network.ApiClient", "downloadExecutor"),
                    pool("com.alibaba.android.arouter.launcher._ARouter", "executor")};
            // a reply lands on the main thread a moment after its call ends, and may send the next
            // request: done once nothing has run on other threads for 100 ms
            long end = System.currentTimeMillis() + 10000;
            int quiet = 0;
            while (quiet < 5 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                boolean busy = false;
                for (ThreadPoolExecutor each : pools) {
                    busy |= each != null && each.getActiveCount() + each.getQueue().size() > 0;
                }
                for (Dispatcher each : calls) {
                    busy |= each.runningCallsCount() + each.queuedCallsCount() > 0;
                }
                quiet = busy ? 0 : quiet + 1;
            }
            // the app's Rx timers and intervals end with the test, for the same reason
            io.reactivex.schedulers.Schedulers.shutdown();
            io.reactivex.schedulers.Schedulers.start();
            // and so do its java.util.Timers, as Timer.cancel ends one: an SMS countdown ticks until
            // its page's handler ends it, a player's progress until its screen is left, and each
            // tick sets a view from the main thread
            for (Thread each : Thread.getAllStackTraces().keySet()) {
                if (each.getClass().getName().equals("java.util.TimerThread")) {
                    Field queue = each.getClass().getDeclaredField("queue");
                    Field more = each.getClass().getDeclaredField("newTasksMayBeScheduled");
                    queue.setAccessible(true);
                    more.setAccessible(true);
                    Object tasks = queue.get(each);
                    synchronized (tasks) {
                        more.setBoolean(each, false);
                        Method clear = tasks.getClass().getDeclaredMethod("clear");
                        clear.setAccessible(true);
                        clear.invoke(tasks);
                        tasks.notify();
                    }
                    // a countdown that loops inside one task, a second's sleep between its ticks and
                    // deaf to interrupts (RegisterFragment's, ResetPasswActivity's), is stopped asleep;
                    // a tick that was running posts its last change before its thread ends
                    StackTraceElement[] at = each.getStackTrace();
                    if (at.length > 0 && at[0].getClassName().equals("java.lang.Thread")
                            && at[0].getMethodName().equals("sleep")) {
                        each.stop();
                    }
                    each.join(1000);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        PreferenceUtil.getInstance().putString("apikey", "");
        PreferenceUtil.getInstance().putString("third_part_apikey", "");
    }

    private static ThreadPoolExecutor pool(String type, String name) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return (ThreadPoolExecutor) field.get(null);
    }

    /**
     * The device trusts the server's certificate, as a CA installed on a phone would: the app's
     * shared client (MyApplication.okHttpClient, which ApiClient takes) is given the trust store
     * that the server wrote. The JVM's trust-store properties come too late for a client built
     * when the application class loaded.
     */
    private static void trustServer(StubServer server) {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(server.dir, "truststore.p12"))) {
                store.load(in, StubServer.PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            X509TrustManager trust = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{trust}, null);
            OkHttpClient client = MyApplication.okHttpClient.newBuilder().sslSocketFactory(tls.getSocketFactory(), trust).build();
            MyApplication.okHttpClient = client;
            Field shared = Class.forName("app.network.ApiClient").getDeclaredField("httpClient");
            shared.setAccessible(true);
            shared.set(null, client);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the application it was first started with in a static field, and this JVM
     * runs many tests, each with its own application: the router is pointed at this run's.
     */
    public static void routerOnThisRun() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            Field handler = router.getDeclaredField("mHandler");
            context.setAccessible(true);
            handler.setAccessible(true);
            context.set(null, MyApplication.getInstance());
            handler.set(null, new android.os.Handler(android.os.Looper.getMainLooper()));
            // so are the interceptors, which keep the application their init was handed
            Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
            interceptors.setAccessible(true);
            for (Object each : (java.util.List<?>) interceptors.get(null)) {
                ((com.alibaba.android.arouter.facade.template.IInterceptor) each).init(MyApplication.getInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; OkHttp answers on its own threads. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the app's own delays (the 1 s success HUD) run on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what + " (last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
    }

    /**
     * Builds and shows the activity that the last tap or route started from this activity, or from
     * the application when it is null (the router starts a screen after its interceptors ran on
     * their own thread).
     */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        await(type.getSimpleName(), () -> (from == null ? shadowOf(MyApplication.getInstance()).peekNextStartedActivity()
                : shadowOf(from).peekNextStartedActivity()) != null);
        Intent intent = from == null ? shadowOf(MyApplication.getInstance()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the application started last, built and shown. */
    public static <A extends Activity> A next(Class<A> type) {
        return next(null, type);
    }

    /** Lets OkHttp answer a request whose result shows nowhere we could wait on. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The SMS code the server last "sent" to this phone (it prints it and keeps it until used). */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) {
        try {
            Field codes = Class.forName("server.Db").getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(null)).get(phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String apikey() {
        return PreferenceUtil.getInstance().getString("apikey");
    }

    /** A view of the page fragment of the given class in the login host. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(FragmentActivity host, Class<? extends Fragment> page, int id) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return (V) f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * The view as a person sees it: shown, laid out by its own screen with a size, and starting
     * inside the window (a row below the screen's edge is scrolled to first, as a person would).
     */
    public static <V extends View> V shown(V view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0
                || at[0] >= root.getWidth() || at[1] >= root.getHeight()) {
            throw new AssertionError(view + " is not on screen: shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + " px at " + at[0] + "," + at[1]
                    + " in a window of " + root.getWidth() + "x" + root.getHeight());
        }
        return view;
    }

    /**
     * shown(view) once its screen has brought it there (a page or tab switched to): the window
     * draws its frames meanwhile, as a pager's scroll advances only when it is drawn.
     */
    public static <V extends View> V shownSoon(V view) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                return shown(view);
            } catch (AssertionError e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                View root = view.getRootView();
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The view in the tree under `in` whose whole text is `text`, shown or not; null if none. */
    public static View withText(View in, String text) {
        if (in instanceof TextView && text.equals(((TextView) in).getText().toString())) {
            return in;
        }
        for (int i = 0; in instanceof ViewGroup && i < ((ViewGroup) in).getChildCount(); i++) {
            View found = withText(((ViewGroup) in).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
