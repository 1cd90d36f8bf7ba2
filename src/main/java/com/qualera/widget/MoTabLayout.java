/*
 * A horizontally scrolling tab bar that follows a ViewPager: it builds one text tab per page
 * inside an internal LinearLayout, registers itself as the pager's page-change listener, and
 * restyles the tabs as pages move. onPageScrolled records the current page and offset, scrolls the
 * bar to keep that tab centered, and grows the approaching tab's text while shrinking the one
 * being left. onPageSelected settles the final styles and starts the indicator slide. onDraw reads
 * the same currentTab and positionOffset to place a small chevron under the tab. One of the three
 * setup methods must run first, since tab clicks and scrolling use the stored pager and the
 * populated tabStrip.
 */
package com.qualera.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.qualera.activity.R;

import java.util.ArrayList;
import java.util.Collections;

public class MoTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Index of the tab last chosen by a click; it is set only in the tab click listener.
     */
    private int selectedPosition;
    private final Context context;
    /**
     * Holds the tab views in page order, so a tab's child index equals its page index; it is the
     * scroll view's single child, and fillViewport stretches it to at least the visible width.
     */
    private final LinearLayout tabStrip;
    private int tabCount;

    private int indicatorColor;
    /**
     * Fraction from 0 to 1 of the way from currentTab toward currentTab + 1, as last reported by
     * onPageScrolled or restored from saved state.
     */
    private float positionOffset;
    private boolean equalWidth;
    private ArrayList<String> titles;
    /**
     * Fixed width in pixels for every tab; the negative default from initAttributes leaves it off,
     * and a positive value takes precedence over equalWidth in addTab.
     */
    private float fixedTabWidth;

    private float tabPadding = 0;

    private OnTabSelectedListener tabListener;

    private ViewPager viewPager;

    private Rect tempRect = new Rect();

    private RectF indicatorRect = new RectF();

    private GradientDrawable indicatorDrawable = new GradientDrawable();

    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textColor;

    private float selectedTextSize;
    private float unselectedTextSize;

    /**
     * Left-hand page of the current scroll position, from onPageScrolled; together with
     * positionOffset it drives the indicator and the horizontal scroll.
     */
    private int currentTab;

    /**
     * Current and previous pager scroll states; the pair IDLE then SETTLING marks a page change
     * that did not come from a drag, such as a smooth setCurrentItem from a tab click.
     */
    private int scrollState;
    private int lastScrollState;

    /**
     * Absolute position (page index plus offset) from the previous onPageScrolled call, used to
     * tell which way the pager is moving.
     */
    private float lastPositionOffset;
    /**
     * Last value passed to scrollTo, kept so repeated scrolls to the same x are skipped.
     */
    private int lastScrollX;

    private float fixedHeight;
    /**
     * onPageScrolled seeks these with setCurrentPlayTime, so their values follow the finger
     * between pages 0 and 1 rather than a clock.
     */
    private final ValueAnimator fadeInAnimator;
    private long lastAnimPlayTime;

    private final ValueAnimator fadeOutAnimator;
    private Path indicatorPath = new Path();

    private ValueAnimator indicatorAnimator;
    /**
     * Tab the indicator animation last targeted; it is -1 until the first animateIndicatorTo,
     * where getChildAt(-1) returns null and the indicator jumps instead of sliding.
     */
    private int selectedTab = -1;
    private int mode;

    public MoTabLayout(Context context) {
        this(context, null);
    }

    public MoTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFillViewport(true);
        // setWillNotDraw(false) makes sure onDraw runs, which is where the chevron is painted.
        setWillNotDraw(false);

        // Children are not clipped, so tabs and the chevron may draw beyond their own bounds or
        // into the padding.
        setClipChildren(false);
        setClipToPadding(false);

        this.selectedPosition = 0;

        this.context = context;

        this.tabStrip = new LinearLayout(context);
        this.tabStrip.setClipChildren(false);
        this.tabStrip.setClipToPadding(false);
        addView(this.tabStrip);

        initAttributes(context, attrs);

        // The raw layout_height string is "-1" for match_parent and "-2" for wrap_content, so the
        // typed lookup below runs only for an explicit dimension.
        String height = attrs == null ? null : attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "layout_height");
        if (height != null && !height.equals("-1") && !height.equals("-2")) {
            int[] systemAttrs = {
                    android.R.attr.layout_height
            };
            TypedArray a = context.obtainStyledAttributes(attrs, systemAttrs);
            fixedHeight = a.getDimensionPixelSize(0, -2);

            a.recycle();
        }

        // The chevron is stroked 3 dp wide in the color read by initAttributes, so initAttributes
        // must run before this.
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(dpToPx(3));
        indicatorPaint.setColor(indicatorColor);

        // Built once and reused; onPageScrolled and onPageSelected rely on both being non-null.
        fadeInAnimator = createFadeInAnimator();
        fadeOutAnimator = createFadeOutAnimator();
    }

    /**
     * Creates the text view for one page and inserts it at position; the click handler looks up
     * the tab's index in tabStrip at click time rather than using position.
     */
    private void addTab(final int position, String title) {
        TextView tabView = new AppCompatTextView(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLines(1);

        if (title != null) {
            tabView.setText(title);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOfChild gives the tab's current index, or -1 once the view is no longer in
                // the strip.
                int position = tabStrip.indexOfChild(v);
                if (position != -1) {
                    // Clicking a different tab moves the pager and reports onTabSelected; clicking
                    // the tab already shown reports onTabReselected. viewPager is set by the setup
                    // methods before any tab exists.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        selectedPosition = position;
                        if (tabListener != null) {
                            tabListener.onTabSelected(position);
                        }
                    } else if (tabListener != null) {
                        tabListener.onTabReselected(position);
                    }
                }
            }
        });

        // With equalWidth, each tab gets weight 1 and zero width, so the strip's width is split
        // evenly; otherwise each tab is as wide as its text.
        LinearLayout.LayoutParams lp_tab = equalWidth ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f) :
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (fixedTabWidth > 0) {
            lp_tab = new LinearLayout.LayoutParams((int) fixedTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        tabStrip.addView(tabView, position, lp_tab);
    }

    /**
     * Places the indicator between currentTab and the next tab in proportion to positionOffset.
     * For example, a current tab spanning 0 to 100, a next tab spanning 100 to 250 and an offset
     * of 0.5 give left 50 and right 175. The last tab has no neighbor, so it keeps its own bounds.
     */
    private void updateIndicator() {
        View currentTabView = tabStrip.getChildAt(currentTab);

        float indicatorLeft = currentTabView.getLeft();
        float indicatorRight = currentTabView.getRight();

        if (currentTab < tabCount - 1) {
            View nextTab = tabStrip.getChildAt(currentTab + 1);
            float nextTabLeft = nextTab.getLeft();
            float nextTabRight = nextTab.getRight();

            indicatorLeft = indicatorLeft + positionOffset * (nextTabLeft - indicatorLeft);
            indicatorRight = indicatorRight + positionOffset * (nextTabRight - indicatorRight);
        }

        setIndicatorBounds(indicatorLeft, indicatorRight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs are built, since
        // updateIndicator needs a child at currentTab.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        int height = getHeight();

        int paddingLeft = getPaddingLeft();
        updateIndicator();
        indicatorPath.reset();
        // Midpoint of the indicator rectangle, shifted by the left padding; the chevron is 14 dp
        // wide around it, with its arms 10 dp above the bottom edge.
        float width = paddingLeft + indicatorRect.left / 2 + indicatorRect.right / 2;
        indicatorPath.moveTo(width - dpToPx(7), height - dpToPx(4) - dpToPx(6));
        // The middle vertex moves with positionOffset. At offset 0 or 1 the term (|offset - 0.5| -
        // 0.25) * 4 is 1, which puts the point 4 dp below the arms so the chevron points down. At
        // 0.5 the term is -1 and the point sits 4 dp above, so the chevron flips halfway through a
        // swipe.
        indicatorPath.lineTo(width, (float) (height - dpToPx(4) + dpToPx(4) * (Math.abs(positionOffset - 0.5f) - 0.25) * 4) - dpToPx(6));
        indicatorPath.lineTo(paddingLeft + indicatorRect.left / 2 + indicatorRect.right / 2 + dpToPx(7), height - dpToPx(4) - dpToPx(6));
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    /**
     * Stores the new horizontal bounds and requests a redraw on the next animation frame; the
     * redraw is posted even when the bounds are unchanged.
     */
    private void setIndicatorBounds(float indicatorLeft, float indicatorRight) {
        if (indicatorRect.left != indicatorLeft || indicatorRect.right != indicatorRight) {
            indicatorRect.left = indicatorLeft;
            indicatorRect.right = indicatorRight;
        }
        ViewCompat.postInvalidateOnAnimation(tabStrip);
    }

    /**
     * Slides the indicator from the previously targeted tab to position over 500 ms. It does
     * nothing for the same tab, or before the view is attached and laid out, because tab bounds
     * are not known yet.
     */
    private void animateIndicatorTo(int position) {
        if (position == selectedTab) {
            return;
        }

        if (getWindowToken() == null || !ViewCompat.isLaidOut(this)) {
            return;
        }

        final View currentTabView = tabStrip.getChildAt(selectedTab);
        final View newTabView = tabStrip.getChildAt(position);

        if (currentTabView == null) {
            setIndicatorBounds(newTabView.getLeft(), newTabView.getRight());
            selectedTab = position;
            return;
        }

        // A running slide is cancelled so that two listeners do not write the bounds in the same
        // frame.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }

        indicatorAnimator = new ValueAnimator();
        indicatorAnimator.setInterpolator(new FastOutSlowInInterpolator());
        indicatorAnimator.setDuration(500);
        indicatorAnimator.addUpdateListener(new IndicatorUpdateListener(tabStrip, newTabView, currentTabView));
        // The values 0 to 1 only drive the timing; the listener reads getAnimatedFraction, not the
        // animated value.
        indicatorAnimator.setIntValues(0, 1);
        indicatorAnimator.start();

        // selectedTab is updated when the slide starts, so a second call for the same tab during
        // the slide returns early.
        this.selectedTab = position;
    }

    /**
     * Interpolates the indicator between two tab views on each animation frame.
     */
    class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        final View targetView;
        final View sourceView;
        final LinearLayout tabStrip;

        IndicatorUpdateListener(final LinearLayout tabStrip, final View targetView, final View sourceView) {
            this.tabStrip = tabStrip;
            this.targetView = targetView;
            this.sourceView = sourceView;
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator animator) {
            // Both views' edges are read on every frame, so the slide follows any layout change
            // made during it. A fraction of 0.25, going from a tab at left 0 to one at left 200,
            // gives left 50.
            final float fraction = animator.getAnimatedFraction();
            final int targetViewLeft = targetView.getLeft();
            final int sourceViewLeft = sourceView.getLeft();
            final int left = (int) (sourceViewLeft + ((targetViewLeft - sourceViewLeft) * fraction));
            final int targetViewRight = targetView.getRight();
            final int sourceViewRight = sourceView.getRight();
            final int right = (int) (sourceViewRight + ((targetViewRight - sourceViewRight) * fraction));

            setIndicatorBounds(left, right);
        }
    }

    /**
     * Reads the custom attributes by index within the styleable array. Text sizes are kept in sp
     * because TextView.setTextSize(float) takes sp: a pixel dimension is divided by scaledDensity,
     * and the defaults come from spToDp(17) and spToDp(14).
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MOTabLayout);
        equalWidth = ta.getBoolean(2, false);
        // dpToPx(-1) is negative, which keeps the fixed-width branch in addTab off unless the
        // attribute is set.
        fixedTabWidth = ta.getDimension(3, dpToPx(-1));
        indicatorColor = ta.getColor(6, getResources().getColor(android.R.color.white));
        textColor = ta.getColor(8, getResources().getColor(android.R.color.white));
        selectedTextSize = ta.hasValue(4) ? ta.getDimension(4, 0) / getResources().getDisplayMetrics().scaledDensity : spToDp(17);
        unselectedTextSize = ta.hasValue(5) ? ta.getDimension(5, 0) / getResources().getDisplayMetrics().scaledDensity : spToDp(14);
        ta.recycle();
    }


    /**
     * Rebuilds all tabs from the stored title list or, if none was given, from the adapter's page
     * titles; each adapter title must be non-null because toString is called on it. Clearing first
     * makes repeated setup calls replace the tabs instead of appending to them.
     */
    private void populateTabs() {
        this.tabStrip.removeAllViews();
        this.tabCount = titles == null ? viewPager.getAdapter().getCount() : titles.size();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, (titles == null ? viewPager.getAdapter().getPageTitle(i) : titles.get(i)).toString());
        }
        initTabViews();
    }

    /**
     * Scrolls the bar so the current tab, moved along by positionOffset times its width, sits
     * centered in the visible area.
     */
    private void scrollToCurrentTab(float positionOffset) {
        if (tabCount <= 0) {
            return;
        }

        int offset = (int) (positionOffset * tabStrip.getChildAt(currentTab).getWidth());
        int newScrollX = tabStrip.getChildAt(currentTab).getLeft() + offset;
        // The first tab at rest keeps scrollX at its own left, which is 0; any other state
        // subtracts half the view width and adds half the tab width. For a tab at left 300 that is
        // 100 wide, in a 400-wide bar with no padding, 300 - 200 + 50 gives scrollX 150, which
        // puts the tab's center at 200.
        if (currentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            updateIndicator();
            newScrollX += ((tempRect.right - tempRect.left) / 2) + +tabStrip.getChildAt(currentTab).getWidth() / 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        bundle.putFloat("mCurrentPositionOffset", positionOffset);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            positionOffset = bundle.getFloat("mCurrentPositionOffset");
            // Tab 0 needs no restoring, and tabs exist here only if a pager was attached before
            // restoration.
            if (currentTab != 0 && tabStrip.getChildCount() > 0) {
                updateTextStyles(currentTab);
                scrollToCurrentTab(positionOffset);
            }
        }
        // The unwrapped superclass state is passed on; a state that is not a Bundle is passed
        // through as received.
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Keeps the previous state so the page callbacks can detect the change from IDLE to
        // SETTLING.
        lastScrollState = scrollState;
        scrollState = state;
    }

    /**
     * Output of fadeOutAnimator: the whole interpolated ARGB int, not a separate alpha value.
     */
    int animatedAlpha;

    /**
     * Outputs of fadeInAnimator, updated each time it is seeked.
     */
    public int animatedTextColor;
    public float animatedFraction;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Text sizes follow the swipe only when a drag drives the scroll; during a programmatic
        // settle from idle, onPageSelected restyles the tabs instead.
        boolean updateText = !(scrollState == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_IDLE);

        this.currentTab = position;
        this.positionOffset = positionOffset;

        scrollToCurrentTab(positionOffset);

        invalidate();
        // Absolute scroll position; for example, page 2 at offset 0.25 gives 2.25, and comparing
        // it with the last value gives the direction.
        float updateCurrentPositionOffset = positionOffset + position;
        boolean scrollingRight = lastPositionOffset <= updateCurrentPositionOffset;
        if (updateCurrentPositionOffset == lastPositionOffset) {
            // no movement, do no update
            return;
        }

        int current, next;
        float updatePositionOffset;
        // When moving toward higher pages, current is the page being approached, next is the one
        // being left, and the fraction grows with the offset. At offset 0 the move has finished,
        // so current is position with fraction 1. When moving back, current is position and the
        // fraction is 1 - offset.
        if (scrollingRight) {
            current = positionOffset == 0.f ? position : position + 1;
            next = current - 1;
            updatePositionOffset = positionOffset == 0.f ? 1.f : positionOffset;
        } else {
            current = position;
            next = position + 1;
            updatePositionOffset = 1.f - positionOffset;
        }

        if (updateText) {
            AppCompatTextView tv_current = (AppCompatTextView) tabStrip.getChildAt(current);
            // With sizes 17 and 14 and a fraction of 0.3, the approaching tab gets 14.9 sp and the
            // leaving tab 16.1 sp, so the two sizes swap smoothly.
            float currentSize = unselectedTextSize + ((selectedTextSize - unselectedTextSize) * updatePositionOffset);
            tv_current.setTextSize(currentSize);

            AppCompatTextView tv_next = (AppCompatTextView) tabStrip.getChildAt(next);
            float nextSize = selectedTextSize - ((selectedTextSize - unselectedTextSize) * updatePositionOffset);
            tv_next.setTextSize(nextSize);

            // Once a tab has fully arrived, every tab gets its exact final size and bold state,
            // which removes the in-between sizes left by the interpolation.
            if (updatePositionOffset == 1) {
                updateTextStyles(position);
            }

            // Only the swipe between pages 0 and 1 drives the fade animators. Both directions work
            // out to playTime = offset * 100; for example, offset 0.4 seeks 40 of the 100 ms.
            if (current == 0 && next == 1) {
                long playTime = (long) (100 - updatePositionOffset * 100);
                fadeInAnimator.setCurrentPlayTime(playTime);
                fadeOutAnimator.setCurrentPlayTime(playTime);
            } else if (current == 1 && next == 0) {
                long playTime = (long) (updatePositionOffset * 100);
                fadeInAnimator.setCurrentPlayTime(playTime);
                fadeOutAnimator.setCurrentPlayTime(playTime);
                lastAnimPlayTime = playTime;
            }
        }

        lastPositionOffset = updateCurrentPositionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        // && binds tighter than ||, so text is updated when idle, or when settling straight from
        // idle as after a tab click; during a user drag, onPageScrolled has already done it.
        boolean updateText = scrollState == ViewPager.SCROLL_STATE_IDLE || scrollState == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_IDLE;
        if (fadeInAnimator != null && !fadeInAnimator.isRunning() && updateText) {
            updateTextStyles(position);

            if (position != 0 && currentTab == 0) {
                // -1 is the ARGB int for opaque white, so both ends are equal and each update
                // passes that same white to updateTextColors for 300 ms. It runs only when leaving
                // for another page while currentTab still reads 0.
                ValueAnimator mColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), -1, -1);
                mColorAnimation.setInterpolator(new LinearInterpolator());
                mColorAnimation.setDuration(300);
                mColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int textColor = (int) animator.getAnimatedValue();
                        updateTextColors(textColor);
                    }
                });
                mColorAnimation.start();
            }
        }

        if (updateText) {
            animateIndicatorTo(position);
        }
    }

    private ValueAnimator createFadeOutAnimator() {
        // Evaluated as ARGB colors from opaque white (-1) to fully transparent (0) over 100 ms,
        // the same range as the play times used in onPageScrolled.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), -1, 0);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.setDuration(100);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAlpha = (int) animation.getAnimatedValue();
            }
        });
        return fadeOutAnimator;
    }

    private ValueAnimator createFadeInAnimator() {
        // Black to white over 100 ms; because it is seeked with a linear interpolator, its
        // fraction equals playTime / 100.
        ValueAnimator fadeInAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.BLACK, Color.WHITE);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.setDuration(100);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = animation.getAnimatedFraction();
                animatedTextColor = (int) animation.getAnimatedValue();
            }
        });
        return fadeInAnimator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Makes position the only bold tab at selectedTextSize, gives the others unselectedTextSize,
     * and sets every tab's text to white.
     */
    private void updateTextStyles(int position) {
        for (int i = 0; i < tabCount; i++) {
            AppCompatTextView tab = (AppCompatTextView) tabStrip.getChildAt(i);
            boolean isSelected = i == position;

            if (tab != null) {
                TextPaint paint = tab.getPaint();
                paint.setFakeBoldText(isSelected);
                tab.setTextColor(Color.WHITE);
            }

            if (position == i) {
                tab.setTextSize(selectedTextSize);
            } else {
                tab.setTextSize(unselectedTextSize);
            }
        }
    }

    /**
     * Reapplies the indicator color to the chevron paint and sets the given color on every tab;
     * each child of tabStrip must be an AppCompatTextView.
     */
    private void updateTextColors(int textColor) {
        indicatorPaint.setColor(indicatorColor);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            AppCompatTextView tab = (AppCompatTextView) tabStrip.getChildAt(i);
            tab.setTextColor(textColor);
        }
    }

    private void initTabViews() {
        for (int i = 0; i < tabCount; i++) {
            TextView tv_tab = new AppCompatTextView(context);
            tv_tab.setGravity(Gravity.CENTER);
            tv_tab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv_tab.setMaxLines(1);
            tv_tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            // Restyles the tabs already in tabStrip with tab 0 selected, so a fresh setup shows
            // the first tab bold.
            updateTextStyles(0);
        }
    }

    /**
     * The cast truncates, so fractional pixel values round toward zero.
     */
    protected int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    protected int pxToDp(float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Converts sp to dp by way of pixels, so the result is the sp value scaled by the user's
     * font-size setting and truncated; 17 sp at density 3 and font scale 1 gives 51 px, which
     * converts back to 17.
     */
    protected int spToDp(float sp) {
        return pxToDp(spToPx(sp));
    }

    protected int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Adapter used by setUpWithFragments that serves a fixed list of fragments with one title per
     * page; the titles array must be at least as long as the fragment list.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private String[] titles;

        public FragmentTabAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, String[] titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * With an empty body, FragmentPagerAdapter's own destroyItem, which detaches the fragment,
         * does not run, so pages that leave the offscreen range stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Attaches a pager whose adapter already exists and uses the given titles instead of the
     * adapter's. The titles are copied into a new list, and each of the three checks throws
     * IllegalStateException before any state changes.
     */
    public void setViewPagerWithTitles(ViewPager viewPager, String[] titles) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }

        if (titles.length != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }

        this.viewPager = viewPager;
        this.titles = new ArrayList<>();
        Collections.addAll(this.titles, titles);
        // Removing before adding keeps a repeated call on the same pager from registering this
        // listener twice.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Installs a new FragmentTabAdapter on the pager using the activity's support FragmentManager,
     * so activity must be non-null. Tab titles then come from that adapter, unless a title list
     * was stored by an earlier setViewPagerWithTitles call.
     */
    public void setUpWithFragments(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }

        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }

        this.viewPager = viewPager;
        this.viewPager.setAdapter(new FragmentTabAdapter(activity.getSupportFragmentManager(), fragments, titles));
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Attaches a pager that already has an adapter; tab titles come from the adapter's
     * getPageTitle unless a title list was stored earlier.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = viewPager;
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Called from tab clicks only: onTabSelected when a different tab is clicked, and
     * onTabReselected when the tab already shown is clicked again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

}
