/*
 * Singleton mutable property reference for ServerRealm.isExternalSupportURL; the getter descriptor
 * keeps the "is" name, and get and set act on the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmIsExternalSupportURL : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "isExternalSupportURL",
    "isExternalSupportURL()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).isExternalSupportURL
    }

    /**
     * The receiver must be a ServerRealm and the value a non-null Boolean, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).isExternalSupportURL = value as Boolean
    }

}
