package com.qualera.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends one analytics event with a single label.
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
