package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Looks up the handle for property key on obj.objectPointer and wraps it with ManagedLists.create. The result of ListOperations.insertAll is
 * returned.
 */
class ServerRealmSetValue43(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Any? {
    override fun invoke(p1: RealmValue): Any? {
        val reference = obj
        val pointer: LongPointerWrapper<*> = run {
            val result = a.q(obj.objectPointer, key)
            a.l(result)
            result
        }
        // value must be a RealmValueImpl. Otherwise a ClassCastException is thrown after ManagedLists.create has already
        // run.
        return ListOperations.insertAll(
            ManagedLists.create(reference.mediator, reference.owner, pointer, false, false),
            0,
            (value as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
