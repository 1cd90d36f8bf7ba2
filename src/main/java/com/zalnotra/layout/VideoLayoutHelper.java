/*
 * Sizes the views of one VideoItem tile for several video arrangements by fetching each child's
 * current layout params, overwriting width, height, margins or rules, and writing them back with
 * setLayoutParams. The single-tile methods take explicit pixel sizes. The grid methods divide the
 * current width and height of rlVideo by the column and row counts, so rlVideo must already be
 * laid out. Each method casts params to the type of the container the view sits in, so the item's
 * view hierarchy decides which method can be used on it. The methods are static and share no
 * state.
 */
package com.zalnotra.layout;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnotra.entity.VideoItem;

import org.tkwebrtc.RendererCommon;

/**
 * VideoLayout分辨率 相关设置
 */
public class VideoLayoutHelper {

    /**
     * Lays out one tile at a fixed size. The parent and renderer take the full max width and
     * height, the video area takes the height minus the tool strip, and the floating toolbar takes
     * that strip. With a max height of 400 and a tool height of 60, the video area is 400 - 60 =
     * 340 tall while the renderer stays 400. The int casts truncate, so 359.9 becomes 359.
     * item.parent must sit in a RelativeLayout and videoArea in a LinearLayout, or the casts throw
     * ClassCastException.
     */
    public static void applyMainLayout(VideoItem item, double videoLayoutMaxWidth, double videoLayoutMaxHeight, double videoLayoutToolHeight) {
        RelativeLayout.LayoutParams parentParams;
        parentParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = (int) videoLayoutMaxWidth;
        parentParams.height = (int) videoLayoutMaxHeight;
        // Writing the params back is what makes the view request a new layout; changing the
        // fetched object alone does not.
        item.parent.setLayoutParams(parentParams);

        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = (int) videoLayoutMaxWidth;
        videoAreaParams.height = (int) (videoLayoutMaxHeight - videoLayoutToolHeight);
        item.videoArea.setLayoutParams(videoAreaParams);

        RelativeLayout.LayoutParams videoRendererParams;
        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        videoRendererParams.width = (int) videoLayoutMaxWidth;
        videoRendererParams.height = (int) videoLayoutMaxHeight;
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        item.videoRenderer.setLayoutParams(videoRendererParams);

        LinearLayout.LayoutParams firstStatusIconParams;
        firstStatusIconParams = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        // The status icons are reset to wrap their content, which replaces any fixed icon size and
        // margin a sidebar layout may have left on them.
        firstStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        firstStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(firstStatusIconParams);

        RelativeLayout.LayoutParams secondStatusIconParams;
        secondStatusIconParams = (RelativeLayout.LayoutParams) item.secondStatusIcon.getLayoutParams();
        // WRAP_CONTENT is inherited from ViewGroup.LayoutParams, so reading it through
        // LinearLayout.LayoutParams gives the same value for RelativeLayout params.
        secondStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        secondStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.secondStatusIcon.setLayoutParams(secondStatusIconParams);

        RelativeLayout.LayoutParams thirdStatusIconParams;
        thirdStatusIconParams = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        thirdStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        thirdStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(thirdStatusIconParams);

        RelativeLayout.LayoutParams floatingToolBarParams;
        floatingToolBarParams = (RelativeLayout.LayoutParams) item.floatingToolBar.getLayoutParams();
        floatingToolBarParams.width = (int) videoLayoutMaxWidth;
        // The toolbar height here equals the amount subtracted from the video area above.
        floatingToolBarParams.height = (int) videoLayoutToolHeight;
        item.floatingToolBar.setLayoutParams(floatingToolBarParams);

    }

    /**
     * Works like applyMainLayout, except that the renderer keeps whatever size its params already
     * hold. The tool strip goes to toolBar, which must sit in a LinearLayout, instead of to the
     * floating toolbar.
     */
    public static void applyAltLayout(VideoItem item, double videoLayoutMaxWidth, double videoLayoutMaxHeight, double videoLayoutToolHeight) {
        RelativeLayout.LayoutParams parentParams;
        parentParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = (int) videoLayoutMaxWidth;
        parentParams.height = (int) videoLayoutMaxHeight;
        item.parent.setLayoutParams(parentParams);

        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = (int) videoLayoutMaxWidth;
        videoAreaParams.height = (int) (videoLayoutMaxHeight - videoLayoutToolHeight);
        item.videoArea.setLayoutParams(videoAreaParams);

        RelativeLayout.LayoutParams videoRendererParams;
        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // The renderer params are written back unchanged, so only the scaling type changes here.
        item.videoRenderer.setLayoutParams(videoRendererParams);

        LinearLayout.LayoutParams firstStatusIconParams;
        firstStatusIconParams = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        firstStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        firstStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(firstStatusIconParams);
        // secondStatusIcon receives the same params instance as firstStatusIcon, so a later change
        // to that object affects both views.
        item.secondStatusIcon.setLayoutParams(firstStatusIconParams);

        RelativeLayout.LayoutParams thirdStatusIconParams;
        thirdStatusIconParams = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        thirdStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        thirdStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(thirdStatusIconParams);

        LinearLayout.LayoutParams toolBarParams;
        toolBarParams = (LinearLayout.LayoutParams) item.toolBar.getLayoutParams();
        toolBarParams.width = (int) videoLayoutMaxWidth;
        toolBarParams.height = (int) videoLayoutToolHeight;
        item.toolBar.setLayoutParams(toolBarParams);

    }

    /**
     * Sizes a grid cell of rlVideo and pins the status icons as a group to the right, using a
     * fixed icon size derived from videoLayoutMaxWidth. Integer division gives a cell of rlVideo
     * width / nCols by height / nRows, so a 1080 by 1920 view split 4 by 3 gives 270 by 640. A
     * zero nCols or nRows throws ArithmeticException. If rlVideo has not been laid out yet, it
     * reports 0 and every cell is empty. In this method item.parent must sit in a LinearLayout.
     */
    public static void applySidebarLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxWidth) {
        LinearLayout.LayoutParams parentParams;
        parentParams = (LinearLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = (rlVideo.getWidth() / nCols);
        parentParams.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(parentParams);

        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = (rlVideo.getWidth() / nCols);
        videoAreaParams.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(videoAreaParams);

        RelativeLayout.LayoutParams iconGroupParams;
        iconGroupParams = (RelativeLayout.LayoutParams) item.iconGroup.getLayoutParams();
        iconGroupParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        iconGroupParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // addRule adds to the rules already held by these params, so earlier alignment rules stay
        // in effect alongside these two.
        iconGroupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconGroupParams.addRule(RelativeLayout.CENTER_VERTICAL);
        item.iconGroup.setLayoutParams(iconGroupParams);

        LinearLayout.LayoutParams firstStatusIconParams;
        firstStatusIconParams = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        // Each icon side is two thirds of videoLayoutMaxWidth, computed in double and then
        // truncated. For 40, that is 40 / 3 * 2 = 26.67, so 26 pixels, with a right margin of the
        // full 40.
        firstStatusIconParams.height = (int) (videoLayoutMaxWidth / 3 * 2);
        firstStatusIconParams.width = (int) (videoLayoutMaxWidth / 3 * 2);
        firstStatusIconParams.rightMargin = (int) videoLayoutMaxWidth;
        item.firstStatusIcon.setLayoutParams(firstStatusIconParams);
        // All three icons share one params instance, so they get the same size and margin.
        item.secondStatusIcon.setLayoutParams(firstStatusIconParams);
        item.thirdStatusIcon.setLayoutParams(firstStatusIconParams);

        RelativeLayout.LayoutParams videoRendererParams;
        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        videoRendererParams.width = (rlVideo.getWidth() / nCols);
        videoRendererParams.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams toolBarParams;
        toolBarParams = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        // Only the toolbar width is set; its height keeps its previous value.
        toolBarParams.width = (rlVideo.getWidth() / nCols);
        item.toolBar.setLayoutParams(toolBarParams);

        android.widget.RelativeLayout.LayoutParams llPageParams = (RelativeLayout.LayoutParams) item.pageLayout.getLayoutParams();
        llPageParams.rightMargin = (int) videoLayoutMaxWidth;
        item.pageLayout.setLayoutParams(llPageParams);

        android.widget.RelativeLayout.LayoutParams llUserParams = (RelativeLayout.LayoutParams) item.userLayout.getLayoutParams();
        llUserParams.leftMargin = (int) videoLayoutMaxWidth;
        // The user row is inset on the left by videoLayoutMaxWidth. On the right it is inset by
        // the page row's width plus that value plus 16, so a 120-pixel page row with a max width
        // of 30 gives 120 + 30 + 16 = 166. getWidth returns the last laid-out width, so it does
        // not yet reflect the page margin set just above.
        llUserParams.rightMargin = item.pageLayout.getWidth() + (int) videoLayoutMaxWidth + 16;
        item.userLayout.setLayoutParams(llUserParams);
    }

    /**
     * Sizes a plain grid cell from rlVideo split by nCols and nRows, the same way the sidebar
     * variant does. It leaves the first and second status icons untouched and resets only the
     * third to wrap content. The floating toolbar gets the cell width and maxHeight as its height.
     * Here item.parent must sit in a RelativeLayout, and the same zero-count and
     * unmeasured-rlVideo cases apply.
     */
    public static void applyGridLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double maxHeight) {
        RelativeLayout.LayoutParams parentParams;
        parentParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = (rlVideo.getWidth() / nCols);
        parentParams.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(parentParams);

        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = (rlVideo.getWidth() / nCols);
        videoAreaParams.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(videoAreaParams);

        RelativeLayout.LayoutParams thirdStatusIconParams;
        thirdStatusIconParams = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        thirdStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        thirdStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(thirdStatusIconParams);

        RelativeLayout.LayoutParams videoRendererParams;
        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        videoRendererParams.width = (rlVideo.getWidth() / nCols);
        videoRendererParams.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        item.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams floatingToolBarParams;
        floatingToolBarParams = (RelativeLayout.LayoutParams) item.floatingToolBar.getLayoutParams();
        floatingToolBarParams.width = (rlVideo.getWidth() / nCols);
        // The toolbar height comes straight from maxHeight and is not derived from the cell
        // height, so the cell height does not limit it.
        floatingToolBarParams.height = (int) maxHeight;
        item.floatingToolBar.setLayoutParams(floatingToolBarParams);
    }

    /**
     * Repeats the steps and sizes of applySidebarLayout, except that item.parent is cast to
     * RelativeLayout params. It therefore serves items whose parent sits in a RelativeLayout.
     */
    public static void applyGridSidebarLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxWidth) {
        RelativeLayout.LayoutParams parentParams;
        parentParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = (rlVideo.getWidth() / nCols);
        parentParams.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(parentParams);
        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = (rlVideo.getWidth() / nCols);
        videoAreaParams.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(videoAreaParams);

        RelativeLayout.LayoutParams iconGroupParams;
        iconGroupParams = (RelativeLayout.LayoutParams) item.iconGroup.getLayoutParams();
        iconGroupParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        iconGroupParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        iconGroupParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconGroupParams.addRule(RelativeLayout.CENTER_VERTICAL);
        item.iconGroup.setLayoutParams(iconGroupParams);

        LinearLayout.LayoutParams firstStatusIconParams;
        firstStatusIconParams = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        firstStatusIconParams.height = (int) (videoLayoutMaxWidth / 3 * 2);
        firstStatusIconParams.width = (int) (videoLayoutMaxWidth / 3 * 2);
        // With a videoLayoutMaxWidth of 30, each icon is 20 by 20 with a 30-pixel right margin.
        firstStatusIconParams.rightMargin = (int) videoLayoutMaxWidth;
        item.firstStatusIcon.setLayoutParams(firstStatusIconParams);
        item.secondStatusIcon.setLayoutParams(firstStatusIconParams);
        item.thirdStatusIcon.setLayoutParams(firstStatusIconParams);

        RelativeLayout.LayoutParams videoRendererParams;

        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        videoRendererParams.width = (rlVideo.getWidth() / nCols);
        videoRendererParams.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams toolBarParams;
        toolBarParams = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        toolBarParams.width = (rlVideo.getWidth() / nCols);
        item.toolBar.setLayoutParams(toolBarParams);

        android.widget.RelativeLayout.LayoutParams llPageParams = (RelativeLayout.LayoutParams) item.pageLayout.getLayoutParams();
        llPageParams.rightMargin = (int) videoLayoutMaxWidth;
        item.pageLayout.setLayoutParams(llPageParams);

        android.widget.RelativeLayout.LayoutParams llUserParams = (RelativeLayout.LayoutParams) item.userLayout.getLayoutParams();
        llUserParams.leftMargin = (int) videoLayoutMaxWidth;
        // The right inset is the page row's current width plus max width plus 16, as in
        // applySidebarLayout.
        llUserParams.rightMargin = item.pageLayout.getWidth() + (int) videoLayoutMaxWidth + 16;
        item.userLayout.setLayoutParams(llUserParams);
    }

    /**
     * Sizes a column tile whose width does not depend on nCols: three quarters of rlVideo's width
     * is split into four equal columns. For a width of 1080, that is (1080 - 270) / 4 = 202,
     * because integer division drops the .5. The height is rlVideo height / nRows, and the video
     * area gives up videoLayoutMaxHeight of it to the toolbar below.
     */
    public static void applyNarrowColumnLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxHeight) {
        RelativeLayout.LayoutParams parentParams;
        parentParams = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        parentParams.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        parentParams.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(parentParams);

        LinearLayout.LayoutParams videoAreaParams;
        videoAreaParams = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        videoAreaParams.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        // With a 640-pixel row and a toolbar height of 48, the video area is 592 tall. The double
        // result is truncated by the int cast.
        videoAreaParams.height = (int) ((rlVideo.getHeight() / nRows) - videoLayoutMaxHeight);
        item.videoArea.setLayoutParams(videoAreaParams);

        LinearLayout.LayoutParams firstStatusIconParams;
        firstStatusIconParams = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        firstStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        firstStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(firstStatusIconParams);
        // Both icons share one params instance, so a later change to it reaches both.
        item.secondStatusIcon.setLayoutParams(firstStatusIconParams);

        LinearLayout.LayoutParams thirdStatusIconParams;
        // Unlike the other methods, this one casts the third icon's params to LinearLayout params.
        // In this arrangement that icon must therefore sit in a LinearLayout.
        thirdStatusIconParams = (LinearLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        thirdStatusIconParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        thirdStatusIconParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(thirdStatusIconParams);

        RelativeLayout.LayoutParams videoRendererParams;
        videoRendererParams = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();

        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // The renderer keeps its current size; only its scaling type changes.
        item.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams toolBarParams;
        toolBarParams = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        toolBarParams.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        // The toolbar takes the height removed from the video area, so the two together fill the
        // row height.
        toolBarParams.height = (int) videoLayoutMaxHeight;
        item.toolBar.setLayoutParams(toolBarParams);
    }
}
