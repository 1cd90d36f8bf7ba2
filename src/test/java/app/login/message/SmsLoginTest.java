/*
 * Robolectric tests of SMS login on the host's default page. Each test types a phone number, asks
 * the server for a code, reads that code from the server's store, and types either it or a
 * different one. The right code leads to a token, the host closing and the account being saved. A
 * wrong code leads to the server's refusal toast, the host staying open, and the get-code button
 * coming back once its countdown ends.
 */
package app.login.message;

import static app.login.LoginTestSupport.apikey;
import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.smsCode;
import static app.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import app.login.LoginTestSupport;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS login: page 0 of the login host, with the code the server sent, and with a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private HomePageActivity host;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private void requestCode(String phone) {
        EditText phoneInput = view(host, MessageLoginFragment.class, R.id.message_login_account);
        phoneInput.setText(phone);
        // The get-code button shares its id with the register page's, so the lookup is restricted
        // to MessageLoginFragment.
        shown(view(host, MessageLoginFragment.class, R.id.register_getcode)).performClick();
    }

    private void enterCodeAndLogin(String code) {
        EditText codeInput = view(host, MessageLoginFragment.class, R.id.message_login_code);
        codeInput.setText(code);
        TextView login = view(host, MessageLoginFragment.class, R.id.btn_send_message_login);
        // Clicking before the button enables would do nothing, so this wait must sit between
        // typing the code and clicking.
        await("the login button to enable at 6 digits", login::isEnabled);
        shown(login).performClick();
    }

    @Test
    public void theCodeTheServerSentLogsInAndClosesTheHost() {
        requestCode("13911112222");
        await("the server to send a code", () -> smsCode("13911112222") != null);
        TextView getCode = view(host, MessageLoginFragment.class, R.id.register_getcode);
        // A disabled button showing 60 proves the page has accepted the send and started its
        // countdown.
        await("the countdown", () -> !getCode.isEnabled() && getCode.getText().toString().contains("60"));

        enterCodeAndLogin(smsCode("13911112222"));
        await("the token", () -> !apikey().isEmpty());
        assertTrue(MyApplication.getInstance().isLogin());
        // the account-info call, then the 1 s pause with the success HUD, then the host closes
        await("the host to close", host::isFinishing);
        // the account the server answered (its result) is saved for the me tab
        await("the saved account", () -> com.qualera.util.AppUtils.getSavedAccount() != null);
        // The saved account must carry the same phone number that requested the code.
        assertEquals("13911112222", com.qualera.util.AppUtils.getSavedAccount().getPhonenumber());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        requestCode("13933334444");
        await("the server to send a code", () -> smsCode("13933334444") != null);
        // This picks a six-digit code that always differs from the real one: if the server's code
        // happens to be 000000, 111111 is used.
        String wrong = smsCode("13933334444").equals("000000") ? "111111" : "000000";

        enterCodeAndLogin(wrong);
        await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", apikey());
        // A refusal must leave the host open.
        assertFalse(host.isFinishing());

        // the countdown (60 down to 0, a tick a second) runs out and the button comes back
        TextView getCode = view(host, MessageLoginFragment.class, R.id.register_getcode);
        // 75 s leaves 15 s of slack over the 60 s countdown. Each settle call runs about 1.5 s, so
        // the loop makes at most about 50 passes.
        long end = System.currentTimeMillis() + 75000;
        while (!getCode.isEnabled() && System.currentTimeMillis() < end) {
            LoginTestSupport.settle();
        }
        assertTrue(getCode.isEnabled());
        // When the countdown ends, the button's text must reset to the get_code_again string.
        assertEquals(host.getString(R.string.get_code_again), getCode.getText().toString());
    }
}
