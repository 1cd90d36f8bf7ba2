/*
 * Process-wide event bus: post pushes any object into one serialized publish relay, and each
 * observe call filters that stream by class and buffers it as a Flowable, so subscribers only get
 * events posted after they subscribe.
 */
package com.qualera.util

import androidx.annotation.CheckResult
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.reflect.KClass

/**
 * Rx事件总线
 */
object RxBus {
    private val relay: Relay<Any> = PublishRelay.create<Any>().toSerialized()

    /**
     * 注册事件.
     */
    @CheckResult
    fun <T> observeType(eventType: Class<T>): Flowable<T> = relay.ofType(eventType).toFlowable(BackpressureStrategy.BUFFER)

    @CheckResult
    fun <T : Any> observeKType(eventType: KClass<T>): Flowable<T> = observeType(eventType.java)

    @CheckResult
    fun hasObservers(): Boolean = relay.hasObservers()

    /**
     * 发送事件.
     */
    fun post(event: Any) = relay.accept(event)
}
