/*
 * One UI-thread countdown tick that shows the i_konw string and the remaining seconds, then
 * decrements them. At 0 it cancels the timer and closes the popup unless the activity is
 * finishing.
 */
package com.zalnotra.ui;

import com.qualera.activity.R;

class OneToOneCountdownRunnable implements Runnable {

	private final OneToOneCountdownTask task;
	
	OneToOneCountdownRunnable(OneToOneCountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		
		if (task.sizer.seconds == 0) {
			task.timer.cancel();

			if (!task.activity.isFinishing()) {
				task.popupWindow.dismiss();
			}
		}
		task.textView.setText(task.activity.getResources().getString(R.string.i_konw) + task.sizer.seconds + "\'");

		task.sizer.seconds--;
	}

}
