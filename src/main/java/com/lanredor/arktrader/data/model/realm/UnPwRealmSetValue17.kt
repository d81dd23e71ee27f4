@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.nt2
import unnamed.ox1
import unnamed.xw1

/**
 * Writes result.a straight to column key of obj, with no owner check and no nx1.a step, unlike the
 * object setters.
 */
public class UnPwRealmSetValue17(
  private val obj: xw1,
  private val key: Long
) : (ox1) -> Unit {
  override fun invoke(result: ox1) {
    setRealmValue(result.a)
  }

  private fun setRealmValue(realmValue: realm_value_t) {
    // The raw pointer is internal to the interop module.
    val objectPointer = obj.q.ptr
    // Read only for its class initialization.
    nt2.a
    realmcJNI.realm_set_value(objectPointer, key, realmValue.swigCPtr, realmValue, false)
  }
}
