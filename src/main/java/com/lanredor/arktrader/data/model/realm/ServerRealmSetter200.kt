package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes the dictionary held by [value] into the dictionary property [key] of [obj],
 * using [updatePolicy] and [cache] for the entries.
 */
class ServerRealmSetter200(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        val wrapper = a.p(obj.objectPointer, key)
        a.e(wrapper)
        // Puts every entry of [value] into the managed dictionary built on wrapper. [value] must
        // be a RealmValueImpl, so null or any other type fails the cast.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(obj.mediator, obj.owner, wrapper, false, false),
            (value as RealmValue as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
