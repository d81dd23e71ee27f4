@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder
import unnamed.RealmValueImpl

/**
 * Passes the holder's native value unchanged to realm_set_value for field key of obj. Nothing here
 * converts or releases it.
 */
class SymbolRealmSetValue45(
    private val obj: RealmObjectReference,
    private val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(it: RealmValueHolder) {
        // Throws ClassCastException unless value is a RealmValueImpl. The invoke argument is
        // used only while building the accessor.
        setValue(it.value)
    }

    private fun setValue(value: realm_value_t) {
        // static read that triggers class initialization before the native call
        NativeInit.state
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, value.swigCPtr, value, false)
    }
}
