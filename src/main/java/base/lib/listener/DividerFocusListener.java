package base.lib.listener;

import android.content.Context;
import android.view.View;

import com.qualera.activity.R;

import java.util.ArrayList;

/**
 * Marks the divider under the focused field of a form: on focus every divider of the form goes
 * back to the plain line colour and this field's own divider takes the highlight colour.
 */
public class DividerFocusListener implements View.OnFocusChangeListener {

    private final Context context;
    private final ArrayList<View> dividers;
    private final View divider;

    public DividerFocusListener(Context context, ArrayList<View> dividers, View divider) {
        this.context = context;
        this.dividers = dividers;
        this.divider = divider;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        for (View view : dividers) {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_divider_line));
        }
        divider.setBackgroundColor(context.getResources().getColor(R.color.tag_color));
    }
}
