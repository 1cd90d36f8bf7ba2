/*
 * Sizes a RecyclerView to its staggered-grid content when the parent does not fix both dimensions.
 * onMeasure measures each adapter item through measureChild, or reuses a seeded size when
 * fixed-size mode is on, and records item heights. It then deals those heights into columns to
 * find the tallest one. The measuredSize array is scratch shared by these steps: initMeasuredSize
 * seeds it, measureChild overwrites it per item, and setOrientation zeroes it so the next measure
 * reseeds it. Decoration insets are recomputed for each measured child by setting a private
 * RecyclerView flag through reflection, which switches itself off for all instances after a
 * failure.
 */
package com.qualera.main.studyabroadshop.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * Staggered grid that measures its own items whenever either dimension is not EXACTLY, so a
 * RecyclerView can size itself to its content. Both constructors set columnCount, which the column
 * pass in onMeasure needs to be positive.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Scratch width (index 0) and height (index 1) of the item just measured. onMeasure reads it
     * after each item; in fixed-size mode nothing overwrites it, so it keeps whatever it last
     * held.
     */
    private final int[] measuredSize = new int[2];
    private final Rect  decorRect    = new Rect();
    /**
     * Height of each adapter item from the latest onMeasure, reallocated at the adapter's item
     * count on every call; entries after an early break stay 0.
     */
    private       int[] itemHeights;
    /**
     * Copied once from the span count at construction; onMeasure divides the width by it and uses
     * it as the modulus when dealing items into columns.
     */
    private       int   columnCount;

    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        columnCount = getSpanCount();
    }

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        columnCount = spanCount;
    }

    private static final int  ZERO         = 0;
    private static final int  ONE          = 1;
    private static final int  DEFAULT_SIZE = 100;
    /**
     * Length used along the scrolling axis when initMeasuredSize seeds measuredSize; 100 pixels
     * until setFixedItemSize changes it.
     */
    private              int  itemSize     = DEFAULT_SIZE;
    /**
     * When true, onMeasure skips measureChild and gives every item the size already held in
     * measuredSize.
     */
    private              boolean fixedSizeEnabled;

    private void initMeasuredSize(int widthSpec, int heightSpec, boolean vertical) {
        // Seeds only when both entries are zero, which holds for a new instance and after
        // setOrientation switches axis; otherwise the last measured item size stays. Vertical
        // seeds the cross axis with the available width and the scroll axis with itemSize;
        // horizontal does the reverse with the height.
        if (measuredSize[ZERO] == ZERO && measuredSize[ONE] == ZERO) {
            if (vertical) {
                measuredSize[ZERO] = widthSpec;
                measuredSize[ONE] = itemSize;
            }
            else {
                measuredSize[ZERO] = itemSize;
                measuredSize[ONE] = heightSpec;
            }
        }
    }


    /**
     * Cached in a static, so while lookups succeed the search by name runs at most once for all
     * instances.
     */
    private static Field  insetsDirtyField;
    private static boolean reflectionEnabled = true;

    // Marks the child's decoration insets as dirty so they are recalculated; reflection is disabled after the first failure
    private static void forceInsetsDirty(
            RecyclerView.LayoutParams params) {
        // reflectionEnabled is static, so one failure stops the flag write for every instance from
        // then on.
        if (! reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                // The field is private to RecyclerView.LayoutParams, so it is found by name and
                // made accessible; if the name is not found, the NoSuchFieldException branch turns
                // reflection off.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(params, true);
        }
        catch (NoSuchFieldException ignored) {
            disableReflection();
        }
        catch (IllegalAccessException ignored) {
            disableReflection();
        }
    }

    /**
     * Mode UNSPECIFIED with size 0; callers pass it for the axis on which the child may choose its
     * own size.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(ZERO, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Measures one adapter item off-screen and writes its decorated size plus margins into
     * measuredDimension. The width and height arguments go to the four-argument
     * getChildMeasureSpec, which reads them as parent sizes, not packed specs. On an
     * IndexOutOfBoundsException from the recycler it returns without writing, so the array still
     * holds the previous item's size.
     */
    private void measureChild(RecyclerView.Recycler recycler,
                              int position,
                              int widthSpec,
                              int heightSpec,
                              int[] measuredDimension) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        }
        catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec;
        int childHeightSpec;

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;

        // Marked dirty before measuring so this pass gets fresh insets, and again afterwards so
        // the real layout pass recomputes them instead of reusing these.
        forceInsetsDirty(p);
        calculateItemDecorationsForChild(view, decorRect);
        int hDecoration = getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        int vDecoration = getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        // Padding, margins and decoration insets are subtracted from the available size before the
        // child's own width or height is applied; e.g. 560 available minus 40 of padding leaves
        // 520.
        childWidthSpec = getChildMeasureSpec(widthSpec,
                hPadding + hMargin + hDecoration, p.width, canScrollHorizontally());
        childHeightSpec = getChildMeasureSpec(heightSpec,
                vPadding + vMargin + vDecoration, p.height, canScrollVertically());

        view.measure(childWidthSpec, childHeightSpec);
        // The decorated size already includes the insets, and the margins are added back, so the
        // result is the full slot the item takes.
        measuredDimension[ZERO] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[ONE] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        forceInsetsDirty(p);

        // Handed back to the recycler so the real layout pass can reuse this view.
        recycler.recycleView(view);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    /**
     * Puts itemSize back to the default, which may request a layout, then turns fixed-size mode
     * off so the next onMeasure measures real children.
     */
    public void restoreDefaultSize() {
        setFixedItemSize(DEFAULT_SIZE);
        fixedSizeEnabled = false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // True for both AT_MOST and EXACTLY, i.e. whenever the parent gives a bound that the
        // result can be clipped to.
        final boolean wrapContentWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean wrapContentHeight = heightMode != View.MeasureSpec.UNSPECIFIED;

        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;

        final int unspecified = unspecifiedMeasureSpec();

        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;

        initMeasuredSize(widthSize, heightSize, vertical);

        recycler.clear();
        // Items at or past the state count are not measured; they take the size left in
        // measuredSize by the item before them.
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        itemHeights = new int[adapterItemCount];

        int height = 0;
        int width = 0;
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (! fixedSizeEnabled) {
                    if (i < stateItemCount) {
                        int hPadding = getPaddingLeft() + getPaddingRight();
                        // Each item is measured at one column's width, and the padding is added
                        // back because measureChild subtracts it again. Width 1080, padding 40 and
                        // two columns give (1040 / 2) + 40 = 560, leaving 520 for the item.
                        measureChild(recycler, i, (widthSize - hPadding) / columnCount + hPadding,
                                unspecified, measuredSize);
                    }
                    else {
                        skipItem(i);
                    }
                }
                itemHeights[i] = measuredSize[ONE];
                if (i == 0) {
                    // Content width is the first item's width times the column count; the widths
                    // of later items are not used.
                    width = measuredSize[ZERO] * columnCount;
                }
                if (wrapContentHeight && height >= heightSize) {
                    break;
                }
            }
            else {
                if (! fixedSizeEnabled) {
                    if (i < stateItemCount) {
                        // Horizontal grids measure with the full available height and leave the
                        // width free along the scrolling axis.
                        measureChild(recycler, i, unspecified, heightSize, measuredSize);
                    }
                    else {
                        skipItem(i);
                    }
                }
                // Widths add up along the scroll axis, and the first item's height stands for the
                // height of the whole grid.
                width += measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
                // Stops once the width bound is reached; itemHeights for the items not reached
                // stay 0.
                if (wrapContentWidth && width >= widthSize) {
                    break;
                }

            }
        }
        // Place each item into the currently shortest column
        int[] hsum = new int[columnCount];
        // The first columnCount items start one column each; after that, ties go to the lowest
        // index because the comparison is strict. With two columns and heights 60, 40, 30, 40, the
        // first two give {60, 40}, then 30 goes to column 1 giving {60, 70}, then 40 goes to
        // column 0 giving {100, 70}.
        for (int i = 0; i < adapterItemCount; i++) {
            int index = i % columnCount;
            if (i < columnCount) {
                hsum[index] = hsum[index] + itemHeights[i];
            }
            else if (index < columnCount) {
                int h = hsum[0];
                int rank = 0;
                for (int j = 0; j <columnCount ; j++) {
                    if (h>hsum[j]){
                        h = hsum[j];
                        rank = j;
                    }
                }
                hsum[rank]  = hsum[rank]+itemHeights[i];
            }
        }
        // Sort column heights in descending order so the tallest comes first
        for (int i = 0; i < columnCount ; i++) {
            // Each pass moves the smallest remaining value to the end; only hsum[0] is read
            // afterwards.
            for (int j = 0; j < columnCount -i-1; j++) {
                if (hsum[j]<hsum[j+1]){
                    int temp = hsum[j];
                    hsum[j]=hsum[j+1];
                    hsum[j+1]=temp;
                }
            }
        }
        // In vertical mode, after sorting, this is the tallest column: 100 in the example above.
        int maxHeight = vertical ? hsum[0] : height;
        // When the width is not EXACTLY, the result is content plus padding, clipped to the bound
        // only under AT_MOST; e.g. 1040 + 40 = 1080, then min(1080, 1080) = 1080.
        if (! exactWidth) {
            int childWidth = width + (getPaddingLeft() + getPaddingRight());
            if (wrapContentWidth) {
                childWidth = Math.min(childWidth, widthSize);
            }
            widthSize = childWidth;
        }

        // Height follows the same rule using the tallest column; e.g. 100 + 20 of padding = 120,
        // and an AT_MOST bound of 800 leaves 120.
        if (! exactHeight) {
            int childHeight = maxHeight + (getPaddingTop() + getPaddingBottom());
            if (wrapContentHeight) {
                childHeight = Math.min(childHeight, heightSize);
            }
            heightSize = childHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Turns fixed-size mode on even when the size is unchanged, but requests a new layout only
     * when itemSize actually changes.
     */
    public void setFixedItemSize(int fixedSize) {
        fixedSizeEnabled = true;
        if (itemSize != fixedSize) {
            itemSize = fixedSize;
            requestLayout();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check covers a call made while the superclass constructor is still running,
        // before this class's field initializers have run. Zeroing the array lets initMeasuredSize
        // reseed it for the new axis.
        if (measuredSize != null && getOrientation() != orientation) {
            measuredSize[ZERO] = ZERO;
            measuredSize[ONE] = ZERO;
        }
        super.setOrientation(orientation);
    }

    /**
     * Does nothing, so the skipped item keeps the size already held in measuredSize.
     */
    private void skipItem(int index) {}
}
