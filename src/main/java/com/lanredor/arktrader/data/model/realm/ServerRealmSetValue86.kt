@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.MultiTypeHandler

public class ServerRealmSetValue86(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>
) : ((RealmValue) -> Unit) {

    public override fun invoke(realmValue: RealmValue) {
        var target: BaseRealmObject = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        obj.checkValid()
        val realmObject = RealmObjectUtil.getObjectReference(target)
        val owner = obj.owner
        // A managed target must have the same owner as obj (obj.owner). An object from another version
        // is rejected rather than written.
        if (realmObject != null) {
            if (realmObject.owner != owner) {
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                )
            }
        } else {
            // Unmanaged objects are copied into the realm first
            target = ObjectImporter.copyToRealm(
                obj.mediator,
                owner.thaw(),
                target,
                updatePolicy,
                cache
            )
        }
        // target is managed here. Either it already was, or it is the copy returned by ObjectImporter.copyToRealm, not
        // the caller's original.
        setRealmValue(
            obj = obj,
            key = key,
            value = target
        )

    }

    private fun setRealmValue(
        obj: RealmObjectReference,
        key: Long,
        value: BaseRealmObject
    ) {
        val allocator = MultiTypeHandler(0.toByte(), 4)
        val valueStruct = allocator.toRealmObject(RealmObjectUtil.getObjectReference(value))
        val objPtr = obj.objectPointer.ptr
        NativeInit.state
        realmcJNI.realm_set_value(
            objPtr,
            key,
            valueStruct.swigCPtr,
            valueStruct,
            false
        )
        // valueStruct comes from allocator, so allocator.cleanupRealmValues() runs only after the native call has
        // received it.
        allocator.cleanupRealmValues()
    }
}
