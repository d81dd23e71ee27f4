package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.AppUtils
import unnamed.MultiTypeHandler
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.Reflection

/**
 * Stores a BaseRealmObject object into the field at key on obj, copying it into the realm first when it is
 * not already managed.
 */
class UnPwRealmSetValue34(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        var tagged = (realmValue as RealmValueImpl).asRealmObject(Reflection.instance.kClass(BaseRealmObject::class.java))
        // Runs before any lookup or copy, so an invalid target fails before anything is written.
        obj.checkValid()
        val taggedRef = RealmObjectUtil.getObjectReference(tagged)
        val owner = obj.owner
        if (taggedRef != null) {
            // A managed object must belong to the same version as the target object
            if (taggedRef.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Unmanaged objects are copied into the realm first
            tagged = ObjectImporter.copyToRealm(obj.mediator, owner.thaw(), tagged, updatePolicy, cache)
        }
        // Read again because the unmanaged branch replaced tagged with its managed copy.
        val importedRef = RealmObjectUtil.getObjectReference(tagged)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val transport = allocator.toRealmObject(importedRef)
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, transport.swigCPtr, transport, false)
        // Released only after realm_set_value has returned.
        allocator.cleanupRealmValues()
    }
}
