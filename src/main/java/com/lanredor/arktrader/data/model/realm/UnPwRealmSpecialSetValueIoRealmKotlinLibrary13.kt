/*
 * Has the same shape as UnPwRealmSpecialSetValueIoRealmKotlinLibrary1. The untyped invoke casts to
 * RealmValueHolder, and the typed invoke sends its realm_value_t with obj's pointer and key to
 * realmcJNI.realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/* synthetic */ class UnPwRealmSpecialSetValueIoRealmKotlinLibrary13(
    private val obj: RealmObjectReference,
    private val key: Long
) : ((Any?) -> Unit) {
    /**
     * A null or non-RealmValueHolder argument makes the cast throw, so no write happens.
     */
    override operator fun invoke(input: Any?) {
        return invoke(input as RealmValueHolder)
    }

    fun invoke(realmValue: RealmValueHolder) {
        val reference = obj
        val key = key
        val value: realm_value_t = realmValue.value
        val pointer = reference.objectPointer.ptr
        val state = NativeInit.state
        realmcJNI.realm_set_value(pointer, key, value.swigCPtr, value, false)
    }
}
