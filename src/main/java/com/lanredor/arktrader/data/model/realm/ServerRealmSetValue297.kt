/*
 * Writes a prepared value holder into the field at key of the native object behind obj.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class ServerRealmSetValue297(val obj: RealmObjectReference, val key: Long) : (RealmValueHolder) -> Unit {
    override fun invoke(realmValue: RealmValueHolder) {
        val value = realmValue.value
        val objectPtr = obj.objectPointer.ptr
        NativeInit.state
        // Passes both the raw pointer and the wrapper object itself to the native setter.
        realmcJNI.realm_set_value(objectPtr, key, value.swigCPtr, value, false)
    }
}
