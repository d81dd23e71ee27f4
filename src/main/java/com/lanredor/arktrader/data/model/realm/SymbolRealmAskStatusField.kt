/*
 * Exposes SymbolRealm.askStatus as a mutable property reference whose get and set both cast the
 * receiver to SymbolRealm.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmAskStatusField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "askStatus", "getAskStatus()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).askStatus
    // A Long or Double value is narrowed by toInt before it is stored.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).askStatus = (value as Number).toInt()
    }
}
