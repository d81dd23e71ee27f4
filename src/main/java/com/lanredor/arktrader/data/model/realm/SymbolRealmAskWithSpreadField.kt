/*
 * Binds SymbolRealm.askWithSpread, a Double per its "()D" signature, as a mutable property
 * reference on a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmAskWithSpreadField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "askWithSpread", "getAskWithSpread()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).askWithSpread
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).askWithSpread = (value as Number).toDouble()
    }
}
