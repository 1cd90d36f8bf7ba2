/*
 * A container that inflates a layout holding a ScaleViewPager and forwards touches on itself to
 * that pager, so swipes anywhere on the layout, including outside the pager's bounds, move it.
 * setdata passes the bean list straight to the pager.
 */
package com.qualera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualera.activity.R;
import com.qualera.main.bean.EmallHotProductBean;

import java.util.ArrayList;

public class ScrollScaleLayout extends RelativeLayout {
    private final ScaleViewPager scaleViewPager;

    public ScrollScaleLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void setdata(ArrayList<EmallHotProductBean.ResultBean> beans) {
        scaleViewPager.setData(beans);
    }

    public ScrollScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = inflate(context, R.layout.scroll_scale_layout, this);
        scaleViewPager = inflate.findViewById(R.id.scaleviewpager_scale_layout);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks ancestors not to intercept, so a parent scroll does not take over a
                // horizontal swipe; the pager's result decides whether this layout consumes the
                // event.
                requestDisallowInterceptTouchEvent(true);
                return scaleViewPager.dispatchTouchEvent(event);
            }
        });
    }
}
