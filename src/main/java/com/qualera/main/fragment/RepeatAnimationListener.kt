/*
 * Used by ArticleListFragment to run a second count animation after the first one ends; start and
 * repeat callbacks do nothing.
 */
package com.qualera.main.fragment

import android.os.Handler
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.TextView

// Starts the given animation set on the view shortly after the observed animation ends
internal class RepeatAnimationListener(
    val handler: Handler,
    val textView: TextView,
    val animationSet: AnimationSet) : Animation.AnimationListener{

    override fun onAnimationEnd(animation: Animation) {
        handler.postDelayed(object: Runnable {
            override fun run() {
                // Drops the filled-after end state of the previous animation before the next set
                // starts.
                textView.clearAnimation()
                textView.startAnimation(animationSet)
            }
        }, 500L)
    }

    override fun onAnimationRepeat(animation: Animation) {

    }


    override fun onAnimationStart(animation: Animation) {

    }

}
