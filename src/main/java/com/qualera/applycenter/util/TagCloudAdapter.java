/*
 * Supplies tag views for a tag cloud from three caller-provided groups, default, highlight and
 * secondary, which are joined into allTags in the order their setters are called. getCount,
 * getItem and getView index allTags, while membership in the groups decides each tag's color and
 * popularity. The constructor fills only defaultTags and adds nothing to allTags, so the cloud
 * stays empty until a setter runs.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualera.applycenter.tagcloud.TagCloudAdapterBase;
import com.qualera.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagCloudAdapter extends TagCloudAdapterBase {
    private List<String> defaultTags = new ArrayList<>();
    private List<String> highlightTags = new ArrayList<>();
    private List<String> secondaryTags = new ArrayList<>();
    /**
     * Each setter appends to this list without clearing it, so calling a setter twice repeats its
     * tags and raises the count.
     */
    private List<String> allTags = new ArrayList<>();

    public TagCloudAdapter(@NonNull String... tags) {
        defaultTags.clear();
        Collections.addAll(defaultTags, tags);
    }

    @Override
    public int getCount() {
        return allTags.size();
    }

    @Override
    public Object getItem(int position) {
        return allTags.get(position);
    }

    @Override
    public int getPopularity(int position) {
        LogUtils.logDebugWithTag("smart:", "at tagCloud text is " + allTags.get(position) + " and popularity is " + position % 7);
        // Default tags always get popularity 0, and other tags cycle through 0 to 2 by position;
        // for example, a non-default tag at position 4 gets 4 % 3 = 1.
        if (defaultTags.contains(allTags.get(position))) {
            return 0;
        }
        return position % 3;
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setText(allTags.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        // A click only logs the position; no caller is notified.
        tv.setOnClickListener((View view) -> {
            LogUtils.logWarningWithTag("TagCloud", position + " clicked.");
        });
        // The checks run in order and a later match overrides an earlier one, so a tag that is
        // both default and highlight ends up with the translucent color. Tags in no group keep
        // TextView's default color.
        if (defaultTags.contains(allTags.get(position))) {
            tv.setTextColor(Color.WHITE);
        }
        if (highlightTags.contains(allTags.get(position))) {
            // The ARGB color is white at alpha 0x89, so these tags show as translucent white; the
            // same color is used for the secondary group.
            tv.setTextColor(Color.parseColor("#89FFFFFF"));
        }
        if (secondaryTags.contains(allTags.get(position))) {
            tv.setTextColor(Color.parseColor("#89FFFFFF"));
        }
        return tv;
    }

    @Override
    public void updateTagView(View view, int position, float hoverPercent) {
        // hoverPercent is ignored, and every tag's background is reset to transparent.
        view.setBackgroundColor(Color.TRANSPARENT);
    }


    public void setDefaultTags(List<String> tags) {
        // Replaces the constructor's tags for the color and popularity checks, and keeps a
        // reference to the caller's list instead of a copy.
        defaultTags = tags;
        allTags.addAll(defaultTags);
    }

    public void setHighlightTags(List<String> tags) {
        highlightTags = tags;
        allTags.addAll(highlightTags);
    }

    public void setSecondaryTags(List<String> tags) {
        secondaryTags = tags;
        allTags.addAll(secondaryTags);
    }
}
