/*
 * Builds a realm accessor for column key of obj from the pointer a.p returns and hands it to
 * Preconditions.updateValue with value as a list, updatePolicy and cache.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

class ServerRealmSetValue328(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        val linkPtr = a.p(obj.objectPointer, key)
        a.e(linkPtr)
        // Arguments run left to right, so the accessor exists before value is cast; a null or
        // non-RealmValueImpl value throws at the cast.
        Preconditions.updateValue(CoreUtils.createRealmAccessor(obj.mediator, obj.owner, linkPtr, false, false), (value as RealmValueImpl).asList(), updatePolicy, cache)
    }
}
