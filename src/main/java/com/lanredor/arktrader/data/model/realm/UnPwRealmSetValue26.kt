package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.AppUtils
import unnamed.MultiTypeHandler
import unnamed.ObjectCopier
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueAccessor
import unnamed.Reflection
import unnamed.Tagged

/**
 * Stores a Tagged object into the field at key on obj, copying it into the realm first when it is
 * not already managed.
 */
class UnPwRealmSetValue26(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        var tagged = (realmValue as RealmValueAccessor).getObject(Reflection.instance.kClass(Tagged::class.java))
        // Runs before any lookup or copy, so an invalid target fails before anything is written.
        obj.checkValid()
        val taggedRef = AppUtils.getObjectReference(tagged)
        val owner = obj.owner
        if (taggedRef != null) {
            // A managed object must belong to the same version as the target object
            if (taggedRef.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Unmanaged objects are copied into the realm first
            tagged = ObjectCopier.copyToRealm(obj.mediator, owner.toLiveReference(), tagged, updatePolicy, cache)
        }
        // Read again because the unmanaged branch replaced tagged with its managed copy.
        val importedRef = AppUtils.getObjectReference(tagged)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val transport = allocator.objectTransport(importedRef)
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, transport.swigCPtr, transport, false)
        // Released only after realm_set_value has returned.
        allocator.free()
    }
}
