package com.qualera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.login.LoginTestSupport;
import app.network.api.ApiConstants;
import com.qualera.util.PreferenceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the first start asks for the privacy consent, then routes a new user to the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private ConverActivity splash;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // a first start: no consent yet, and the guide not seen (the store outlives a test)
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        PreferenceUtil.getInstance().putBoolean("isfirststart", true);
        // no splash ad cached by an earlier run of the home screen
        PreferenceUtil.getInstance().putString(ApiConstants.ENV_VALUE_FIRST + "splash", "");
        splash = Robolectric.buildActivity(ConverActivity.class).setup().get();
        // the splash animation ends, then the consent popup shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", false);
        PreferenceUtil.getInstance().putString(ApiConstants.ENV_VALUE_FIRST + "splash", "");
        // the splash's logout of an expired login answers late; it must not land in the next test
        LoginTestSupport.settle();
        LoginTestSupport.tearDown();
    }

    @Test
    public void agreeingStartsTheSdksAndOpensTheGuide() {
        Dialog consent = ShadowDialog.getLatestDialog();
        LoginTestSupport.shown(consent.findViewById(R.id.custom_privacy_confirm)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(PreferenceUtil.getInstance().getBoolean("need_show_privacy"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingOnceOnlyAsksAgain() {
        LoginTestSupport.shown(ShadowDialog.getLatestDialog().findViewById(R.id.custom_privacy_refuse)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要【同意】后方可以使用本软件", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtil.getInstance().getBoolean("need_show_privacy"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** The start with a cached ad: a tap on the ad during its countdown opens the next page once. */
    @Test
    public void tappingTheAdOpensTheNextPageOnce() {
        PreferenceUtil.getInstance().putBooleanOption("need_show_privacy", true);
        PreferenceUtil.getInstance().putString(ApiConstants.ENV_VALUE_FIRST + "splash", "{\"code\":0,\"msg\":\"ok\",\"result\":"
                + "{\"redirectUrl\":\"https://www.studyportal.example/\",\"images\":[{\"url\":\"https://www.studyportal.example/images/author.png\"}]}}");
        ConverActivity ad = Robolectric.buildActivity(ConverActivity.class).setup().get();
        android.widget.TextView skip = ad.findViewById(R.id.textview_splash_ad_counter);
        LoginTestSupport.await("the countdown", () -> skip.getText().toString().startsWith("跳过"));
        ad.findViewById(R.id.relative_splash_ad_container).performClick();
        assertEquals(GuidActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // the countdown's next tick ends it
        LoginTestSupport.settle();
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
    }
}
