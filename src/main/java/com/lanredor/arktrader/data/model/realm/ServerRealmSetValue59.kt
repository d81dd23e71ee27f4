/*
 * Adds the elements of a stored list to a list field of a Realm object, located by obj and key.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a

import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes the value given at construction through ListOperations and returns whatever write returns.
 */
class ServerRealmSetValue59(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Any? {

    override fun invoke(realmValue: RealmValue): Any? {
        // k is built from obj's pointer and key, and is passed to a.l before ManagedLists.create
        // uses it.
        val k = a.q(obj.objectPointer, key)
        a.l(k)
        // value must be a RealmValueImpl or the cast throws ClassCastException; updatePolicy and
        // cache are passed through unchanged.
        return ListOperations.insertAll(
            ManagedLists.create(
                obj.mediator,
                obj.owner,
                k,
                false,
                false
            ), 0, (value as RealmValueImpl).asList(), updatePolicy, cache
        )
    }
}
