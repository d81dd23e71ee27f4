@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmValueHolder
import unnamed.RealmObjectReference

/**
 * Writes result.value straight to column key of obj, with no owner check and no ObjectImporter.copyToRealm step, unlike the
 * object setters.
 */
public class UnPwRealmSetValue17(
  private val obj: RealmObjectReference,
  private val key: Long
) : (RealmValueHolder) -> Unit {
  override fun invoke(result: RealmValueHolder) {
    setRealmValue(result.value)
  }

  private fun setRealmValue(realmValue: realm_value_t) {
    // The raw pointer is internal to the interop module.
    val objectPointer = obj.objectPointer.ptr
    // Read only for its class initialization.
    NativeInit.state
    realmcJNI.realm_set_value(objectPointer, key, realmValue.swigCPtr, realmValue, false)
  }
}
