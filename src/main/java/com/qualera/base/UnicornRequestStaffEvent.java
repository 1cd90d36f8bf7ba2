/*
 * Approves the SDK's request-for-staff event. With a non-null context it logs and reports the same
 * entry back as a success through the callback. A null context returns early, so the callback is
 * never called.
 */
package com.qualera.base;

import android.content.Context;

import com.qualera.util.LogUtils;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;

public class UnicornRequestStaffEvent implements UnicornEventBase<RequestStaffEntry> {



    @Override
    public void onEvent(RequestStaffEntry requestStaffEntry, Context context, EventCallback<RequestStaffEntry> eventCallback) {
        if (context == null) {
            LogUtils.logDebugWithTag("RequestStaff", "null");
            return;
        }
            LogUtils.logDebugWithTag("RequestStaff", "请求客服");

            eventCallback.onProcessEventSuccess(requestStaffEntry);
    }





}
