package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

public class ServerRealmSetValue87(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : ((RealmValue) -> Any?) {

    public override fun invoke(realmValue: RealmValue): Any? {
        val wrapper = a.q(
            obj.objectPointer,
            key
        )
        a.l(wrapper)
        // value must be a non-null RealmValueImpl, or this cast throws after a.q and a.l have run. The result
        // of ListOperations.insertAll goes back to the caller.
        return ListOperations.insertAll(
            ManagedLists.create(
                obj.mediator,
                obj.owner,
                wrapper,
                false,
                false
            ),
            0,
            (value as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }

}
