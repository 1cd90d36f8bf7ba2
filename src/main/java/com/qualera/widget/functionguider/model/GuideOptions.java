/*
 * Builds one guide page by chained calls, each returning this. Every addHighLight appends a
 * highlight in call order, and setLayoutRes picks the overlay layout and the ids that close it.
 * The getters hand back the live list and array, not copies.
 */
package com.qualera.widget.functionguider.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the highlighted areas, and an optional full-screen layout whose views with
 * the given ids close the page when tapped.
 */
public class GuideOptions {

    private final List<HighLight> highLights = new ArrayList<>();
    private int layoutRes;
    /**
     * Starts as an empty array, so a page with no layout has no dismiss ids rather than null.
     */
    private int[] clickToDismissIds = new int[0];

    public static GuideOptions newInstance() {
        return new GuideOptions();
    }

    public GuideOptions addHighLight(View view, HighLight.Shape shape, int round, int padding,
                                     GuideLayoutComponent component) {
        highLights.add(new HighLight(view, null, shape, round, padding, component));
        return this;
    }

    public GuideOptions addHighLight(View view, HighLight.Shape shape, int round) {
        return addHighLight(view, shape, round, 0, null);
    }

    public GuideOptions addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        // A fixed rectangle takes no view, no padding and no component.
        highLights.add(new HighLight(null, rectF, shape, round, 0, null));
        return this;
    }

    public GuideOptions setLayoutRes(int layoutRes, int... clickToDismissIds) {
        this.layoutRes = layoutRes;
        // An explicit null, as in setLayoutRes(id, (int[]) null), still leaves an empty array.
        this.clickToDismissIds = clickToDismissIds == null ? new int[0] : clickToDismissIds;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }
}
