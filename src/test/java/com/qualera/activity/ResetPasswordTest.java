/*
 * setUp goes from the home host's message-login fragment to the password login, follows its
 * forgot-password link to ResetPasswActivity, enters a phone, asks the server for a code and types
 * the new password. Each test then supplies a code and submits. The success test reads the stored
 * password back by reflection on server.Db's userByPhone. The refusal test uses a code other than
 * the one sent and checks that the page stays open.
 */
package com.qualera.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.shownSoon;
import static app.login.LoginTestSupport.smsCode;
import static app.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.login.LoginTestSupport;
import app.login.message.LoginFragment;
import app.login.message.MessageLoginFragment;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Resetting the password: from the password page's link, a new password with the phone and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private static final String PHONE = "13800000000";
    private ResetPasswActivity reset;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // view finds the id inside the given fragment of the host; this click switches from the
        // SMS login to the password login.
        shown(view(host, MessageLoginFragment.class, R.id.textview_message_framgent_change_to_login)).performClick();
        shownSoon(view(host, LoginFragment.class, R.id.login_forgerPassw)).performClick();
        // The link starts the reset page, and its intent is reused to build that page.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ResetPasswActivity.class.getName(), next.getComponent().getClassName());
        reset = Robolectric.buildActivity(ResetPasswActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.register_phone)).setText(PHONE);
        shown(reset.findViewById(R.id.register_getcode)).performClick();
        // Waiting for this toast makes sure a code exists before the tests read it with smsCode.
        await("the server to send a code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.register_pass)).setText("abc12345");
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theCodeSetsTheNewPassword() throws ReflectiveOperationException {
        ((EditText) reset.findViewById(R.id.register_code)).setText(smsCode(PHONE));
        shown(reset.findViewById(R.id.reset_password_btn)).performClick();
        await("the reset", () -> "修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // server.Db is reached by reflection; invoking with a null target works because
        // userByPhone is static.
        Method user = Class.forName("server.Db").getDeclaredMethod("userByPhone", String.class);
        user.setAccessible(true);
        assertEquals("abc12345", ((JsonObject) user.invoke(null, PHONE)).get("password").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() {
        // Uses any six digits other than the sent code: 000000, or 111111 when 000000 was the code
        // sent.
        String wrong = smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) reset.findViewById(R.id.register_code)).setText(wrong);
        shown(reset.findViewById(R.id.reset_password_btn)).performClick();
        await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the page stays open, unlike after a successful reset.
        assertFalse(reset.isFinishing());
    }
}
