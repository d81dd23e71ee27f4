@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

// Replaces the property [key] of [obj] with a new keyed collection and puts all entries of [value].
class ServerRealmAccessor168(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        // realmValue is ignored; the entries come from the value captured at construction.
        val pointer = a.p(obj.objectPointer, key)
        a.e(pointer);

        // value must be a RealmValueImpl, or the cast throws ClassCastException before DictionaryOperations.putAll runs.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(obj.mediator, obj.owner, pointer,
                false,
                false
            ),
            (value as RealmValue as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
