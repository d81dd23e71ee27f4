/*
 * Links an object into property [key] of [obj]. An object already managed by the same owner is
 * used as is, and an unmanaged one is first copied into the realm with [updatePolicy] and [cache].
 * The managed result is then written through the native setter, and each invoke does the whole
 * write.
 */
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

// Imports the object held by the value when it is not managed yet and links it from the
// property [key] of [obj].
public class SymbolRealmObjectSetter90(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) :
    kotlin.jvm.functions.Function1<RealmValue, kotlin.Unit> {
  override fun invoke(realmValue: RealmValue) {
    var realmObject =
        (realmValue as RealmValueImpl)
            .asObject(BaseRealmObject::class)
    obj.checkOpen()

    val backlink =
        RealmObjectUtil.getObjectReference(realmObject)
    val handle = obj.owner
    // A non-null reference means the object is already managed, and require throws
    // IllegalArgumentException if its handle differs from obj.owner; a null reference means it is
    // unmanaged and gets copied.
    realmObject = if (backlink != null) {
      require(backlink.handle == handle) {
        "Cannot import an outdated object. Use findLatest(object) to find an\n" +
            "up-to-date version of the object in the given context before importing\n" +
            "it."
      }
      realmObject
    } else {
      val liveReference = handle.liveReference()
      ObjectImporter.copyToRealm(obj.mediator, liveReference, realmObject, updatePolicy, cache)
    }
    // This is read after the branch, so for an unmanaged input it is the reference of the new copy
    // rather than of the original.
    val leftHandReference =
        RealmObjectUtil.getObjectReference(realmObject)
    val multiTypeHandler = MultiTypeHandler(0.toByte(), 4)
    val realmObjectInterop = multiTypeHandler.toRealmObject(leftHandReference)
    val pointer = obj.objectPointer.ptr
    val interopValue = NativeInit.state
    realmcJNI.realm_set_value(pointer, key, realmObjectInterop.swigCPtr, realmObjectInterop, false)
    // Cleanup runs only after realm_set_value, because that call still reads realmObjectInterop.
    multiTypeHandler.cleanupRealmValues()
  }
}
