/*
 * Callbacks for taps on the floating view's cover and close button.
 */
package com.qualera.view.floatview;

public interface FloatViewListener {
    void onClick();

    void onClose();
}
