/*
 * Checks that the home-key broadcast sets the isneedlogout preference only while
 * ThirdBindPhoneActivity is resumed. pressHome sends ACTION_CLOSE_SYSTEM_DIALOGS with reason
 * homekey, drains the main looper and reads the flag back. tearDown clears the flag so later tests
 * do not start with it set.
 */
package com.qualera.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.login.LoginTestSupport;
import com.qualera.base.MyApplication;
import com.qualera.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home key pressed while the phone-binding screen is open marks the session for logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyTest {

    private final Application app = MyApplication.getInstance();

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // The flag is cleared before the support teardown, while the application's preferences are
        // still in place.
        PreferenceUtil.putValue(app, "isneedlogout", false);
        LoginTestSupport.tearDown();
    }

    private Object pressHome() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // With a default of false, a flag that was never written reads as not marked.
        return PreferenceUtil.getValue(app, "isneedlogout", false);
    }

    @Test
    public void homeKeyDuringBindingMarksLogoutOnlyWhileTheScreenIsResumed() {
        ActivityController<ThirdBindPhoneActivity> bind = Robolectric.buildActivity(ThirdBindPhoneActivity.class,
                new Intent(app, ThirdBindPhoneActivity.class)).setup();
        // Reading with a default of true proves the flag is stored as false, because a missing key
        // would read as true.
        assertEquals(false, PreferenceUtil.getValue(app, "isneedlogout", true));
        assertEquals(true, pressHome());

        // pause takes the activity out of the resumed state. The flag is then cleared again, so
        // the next read shows only what this press did.
        bind.pause();
        PreferenceUtil.putValue(app, "isneedlogout", false);
        assertEquals(false, pressHome());
    }
}
