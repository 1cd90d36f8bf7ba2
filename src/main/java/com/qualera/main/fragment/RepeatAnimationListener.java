package com.qualera.main.fragment;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/** When an animation ends, starts the next one on the same view after a short pause. */
public class RepeatAnimationListener implements Animation.AnimationListener {
    private final Handler handler;
    private final View view;
    private final Animation next;

    public RepeatAnimationListener(Handler handler, View view, Animation next) {
        this.handler = handler;
        this.view = view;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.postDelayed(() -> view.startAnimation(next), 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
