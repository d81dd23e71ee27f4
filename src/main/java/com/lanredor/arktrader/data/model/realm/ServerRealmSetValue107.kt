package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a

import unnamed.ListOps
import unnamed.NumberParser
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue107(
    private val obj : RealmObjectReference,
    private val key : Long,
    private val value : Any?,
    private val updatePolicy : UpdatePolicy,
    private val cache : Map<*, *>) : (RealmValue) -> Any? {
  /**
   * Uses the value given at construction and ignores realmValue; value must be a RealmValueImpl or
   * the casts throw.
   */
  override fun invoke(realmValue : RealmValue) : Any? {
    val list = a.q(obj.objectPointer, key)
    a.l(list)
    val reference = NumberParser.createObjectReference(obj.mediator, obj.owner, list, false, false)
    return ListOps.moveAllOf(reference, 0, (value as RealmValue as RealmValueImpl<*>).asList(), updatePolicy, cache)
  }
}
