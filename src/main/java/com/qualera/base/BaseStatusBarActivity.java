/*
 * Activity base that, after BaseActivity's onCreate, colours the status bar with
 * getStatusBarColor() and isDarkMode(), or makes it transparent when the colour is 0; by default
 * the bar is white with dark text.
 */
package com.qualera.base;

import android.graphics.Color;
import android.os.Bundle;

import com.qualera.main.utils.StatusBarUtil;

/**
 * 状态栏颜色为纯色的activity
 */
public abstract class BaseStatusBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色，没有颜色时设置透明的状态栏
        if (getStatusBarColor() != 0) {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor(), isDarkMode());
            return;
        }
        StatusBarUtil.setTransparentStatusBar(this);
    }

    /**
     * 设置状态栏颜色
     *
     * @return 没有颜色的是0
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * 设置是否是字体黑色的状态栏
     */
    protected boolean isDarkMode() {
        return true;
    }
}
