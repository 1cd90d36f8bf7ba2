package com.qualera.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * The device's push token, which MainActivity uploads: the JPush registration id ("" before the
 * push service has registered).
 */
public class PushTokenHelper {
    private static final PushTokenHelper INSTANCE = new PushTokenHelper();

    public static PushTokenHelper getInstance() {
        return INSTANCE;
    }

    public String getToken(Context context) {
        String token = JPushInterface.getRegistrationID(context);
        return token == null ? "" : token;
    }
}
