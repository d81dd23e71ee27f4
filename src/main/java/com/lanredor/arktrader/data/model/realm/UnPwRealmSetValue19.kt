package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.dk2
import unnamed.ld1
import unnamed.nv1
import unnamed.pv1
import unnamed.RealmObjectReference

/**
 * Fills the list at key of obj from value.
 */
public class UnPwRealmSetValue19(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (nv1) -> Any {
  override fun invoke(realmValue: nv1): Any {
    val listPointer = a.q(obj.objectPointer, key)
    a.l(listPointer)
    // value is cast to pv1 only after a.q and a.l ran.
    return ld1.L(dk2.E(obj.mediator, obj.owner, listPointer, false, false), 0, (value as pv1).g(), updatePolicy, cache)
  }
}
