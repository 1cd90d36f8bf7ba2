package com.qualera.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's custom receiver: an opened notification hands its extras (the JPushActionDataBean JSON)
 * to JPushJumpHelper, which opens the web page or route it names.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            JPushJumpHelper.Companion.handleJump(context, extras);
        }
    }
}
