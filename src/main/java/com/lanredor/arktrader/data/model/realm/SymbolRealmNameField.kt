/*
 * Exposes SymbolRealm.name, a String per its signature, as a mutable property reference on the
 * receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmNameField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "name", "getName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).name
    // Only String values are accepted, and anything else throws ClassCastException.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).name = value as String
    }
}
