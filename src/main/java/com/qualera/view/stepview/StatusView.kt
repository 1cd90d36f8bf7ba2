/*
 * Draws one numbered circle per entry of statusList, joined by lines, with the entry's text under
 * it when the label flag is set. Entries up to the current one use the active colour. drawMode and
 * currentPosition are held by LayoutChangeObserver and read back with casts to Int, and
 * onPropChanged clamps currentPosition into current, which is what drawing uses. Every item gets
 * an equal slot of itemWidth, so drawing, touch hit-testing and getItemX all agree on positions.
 */
package com.qualera.view.stepview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.qualera.activity.R

/**
 * 步骤条：一排带序号的圆点和文字，当前步骤及之前的步骤高亮
 */
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /** Bit flags: MODE_LABEL adds the text row (so it changes the height). */
    var drawMode: Any by LayoutChangeObserver(MODE_CIRCLE or MODE_LABEL, this)
    var currentPosition: Any by LayoutChangeObserver(0, this)

    var statusList: List<String> = emptyList()
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var onItemClickListener: OnItemClickListener? = null

    private val density = resources.displayMetrics.density
    private val radius = 11 * density
    private val minItemWidth = 64 * density
    private val labelGap = 6 * density
    private val activeColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val idleColor = ContextCompat.getColor(context, R.color.dash_line)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * density }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 12 * density; color = 0xFFFFFFFF.toInt() }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = 13 * density }
    private var itemWidth = minItemWidth
    private var current = 0

    init {
        prepareRedraw()
    }

    /**
     * True only when every bit of flag is set in mode.
     */
    fun checkMode(mode: Int, flag: Int): Boolean = mode and flag == flag

    /** Called when an observed property changes, before the redraw or relayout. */
    fun onPropChanged() {
        // Example: with five entries, 7 becomes 4 and -1 becomes 0; an empty list gives 0.
        current = (currentPosition as Int).coerceIn(0, maxOf(0, statusList.size - 1))
    }

    fun prepareRedraw() {
        // Slots stretch to share the width evenly but never drop below 64dp. Before the first
        // layout the width is 0, so the minimum is used.
        itemWidth = if (statusList.isEmpty()) minItemWidth else maxOf(minItemWidth, width.toFloat() / statusList.size)
    }

    /** Scroll offset that brings the item to the middle of the visible part. */
    fun getItemX(position: Int): Int {
        val visible = (parent as? View)?.width ?: width
        // Example: itemWidth 200, position 3 and a visible width of 400 give 600 + 100 - 200 =
        // 500. Early items that would need a negative scroll give 0.
        return maxOf(0, (itemWidth * position + itemWidth / 2 - visible / 2).toInt())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (minItemWidth * statusList.size).toInt() + paddingLeft + paddingRight
        // The width is at least enough for every item at the minimum slot width, even when that is
        // more than the parent offers.
        val w = maxOf(wanted, MeasureSpec.getSize(widthMeasureSpec))
        var h = (2 * radius).toInt() + paddingTop + paddingBottom
        // Room for the label row is the gap plus 1.3 times the text size.
        if (checkMode(drawMode as Int, MODE_LABEL)) h += (labelGap + labelPaint.textSize * 1.3f).toInt()
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        prepareRedraw()
    }

    override fun onDraw(canvas: Canvas) {
        val cy = paddingTop + radius
        val mode = drawMode as Int
        for (i in statusList.indices) {
            val cx = itemWidth * i + itemWidth / 2
            val color = if (i <= current) activeColor else idleColor
            if (i > 0) {
                linePaint.color = color
                // The line runs from the edge of the previous circle to the edge of this one and
                // takes this item's colour, so the line leading into the current step is active.
                canvas.drawLine(cx - itemWidth + radius, cy, cx - radius, cy, linePaint)
            }
            if (checkMode(mode, MODE_CIRCLE)) {
                circlePaint.color = color
                canvas.drawCircle(cx, cy, radius, circlePaint)
                canvas.drawText((i + 1).toString(), cx, cy - (numberPaint.ascent() + numberPaint.descent()) / 2, numberPaint)
            }
            if (checkMode(mode, MODE_LABEL)) {
                labelPaint.color = if (i == current) activeColor else 0xFF999999.toInt()
                // Subtracting ascent puts the top of the text labelGap below the circle.
                canvas.drawText(statusList[i], cx, cy + radius + labelGap - labelPaint.ascent(), labelPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val position = (event.x / itemWidth).toInt()
            if (position in statusList.indices) {
                onItemClickListener?.onItemClick(position)
                performClick()
            }
        }
        // Every event is consumed, including the down event, so that the later up event is
        // delivered here.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        const val MODE_CIRCLE = 1
        const val MODE_LABEL = 2
    }
}
