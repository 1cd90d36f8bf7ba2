/*
 * Four lifecycle events a guide host fragment passes on: destroy, view destroyed, start, stop.
 */
package com.qualera.widget.functionguide.lifecycle;

public interface GuideLifecycleCallback {

    void onGuideDestroy();

    void onViewDestroyed();

    void onStart();

    void onStop();
}
