/*
 * Records a logout request when the Home key is pressed. On a close-system-dialogs broadcast whose
 * reason extra is the Home key, it stores true under the preference key "isneedlogout". The
 * recent-apps, lock and assist reasons are only logged, and any other action changes no state.
 */
package com.qualera.login.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeReceiver";
    //系统广播的reason取值
    private static final String REASON_KEY = "reason";
    private static final String RECENT_APPS_REASON = "recentapps";
    private static final String HOME_KEY_REASON = "homekey";
    private static final String LOCK_REASON = "lock";
    private static final String ASSIST_REASON = "assist";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.logWarningWithTag(TAG, "onReceive: action: " + action);
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(REASON_KEY);
            LogUtils.logWarningWithTag(TAG, "reason: " + reason);
            // The constant is on the left of equals, so a broadcast without a reason extra (null)
            // falls through every branch without throwing.
            if (HOME_KEY_REASON.equals(reason)) {
                //表示按了home键
                LogUtils.logWarningWithTag(TAG, "homekey");
                // This line only logs; the preference write below is the only state change in this
                // branch.
                LogUtils.logVerboseWithTag("okhttp","清除apikey");
                // The flag is only set to true and never cleared in this receiver, so repeated
                // presses leave it true.
                PreferenceUtil.putValue(context, "isneedlogout", true);
            } else if (RECENT_APPS_REASON.equals(reason)) {
                // 表示长按home key或者activity switch
                LogUtils.logWarningWithTag(TAG, "long press home key or activity switch");
            } else if (LOCK_REASON.equals(reason)) {
                //锁屏
                LogUtils.logWarningWithTag(TAG, "lock");
            } else if (ASSIST_REASON.equals(reason)) {
                LogUtils.logWarningWithTag(TAG, "assist");
            }
        }
    }
}
