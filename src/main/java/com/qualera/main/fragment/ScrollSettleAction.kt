package com.qualera.main.fragment

import io.reactivex.functions.Consumer

class ScrollSettleAction(private val delay: ScrollDelayAction): Consumer<Long> {
    override fun accept(t: Long) {
        delay.listener.fragment.apply {
            // If the lastScrollY is still the same, it means it has stopped.
            if (lastScrollY == delay.scrollY) {
                // the scrolling action finishes
                if (delay.listener.fragment.scrollPending) {
                    clearScrollPending()
                }
            }
        }
    }
}
