package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.ManagedRealmValue
import unnamed.MixedValue
import unnamed.createAccessor
import unnamed.setAt

class SymbolRealmSetValue51(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (MixedValue) -> Any? {
    /**
     * Writes value at index 0 through the list accessor for field key and returns setAt's result.
     * Throws ClassCastException unless value is a ManagedRealmValue.
     */
    override fun invoke(it: MixedValue): Any? {
        return setAt(
            createAccessor(obj.mediator, obj.owner, a.q(obj.objectPointer, key).also { a.l(it) }, false, false),
            0,
            (value as ManagedRealmValue).toListValue(),
            updatePolicy,
            cache
        )
    }
}
