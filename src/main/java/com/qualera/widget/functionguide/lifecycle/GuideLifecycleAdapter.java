/*
 * No-op GuideLifecycleCallback, so subclasses override only the events they need.
 */
package com.qualera.widget.functionguide.lifecycle;

public abstract class GuideLifecycleAdapter implements GuideLifecycleCallback {

    @Override
    public void onGuideDestroy() {

    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
