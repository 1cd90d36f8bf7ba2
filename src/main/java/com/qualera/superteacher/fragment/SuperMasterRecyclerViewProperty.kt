/*
 * Implements a Kotlin mutable property reference to SuperMasterFragment.superMasterRecyclerView,
 * bound to one fragment instance. get and set cast the stored receiver back to the fragment, then
 * read or write the field; set also casts the value to RecyclerView. name, signature and owner
 * describe the property for Kotlin reflection.
 */
package com.qualera.superteacher.fragment

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * SuperMasterFragment.superMasterRecyclerView 的属性引用
 */
internal class SuperMasterRecyclerViewProperty(receiver: SuperMasterFragment) : MutablePropertyReference0(receiver) {
    override fun get(): Any? = (receiver as SuperMasterFragment).superMasterRecyclerView
    override fun set(value: Any?) { (receiver as SuperMasterFragment).superMasterRecyclerView = value as RecyclerView  }
    override val name: String get() = "superMasterRecyclerView"
    override fun getSignature(): String = "getSuperMasterRecyclerView()Landroidx/recyclerview/widget/RecyclerView;"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(SuperMasterFragment::class.java)
}
