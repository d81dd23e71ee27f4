@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ij
import unnamed.kq0
import unnamed.mx2
import unnamed.NativeInit
import unnamed.nv1
import unnamed.nx1
import unnamed.pv1
import unnamed.RealmObjectReference

public class ServerRealmSetValue90(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : ((nv1) -> Unit) {

    public override fun invoke(realmValue: nv1) {
        var target: ij = (realmValue as pv1).k(ij::class)
        obj.checkValid()
        val realmObject = mx2.u(target)
        val owner = obj.owner
        // A managed target must have the same owner as obj (obj.owner). An object from another version
        // is rejected rather than written.
        if (realmObject != null) {
            if (realmObject.owner != owner) {
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
            }
        } else {
            // Unmanaged objects are copied into the realm first
            target = nx1.a(
                obj.mediator,
                owner.p(),
                target,
                updatePolicy,
                cache
            )
        }
        // target is managed here. Either it already was, or it is the copy returned by nx1.a, not
        // the caller's original.
        setRealmValue(
            obj = obj,
            key = key,
            value = target
        )

    }

    private fun setRealmValue(
        obj: RealmObjectReference,
        key: Long,
        value: ij
    ) {
        val allocator = kq0(0.toByte(), 4)
        val valueStruct = allocator.U(mx2.u(value))
        val objPtr = obj.objectPointer.ptr
        NativeInit.state
        realmcJNI.realm_set_value(
            objPtr,
            key,
            valueStruct.swigCPtr,
            valueStruct,
            false
        )
        // valueStruct comes from allocator, so allocator.B() runs only after the native call has
        // received it.
        allocator.B()
    }
}
