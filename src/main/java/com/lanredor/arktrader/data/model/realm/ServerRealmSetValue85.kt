/*
 * Stores the realm_value_t carried by each RealmValueHolder into property key of obj, handing it
 * unchanged to realm_set_value together with the object's native pointer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmValueHolder
import unnamed.RealmObjectReference

public class ServerRealmSetValue85(
    private val obj: RealmObjectReference,
    private val key: Long
) : (RealmValueHolder) -> Unit {

    public override fun invoke(realmValue: RealmValueHolder) {
        setRealmValue(obj = obj, key = key, value = realmValue.value)
    }

    private fun setRealmValue(
        obj: RealmObjectReference,
        key: Long,
        value: realm_value_t
    ) {
        val objPtr = obj.objectPointer.ptr
        // Reading NativeInit.state is kept only for what the read itself does, because the result
        // is discarded before the native call.
        NativeInit.state
        realmcJNI.realm_set_value(
            objPtr,
            key,
            value.swigCPtr,
            value,
            false
        )
    }

}
