// ptr is internal to the Realm interop module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.types.BaseRealmObject
import unnamed.AppUtils
import unnamed.MultiTypeHandler
import unnamed.NativeInit
import unnamed.ObjectImporter
import unnamed.RealmObjectReference
import unnamed.RealmObjectUtil
import unnamed.RealmValue
import unnamed.RealmValueImpl

/** Links the object held by the given value to the field [key] of [obj], copying it into the realm when unmanaged. */
class SymbolRealmSetValue34(
    val obj: RealmObjectReference,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: Map<Any?, Any?>
) : Function1<RealmValue, Unit> {

    override fun invoke(realmValue: RealmValue) {
        // The cast comes first, so an argument that is not a RealmValueImpl fails with
        // ClassCastException before obj is checked.
        var copy = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
        // Validity of the target is checked before any import, so an invalid obj never causes a
        // copy into the realm.
        obj.checkValid()
        val copyRef = RealmObjectUtil.getObjectReference(copy)
        val owner = obj.owner
        // A null reference marks the object as unmanaged. A non-null one is accepted only when its
        // o equals the owner of obj.
        if (copyRef != null) {
            if (copyRef.o != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            val liveReference = owner.getLiveReference()
            // The unmanaged object is copied through the owner's live reference, passing
            // updatePolicy and cache along. copy then holds the managed result.
            copy = ObjectImporter.copyToRealm(obj.mediator, liveReference, copy, updatePolicy, cache)
        }
        // The reference is read again so that the managed copy's reference is used, rather than
        // the null one of an unmanaged input.
        val copyReference = RealmObjectUtil.getObjectReference(copy)
        val multiTypeHandler = MultiTypeHandler(0.toByte(), 4)
        val copyToRealmValue = multiTypeHandler.toRealmObject(copyReference)
        val objectPointer = obj.objectPointer.ptr
        val interopState = NativeInit.state
        realmcJNI.realm_set_value(objectPointer, key, copyToRealmValue.swigCPtr, copyToRealmValue, false)
        // Releases the native values held by the handler once realm_set_value has returned.
        multiTypeHandler.cleanupRealmValues()
    }
}
