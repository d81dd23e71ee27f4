/*
 * Singleton mutable property reference for ServerRealm.redisPW; get returns the receiver's string
 * and set replaces it.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmRedisPW : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "redisPW",
    "getRedisPW()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as ServerRealm).redisPW

    /**
     * A null or non-String value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).redisPW = value as String
    }
}
