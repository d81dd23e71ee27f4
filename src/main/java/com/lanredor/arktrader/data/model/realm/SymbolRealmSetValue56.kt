/*
 * Adds the entries of the dictionary in value to obj's managed dictionary field key using
 * DictionaryOperations.putAll, passing updatePolicy and cache through unchanged.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Throws ClassCastException unless value is a RealmValueImpl. The invoke argument is used only
 * while building the accessor.
 */
class SymbolRealmSetValue56(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Unit {
    override fun invoke(it: RealmValue) {
        // it inside also is the pointer returned by a.p, not the invoke parameter it shadows.
        // Since create is evaluated before the cast, a.p and a.e have already executed when value
        // turns out not to be a RealmValueImpl.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(obj.mediator, obj.owner, a.p(obj.objectPointer, key).also { a.e(it) }, false, false),
            (value as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
