/* Stand-in for ImmersionBar 2.x (not served): makes the status bar transparent over the content, sets dark icons where the platform allows, and pads title/status views by the status bar height. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /** views already moved down by the status bar height, so a second init() does not move them again */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final Activity mActivity;
    private final Fragment mFragment;
    private boolean mDarkFont;
    private float mDarkAlpha;
    private View mTitleBar;
    private View mStatusBarView;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private Boolean mFits;

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** statusAlpha: how dark the bar gets where dark icons are not possible */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        View root = mFragment != null ? mFragment.getView() : null;
        return titleBar(root != null ? root.findViewById(viewId) : mActivity.findViewById(viewId));
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        mKeyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        if (window == null) return;
        // On API 19 and 20 this stub leaves the window flags alone, unlike ImmersionBar, which
        // makes the status bar translucent there.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int color = Color.TRANSPARENT;
            if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (mDarkFont) {
                color = Color.argb((int) (mDarkAlpha * 255), 0, 0, 0);
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        }
        // Only the soft input mode is set here; the library's keyboardEnable also watches layout
        // changes and pads the content while the keyboard is open.
        if (mKeyboardEnable) window.setSoftInputMode(mKeyboardMode);
        if (mFits != null) {
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            View child = content == null ? null : content.getChildAt(0);
            if (child != null) child.setFitsSystemWindows(mFits);
        }
        int height = getStatusBarHeight(mActivity);
        if (mStatusBarView != null) {
            ViewGroup.LayoutParams lp = mStatusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                mStatusBarView.setLayoutParams(lp);
            }
        }
        if (mTitleBar != null && !PADDED.containsKey(mTitleBar)) {
            PADDED.put(mTitleBar, Boolean.TRUE);
            ViewGroup.LayoutParams lp = mTitleBar.getLayoutParams();
            // A title bar with a wrap_content or match_parent height keeps that height in this
            // stub, while the library measures such a bar after layout and adds the status bar
            // height to it.
            if (lp != null && lp.height > 0) {
                lp.height += height;
                mTitleBar.setLayoutParams(lp);
            }
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + height,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
        }
    }

    public void destroy() {
        mTitleBar = null;
        mStatusBarView = null;
    }
}
