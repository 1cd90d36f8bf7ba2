/*
 * A singleton that holds the last saved FloatViewParams so a floating view's position carries over
 * to the next one. FloatViewManager.dismiss stores the params, the one-argument FloatView
 * constructor reads them, and reset clears them. It also supplies the 80dp default width and
 * height.
 */
package com.qualera.view.floatview;

import android.content.Context;

import com.qualera.util.DensityUtil;

public class ParamsManager {

    /**
     * Null until setParams is called, and null again after reset.
     */
    private FloatViewParams params = null;

    private ParamsManager() {
    }

    public static ParamsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ParamsManager INSTANCE = new ParamsManager();
    }

    private void clearParams() {
        setParams(null);
    }

    public synchronized void reset() {
        clearParams();
    }

    public int getDefaultWidth(Context context) {
        return DensityUtil.dp2px(context, 80);
    }

    /**
     * Returns the stored object itself, so changes made by the caller affect what is saved here.
     */
    public FloatViewParams getParams() {
        return params;
    }

    public int getDefaultHeight(Context context) {
        return DensityUtil.dp2px(context, 80);
    }

    public void setParams(FloatViewParams params) {
        this.params = params;
    }
}
