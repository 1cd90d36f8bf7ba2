/*
 * Centered popup that shows a video player for one URL given at construction, sized to at most 343
 * by 210 dp. onCreate loads the URL into the jz_video player, and dismissing the popup releases
 * the players.
 */
package com.qualera.main.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class CustomVideoPopupView2 extends CenterPopupView {
    private final Context context;
    private final String videoUrl;
    JzvdStd videoView;

    public CustomVideoPopupView2(@NonNull Context context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
    }

    private void playVideo(String videoPath) {
        videoView = findViewById(R.id.jz_video);
        // Passes an empty string as the player's title.
        videoView.setUp(videoPath, "");
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), because playVideo must find the jz_video view.
        ButterKnife.bind(this);
        playVideo(videoUrl);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.uni_detail_video_popup;
    }

    @Override
    public Drawable getBackground() {
       return getResources().getDrawable(R.drawable.bg_uni_detail_popup_video);
    }

    @Override
    protected int getMaxWidth() {
        return  DensityUtil.dp2px(getContext(),343.0f);
    }

    @Override
    protected int getMaxHeight() {
        return  DensityUtil.dp2px(getContext(),210.0f);
    }
    @Override
    protected void onDismiss() {
        // The popup has no other teardown, so this static Jzvd call is what releases the player
        // when it closes.
        Jzvd.releaseAllVideos();
    }
}
