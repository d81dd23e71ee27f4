/*
 * Sets an object-valued field on a managed object. The incoming RealmValue becomes a
 * BaseRealmObject, which is copied into the realm first if it is unmanaged, and is then written
 * under key through realmcJNI.realm_set_value. A value that is already managed is accepted only
 * when its owner handle equals obj's owner; otherwise an IllegalArgumentException is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.AppUtils
import kotlin.reflect.KClass
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmHandle
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.Reflection

/* synthetic */ class UnPwRealmSpecialSetValueIoRealmKotlinLibrary10(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any?>
) : ((RealmValue) -> Unit) {
    override operator fun invoke(realmValue: RealmValue) {
        val reference = obj
        val key = key
        val clazz: KClass<*> = Reflection.factory.getOrCreateKotlinClass(BaseRealmObject::class.java)
        // Casting to RealmValueImpl throws if another RealmValue implementation is passed.
        var value = (realmValue as RealmValueImpl).asRealmObject(clazz)
        val policy = updatePolicy
        val cache = cache
        // obj is checked before the value's reference is looked up or anything is imported.
        reference.checkValid()
        val managedRef = RealmObjectUtil.getObjectReference(value)
        val owner: RealmHandle = reference.owner
        if (managedRef != null) {
            if (managedRef.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // An unmanaged object is copied through the thawed owner, with updatePolicy and the
            // shared cache passed to copyToRealm.
            val liveRealm: RealmHandle = owner.thaw()
            value = ObjectImporter.copyToRealm(reference.mediator, liveRealm, value, policy, cache)
        }
        // The reference is read again because value may now be the copy that copyToRealm returned.
        val valueRef = RealmObjectUtil.getObjectReference(value)
        val memScope = MultiTypeHandler(0.toByte(), 4)
        val value1: realm_value_t = memScope.toRealmObject(valueRef)
        val pointer = reference.objectPointer.ptr
        val state = NativeInit.state
        realmcJNI.realm_set_value(pointer, key, value1.swigCPtr, value1, false)
        // This runs only after realm_set_value has used value1, which memScope built.
        memScope.cleanupRealmValues()
    }
}
