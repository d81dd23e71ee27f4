/*
 * Writes a native value that has already been built directly into one property of a managed object
 * via realmcJNI.realm_set_value. It does no validity check, import or conversion beforehand.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

class ServerRealmSetValue121(
	private val synchronizableObject: RealmObjectReference,
	private val property: Long,
) : Function1<RealmValueHolder, Unit> {
	override fun invoke(value: RealmValueHolder) {
		val obj = synchronizableObject
		val key = property
		val objectPointer = obj.objectPointer.ptr
		val nativeState = NativeInit.state
		// Both the swigCPtr and the object itself come from the holder's inner value.
		realmcJNI.realm_set_value(objectPointer, key, value.value.swigCPtr, value.value, false)
	}
}
