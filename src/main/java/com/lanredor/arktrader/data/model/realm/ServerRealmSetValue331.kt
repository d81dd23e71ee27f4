/*
 * Creates a managed list for column key of obj from the pointer a.q returns. It inserts value's
 * elements at index 0 through ListOperations.insertAll and returns that call's result.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue331(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Any? {

    override fun invoke(realmValue: RealmValue): Any? {
        val linkPtr = a.q(obj.objectPointer, key)
        a.l(linkPtr)
        // The list is created before value is cast, so a null or non-RealmValueImpl value throws
        // only after ManagedLists.create has run.
        return ListOperations.insertAll(ManagedLists.create(obj.mediator, obj.owner, linkPtr, false, false), 0, (value as RealmValueImpl).asList(), updatePolicy, cache)
    }
}
