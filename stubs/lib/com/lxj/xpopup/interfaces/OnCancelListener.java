/* Stand-in for XPopup 2.x (not served): cancel button listener. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
