/*
 * Singleton mutable property reference for ServerRealm.hasDedicatedMobile; get and set read and
 * write the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmHasDedicatedMobile : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "hasDedicatedMobile",
    "getHasDedicatedMobile()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).hasDedicatedMobile
    }

    /**
     * A null or non-Boolean value fails the cast and throws before anything is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).hasDedicatedMobile = value as Boolean
    }

}
