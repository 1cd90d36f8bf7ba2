package com.qualera.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.login.LoginTestSupport;
import app.network.api.ApiConstants;
import com.qualera.activity.ConverActivity;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.util.PreferenceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document guide: offline, without one-tap login, the splash opens the document guide. */
@RunWith(RobolectricTestRunner.class)
public class DocGuideTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        PreferenceUtil.getInstance().putBooleanOption("isfirststart", false);
        // no splash ad cached by an earlier run of the home screen
        PreferenceUtil.getInstance().putString(ApiConstants.ENV_VALUE_FIRST + "splash", "");
        // a later start: the consent was given before, so the application starts the SDKs
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        PreferenceUtil.getInstance().putBooleanOption("isfirststart", true);
        // the splash's logout of an expired login answers late; it must not land in the next test
        LoginTestSupport.settle();
        LoginTestSupport.tearDown();
    }

    @Test
    public void offlineTheSplashOpensTheDocGuideWhichLogsInAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ConverActivity splash = Robolectric.buildActivity(ConverActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DocGuideActivity.class.getName(), next.getComponent().getClassName());

        DocGuideActivity guide = Robolectric.buildActivity(DocGuideActivity.class, next).setup().get();
        LoginTestSupport.shown(guide.findViewById(R.id.btn_doc_login)).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("doc_login", login.getStringExtra("type"));

        // the result page's broadcast closes the guide; a device hands a receiver the activity
        // that registered it (Robolectric hands it its base context), so it is delivered so here
        Intent exit = new Intent("action.guide.exit");
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(exit)) {
            r.onReceive(guide, exit);
        }
        assertTrue(guide.isFinishing());
    }
}
