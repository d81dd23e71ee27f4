/*
 * Links column key of obj to an object read from a RealmValue. If the object is managed, its owner
 * must be obj.owner or the call throws. If it is unmanaged, it is copied into the realm first with
 * updatePolicy and the shared cache. The final reference is converted by a MultiTypeHandler into a
 * native value, written by realm_set_value, and the handler is cleaned up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

class ServerRealmSetValue334(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        var realmObject = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Checked ahead of any copy, so an invalid obj aborts before the realm is written to.
        obj.checkValid()
        val reference = RealmObjectUtil.getObjectReference(realmObject)
        val handle = obj.owner
        if (reference != null) {
            // A managed object must belong to the same realm version
            if (reference.owner != handle) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Unmanaged objects are imported first
            val writable = handle.asWritable()
            realmObject = ObjectImporter.copyToRealm(obj.mediator, writable, realmObject, updatePolicy, cache)
        }
        // Taken again since realmObject may now be the managed copy returned by copyToRealm.
        val valueReference = RealmObjectUtil.getObjectReference(realmObject)
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val nativeValue = allocator.toRealmObject(valueReference)
        // ptr is internal to the cinterop module
        val pointer = obj.objectPointer.ptr
        // Touches NativeInit before the native call.
        NativeInit.state
        realmcJNI.realm_set_value(pointer, key, nativeValue.swigCPtr, nativeValue, false)
        allocator.cleanupRealmValues()
    }
}
