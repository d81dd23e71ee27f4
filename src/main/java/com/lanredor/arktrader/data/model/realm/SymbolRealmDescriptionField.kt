/*
 * Exposes SymbolRealm.description, a String per its signature, as a mutable property reference on
 * a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmDescriptionField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "description", "getDescription()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).description
    // Only a String is accepted, and any other type throws ClassCastException; unlike the numeric
    // properties, nothing is converted.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).description = value as String
    }
}
