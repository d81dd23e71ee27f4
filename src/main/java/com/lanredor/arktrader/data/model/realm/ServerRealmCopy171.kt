@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

// Replaces the property [key] of [obj] with a new collection and inserts the elements of [value].
class ServerRealmCopy171(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Any?> {
    override fun invoke(realmValue: RealmValue): Any? {
        // realmValue is not read; the elements come from the value captured at construction.
        val pointer = a.q(obj.objectPointer, key)
        a.l(pointer)
        // value must be a RealmValue that is a RealmValueImpl, or the cast throws ClassCastException. The ListOperations.insertAll
        // result is returned to the caller.
        return ListOperations.insertAll(
            ManagedLists.create(
                obj.mediator,
                obj.owner,
                pointer,
                false,
                false
            ),
            0,
            (value as RealmValue as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
