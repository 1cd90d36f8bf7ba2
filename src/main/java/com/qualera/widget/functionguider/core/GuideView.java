/*
 * Covers the window with a dim layer and cuts out the page's highlights. It adds the page layout
 * and one tip layout for each highlight that has one, and positions those tips beside their
 * highlights after normal layout. Highlight rectangles are asked for against the parent on every
 * layout and draw. dismiss() detaches the view and runs the page-advance callback at most once.
 */
package com.qualera.widget.functionguider.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qualera.widget.functionguider.model.GuideLayoutComponent;
import com.qualera.widget.functionguider.model.GuideOptions;
import com.qualera.widget.functionguider.model.HighLight;

/**
 * Overlay of one guide page: dims the screen except the highlighted areas, shows the page's
 * layouts, and calls back when the page is to be closed.
 */
public class GuideView extends FrameLayout {

    /**
     * ARGB colour of the dimming layer drawn under everything else.
     */
    private static final int BACKGROUND_COLOR = 0xB2000000;
    private final GuideOptions options;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable onDismiss;

    public GuideView(Context context, GuideOptions options, boolean outsideCancelable) {
        super(context);
        this.options = options;
        // FrameLayout skips onDraw by default; without this the dim layer and the holes would not
        // be drawn.
        setWillNotDraw(false);
        // In a software layer, CLEAR erases pixels of this view's own bitmap, so the holes show
        // the screen beneath instead of turning black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Being clickable makes the overlay consume taps, so the screen under it does not react
        // while the guide is up.
        setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        boolean hasDismissView = false;
        // A layout id of 0 means the page has no layout of its own, so it has no close buttons
        // either.
        if (options.getLayoutRes() != 0) {
            View layout = inflater.inflate(options.getLayoutRes(), this, false);
            addView(layout);
            // Ids not found in the layout are skipped; only views actually found count as close
            // buttons.
            for (int id : options.getClickToDismissIds()) {
                View v = layout.findViewById(id);
                if (v != null) {
                    hasDismissView = true;
                    v.setOnClickListener(view -> dismiss());
                }
            }
        }
        for (HighLight highLight : options.getHighLights()) {
            GuideLayoutComponent component = highLight.getComponent();
            if (component != null && component.getLayoutRes() != 0) {
                View tip = inflater.inflate(component.getLayoutRes(), this, false);
                // The tag ties the tip to its highlight so onLayout can find and place it.
                tip.setTag(highLight);
                addView(tip);
            }
        }
        // Without a close button the whole overlay closes the page.
        if (outsideCancelable || !hasDismissView) {
            setOnClickListener(view -> dismiss());
        }
    }

    void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void dismiss() {
        // The parent check lets dismiss run even if the view was never attached or is already
        // removed.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (onDismiss != null) {
            // The callback is cleared before it runs, so a second tap or call cannot advance the
            // guide twice.
            Runnable r = onDismiss;
            onDismiss = null;
            r.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base layout places every child first; the loop then moves only the tips.
        super.onLayout(changed, left, top, right, bottom);
        View root = (View) getParent();
        if (root == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View tip = getChildAt(i);
            // Children without a HighLight tag, such as the page layout, keep the base placement.
            if (!(tip.getTag() instanceof HighLight)) {
                continue;
            }
            HighLight highLight = (HighLight) tip.getTag();
            RectF r = highLight.getRectF(root);
            GuideLayoutComponent c = highLight.getComponent();
            int w = tip.getMeasuredWidth();
            int h = tip.getMeasuredHeight();
            int x = (int) r.left;
            int y;
            // Gravity is compared to exact constants, so combined values such as Gravity.CENTER
            // fall to the default and place the tip below. With TOP, a highlight top of 300, a tip
            // 80 high and padding 10, the tip starts at y = 210.
            switch (c.getGravity()) {
                case Gravity.TOP:
                    y = (int) r.top - h - c.getPadding();
                    break;
                case Gravity.LEFT:
                    x = (int) r.left - w - c.getPadding();
                    y = (int) r.top;
                    break;
                case Gravity.RIGHT:
                    x = (int) r.right + c.getPadding();
                    y = (int) r.top;
                    break;
                default:
                    y = (int) r.bottom + c.getPadding();
                    break;
            }
            // The tip keeps the size measured by the base layout; only its position changes.
            tip.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole view is dimmed first, then each highlight is erased from it.
        canvas.drawColor(BACKGROUND_COLOR);
        View root = (View) getParent();
        if (root == null) {
            return;
        }
        for (HighLight highLight : options.getHighLights()) {
            RectF r = highLight.getRectF(root);
            switch (highLight.getShape()) {
                case CIRCLE:
                    // The radius is half the larger side; a 100 by 60 rectangle gives a circle of
                    // radius 50 around its centre.
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(r, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    // The same corner radius from getRound() is used on both axes.
                    canvas.drawRoundRect(r, highLight.getRound(), highLight.getRound(), clearPaint);
                    break;
                default:
                    canvas.drawRect(r, clearPaint);
                    break;
            }
        }
    }
}
