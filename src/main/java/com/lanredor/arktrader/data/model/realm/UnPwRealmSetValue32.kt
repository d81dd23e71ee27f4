package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CoreUtils
import unnamed.Preconditions
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/**
 * Writes value's dictionary entries into the dictionary field at key on obj, using updatePolicy
 * and cache.
 */
class UnPwRealmSetValue32(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        val dictPtr = a.p(obj.objectPointer, key)
        a.e(dictPtr)
        val mediator = obj.mediator
        val owner = obj.owner
        val accessor = CoreUtils.createRealmAccessor(mediator, owner, dictPtr, false, false)
        // value is cast here, so a value that is not a RealmValueImpl throws
        // ClassCastException.
        val dictionary = (value as RealmValueImpl).asDictionary()
        // Writes the value's dictionary entries into the accessor
        Preconditions.assignValue(
            accessor,
            dictionary,
            updatePolicy,
            cache
        )
    }
}
