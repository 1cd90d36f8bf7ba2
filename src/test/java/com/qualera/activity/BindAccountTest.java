/*
 * Opens BindAccountActivity with the extras a new third-party login carries, logs in through its
 * dialog with an existing account and password, and checks the server's user record through
 * ServerData. The first test expects the bind toast, then expects SettingActivity to show only the
 * bound channel at full alpha. The second removes the user's phone first, so the bind asks for
 * one. It picks a country code from a picker, requests an SMS code that it reads back through
 * LoginTestSupport, and expects the phone and code 44 on the record.
 */
package com.qualera.activity;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.login.LoginTestSupport;
import com.google.gson.JsonObject;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ServerData;
import com.test.BindPhoneDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding: a third-party account new to the server is bound to an existing account after its password. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void theThirdPartyAccountIsBoundToTheAccountLoggedIn() {
        // as ThirdLoginPresenter opens it when the server answers "new"
        logInFromBind("wx-open-1", "wx-token-1", "13800000000");
        // The toast is the client's sign that the bind finished; the user record is read only
        // after it.
        await("the bind", () -> "账号绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first user record is the account these tests log in with.
        JsonObject user = ServerData.all("users").get(0);
        assertEquals("13800000000", user.get("phonenumber").getAsString());
        // 设置 reads the same store: WeChat shows bound, the others not
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An alpha below 1 marks an unbound channel, and 1 marks a bound one.
        await("WeChat bound in 设置", () -> settings.findViewById(R.id.setting_bind_qq).getAlpha() < 1 && settings.findViewById(R.id.setting_bind_wechat).getAlpha() == 1);
    }

    @Test
    public void aPhoneOfAnotherCountryIsBoundWithThatCountrysCode() {
        // an account without a phone: after its password the bind dialog asks for one
        ServerData.all("users").get(0).remove("phonenumber");
        // Logs in by e-mail, since the record now has no phone to log in with.
        logInFromBind("wx-open-2", "wx-token-2", "demo@studyportal.example");
        await("the phone dialog", () -> ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        Dialog phone = ShadowDialog.getLatestDialog();
        LoginTestSupport.shown(phone.findViewById(R.id.belong_layout)).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker fills its list after opening, so the test waits for the row's text.
        await("the places", () -> LoginTestSupport.withText(picker.getWindow().getDecorView(), "英国(+44)") != null);
        View uk = LoginTestSupport.shown(LoginTestSupport.withText(picker.getWindow().getDecorView(), "英国(+44)"));
        // The row's parent is the list itself; performItemClick needs the row's position, taken
        // from getPositionForView.
        ListView places = (ListView) uk.getParent();
        places.performItemClick(uk, places.getPositionForView(uk), 0);
        ((EditText) phone.findViewById(R.id.verifyPhoneEdit)).setText("7700900123");
        LoginTestSupport.shown(phone.findViewById(R.id.bind_getcodeTv)).performClick();
        // The code can be read back only once the server has sent one for this number.
        await("the code", () -> LoginTestSupport.smsCode("7700900123") != null);
        ((EditText) phone.findViewById(R.id.verify_code)).setText(LoginTestSupport.smsCode("7700900123"));
        LoginTestSupport.shown(phone.findViewById(R.id.bindVerifyBtn)).performClick();
        // has() guards the read while the field is still absent, where get would return null and
        // getAsString would throw.
        await("the bind", () -> "7700900123".equals(ServerData.all("users").get(0).has("phonenumber") ? ServerData.all("users").get(0).get("phonenumber").getAsString() : null));
        // The country picked above is what sets mobile_code to "44".
        assertEquals("44", ServerData.all("users").get(0).get("mobile_code").getAsString());
    }

    /** Opens the bind page as ThirdLoginPresenter does for a new WeChat account, and logs in there with the account and its password. */
    private static void logInFromBind(String openid, String token, String user) {
        // openid, token and type are the extras the bind page reads for a new third-party account.
        Intent open = new Intent(MyApplication.getInstance(), BindAccountActivity.class)
                .putExtra("openid", openid).putExtra("token", token).putExtra("type", "wechat");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, open).setup().get();
        LoginTestSupport.shown(bind.findViewById(R.id.bindBtn)).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        EditText account = login.findViewById(R.id.login_dialog_account);
        account.setText(user);
        ((EditText) login.findViewById(R.id.login_dialog_password)).setText("123456");
        ((ViewGroup) account.getParent()).getChildAt(2).performClick();
    }
}
