/*
 * Inserts the elements of the constructor's `value`, read as a list, at index 0 of list field
 * `key` on `obj`, and returns the result of insertAll.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a

import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue111(
    private val obj : RealmObjectReference,
    private val key : Long,
    private val value : Any?,
    private val updatePolicy : UpdatePolicy,
    private val cache : Map<*, *>) : (RealmValue) -> Any? {
  override fun invoke(realmValue : RealmValue) : Any? {
    val list = a.q(obj.objectPointer, key)
    a.l(list)
    val reference = ManagedLists.create(obj.mediator, obj.owner, list, false, false)
    // The double cast throws ClassCastException unless `value` is a RealmValueImpl.
    return ListOperations.insertAll(reference, 0, (value as RealmValue as RealmValueImpl).asList(), updatePolicy, cache)
  }
}
