/* Stand-in for XPopup 2.x (not served): confirm button listener. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
