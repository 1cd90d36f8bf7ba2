/*
 * First stage of the settle check. After 200 ms it stores its scrollY in the fragment's
 * lastScrollY, then starts a second 200 ms timer that hands itself to ScrollSettleAction, which
 * compares the two.
 */
package com.qualera.main.fragment

import app.network.RxTransformers
import com.qualera.util.LogUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ScrollDelayAction(internal val listener: ScrollChangeListener, internal val scrollY: Int, private val oldScrollY: Int): Consumer<Long> {
    override fun accept(t: Long) {
        listener.fragment.lastScrollY = scrollY
        LogUtils.logDebugWithTag("Consult", "at delay at scrollY is $scrollY and oldScrollY is $oldScrollY")

        Observable.timer(200, TimeUnit.MILLISECONDS)
            .compose(RxTransformers.applyIoToMainObservable())
            .subscribe(ScrollSettleAction(this))
    }
}
