package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryImporter
import unnamed.DictionaryOperators
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.TypedRealmValue

class ServerRealmSetValue296(val obj: RealmObjectReference, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        val nativePointer = a.p(obj.objectPointer, key)
        a.e(nativePointer)
        // Puts every entry of value into the dictionary field at key under updatePolicy; value
        // must cast to TypedRealmValue or this throws.
        DictionaryImporter.putAll(DictionaryOperators.createDictionaryOperator(obj.mediator, obj.owner, nativePointer, false, false), (value as TypedRealmValue).asMap(), updatePolicy, cache)
    }
}
