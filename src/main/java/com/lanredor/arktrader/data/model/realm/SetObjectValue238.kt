/*
 * Sets property key on obj to a Realm object when invoked. A managed object whose owner differs
 * from obj's owner is rejected, and an unmanaged one is first copied into the thawed owner. The
 * resulting object reference is wrapped by MultiTypeHandler and written with the native
 * realm_set_value call.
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

    class SetObjectValue238(private val obj: RealmObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: Map<Any, Any>) : (RealmValue) -> Unit {
        override operator fun invoke(realmValue: RealmValue) {
            val keyValue = this.key
            var objectValue = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
            val policy = this.updatePolicy
            val cacheMap = this.cache
            // Runs before the ownership check and any import, so nothing is copied if this call
            // throws.
            this.obj.checkOpen()
            val existingReference = RealmObjectUtil.getObjectReference(objectValue)
            val owner = this.obj.owner
            if (existingReference != null) {
                if (existingReference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are imported into the live realm first
                val liveRealm = owner.thaw()
                // objectValue is replaced by the copy, so the reference read after the branch
                // comes from the copied object and not from the unmanaged original.
                objectValue = ObjectImporter.copyToRealm(this.obj.mediator, liveRealm, objectValue, policy, cacheMap)
            }
            val objectReference = RealmObjectUtil.getObjectReference(objectValue)
            val handler = MultiTypeHandler(0.toByte(), 4)
            val rawValue = handler.toRealmObject(objectReference)
            val objectPtr = this.obj.objectPointer.ptr
            NativeInit.state
            realmcJNI.realm_set_value(objectPtr, keyValue, rawValue.swigCPtr, rawValue, false)
            // Runs only after realm_set_value has returned, because rawValue was built by this
            // handler and the native call reads it.
            handler.cleanupRealmValues()
        }
    }
