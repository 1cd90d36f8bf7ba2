/*
 * Exposes MajorFragment's majorAdapter as a mutable property reference bound to one fragment; get
 * and set cast the stored receiver and read or write that property directly.
 */
package com.qualera.main.fragment.major

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class MajorAdapterReference(receiver: MajorFragment) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as MajorFragment).majorAdapter
    }

    override fun set(value: Any?) {
        (receiver as MajorFragment).majorAdapter = value as MajorAdapter
    }

    override val name: String
        get() = "majorAdapter"

    override fun getOwner(): KDeclarationContainer {
        return MajorFragment::class
    }

    override fun getSignature(): String {
        // JVM getter descriptor: takes no arguments and returns MajorAdapter.
        return "getMajorAdapter()Lcom/qualera/main/fragment/major/MajorAdapter;"
    }
}
