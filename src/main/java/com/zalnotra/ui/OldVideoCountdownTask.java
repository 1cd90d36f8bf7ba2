/*
 * A TimerTask that posts an OldVideoCountdownRunnable to the activity's UI thread each time the
 * timer fires, because the text view and popup may only be touched there. That runnable reads
 * these fields, counts down the shared sizer, and cancels the timer at zero.
 */
package com.zalnotra.ui;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.model.ItemSizer;

import java.util.Timer;
import java.util.TimerTask;

class OldVideoCountdownTask extends TimerTask {

    final OldVideoActivity activity;
    final ItemSizer sizer;
    final Timer timer;
    final PopupWindow popupWindow;
    final TextView textView;

    OldVideoCountdownTask(OldVideoActivity activity, ItemSizer sizer, Timer timer, PopupWindow popupWindow, TextView textView) {
        this.activity = activity;
        this.sizer = sizer;
        this.timer = timer;
        this.popupWindow = popupWindow;
        this.textView = textView;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new OldVideoCountdownRunnable(this));
    }
}
