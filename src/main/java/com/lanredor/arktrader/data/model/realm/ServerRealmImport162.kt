@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ij
import unnamed.kq0
import unnamed.mx2
import unnamed.nv1
import unnamed.nx1
import unnamed.pv1
import unnamed.RealmObjectReference

// Sets an object link on the property [key] of [obj], importing the object first if it is unmanaged.
class ServerRealmImport162(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<nv1, Unit> {
    override fun invoke(realmValue: nv1) {
        // The value must be a pv1, or the cast throws ClassCastException before anything is
        // written.
        var value = (realmValue as pv1).k(ij::class)
        obj.checkValid()

        val managedReference = mx2.u(value)
        if (managedReference != null) {
            // A managed object must belong to the same version as the target object.
            if (managedReference.owner != obj.owner) {
                // Nothing has been written yet, so this rejection leaves the property unchanged.
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
                    "up-to-date version of the object in the given context before importing\n" +
                    "it."
                )
            }
        }
        else {
            // The import result replaces value, so the second mx2.u call below reads the imported
            // object, not the unmanaged one.
            value = nx1.a(
                obj.mediator,
                obj.owner.p(),
                value,
                updatePolicy,
                cache
            )
        }
        val mh = kq0(0.toByte(), 4)

        val realmValue: realm_value_t = mh.U(mx2.u(value))
        realmcJNI.realm_set_value(
            obj.objectPointer.ptr,
            key,
            realmValue.swigCPtr,
            realmValue,
            false
        )
        // This runs only after realm_set_value has read realmValue, which mh produced.
        mh.B()
    }
}
