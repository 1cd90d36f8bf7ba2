/*
 * Shows a short toast for each stage of an ARouter navigation (found, arrival, interruption,
 * lost), so the routing outcome is visible on screen. The postcard argument is ignored in every
 * case.
 */
package com.test

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.qualera.util.ToastUtil

class NavigationLogCallback : NavigationCallback {
    override fun onArrival(postcard: Postcard?) {
        ToastUtil.showShortToast("url onArrival")
    }

    override fun onFound(postcard: Postcard?) {
        ToastUtil.showShortToast("url onFound")
    }

    override fun onInterrupt(postcard: Postcard?) {
        ToastUtil.showShortToast("url onInterrupt")
    }

    override fun onLost(postcard: Postcard?) {
        ToastUtil.showShortToast("url 丢失")
    }
}
