package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

public class ServerRealmSetValue88(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : (RealmValue) -> Unit {
    public override fun invoke(realmValue: RealmValue) {
        val wrapper = a.p(obj.objectPointer, key)
        a.e(wrapper)
        // value must be a non-null RealmValueImpl, or this cast throws after a.p and a.e have already run on
        // key.
        DictionaryOperations.putAll(
            ManagedDictionaries.create(obj.mediator, obj.owner, wrapper, false, false),
            (value as RealmValueImpl).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
