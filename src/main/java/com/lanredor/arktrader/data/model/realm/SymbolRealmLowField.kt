/*
 * Binds SymbolRealm.low as a mutable property reference; get and set both cast the receiver to
 * SymbolRealm.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmLowField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "low", "getLow()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).low
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).low = (value as Number).toDouble()
    }
}
