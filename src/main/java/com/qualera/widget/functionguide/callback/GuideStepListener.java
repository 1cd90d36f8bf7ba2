/*
 * Callback pair that receives the GuideView when it is shown and hidden.
 */
package com.qualera.widget.functionguide.callback;

import com.qualera.widget.functionguider.core.GuideView;

public interface GuideStepListener {
    void onShow(GuideView guideView);

    void onHide(GuideView guideView);
}
