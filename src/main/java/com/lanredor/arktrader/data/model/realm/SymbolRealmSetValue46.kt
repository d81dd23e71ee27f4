/*
 * Links a Realm object into field key of obj. invoke unwraps the RealmValueImpl argument as a
 * BaseRealmObject and rejects a managed object whose owner differs from obj.owner. An unmanaged
 * object is first copied into the live realm with updatePolicy and cache. The object's reference
 * then becomes a native value through MultiTypeHandler, is written with realm_set_value, and the
 * handler's values are released with cleanupRealmValues.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl

class SymbolRealmSetValue46(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmValue) -> Unit {
    override fun invoke(it: RealmValue) {
        var value = (it as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Runs before any import, so a copy is never made for an obj that checkValid rejects.
        obj.checkValid()
        val reference = RealmObjectUtil.getObjectReference(value)
        val realmHandle = obj.owner
        if (reference != null) {
            if (reference.owner != realmHandle) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // unmanaged objects are copied into the realm first
            value = ObjectImporter.copyToRealm(obj.mediator, realmHandle.liveRealm(), value, updatePolicy, cache)
        }
        val handler = MultiTypeHandler(0.toByte(), 4)
        // The reference is fetched again because value may now be the managed copy returned by
        // copyToRealm, whose reference was null before.
        val mappedValue = handler.toRealmObject(RealmObjectUtil.getObjectReference(value))
        // static read that triggers class initialization before the native call
        NativeInit.state
        realmcJNI.realm_set_value(obj.objectPointer.ptr, key, mappedValue.swigCPtr, mappedValue, false)
        handler.cleanupRealmValues()
    }
}
