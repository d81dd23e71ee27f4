// The object pointer's raw value is internal to the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI

import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/**
 * Writes an already converted value into field key of obj; unlike the object setters, it imports
 * nothing and skips obj.checkValid().
 */
class ServerRealmSetValue101(
    private val obj : RealmObjectReference,
    private val key : Long) : (RealmValueHolder) -> Unit {
  override fun invoke(realmValue : RealmValueHolder) {
    setValue(realmValue)
  }

  private fun setValue(value : RealmValueHolder) {
    val transport = value.value
    val objectPointer = obj.objectPointer.ptr
    // Reading the field makes sure NativeInit is initialised before the native call.
    NativeInit.state
    // The pointer is read on each call, so every write goes to obj's current native object.
    realmcJNI.realm_set_value(objectPointer, key, transport.swigCPtr, transport, false)
  }
}
