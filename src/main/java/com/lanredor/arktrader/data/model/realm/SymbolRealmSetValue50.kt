@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.RealmObjectReference
import unnamed.ManagedRealmValue
import unnamed.MixedValue
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.Tagged
import unnamed.copyToRealm
import unnamed.getManagedReference

/**
 * Stores a tagged object in field key of obj. An unmanaged object is copied into the realm first,
 * and one bound to another realm handle is refused.
 */
class SymbolRealmSetValue50(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (MixedValue) -> Unit {
    override fun invoke(it: MixedValue) {
        var value = (it as ManagedRealmValue).getTagged(Tagged::class)
        // Runs before the import below, so copyToRealm is never reached when this check throws.
        obj.checkValid()
        val reference = getManagedReference(value)
        val realmHandle = obj.owner
        if (reference != null) {
            if (reference.owner != realmHandle) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // unmanaged objects are copied into the realm first
            value = copyToRealm(obj.mediator, realmHandle.liveRealm(), value, updatePolicy, cache)
        }
        val handler = MultiTypeHandler(0.toByte(), 4)
        // The reference is looked up again because value may have been replaced by the managed
        // copy.
        val mappedValue = handler.toRealmObject(getManagedReference(value))
        // static read that triggers class initialization before the native call
        NativeInit.state
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, mappedValue.swigCPtr, mappedValue, false)
        // Cleanup comes after realm_set_value because mappedValue comes from handler and is passed
        // to that call.
        handler.cleanupRealmValues()
    }
}
