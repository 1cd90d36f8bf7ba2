/* Stand-in for XPopup 2.x (not served): a popup placed below (or above) its anchor view (Builder.atView). */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void layoutPopupContent() {
        if (popupInfo.atView == null) {
            super.layoutPopupContent();
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setBackgroundColor(Color.TRANSPARENT);
        doAttach();
    }

    /** true when the popup goes above the anchor: asked for, or not asked and the anchor sits in the lower half */
    protected boolean isShowUpToTarget() {
        // The stub compares the anchor's top edge with half the window height, and a Left or Right
        // position puts the popup below; XPopup compares the anchor's vertical centre and places
        // it above unless Bottom is asked for.
        if (popupInfo.popupPosition != null) return popupInfo.popupPosition == PopupPosition.Top;
        return anchorLocation()[1] > XPopupUtils.getWindowHeight(getContext()) / 2;
    }

    int[] anchorLocation() {
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        return location;
    }

    protected void doAttach() {
        View atView = popupInfo.atView;
        int[] location = anchorLocation();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = location[0];
        if (isShowUpToTarget()) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = XPopupUtils.getWindowHeight(getContext()) - location[1];
        } else {
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.topMargin = location[1] + atView.getHeight();
        }
        contentContainer.setLayoutParams(lp);
    }
}
