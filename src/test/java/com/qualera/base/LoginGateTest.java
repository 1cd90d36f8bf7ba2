package com.qualera.base;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.login.LoginTestSupport;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.ResetPasswActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A route that BaseActivity marks as needing login opens the login host when logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void aGatedRouteWhileLoggedOutOpensTheLoginHostInstead() {
        BaseActivity page = Robolectric.buildActivity(ResetPasswActivity.class).setup().get();
        page.navigation("/app/main");
        loginHostOnly();
    }

    /** The router's interceptor gates the message list (a push's or link's route) the same way. */
    @Test
    public void theMessageListsRouteWhileLoggedOutOpensTheLoginHostInstead() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/usercenter/notification").navigation();
        loginHostOnly();
    }

    private static void loginHostOnly() {
        await("the login host", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && HomePageActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the gated page itself is not opened
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
