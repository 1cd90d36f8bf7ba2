/*
 * Chains the rank-count animations. When the animation it listens to ends, it waits 500 ms on the
 * given Handler, then clears the view's current animation and starts the given set on it.
 */
package com.qualera.main.fragment

import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.TextView

internal class TransAnimationListener(
        private val handler: Handler,
        private val view: TextView,
        private val set: AnimationSet)
    : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        handler.postDelayed({
            view.clearAnimation()
            view.startAnimation(set)
        }, 500)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
