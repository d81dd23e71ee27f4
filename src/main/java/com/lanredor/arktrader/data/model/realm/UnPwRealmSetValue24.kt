/*
 * Fills dictionary property key of obj. A native handle from the interop helpers is wrapped by
 * ManagedDictionaries.create with obj's mediator and owner, then DictionaryOperations.putAll
 * copies value.asDictionary() into it using updatePolicy and cache.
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
 * The entries come from the captured value, not the invoke argument, and a null value fails the
 * cast.
 */
public class UnPwRealmSetValue24(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (RealmValue) -> Unit {
  override fun invoke(realmValue: RealmValue) {
    val dictionaryPointer = a.p(obj.objectPointer, key)
    a.e(dictionaryPointer)
    // value is cast to RealmValueImpl only after a.p and a.e ran.
    DictionaryOperations.putAll(ManagedDictionaries.create(obj.mediator, obj.owner, dictionaryPointer, false, false), (value as RealmValueImpl).asDictionary(), updatePolicy, cache)
  }
}
