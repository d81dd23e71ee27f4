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

/**
 * Sets property key of obj to the object inside a RealmValue; an argument that is not a RealmValueImpl fails the
 * cast.
 */
public class UnPwRealmSetValue2(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (RealmValue) -> Unit {
  override fun invoke(realmValue: RealmValue) {
    var realmObject = (realmValue as RealmValueImpl).asRealmObject(BaseRealmObject::class)
    obj.checkValid()
    val existingReference = RealmObjectUtil.getObjectReference(realmObject)
    val owner = obj.owner
    if (existingReference != null) {
      // An object that already has a reference but comes from another owner is rejected as
      // outdated.
      if (existingReference.owner != owner) {
          throw IllegalArgumentException(
            """
            |Cannot import an outdated object. Use findLatest(object) to find an
            |up-to-date version of the object in the given context before importing
            |it.
            """.trimMargin()
          )
      }
    } else {
      // Objects without a reference go through ObjectImporter.copyToRealm first, and its result is what gets stored.
      realmObject = ObjectImporter.copyToRealm(obj.mediator, owner.thaw(), realmObject, updatePolicy, cache)
    }
    val reference = RealmObjectUtil.getObjectReference(realmObject)
    val allocator = MultiTypeHandler(0.toByte(), 4)
    val transport = allocator.toRealmObject(reference)
    // The raw pointer is internal to the interop module.
    val objectPointer = obj.objectPointer.ptr
    // Read only for its class initialization.
    NativeInit.state
    realmcJNI.realm_set_value(objectPointer, key, transport.swigCPtr, transport, false)
    // Comes after realm_set_value, which still reads transport.
    allocator.cleanupRealmValues()
  }
}
