package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

    /**
     * Writes the list held in value into the list reached through key on obj, passing index 0, and
     * returns ListOperations.insertAll's result. A non-RealmValueImpl value throws ClassCastException.
     */
    class SetListValue243(private val obj: RealmObjectReference, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: Map<Any, Any>) : (RealmValue) -> Any? {
        override fun invoke(realmValue: RealmValue): Any? {
            val keyValue = this.key
            val pointer = a.q(this.obj.objectPointer, keyValue)
            a.l(pointer)
            val context = this.obj.mediator
            val handle = this.obj.owner
            val valueImpl = this.value as RealmValueImpl
            val policy = this.updatePolicy
            val cacheMap = this.cache
            return ListOperations.insertAll(ManagedLists.create(context, handle, pointer, false, false), 0, valueImpl.asList(), policy, cacheMap)
        }
    }
