/*
 * Exposes SymbolRealm.close as a mutable property reference that reads and writes the Double on
 * the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmCloseField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "close", "getClose()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).close
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).close = (value as Number).toDouble()
    }
}
