/*
 * Delivers Home-key presses to registered listeners on the main thread. Listeners sit in one
 * static list shared by every instance and by the InnerWatcher receiver. Each constructor call
 * replaces that list with an empty one, so listeners added before a later construction are no
 * longer called. An instance must be constructed before registering, because the list starts null.
 * InnerWatcher reacts only to a close-system-dialogs broadcast whose reason is the Home key; it
 * copies the list under its lock and calls each listener in registration order.
 */
package com.qualera.login.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qualera.util.LogUtils;

import java.util.ArrayList;

public class HomeKeyWatcher {

	private static final String TAG = "HomeWatcherReceiver";

	private Context mContext;
	//系统广播的reason取值
	private static final String REASON_KEY = "reason";
	private static final String RECENT_APPS_REASON = "recentapps";
	private static final String HOME_KEY_REASON = "homekey";
	private static final String LOCK_REASON = "lock";
	private static final String ASSIST_REASON = "assist";
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
	 * delivered the broadcast.
	 */
	private static Handler sMainHandler = new Handler(Looper.getMainLooper());
	static ArrayList<HomeKeyPressListener> sListeners;
	public HomeKeyWatcher(Context c) {
		sListeners = new ArrayList<>();
	}

	public void registerHomeKeyPressReceiver(HomeKeyPressListener receiver) {
		if (null != receiver) {
			//同步处理
			synchronized (sListeners) {
				// The contains check keeps duplicates out, so a listener registered twice is still
				// called once per press.
				if(!sListeners.contains(receiver)){
					sListeners.add(receiver);
				}
			}
		}
	}

	public void unRegisterHomeKeyPressReceiver(HomeKeyPressListener receiver) {
		if (null != receiver) {
			//同步处理
			synchronized (sListeners) {
				if(sListeners.contains(receiver)){
					sListeners.remove(receiver);
				}
			}
		}
	}

	public interface HomeKeyPressListener {
		void onHomeKeyPressed();
	}

	public static class InnerWatcher extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				final String reason = intent.getStringExtra(REASON_KEY);
				if (HOME_KEY_REASON.equals(reason)) {
					// 按下Home键
					sMainHandler.post(new Runnable() {
						@Override
						 public void run() {
							// The list is null until the first HomeKeyWatcher is constructed, and
							// broadcasts arriving before that are ignored.
							if(sListeners!=null){
								ArrayList<HomeKeyPressListener> snapshot;
								// Copying under the lock lets a listener register or unregister
								// from inside its callback without a
								// ConcurrentModificationException, and keeps the lock free while
								// callbacks run.
								synchronized (sListeners) {
									snapshot = new ArrayList<>(sListeners);
								}
								for (HomeKeyPressListener l :snapshot){
									l.onHomeKeyPressed();
									LogUtils.logVerboseWithTag("receive", "Home键监听被回调了");
								}
							}

						}
					});
				} else if (RECENT_APPS_REASON.equals(reason)) {

				} else if (LOCK_REASON.equals(reason)) {

				} else if (ASSIST_REASON.equals(reason)) {

				}

			}

		}
	}
}
