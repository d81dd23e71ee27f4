package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class SymbolRealmSetValue51(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Any? {
    /**
     * Writes value at index 0 through the list accessor for field key and returns setAt's result.
     * Throws ClassCastException unless value is a RealmValueImpl.
     */
    override fun invoke(it: RealmValue): Any? {
        return ListOperations.insertAll(
            ManagedLists.create(obj.mediator, obj.owner, a.q(obj.objectPointer, key).also { a.l(it) }, false, false),
            0,
            (value as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
