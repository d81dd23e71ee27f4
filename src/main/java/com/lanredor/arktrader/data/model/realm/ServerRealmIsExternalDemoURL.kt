/*
 * Singleton mutable property reference for ServerRealm.isExternalDemoURL; the getter descriptor
 * keeps the "is" name, and get and set act on the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmIsExternalDemoURL : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "isExternalDemoURL",
    "isExternalDemoURL()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).isExternalDemoURL
    }

    /**
     * A null or non-Boolean value fails the cast and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).isExternalDemoURL = value as Boolean
    }

}
