@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ObjectImporter
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmObjects
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.Tagged
import unnamed.ValueAllocator

class ServerRealmSetValue334(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        // Throws ClassCastException if realmValue is not a RealmValueImpl, before obj is checked.
        var realmObject = (realmValue as RealmValueImpl).asObject(Tagged::class)
        // Checked before the import, so an invalid obj fails before an unmanaged object is copied
        // in.
        obj.checkValid()
        val reference = RealmObjects.referenceOf(realmObject)
        val handle = obj.owner
        if (reference != null) {
            // A managed object must belong to the same realm version
            if (reference.owner != handle) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // Unmanaged objects are imported first
            val writable = handle.asWritable()
            realmObject = ObjectImporter.importObject(obj.mediator, writable, realmObject, updatePolicy, cache)
        }
        // Read again because an unmanaged object had no reference; the imported copy has one.
        val valueReference = RealmObjects.referenceOf(realmObject)
        val allocator = ValueAllocator(0.toByte(), 4)
        val nativeValue = allocator.allocateObjectValue(valueReference)
        // ptr is internal to the cinterop module
        val pointer = obj.objectPointer.ptr
        // Touches RealmConstants before the native call.
        NativeInit.state
        realmcJNI.realm_set_value(pointer, key, nativeValue.swigCPtr, nativeValue, false)
        // Freed only after realm_set_value returns, since nativeValue was allocated by this
        // allocator.
        allocator.free()
    }
}
