package com.qualera.activity;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import app.login.LoginTestSupport;
import com.google.gson.JsonObject;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ServerData;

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
        Intent open = new Intent(MyApplication.getInstance(), BindAccountActivity.class)
                .putExtra("openid", "wx-open-1").putExtra("token", "wx-token-1").putExtra("type", "wechat");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, open).setup().get();
        LoginTestSupport.shown(bind.findViewById(R.id.bindBtn)).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        EditText account = login.findViewById(R.id.login_dialog_account);
        account.setText("13800000000");
        ((EditText) login.findViewById(R.id.login_dialog_password)).setText("123456");
        ((ViewGroup) account.getParent()).getChildAt(2).performClick();
        await("the bind", () -> "账号绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = ServerData.all("users").get(0);
        assertEquals("13800000000", user.get("phonenumber").getAsString());
        // 设置 reads the same store: WeChat shows bound, the others not
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await("WeChat bound in 设置", () -> settings.findViewById(R.id.setting_bind_qq).getAlpha() < 1 && settings.findViewById(R.id.setting_bind_wechat).getAlpha() == 1);
    }
}
