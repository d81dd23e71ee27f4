/*
 * Exposes SymbolRealm.expiryDate as a mutable property reference that reads and writes a String on
 * the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmExpiryDateField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "expiryDate", "getExpiryDate()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).expiryDate
    // The String is stored as given, and no date parsing or format check happens here.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).expiryDate = value as String
    }
}
