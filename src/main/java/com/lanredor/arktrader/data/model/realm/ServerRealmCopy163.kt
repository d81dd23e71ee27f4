@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.dk2
import unnamed.ld1
import unnamed.nv1
import unnamed.pv1
import unnamed.RealmObjectReference

// Replaces the property [key] of [obj] with a new collection and inserts the elements of [value].
class ServerRealmCopy163(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<nv1, Any?> {
    override fun invoke(realmValue: nv1): Any? {
        // realmValue is not read; the elements come from the value captured at construction.
        val pointer = a.q(obj.objectPointer, key)
        a.l(pointer)
        // value must be an nv1 that is a pv1, or the cast throws ClassCastException. The ld1.L
        // result is returned to the caller.
        return ld1.L(
            dk2.E(
                obj.mediator,
                obj.owner,
                pointer,
                false,
                false
            ),
            0,
            (value as nv1 as pv1).g(),
            updatePolicy,
            cache
        )
    }
}
