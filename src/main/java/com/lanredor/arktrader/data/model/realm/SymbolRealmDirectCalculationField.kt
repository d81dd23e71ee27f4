/*
 * Binds SymbolRealm.directCalculation, a Boolean per its "()Z" signature, as a mutable property
 * reference on a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmDirectCalculationField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "directCalculation", "getDirectCalculation()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).directCalculation
    // The value must already be a Boolean, so a string such as "true" is not parsed and throws.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).directCalculation = value as Boolean
    }
}
