/*
 * Builds all four children in code when constructed and starts in the empty state. Each state
 * method and part setter changes only the visibility, text, image or listener of those children
 * and returns the same instance, so calls can be chained. A later state call overrides earlier
 * part setters: showEmpty hides the hint and the button again, and showError replaces the text.
 * Several methods are plain aliases that return this or delegate to showEmpty, showError or
 * setRetryListener.
 */
package com.qualera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;

/**
 * The placeholder shown where a list has nothing: a picture, a line of text, a smaller hint and a
 * retry button. It shows "no data" by default and "network error" (with the retry button) after
 * showError(). Lists take it as their empty view; the state methods return the view itself.
 */
public class EmptyNewView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;
    private final TextView subTextView;
    private final Button retryButton;

    public EmptyNewView(Context context) {
        this(context, null);
    }

    public EmptyNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The view sets its own layout params to fill its parent; a parent that adds it with other
        // params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Sizes are written in dp and converted with the screen density; at density 2 the 16 dp
        // padding is 32 px on the sides and 64 px at the top and bottom.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, padding * 2, padding, padding * 2);

        imageView = new ImageView(context);
        // The picture is a fixed 150 dp square; FIT_CENTER scales any drawable to fit inside it
        // without cropping.
        LayoutParams imageParams = new LayoutParams((int) (150 * density), (int) (150 * density));
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.text_subtitle));
        textView.setPadding(0, padding / 2, 0, 0);
        addView(textView);

        subTextView = new TextView(context);
        subTextView.setGravity(Gravity.CENTER);
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTextView.setTextColor(getResources().getColor(R.color.text_subtitle));
        subTextView.setPadding(0, padding / 4, 0, 0);
        addView(subTextView);

        retryButton = new Button(context);
        retryButton.setText("重新加载");
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        retryButton.setLayoutParams(buttonParams);
        addView(retryButton);

        // Starting in the empty state means the hint and the retry button stay hidden until
        // showError or a part setter shows them.
        showEmpty();
    }

    // ---- states ----

    /** "No data": the empty picture and text, no retry button. */
    public EmptyNewView showEmpty() {
        imageView.setImageResource(R.drawable.nodocuments);
        textView.setText(R.string.no_searchdata);
        // The hint is only hidden, not cleared, so any hint text set earlier comes back if
        // setSubTextShow(true) is called later.
        subTextView.setVisibility(GONE);
        retryButton.setVisibility(GONE);
        return this;
    }

    /** "Network error": the network picture, a hint and the retry button. */
    public EmptyNewView showError() {
        imageView.setImageResource(R.drawable.icon_empty_network);
        textView.setText("网络出错了");
        subTextView.setText("请检查网络后点击重新加载");
        subTextView.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Same as showEmpty.
     */
    public EmptyNewView emptyState() {
        return showEmpty();
    }

    /**
     * Same as showError.
     */
    public EmptyNewView errorState() {
        return showError();
    }

    /**
     * Same as showEmpty.
     */
    public EmptyNewView asNoDataView() {
        return showEmpty();
    }

    /**
     * Builds nothing new; it returns this view, as do createView, createEmptyView and build.
     */
    public EmptyNewView getEmptyView() {
        return this;
    }

    public EmptyNewView createView() {
        return this;
    }

    public EmptyNewView createEmptyView() {
        return this;
    }

    public EmptyNewView build() {
        return this;
    }

    /** The empty state of the order list. */
    public EmptyNewView setOrderEmptyStyle() {
        // showEmpty runs first so the image and the hidden hint and button are reset; only the
        // main text is then replaced.
        showEmpty();
        textView.setText("暂无订单");
        return this;
    }

    // ---- parts ----

    public EmptyNewView setEmptyImage(int drawableRes) {
        // Only the picture changes; a later showEmpty or showError sets its own picture over it.
        imageView.setImageResource(drawableRes);
        return this;
    }

    public EmptyNewView setShowText(String text) {
        textView.setText(text);
        return this;
    }

    /**
     * Toggles visibility only; the hint keeps whatever text it last had.
     */
    public EmptyNewView setSubTextShow(boolean show) {
        subTextView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public EmptyNewView setBtnShow(boolean show) {
        retryButton.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /** Shows the retry button and calls listener when it is tapped. */
    public EmptyNewView setRetryListener(View.OnClickListener listener) {
        // The button is made visible even in the empty state. A later showEmpty hides it again,
        // but the listener stays attached.
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Same as setRetryListener.
     */
    public EmptyNewView setOnRetryClickListener(View.OnClickListener listener) {
        return setRetryListener(listener);
    }

    /**
     * Same as setRetryListener.
     */
    public EmptyNewView setReloadListener(View.OnClickListener listener) {
        return setRetryListener(listener);
    }
}
