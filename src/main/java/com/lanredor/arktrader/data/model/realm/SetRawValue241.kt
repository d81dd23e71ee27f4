/*
 * Writes an already converted native value into property key of obj. invoke unwraps the
 * RealmValueHolder, and setRawValue passes its realm_value_t to realm_set_value with false as the
 * last argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeInit
import unnamed.RealmObjectReference
import unnamed.RealmValueHolder

    class SetRawValue241(private val obj: RealmObjectReference, private val key: Long) : (RealmValueHolder) -> Unit {
        /**
         * Callers that already hold a realm_value_t can call this directly and skip the holder.
         */
        fun setRawValue(realmValue: realm_value_t) {
            val objectPtr = this.obj.objectPointer.ptr
            // This bare read forces NativeInit to initialise before the JNI call below.
            NativeInit.state
            realmcJNI.realm_set_value(objectPtr, this.key, realmValue.swigCPtr, realmValue, false)
        }

        override fun invoke(realmValueWrapper: RealmValueHolder) {
            this.setRawValue(realmValueWrapper.value)
        }
    }
