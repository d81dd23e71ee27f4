// The object pointer's raw value is internal to the interop module.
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
 * A function object that stores a Realm object in field `key` of `obj`. An unmanaged argument is
 * imported into the same realm first, while a managed argument must already belong to that realm.
 */
class ServerRealmSetValue110(
    private val obj : RealmObjectReference,
    private val key : Long,
    private val updatePolicy : UpdatePolicy,
    private val cache : Map<*, *>) : (RealmValue) -> Unit {
  override fun invoke(realmValue : RealmValue) {
    setValue(realmValue)
  }

  private fun setValue(value : RealmValue) {
    // The cast throws ClassCastException if the value is not a RealmValueImpl.
    var sourceTrade : BaseRealmObject = (value as RealmValueImpl).asObject(BaseRealmObject::class)
    obj.checkValid()
    val existing = RealmObjectUtil.getObjectReference(sourceTrade)
    val owner = obj.owner
    // A non-null reference means the object is already managed. It is accepted only when its owner
    // equals the target's owner, so an object held by a different owner is rejected.
    if (existing != null) {
      if (existing.owner != owner) {
        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
      }
    } else {
      // Unmanaged objects are copied into the realm first.
      sourceTrade = ObjectImporter.copyToRealm(obj.mediator, owner.asLive(), sourceTrade, updatePolicy, cache)
    }
    // The reference is read again because, after copyToRealm, the variable holds the managed copy,
    // and that copy is the object that gets written.
    val reference = RealmObjectUtil.getObjectReference(sourceTrade)
    val handler = MultiTypeHandler(0.toByte(), 4)
    val transport = handler.toRealmObject(reference)
    val objectPointer = obj.objectPointer.ptr
    // Reading the field makes sure NativeInit is initialised before the native call.
    NativeInit.state
    realmcJNI.realm_set_value(objectPointer, key, transport.swigCPtr, transport, false)
    handler.close()
  }
}
