/*
 * Assigns the captured value's contents to the nested object stored under key on obj and ignores
 * the RealmValue passed to invoke. The accessor is built from obj's mediator and owner and the
 * pointer that a.p returns for key.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.a
import unnamed.CollectionAssigner
import unnamed.CoreUtils
import unnamed.RealmObjectReference
import unnamed.RealmValue
import unnamed.RealmValueImpl

    class SetNestedValue236(private val obj: RealmObjectReference, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: Map<Any, Any>) : (RealmValue) -> Unit {
        override operator fun invoke(realmValue: RealmValue) {
            val l = this.key
            val longPointerWrapper = a.p(this.obj.objectPointer, l)
            a.e(longPointerWrapper)
            // A value that is not a RealmValueImpl throws ClassCastException at this cast.
            CollectionAssigner.assignObject(CoreUtils.createRealmAccessor(this.obj.mediator, this.obj.owner, longPointerWrapper, false, false), (this.value as RealmValueImpl).getValue(), this.updatePolicy, this.cache)
        }
    }
