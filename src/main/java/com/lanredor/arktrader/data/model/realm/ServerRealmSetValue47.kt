package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.dk2
import unnamed.ld1
import unnamed.nv1
import unnamed.pv1
import unnamed.RealmObjectReference

/**
 * Looks up the handle for property key on obj.objectPointer and wraps it with dk2.E. The result of ld1.L is
 * returned.
 */
class ServerRealmSetValue47(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (nv1) -> Any? {
    override fun invoke(p1: nv1): Any? {
        val reference = obj
        val pointer: LongPointerWrapper<*> = run {
            val result = a.q(obj.objectPointer, key)
            a.l(result)
            result
        }
        // value must be a pv1. Otherwise a ClassCastException is thrown after dk2.E has already
        // run.
        return ld1.L(
            dk2.E(reference.mediator, reference.owner, pointer, false, false),
            0,
            (value as pv1).g(),
            updatePolicy,
            cache
        )
    }
}
