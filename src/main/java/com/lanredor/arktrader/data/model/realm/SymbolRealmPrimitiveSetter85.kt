@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/**
 * Writes a value that is already converted for the native layer into the property [key] of [obj].
 */
public class SymbolRealmPrimitiveSetter85(
  private val obj: RealmObjectReference,
  private val key: Long,
) : kotlin.jvm.functions.Function1<RealmValueHolder, kotlin.Unit> {
  override fun invoke(realmValue: RealmValueHolder) {
    val pointer = obj.objectPointer.ptr
    val interopValue = NativeInit.state
    // Passes the value unchanged, with a field read from it. Nothing is converted here, so callers
    // must convert first.
    realmcJNI.realm_set_value(pointer, key, realmValue.value.swigCPtr, realmValue.value, false)
  }
}
