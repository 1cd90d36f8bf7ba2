/*
 * Gives the manager a way to register a listener and read the view's params.
 */
package com.qualera.view.floatview;

public interface FloatViewContract {
    void setFloatViewListener(FloatViewListener listener);
    FloatViewParams getParams();
}
