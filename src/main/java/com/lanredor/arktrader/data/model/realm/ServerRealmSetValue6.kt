// ptr of LongPointerWrapper is internal to the Realm cinterop module.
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

/**
 * Sets field key on obj to a Realm object, first importing that object into obj's realm when it is
 * not yet managed.
 */
class ServerRealmSetValue6(private val obj: RealmObjectReference, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmValue) -> Unit {

    override fun invoke(realmValue: RealmValue) {
        val k = BaseRealmObject::class
        // The cast throws ClassCastException for any other RealmValue implementation.
        var tagged = (realmValue as RealmValueImpl).asRealmObject(k)
        // Called before any import or native write.
        obj.checkValid()
        val reference = RealmObjectUtil.getObjectReference(tagged)
        val owner = obj.owner
        // A non-null reference means the object is already managed and is accepted only with the
        // same owner as obj, otherwise the call throws; a null reference means it is copied in
        // below.
        if (reference != null) {
            if (reference.owner != owner) {
                throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
        } else {
            // The copy goes into owner.thaw(), with updatePolicy and cache passed through
            // unchanged.
            val liveRealm = owner.thaw()
            tagged = ObjectImporter.copyToRealm(obj.mediator, liveRealm, tagged, updatePolicy, cache)
        }
        // Read again because tagged may now be the copy that copyToRealm returned.
        val managedReference = RealmObjectUtil.getObjectReference(tagged)
        val handler = MultiTypeHandler(0.toByte(), 4)
        val orCreateObject = handler.toRealmObject(managedReference)
        val pointer = obj.objectPointer.ptr
        // Read only so that NativeInit is initialized before the native call.
        val init = NativeInit.state
        realmcJNI.realm_set_value(pointer, key, orCreateObject.swigCPtr, orCreateObject, false)
        // Runs only after the native write, which still reads orCreateObject.
        handler.cleanupRealmValues()
    }
}
