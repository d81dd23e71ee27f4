/*
 * Wraps one list-field insert as a function value. Calling it ignores its argument. It turns the
 * captured value into a list and inserts every element into a managed list created for field key
 * of obj.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/** Inserts the captured [value] into the collection held in the field [key] of [obj]. */
class SymbolRealmSetValue35(
    val obj: RealmObjectReference,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<Any?, Any?>
) : Function1<RealmValue, Any?> {

    override fun invoke(realmValue: RealmValue): Any? {
        val wrapper = a.q(obj.objectPointer, key)
        a.l(wrapper)
        // Index 0 places the new elements before any already in the list. The insertAll result is
        // returned as is. A captured value that is not a RealmValueImpl throws ClassCastException.
        return ListOperations.insertAll(ManagedLists.create(obj.mediator, obj.owner, wrapper, false, false), 0, (value as RealmValue as RealmValueImpl).asList(), updatePolicy, cache)
    }
}
