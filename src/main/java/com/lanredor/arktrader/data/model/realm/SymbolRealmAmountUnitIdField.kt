/*
 * Exposes SymbolRealm.amountUnitId as a mutable property reference; get reads the Int from the
 * receiver cast to SymbolRealm.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmAmountUnitIdField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "amountUnitId", "getAmountUnitId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).amountUnitId
    // Any Number is accepted and truncated by toInt, so 3.7 stores 3.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).amountUnitId = (value as Number).toInt()
    }
}
