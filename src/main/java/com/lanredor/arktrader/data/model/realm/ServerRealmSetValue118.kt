/*
 * Writes a link to a Realm object into one property of a managed object. The incoming
 * RealmValueImpl is unwrapped as a BaseRealmObject. A managed value must share the target's owner,
 * and an unmanaged one is first copied into the thawed owner. The resulting object reference is
 * then converted by a MultiTypeHandler into a native value, passed to realmcJNI.realm_set_value,
 * and cleaned up with cleanupRealmValues.
 */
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

class ServerRealmSetValue118(
	private val synchronizableObject: RealmObjectReference,
	private val property: Long,
	private val updatePolicy: UpdatePolicy,
	private val cache: Map<*, *>,
) : Function1<RealmValue, Unit> {
	override fun invoke(realmValue: RealmValue) {
		val obj = synchronizableObject
		val key = property
		var value = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
		// The target's validity is checked before the import branch, so an invalid target throws
		// before anything is copied.
		obj.checkValid()
		val existingReference = RealmObjectUtil.getObjectReference(value)
		val owner = obj.owner
		if (existingReference != null) {
			// Owners are compared by inequality, so a managed object from a different owner fails
			// here instead of being linked.
			if (existingReference.owner != owner) {
				throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
			}
		} else {
			// Unmanaged objects are copied into the realm before being linked
			value = ObjectImporter.copyToRealm(obj.mediator, owner.thaw(), value, updatePolicy, cache)
		}
		// The reference is read again because, after copyToRealm, value holds the newly managed
		// copy rather than the unmanaged input.
		val reference = RealmObjectUtil.getObjectReference(value)
		val allocator = MultiTypeHandler(0.toByte(), 4)
		val transport = allocator.toRealmObject(reference)
		val objectPointer = obj.objectPointer.ptr
		val nativeState = NativeInit.state
		realmcJNI.realm_set_value(objectPointer, key, transport.swigCPtr, transport, false)
		// Cleanup follows the native call, which has already read the transport value created by
		// this allocator.
		allocator.cleanupRealmValues()
	}
}
