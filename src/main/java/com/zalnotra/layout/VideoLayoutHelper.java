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
     * Sizes one tile to the full max width and height. The floating toolbar takes
     * videoLayoutToolHeight, and the video area gets the rest.
     */
    public static void applyMainLayout(VideoItem item, double videoLayoutMaxWidth, double videoLayoutMaxHeight, double videoLayoutToolHeight) {
        RelativeLayout.LayoutParams layoutParams1;
        // The casts encode which container each view sits in: a RelativeLayout parent here, a
        // LinearLayout for videoArea. Moving a view to another container type makes this throw
        // ClassCastException.
        layoutParams1 = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        layoutParams1.width = (int) videoLayoutMaxWidth;
        layoutParams1.height = (int) videoLayoutMaxHeight;
        item.parent.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams6;
        layoutParams6 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams6.width = (int) videoLayoutMaxWidth;
        // The video area leaves room for the toolbar: 300 - 40 = 260. Each double is truncated by
        // the int cast.
        layoutParams6.height = (int) (videoLayoutMaxHeight - videoLayoutToolHeight);
        item.videoArea.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        layoutParams2.width = (int) videoLayoutMaxWidth;
        layoutParams2.height = (int) videoLayoutMaxHeight;
        // SCALE_ASPECT_FIT keeps the whole frame visible inside the renderer, letterboxing when
        // the aspect ratios differ.
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        item.videoRenderer.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        layoutParams3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams7;
        layoutParams7 = (RelativeLayout.LayoutParams) item.secondStatusIcon.getLayoutParams();
        // WRAP_CONTENT comes from ViewGroup.LayoutParams, so the LinearLayout constant has the
        // same value on RelativeLayout params.
        layoutParams7.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams7.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.secondStatusIcon.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8;
        layoutParams8 = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        layoutParams8.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams8.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9;
        layoutParams9 = (RelativeLayout.LayoutParams) item.floatingToolBar.getLayoutParams();
        layoutParams9.width = (int) videoLayoutMaxWidth;
        layoutParams9.height = (int) videoLayoutToolHeight;
        item.floatingToolBar.setLayoutParams(layoutParams9);

    }

    /**
     * Same as applyMainLayout, except the in-line toolBar takes the tool height and the renderer
     * keeps its existing size.
     */
    public static void applyAltLayout(VideoItem item, double videoLayoutMaxWidth, double videoLayoutMaxHeight, double videoLayoutToolHeight) {
        RelativeLayout.LayoutParams layoutParams1;
        layoutParams1 = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        layoutParams1.width = (int) videoLayoutMaxWidth;
        layoutParams1.height = (int) videoLayoutMaxHeight;
        item.parent.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams5;
        layoutParams5 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams5.width = (int) videoLayoutMaxWidth;
        layoutParams5.height = (int) (videoLayoutMaxHeight - videoLayoutToolHeight);
        item.videoArea.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        // The renderer's params are set back unchanged. setLayoutParams still requests a new
        // layout, and the renderer keeps its current size.
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        layoutParams3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(layoutParams3);
        // secondStatusIcon receives the same instance as firstStatusIcon, so edits through either
        // affect both.
        item.secondStatusIcon.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams6;
        layoutParams6 = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        layoutParams6.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams6.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7;
        layoutParams7 = (LinearLayout.LayoutParams) item.toolBar.getLayoutParams();
        layoutParams7.width = (int) videoLayoutMaxWidth;
        layoutParams7.height = (int) videoLayoutToolHeight;
        item.toolBar.setLayoutParams(layoutParams7);

    }

    /**
     * Sizes one tile to a 1/nCols by 1/nRows cell of rlVideo. It pins the icon group to the right,
     * vertically centred, and spaces the page and user views by videoLayoutMaxWidth.
     */
    public static void applySidebarLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxWidth) {
        LinearLayout.LayoutParams layoutParams1;
        // Unlike the other layouts, this one needs item.parent inside a LinearLayout; otherwise
        // the cast throws.
        layoutParams1 = (LinearLayout.LayoutParams) item.parent.getLayoutParams();
        // This is integer division, so nCols or nRows of 0 throws ArithmeticException. A width of
        // 1000 over 3 columns gives 333 and leaves 1 pixel unused. Before rlVideo is laid out,
        // getWidth() and getHeight() return 0, so every cell comes out zero-sized.
        layoutParams1.width = (rlVideo.getWidth() / nCols);
        layoutParams1.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams6;
        layoutParams6 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams6.width = (rlVideo.getWidth() / nCols);
        layoutParams6.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.iconGroup.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // addRule adds to the rules already on these params. Calling this again repeats the same
        // rules and leaves earlier ones in place.
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        item.iconGroup.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        // The icon side is two thirds of videoLayoutMaxWidth, computed in double and truncated
        // once; 30 gives 20. The right margin equals the full max width.
        layoutParams3.height = (int) (videoLayoutMaxWidth / 3 * 2);
        layoutParams3.width = (int) (videoLayoutMaxWidth / 3 * 2);
        layoutParams3.rightMargin = (int) videoLayoutMaxWidth;
        // One params instance is shared by all three icons, so a later change to it through any
        // icon applies to all three.
        item.firstStatusIcon.setLayoutParams(layoutParams3);
        item.secondStatusIcon.setLayoutParams(layoutParams3);
        item.thirdStatusIcon.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams5;
        layoutParams5 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        layoutParams5.width = (rlVideo.getWidth() / nCols);
        layoutParams5.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams7;
        layoutParams7 = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        layoutParams7.width = (rlVideo.getWidth() / nCols);
        // Only the width follows the cell; the toolbar height stays as it was.
        item.toolBar.setLayoutParams(layoutParams7);

        android.widget.RelativeLayout.LayoutParams llPageParams = (RelativeLayout.LayoutParams) item.pageLayout.getLayoutParams();
        llPageParams.rightMargin = (int) videoLayoutMaxWidth;
        item.pageLayout.setLayoutParams(llPageParams);

        android.widget.RelativeLayout.LayoutParams llUserParams = (RelativeLayout.LayoutParams) item.userLayout.getLayoutParams();
        llUserParams.leftMargin = (int) videoLayoutMaxWidth;
        // pageLayout.getWidth() is the width from the last layout pass. It is 0 before the first
        // layout, and the margin set above does not count until the next pass. With a page width
        // of 100 and a max width of 30, the margin is 100 + 30 + 16 = 146. The 16 is raw pixels.
        llUserParams.rightMargin = item.pageLayout.getWidth() + (int) videoLayoutMaxWidth + 16;
        item.userLayout.setLayoutParams(llUserParams);
    }

    /**
     * Sizes one tile to a 1/nCols by 1/nRows cell of rlVideo, with a floating toolbar of fixed
     * height.
     */
    public static void applyGridLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double maxHeight) {
        RelativeLayout.LayoutParams layoutParams1;
        layoutParams1 = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        layoutParams1.width = (rlVideo.getWidth() / nCols);
        layoutParams1.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams6;
        layoutParams6 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams6.width = (rlVideo.getWidth() / nCols);
        layoutParams6.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7;
        layoutParams7 = (RelativeLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        layoutParams7.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams7.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        layoutParams2.width = (rlVideo.getWidth() / nCols);
        layoutParams2.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        item.videoRenderer.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams9;
        layoutParams9 = (RelativeLayout.LayoutParams) item.floatingToolBar.getLayoutParams();
        layoutParams9.width = (rlVideo.getWidth() / nCols);
        // The floating toolbar takes maxHeight as given, not a share of the cell height.
        layoutParams9.height = (int) maxHeight;
        item.floatingToolBar.setLayoutParams(layoutParams9);
    }

    /**
     * Same as applySidebarLayout, but item.parent must sit in a RelativeLayout.
     */
    public static void applyGridSidebarLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxWidth) {
        RelativeLayout.LayoutParams layoutParams1;
        layoutParams1 = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        layoutParams1.width = (rlVideo.getWidth() / nCols);
        layoutParams1.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams6;
        layoutParams6 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams6.width = (rlVideo.getWidth() / nCols);
        layoutParams6.height = (rlVideo.getHeight() / nRows);
        item.videoArea.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.iconGroup.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        item.iconGroup.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        layoutParams3.height = (int) (videoLayoutMaxWidth / 3 * 2);
        layoutParams3.width = (int) (videoLayoutMaxWidth / 3 * 2);
        layoutParams3.rightMargin = (int) videoLayoutMaxWidth;
        item.firstStatusIcon.setLayoutParams(layoutParams3);
        item.secondStatusIcon.setLayoutParams(layoutParams3);
        item.thirdStatusIcon.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams5;

        layoutParams5 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();
        layoutParams5.width = (rlVideo.getWidth() / nCols);
        layoutParams5.height = (rlVideo.getHeight() / nRows);
        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams7;
        layoutParams7 = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        layoutParams7.width = (rlVideo.getWidth() / nCols);
        item.toolBar.setLayoutParams(layoutParams7);

        android.widget.RelativeLayout.LayoutParams llPageParams = (RelativeLayout.LayoutParams) item.pageLayout.getLayoutParams();
        llPageParams.rightMargin = (int) videoLayoutMaxWidth;
        item.pageLayout.setLayoutParams(llPageParams);

        android.widget.RelativeLayout.LayoutParams llUserParams = (RelativeLayout.LayoutParams) item.userLayout.getLayoutParams();
        llUserParams.leftMargin = (int) videoLayoutMaxWidth;
        llUserParams.rightMargin = item.pageLayout.getWidth() + (int) videoLayoutMaxWidth + 16;
        item.userLayout.setLayoutParams(llUserParams);
    }

    /**
     * Sizes one tile to a narrow column with a row height of 1/nRows, giving videoLayoutMaxHeight
     * to the toolbar.
     */
    public static void applyNarrowColumnLayout(VideoItem item, RelativeLayout rlVideo, int nCols, int nRows, double videoLayoutMaxHeight) {
        RelativeLayout.LayoutParams layoutParams1;
        layoutParams1 = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        // The width is a quarter of three quarters of the container. For 1200 px: (1200 - 300) / 4
        // = 225.
        layoutParams1.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        layoutParams1.height = (rlVideo.getHeight() / nRows);
        item.parent.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams7;
        layoutParams7 = (LinearLayout.LayoutParams) item.videoArea.getLayoutParams();
        layoutParams7.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        // The video area is the row height minus the toolbar height. Row 200 minus toolbar 40
        // gives 160. If the toolbar is taller than the row, this goes negative.
        layoutParams7.height = (int) ((rlVideo.getHeight() / nRows) - videoLayoutMaxHeight);
        item.videoArea.setLayoutParams(layoutParams7);

        LinearLayout.LayoutParams layoutParams3;
        layoutParams3 = (LinearLayout.LayoutParams) item.firstStatusIcon.getLayoutParams();
        layoutParams3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.firstStatusIcon.setLayoutParams(layoutParams3);
        item.secondStatusIcon.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams8;
        layoutParams8 = (LinearLayout.LayoutParams) item.thirdStatusIcon.getLayoutParams();
        layoutParams8.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams8.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.thirdStatusIcon.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams2;
        layoutParams2 = (RelativeLayout.LayoutParams) item.videoRenderer.getLayoutParams();

        item.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        item.videoRenderer.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams9;
        layoutParams9 = (RelativeLayout.LayoutParams) item.toolBar.getLayoutParams();
        layoutParams9.width = ((rlVideo.getWidth() - rlVideo.getWidth() / 4) / 4);
        layoutParams9.height = (int) videoLayoutMaxHeight;
        item.toolBar.setLayoutParams(layoutParams9);
    }
}
