package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.ListInserter
import unnamed.RealmObjectReference
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.NumberParser
import unnamed.Tagged

// Inserts the list held by [value] into the list property [key] of [obj]
class SymbolRealmListSetter91(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Tagged, Tagged>
) : kotlin.jvm.functions.Function1<MixedValue, Any?> {
    override fun invoke(realmValue: MixedValue): Any? {
        val link = a.q(obj.objectPointer, key)
        a.l(link)
        val mutableRealmList = NumberParser.createAccessor(obj.mediator, obj.owner, link, false, false)
        // Insertion starts at index 0. [value] must be a MixedValueImpl holding a list, or the
        // cast throws. The caller gets back whatever insertList returns.
        return ListInserter.insertList(
            mutableRealmList,
            0,
            (value as MixedValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
