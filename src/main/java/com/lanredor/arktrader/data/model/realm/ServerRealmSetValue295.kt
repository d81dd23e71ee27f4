package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue295(val obj: RealmObjectReference, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Any? {


    override fun invoke(realmValue: RealmValue): Any? {
        val nativePointer = a.q(obj.objectPointer, key)
        a.l(nativePointer)
        // Inserts every element of value into the list field at key from index 0; value must cast
        // to RealmValueImpl or this throws.
        return ListOperations.insertAll(ManagedLists.create(obj.mediator, obj.owner, nativePointer, false, false), 0, (value as RealmValueImpl).asList(), updatePolicy, cache)
    }
}
