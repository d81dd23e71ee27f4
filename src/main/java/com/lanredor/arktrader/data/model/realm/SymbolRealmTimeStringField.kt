/*
 * Exposes SymbolRealm.timeString as a mutable property reference that reads and writes a String on
 * the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmTimeStringField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "timeString", "getTimeString()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).timeString
    // The String is stored unparsed, and a value that is not a String throws ClassCastException.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).timeString = value as String
    }
}
