package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Fills the list field at key on obj from value's list and returns the result of
 * ListOperations.insertAll.
 */
class UnPwRealmSetValue35(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Any? {

    override fun invoke(realmValue: RealmValue): Any? {
        val listPtr = a.q(obj.objectPointer, key)
        a.l(listPtr)
        val mediator = obj.mediator
        val owner = obj.owner
        val accessor = ManagedLists.create(mediator, owner, listPtr, false, false)
        // value is cast here, so a value that is not a RealmValueImpl throws
        // ClassCastException.
        val list = (value as RealmValueImpl).asList()
        // Inserts the value's list elements starting at index 0
        return ListOperations.insertAll(
            accessor,
            0,
            list,
            updatePolicy,
            cache
        )
    }
}
