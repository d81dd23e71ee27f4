/*
 * Stores a link to a realm object in one property. The argument is unwrapped to an object. An
 * unmanaged object is first copied into the live realm of obj's owner, while a managed one must
 * already share that owner. The resulting reference is then wrapped in a native transport value
 * and passed to realm_set_value.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.AppUtils
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes a realm object into the property with the given key of a managed [SymbolRealm],
 * importing an unmanaged object into the realm first.
 */
@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "UNUSED",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
)
class SymbolRealmSetValue30(private val obj: RealmObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : (RealmValue) -> Unit  {
    override operator fun invoke(realmValue: RealmValue) {
        // Throws ClassCastException if the argument is not a RealmValueImpl.
        var target = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Checked before any copy, so an invalid obj fails before anything is imported into the
        // realm.
        obj.checkValid()
        val existingReference = RealmObjectUtil.getObjectReference(target)
        val owner = obj.owner
        if (existingReference != null) {
            // A managed object tied to a different owner than obj is rejected rather than linked.
            if (existingReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            val liveRealm = owner.liveReference()
            // updatePolicy and cache are handed to the import unchanged.
            target = ObjectImporter.copyToRealm(obj.mediator, liveRealm, target, updatePolicy, cache)
        }
        // Read again because target may now be the managed copy rather than the object passed in.
        val reference = RealmObjectUtil.getObjectReference(target)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val transport = allocator.toRealmObject(reference)
        val nativePointer = obj.objectPointer.ptr
        val interopCode = NativeInit.state
        realmcJNI.realm_set_value(nativePointer, key, transport.swigCPtr, transport, false)
        // Runs only after realm_set_value returns, so the transport is still held during the
        // native write.
        allocator.cleanupRealmValues()
     }
}
