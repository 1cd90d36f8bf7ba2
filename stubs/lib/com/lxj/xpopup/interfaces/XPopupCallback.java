/* Stand-in for XPopup 2.x (not served): popup life-cycle callback. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** @return true if the back press was handled and the popup stays */
    boolean onBackPressed(BasePopupView popupView);
}
