/*
 * Fills a dictionary field of a Realm object from the stored value when invoked.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import io.realm.kotlin.internal.interop.a

import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue56(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        // k is built from obj's pointer and key, and is passed to a.e before
        // ManagedDictionaries.create uses it.
        val k = a.p(obj.objectPointer, key)
        a.e(k)
        // value must be a RealmValueImpl or the cast throws ClassCastException; updatePolicy and
        // cache are passed through to putAll unchanged.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(
                obj.mediator,
                obj.owner,
                k,
                false,
                false
            ),
            (this@ServerRealmSetValue56.value as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
