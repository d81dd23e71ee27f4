/*
 * Singleton mutable property reference for ServerRealm.externalDeposit; get and set read and write
 * the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmExternalDeposit : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "externalDeposit",
    "getExternalDeposit()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).externalDeposit
    }

    /**
     * A null or non-Boolean value fails the cast and throws, so the field is left unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).externalDeposit = value as Boolean
    }

}
