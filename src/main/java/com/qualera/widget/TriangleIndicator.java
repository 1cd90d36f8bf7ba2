/*
 * Horizontal tab strip that colours the selected TextView tab and draws a small filled triangle
 * marker under the current tab. Tabs come either from inflated children, which onFinishInflate
 * gives fixed widths, or from setTabItemTitles, which builds weighted TextViews. onSizeChanged
 * sizes and places the marker and rebuilds its path. onPageScrolled is called by the host while
 * paging and by the tab click handlers; it moves the marker and scrolls the strip. dispatchDraw
 * paints the marker beneath the children.
 */
package com.qualera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.List;

/* 实现：
 * 1、初始化数据，画笔，定位View的大小，三角形路径等
 * 2、onFinishInflate方法中为子View设置LayoutParams
 * 3、onSizeChanged方法中定位三角形大小、绘制后三角形位置、三角形路径等
 * 4、绘制三角形以及实现ViewPager滑动动画
 * 5、点击Tab自动设置位置并且更新三角形绘制路径
 */
public class TriangleIndicator extends LinearLayout {

    // 未选中Tab颜色
    private static final int UNSELECTED_TAB_COLOR = 0xff989898;
    // 选中Tab的颜色
    private static final int SELECTED_TAB_COLOR = 0xff000000;
    // 默认可见Tab数量
    private static final int DEFAULT_VISIBLE_TAB_COUNT = 2;
    // 默认指示器的宽度所占View宽度的比例
    private static final float INDICATOR_WIDTH_RATIO = 1f / 6;
    // 指示器最大宽度
    private final int maxIndicatorWidth = (int) ((getScreenWidth() / 3) * INDICATOR_WIDTH_RATIO);
    // 可见Tab的数量
    private int visibleTabCount;
    // 三角形路径
    private Path arrowPath;
    // 指示器高度
    private int indicatorHeight;
    // 指示器宽度
    private int indicatorWidth;
    // 偏移距离
    private int indicatorLeft;
    // 画笔
    private Paint paint;
    // 文本数据
    private List<String> tabTitles;
    // 滑动时的偏移量
    private int scrollOffset;
    //点击接口
    public OnItemClickListener itemClickListener;

    public TriangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        //自定义属性，可利用style标签在布局中设置
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TriangleIndicator);
        // Only negative values fall back to the default of 2.
        visibleTabCount = attributes.getInt(0, DEFAULT_VISIBLE_TAB_COUNT);
        if (visibleTabCount < 0) {
            visibleTabCount = DEFAULT_VISIBLE_TAB_COUNT;
        }
        attributes.recycle();

        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(Color.parseColor("#F6F6F6"));//画笔颜色
        paint.setShadowLayer(5, 0, 2, Color.parseColor("#20333333"));//阴影半径，x、y方向偏移量，颜色
        paint.setStyle(Paint.Style.FILL);//填充风格
        CornerPathEffect cornerPath = new CornerPathEffect(0);//禁用平滑，即使开启了抗锯齿效果也是不圆滑
        paint.setPathEffect(cornerPath);//设置平滑效果
    }

    public TriangleIndicator(Context context) {
        this(context, null);
    }

    /**
     * 创建子View
     */
    private View createTabView(String title) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(UNSELECTED_TAB_COLOR);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 选中某个Tab时颜色的更新
     */
    private void selectTab(int position) {
        resetTabColors();//重置Tab颜色
        // An index past the last child gives null, so only the reset takes effect.
        View view = getChildAt(position);//从第一个子View开始，下标为0
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(SELECTED_TAB_COLOR);
        }
    }

    /**
     * 更新三角形路径绘制
     * 标记指示器所占像素高度指示器高度等于指示器宽度的一半
     * 构造三角形路径，反复调用
     */
    private void updateArrowPath() {
        // The base runs along y 0 and the apex points up. For indicatorWidth 60 the points are
        // (0,0), (60,0) and (30,-30).
        indicatorHeight = indicatorWidth / 2;
        arrowPath = new Path();
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(indicatorWidth, 0);
        arrowPath.lineTo(indicatorWidth / 2, -indicatorHeight);
        arrowPath.close();
    }

    /**
     * 重置Tab颜色，将所有Tab都置灰色
     */
    private void resetTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(UNSELECTED_TAB_COLOR);
            }
        }
    }

    /**
     * 绑定Tab点击事件
     */
    private void bindTabClickListeners() {
        final int tabCount = getChildCount();
        for (int position = 0; position < tabCount; position++) {
            final int finalPosition = position;
            View view = getChildAt(finalPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(finalPosition);
                    // Offset 0 moves the marker to the tapped tab without scrolling the strip,
                    // because scrolling needs a positive offset.
                    onPageScrolled(finalPosition, 0);
                    // itemClickListener must be set before any tab is tapped, since it is called
                    // here directly.
                    itemClickListener.onItemClick(finalPosition, v);
                }
            });
        }
    }

    /**
     * 获取当前设备的屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 因为是LinearLayout,所以一个接一个绘制，
     * 绘制完后绘制指示器视图，三角形视图
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore keep the translation from moving the children. super.dispatchDraw then
        // paints the children over the marker.
        canvas.save();//将之前的绘制内容保存下来

        // The triangle's base lands 2 px below the bottom edge, at indicatorLeft plus the current
        // page offset, and its apex rises into the view.
        canvas.translate(indicatorLeft + scrollOffset, getHeight() + 2);//xy轴偏移量 将父View的下边界往下偏移2位
        canvas.drawPath(arrowPath, paint);//画布，按照已平移好的坐标轨迹，绘制三角形路径
        canvas.restore();//切断上次保存内容
        super.dispatchDraw(canvas);
    }

    /**
     * 根据滑动位置更新指示器偏移，并在需要时滚动Tab
     */
    public void onPageScrolled(int position, float positionOffset) {
        // Example: a width of 1080 with 2 visible tabs gives a tabWidth of 540. Position 1 with
        // offset 0.5 then gives a scrollOffset of 810.
        int tabWidth = getWidth() / visibleTabCount;//当前屏幕每个Tab的宽度
        scrollOffset = (int) ((position + positionOffset) * tabWidth);//偏移值
        // The strip scrolls only mid-swipe, and only when there are more tabs than fit. With 2
        // visible tabs it scrolls by (position + offset) tab widths, which is 810 px in the
        // example above.
        if (position >= (visibleTabCount - 2) && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                scrollTo((position - (visibleTabCount - 2)) * tabWidth + (int) (tabWidth * positionOffset), 0);
            } else {
                // With one visible tab, count - 2 is -1, so the general formula would add an extra
                // tab width. This branch scrolls by exactly position + offset tab widths.
                scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            }
        }
        invalidate();//刷新视图
    }

    /**
     * 在View的创建完成后，保证所有的View都加载成功后会调用一次
     * 为LinearLayout的子View设置布局参数
     * 绑定点击事件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        if (count == 0)
            return;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            final LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            // Weight is cleared so that the fixed width below applies. Each inflated tab gets the
            // screen width divided by the visible count, for example 1080 / 2 = 540.
            params.weight = 0;
            // 设置View占可是宽度的1/可见Tab数量个
            params.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(params);
        }
        bindTabClickListeners();
    }

    /**
     * 当改View的大小改变时调用该方法
     * 定位指示器宽度、位置等
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicatorWidth = (int) ((w / visibleTabCount) * INDICATOR_WIDTH_RATIO);
        // maxIndicatorWidth is a sixth of a third of the screen width. On a 1080 px screen with w
        // 1080 and 2 tabs, 540 / 6 = 90 is capped to 60. indicatorLeft then becomes 270 - 30 =
        // 240, which centres the marker under the first tab.
        indicatorWidth = Math.min(indicatorWidth, maxIndicatorWidth);
        indicatorLeft = w / visibleTabCount / 2 - indicatorWidth / 2;//偏移距离等于视图宽度的一半减去三角形宽度的一半
        updateArrowPath();
    }

    /**
     * 点击回调类
     */
    public interface OnItemClickListener {
        void onItemClick(int postion, View view);//view为点击的按钮
    }

    /**
     * 向外暴露Tab点击接口的set方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置控件的TabItem内容
     */
    public void setTabItemTitles(List<String> datas) {
        // A null or empty list leaves the current tabs in place.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // Each call replaces the whole set of tabs. scrollOffset is not reset here.
        removeAllViews();
        this.tabTitles = datas;
        for (String title : tabTitles) {
            addView(createTabView(title));
        }
        selectTab(0);//设置第一个View的字体颜色为黑色
        bindTabClickListeners();//进行一次重新绑定
    }

    /**
     * 通过设置可见的Tab数来设置Tab的宽度
     */
    public void setVisibleTabCount(int count) {
        // The count is only stored here. Tab widths and the marker are recomputed only in later
        // onFinishInflate, onSizeChanged or onPageScrolled calls.
        visibleTabCount = count;
    }
}
