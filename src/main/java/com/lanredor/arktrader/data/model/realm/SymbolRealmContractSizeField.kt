/*
 * Binds SymbolRealm.contractSize as a mutable property reference; both accessors cast the receiver
 * to SymbolRealm first.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmContractSizeField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "contractSize", "getContractSize()D", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).contractSize
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).contractSize = (value as Number).toDouble()
    }
}
