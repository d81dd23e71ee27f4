/*
 * Passes a value the caller already holds in native form straight to realm_set_value for one
 * property of obj's object. Nothing here converts, imports, checks validity or frees that value.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/**
 * Writes a native realm value directly into the property with the given key of a managed [SymbolRealm].
 */
@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "UNUSED",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
)
class SymbolRealmSetValue25(private val obj: RealmObjectReference, private val key: Long) : (RealmValueHolder) -> Unit  {
    override operator fun invoke(realmValue: RealmValueHolder) {
        val nativePointer = obj.objectPointer.ptr
        val interopCode = NativeInit.state
        // Both the native pointer and the holder's value object are passed, so the Java wrapper
        // stays referenced for the duration of the native call.
        realmcJNI.realm_set_value(nativePointer, key, realmValue.value.swigCPtr, realmValue.value, false)
     }
}
