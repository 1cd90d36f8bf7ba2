/*
 * Platform Fragment that calls its GuideLifecycleCallback after super in onStart, onStop,
 * onDestroyView and onDestroy.
 */
package com.qualera.widget.functionguide.lifecycle;

import android.app.Fragment;

public class GuideFragment extends Fragment {

    GuideLifecycleCallback callback;

    /**
     * Must be called before the fragment starts, because each override calls the callback
     * directly.
     */
    public void setLifecycleCallback(GuideLifecycleCallback callback){
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback.onGuideDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback.onViewDestroyed();
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        callback.onStop();
    }
}
