/*
 * Puts every entry of the constructor's `value`, read as a dictionary, into dictionary field `key`
 * on `obj`. It goes through a managed dictionary built from the native handle and uses the given
 * update policy and import cache.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import io.realm.kotlin.internal.interop.a

import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue104(
    private val obj : RealmObjectReference,
    private val key : Long,
    private val value : Any?,
    private val updatePolicy : UpdatePolicy,
    private val cache : Map<*, *>) : (RealmValue) -> Unit {
  override fun invoke(realmValue : RealmValue) {
    val nativeDictionary = a.p(obj.objectPointer, key)
    a.e(nativeDictionary)
    val dictionary = ManagedDictionaries.create(obj.mediator, obj.owner, nativeDictionary, false, false)
    // The cast throws ClassCastException unless `value` is a RealmValueImpl.
    DictionaryOperations.putAll(dictionary, (value as RealmValue as RealmValueImpl).asDictionary(), updatePolicy, cache)
  }
}
