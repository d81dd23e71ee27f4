package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes the captured list value into the property with the given key of a managed [SymbolRealm],
 * inserting its elements from index 0.
 */
@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "UNUSED",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * invoke returns whatever insertAll returns rather than Unit.
 */
class SymbolRealmSetValue23(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : (RealmValue) -> Any?  {
    override operator fun invoke(realmValue: RealmValue): Any? {
        return a.q(obj.objectPointer, key).let { fieldPinnedPtr ->
            a.l(fieldPinnedPtr)
            // Index 0 puts the captured elements ahead of any the list already holds, and a
            // captured value that is not a RealmValueImpl throws ClassCastException.
            ListOperations.insertAll(ManagedLists.create(obj.mediator, obj.owner, fieldPinnedPtr, false, false), 0, (this.value as RealmValueImpl).asList(), updatePolicy, cache)
        }
     }
}
