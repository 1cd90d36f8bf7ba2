/*
 * Puts a StatusViewScroller across the full width and gives its status view at most the first five
 * step names. setCurrentStep moves the highlight first and then scrolls to that step, animated or
 * not. Step clicks on the status view are passed on to the caller's listener.
 */
package com.qualera.view.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualera.activity.R;

import java.util.Arrays;

/**
 * 留学流程的步骤条（可横向滚动），步骤名取自 process_status
 */
public class StepView extends FrameLayout {

    public interface OnStepClickListener {
        void onStepClick(int page);
    }

    private static final int STEP_COUNT = 5;
    private final StatusViewScroller scroller;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new StatusViewScroller(context);
        scroller.setHorizontalScrollBarEnabled(false);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String[] steps = getResources().getStringArray(R.array.process_status);
        // Capping at the array length keeps subList from throwing when there are fewer than five
        // names.
        scroller.getStatusView().setStatusList(Arrays.asList(steps).subList(0, Math.min(STEP_COUNT, steps.length)));
    }

    public void setCurrentStep(int step, boolean smooth) {
        scroller.getStatusView().setCurrentPosition(step);
        if (smooth) {
            scroller.smoothScrollToPosition(step);
        } else {
            scroller.scrollToPosition(step);
        }
    }

    public void setOnStepClickListener(OnStepClickListener listener) {
        // The method reference adapts the listener to the status view's interface, and null clears
        // it.
        scroller.getStatusView().setOnItemClickListener(listener == null ? null : listener::onStepClick);
    }
}
