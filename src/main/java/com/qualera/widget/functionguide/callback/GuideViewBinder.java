/*
 * Callback that connects a target View with the GuideView showing it.
 */
package com.qualera.widget.functionguide.callback;

import android.view.View;

import com.qualera.widget.functionguider.core.GuideView;

public interface GuideViewBinder {

    void bindTarget(View target, GuideView guideView);

}
