// ptr of LongPointerWrapper is internal to the Realm cinterop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI

import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/**
 * Writes the holder's value into the field at key through the native setter. Nothing is imported
 * or checked first.
 */
class ServerRealmSetValue65(private val obj: RealmObjectReference, private val key: Long) : (RealmValueHolder) -> Unit {

    override fun invoke(realmValue: RealmValueHolder) {
        val pointer = obj.objectPointer.ptr
        // Read only so that NativeInit is initialized before the native call.
        val init = NativeInit.state
        realmcJNI.realm_set_value(pointer, key, realmValue.value.swigCPtr, realmValue.value, false)
    }
}
