package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.RealmObjectReference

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
) : (MixedValue) -> Unit {
    override fun invoke(realmValue: MixedValue) {
        val wrapper = a.p(obj.objectPointer, key)
        a.e(wrapper)
        // Puts every entry of [value] into the managed dictionary built on wrapper. [value] must
        // be a MixedValueImpl, so null or any other type fails the cast.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(obj.mediator, obj.owner, wrapper, false, false),
            (value as MixedValue as MixedValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
