@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.mt2
import unnamed.nv1
import unnamed.pv1
import unnamed.ty2
import unnamed.RealmObjectReference

// Replaces the property [key] of [obj] with a new keyed collection and puts all entries of [value].
class ServerRealmAccessor172(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<nv1, Unit> {
    override fun invoke(realmValue: nv1) {
        // realmValue is ignored; the entries come from the value captured at construction.
        val pointer = a.p(obj.objectPointer, key)
        a.e(pointer);

        // value must be a pv1, or the cast throws ClassCastException before ty2.R runs.
        ty2.R(
            mt2.s(obj.mediator, obj.owner, pointer,
                false,
                false
            ),
            (value as nv1 as pv1).d(),
            updatePolicy,
            cache
        )
    }
}
