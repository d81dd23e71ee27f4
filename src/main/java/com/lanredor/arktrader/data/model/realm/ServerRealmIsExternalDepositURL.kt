/*
 * Singleton mutable property reference for ServerRealm.isExternalDepositURL; the getter descriptor
 * keeps the "is" name, and get and set act on the receiver.
 */
package com.lanredor.arktrader.data.model.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ServerRealmIsExternalDepositURL : MutablePropertyReference1Impl(
    ServerRealm::class.java,
    "isExternalDepositURL",
    "isExternalDepositURL()Z", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ServerRealm).isExternalDepositURL
    }

    /**
     * The receiver must be a ServerRealm and the value a non-null Boolean, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as ServerRealm).isExternalDepositURL = value as Boolean
    }

}
