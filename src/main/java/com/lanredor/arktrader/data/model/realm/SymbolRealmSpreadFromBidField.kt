/*
 * Binds SymbolRealm.spreadFromBid, a Boolean per its "()Z" signature, as a mutable property
 * reference on a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmSpreadFromBidField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "spreadFromBid", "getSpreadFromBid()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).spreadFromBid
    // The value must be a Boolean, and no conversion from other types takes place.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).spreadFromBid = value as Boolean
    }
}
