/*
 * A frame stacks a ViewPager, a dimming layer and a row of dots at the bottom. setImageResources
 * copies the items, gives the pager a new adapter, builds one dot per item and starts the timer.
 * Each page change recolours the dots. The main-thread handler reposts cycleTask every CYCLE_DELAY
 * while cycling stays true, wrapping from the last page to the first. Pictures are loaded, and
 * taps handled, only through the BannerListener.
 */
package com.qualera.circleviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 展示图片，底部圆点指示当前页，定时自动翻页，点击回调所在位置
 */
public class ImageCycleView extends FrameLayout {

    public enum INDICATOR_POSITION { NONE, CENTER, RIGHT }

    public interface BannerListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    /**
     * Milliseconds between automatic page turns, and also the wait before the first turn after
     * startImageCycle.
     */
    private static final long CYCLE_DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final View mask;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PagerEntitiy> items = new ArrayList<>();
    private BannerListener listener;
    /**
     * cycleTask turns a page and reposts itself only while this is true; stopImageCycle clears it
     * and also removes the pending post.
     */
    private boolean cycling;
    /**
     * startImageCycle returns early while this is set, so single mode holds through later
     * setImageResources calls.
     */
    private boolean singleImage;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 items the task ends without reposting, and only another startImageCycle
            // resumes it.
            if (cycling && items.size() > 1) {
                // For example, with 4 items on page 3, (3 + 1) % 4 = 0, so the pager scrolls back
                // to the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A dimming layer over the pictures, hidden until setRelativeLayoutMask shows it.
        mask = new View(context);
        mask.setBackgroundColor(0x33000000);
        mask.setVisibility(GONE);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setImageResources(List<? extends PagerEntitiy> list, BannerListener listener) {
        this.listener = listener;
        items.clear();
        // A null list counts as empty: no pages and no dots, and the timer fires once and then
        // stops.
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new CycleAdapter());
        indicator.removeAllViews();
        // Dots are 6 dp squares with a 3 dp margin on each side, so neighbours sit 6 dp apart;
        // selectDot gives them their oval backgrounds.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        // onPageSelected does not fire for the page shown after setAdapter, so the first dot is
        // coloured here.
        selectDot(0);
        startImageCycle();
    }

    /** New pictures for the listener already set. */
    public void setImageResources(List<? extends PagerEntitiy> list) {
        setImageResources(list, listener);
    }

    /** The indicator dots' distance from the bottom edge, in pixels. */
    public void setGroupBottom(int bottomMargin) {
        ((LayoutParams) indicator.getLayoutParams()).bottomMargin = bottomMargin;
        indicator.requestLayout();
    }

    public void setIndicatorPosition(INDICATOR_POSITION position) {
        indicator.setVisibility(position == INDICATOR_POSITION.NONE ? GONE : VISIBLE);
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (position == INDICATOR_POSITION.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.requestLayout();
    }

    public void setRelativeLayoutMask(int visibility) {
        mask.setVisibility(visibility);
    }

    /** A single picture stands still: no automatic paging; hideIndicator also hides the dots. */
    public void setSingleImageMode(boolean single, boolean hideIndicator) {
        singleImage = single;
        // Turning single mode off shows the dots again even if setIndicatorPosition(NONE) hid
        // them, and does not restart paging; startImageCycle does that.
        indicator.setVisibility(single && hideIndicator ? GONE : VISIBLE);
        if (single) {
            stopImageCycle();
        }
    }

    public void startImageCycle() {
        // Removing any pending task first means repeated starts, as from each setImageResources,
        // never leave two timers posting.
        stopImageCycle();
        if (singleImage) {
            return;
        }
        cycling = true;
        handler.postDelayed(cycleTask, CYCLE_DELAY);
    }

    public void stopImageCycle() {
        cycling = false;
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the posted task on detach stops the handler paging a view that is off screen;
        // nothing restarts it on reattach.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets its own new oval drawable: the selected one is white, and the others
            // get the dimmer colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a listener the page is a blank image view that ignores taps.
            if (listener != null) {
                listener.displayImage(items.get(position).getCover_url(), imageView);
                // position is the adapter index captured when the page is built, which is the
                // item's index in items.
                imageView.setOnClickListener(v -> listener.onImageClick(position, v));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager destroys pages beyond its offscreen limit, so a page that is visited again
            // is rebuilt and its picture loaded anew.
            container.removeView((View) object);
        }
    }
}
