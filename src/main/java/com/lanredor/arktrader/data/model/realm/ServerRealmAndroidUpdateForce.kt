/*
 * Singleton mutable property reference for ServerRealm.androidUpdateForce; get and set read and
 * write the flag on whichever ServerRealm is passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmAndroidUpdateForce : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "androidUpdateForce",
    "getAndroidUpdateForce()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).androidUpdateForce

    /**
     * A null or non-Boolean value fails the cast and throws, so nothing is stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).androidUpdateForce = value as Boolean
    }
}
