/* Plain stand-in for qiyu customer service (Unicorn, not served): an app handler for an SDK event. */
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);
}
