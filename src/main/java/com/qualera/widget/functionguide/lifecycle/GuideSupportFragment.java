/*
 * AndroidX Fragment that calls its GuideLifecycleCallback after super in onStart, onStop,
 * onDestroyView and onDestroy. It also logs a debug line tagged FunctionGuide on start and
 * destroy.
 */
package com.qualera.widget.functionguide.lifecycle;

import androidx.fragment.app.Fragment;

import com.qualera.util.LogUtils;

public class GuideSupportFragment extends Fragment {

    GuideLifecycleCallback callback;

    /**
     * Set this before the fragment starts; every override calls the callback directly.
     */
    public void setLifecycleCallback(GuideLifecycleCallback callback){
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebugWithTag("FunctionGuide","onDestroy: ");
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
        LogUtils.logDebugWithTag("FunctionGuide","onStart: ");
        callback.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        callback.onStop();
    }
}
