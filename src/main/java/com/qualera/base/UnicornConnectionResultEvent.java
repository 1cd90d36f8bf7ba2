package com.qualera.base;

import android.content.Context;

import com.qualera.main.entity.UnicornAvatarEvent;
import com.qualera.util.h0;
import com.qualera.util.j0;
import com.qualera.util.r0;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;

/**
 * Receives the result of a connection attempt to a staff member.
 */
public class UnicornConnectionResultEvent implements UnicornEventBase<ConnectionStaffResultEntry> {


    @Override
    public void onEvent(ConnectionStaffResultEntry connectionStaffResultEntry, Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
        // Only code 200 is acted on; any other result is ignored. The staff id goes on as a string
        // with the icon URL, then the whole entry is wrapped in a UnicornAvatarEvent.
        if (connectionStaffResultEntry.getCode() == 200) {
            r0.d("account-info", "staff id is " + connectionStaffResultEntry.getStaffRealId());
            j0.a().r(String.valueOf(connectionStaffResultEntry.getStaffRealId()), connectionStaffResultEntry.getStaffIconUrl());
            UnicornAvatarEvent unicornAvatarEvent = new UnicornAvatarEvent();
            unicornAvatarEvent.setConnectionStaffResultEntry(connectionStaffResultEntry);
            h0.b.d(unicornAvatarEvent);
        }
    }
}
