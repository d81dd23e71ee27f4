package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.ListOperations
import unnamed.ManagedLists
import io.realm.kotlin.internal.interop.a
import io.realm.kotlin.types.BaseRealmObject
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

// Inserts the list held by [value] into the list property [key] of [obj]
class SymbolRealmListSetter91(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : kotlin.jvm.functions.Function1<RealmValue, Any?> {
    override fun invoke(realmValue: RealmValue): Any? {
        val link = a.q(obj.objectPointer, key)
        a.l(link)
        val mutableRealmList = ManagedLists.create(obj.mediator, obj.owner, link, false, false)
        // Insertion starts at index 0. [value] must be a RealmValueImpl holding a list, or the
        // cast throws. The caller gets back whatever insertList returns.
        return ListOperations.insertAll(
            mutableRealmList,
            0,
            (value as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
