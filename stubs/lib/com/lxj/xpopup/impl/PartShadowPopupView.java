/* Stand-in for XPopup 2.x (not served): a full-width popup under its anchor, with the shadow only on the part of the screen below the anchor. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doAttach() {
        View atView = popupInfo.atView;
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View impl = getPopupImplView();
        int implGravity;
        if (isShowUpToTarget()) {
            lp.height = location[1];
            lp.gravity = Gravity.TOP;
            implGravity = Gravity.BOTTOM;
        } else {
            lp.topMargin = location[1] + atView.getHeight();
            lp.height = XPopupUtils.getWindowHeight(getContext()) - lp.topMargin;
            lp.gravity = Gravity.TOP;
            implGravity = Gravity.TOP;
        }
        if (impl != null && impl.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) impl.getLayoutParams()).gravity = implGravity;
        }
        View container = getPopupContentView();
        container.setLayoutParams(lp);
        container.setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
    }
}
