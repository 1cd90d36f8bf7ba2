/* Stand-in for StickyNestedScrollView (me.didik.component, not served): a NestedScrollView that pins a child tagged "sticky" to its top once scrolled past. */
package me.didik.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

public class StickyNestedScrollView extends NestedScrollView {
    public static final String STICKY_TAG = "sticky";

    private View stickingView;
    private float stickingOffset;

    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        findStickingView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        findStickingView();
    }

    /** The last sticky view whose top has scrolled above the top edge; the next one pushes it up. */
    private void findStickingView() {
        List<View> stickies = new ArrayList<>();
        if (getChildCount() > 0) {
            collect(getChildAt(0), stickies);
        }
        View sticking = null;
        View next = null;
        int scrollY = getScrollY();
        for (View v : stickies) {
            int top = topInContent(v);
            if (top <= scrollY) {
                if (sticking == null || top > topInContent(sticking)) {
                    sticking = v;
                }
            } else if (next == null || top < topInContent(next)) {
                next = v;
            }
        }
        stickingOffset = 0;
        if (sticking != null && next != null) {
            stickingOffset = Math.min(0, topInContent(next) - scrollY - sticking.getHeight());
        }
        if (sticking != stickingView || sticking != null) {
            stickingView = sticking;
            invalidate();
        }
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != VISIBLE) {
            return;
        }
        if (v.getTag() instanceof String && ((String) v.getTag()).contains(STICKY_TAG)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private int topInContent(View v) {
        int top = 0;
        View cur = v;
        while (cur != null && cur != this) {
            top += cur.getTop();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return top;
    }

    /**
     * The pinned view is only drawn here and no touch is routed to it, so taps on it reach
     * whatever lies beneath, while the library forwards touches to the stuck view.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickingView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft() + leftInContent(stickingView), getScrollY() + stickingOffset);
            canvas.clipRect(0, 0, stickingView.getWidth(), stickingView.getHeight());
            stickingView.draw(canvas);
            canvas.restore();
        }
    }

    private int leftInContent(View v) {
        int left = 0;
        View cur = v;
        while (cur != null && cur != this) {
            left += cur.getLeft();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return left - getPaddingLeft();
    }
}
