/*
 * Exposes SymbolRealm.parentId, an Int per its "()I" signature, as a mutable property reference on
 * a cast receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SymbolRealmParentIdField
    : MutablePropertyReference1Impl(SymbolRealm::class.java, "parentId", "getParentId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SymbolRealm).parentId
    // Values are narrowed with toInt, so a Double 4.9 stores 4.
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SymbolRealm).parentId = (value as Number).toInt()
    }
}
