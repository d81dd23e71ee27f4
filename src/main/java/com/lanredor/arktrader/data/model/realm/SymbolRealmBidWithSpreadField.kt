/*
 * Binds SymbolRealm.bidWithSpread as a mutable property reference that reads and writes the Double
 * through a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmBidWithSpreadField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "bidWithSpread", "getBidWithSpread()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).bidWithSpread
    // Accepts any Number, so a Float 1.5f is stored as the Double 1.5.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).bidWithSpread = (value as Number).toDouble()
    }
}
