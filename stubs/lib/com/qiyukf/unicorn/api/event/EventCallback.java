/* Plain stand-in for qiyu customer service (Unicorn, not served): how an app event handler answers. */
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T result);
}
