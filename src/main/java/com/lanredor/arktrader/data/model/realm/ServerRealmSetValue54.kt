@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ij
import unnamed.kq0
import unnamed.mx2
import unnamed.NativeInit
import unnamed.nv1
import unnamed.nx1
import unnamed.pv1
import unnamed.RealmObjectReference

/**
 * Stores an ij element in property key of obj. An element without a reference is imported first,
 * using updatePolicy and cache.
 */
class ServerRealmSetValue54(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (nv1) -> Unit {
    override fun invoke(p1: nv1) {
        val reference = obj
        val propertyKey = key
        var element: ij = (p1 as pv1).k(ij::class)
        val updatePolicy = updatePolicy
        val cache = cache
        reference.checkValid()
        val elementReference = mx2.u(element)
        val owner = reference.owner
        if (elementReference != null) {
            // An element whose owner differs from obj's owner is rejected rather than copied.
            if (elementReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Objects without a reference are imported before being stored
            val ownerRealm = owner.p()
            element = nx1.a(
                reference.mediator,
                ownerRealm,
                element,
                updatePolicy,
                cache
            )
        }
        // Read again because the import may have replaced element with a new instance.
        val importedReference = mx2.u(element)

        val converter = kq0(0.toByte(), 4)
        val convertedElement: realm_value_t = converter.U(importedReference)

        val objectPointer = reference.objectPointer.ptr
        // Touches nt2 before the native call
        NativeInit.state
        realmcJNI.realm_set_value(objectPointer, propertyKey, convertedElement.swigCPtr, convertedElement, false)
        // Reached only after realm_set_value returns; an exception from the native call skips it.
        converter.B()
    }
}
