/*
 * Stores a Realm object in the field at key of the object behind obj. An unmanaged object is first
 * imported into obj's realm. The result is then turned into a native transport value, written, and
 * freed.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.MultiTypeHandler

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class ServerRealmSetValue302(val obj: RealmObjectReference, val key: Long, val updatePolicy: UpdatePolicy, val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        var realmObject = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        obj.checkValid()
        val existingReference = RealmObjectUtil.getObjectReference(realmObject)
        val owner = obj.owner
        // A managed object is used as is only when its owner matches obj's owner; otherwise the
        // caller must re-fetch it.
        if (existingReference != null) {
            if (existingReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // An unmanaged object is copied into the thawed owner under updatePolicy, using the
            // caller's cache.
            val liveRealm = owner.thaw()
            realmObject = ObjectImporter.copyToRealm(obj.mediator, liveRealm, realmObject, updatePolicy, cache)
        }
        val reference = RealmObjectUtil.getObjectReference(realmObject)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val transport = allocator.toRealmObject(reference)
        val objectPtr = obj.objectPointer.ptr
        NativeInit.state
        realmcJNI.realm_set_value(objectPtr, key, transport.swigCPtr, transport, false)
        // Frees the transport value only after the native write has used it.
        allocator.cleanupRealmValues()
    }
}
