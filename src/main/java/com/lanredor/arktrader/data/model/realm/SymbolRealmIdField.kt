/*
 * Exposes SymbolRealm.id as a mutable property reference, the same property that
 * SymbolRealmIdPrimaryKey targets.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmIdField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "id", "getId()I", 0) {
    override fun get(receiver: Any?): Any? {
        val realm = receiver as SymbolRealm
        return realm.id
    }

    override fun set(receiver: Any?, value: Any?) {
        val realm = receiver as SymbolRealm
        // Any Number is narrowed by toInt, so a Long 42 stores 42.
        realm.id = (value as Number).toInt()
    }
}
