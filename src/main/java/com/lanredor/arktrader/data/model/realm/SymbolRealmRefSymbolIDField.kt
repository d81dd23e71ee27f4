/*
 * Binds SymbolRealm.refSymbolID as a mutable property reference that reads and writes the Int on a
 * cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmRefSymbolIDField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "refSymbolID", "getRefSymbolID()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).refSymbolID
    // Numbers are narrowed with toInt, so a Long 15 stores 15.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).refSymbolID = (value as Number).toInt()
    }
}
