package com.zalnotra.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zalnotra.ui.TKBaseActivity;

/**
 * Hears the phone's call state while a classroom is open: when a call rings or is taken, each open
 * classroom screen puts up its notice that leads back to the class.
 */
public class BroadcastReceiverMgr extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state) && !TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            return;
        }
        for (Activity activity : MessageCenter.getInstance().openActivities()) {
            if (activity instanceof TKBaseActivity) {
                ((TKBaseActivity) activity).showBackNotification(activity);
            }
        }
    }
}
