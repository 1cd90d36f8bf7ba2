/*
 * Focus listener that marks one field as active within a group of views. On every focus change it
 * repaints each view in the group with the divider color. Then, if focus was gained, it paints the
 * view given at construction with the highlight color.
 */
package app.login.callback;

import android.content.Context;
import android.view.View;

import com.qualera.activity.R;

import java.util.List;

public class FocusHighlightListener implements View.OnFocusChangeListener {

    Context context;
    List<View> views;
    /**
     * This is the view highlighted whenever focus is gained, whichever view v reports the change.
     */
    View focusedView;

    public FocusHighlightListener(Context context, View focusedView) {
        this.context = context;
        this.focusedView = focusedView;
    }

    public FocusHighlightListener(Context context, List<View> views, View focusedView) {
        this(context, focusedView);
        this.views = views;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With the two-argument constructor views stays null, so the listener has no effect.
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setBackgroundColor(context.getResources().getColor(R.color.bg_divider_line));
        }
        if (hasFocus) {
            focusedView.setBackgroundColor(context.getResources().getColor(R.color.tag_color));
        }
    }
}
