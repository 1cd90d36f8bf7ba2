/*
 * Sends JPush notification-opened broadcasts with JSON extras to the app and checks where the
 * routing lands. open limits each broadcast to the app's package and drains the main looper, so
 * the receiver and any navigation it starts have run before the test asserts. The test keeps a
 * MainActivity running and routes to the internship screen. It then routes to /app/main with tab
 * parameters and expects the internship screen to finish and MainActivity to show ProcessFragment.
 */
package com.qualera.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.login.LoginTestSupport;
import com.qualera.discover.activity.DiscoverInternActivity;
import com.qualera.base.MyApplication;
import com.qualera.main.activity.MainActivity;
import com.qualera.process.ProcessFragment;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A route message opens its screen; the main route switches a running MainActivity's tab. */
@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {

    /**
     * The application singleton is the object the code under test uses, so broadcasts sent and
     * activities started are observed on the same object.
     */
    private final Application app = MyApplication.getInstance();

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
        LoginTestSupport.routerOnThisRun();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private void open(String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras).setPackage(app.getPackageName()));
        // Idling the main looper runs queued main-thread work, including delivering the broadcast
        // to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeMessageOpensItsScreenAndMainRouteSwitchesTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activity starts queued while MainActivity was set up, so the next started
        // activity is the one the route produced.
        shadowOf(app).clearNextStartedActivities();

        open("{\"title\":\"Internships\",\"actionType\":1,\"url\":\"/discover/intern\"}");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        LoginTestSupport.await("the routed screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DiscoverInternActivity.class.getName(), next[0].getComponent().getClassName());
        // The routed activity is built from the captured intent so that it receives the route's
        // extras.
        DiscoverInternActivity intern = Robolectric.buildActivity(DiscoverInternActivity.class, next[0]).setup().get();

        // paramList gives key/value pairs for the route. Here main_index is 2 and
        // main_service_index is 0, and the test expects this to show ProcessFragment.
        open("{\"title\":\"Service\",\"actionType\":1,\"url\":\"/app/main\",\"paramList\":["
                + "{\"key\":\"main_index\",\"value\":\"2\"},{\"key\":\"main_service_index\",\"value\":\"0\"}]}");
        assertTrue(intern.isFinishing());
        Fragment shown = null;
        // Keeps the last visible fragment of all that MainActivity's manager holds; it must be a
        // ProcessFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown = f;
            }
        }
        assertTrue(shown instanceof ProcessFragment);
    }
}
