/*
 * Writes an object-valued property of a managed object through the native set call. An element
 * that already has a reference must share the target's owner, and one without a reference is first
 * copied into the thawed owner. The element's reference is then converted to a realm_value_t by
 * MultiTypeHandler and passed to realmcJNI.realm_set_value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.MultiTypeHandler

/**
 * Stores an BaseRealmObject element in property key of obj. An element without a reference is imported first,
 * using updatePolicy and cache.
 */
class ServerRealmSetValue50(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Unit {
    override fun invoke(p1: RealmValue) {
        val reference = obj
        val propertyKey = key
        // p1 must be a RealmValueImpl, otherwise a ClassCastException is thrown before checkValid
        // runs and nothing is written.
        var element: BaseRealmObject = (p1 as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        val updatePolicy = updatePolicy
        val cache = cache
        reference.checkValid()
        val elementReference = RealmObjectUtil.getObjectReference(element)
        val owner = reference.owner
        if (elementReference != null) {
            // An element from another owner is refused instead of copied, so it never reaches the
            // native write.
            if (elementReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Objects without a reference are imported before being stored
            val ownerRealm = owner.thaw()
            element = ObjectImporter.copyToRealm(
                reference.mediator,
                ownerRealm,
                element,
                updatePolicy,
                cache
            )
        }
        // Read again after the branch because copyToRealm replaced element, whose earlier
        // reference was null.
        val importedReference = RealmObjectUtil.getObjectReference(element)

        val converter = MultiTypeHandler(0.toByte(), 4)
        val convertedElement: realm_value_t = converter.U(importedReference)

        val objectPointer = reference.objectPointer.ptr
        // Touches NativeInit before the native call
        NativeInit.state
        realmcJNI.realm_set_value(objectPointer, propertyKey, convertedElement.swigCPtr, convertedElement, false)
        // Runs only after realm_set_value returns; if that call throws, B is skipped.
        converter.B()
    }
}
