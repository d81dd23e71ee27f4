/*
 * Writes a native value that is already built into column key of obj's object with one
 * realmcJNI.realm_set_value call; the file Suppress lets the code reach the module-internal ptr.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

class ServerRealmSetValue329(
    private val obj: RealmObjectReference,
    private val key: Long
) : (RealmValueHolder) -> Unit {

    override fun invoke(realmValue: RealmValueHolder) {
        val nativeValue = realmValue.value
        // ptr is internal to the cinterop module
        val pointer = obj.objectPointer.ptr
        // Touches NativeInit before the native call.
        NativeInit.state
        // nativeValue goes in beside its swigCPtr so the SWIG wrapper stays reachable while native
        // code reads the raw pointer.
        realmcJNI.realm_set_value(pointer, key, nativeValue.swigCPtr, nativeValue, false)
    }
}
