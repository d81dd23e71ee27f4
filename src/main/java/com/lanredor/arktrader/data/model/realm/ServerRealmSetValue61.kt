// ptr of LongPointerWrapper is internal to the Realm cinterop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.internal.interop.realmcJNI

import unnamed.RealmConstants
import unnamed.RealmObjectReference
import unnamed.ValueHolder

/**
 * Writes the holder's value into the field at key through the native setter. Nothing is imported
 * or checked first.
 */
class ServerRealmSetValue61(private val obj: RealmObjectReference<ServerRealm>, private val key: Long) : (ValueHolder) -> Unit {

    override fun invoke(realmValue: ValueHolder) {
        val pointer = obj.realm.ptr
        // Read only so that RealmConstants is initialized before the native call.
        val init = RealmConstants.INIT
        realmcJNI.realm_set_value(pointer, key, realmValue.value.a, realmValue.value, false)
    }
}
