/*
 * A process-wide singleton that shows one floating view on top of an activity's content and
 * removes it again. showInActivity records the activity and calls show, which detaches any
 * previous view and then calls createView. createView builds the params for the chosen side and
 * adds a FloatView with the matching layout, plus an optional cover image, to the activity's
 * android.R.id.content frame. dismiss saves the view's current params into ParamsManager, detaches
 * the view and drops the view, container and activity references. Only STYLE_LEFT and STYLE_RIGHT
 * create a view, and both require an activity to have been set first.
 */
package com.qualera.view.floatview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.main.utils.StatusBarUtil;

public class FloatViewManager {

    private WindowManager windowManager = null;
    private ParamsManager paramsManager = ParamsManager.getInstance();
    private FloatViewContract floatView = null;
    private BaseActivity activity;
    /**
     * Set by show and createView, and cleared by dismiss. dismiss does nothing while this is
     * false.
     */
    private boolean shown = false;
    private int style = 0;
    private FrameLayout decorContainer;
    private String imageUrl;

    private FloatViewParams params;

    /**
     * createView handles only STYLE_LEFT and STYLE_RIGHT. STYLE_BOTTOM and STYLE_CENTER fall to
     * the default case and add no view.
     */
    public static final int STYLE_RIGHT = 9;
    public static final int STYLE_LEFT = 10;
    public static final int STYLE_BOTTOM = 11;
    public static final int STYLE_CENTER = 12;

    public static FloatViewManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class ManagerHolder {
        private static final FloatViewManager INSTANCE = new FloatViewManager();
    }

    private void createView(Context context) {
        if (context == null) {
            return;
        }
        // The params field must be assigned before the add method runs, because that method passes
        // this.params to the FloatView.
        switch (style) {
            case STYLE_LEFT:
                params = createLeftParams(context);
                addLeftFloatView(context);
                break;
            case STYLE_RIGHT:
                params = createRightParams(context);
                addRightFloatView(context);
                break;
            default:
                break;
        }

        // This is set even for styles that add no view, or when the add returns early because no
        // activity is set.
        shown = true;
    }

    private void addLeftFloatView(Context context) {
        try {
            if (activity == null) {
                return;
            }
            floatView = new FloatView(context, params, R.layout.float_view_left_layout);

            // The cover is loaded at 62dp square, and only when a non-empty URL was set before
            // show.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoader2.loadImage(((FloatView) floatView).liveCover, imageUrl
                        , DensityUtil.dp2px(context, 62), DensityUtil.dp2px(context, 62));
            }

            // The view is added inside the activity's own content frame rather than as a separate
            // window, so it goes away with that activity's view tree.
            decorContainer = (FrameLayout) activity.getWindow().getDecorView().getRootView()
                    .findViewById(android.R.id.content);
            decorContainer.addView((View) floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an 80dp square at the left edge, with its bottom sitting 150dp plus the status bar
     * height above the screen bottom. For example, with a screenHeight of 2000, a status bar of
     * 60, 80dp as 240 and 150dp as 450, y is 2000 - 240 - 510 = 1250.
     */
    private FloatViewParams createLeftParams(Context context) {
        FloatViewParams params = new FloatViewParams();
        final int screenWidth = DensityUtil.getScreenWidth(context);
        final int screenHeight = DensityUtil.getScreenHeight(context);
        int statusBar = StatusBarUtil.getStatusBarHeight(context);
        int bottomBar = DensityUtil.dp2px(context, 150);
        int rawPositionY = statusBar + bottomBar;

        int defaultWidth = DensityUtil.dp2px(context, 80);
        int defaultHeight = DensityUtil.dp2px(context, 80);

        params.width = defaultWidth;
        params.height = defaultHeight;
        params.x = 0;

        params.y = screenHeight - defaultHeight - rawPositionY;
        params.contentWidth = defaultWidth;

        params.screenWidth = screenWidth;
        params.screenHeight = screenHeight;
        // The height FloatView clamps against excludes the status bar. In the example it becomes
        // 1940.
        params.screenHeight = screenHeight - statusBar;


        return params;
    }

    private void addRightFloatView(Context context) {
        try {
            if (activity == null) {
                return;
            }
            floatView = new FloatView(context, params, R.layout.float_view_right_layout);

            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoader2.loadImage(((FloatView) floatView).liveCover, imageUrl
                        , DensityUtil.dp2px(context, 62), DensityUtil.dp2px(context, 62));
            }

            decorContainer = (FrameLayout) activity.getWindow().getDecorView().getRootView()
                    .findViewById(android.R.id.content);
            decorContainer.addView((View) floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as createLeftParams, except the square sits flush with the right edge and a 15dp
     * margin is recorded. For example, with a screenWidth of 1080 and a width of 240, x is 840.
     */
    private FloatViewParams createRightParams(Context context) {

        FloatViewParams params = new FloatViewParams();

        final int screenWidth = DensityUtil.getScreenWidth(context);
        final int screenHeight = DensityUtil.getScreenHeight(context);

        int statusBar = StatusBarUtil.getStatusBarHeight(context);
        int bottomBar = DensityUtil.dp2px(context, 150);
        int rawPositionY = statusBar + bottomBar;

        int defaultWidth = DensityUtil.dp2px(context, 80);
        int defaultHeight = DensityUtil.dp2px(context, 80);

        int marginR = DensityUtil.dp2px(context, 15);

        params.width = defaultWidth;
        params.height = defaultHeight;
        params.x = screenWidth - defaultWidth;
        params.y = screenHeight - defaultHeight - rawPositionY;
        params.contentWidth = defaultWidth;

        params.screenWidth = screenWidth;
        params.screenHeight = screenHeight;
        params.screenHeight = screenHeight - statusBar;
        params.margin = marginR;

        return params;
    }

    private void removeFloatView() {
        try {
            windowManager.removeViewImmediate((View) floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The params are saved before the view is detached, so a FloatView built later with the
     * one-argument constructor reopens at this position. Nulling the references afterwards stops
     * the singleton from holding on to the activity and its views.
     */
    public synchronized void dismiss() {
        if (!shown) {
            return;
        }

        shown = false;

        if (null != floatView) {
            // getParams refreshes contentWidth, and that same object becomes ParamsManager's saved
            // params.
            FloatViewParams params = floatView.getParams();
            paramsManager.setParams(params);
        }

        try {
            if (null != windowManager && null != floatView) {
                removeFloatView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (decorContainer != null && null != floatView) {
            decorContainer.removeView((View) floatView);
        }

        floatView = null;
        windowManager = null;
        decorContainer = null;
        activity = null;
    }

    /**
     * Returns null before the first show and after dismiss.
     */
    public FloatViewContract getFloatView() {
        return floatView;
    }

    /**
     * The URL is only read while a view is being added, so it must be set before show to take
     * effect.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public synchronized void show(Context context, int style) {
        if (context == null) {
            return;
        }

        this.style = style;
        try {
            // Any view still attached from an earlier show is removed first, so repeated calls
            // replace the view instead of stacking a second one.
            shown = true;
            if (decorContainer != null && null != floatView) {
                decorContainer.removeView((View) floatView);
            }
            createView(context);
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions that reach this catch reset the flag. Failures inside the add
            // methods are caught there.
            shown = false;
        }
    }

    public synchronized void showInActivity(BaseActivity activity, int style) {
        if (activity == null) {
            return;
        }

        this.activity = activity;
        // The FloatView is built with the application context, while the container it joins comes
        // from this activity.
        show(activity.getApplicationContext(), style);
    }
}
