/*
 * Writes one prepared value into a field of a managed object. invoke takes the realm_value_t from
 * a RealmValueHolder and passes obj's native pointer, key and that value to
 * realmcJNI.realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/* synthetic */ class UnPwRealmSpecialSetValueIoRealmKotlinLibrary1(
    private val obj: RealmObjectReference,
    private val key: Long
) : ((Any?) -> Unit) {
    /**
     * A null or non-RealmValueHolder argument makes this cast throw before anything is written.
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
