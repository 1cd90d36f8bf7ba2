/*
 * Extends the JzvdStd player so it can move into a 400 by 400 pixel window pinned to the
 * bottom-right corner of the activity's decor view. gotoScreenTiny detaches the player from its
 * current parent, pushes that parent onto Jzvd.CONTAINER_LIST, re-adds the player to the decor
 * view and then calls setScreenTiny. The constructors and setUp only pass through to the base
 * class.
 */
package com.qualera.main.custom.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

/**
 * 可切换到右下角小窗口播放的播放器
 */
public class JzvdStdTinyWindow extends JzvdStd {

    public JzvdStdTinyWindow(Context context) {
        super(context);
    }

    public JzvdStdTinyWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void gotoScreenTiny() {
        String message = "startWindowTiny  [" + this.hashCode() + "] ";
        int currentState = this.state;
        // Playback states 0, 7 and 8 return early, leaving the player in its current parent.
        if (currentState == 0 || currentState == 8 || currentState == 7)
            return;
        ViewGroup vp = (ViewGroup) getParent();
        // The view must leave its parent before addView on the decor view, because Android throws
        // when adding a view that still has a parent.
        vp.removeView(this);
        cloneAJzvd(vp);
        Jzvd.CONTAINER_LIST.add(vp);//保存视频所在布局
        ViewGroup vp2 = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        FrameLayout.LayoutParams fullLayout = new FrameLayout.LayoutParams(400, 400);
        fullLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        vp2.addView(this, fullLayout);
        setScreenTiny();
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class jzUserAction) {
        super.setUp(jzDataSource, screen, jzUserAction);
    }
}
