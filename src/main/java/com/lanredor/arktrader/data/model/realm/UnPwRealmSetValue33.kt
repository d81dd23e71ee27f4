/*
 * Writes the holder's native value straight into the field at key on obj, with no validity check
 * or object import beforehand.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

class UnPwRealmSetValue33(
    private val obj: RealmObjectReference,
    private val key: Long
) : (RealmValueHolder) -> Unit {
    override fun invoke(value: RealmValueHolder) {
        val rawValue = value.value
        // The wrapper is passed with its pointer, which keeps it reachable during the native call.
        realmcJNI.realm_set_value(
            obj.objectPointer.ptr,
            key,
            rawValue.swigCPtr,
            rawValue,
            false
        )
    }
}
