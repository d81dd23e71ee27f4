package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Looks up the handle for property key on obj.objectPointer, wraps it with ManagedDictionaries.create, and hands it to DictionaryOperations.putAll.
 */
class ServerRealmSetValue48(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Unit {
    override fun invoke(p1: RealmValue) {
        val reference = obj
        val pointer: LongPointerWrapper<*> = run {
            val result = a.p(obj.objectPointer, key)
            a.e(result)
            result
        }
        // value must be a RealmValueImpl. Otherwise a ClassCastException is thrown after ManagedDictionaries.create has already
        // run.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(reference.mediator, reference.owner, pointer, false, false),
            (value as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
