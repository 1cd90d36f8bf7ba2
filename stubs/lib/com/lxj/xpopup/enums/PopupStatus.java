/* Stand-in for XPopup 2.x (not served): the show state of a popup. */
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
