/*
 * Draws, over the top of the list and after the rows themselves, the header view of the section
 * that owns the first visible row. It slides that header up as the next section's header reaches
 * it. The header is built with getSectionHeaderView and rebuilt only when the section changes, and
 * setAdapter clears it. Item clicks are translated into section and in-section positions through
 * the same adapter.
 */
package com.qualera.view.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list in sections whose current section header stays pinned at the top while its rows scroll
 * under it. Its adapter implements PinnedSectionedHeaderAdapter; taps are reported by section and
 * position within the section.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, android.view.ViewGroup parent);
    }

    public interface PinnedHeaderClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    private PinnedSectionedHeaderAdapter sectionAdapter;
    private View pinnedHeader;
    /**
     * -1 means no header has been built yet, and any real section differs from it.
     */
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final PinnedHeaderClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> {
            // Adapter rows exclude the list's own header views: with one header view, list
            // position 3 is adapter row 2. Taps on header views are dropped, as are all taps when
            // there is no sectioned adapter.
            int row = position - getHeaderViewsCount();
            if (sectionAdapter == null || row < 0) return;
            int section = sectionAdapter.getSectionForPosition(row);
            if (sectionAdapter.isSectionHeader(row)) {
                listener.onSectionClick(parent, view, section, id);
            } else {
                listener.onItemClick(parent, view, section, sectionAdapter.getPositionInSectionForPosition(row), id);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0 || getAdapter().getCount() == 0) return;
        // While a list header view is still at the top, no section header is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) return;
        int section = sectionAdapter.getSectionForPosition(first);
        if (section != pinnedSection || pinnedHeader == null) {
            // The previous header view is offered back as convertView for reuse.
            pinnedHeader = sectionAdapter.getSectionHeaderView(section, pinnedHeader, this);
            pinnedSection = section;
            // The width is fixed to the list's inner width, and the height is left to the header's
            // content.
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        View second = getChildAt(1);
        // Example: for a 40px pinned header and a next section header whose top is at 25, the
        // offset is -15 and the pinned header is drawn 15px higher. While that top is 40 or more,
        // the offset stays 0.
        if (second != null && sectionAdapter.isSectionHeader(first + 1)) {
            offset = Math.min(0, second.getTop() - pinnedHeader.getHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
