/*
 * Stores a Realm object into the link field named by key on obj when invoked with a RealmValue.
 * The value is turned into a BaseRealmObject and obj is checked for validity first. An already
 * managed value must share obj's owner; an unmanaged one is copied into the thawed owner with the
 * given update policy and cache. The resulting managed reference is wrapped through
 * MultiTypeHandler, written with realm_set_value, and the handler's values are cleaned up last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue10(val obj: RealmObjectReference, val key: kotlin.Long, val updatePolicy: io.realm.kotlin.UpdatePolicy, val cache: kotlin.collections.MutableMap<kotlin.Any, RealmObjectReference>) : kotlin.jvm.functions.Function1<RealmValue, kotlin.Unit> {
    override fun invoke(p1: RealmValue) {
        val realmValue = p1
        var value = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Runs before any import, so an invalid target fails without copying anything into the
        // realm.
        obj.checkValid()
        val existingReference = RealmObjectUtil.getObjectReference(value)
        val owner = obj.owner
        if (existingReference != null) {
            // Managed objects must belong to the same realm version as the target
            if (existingReference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // The cache map is shared across the import, and the copy's reference is read on the
            // next line.
            value = ObjectImporter.copyToRealm(obj.mediator, owner.thaw(), value, updatePolicy, cache)
        }
        val valueReference = RealmObjectUtil.getObjectReference(value)
        val multikey = MultiTypeHandler(0.toByte(), 4)
        val valueRealmValue = multikey.toRealmObject(valueReference)
        // ptr is internal to the interop module, hence the file-level suppression
        val objectPtr = obj.objectPointer.ptr
        // Static read that precedes the native call
        NativeInit.state
        realmcJNI.realm_set_value(objectPtr, key, valueRealmValue.swigCPtr, valueRealmValue, false)
        // Runs only after realm_set_value, so the wrapped value stays in place while the native
        // call reads it.
        multikey.cleanupRealmValues()
    }
}
