/*
 * Collects guide pages and settings through chained setters, then show() checks the host and the
 * per-label counter before displaying anything. Pages are shown one at a time on the host window's
 * decor view. Dismissing each page's GuideView triggers the next one, until the list runs out.
 */
package com.qualera.widget.functionguider.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.qualera.widget.functionguide.FunctionGuide;
import com.qualera.widget.functionguider.model.GuideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and shows a guide (pages of GuideView over the host's window). Each guide has a label; the
 * number of times it was shown is kept in the FunctionGuide preferences, and it is shown again only
 * while that number is below showCounts, or always with alwaysShow(true).
 */
public class GuideBuilder {

    private final Activity activity;
    private final androidx.fragment.app.Fragment supportFragment;
    private final android.app.Fragment fragment;
    private final List<GuideOptions> pages = new ArrayList<>();
    private String label = "";
    /**
     * By default a guide is shown once per label.
     */
    private int showCounts = 1;
    private boolean alwaysShow;
    private boolean outsideCancelable;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
        this.supportFragment = null;
        this.fragment = null;
    }

    public GuideBuilder(android.app.Fragment fragment) {
        this.activity = null;
        this.supportFragment = null;
        this.fragment = fragment;
    }

    public GuideBuilder(androidx.fragment.app.Fragment fragment) {
        this.activity = null;
        this.supportFragment = fragment;
        this.fragment = null;
    }

    public GuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideBuilder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public GuideBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public GuideBuilder setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public GuideBuilder addGuidePage(GuideOptions page) {
        pages.add(page);
        return this;
    }

    /**
     * An activity given directly wins; for a fragment, its current activity is used, which is null
     * while it is detached, and show() then returns false.
     */
    private Activity host() {
        if (activity != null) {
            return activity;
        }
        if (supportFragment != null) {
            return supportFragment.getActivity();
        }
        return fragment != null ? fragment.getActivity() : null;
    }

    /** Shows the first page; returns whether the guide was shown. */
    public boolean show() {
        Activity host = host();
        // A finishing host or an empty page list also stops the guide before the counter is
        // touched.
        if (host == null || host.isFinishing() || pages.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = host.getSharedPreferences(FunctionGuide.PREFS_NAME, Context.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        // With showCounts 2, the first two calls find 0 and 1 and show; the third finds 2 and
        // returns false. alwaysShow skips the check but still counts.
        if (!alwaysShow && shown >= showCounts) {
            return false;
        }
        // The counter rises before the first page appears, so a guide counts as shown even if the
        // user never closes it; apply() saves it in the background.
        prefs.edit().putInt(label, shown + 1).apply();
        // The decor view is the window's root, so the overlay spans the whole window above the
        // host's content.
        showPage((ViewGroup) host.getWindow().getDecorView(), 0);
        return true;
    }

    private void showPage(final ViewGroup root, final int index) {
        // Reaching past the last page ends the chain without adding anything.
        if (index >= pages.size()) {
            return;
        }
        GuideView view = new GuideView(root.getContext(), pages.get(index), outsideCancelable);
        // Each page's dismissal shows the next index, so pages appear strictly in list order.
        view.setOnDismiss(() -> showPage(root, index + 1));
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
