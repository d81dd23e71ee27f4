/*
 * Singleton mutable property reference for ServerRealm.simpleSignup; get and set read and write
 * the flag on the ServerRealm passed as receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmSimpleSignup : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "simpleSignup",
    "getSimpleSignup()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).simpleSignup
    }

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).simpleSignup = value as Boolean
    }

}
