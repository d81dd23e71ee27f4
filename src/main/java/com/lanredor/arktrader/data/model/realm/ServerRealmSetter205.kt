package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmValueHolder
import unnamed.RealmObjectReference

/**
 * Writes a native value straight into the property [key] of [obj].
 */
class ServerRealmSetter205(
    private val obj: RealmObjectReference,
    private val key: Long
) : (RealmValueHolder) -> Unit {
    override fun invoke(realmValue: RealmValueHolder) {
        val pointer = obj.objectPointer.ptr
        // read for its class initialisation before the native call
        val initToken = NativeInit.state
        // The value's a field goes alongside the value itself. Nothing is allocated or freed here;
        // the caller keeps the memory behind [realmValue].
        realmcJNI.realm_set_value(pointer, key, realmValue.value.swigCPtr, realmValue.value, false)
    }
}
