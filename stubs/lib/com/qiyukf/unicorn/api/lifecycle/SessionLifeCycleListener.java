/* Plain stand-in for qiyu customer service (Unicorn, not served): told when the user leaves a session. */
package com.qiyukf.unicorn.api.lifecycle;

public interface SessionLifeCycleListener {

    void onLeaveSession();
}
