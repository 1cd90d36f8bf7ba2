/*
 * Wraps an inflated layout in a FrameLayout and exposes setters for its icon, background colour
 * and title. Both constructors run inflateView, so the three view fields are set before any setter
 * can be called.
 */
package com.qualera.process.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.baselibrary.view.viewselector.LinearLayoutSelector;

public class ProcessLayoutTips extends FrameLayout {
    private LinearLayoutSelector layoutSelector;
    private ImageView iconView;
    private TextView titleView;

    public ProcessLayoutTips(Context context) {
        super(context);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // Inflating with a null parent drops the root's layout params. addView then gives the root
        // the FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.process_image_layout, null);
        layoutSelector = view.findViewById(R.id.processLayout);
        iconView = view.findViewById(R.id.processIvIcon);
        titleView = view.findViewById(R.id.processTvTitle);
        addView(view);
    }

    public void setImageResource(int res) {
        iconView.setImageResource(res);
    }

    public void setLayoutColor(int color) {
        layoutSelector.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text in place instead of clearing it.
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
    }

    public ProcessLayoutTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }
}
