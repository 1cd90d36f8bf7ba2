/*
 * Handles the customer-service SDK's staff-connection result, and only for code 200. It logs the
 * staff id and stores the staff icon URL in preferences under that id. It then wraps the entry in
 * a UnicornAvatarEvent and posts it on RxBus. Any other code is ignored, and the callback is not
 * called in either case.
 */
package com.qualera.base;

import android.content.Context;

import com.qualera.main.entity.UnicornAvatarEvent;
import com.qualera.util.RxBus;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.LogUtils;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;

public class UnicornConnectionResultEvent implements UnicornEventBase<ConnectionStaffResultEntry> {


    @Override
    public void onEvent(ConnectionStaffResultEntry connectionStaffResultEntry, Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
        if (connectionStaffResultEntry.getCode() == 200) {
            LogUtils.logDebugWithTag("account-info", "staff id is " + connectionStaffResultEntry.getStaffRealId());
            // The key is the id turned to decimal text, so a staff id of 42 is stored under "42".
            PreferenceUtil.getInstance().putString(String.valueOf(connectionStaffResultEntry.getStaffRealId()), connectionStaffResultEntry.getStaffIconUrl());
            UnicornAvatarEvent unicornAvatarEvent = new UnicornAvatarEvent();
            unicornAvatarEvent.setConnectionStaffResultEntry(connectionStaffResultEntry);
            RxBus.INSTANCE.post(unicornAvatarEvent);
        }
    }
}
