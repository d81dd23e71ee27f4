/*
 * Binds SymbolRealm.decimalDigits as a mutable property reference that reads and writes the Int on
 * the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmDecimalDigitsField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "decimalDigits", "getDecimalDigits()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).decimalDigits
    // A Double 2.0 passed here is stored as 2 after toInt.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).decimalDigits = (value as Number).toInt()
    }
}
