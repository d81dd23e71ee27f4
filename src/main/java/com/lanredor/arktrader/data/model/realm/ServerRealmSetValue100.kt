/*
 * Fills the list field key on obj from the value held at construction. It gets a list from obj's
 * pointer and key, builds an accessor over it with obj's mediator and owner, then passes
 * value.asList() to insertAllValues with the update policy and cache; a value that is not a
 * RealmValueImpl fails the cast.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.BaseRealmObject
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue100(val obj: RealmObjectReference, val key: kotlin.Long, val value: kotlin.Any?, val updatePolicy: io.realm.kotlin.UpdatePolicy, val cache: kotlin.collections.MutableMap<kotlin.Any, RealmObjectReference>) : kotlin.jvm.functions.Function1<RealmValue, kotlin.Unit> {
    override fun invoke(p1: RealmValue) {
        val list = io.realm.kotlin.internal.interop.a.p(obj.objectPointer, key)
        io.realm.kotlin.internal.interop.a.e(list)
        Preconditions.insertAllValues(CoreUtils.createRealmAccessor(obj.mediator, obj.owner, list, false, false), (value as RealmValueImpl).asList(), updatePolicy, cache)
    }
}
