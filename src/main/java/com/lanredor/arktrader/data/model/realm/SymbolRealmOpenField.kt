/*
 * Binds SymbolRealm.open as a mutable property reference that reads and writes its Double on a
 * cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmOpenField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "open", "getOpen()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).open
    // An Int 10 passed here is stored as 10.0.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).open = (value as Number).toDouble()
    }
}
