/*
 * Robolectric tests that switch the login host from its SMS page to the password page, type an
 * account and password, and press login. They then watch the stored apikey, the application's
 * login flag and the latest toast. LoginTestSupport.setUp gives each test reloaded server data and
 * logged-out preferences, and tearDown drains background work so a late reply cannot reach the
 * next test.
 */
package app.login.message;

import static app.login.LoginTestSupport.apikey;
import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.shown;
import static app.login.LoginTestSupport.shownSoon;
import static app.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Password login: page 1 of the login host, with the seeded account, and with a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private HomePageActivity host;

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // This tap on the SMS page's switch link is what brings LoginFragment forward; without it,
        // login() would press a button that is not on screen.
        shown(view(host, MessageLoginFragment.class, R.id.textview_message_framgent_change_to_login)).performClick();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    private void login(String account, String password) {
        ((EditText) view(host, LoginFragment.class, R.id.login_account)).setText(account);
        ((EditText) view(host, LoginFragment.class, R.id.login_pass)).setText(password);
        // shownSoon allows for the pager still scrolling to the password page. The fields above
        // are filled without that check, since setText works on hidden views.
        shownSoon(view(host, LoginFragment.class, R.id.login_Btn)).performClick();
    }

    @Test
    public void theAccountAndPasswordLogInAndCloseTheHost() {
        login("13800000000", "123456");
        // The token is stored before the host finishes, so the two waits come in this order.
        await("the token", () -> !apikey().isEmpty());
        assertTrue(MyApplication.getInstance().isLogin());
        await("the host to close", host::isFinishing);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        login("13800000000", "654321");
        // The toast is awaited because the refusal arrives after the server replies on another
        // thread; the empty apikey then confirms no login happened.
        await("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", apikey());
    }

    /** Third-party login: the share stand-in answers that WeChat isn't installed; the page asks for it. */
    @Test
    public void aThirdPartyLoginAsksToInstallItsApp() {
        shownSoon(view(host, LoginFragment.class, R.id.wechat_btn)).performClick();
        // There is no await here, so the toast must be shown synchronously by the click itself.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("", apikey());
    }
}
