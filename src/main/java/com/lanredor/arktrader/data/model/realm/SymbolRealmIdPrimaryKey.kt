/*
 * Binds SymbolRealm.id as a mutable property reference, with the same get and set behavior as
 * SymbolRealmIdField.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmIdPrimaryKey
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "id", "getId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).id
    // A value that is not a Number throws ClassCastException before id is changed.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).id = (value as Number).toInt()
    }
}
