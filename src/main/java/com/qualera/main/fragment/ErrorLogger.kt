/*
 * Passes each Throwable it receives to NetworkErrorHandler.handleError, so it can serve as an
 * RxJava error consumer.
 */
package com.qualera.main.fragment

import app.network.NetworkErrorHandler
import io.reactivex.functions.Consumer

internal object ErrorLogger: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        NetworkErrorHandler.handleError(t)
    }
}
