/*
 * setTags rebuilds the row as one view per tag followed by one appender view; onMeasure then
 * measures each tag at its natural width, shows tags left to right while they fit, hides every tag
 * from the first that does not, and shows the appender only when a tag was hidden. LinearLayout's
 * own measure then places only the visible views, since GONE children take no room.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One row of tags: the tags that fit the width are shown, and when some do not fit, the appender
 * view (e.g. "...") follows the last shown tag. The factory builds the tag and appender views.
 */
public class SingleLineTagLayout extends LinearLayout {

    public interface OnCreateChildView {
        View createAppenderView();

        View createTagView(String content);
    }

    public interface ViewFactory extends OnCreateChildView {
    }

    private OnCreateChildView factory;
    private View appender;

    public SingleLineTagLayout(Context context) {
        this(context, null);
    }

    public SingleLineTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCreateChildView(OnCreateChildView factory) {
        this.factory = factory;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        appender = null;
        // With no factory or no tags the layout stays empty and onMeasure skips the fitting pass,
        // because appender stays null.
        if (factory == null || tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(factory.createTagView(tag));
        }
        appender = factory.createAppenderView();
        appender.setVisibility(GONE);
        addView(appender);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit the fitting pass is skipped and every view keeps its current
        // visibility.
        if (appender != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChild(appender, unspecified, heightMeasureSpec);
            int used = 0;
            boolean full = false;
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                measureChild(child, unspecified, heightMeasureSpec);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                boolean last = i == getChildCount() - 2;
                // Every tag but the last must leave room for the appender; the last needs none,
                // because if it fits nothing is hidden. With 300 px available, a 30 px appender
                // and tags of 100, 100 and 120 px, the first two fit, the third needs 320 and is
                // hidden, and the appender shows.
                int reserve = last ? 0 : appender.getMeasuredWidth();
                if (!full && used + w + reserve > available && !(last && used + w <= available)) {
                    full = true;
                }
                setShown(child, !full);
                if (!full) {
                    used += w;
                }
            }
            setShown(appender, full);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void setShown(View v, boolean shown) {
        int visibility = shown ? VISIBLE : GONE;
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }
}
