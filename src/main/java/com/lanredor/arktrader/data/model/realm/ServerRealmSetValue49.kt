@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmValueHolder
import unnamed.RealmObjectReference

/**
 * Writes the realm_value_t carried by a RealmValueHolder into property key of the object at obj.objectPointer.ptr.
 */
class ServerRealmSetValue49(
    private val obj: RealmObjectReference,
    private val key: Long,
) : (RealmValueHolder) -> Unit {
    override fun invoke(p1: RealmValueHolder) = invoke(
        p1.value,
    )

    private fun invoke(p1: realm_value_t) {
        val reference = obj
        val propertyKey = key
        val objectPointer = reference.objectPointer.ptr
        // Touches NativeInit before the native call
        NativeInit.state
        // The value goes in as given; no conversion or owner check happens here.
        realmcJNI.realm_set_value(objectPointer, propertyKey, p1.swigCPtr, p1, false)
    }
}
