/*
 * Binds SymbolRealm.pipLocation as a mutable property reference that reads and writes the Int on
 * the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmPipLocationField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "pipLocation", "getPipLocation()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).pipLocation
    // Any Number is accepted, so a Double -4.0 stores -4.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).pipLocation = (value as Number).toInt()
    }
}
