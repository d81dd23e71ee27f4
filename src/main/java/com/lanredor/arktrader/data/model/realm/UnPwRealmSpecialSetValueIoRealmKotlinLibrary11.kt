/*
 * Adds the elements of the stored value to a list field of a managed object. invoke takes the
 * pointer that a.q returns for obj's object pointer and key, and passes it to a.l. It then wraps
 * that pointer with ManagedLists.create using obj's mediator and owner, and hands the wrapper to
 * ListOperations.insertAll at index 0 with value's list, updatePolicy and cache.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.a
import unnamed.ListOperations
import unnamed.ManagedLists
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

/* synthetic */ class UnPwRealmSpecialSetValueIoRealmKotlinLibrary11(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any?>
) : ((RealmValue) -> Any) {
    override operator fun invoke(realmValue: RealmValue): Any {
        val link: LongPointerWrapper<*> = a.q(this.obj.objectPointer, this.key)
        a.l(link)
        // Casting value to RealmValueImpl throws for null or any other type.
        return ListOperations.insertAll(
            ManagedLists.create(this.obj.mediator, this.obj.owner, link, false, false),
            0,
            (value as RealmValueImpl).asList(),
            updatePolicy,
            cache
        )
    }
}
