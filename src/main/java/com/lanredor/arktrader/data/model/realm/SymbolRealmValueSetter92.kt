package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CoreUtils
import unnamed.RealmObjectReference
import unnamed.MixedValue
import unnamed.MixedValueImpl
import unnamed.Preconditions
import unnamed.Tagged

// Copies the dictionary held by [value] into the property [key] of [obj]
class SymbolRealmValueSetter92(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Tagged, Tagged>
) : kotlin.jvm.functions.Function1<MixedValue, kotlin.Unit> {
    /**
     * [value] must be a MixedValueImpl holding a dictionary. Any other type makes the cast below
     * throw ClassCastException.
     */
    override fun invoke(realmValue: MixedValue) {
        val link = a.p(obj.objectPointer, key)
        a.e(link)
        val realmAccessor = CoreUtils.createRealmAccessor(
            obj.mediator,
            obj.owner,
            link,
            false,
            false,
        )
        // [updatePolicy] and the shared [cache] go unchanged to the nested insert.
        Preconditions.insertOrUpdate(
            realmAccessor,
            (value as MixedValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
