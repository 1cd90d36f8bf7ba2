/*
 * Base activity for the phone-binding and account-merge screens that stops the user from leaving
 * with the back key and can close the whole flow. Back presses are consumed in both
 * dispatchKeyEvent and onKeyDown. Each onResume registers a receiver for the close-system-dialogs
 * broadcast and each onPause unregisters it, using static fields shared by every subclass
 * instance. onResume also stores "isneedlogout" as false, and finishAndLogout sends two custom
 * action broadcasts before finishing with a transition.
 */
package com.qualera.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qualera.base.BaseActivity;
import com.qualera.login.receive.HomeWatcherReceiver;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

public abstract class BaseBindPhoneActivity extends BaseActivity {

    /**
     * Static, so one registration is shared by every screen that derives from this class; the flag
     * records whether it is currently registered.
     */
    private static HomeWatcherReceiver homeWatcherReceiver = null;
    private static boolean homeReceiverRegistered = false;

    private static void registerHomeKeyReceiver(Context context) {
        LogUtils.logWarningWithTag("HomeReceiver", "registerHomeKeyReceiver");
        homeWatcherReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (null != homeWatcherReceiver && !homeReceiverRegistered) {
            // Registered on the application context, so it must also be unregistered there, as the
            // paired method does.
            context.getApplicationContext().registerReceiver(homeWatcherReceiver,
                    homeFilter);
            homeReceiverRegistered = true;
        }
    }

    private static void unregisterHomeKeyReceiver(Context context) {
        LogUtils.logWarningWithTag("HomeReceiver", "unregisterHomeKeyReceiver");
        if (null != homeWatcherReceiver) {
            if (homeReceiverRegistered) {
                context.getApplicationContext().unregisterReceiver(homeWatcherReceiver);
                homeWatcherReceiver = null;
                // Both fields are reset so the next onResume creates and registers a fresh
                // receiver.
                homeReceiverRegistered = false;
            }
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the first down event of a back press is consumed here; repeats and the up event go
        // on to super, where onKeyDown consumes back as well.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {

            // 屏蔽返回键
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws if the receiver is not registered, so any failure is caught
        // and printed rather than ending the pause.
        try {

            unregisterHomeKeyReceiver(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            registerHomeKeyReceiver(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logVerboseWithTag("okhttp", "不让清除apikey");
        PreferenceUtil.putValue(mContext, "isneedlogout", false);
    }

    public void finishAndLogout() {
        // The casts below need mContext to be this activity; both broadcasts go out before it
        // finishes.
        Intent applyCountIntent = new Intent("com.qualera.action.applyCount");
        mContext.sendBroadcast(applyCountIntent);

        Intent finishIntent = new Intent("com.qualera.action.finish");
        mContext.sendBroadcast(finishIntent);

        ((Activity) mContext).finish();

        AnimationUtil.transitionLeftToRight((Activity) mContext);

    }

}
