/*
 * A base activity that locks the screen to landscape and keeps it on. onCreate registers the
 * activity with MessageCenter, builds five classroom tip items and reads device traits from
 * DeviceUtils. Subclasses can register and unregister a phone-state receiver. Unregistering relies
 * on the receiver stored by registering, so the two calls must come in that order.
 * showBackNotification posts one notification that, when tapped, reopens the class of a given
 * activity.
 */
package com.zalnotra.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.qualera.activity.R;
import com.zalnotra.model.ItemSizer;
import com.zalnotra.message.BroadcastReceiverMgr;
import com.zalnotra.message.MessageCenter;
import com.zalnotra.tools.DeviceUtils;

import java.util.ArrayList;

public class TKBaseActivity extends FragmentActivity {
	public static final String PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE";
	private static final String BACK_CHANNEL_ID = "class_back";
	private static final int BACK_NOTIFICATION_ID = 1;
	/**
	 * These stay false until onCreate fills them from DeviceUtils.
	 */
	boolean isPad = false;
	boolean isFullScreen = false;
	boolean isNotchScreen = false;
	BroadcastReceiverMgr receiverMgr;

	ArrayList<ItemSizer> tipItems = new ArrayList<>();
	NotificationManager notificationManager = null;
	NotificationCompat.Builder notificationBuilder = null;

	int tipCountLimit = 4;
	int tipSpanCount = 3;

	private void buildTipList() {
		// Clearing first keeps the list at five items if it is rebuilt.
		tipItems.clear();
		ItemSizer tip1 = new ItemSizer();
		// The text holds HTML font tags around a gold number, so plain-text display would show the
		// tags literally.
		tip1.text = getString(R.string.classroom_tip_01_01)
					+ "<font color='#FFD700'>" + "1" + "</font>"
					+ getString(R.string.classroom_tip_01_02);
		ItemSizer tip2 = new ItemSizer();
		tip2.text = getString(R.string.classroom_tip_02_01)
					+ "<font color='#FFD700'>" + "1" + "</font>"
					+ getString(R.string.classroom_tip_02_02);
		ItemSizer tip3 = new ItemSizer();
		tip3.text = getString(R.string.classroom_tip_03_01)
					+ "<font color='#FFD700'>" + "1" + "</font>"
					+ getString(R.string.classroom_tip_03_02);
		ItemSizer tip4 = new ItemSizer();
		// This tip puts two highlighted numbers, 3 then 2, between three resource strings.
		tip4.text = getString(R.string.classroom_tip_04_01)
					+ "<font color='#FFD700'>" + "3" + "</font>"
					+ getString(R.string.classroom_tip_04_02)
					+ "<font color='#FFD700'>" + "2" + "</font>"
					+ getString(R.string.classroom_tip_04_03);
		ItemSizer tip5 = new ItemSizer();
		tip5.text = getString(R.string.classroom_tip_05);
		// Only this tip sets highlighted; the other four keep ItemSizer's default.
		tip5.highlighted = false;
		tipItems.add(tip1);
		tipItems.add(tip2);
		tipItems.add(tip3);
		tipItems.add(tip4);
		tipItems.add(tip5);
	}

	public void registerPhoneStateReceiver() {
		// Each call registers a new receiver and overwrites the field, so unregistering removes
		// only the last one.
		this.receiverMgr = new BroadcastReceiverMgr();
	    IntentFilter filter = new IntentFilter();
		filter.addAction(PHONE_STATE_ACTION);
		// The highest possible priority only affects the order of delivery when the broadcast is
		// sent as an ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(this.receiverMgr, filter);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MessageCenter.getInstance().addActivity(this);
		buildTipList();
		this.isPad = DeviceUtils.isPad(this);
		this.isFullScreen = DeviceUtils.isFullScreen(this);
		this.isNotchScreen = DeviceUtils.isNotchScreen(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void showBackNotification(Activity activity) {
		// The manager and builder fields are replaced on every call.
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8 a notification is shown only in a channel the app has created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel again with the same id does not add a second channel.
			notificationManager.createNotificationChannel(new NotificationChannel(BACK_CHANNEL_ID, this.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		notificationBuilder = new NotificationCompat.Builder(this, BACK_CHANNEL_ID);
		notificationBuilder.setTicker(this.getString(R.string.app_name));
		notificationBuilder.setSmallIcon(R.drawable.logo);
		notificationBuilder.setContentTitle(this.getString(R.string.app_name));
		notificationBuilder.setContentText(this.getString(R.string.back_hint));
		notificationBuilder.setAutoCancel(true);
		// The intent targets the class of the activity passed in, which need not be this one.
		Intent targetIntent = new Intent(this, activity.getClass());
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
		// update its extras; from Android 12 the PendingIntent must say whether it is mutable.
		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, targetIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    notificationBuilder.setContentIntent(pendingIntent);
		// A fixed id means each call replaces the earlier notification rather than adding another,
		// and auto-cancel removes it when tapped.
		notificationManager.notify(BACK_NOTIFICATION_ID, notificationBuilder.build());
	}

	public void unregisterPhoneStateReceiver() {
		this.unregisterReceiver(this.receiverMgr);
	}
}
