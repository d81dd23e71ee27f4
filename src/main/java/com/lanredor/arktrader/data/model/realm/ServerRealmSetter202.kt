package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.MultiTypeHandler
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Sets the object held by the given value as the link property [key] of [obj].
 *
 * An object that is not managed yet is copied into the realm of [obj] first, using
 * [updatePolicy] and [cache]. A managed object from another version of the realm is rejected.
 */
class ServerRealmSetter202(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        var target = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Checked before the target is examined, so an invalid obj fails before anything is copied
        // into its realm.
        obj.checkValid()
        val existingReference = RealmObjectUtil.getObjectReference(target)
        val owner = obj.owner
        if (existingReference != null) {
            // A managed target must share obj's owner; one from another version is rejected rather
            // than copied.
            if (existingReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            target = ObjectImporter.copyToRealm(obj.mediator, owner.thaw(), target, updatePolicy, cache)
        }
        // Read again because the copy above replaces target with its managed counterpart.
        val reference = RealmObjectUtil.getObjectReference(target)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val nativeValue = allocator.toRealmObject(reference)
        val pointer = obj.objectPointer.ptr
        // read for its class initialisation before the native call
        val initToken = NativeInit.state
        realmcJNI.realm_set_value(pointer, key, nativeValue.swigCPtr, nativeValue, false)
        // Freed only after realm_set_value has used nativeValue.
        allocator.cleanupRealmValues()
    }
}
