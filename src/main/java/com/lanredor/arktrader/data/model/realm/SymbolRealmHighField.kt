/*
 * Binds SymbolRealm.high as a mutable property reference that reads and writes its Double on a
 * cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmHighField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "high", "getHigh()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).high
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).high = (value as Number).toDouble()
    }
}
