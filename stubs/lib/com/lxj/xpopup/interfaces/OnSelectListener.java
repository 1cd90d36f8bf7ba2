/* Stand-in for XPopup 2.x (not served): item pick listener of the list popups. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
