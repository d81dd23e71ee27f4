@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI

import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/**
 * Writes a value that is already converted into the field identified by key; no object import or
 * cleanup happens here.
 */
class ServerRealmSetValue1(val obj: RealmObjectReference, val key: kotlin.Long) : kotlin.jvm.functions.Function1<RealmValueHolder, kotlin.Unit> {
    override fun invoke(p1: RealmValueHolder) {
        val realmValue = p1.value
        // ptr is internal to the interop module, hence the file-level suppression
        val objectPtr = obj.objectPointer.ptr
        // Static read that precedes the native call
        NativeInit.state
        realmcJNI.realm_set_value(objectPtr, key, realmValue.swigCPtr, realmValue, false)
    }
}
