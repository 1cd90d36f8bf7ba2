/*
 * Shows a three-option chooser for the playback mode above a target view, highlights the current
 * mode and reports the chosen mode through a PlaybackModelListener. playbackModel holds 1, 2 or 3.
 * onClick() updates it, and the next show() reads it to colour the matching option blue and show
 * its dot. Each show() builds a new window and places it from the content's measured size and the
 * target's screen position. A listener must be set before show(), because the click and dismiss
 * handlers call it without checking for null.
 */
package com.zalnotra.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualera.activity.R;
import com.zalnotra.tools.ScreenAdapter;
import com.zalnotra.ui.DismissPopupWindow;

public class PlaybackModelPopup implements View.OnClickListener{

    private Context context;
    private PopupWindow popupWindow;
    private PlaybackModelListener listener;

    private TextView wbFullScreenView;
    private TextView videoFullScreenView;
    private TextView standardView;
    private ImageView wbFullScreenDot;
    private ImageView videoFullScreenDot;
    private ImageView standardDot;

    /**
     * show() reads this value when it builds the window, so changing it while the popup is open
     * does not repaint the options.
     */
    private int playbackModel = 1; // 1-白板全屏  2-视频全屏  3-标准


    public PlaybackModelPopup(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public int getPlaybackModel() {
        return playbackModel;
    }



    /**
     * The new value takes effect at the next show(). Any value other than 1, 2 or 3 leaves the
     * layout's own colours and dot visibility unchanged.
     */
    public void setPlaybackModel(int playbackModel) {
        this.playbackModel = playbackModel;
    }


    public void setListener(PlaybackModelListener listener) {
        this.listener = listener;
    }


    /**
     * Each call inflates fresh content into a new window; a window still shown from an earlier
     * call is closed first, so dismiss() closes what is on screen.
     */
    public void show(View targetView) {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_playback_model, null);
        // Measuring with zero specs, which means unspecified, gives the content its natural size,
        // which is read after the switch to place the window.
        contentView.measure(0, 0);
        ScreenAdapter.adaptLayout(contentView, "PlayBackModelPopup");
        // Closing an earlier window fires that window's dismiss listener, so the listener can
        // receive onDismissed() before the new window appears.
        dismiss();
        popupWindow = new DismissPopupWindow(context);

        wbFullScreenView = contentView.findViewById(R.id.wb_full_screen);
        videoFullScreenView = contentView.findViewById(R.id.video_full_screen);
        standardView = contentView.findViewById(R.id.standard);

        wbFullScreenDot = contentView.findViewById(R.id.wb_full_screen_dian);
        videoFullScreenDot = contentView.findViewById(R.id.video_full_screen_dian);
        standardDot = contentView.findViewById(R.id.standard_dian);

        wbFullScreenView.setOnClickListener(this);
        videoFullScreenView.setOnClickListener(this);
        standardView.setOnClickListener(this);

        //设置文字、点颜色
        switch (playbackModel) {
            // In each case only the selected option turns blue with a visible dot, and the other
            // two are set to white with their dots hidden.
            case 1:
                wbFullScreenView.setTextColor(context.getResources().getColor(R.color.playback_model_blue_color));
                videoFullScreenView.setTextColor(context.getResources().getColor(R.color.white));
                standardView.setTextColor(context.getResources().getColor(R.color.white));

                wbFullScreenDot.setVisibility(View.VISIBLE);
                standardDot.setVisibility(View.GONE);
                videoFullScreenDot.setVisibility(View.GONE);
                break;
            case 2:
                videoFullScreenView.setTextColor(context.getResources().getColor(R.color.playback_model_blue_color));
                wbFullScreenView.setTextColor(context.getResources().getColor(R.color.white));
                standardView.setTextColor(context.getResources().getColor(R.color.white));

                videoFullScreenDot.setVisibility(View.VISIBLE);
                standardDot.setVisibility(View.GONE);
                wbFullScreenDot.setVisibility(View.GONE);

                break;
            case 3:
                standardView.setTextColor(context.getResources().getColor(R.color.playback_model_blue_color));
                wbFullScreenView.setTextColor(context.getResources().getColor(R.color.white));
                videoFullScreenView.setTextColor(context.getResources().getColor(R.color.white));

                standardDot.setVisibility(View.VISIBLE);
                wbFullScreenDot.setVisibility(View.GONE);
                videoFullScreenDot.setVisibility(View.GONE);

                break;
        }
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // This runs on every close, including the dismiss() in onClick() and the one at the start
        // of a later show().
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismissed();
            }
        });
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        // The popup is centred horizontally on the target's left edge, with its bottom 110 scaled
        // units above the target's top. A target at (400, 900) with 200 by 150 content and a scale
        // of 1.0 gives (300, 640).
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, location[0] - popupWidth / 2, (int) (location[1] - popupHeight - 110*ScreenAdapter.getWidthScale()));
    }



    /**
     * Each tap fires exactly one selection callback, and onDismissed() fires whenever the window
     * closes, including after a selection.
     */
    public interface PlaybackModelListener {
        void onWbFullScreenSelected();
        void onVideoFullScreenSelected();
        void onStandardSelected();
        void onDismissed();
    }


    /**
     * The handler stores the new mode, calls the matching callback and only then closes the
     * window, so the selection callback always runs before onDismissed().
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wb_full_screen) {
            playbackModel = 1;
            listener.onWbFullScreenSelected();
            dismiss();
        } else if (id == R.id.video_full_screen) {
            playbackModel = 2;
            listener.onVideoFullScreenSelected();
            dismiss();
        } else if (id == R.id.standard) {
            playbackModel = 3;
            listener.onStandardSelected();
            dismiss();
        }
    }



}
