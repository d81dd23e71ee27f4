@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.nt2
import unnamed.ox1
import unnamed.xw1

public class ServerRealmSetValue9(
    private val obj: xw1,
    private val key: Long
) : (ox1) -> Unit {

    public override fun invoke(realmValue: ox1) {
        setRealmValue(obj = obj, key = key, value = realmValue.a)
    }

    private fun setRealmValue(
        obj: xw1,
        key: Long,
        value: realm_value_t
    ) {
        val objPtr = obj.q.ptr
        nt2.a
        // Writes realmValue.a to the property key on obj's native pointer. false means the value
        // is not recorded as a default.
        realmcJNI.realm_set_value(
            objPtr,
            key,
            value.swigCPtr,
            value,
            false
        )
    }

}
