/*
 * UI-thread countdown tick that shows the sizer's prefix, a space, the seconds and a quote mark.
 * When the counter is 0 it cancels the timer and dismisses the popup.
 */
package com.zalnotra.ui;

class OldVideoNamedCountdownRunnable implements Runnable {

	private final OldVideoNamedCountdownTask task;
	
	OldVideoNamedCountdownRunnable(OldVideoNamedCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		
		if (task.sizer.seconds == 0) {
			task.timer.cancel();
			task.popupWindow.dismiss();
		}
		task.textView.setText(task.sizer.prefix + " " + task.sizer.seconds + "\'");
		task.sizer.seconds--;
	}

}
