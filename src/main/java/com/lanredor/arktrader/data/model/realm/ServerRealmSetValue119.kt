/*
 * Inserts a list captured at construction into a list property of a managed object. The pointer
 * returned by a.q for the object's pointer and property key goes to a.l and then to
 * ManagedLists.create. ListOperations.insertAll inserts the captured value's asList() starting at
 * index 0 and returns its result.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue119(
	private val synchronizableObject: RealmObjectReference,
	private val property: Long,
	private val value: Any?,
	private val updatePolicy: UpdatePolicy,
	private val cache: Map<*, *>,
) : Function1<RealmValue, Any?> {
	override fun invoke(realmValue: RealmValue): Any? {
		// One cptr feeds both a.l and ManagedLists.create, so both use this property's list.
		val cptr = a.q(synchronizableObject.objectPointer, property)
		a.l(cptr)
		// A value that is not a RealmValueImpl fails the cast with ClassCastException.
		return ListOperations.insertAll(
			ManagedLists.create(
				synchronizableObject.mediator,
				synchronizableObject.owner,
				cptr,
				false,
				false
			),
			0,
			(value as RealmValue as RealmValueImpl).asList(),
			updatePolicy,
			cache,
		)
	}
}
