package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.ManagedRealmValue
import unnamed.MixedValue
import unnamed.assignValue
import unnamed.createRealmAccessor

/**
 * Throws ClassCastException unless value is a ManagedRealmValue. The invoke argument is used only
 * while building the accessor.
 */
class SymbolRealmSetValue52(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (MixedValue) -> Unit {
    override fun invoke(it: MixedValue) {
        assignValue(
            createRealmAccessor(obj.mediator, obj.owner, a.p(obj.objectPointer, key).also { a.e(it) }, false, false),
            (value as ManagedRealmValue).toObjectValue(),
            updatePolicy,
            cache
        )
    }
}
