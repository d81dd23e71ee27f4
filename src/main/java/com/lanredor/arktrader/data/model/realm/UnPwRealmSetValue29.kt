package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.RealmObjectReference
import unnamed.RealmValueWrapper

/**
 * Passes an already converted raw value unchanged to realm_set_value for the field at key.
 */
class UnPwRealmSetValue29(
    private val obj: RealmObjectReference,
    private val key: Long
) : (RealmValueWrapper) -> Unit {
    override fun invoke(value: RealmValueWrapper) {
        val rawValue = value.raw
        realmcJNI.realm_set_value(
            obj.pointer.ptr,
            key,
            rawValue.swigCPtr,
            rawValue,
            false
        )
    }
}
