/*
 * Fills list property key of obj. A native handle from the interop helpers is wrapped by
 * ManagedLists.create with obj's mediator and owner, then ListOperations.insertAll puts
 * value.asList() at index 0 and its result is returned.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * The inserted items come from the captured value, not the invoke argument, and a null value fails
 * the cast.
 */
public class UnPwRealmSetValue19(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (RealmValue) -> Any {
  override fun invoke(realmValue: RealmValue): Any {
    val listPointer = a.q(obj.objectPointer, key)
    a.l(listPointer)
    // value is cast to RealmValueImpl only after a.q and a.l ran.
    return ListOperations.insertAll(ManagedLists.create(obj.mediator, obj.owner, listPointer, false, false), 0, (value as RealmValueImpl).asList(), updatePolicy, cache)
  }
}
