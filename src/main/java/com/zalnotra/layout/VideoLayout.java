/*
 * Static helpers that resize and reposition the views of one VideoItem: a frame placed in a
 * RelativeLayout, a wrapper inside a LinearLayout, a renderer, and one of two bars (bar or
 * altBar). Each resize method writes margins and sizes into the frame's layout params first, then
 * gives the wrapper and bar widths derived from the same scale. The scaleAdjust methods are
 * gatekeepers: they test whether the scaled size fits the container and the zoomingComponent, and
 * only then delegate to a scaleClamped or scaleCentered method; a call that fails a test changes
 * nothing. Positions come from getTop, getLeft, getWidth and getHeight, which report the last
 * completed layout pass, so within one call they still hold pre-scale values even after
 * setLayoutParams.
 */
package com.zalnotra.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnotra.entity.VideoItem;

import org.tkwebrtc.RendererCommon;

/**
 * 将视频扩大或缩小
 */
public class VideoLayout {
    /**
     * Aligns the frame of a given video to the parent top with the given margins.
     */
    public static void alignTopWithMargins(VideoItem video, int leftMargin, int topMargin, int bottomMargin) {
        // The cast requires the frame to sit directly in a RelativeLayout; any other parent throws
        // ClassCastException. Width and height are left as they are, so only the position moves.
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        frameLayoutParams.bottomMargin = bottomMargin;
        frameLayoutParams.topMargin = topMargin;
        frameLayoutParams.leftMargin = leftMargin;
        // ALIGN_PARENT_BOTTOM is removed before ALIGN_PARENT_TOP is added because with both rules
        // the frame would be anchored to both parent edges and stretched between them instead of
        // pinned to the top.
        frameLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Setting the params again is what requests a new layout; mutating the object alone would
        // not reposition the view until something else triggered layout.
        video.frame.setLayoutParams(frameLayoutParams);
    }

    /**
     * Align the top left corner of a given video view.
     */
    public static void alignTopLeft(VideoItem video, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        // Unlike alignTopWithMargins, the bottom margin is forced to 0, so a margin left over from
        // an earlier bottom alignment does not linger.
        layoutParams.bottomMargin = 0;
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        video.frame.setLayoutParams(layoutParams);
    }

    /**
     * Pins a frame view to the parent top with its current size and clears its translation.
     */
    public static void resetToFullWidth(VideoItem video, int leftMargin) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        // Copying the current on-screen size into width and height turns any match_parent or
        // wrap_content value into fixed pixels, so the frame keeps its present size while the
        // margins and rules change.
        rl.width = video.frame.getWidth();
        rl.height = video.frame.getHeight();
        rl.topMargin = 0;
        rl.leftMargin = leftMargin;
        rl.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Translation is applied on top of the layout position; clearing it means the frame lands
        // exactly at topMargin 0 and the given leftMargin.
        video.frame.setTranslationX(0);
        video.frame.setTranslationY(0);
        video.frame.setLayoutParams(rl);

        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = video.frame.getWidth();
        // The wrapper gets the height the bar does not use: a 400px frame with a 48px bar gives
        // 352px. getWidth and getHeight still report the size from before this call, because
        // setLayoutParams only schedules a layout.
        wrapperParams.height = video.frame.getHeight() - video.bar.getHeight();
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        ViewGroup.LayoutParams barParams = video.bar.getLayoutParams();
        barParams.width = video.frame.getWidth();
        // Writing the bar's own height back pins it in pixels, so only its width follows the
        // frame.
        barParams.height = video.bar.getHeight();
        video.bar.setLayoutParams(barParams);
    }

    /**
     * Scales a video around its center; when the frame touches the right edge of the
     * truncatedContainer, the left margin is computed from that edge instead.
     */
    public static void scaleCenteredWithBar(VideoItem video, double scale, RelativeLayout truncatedContainer, View zoomingComponent) {
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        // The frame shrinks or grows about its center, so each margin moves by half the size
        // change. A frame at top 100 with height 300 and scale 0.8 loses 60px, so topMargin
        // becomes 100 + 30 = 130.
        frameLayoutParams.topMargin = video.frame.getTop() + (int) ((video.frame.getHeight() - (video.frame.getHeight() * scale)) / 2);
        frameLayoutParams.leftMargin = (int) (video.frame.getLeft() + ((video.frame.getWidth() - (video.frame.getWidth() * scale)) / 2));

        // On this branch the right edge stays on the container right: the left margin is right -
        // w*scale. With a container right of 1000, a width of 300 and scale 0.8, the left margin
        // is 760.
        if (video.frame.getRight() == truncatedContainer.getRight()) {
            frameLayoutParams.leftMargin = (int)
                    (truncatedContainer.getRight() - (video.frame.getWidth() * scale));
        }

        // The (int) casts truncate, so a 301px frame at scale 0.8 becomes 240px rather than 241px,
        // and repeated calls can lose a pixel each time.
        frameLayoutParams.width = (int) (video.frame.getWidth() * scale);
        frameLayoutParams.height = (int) (video.frame.getHeight() * scale);
        video.frame.setLayoutParams(frameLayoutParams);

        // The frame's getWidth and getHeight still give the pre-scale size here, so multiplying by
        // scale again yields the same values just written to the frame.
        LinearLayout.LayoutParams wrapLayoutParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapLayoutParams.width = (int) (video.frame.getWidth() * scale);
        // The wrapper leaves room for bar: a frame height of 400, scale 0.8 and a 48px bar give
        // 320 - 48 = 272.
        wrapLayoutParams.height = (int) ((video.frame.getHeight() * scale) - video.bar.getHeight());
        video.wrapper.setLayoutParams(wrapLayoutParams);

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rl);

        // bar only needs generic ViewGroup.LayoutParams here, while altBar's params are cast to
        // RelativeLayout.LayoutParams elsewhere.
        ViewGroup.LayoutParams altRl = video.bar.getLayoutParams();
        altRl.width = (int) (video.frame.getWidth() * scale);
        altRl.height = video.bar.getHeight();
        video.bar.setLayoutParams(altRl);
    }

    /**
     * Scales a video around its center; when the frame touches the right edge of the
     * truncatedContainer, the left margin is computed from that edge instead.
     */
    public static void scaleCenteredWithAltBar(VideoItem video, double scale, RelativeLayout truncatedContainer, View zoomingComponent) {
        RelativeLayout.LayoutParams frameLayoutParams = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        frameLayoutParams.topMargin = video.frame.getTop() + (int) ((video.frame.getHeight() - (video.frame.getHeight() * scale)) / 2);
        frameLayoutParams.leftMargin = (int) (video.frame.getLeft() + ((video.frame.getWidth() - (video.frame.getWidth() * scale)) / 2));

        // Same right-edge case as in scaleCenteredWithBar: a frame flush with the container's
        // right edge keeps that edge in place and grows or shrinks leftward.
        if (video.frame.getRight() == truncatedContainer.getRight()) {
            frameLayoutParams.leftMargin = (int)
                    (truncatedContainer.getRight() - (video.frame.getWidth() * scale));
        }

        frameLayoutParams.width = (int) (video.frame.getWidth() * scale);
        frameLayoutParams.height = (int) (video.frame.getHeight() * scale);
        video.frame.setLayoutParams(frameLayoutParams);

        LinearLayout.LayoutParams wrapLayoutParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapLayoutParams.width = (int) (video.frame.getWidth() * scale);
        // Here the wrapper gives up altBar's height rather than bar's, and the cast below requires
        // altBar's parent to be a RelativeLayout.
        wrapLayoutParams.height = (int) ((video.frame.getHeight() * scale) - video.altBar.getHeight());
        video.wrapper.setLayoutParams(wrapLayoutParams);

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rl);

        RelativeLayout.LayoutParams altRl = (RelativeLayout.LayoutParams) video.altBar.getLayoutParams();
        altRl.width = (int) (video.frame.getWidth() * scale);
        altRl.height = video.altBar.getHeight();
        video.altBar.setLayoutParams(altRl);
    }

    /**
     * Resizes the frame by scale with edge-aware positioning and sizes the wrapper to the full
     * scaled frame, with no room taken for a bar; scaleAdjust calls it once its fit checks pass.
     */
    public static void scaleClamped(VideoItem video, double scale, RelativeLayout truncatedContainer) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();

        // A frame at the parent top stays there when enlarged; when shrunk it is offset by half
        // the lost height, so height 300 at scale 0.8 gives topMargin 30.
        if (video.frame.getTop() == 0) {
            if (scale > 1.0) {
                rl.topMargin = 0;
            } else {
                rl.topMargin = (int) ((video.frame.getHeight() - (video.frame.getHeight() * scale)) / 2);
            }
        } else {
            // Away from the top the frame changes symmetrically: top 200, height 300 and scale 1.2
            // give 200 - 30 = 170.
            rl.topMargin = (int) (video.frame.getTop() - ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2));
        }

        if (video.frame.getLeft() == 0) {
            if (scale > 1.0) {
                rl.leftMargin = 0;
            } else {
                rl.leftMargin = (int) ((video.frame.getWidth() - (video.frame.getWidth() * scale)) / 2);
            }
        } else {
            // Unlike the vertical case, the full width change is subtracted, not half, so the
            // right edge stays put: left 200, width 300, scale 1.2 give leftMargin 140 and a right
            // edge of 140 + 360 = 500, as before.
            rl.leftMargin = (int) (video.frame.getLeft() - (video.frame.getWidth() * scale - video.frame.getWidth()));
        }

        // Applies only when shrinking. The margin becomes the container right minus the scaled
        // width, so the right edge stays on the container edge.
        if (video.frame.getRight() == truncatedContainer.getRight() && scale < 1.0) {
            rl.leftMargin = (int) (truncatedContainer.getRight() - (video.frame.getWidth() * scale));
        }

        rl.width = (int) (video.frame.getWidth() * scale);
        rl.height = (int) (video.frame.getHeight() * scale);
        video.frame.setLayoutParams(rl);

        // The wrapper takes the whole scaled height here, whereas the WithBar and WithAltBar
        // variants subtract a bar height.
        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = (int) (video.frame.getWidth() * scale);
        wrapperParams.height = (int) (video.frame.getHeight() * scale);
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        // altBar takes the new width and keeps its own height in pixels.
        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) video.altBar.getLayoutParams();
        barParams.width = (int) (video.frame.getWidth() * scale);
        barParams.height = video.altBar.getHeight();
        video.altBar.setLayoutParams(barParams);
    }

    /**
     * Like scaleClamped, but it treats zoomingComponent's bottom as the upper limit and 0 as the
     * left limit, sizes the renderer explicitly and reserves bar's height in the wrapper.
     */
    public static void scaleClampedWithAltBar(VideoItem video, double scale, RelativeLayout truncatedContainer,
                                              View zoomingComponent) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();

        // A frame sitting on zoomingComponent's bottom stays there when enlarged; when shrunk the
        // margin becomes half the lost height, measured from the parent top rather than from
        // zoomingComponent.
        if (video.frame.getTop() == zoomingComponent.getBottom()) {
            if (scale > 1.0) {
                rl.topMargin = zoomingComponent.getBottom();
            } else {
                rl.topMargin = (int) ((video.frame.getHeight() - (video.frame.getHeight() * scale)) / 2);
            }
        } else {
            // The symmetric top is clamped: top 120, height 400 and scale 1.25 give 120 - 50 = 70,
            // and with zoomingComponent's bottom at 96 the margin becomes 96.
            if ((int) (video.frame.getTop() - ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2)) <
                    zoomingComponent.getBottom()) {    // 当绑定topBar时，则置于下方
                rl.topMargin = zoomingComponent.getBottom();
            } else {
                rl.topMargin = (int) (video.frame.getTop() - ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2));
            }
        }

        if (video.frame.getLeft() == 0) {
            if (scale > 1.0) {
                rl.leftMargin = 0;
            } else {
                rl.leftMargin = (int) ((video.frame.getWidth() - (video.frame.getWidth() * scale)) / 2);
            }
        } else {
            // The right-anchored left margin is clamped at 0: left 40, width 300 and scale 1.2
            // give 40 - 60 = -20, so 0 is used and the frame grows rightward instead.
            if ((int) (video.frame.getLeft() - (video.frame.getWidth() * scale - video.frame.getWidth())) < 0) {
                rl.leftMargin = 0;
            } else {
                rl.leftMargin = (int) (video.frame.getLeft() - (video.frame.getWidth() * scale - video.frame.getWidth()));
            }
        }

        // Checked last, this right-edge case overrides both left branches whenever the frame is
        // flush with the container's right edge and shrinking.
        if (video.frame.getRight() == truncatedContainer.getRight() && scale < 1.0) {
            rl.leftMargin = (int) (truncatedContainer.getRight() - (video.frame.getWidth() * scale));
        }

        rl.width = (int) (video.frame.getWidth() * scale);
        rl.height = (int) (video.frame.getHeight() * scale);
        video.frame.setLayoutParams(rl);

        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        // rl.width already holds the truncated scaled width, so reusing it keeps the wrapper and
        // bar exactly as wide as the frame.
        wrapperParams.width = rl.width;
        wrapperParams.height = (int) ((video.frame.getHeight() * scale) - video.bar.getHeight());
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        // The renderer gets the full scaled frame size, taller than the wrapper by bar's height.
        rendererParams.width = (int) (video.frame.getWidth() * scale);
        rendererParams.height = (int) (video.frame.getHeight() * scale);
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        ViewGroup.LayoutParams barParams = video.bar.getLayoutParams();
        barParams.width = rl.width;
        barParams.height = video.bar.getHeight();
        video.bar.setLayoutParams(barParams);
    }

    /**
     * Same positioning as scaleClampedWithAltBar, but the wrapper gives up altBar's height and
     * altBar, whose params must be RelativeLayout.LayoutParams, takes the new width.
     */
    public static void scaleClampedWithBar(VideoItem video, double scale, RelativeLayout truncatedContainer,
                                           View zoomingComponent) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();

        if (video.frame.getTop() == zoomingComponent.getBottom()) {
            if (scale > 1.0) {
                rl.topMargin = zoomingComponent.getBottom();
            } else {
                rl.topMargin = (int) ((video.frame.getHeight() - (video.frame.getHeight() * scale)) / 2);
            }
        } else {
            if ((int) (video.frame.getTop() - ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2)) <
                    zoomingComponent.getBottom()) {
                rl.topMargin = zoomingComponent.getBottom();
            } else {
                rl.topMargin = (int) (video.frame.getTop() - ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2));
            }
        }

        if (video.frame.getLeft() == 0) {
            if (scale > 1.0) {
                rl.leftMargin = 0;
            } else {
                rl.leftMargin = (int) ((video.frame.getWidth() - (video.frame.getWidth() * scale)) / 2);
            }
        } else {
            if ((int) (video.frame.getLeft() - (video.frame.getWidth() * scale - video.frame.getWidth())) < 0) {
                rl.leftMargin = 0;
            } else {
                rl.leftMargin = (int) (video.frame.getLeft() - (video.frame.getWidth() * scale - video.frame.getWidth()));
            }
        }

        if (video.frame.getRight() == truncatedContainer.getRight() && scale < 1.0) {
            rl.leftMargin = (int) (truncatedContainer.getRight() - (video.frame.getWidth() * scale));
        }

        rl.width = (int) (video.frame.getWidth() * scale);
        rl.height = (int) (video.frame.getHeight() * scale);
        video.frame.setLayoutParams(rl);

        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = rl.width;
        // The wrapper height subtracts altBar here; with a scaled height of 500 and a 60px altBar
        // it becomes 440.
        wrapperParams.height = (int) ((video.frame.getHeight() * scale) - video.altBar.getHeight());
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.width = (int) (video.frame.getWidth() * scale);
        rendererParams.height = (int) (video.frame.getHeight() * scale);
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) video.altBar.getLayoutParams();
        barParams.width = rl.width;
        barParams.height = video.altBar.getHeight();
        video.altBar.setLayoutParams(barParams);
    }

    /**
     * Scales a VideoItem only when the result stays inside the truncatedContainer and is taller than
     * the zoomingComponent minus 40px; enlarging also needs enough room above the zoomingComponent.
     */
    public static void scaleAdjust(VideoItem video, double scale, RelativeLayout truncatedContainer,
                                   View zoomingComponent) {
        // The checks run in order and any failure returns without touching a view. When enlarging
        // a 300px frame by 1.2 it grows 60px, so the gap from the frame's bottom to
        // zoomingComponent's top must be at least 30; a bottom at 880 and a top at 900 leave 20,
        // so nothing happens.
        if (video.frame.getHeight() * scale < truncatedContainer.getHeight()) {
            // Half the width growth must be less than the current left. When shrinking that half
            // is negative, so a frame of non-zero width with left 0 or more always passes.
            if ((video.frame.getWidth() * scale - video.frame.getWidth()) / 2 < video.frame.getLeft()) {
                // The 40 comes off zoomingComponent's height: with a 200px zoomingComponent the
                // scaled height must exceed 160.
                if (video.frame.getHeight() * scale > (zoomingComponent.getHeight() - 40)) {
                    if (scale > 1.0) {
                        if (video.frame.getTop() >= 0) {
                            if ((zoomingComponent.getTop() - video.frame.getBottom()) >= ((video.frame.getHeight() * scale - video.frame.getHeight()) / 2)) {
                                scaleClamped(video, scale, truncatedContainer);
                            }
                        }
                    } else {
                        // Shrinking skips the top and gap checks and goes straight to
                        // scaleClamped.
                        scaleClamped(video, scale, truncatedContainer);
                    }
                }
            }
        }
    }

    /**
     * Scales a VideoItem only when the result fits below the zoomingComponent; enlarging is
     * clamped below the zoomingComponent, shrinking keeps the video centered.
     */
    public static void scaleAdjustWithBar(VideoItem video, double scale, RelativeLayout truncatedContainer,
                                          View zoomingComponent) {
        // The room is the container height less zoomingComponent's height: a 1000px container and
        // a 120px zoomingComponent require the scaled height to stay under 880.
        if (video.frame.getHeight() * scale < truncatedContainer.getHeight() - zoomingComponent.getHeight()) {
            if ((video.frame.getWidth() * scale - video.frame.getWidth()) / 2 < video.frame.getLeft()) {
                if (video.frame.getHeight() * scale > (zoomingComponent.getHeight() - 40)) {
                    if (scale > 1.0) {
                        // Enlarging needs the frame strictly below zoomingComponent's bottom, so a
                        // frame flush against it is not enlarged.
                        if (video.frame.getTop() > zoomingComponent.getBottom()) {
                            // Both branches here reserve bar's height in the wrapper, since
                            // scaleClampedWithAltBar and scaleCenteredWithBar each subtract bar.
                            scaleClampedWithAltBar(video, scale, truncatedContainer, zoomingComponent);
                        }
                    } else {
                        scaleCenteredWithBar(video, scale, truncatedContainer, zoomingComponent);
                    }
                }
            }
        }
    }

    /**
     * Scales a VideoItem only when the result fits below the zoomingComponent; enlarging is
     * clamped below the zoomingComponent, shrinking keeps the video centered.
     */
    public static void scaleAdjustWithAltBar(VideoItem video, double scale, RelativeLayout truncatedContainer,
                                             View zoomingComponent) {
        // Same gates as scaleAdjustWithBar; here both delegates, scaleClampedWithBar and
        // scaleCenteredWithAltBar, size the wrapper against altBar.
        if (video.frame.getHeight() * scale < truncatedContainer.getHeight() - zoomingComponent.getHeight()) {
            if ((video.frame.getWidth() * scale - video.frame.getWidth()) / 2 < video.frame.getLeft()) {
                if (video.frame.getHeight() * scale > (zoomingComponent.getHeight() - 40)) {
                    if (scale > 1.0) {
                        if (video.frame.getTop() > zoomingComponent.getBottom()) {
                            scaleClampedWithBar(video, scale, truncatedContainer, zoomingComponent);
                        }
                    } else {
                        scaleCenteredWithAltBar(video, scale, truncatedContainer, zoomingComponent);
                    }
                }
            }
        }
    }

    /**
     * Sizes from the given initial dimensions rather than the frame's current size, so repeated
     * calls with the same inputs do not compound; margins and rules are left alone.
     */
    public static void fitSizeWithBar(VideoItem video, double scale, double initialWidth, double initialHeight,
                                      int maxHeight) {
        // The scale is lowered so the height lands on maxHeight, and width uses the same scale,
        // keeping the aspect ratio. Initial 400x600, scale 1.5 and maxHeight 720 give 900 > 720,
        // so scale becomes 1.2 and the size 480x720; dividing the int by a double avoids integer
        // division.
        if ((initialHeight * scale) > maxHeight) {
            scale = maxHeight / initialHeight;
        }

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        rl.width = (int) (initialWidth * scale);
        rl.height = (int) (initialHeight * scale);
        video.frame.setLayoutParams(rl);

        // The wrapper and renderer both take the full frame size; no bar height is subtracted,
        // unlike fitSizeWithAltBar.
        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = rl.width;
        wrapperParams.height = rl.height;
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.width = rl.width;
        rendererParams.height = rl.height;
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        ViewGroup.LayoutParams barParams = video.bar.getLayoutParams();
        barParams.width = rl.width;
        barParams.height = video.bar.getHeight();
        video.bar.setLayoutParams(barParams);
    }

    /**
     * Same clamp as fitSizeWithBar, but the wrapper gives up altBar's height and the renderer
     * keeps its existing width and height.
     */
    public static void fitSizeWithAltBar(VideoItem video, double scale, double initialWidth, double initialHeight,
                                         int maxHeight) {
        if ((initialHeight * scale) > maxHeight) {
            scale = maxHeight / initialHeight;
        }

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        rl.width = (int) (initialWidth * scale);
        rl.height = (int) (initialHeight * scale);
        video.frame.setLayoutParams(rl);

        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = rl.width;
        // With initial height 600, scale 1.0 and a 48px altBar the wrapper is 552px tall.
        wrapperParams.height = (int) ((initialHeight * scale) - video.altBar.getHeight());
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) video.altBar.getLayoutParams();
        barParams.width = rl.width;
        barParams.height = video.altBar.getHeight();
        video.altBar.setLayoutParams(barParams);
    }

    /**
     * Sizes the views from initial dimensions and scale with no maxHeight clamp and no position
     * change; the wrapper leaves room for bar's current height.
     */
    public static void setSize(VideoItem video, double scale, double initialWidth, double initialHeight) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) video.frame.getLayoutParams();
        rl.width = (int) (initialWidth * scale);
        rl.height = (int) (initialHeight * scale);
        video.frame.setLayoutParams(rl);

        LinearLayout.LayoutParams wrapperParams = (LinearLayout.LayoutParams) video.wrapper.getLayoutParams();
        wrapperParams.width = rl.width;
        wrapperParams.height = (int) ((initialHeight * scale) - video.bar.getHeight());
        video.wrapper.setLayoutParams(wrapperParams);

        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) video.renderer.getLayoutParams();
        rendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        video.renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        video.renderer.setLayoutParams(rendererParams);

        // bar keeps its pixel height and takes the frame's new width.
        ViewGroup.LayoutParams barParams = video.bar.getLayoutParams();
        barParams.width = rl.width;
        barParams.height = video.bar.getHeight();
        video.bar.setLayoutParams(barParams);
    }
}
