package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.dk2
import unnamed.ld1
import unnamed.nv1
import unnamed.pv1
import unnamed.RealmObjectReference

public class ServerRealmSetValue91(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : ((nv1) -> Any?) {

    public override fun invoke(realmValue: nv1): Any? {
        val wrapper = a.q(
            obj.objectPointer,
            key
        )
        a.l(wrapper)
        // value must be a non-null pv1, or this cast throws after a.q and a.l have run. The result
        // of ld1.L goes back to the caller.
        return ld1.L(
            dk2.E(
                obj.mediator,
                obj.owner,
                wrapper,
                false,
                false
            ),
            0,
            (value as pv1).g(),
            updatePolicy,
            cache
        )
    }

}
