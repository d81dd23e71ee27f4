/*
 * Wraps one dictionary-field write as a function value. Calling it ignores its argument. It turns
 * the captured value into a dictionary and hands it to Preconditions.updateField, together with
 * updatePolicy and cache, on an accessor built for field key of obj.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/** Writes the captured [value] into the field [key] of [obj] through a new accessor. */
class SymbolRealmSetValue32(
    val obj: RealmObjectReference,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<Any?, Any?>
) : Function1<RealmValue, Unit> {

    override fun invoke(realmValue: RealmValue) {
        val wrapper = a.p(obj.objectPointer, key)
        a.e(wrapper)
        // The captured value must be a RealmValueImpl, or the casts throw ClassCastException
        // before any update happens.
        Preconditions.updateField(CoreUtils.createRealmAccessor(obj.mediator, obj.owner, wrapper, false, false), (value as RealmValue as RealmValueImpl).asDictionary(), updatePolicy, cache)
    }
}
