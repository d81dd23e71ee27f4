@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import unnamed.NativeLoader
import unnamed.RealmObjectReference
import unnamed.RealmValueWrapper

    /**
     * Writes an already converted raw value straight to key on obj, with no import or ownership
     * check here.
     */
    class SetRawValue241(private val obj: RealmObjectReference, private val key: Long) : (RealmValueWrapper) -> Unit {
        fun setRawValue(realmValue: realm_value_t) {
            val objectPtr = this.obj.realm.ptr
            // This bare read forces NativeLoader to initialise before the JNI call below.
            NativeLoader.loaded
            realmcJNI.realm_set_value(objectPtr, this.key, realmValue.swigCPtr, realmValue, false)
        }

        override fun invoke(realmValueWrapper: RealmValueWrapper) {
            this.setRawValue(realmValueWrapper.raw)
        }
    }
