/*
 * Stores an already native realm_value_t on one object property with no conversion: invoke only
 * unwraps the RealmValueHolder and forwards to writeValue, which callers holding a raw value can
 * also call directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.RealmValueHolder
import unnamed.RealmObjectReference

// Writes an already converted value into the property [key] of [obj].
class ServerRealmSetRaw161(
    private val obj: RealmObjectReference,
    private val key: Long
) : Function1<RealmValueHolder, Unit> {
    override fun invoke(valueWrapper: RealmValueHolder) = writeValue(valueWrapper.value)

    public fun writeValue(value: realm_value_t) {
        // Passing value beside its own swigCPtr keeps the wrapper reachable during the native
        // call.
        realmcJNI.realm_set_value(
                obj.objectPointer.ptr,
                key,
                value.swigCPtr,
                value,
                false
            )
    }
}
