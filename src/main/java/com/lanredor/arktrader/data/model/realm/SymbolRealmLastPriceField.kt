/*
 * Exposes SymbolRealm.lastPrice as a mutable property reference that reads and writes the Double
 * on the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmLastPriceField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "lastPrice", "getLastPrice()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).lastPrice
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).lastPrice = (value as Number).toDouble()
    }
}
