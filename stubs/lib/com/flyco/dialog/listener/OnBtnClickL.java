/* Stand-in for Flyco Dialog 1.3.x (not served): a dialog button listener. */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
