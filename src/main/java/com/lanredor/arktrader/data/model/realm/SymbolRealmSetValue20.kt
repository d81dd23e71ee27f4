package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import unnamed.DictionaryOperations
import unnamed.ManagedDictionaries
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes the captured nested collection value into the property with the given key of a managed [SymbolRealm].
 */
@Suppress(
    "UNCHECKED_CAST",
    "USELESS_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "UNUSED_VARIABLE",
    "UNUSED",
    "LocalVariableName",
    "RemoveRedundantQualifierName",
)
/**
 * The elements written come from the captured value, and updatePolicy and cache are handed
 * unchanged to the import.
 */
class SymbolRealmSetValue20(private val obj: RealmObjectReference, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : (RealmValue) -> Unit  {
    override operator fun invoke(realmValue: RealmValue) {
        a.p(obj.objectPointer, key).let { fieldPinnedPtr ->
            a.e(fieldPinnedPtr)
            // The managed collection is built before the cast, so a captured value that is not a
            // RealmValueImpl throws ClassCastException before any element is imported.
            DictionaryOperations.putAll(ManagedDictionaries.create(obj.mediator, obj.owner, fieldPinnedPtr, false, false), (this.value as RealmValueImpl).asDictionary(), updatePolicy, cache)
        }
     }
}
