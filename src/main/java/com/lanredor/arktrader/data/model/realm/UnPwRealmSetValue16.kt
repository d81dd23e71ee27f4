package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.mt2
import unnamed.nv1
import unnamed.pv1
import unnamed.ty2
import unnamed.RealmObjectReference

/**
 * Fills the dictionary at key of obj from value.
 */
public class UnPwRealmSetValue16(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (nv1) -> Unit {
  override fun invoke(realmValue: nv1) {
    val dictionaryPointer = a.p(obj.objectPointer, key)
    a.e(dictionaryPointer)
    // value is cast to pv1 only after a.p and a.e ran.
    ty2.R(mt2.s(obj.mediator, obj.owner, dictionaryPointer, false, false), (value as pv1).d(), updatePolicy, cache)
  }
}
