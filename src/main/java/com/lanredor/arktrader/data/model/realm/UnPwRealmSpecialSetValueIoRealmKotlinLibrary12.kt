/*
 * Adds the elements of the stored value to a set field of a managed object. The pointer from a.p
 * for obj's object pointer and key is passed to a.e, then wrapped by
 * SetOperatorFactory.createSetOperator with obj's mediator and owner. SetOperations.addAll then
 * fills it with value's set, updatePolicy and cache.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.SetOperations
import unnamed.SetOperatorFactory

/* synthetic */ class UnPwRealmSpecialSetValueIoRealmKotlinLibrary12(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any?>
) : ((RealmValue) -> Unit) {
    override operator fun invoke(realmValue: RealmValue): Unit {
        val link: LongPointerWrapper<*> = a.p(this.obj.objectPointer, this.key)
        a.e(link)
        // Null or a non-RealmValueImpl value makes the cast throw.
        SetOperations.addAll(
            SetOperatorFactory.createSetOperator(this.obj.mediator, this.obj.owner, link, false, false),
            (value as RealmValueImpl).asSet(),
            updatePolicy,
            cache
        )
    }
}
