package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeVersion
import unnamed.RealmObjectReference
import unnamed.RealmValueResult

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class ServerRealmSetValue297(val obj: RealmObjectReference, val key: Long) : (RealmValueResult) -> Unit {
    /**
     * Writes the value carried by realmValue straight into the field with this key on obj.
     */
    override fun invoke(realmValue: RealmValueResult) {
        val value = realmValue.value
        val objectPtr = obj.objectPointer.ptr
        NativeVersion.version
        realmcJNI.realm_set_value(objectPtr, key, value.swigCPtr, value, false)
    }
}
