/*
 * Exposes SymbolRealm.spread as a mutable property reference holding a String, unlike the
 * Double-typed price properties.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmSpreadField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "spread", "getSpread()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).spread
    // Numeric values are not converted here, so passing a Double throws ClassCastException.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).spread = value as String
    }
}
