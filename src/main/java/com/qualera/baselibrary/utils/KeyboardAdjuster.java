/*
 * Resizes an activity's root content view when the soft keyboard appears. attach builds an
 * instance that is kept alive only by the global layout listener it registers on the first child
 * of the content frame. On each layout pass, a change in visible window height triggers a resize.
 * The view shrinks to the visible height when more than a quarter of the root view is covered, and
 * returns to its first measured height otherwise.
 */
package com.qualera.baselibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private View contentView;
    private int originalHeight;
    private FrameLayout.LayoutParams contentParams;
    private int statusBarHeight;
    /**
     * Starts at 0, so the first layout pass always runs the resize branch.
     */
    private int usableHeightPrevious;
    private boolean firstRun = true;

    private KeyboardAdjuster(final Activity activity) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (firstRun) {
                    // Records the height from the first layout, before any keyboard has shown, as
                    // the height to restore later.
                    originalHeight = contentView.getHeight();
                    firstRun = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 2000, visible 1200, difference 800 > 500, so height becomes 1200 plus
            // the status bar height. With visible 1940 the difference is 60, so the original
            // height is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
