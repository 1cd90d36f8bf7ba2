/*
 * Callback with a single no-argument method for a click event.
 */
package com.qualera.baselibrary.view.dialog;

public interface ClickListener {
    void onClick();
}
