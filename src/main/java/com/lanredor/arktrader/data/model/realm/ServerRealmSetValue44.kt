package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.mt2
import unnamed.nv1
import unnamed.pv1
import unnamed.ty2
import unnamed.RealmObjectReference

/**
 * Looks up the handle for property key on obj.objectPointer, wraps it with mt2.s, and hands it to ty2.R.
 */
class ServerRealmSetValue44(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (nv1) -> Unit {
    override fun invoke(p1: nv1) {
        val reference = obj
        val pointer: LongPointerWrapper<*> = run {
            val result = a.p(obj.objectPointer, key)
            a.e(result)
            result
        }
        // value must be a pv1. Otherwise a ClassCastException is thrown after mt2.s has already
        // run.
        ty2.R(
            mt2.s(reference.mediator, reference.owner, pointer, false, false),
            (value as pv1).d(),
            updatePolicy,
            cache
        )
    }
}
