/*
 * Detects when the content stops scrolling after the finger lifts. While touching, callbacks only
 * keep scrollPending set. Otherwise each callback resets lastScrollY and starts a 200 ms timer
 * into ScrollDelayAction, which records the position and later lets ScrollSettleAction clear
 * scrollPending.
 */
package com.qualera.main.fragment

import androidx.core.widget.NestedScrollView
import app.network.RxTransformers
import com.qualera.util.LogUtils
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ScrollChangeListener(val fragment: FirstMajorFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // 当用户正在触摸过程还在滑动时，保持标记
        if (fragment.touching) {
            if (!fragment.scrollPending) {
                fragment.markScrollPending()
            }
            return
        }

        // 手指离开后，延时200毫秒检查滚动是否已停止
        LogUtils.logDebugWithTag("Consult", "lostTouch")
        // Clears the recorded position, so any earlier pending settle check fails unless a later
        // delay stage records the same scrollY again.
        fragment.lastScrollY = Int.MIN_VALUE

        Observable.timer(200, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribe(ScrollDelayAction(this, scrollY, oldScrollY))
            .addTo(fragment.disposables)
    }
}
