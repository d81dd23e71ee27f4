package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import io.realm.kotlin.types.BaseRealmObject
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

// Copies the dictionary held by [value] into the property [key] of [obj]
class SymbolRealmValueSetter92(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : kotlin.jvm.functions.Function1<RealmValue, kotlin.Unit> {
    /**
     * [value] must be a RealmValueImpl holding a dictionary. Any other type makes the cast below
     * throw ClassCastException.
     */
    override fun invoke(realmValue: RealmValue) {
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
            (value as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
