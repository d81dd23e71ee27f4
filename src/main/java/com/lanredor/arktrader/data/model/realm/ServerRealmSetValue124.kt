/*
 * Assigns a value captured at construction to one property of a managed object. The result of a.p
 * for the object's pointer and property key is passed to a.e. It is then wrapped by
 * CoreUtils.createRealmAccessor, and Preconditions.assignValue writes the captured
 * RealmValueImpl's inner value through it with the update policy and cache.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue124(
	private val synchronizableObject: RealmObjectReference,
	private val property: Long,
	private val value: Any?,
	private val updatePolicy: UpdatePolicy,
	private val cache: Map<*, *>,
) : Function1<RealmValue, Unit> {
	override fun invoke(realmValue: RealmValue) {
		// Both following calls receive this one cptr, so they refer to the same property.
		val cptr = a.p(synchronizableObject.objectPointer, property)
		a.e(cptr)
		// A value that is not a RealmValueImpl fails the cast with ClassCastException.
		Preconditions.assignValue(
			CoreUtils.createRealmAccessor(
				synchronizableObject.mediator,
				synchronizableObject.owner,
				cptr,
				false,
				false
			),
			(value as RealmValue as RealmValueImpl).value,
			updatePolicy,
			cache,
		)
	}
}
