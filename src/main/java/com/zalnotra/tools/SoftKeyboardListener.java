package com.zalnotra.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a page when the soft keyboard opens or closes, from the change of the window's visible
 * height; the height passed is the keyboard's.
 */
public final class SoftKeyboardListener {

    public interface Listener {
        void onHide(int height);

        void onShow(int height);
    }

    private SoftKeyboardListener() {
    }

    public static void attach(Activity activity, final Listener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // a change of less than 200 px is a bar or a resize, not the keyboard
                if (visibleHeight - height > 200) {
                    listener.onShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.onHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
