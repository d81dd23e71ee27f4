/*
 * Exposes SymbolRealm.refDirectCalculation, a Boolean per its "()Z" signature, as a mutable
 * property reference on a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmRefDirectCalculationField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "refDirectCalculation", "getRefDirectCalculation()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).refDirectCalculation
    // Only an actual Boolean is accepted, so a number such as 1 throws ClassCastException instead
    // of becoming true.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).refDirectCalculation = value as Boolean
    }
}
