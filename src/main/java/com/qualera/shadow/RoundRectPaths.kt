/*
 * Builds android.graphics.Path outlines for rectangles with rounded corners, returning a new Path
 * on every call with no shared state. createRoundRect takes a separate radius for each corner and
 * clamps each one to between 0 and half the shorter side. It then either adds a circle or traces
 * the outline. createEdgeRoundRect uses one x radius and one y radius for every corner and lets
 * each corner be rounded or square. Both trace the outline up the right edge, left along the top,
 * down the left side and right along the bottom. Each corner is a quadratic curve whose control
 * point sits on the rectangle's corner.
 */
package com.qualera.shadow

import android.graphics.Path
import kotlin.math.min

object RoundRectPaths {

    /**
     * 四个角半径各自独立的圆角矩形路径，正方形且四个半径都取到最大值时画圆
     */
    fun createRoundRect(
        left: Float, top: Float, right: Float, bottom: Float, topLeftRadius: Float,
        topRightRadius: Float, bottomRightRadius: Float, bottomLeftRadius: Float,
    ): Path {

        val path = Path()

        // Parameters are read-only, so copies are made before clamping; a negative radius becomes
        // 0.
        var topLeftRadiusRect = topLeftRadius
        var topRightRadiusRect = topRightRadius
        var bottomRightRadiusRect = bottomRightRadius
        var bottomLeftRadiusRect = bottomLeftRadius
        if (topLeftRadiusRect < 0) {
            topLeftRadiusRect = 0f
        }
        if (topRightRadiusRect < 0) {
            topRightRadiusRect = 0f
        }
        if (bottomRightRadiusRect < 0) {
            bottomRightRadiusRect = 0f
        }
        if (bottomLeftRadiusRect < 0) {
            bottomLeftRadiusRect = 0f
        }
        val originalWidth = right - left
        val originalHeight = bottom - top
        // The largest usable radius is half the shorter side, so opposite corners never overlap: a
        // 100×60 rect gives 30, and a requested 50 is cut to 30.
        val radiusMax = min(originalWidth, originalHeight) / 2
        if (topLeftRadiusRect > radiusMax) {
            topLeftRadiusRect = radiusMax
        }
        if (topRightRadiusRect > radiusMax) {
            topRightRadiusRect = radiusMax
        }
        if (bottomRightRadiusRect > radiusMax) {
            bottomRightRadiusRect = radiusMax
        }
        if (bottomLeftRadiusRect > radiusMax) {
            bottomLeftRadiusRect = radiusMax
        }
        // A full circle centred at left + radiusMax, top + radiusMax is added only for a square
        // when all four radii reach radiusMax.
        if (topLeftRadiusRect == topRightRadiusRect && topRightRadiusRect == bottomRightRadiusRect
            && bottomRightRadiusRect == bottomLeftRadiusRect && topLeftRadiusRect == radiusMax
            && originalWidth == originalHeight
        ) {
            //画圆
            path.addCircle(
                left + radiusMax, top + radiusMax,
                radiusMax, Path.Direction.CW
            )
            return path
        }
        // Starts on the right edge where the top-right corner ends, so the final upward line and
        // close() meet here.
        path.moveTo(right, top + topRightRadiusRect)
        if (topRightRadiusRect > 0) {
            //右上角
            path.rQuadTo(0f, -topRightRadiusRect, -topRightRadiusRect, -topRightRadiusRect)
        } else {
            // Reached only when the radius is 0, so both segments have zero length and the
            // adjoining edges meet at a square corner.
            path.rLineTo(0f, -topRightRadiusRect)
            path.rLineTo(-topRightRadiusRect, 0f)
        }
        // The top edge spans the width minus both top radii: width 100 with radii 30 and 10 moves
        // 60 to the left.
        path.rLineTo(-(originalWidth - topRightRadiusRect - topLeftRadiusRect), 0f)
        if (topLeftRadiusRect > 0) {
            //左上角
            path.rQuadTo(-topLeftRadiusRect, 0f, -topLeftRadiusRect, topLeftRadiusRect)
        } else {
            path.rLineTo(-topLeftRadiusRect, 0f)
            path.rLineTo(0f, topLeftRadiusRect)
        }
        // The left edge spans the height minus the two left radii, ending where the bottom-left
        // corner starts.
        path.rLineTo(0f, originalHeight - topLeftRadiusRect - bottomLeftRadiusRect)
        if (bottomLeftRadiusRect > 0) {
            //左下角
            path.rQuadTo(0f, bottomLeftRadiusRect, bottomLeftRadiusRect, bottomLeftRadiusRect)
        } else {
            path.rLineTo(0f, bottomLeftRadiusRect)
            path.rLineTo(bottomLeftRadiusRect, 0f)
        }
        // The bottom edge mirrors the top one, using the bottom radii and moving rightward.
        path.rLineTo(originalWidth - bottomLeftRadiusRect - bottomRightRadiusRect, 0f)
        if (bottomRightRadiusRect > 0) {
            //右下角
            path.rQuadTo(bottomRightRadiusRect, 0f, bottomRightRadiusRect, -bottomRightRadiusRect)
        } else {
            path.rLineTo(bottomRightRadiusRect, 0f)
            path.rLineTo(0f, -bottomRightRadiusRect)
        }
        // Climbs back to the starting point, with the height reduced by the two right-hand radii.
        path.rLineTo(0f, -(originalHeight - bottomRightRadiusRect - topRightRadiusRect))

        path.close()
        return path
    }

    /**
     * x、y方向半径统一的圆角矩形路径，每个角可单独选择是否为圆角
     */
    fun createEdgeRoundRect(
        left: Float, top: Float, right: Float, bottom: Float,
        radiusX: Float, radiusY: Float,
        topLeft: Boolean = true, topRight: Boolean = true,
        bottomRight: Boolean = true, bottomLeft: Boolean = true
    ): Path {

        // Both radii are clamped the same way as in createRoundRect, but each one is limited by
        // its own side.
        val path = Path()
        var radiusXRect = radiusX
        var radiusYRect = radiusY
        //参数校验
        if (radiusXRect < 0) {
            radiusXRect = 0f
        }
        if (radiusYRect < 0) {
            radiusYRect = 0f
        }
        //计算矩形宽高
        val originalWidth = right - left
        val originalHeight = bottom - top

        //计算x,y轴方向半径最大值（半个宽度或者高度）
        radiusXRect = if (radiusXRect > originalWidth / 2) originalWidth / 2 else radiusXRect
        // With the x cap above, a 100×40 rect asked for radius 30/30 gets x 30 and y 20, so the
        // corners become elliptical.
        radiusYRect = if (radiusYRect > originalHeight / 2) originalHeight / 2 else radiusYRect

        //计算两个圆角之间的直线段长度
        val radiusXS = (2 * radiusXRect)
        val radiusYW = 2 * radiusYRect

        // Straight runs between corners use twice the radius even when a corner is square, so
        // every edge has the same length whichever flags are set: width 100 with radiusX 30 gives
        // 40.
        val wm2Sr2 = originalWidth - radiusXS
        val hm2Sr2 = originalHeight - radiusYW

        //右上区域角
        path.moveTo(right, top + radiusYRect)
        // When a corner is not rounded, two radius-length lines trace its square shape and end at
        // the same point the curve would, so the following edge stays aligned.
        if (topRight) {
            //绘制四分一椭圆
            path.rQuadTo(
                0f, -radiusYRect, -radiusXRect, -radiusYRect
            )
        } else {
            path.rLineTo(0f, -radiusYRect)
            path.rLineTo(-radiusXRect, 0f)
        }

        path.rLineTo(-wm2Sr2, 0f)

        //左上区域角
        if (topLeft) {
            path.rQuadTo(-radiusXRect, 0f, -radiusXRect, radiusYRect)
        } else {
            path.rLineTo(-radiusXRect, 0f)
            path.rLineTo(0f, radiusYRect)
        }

        // The left edge is the height minus 2·radiusY.
        path.rLineTo(0f, hm2Sr2)

        //左下角
        if (bottomLeft) {
            path.rQuadTo(0f, radiusYRect, radiusXRect, radiusYRect)
        } else {
            path.rLineTo(0f, radiusYRect)
            path.rLineTo(radiusXRect, 0f)
        }

        path.rLineTo(wm2Sr2, 0f)

        //右下角
        if (bottomRight) {
            path.rQuadTo(radiusXRect, 0f, radiusXRect, -radiusYRect)
        } else {
            path.rLineTo(radiusXRect, 0f)
            path.rLineTo(0f, -radiusYRect)
        }
        // Returns to the starting y on the right edge; close() then joins the end to the start.
        path.rLineTo(0f, -hm2Sr2)
        path.close()
        return path
    }
}
