package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that tells its listener when the soft keyboard opens or closes, judged from its
 * own height: shrinking by more than a quarter of its height is KEYBOARD_STATE_SHOW, growing back
 * is KEYBOARD_STATE_HIDE.
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    public interface OnKbdStateListener {
        void onKbdStateChanged(int state);
    }

    private OnKbdStateListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so the layout no longer refers to its screen. */
    public void release() {
        listener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) return;
        if (oldh - h > oldh / 4) {
            listener.onKbdStateChanged(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > h / 4) {
            listener.onKbdStateChanged(KEYBOARD_STATE_HIDE);
        }
    }
}
