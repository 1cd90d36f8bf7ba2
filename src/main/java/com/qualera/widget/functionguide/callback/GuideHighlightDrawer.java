/*
 * Callback that paints a guide highlight on a Canvas within a RectF.
 */
package com.qualera.widget.functionguide.callback;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface GuideHighlightDrawer {

    void drawHighlight(Canvas canvas, RectF rectF);

}
