package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.mt2
import unnamed.nv1
import unnamed.pv1
import unnamed.ty2
import unnamed.RealmObjectReference

public class ServerRealmSetValue80(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : (nv1) -> Unit {
    public override fun invoke(realmValue: nv1) {
        val wrapper = a.p(obj.objectPointer, key)
        a.e(wrapper)
        // value must be a non-null pv1, or this cast throws after a.p and a.e have already run on
        // key.
        ty2.R(
            mt2.s(obj.mediator, obj.owner, wrapper, false, false),
            (value as pv1).d(),
            updatePolicy,
            cache
        )
    }
}
