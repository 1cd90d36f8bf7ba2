/*
 * Robolectric tests of registration, opened straight on the register page. Each test types a phone
 * number, requests a code, reads that code back from the server's store, enters a password,
 * optionally ticks the agreement, and presses submit. Success is judged by a stored apikey and
 * isLogin; refusal is judged by the latest toast and an empty apikey.
 */
package app.login.message;

import static app.login.LoginTestSupport.apikey;
import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.smsCode;
import static app.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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

/** Registering: page 2 of the login host (params=register), with the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private HomePageActivity host;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        // The params extra set to register is what opens the host on its register page instead of
        // the SMS page.
        Intent intent = new Intent(MyApplication.getInstance(), HomePageActivity.class).putExtra("params", "register");
        host = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private void fillIn(String phone, boolean agree) {
        ((EditText) view(host, RegisterFragment.class, R.id.register_phone)).setText(phone);
        shown(view(host, RegisterFragment.class, R.id.register_getcode)).performClick();
        // The code exists only after the server has handled the request on another thread, so it
        // is polled before being typed in.
        await("the server to send a code", () -> smsCode(phone) != null);
        ((EditText) view(host, RegisterFragment.class, R.id.register_code)).setText(smsCode(phone));
        ((EditText) view(host, RegisterFragment.class, R.id.register_pass)).setText("secret12");
        if (agree) {
            // The agreement is a toggle image, so a single click ticks it.
            shown(view(host, RegisterFragment.class, R.id.img_regist_agree)).performClick();
        }
        // Submit is pressed in both cases, so the no-agreement test checks that the page itself
        // refuses.
        shown(view(host, RegisterFragment.class, R.id.register_ok)).performClick();
    }

    @Test
    public void aNewPhoneRegistersAndIsLoggedIn() {
        fillIn("13955556666", true);
        await("the token", () -> !apikey().isEmpty());
        assertTrue(MyApplication.getInstance().isLogin());
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        fillIn("13977778888", false);
        // This is checked right after the click with no wait, so the refusal must be synchronous;
        // the empty apikey shows no request logged in.
        assertEquals("请先勾选并同意下方的《用户协议》《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertEquals("", apikey());
    }
}
