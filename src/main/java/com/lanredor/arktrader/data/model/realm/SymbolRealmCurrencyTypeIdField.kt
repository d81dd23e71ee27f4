/*
 * Exposes SymbolRealm.currencyTypeId, an Int per its "()I" signature, as a mutable property
 * reference on a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmCurrencyTypeIdField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "currencyTypeId", "getCurrencyTypeId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).currencyTypeId
    // Values are converted with toInt, so a Long outside the Int range wraps instead of failing.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).currencyTypeId = (value as Number).toInt()
    }
}
