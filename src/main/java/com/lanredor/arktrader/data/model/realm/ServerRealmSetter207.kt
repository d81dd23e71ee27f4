package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes the list held by [value] into the list property [key] of [obj],
 * using [updatePolicy] and [cache] for the elements.
 */
class ServerRealmSetter207(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmValue) -> Any? {
    override fun invoke(realmValue: RealmValue): Any? {
        val wrapper = a.q(obj.objectPointer, key)
        a.l(wrapper)
        // Inserts every element of [value] from index 0. [value] must be a RealmValueImpl, so null
        // or any other type fails the cast; the insertAll result is returned.
        return ListOperations.insertAll(
            ManagedLists.create(obj.mediator, obj.owner, wrapper, false, false),
            0,
            (value as RealmValue as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
