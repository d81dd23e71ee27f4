@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl
import unnamed.MultiTypeHandler

// Sets an object link on the property [key] of [obj], importing the object first if it is unmanaged.
class ServerRealmImport162(
    private val obj: RealmObjectReference,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>
) : Function1<RealmValue, Unit> {
    override fun invoke(realmValue: RealmValue) {
        // The value must be a RealmValueImpl, or the cast throws ClassCastException before anything is
        // written.
        var value = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        obj.checkValid()

        val managedReference = RealmObjectUtil.getObjectReference(value)
        if (managedReference != null) {
            // A managed object must belong to the same version as the target object.
            if (managedReference.owner != obj.owner) {
                // Nothing has been written yet, so this rejection leaves the property unchanged.
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
                    "up-to-date version of the object in the given context before importing\n" +
                    "it."
                )
            }
        }
        else {
            // The import result replaces value, so the second RealmObjectUtil.getObjectReference call below reads the imported
            // object, not the unmanaged one.
            value = ObjectImporter.copyToRealm(
                obj.mediator,
                obj.owner.thaw(),
                value,
                updatePolicy,
                cache
            )
        }
        val mh = MultiTypeHandler(0.toByte(), 4)

        val realmValue: realm_value_t = mh.toRealmObject(RealmObjectUtil.getObjectReference(value))
        realmcJNI.realm_set_value(
            obj.objectPointer.ptr,
            key,
            realmValue.swigCPtr,
            realmValue,
            false
        )
        // This runs only after realm_set_value has read realmValue, which mh produced.
        mh.cleanupRealmValues()
    }
}
