package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue296(val obj: RealmObjectReference, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        val nativePointer = a.p(obj.objectPointer, key)
        a.e(nativePointer)
        // Puts every entry of value into the dictionary field at key under updatePolicy; value
        // must cast to RealmValueImpl or this throws.
        DictionaryOperations.putAll(ManagedDictionaries.create(obj.mediator, obj.owner, nativePointer, false, false), (value as RealmValueImpl).asDictionary(), updatePolicy, cache)
    }
}
