@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.ij
import unnamed.kq0
import unnamed.mx2
import unnamed.NativeInit
import unnamed.nv1
import unnamed.nx1
import unnamed.pv1
import unnamed.RealmObjectReference

/**
 * Sets property key of obj to the object inside an nv1; an argument that is not a pv1 fails the
 * cast.
 */
public class UnPwRealmSetValue18(
  private val obj: RealmObjectReference,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<*, *>
) : (nv1) -> Unit {
  override fun invoke(realmValue: nv1) {
    var realmObject = (realmValue as pv1).k(ij::class)
    obj.checkValid()
    val existingReference = mx2.u(realmObject)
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
      // Objects without a reference go through nx1.a first, and its result is what gets stored.
      realmObject = nx1.a(obj.mediator, owner.p(), realmObject, updatePolicy, cache)
    }
    val reference = mx2.u(realmObject)
    val allocator = kq0(0.toByte(), 4)
    val transport = allocator.U(reference)
    // The raw pointer is internal to the interop module.
    val objectPointer = obj.objectPointer.ptr
    // Read only for its class initialization.
    NativeInit.state
    realmcJNI.realm_set_value(objectPointer, key, transport.swigCPtr, transport, false)
    // Comes after realm_set_value, which still reads transport.
    allocator.B()
  }
}
