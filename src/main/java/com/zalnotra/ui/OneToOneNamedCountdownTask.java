/*
 * A TimerTask that hands every firing to a OneToOneNamedCountdownRunnable on the activity's UI
 * thread, where the popup and text view may be changed. The runnable uses these fields, counts the
 * shared seconds down, and stops the timer at zero.
 */
package com.zalnotra.ui;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.model.ItemSizer;

import java.util.Timer;
import java.util.TimerTask;

class OneToOneNamedCountdownTask extends TimerTask {

	final OneToOneActivity activity;
	final ItemSizer sizer;
	final Timer timer;
	final PopupWindow popupWindow;
	final TextView textView;
	
	OneToOneNamedCountdownTask(OneToOneActivity activity, ItemSizer sizer, Timer timer, PopupWindow popupWindow, TextView textView) {
		this.activity = activity;
		this.sizer = sizer;
		this.timer = timer;
		this.popupWindow = popupWindow;
		this.textView = textView;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new OneToOneNamedCountdownRunnable(this));
	}	
}
