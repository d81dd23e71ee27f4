@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.nt2
import unnamed.ox1
import unnamed.xw1

/**
 * Writes the realm_value_t carried by an ox1 into property key of the object at obj.q.ptr.
 */
class ServerRealmSetValue49(
    private val obj: xw1,
    private val key: Long,
) : (ox1) -> Unit {
    override fun invoke(p1: ox1) = invoke(
        p1.a,
    )

    private fun invoke(p1: realm_value_t) {
        val reference = obj
        val propertyKey = key
        val objectPointer = reference.q.ptr
        // Touches nt2 before the native call
        nt2.a
        // The value goes in as given; no conversion or owner check happens here.
        realmcJNI.realm_set_value(objectPointer, propertyKey, p1.swigCPtr, p1, false)
    }
}
