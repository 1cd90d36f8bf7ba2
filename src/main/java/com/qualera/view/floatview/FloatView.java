/*
 * A frame layout that inflates a given layout and places its content wrapper, which holds a cover
 * image and a close button, at an absolute position taken from a FloatViewParams. The params come
 * either from the caller or from the ones ParamsManager last saved, falling back to an 80dp-square
 * default size. Taps on the cover and close button are forwarded to the registered
 * FloatViewListener. The wrapper is placed at the saved origin once, on the first layout pass.
 * Later moves go through updatePosition, which writes the new origin back into the same params, so
 * getParams reports where the view currently sits.
 */
package com.qualera.view.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.qualera.activity.R;
import com.qualera.util.LogUtils;

public class FloatView extends FrameLayout implements FloatViewContract {

    private static final String TAG = FloatView.class.getSimpleName();

    private float rawX, rawY;
    private float offsetX, offsetY;
    private Context context;

    /**
     * Shared with whoever supplied it. Moves write x and y into this object, and getParams returns
     * it without copying.
     */
    private FloatViewParams params = null;
    private FloatViewListener listener;

    private int screenHeight;
    private int screenWidth;
    private int fallbackContentWidth;
    private RelativeLayout contentWrap;
    private RelativeLayout videoWrap;
    private boolean initialized = false;
    private int posX = 0;
    private int posY = 0;
    private int right = 0;
    private int bottom = 0;
    public ImageView liveCover;
    private View contentView;
    private float downX;
    private float downY;
    private boolean flag = false;

    public FloatView(Context context, int resId) {
        super(context);
        // When ParamsManager has saved params, the view reopens where the last one was dismissed.
        // Otherwise only the width and height are filled in here.
        params = ParamsManager.getInstance().getParams();
        if (params == null) {
            params = new FloatViewParams();
            params.width = ParamsManager.getInstance().getDefaultWidth(context);
            params.height = ParamsManager.getInstance().getDefaultHeight(context);
        }
        initParams();
        initViews(resId);
    }

    public FloatView(@NonNull Context context, FloatViewParams params, int resId) {
        super(context);
        this.params = params;
        initParams();
        initViews(resId);
    }

    private void initParams() {
        context = this.getContext();
        screenWidth = params.screenWidth;
        screenHeight = params.screenHeight;
        posX = params.x;
        posY = params.y;
        // These are the initial edges from the requested size. updatePosition recomputes them from
        // the wrapper's actual measured size.
        right = posX + params.width;
        bottom = posY + params.height;
    }

    private void initViews(int resId) {
        // The layout is inflated without a parent, so its root is attached by the addView call at
        // the end of this method.
        contentView = LayoutInflater.from(this.getContext()).inflate(resId, null);
        contentWrap = (RelativeLayout) contentView.findViewById(R.id.content_wrap);
        videoWrap = (RelativeLayout) contentView.findViewById(R.id.videoViewWrap);
        liveCover = (ImageView) contentView.findViewById(R.id.iv_live_cover);
        liveCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });

        final View closeWindow = contentView.findViewById(R.id.iv_close_window);
        closeWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on close before setFloatViewListener has been called is ignored.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(contentView);
    }

    /**
     * Storing x and y in params keeps getParams, and the position ParamsManager saves on dismiss,
     * in step with where the wrapper was last laid out.
     */
    private void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        right = contentWrap.getWidth() + x;
        bottom = contentWrap.getHeight() + y;
        contentWrap.layout(x, y, right, bottom);
    }

    /**
     * The origin is the raw touch point minus the touch offset, clamped only at the right and
     * bottom. For example, with a screenWidth of 1080, a wrapper width of 240, rawX 1000 and
     * offsetX 40, x is 960, which clamps to 840 and then to 839. Negative values are not raised.
     */
    private synchronized void updateViewPosition() {
        int x = (int) (rawX - offsetX);
        int y = (int) (rawY - offsetY);
        final int maxX = screenWidth - contentWrap.getWidth();
        if (x >= maxX) {
            x = maxX;
        }
        final int maxY = screenHeight - contentWrap.getHeight();
        if (y >= maxY) {
            y = maxY;
        }
        // keep the view one pixel inside the right edge
        if (x >= maxX) {
            x = maxX - 1;
        }
        LogUtils.logVerboseWithTag(TAG, "dq updateViewPosition x=" + x + ",y=" + y);
        updatePosition(x, y);
    }

    public void triggerClick() {
        listener.onClick();
    }

    /**
     * Reports the wrapper's laid-out width. Before the first layout pass this is whatever getWidth
     * returns at that point, not params.width.
     */
    public int getContentViewWidth() {
        return null != contentWrap ? contentWrap.getWidth() : fallbackContentWidth;
    }

    /**
     * Refreshes contentWidth on the shared params object before handing it out.
     */
    @Override
    public FloatViewParams getParams() {
        this.params.contentWidth = getContentViewWidth();
        return params;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Placing the wrapper only on the first pass keeps later layout passes from snapping it
        // back to the starting posX and posY.
        if (!initialized) {
            contentWrap.layout(posX, posY, posX + params.width, posY + params.height);
            initialized = true;
        }
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }
}
