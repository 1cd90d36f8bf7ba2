/*
 * Draws a seven-day check-in strip: seven dots on a dashed track, a date label above each dot, a
 * solid line and check marks over the days already counted, and score text on the remaining days.
 * Callers set the state through setSignedCount and setIsTodaySigned. Each of these runs
 * refreshState, which derives todayIndex, the seven date labels and the dot centres, then triggers
 * a redraw. onSizeChanged sets the radius, usable width and y positions from the view size and
 * recomputes the dot centres. onDraw layers background, lines, dots, scores and checks in a fixed
 * order, and the colour and size setters rebuild every Paint through initPaints before redrawing.
 */
package com.qualera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.qualera.activity.R;
import com.qualera.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * 功能:自定义签到进度条
 * <p>
 */

public class SignBar extends View {
    /**
     * Last size from onSizeChanged; width and height bound the background rectangle and the right
     * end of the dashed track.
     */
    private int width;
    private int height;
    private float scaleFactor;
    /**
     * Horizontal span shared by the seven dot centres: the view width minus both paddings and one
     * dot diameter.
     */
    private int usableWidth;

    /**
     * Dot radius in pixels, a sixth of the view height as set in onSizeChanged; it is zero until
     * the first size change.
     */
    private int radius;
    private final static float RADIUS_RATIO = 1 / 3f;// 都是针对整个view的高度不是usableHeight
    private final static float DEFAULT_LINE_RATIO = 0.2f;
    private float animProgress;
    private float animValue;
    private final static float LABEL_Y_RATIO = 0.4f;//针对view高度
    /**
     * Y of the date labels, 40% of the view height; getTextPointAbove places each label just above
     * it.
     */
    private int labelY;
    private final static float BAR_Y_RATIO = 0.65f;
    /**
     * Y of every dot centre, 65% of the view height; it is set inside createDotPoints and reused
     * by the base line and the score text.
     */
    private int dotY;
    private Paint bgPaint;
    private int bgColor;
    private static String DEFAULT_BG_COLOR = "#FFFFFF";
    private Paint todayPaint;
    private Paint unsignPaint;
    private Paint signedPaint;
    private Paint dashedLinePaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint checkPaint;
    private Paint scorePaint;
    private int unsignBarColor;
    private static String DEFAULT_UNSIGN_BAR_COLOR = "#F3F3F3";
    private int signedBarColor;
    private static String DEFAULT_SIGNED_COLOR = "#F2237B";
    private int lineColor;//dashline and baseline
    private static String DEFAULT_LINE_COLOR = "#D8D8D8";
    private int borderSignedColor;
    private static String DEFAULT_BORDER_COLOR = "#05CBF9";
    private int checkColor;
    private static int DEFAULT_CHECK_SIZE = 2;
    private int checkSize;
    private static String DEFAULT_CHECK_COLOR = "#FFFFFF";
    private int dateTextColor;
    private static String DEFAULT_DATE_TEXT_COLOR = "#989898";
    private int dateTextSize;
    private static int DEFAULT_DATE_TEXT_SIZE = 12;
    private int lineHeight;
    private static int DEFAULT_LINE_HEIGHT = 2;
    private int scoreColor;//如果没签就设置这个颜色，字体大小dateTextSize
    private static String DEFAULT_SCORE_COLOR = "#333333";
    private ValueAnimator animator;
    /**
     * Same 65% ratio as dotY, so the dashed track passes through the dot centres.
     */
    private int lineY;
    /**
     * The dashed track runs from the left padding plus radius to the width minus the right padding
     * minus radius.
     */
    private int dashLineStartX;
    private int dashLineStopX;
    private PathMeasure checkPathMeasureUnSigned;
    private Path checkPath_Unsigned;
    private Path checkPath;
    private PathMeasure checkPathMeasure;
    private List<Point> checkPoints;
    private List<RectF> dotRects;
    private List<Path> checkPaths;
    /**
     * signCount modulo 7, set in refreshState. Dots before it are drawn as counted and get check
     * marks, and the solid base line ends at this dot.
     */
    private int todayIndex;
    /**
     * Number of days signed, from setSignedCount; it is 0 until that is called.
     */
    private int signCount;
    private Boolean isTodaySigned = Boolean.TRUE;// 今日是否签到,默认已经签到,调用setIsTodaySigned();
    private Boolean signedFlag;
    private Boolean isAnimating = Boolean.FALSE;
    private Path dashPath;
    private PathMeasure dashPathMeasure;
    private ValueAnimator dashAnimator;
    private List<Point> dotPoints;// 左点到右点
    private boolean isInitialized = false;
    /**
     * One label per dot, built by buildDateLabels and read by the same index as dotPoints.
     */
    private List<String> dateLabels;
    private ValueAnimator checkAnimator;
    private int unusedCount;
    private static int DAY_COUNT = 7;//限定连续签到周期为7天

    private Point newPoint(int x, int y, int padding) {
        Point point = new Point();

        return point;
    }


    /**
     * Spaces seven centres evenly across w, with neighbours w / 6 apart, starting at x = radius.
     * With w = 600 and radius = 14, the centres fall at 14, 114, 214 and so on up to 614. w * i is
     * multiplied before dividing, so each x is truncated only once. The method also stores the
     * shared dotY as a side effect.
     */
    private List<Point> createDotPoints(int w, int h) {
        List<Point> dotPoints = new ArrayList<>();
        dotY = (int) (h * BAR_Y_RATIO);
        for (int i = 0; i < DAY_COUNT; i++) {
            //dateText和点的layout都确定了，即点的圆心位置
            dotPoints.add(new Point(radius + w * i / (DAY_COUNT - 1), dotY));

        }
        return dotPoints;
    }

    /**
     * 生成7天的日期标签：之前的日期、今日、之后的日期
     *
     * @param signCount   签到数
     * @param isTodaySign 今日是否已签到
     * @return 日期标签
     */
    private List<String> buildDateLabels(int signCount, boolean isTodaySign) {
        List<String> labels = new ArrayList<>();
        int dayInCycle = signCount % DAY_COUNT;

        // A count above 7 is labelled by its place within the current 7-day cycle, so 10 is
        // labelled like 3 and 14 like 7. Counts up to 7, including 0, fall
        // through using the full count.
        if (signCount > DAY_COUNT) {
            return buildDateLabels(dayInCycle != 0 ? dayInCycle : DAY_COUNT, isTodaySign);
        }


        // When today is signed, today is the signCount-th day, so signCount - 1 past dates come
        // first and future dates fill the rest. With signCount 3 that gives two past dates, today
        // and four future dates. Math.max keeps the total at seven when signCount is 0.
        if (isTodaySign) {//已签到
            for (int i = signCount - 1; i > 0; i--) {
                labels.add(getPastDate(i));
            }
            labels.add("今日");
            for (int i = 1; i <= DAY_COUNT - Math.max(signCount, 1); i++) {
                labels.add(getFutureDate(i));
            }
        } else {//未签到
            // When today is not yet signed, all signCount earlier days come before today. With
            // signCount 3 that gives three past dates, today and three future dates (i runs from 1
            // to 3).
            for (int i = signCount; i > 0; i--) {
                labels.add(getPastDate(i));
            }
            labels.add("今日");
            for (int i = 1; i < DAY_COUNT - signCount; i++) {
                labels.add(getFutureDate(i));
            }
        }

        return labels;
    }

    /**
     * Returns a drawText origin that centres the text horizontally on pointX. The baseline sits
     * half the text height below dotY, which centres the glyph box vertically on dotY.
     */
    private Point getTextPointBelow(int pointX, int dotY, String text, Paint textPaint) {
        Rect rect = new Rect();
        Point points = new Point();
        textPaint.getTextBounds(text, 0, text.length(), rect);// 返回矩形大小，即对应该矩形的宽和高
        int textWidth = rect.width();
        int textHeight = rect.height();
        points.x = pointX - textWidth / 2;//确定了圆点的圆心，则左边文字的左边再由圆点坐标减去一半就得到，这样就对齐了，下面去画即可
        points.y = dotY + textHeight / 2;// text x ,y is the text baseline x,y,  所以获取rect的高要在文字的relative baseline
        return points;
    }

    /**
     * Same horizontal centring, but the baseline sits half the text height above the given y, so
     * the whole label lies above that line.
     */
    private Point getTextPointAbove(int pointX, int dotY, String text, Paint textPaint) {
        Rect rect = new Rect();
        Point points = new Point();
        textPaint.getTextBounds(text, 0, text.length(), rect);// 返回矩形大小，即对应该矩形的宽和高
        int textWidth = rect.width();
        int textHeight = rect.height();
        points.x = pointX - textWidth / 2;//确定了圆点的圆心，则左边文字的左边再由圆点坐标减去一半就得到，这样就对齐了，下面去画即可
        points.y = dotY - textHeight / 2;// text x ,y is the text baseline x,y,  所以获取rect的高要在文字的relative baseline
        return points;
    }

    /**
     * Builds an anti-aliased, dithered Paint with round caps and joins. Paints that use no text or
     * stroke get 0 for those sizes, and a null pathEffect leaves lines solid.
     */
    private Paint createPaint(int color, Paint.Style style, int textSize, int strokeWidth, PathEffect pathEffect) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(color);
        newPaint.setTextSize(textSize);
        newPaint.setStyle(style);
        newPaint.setDither(true);
        newPaint.setStrokeWidth(strokeWidth);
        newPaint.setStrokeCap(Paint.Cap.ROUND);// 这样子画的虚线左端点是一个圆形，否则是直方体
        newPaint.setStrokeJoin(Paint.Join.ROUND);// 画笔结合处为圆形
        if (pathEffect != null) {//虚线
            newPaint.setPathEffect(pathEffect);
        }
        return newPaint;
    }

    private void drawBackground(Canvas canvas) {
        // Fills the whole view; it is drawn first so every later layer covers it.
        canvas.drawRect(0, 0, width, height, bgPaint);
    }

    /**
     * 画今日之前的勾勾
     *
     * @param canvas
     */
    private void drawCheckMarks(Canvas canvas) {
        // Draws a check on every dot before todayIndex; when today is signed this includes today's
        // dot at todayIndex - 1. Each check is two strokes through three points offset from the
        // centre by 0.3 r and 0.4 r. With r = 14 the points are (x-4, y), (x, y+4) and (x+5, y-4).
        for (int i = 0; i < todayIndex; i++) { // 默认历史签到，包括今日（若签到)
            Path checkPath_T = new Path();
            Point point1_T = new Point(dotPoints.get(i).x - (int) (1.5f * radius / 5), dotPoints.get(i).y);
            Point point2_T = new Point(dotPoints.get(i).x, dotPoints.get(i).y + (int) (1.5f * radius / 5));
            Point point3_T = new Point(dotPoints.get(i).x + (2 * radius / 5), dotPoints.get(i).y - (int) (1.5f * radius / 5));
            checkPath_T.moveTo(point1_T.x, point1_T.y);//定位到起始点
            checkPath_T.lineTo(point2_T.x, point2_T.y);//绘制一条线段
            checkPath_T.lineTo(point3_T.x, point3_T.y);
            canvas.drawPath(checkPath_T, checkPaint);
        }
    }

    /**
     * 画对应索引点
     *
     * @param canvas
     */
    private void drawDayPoints(Canvas canvas) {

        String tag = "CirclePoint";
        LogUtils.logDebugWithTag(tag, "point size is " + dotPoints.size());


        for (int j = 0; j < dotPoints.size(); j++) {
            // If today is signed, dots before todayIndex - 1 use signedPaint, today's dot at
            // todayIndex - 1 uses todayPaint and the rest use unsignPaint. With signCount 3, dots
            // 0 and 1 are signed, dot 2 is today and dots 3 to 6 are unsigned.
            if (isTodaySigned) {// 若今日签到
                if (j < todayIndex - 1) {
                    String signed = "Signed";
                    LogUtils.logDebugWithTag(signed, "signed j is " + j);
                    canvas.drawCircle(dotPoints.get(j).x, dotPoints.get(j).y, radius, signedPaint);
                } else if (j == todayIndex - 1) {
                    String today = "Today";
                    LogUtils.logDebugWithTag(today, "today j is " + j);
                    canvas.drawCircle(dotPoints.get(j).x, dotPoints.get(j).y, radius, todayPaint);
                } else {
                    String unsign = "Unsign";
                    LogUtils.logDebugWithTag(unsign, "unsign j is " + j);
                    canvas.drawCircle(dotPoints.get(j).x, dotPoints.get(j).y, radius, unsignPaint);
                }
            } else {
                // If today is not signed, every dot before todayIndex is drawn as signed, and
                // today's own dot at todayIndex falls into the unsigned group.
                if (j < todayIndex) {
                    String signed = "Signed";
                    LogUtils.logDebugWithTag(signed, "signed j is " + j);
                    canvas.drawCircle(dotPoints.get(j).x, dotPoints.get(j).y, radius, signedPaint);
                } else {
                    String unSign = "Unsign";
                    LogUtils.logDebugWithTag(unSign, "unsign j is " + j);
                    canvas.drawCircle(dotPoints.get(j).x, dotPoints.get(j).y, radius, unsignPaint);
                }

            }
            // Each label is centred on its dot just above labelY, so dateLabels needs at least as
            // many entries as dotPoints.
            Point textPoint = getTextPointAbove(dotPoints.get(j).x, labelY, dateLabels.get(j), textPaint);
            canvas.drawText(dateLabels.get(j), textPoint.x, textPoint.y, textPaint);
        }
    }

    /**
     * 从todayIndex开始的dot画分数：+10,..+70
     *
     * @param canvas
     */
    private void drawFutureScores(Canvas canvas) {
        // Below seven signed days, each dot from todayIndex on shows 10 times its 1-based
        // position. With todayIndex 3, dots 3 to 6 read +40, +50, +60 and +70. From seven days on,
        // every remaining dot shows +70. The text is centred on the dot centre.
        if (signCount < 7) {
            for (int k = todayIndex; k < dateLabels.size(); k++) {
                String scoreText = "+" + 10 * (k + 1);
                if (isTodaySigned) {
                    Point textPoint = getTextPointBelow(dotPoints.get(k).x, dotY, scoreText, scorePaint);
                    canvas.drawText(scoreText, textPoint.x, textPoint.y, scorePaint);
                } else {
                    Point textPoint = getTextPointBelow(dotPoints.get(k).x, dotY, scoreText, scorePaint);
                    canvas.drawText(scoreText, textPoint.x, textPoint.y, scorePaint);
                }
            }
        } else {
            for (int k = todayIndex; k < dateLabels.size(); k++) {
                String scoreText = "+70";
                if (isTodaySigned) {
                    Point textPoint = getTextPointBelow(dotPoints.get(k).x, dotY, scoreText, scorePaint);
                    canvas.drawText(scoreText, textPoint.x, textPoint.y, scorePaint);
                } else {
                    Point textPoint = getTextPointBelow(dotPoints.get(k).x, dotY, scoreText, scorePaint);
                    canvas.drawText(scoreText, textPoint.x, textPoint.y, scorePaint);
                }
            }
        }

    }


    //画点之间的直线，直线的Y由BAR_Y_RATIO决定，dotY也由此决定
    //起点为第一个点，终点为todayIndex对应的点
    private void drawBaseLine(Canvas canvas) {
        // Solid segment at dotY from the first dot to the dot at todayIndex. It is drawn after the
        // dashed track so it covers that part of it, and it has zero length when todayIndex is 0.
        Path baseLinepath = new Path();
        baseLinepath.moveTo(dotPoints.get(0).x, dotY);
        baseLinepath.lineTo(dotPoints.get(todayIndex).x, dotY);
        canvas.drawPath(baseLinepath, linePaint);
    }

    private void drawDashedLine(Canvas canvas) {
        // Dashed track across the drawable width at lineY; the dots are drawn later and cover it.
        Path linePath = new Path();
        linePath.moveTo(dashLineStartX, lineY);
        linePath.lineTo(dashLineStopX, lineY);
        PathEffect pathEffect = dashedLinePaint.getPathEffect();
        canvas.drawPath(linePath, dashedLinePaint);
    }



    /**
     * Formats the date pastDay days after now as month.day. Calendar is lenient by default, so
     * pushing DAY_OF_YEAR past the year's end rolls into the next year.
     */
    public static String getFutureDate(int pastDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + pastDay);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINESE);
        return format.format(today);
    }

    /**
     * Mirror of getFutureDate that subtracts pastDay days; a day below 1 rolls back into the
     * previous year.
     */
    public static String getPastDate(int pastDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - pastDay);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
        return format.format(today);
    }

    /**
     * Reads the SignBar XML attributes and falls back to the DEFAULT_ constants. Size defaults are
     * converted from dp or sp to pixels, so a 2 dp line height becomes 6 px at density 3. This
     * must run before initPaints, which reads these colours and sizes.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SignBar);
        if (arr != null) {
            bgColor = arr.getColor(R.styleable.SignBar_bg_color, Color.parseColor(DEFAULT_BG_COLOR));
            unsignBarColor = arr.getColor(R.styleable.SignBar_bar_bg_unsign_color, Color.parseColor(DEFAULT_UNSIGN_BAR_COLOR));
            lineColor = arr.getColor(R.styleable.SignBar_bar_line_color, Color.parseColor(DEFAULT_LINE_COLOR));
            signedBarColor = arr.getColor(R.styleable.SignBar_bar_bg_signed_color, Color.parseColor(DEFAULT_SIGNED_COLOR));
            lineHeight = arr.getDimensionPixelSize(R.styleable.SignBar_bar_line_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LINE_HEIGHT, getResources().getDisplayMetrics()));
            borderSignedColor = arr.getColor(R.styleable.SignBar_bar_border_signed_color, Color.parseColor(DEFAULT_BORDER_COLOR));
            dateTextColor = arr.getColor(R.styleable.SignBar_date_text_color, Color.parseColor(DEFAULT_DATE_TEXT_COLOR));
            dateTextSize = arr.getDimensionPixelSize(R.styleable.SignBar_date_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_DATE_TEXT_SIZE, getResources().getDisplayMetrics()));
            checkColor = arr.getColor(R.styleable.SignBar_bar_check_color, Color.parseColor(DEFAULT_CHECK_COLOR));
            checkSize = arr.getDimensionPixelSize(R.styleable.SignBar_bar_check_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CHECK_SIZE, getResources().getDisplayMetrics()));
            scoreColor = arr.getColor(R.styleable.SignBar_score_unsign_color, Color.parseColor(DEFAULT_SCORE_COLOR));
            arr.recycle();
        }
    }

    /**
     * Recomputes everything derived from signCount and isTodaySigned. todayIndex wraps every seven
     * days, so 10 gives 3 and 7 gives 0. The dot centres built here use usableWidth and height,
     * which are 0 before the first onSizeChanged; that call rebuilds them with real sizes.
     */
    private void refreshState() {
        todayIndex = signCount % 7;
        dateLabels = buildDateLabels(signCount, isTodaySigned);
        dotPoints = createDotPoints(usableWidth, height);
    }

    public SignBar(Context context) {
        this(context, null);
    }

    public SignBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);// 首先读取xml属性
        initPaints();// paint初始化
        refreshState();// 计算日期和点
    }

    private void initPaints() {
        bgPaint = createPaint(bgColor, Paint.Style.FILL, 0, 0, null);
        todayPaint = createPaint(signedBarColor, Paint.Style.FILL, 0, 0, null);
        // Dash pattern of 7 px drawn and 12 px gap, starting at phase 0.
        dashedLinePaint = createPaint(lineColor, Paint.Style.STROKE, 0, lineHeight, new DashPathEffect(new float[]{7f, 12f}, 0));

        linePaint = createPaint(lineColor, Paint.Style.STROKE, 0, lineHeight, null);
        unsignPaint = createPaint(unsignBarColor, Paint.Style.FILL, 0, 0, null);
        signedPaint = createPaint(borderSignedColor, Paint.Style.FILL, 0, 0, null);// 已签到的点
        textPaint = createPaint(dateTextColor, Paint.Style.FILL, dateTextSize, 0, null);// 日期
        checkPaint = createPaint(checkColor, Paint.Style.STROKE, 0, checkSize, null);// 勾勾
        scorePaint = createPaint(scoreColor, Paint.Style.FILL, dateTextSize, 0, null);// 未签到

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw views
        drawBackground(canvas);
        // Layer order matters: the dashed track, then the solid base line over it, the dots over
        // both, the score text, and the check marks last on top of the signed dots.
        drawDashedLine(canvas);
        drawBaseLine(canvas);
        drawDayPoints(canvas);
        drawFutureScores(canvas);
        drawCheckMarks(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自定义wrap_content尺寸
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        // For a wrap_content or unspecified height, this forces an exact height of DEFAULT_HEIGHT
        // dp, which is 170 px at density 2. The width spec passes through unchanged.
        if (heightmode == MeasureSpec.AT_MOST || heightmode == MeasureSpec.UNSPECIFIED) {//如果wrap-content，使用默认值
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Height in dp used when the layout does not fix one.
     */
    private static int DEFAULT_HEIGHT = 85;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // radius = h / 6; with h = 170 that is 28 px.
        radius = (int) (RADIUS_RATIO * h / 2);//使用水平均匀排列
        // Removing one diameter makes createDotPoints start at x = radius and put the last centre
        // at w - paddings - radius.
        usableWidth = w - getPaddingLeft() - getPaddingRight() - radius * 2;//左右没有落最边缘，用在点位置中

        dashLineStartX = radius + getPaddingLeft();
        dashLineStopX = width - radius - getPaddingRight();
        // With h = 170, lineY is 110 and labelY is 68.
        lineY = (int) (h * (BAR_Y_RATIO));
        labelY = (int) (h * LABEL_Y_RATIO);

        //cords计算
        dotPoints = createDotPoints(usableWidth, h);
    }

    /**
     * Each style setter stores its value, rebuilds every Paint through initPaints so the change
     * reaches each paint that uses it, then invalidates.
     */
    public void setBarBgSignedColor(int signedColor) {
        signedBarColor = signedColor;
        initPaints();
        invalidate();
    }

    public void setBarBgUnsignColor(int unsignedColor) {
        unsignBarColor = unsignedColor;
        initPaints();
        invalidate();
    }

    /**
     * Applies to both the dashed track and the solid base line.
     */
    public void setBarLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        initPaints();
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        initPaints();
        invalidate();
    }

    public void setBorderSignedColor(int borderSignedColor) {
        this.borderSignedColor = borderSignedColor;
        initPaints();
        invalidate();
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        initPaints();
        invalidate();
    }

    public void setCheckSize(int checkSize) {
        this.checkSize = checkSize;
        initPaints();
        invalidate();
    }

    public void setDateTextColor(int dateTextColor) {
        this.dateTextColor = dateTextColor;
        initPaints();
        invalidate();

    }

    /**
     * Sets the size of both the date labels and the score text.
     */
    public void setDateTextSize(int dateTextSize) {
        this.dateTextSize = dateTextSize;
        initPaints();
        invalidate();
    }


    public void setIsTodaySigned(Boolean isTodaySigned) {
        // Changes which dots count as signed and where today's label falls, so refreshState runs
        // before the redraw. A null value fails when buildDateLabels unboxes it.
        this.isTodaySigned = isTodaySigned;
        refreshState();
        this.invalidate();
    }

    public void setScoreUnsignColor(int scoreUnsignedColor) {
        scoreColor = scoreUnsignedColor;
        initPaints();
        invalidate();
    }

    //签到的数
    public void setSignedCount(int count) {
        // Counts above seven wrap into the current cycle for todayIndex and the labels alike.
        this.signCount = count;
        refreshState();
        invalidate();
    }
}
