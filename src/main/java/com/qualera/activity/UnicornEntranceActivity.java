/*
 * Finishes at once without showing any screen. A user who is not logged in gets a toast and the
 * activity ends. An intent carrying the notification-content extra opens the fallback
 * customer-service chat first.
 */
package com.qualera.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualera.base.MyApplication;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.util.ToastUtil;

public class UnicornEntranceActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(!MyApplication.getInstance().isLogin()){
            ToastUtil.showShortToast("请先登录哦！");
            finish();
            return;
        }
        if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            CustomerServiceUtils.openFallbackKefuChat(this, "示例应用", "/status/notification", "通知中心", "");
            // Replacing the launch intent means later getIntent calls no longer return the
            // notification extra.
            setIntent(new Intent());
            finish();
        } else {
            finish();
        }
    }
}
