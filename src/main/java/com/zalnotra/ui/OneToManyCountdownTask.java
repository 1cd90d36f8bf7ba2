/*
 * A TimerTask that posts a OneToManyCountdownRunnable to the activity's UI thread on every firing,
 * so the popup and text view are updated there. The runnable reads these fields, decrements the
 * shared sizer, and cancels the timer at zero.
 */
package com.zalnotra.ui;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.model.ItemSizer;

import java.util.Timer;
import java.util.TimerTask;

class OneToManyCountdownTask extends TimerTask {

	final OneToManyActivity activity;
	final ItemSizer sizer;
	final Timer timer;
	final PopupWindow popupWindow;
	final TextView textView;
	
	OneToManyCountdownTask(OneToManyActivity activity, ItemSizer sizer, Timer timer, PopupWindow popupWindow, TextView textView) {
		this.activity = activity;
		this.sizer = sizer;
		this.timer = timer;
		this.popupWindow = popupWindow;
		this.textView = textView;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new OneToManyCountdownRunnable(this));
	}	
}
