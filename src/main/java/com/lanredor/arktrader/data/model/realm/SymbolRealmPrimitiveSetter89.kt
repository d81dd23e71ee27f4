@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.InteropConstants
import unnamed.ManagedObjectReference
import unnamed.ValueResult

/**
 * Writes a value that is already converted for the native layer into the property [key] of [obj].
 */
public class SymbolRealmPrimitiveSetter89(
  private val obj: ManagedObjectReference,
  private val key: Long,
) : kotlin.jvm.functions.Function1<ValueResult, kotlin.Unit> {
  override fun invoke(realmValue: ValueResult) {
    val pointer = obj.realm.ptr
    val interopValue = InteropConstants.value
    // Passes the value unchanged, with a field read from it. Nothing is converted here, so callers
    // must convert first.
    realmcJNI.realm_set_value(pointer, key, realmValue.value.a, realmValue.value, false)
  }
}
