/*
 * Exposes SymbolRealm.bidStatus as a mutable property reference; get returns the Int boxed as Any.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmBidStatusField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "bidStatus", "getBidStatus()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).bidStatus
    // A receiver that is not a SymbolRealm makes the cast throw ClassCastException.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).bidStatus = (value as Number).toInt()
    }
}
