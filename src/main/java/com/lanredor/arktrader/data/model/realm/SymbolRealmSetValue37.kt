// ptr is internal to the Realm interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

/** Stores the given native value in the field [key] of [obj]. */
class SymbolRealmSetValue37(
    val obj: RealmObjectReference,
    val key: Long
) : Function1<RealmValueHolder, Unit> {

    /**
     * The boxed value is stored as given, and this class does no conversion or copy of it.
     */
    override fun invoke(realmValueBox: RealmValueHolder) {
        val realmValue = realmValueBox.value
        val objectPointer = obj.objectPointer.ptr
        val interopState = NativeInit.state
        // The tag and the value both come from the same boxed value, so they always describe one
        // another.
        realmcJNI.realm_set_value(objectPointer, key, realmValue.swigCPtr, realmValue, false)
    }
}
